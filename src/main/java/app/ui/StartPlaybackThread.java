package app.ui;

final class StartPlaybackThread extends Thread {
    private final PlayerScreen screen;

    StartPlaybackThread(final PlayerScreen screen) {
        this.screen = screen;
    }

    /**
     * The player is loaded, opened and started before the title is built, and the fetch thread
     * starts last. Any throwable ends the sequence at that step and is reported to the user.
     */
    public final void run() {
        try {
            PlayerScreen.selectTrack(screen, PlayerScreen.getCurrentPlayer(screen));
            PlayerScreen.postErrorUpdate(screen);
            PlayerScreen.openPlayer(screen, PlayerScreen.getCurrentPlayer(screen));
            PlayerScreen.startPlayback(screen, PlayerScreen.getCurrentPlayer(screen));
            PlayerScreen.postPlayState(screen);
            PlayerScreen.loadArt(screen, PlayerScreen.getCurrentPlayer(screen));
            PlayerScreen.postTitleUpdate(screen);
            PlayerScreen.getFetchThread(screen).start();
        } catch (final Throwable t) {
            Navigator.showMessage("error_occurred", 5, 0L);
        }
    }
}
