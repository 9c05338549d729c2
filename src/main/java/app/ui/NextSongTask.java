/*
 * Shows the queued next player on screen. Its art is chosen and scaled to button size to become
 * the play button's icon. The secondary status label gets the localized up-next prefix plus the
 * next artist and then starts scrolling.
 */
package app.ui;

final class NextSongTask implements Runnable {
    private final PlayerScreen screen;

    NextSongTask(final PlayerScreen screen) {
        this.screen = screen;
    }

    public final void run() {
            PlayerScreen.getPlayButton(screen)
                  .setIcon(PlayerScreen.scaleToButton(PlayerScreen.chooseArt(screen, PlayerScreen.getNextPlayer(screen).art)));

            PlayerScreen.getStatusLabelSecondary(screen)
                  .setText(new StringBuffer().append(Navigator.getString("up_next")).append(": ")
                                             .append(PlayerScreen.getNextPlayer(screen).track.getArtist()).toString());
            PlayerScreen.getStatusLabelSecondary(screen).startScroll(100, true);
    }
}
