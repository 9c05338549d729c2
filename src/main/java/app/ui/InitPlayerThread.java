/*
 * Prepares the next player in the background by picking its track, loading its art and posting an
 * art update. It then sets the screen's ready flag under the shared lock and wakes one waiter. Any
 * throwable ends the run silently.
 */
package app.ui;

final class InitPlayerThread extends Thread {
    private final PlayerScreen screen;

    InitPlayerThread(final PlayerScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        try {
            PlayerScreen.selectTrack(screen, PlayerScreen.getNextPlayer(screen));
            PlayerScreen.loadArt(screen, PlayerScreen.getNextPlayer(screen));
            PlayerScreen.postArtUpdate(screen);

            synchronized (PlayerScreen.getLock(screen)) {
                PlayerScreen.setReady(screen, true);
                PlayerScreen.getLock(screen).notify();
            }

            PlayerScreen.postControlsUpdate(screen);
        } catch (final Throwable t) {
        }
    }
}
