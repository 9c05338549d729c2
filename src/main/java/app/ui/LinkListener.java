/*
 * Handles the album-art button's command by asking the MIDlet platform to open the current art's
 * URL; while no art is set, it does nothing.
 */
package app.ui;

import javax.microedition.io.ConnectionNotFoundException;

final class LinkListener implements CommandListener {
    private final PlayerScreen screen;

	LinkListener(PlayerScreen screen) {
		this.screen = screen;
	}

	public void commandAction(CommandEvent evt) {
	    if (PlayerScreen.getCurrentArt(screen) != null) {
			try {
				Navigator.getMidlet().platformRequest(PlayerScreen.getCurrentArt(screen).url);
			} catch (ConnectionNotFoundException e) {
				// ignored
			}
	    }
	}
}
