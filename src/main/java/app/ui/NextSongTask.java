package app.ui;

final class NextSongTask implements Runnable {
    private final PlayerScreen screen;

    NextSongTask(final PlayerScreen screen) {
        this.screen = screen;
    }

    /**
     * Assumes getNextPlayer() already has art and a track. It sets the play button image and an
     * "up next" line naming the artist.
     */
    public final void run() {
            screen.getPlayButton()
                  .setImage(screen.scaleArtDefault(screen.chooseArt(screen.getNextPlayer().art)));

            screen.getStatusLabelSecondary()
                  .setText(new StringBuffer().append(AppHelper.getString("up_next")).append(": ")
                                             .append(screen.getNextPlayer().track.getArtist()).toString());
            screen.getStatusLabelSecondary().animate(100, true);
    }
}
