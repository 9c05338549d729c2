/*
 * Sets the player screen's status label to the localized "song_artist" text, filled with the
 * current track's title and then its artist.
 */
package app.ui;

final class ArtistTitleUpdater implements Runnable {
    private final PlayerScreen screen;

    ArtistTitleUpdater(final PlayerScreen screen) {
        this.screen = screen;
    }

    public final void run() {
            PlayerScreen.getStatusLabel(screen).setText(Navigator.formatString("song_artist", new String[] {
                    PlayerScreen.getCurrentPlayer(screen).track.getTitle(), PlayerScreen.getCurrentPlayer(screen).track.getArtist()
            }));
    }
}
