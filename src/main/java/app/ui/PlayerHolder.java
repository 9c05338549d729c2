/*
 * Groups one media player with its track, art image and volume control; the constructor ignores
 * its screen argument.
 */
package app.ui;

import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

final class PlayerHolder {
    public Player player;
    public Track track;
    public Image art;
    public VolumeControl volumeControl;

    PlayerHolder(final PlayerScreen screen) {
    }
}
