package app.ui;

final class StartPlaybackThread extends Thread {
    private final PlayerScreen screen;

    StartPlaybackThread(final PlayerScreen screen) {
        this.screen = screen;
    }

    /**
     * The player is loaded, opened and started before the title is built, and the fetch thread
     * starts last. Any throwable silently ends the sequence at that step.
     */
    public final void run() {
        try {
            screen.loadPlayer(screen.getCurrentPlayer());
            screen.postLoading();
            screen.openPlayer(screen.getCurrentPlayer());
            screen.startPlayback(screen.getCurrentPlayer());
            screen.postPlayState();
            screen.buildTitle(screen.getCurrentPlayer());
            screen.postTitleUpdate();
            screen.getFetchThread().start();
        } catch (final Throwable ignored) {
        }
    }
}
