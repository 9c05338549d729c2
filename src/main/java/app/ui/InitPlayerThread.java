package app.ui;

final class InitPlayerThread extends Thread {
    private final PlayerScreen screen;

    InitPlayerThread(final PlayerScreen screen) {
        this.screen = screen;
    }

    /**
     * setReady and notify run under the lock, so a thread waiting on it sees ready as true when it
     * wakes.
     */
    public final void run() {
        try {
            screen.loadPlayer(screen.getNextPlayer());
            screen.buildTitle(screen.getNextPlayer());
            screen.postArtRefresh();

            synchronized (screen.getLock()) {
                screen.setReady(true);
                screen.getLock().notify();
            }

            screen.postRefresh();
        } catch (final Throwable t) {
        }
    }
}
