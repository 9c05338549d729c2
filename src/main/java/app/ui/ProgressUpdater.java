package app.ui;

final class ProgressUpdater implements Runnable {
    private final ProgressThread thread;

    ProgressUpdater(final ProgressThread thread) {
        this.thread = thread;
    }

    /**
     * Runs through the dispatcher each tick. Throwables are swallowed so one bad tick does not
     * affect later ones.
     */
    public final void run() {
        try {
            final long current = thread.screen.getCurrentPlayer().player.getMediaTime();
            final long length = thread.screen.getCurrentPlayer().track.getTimestamp();

            // Percentage played: 15,000,000 of 60,000,000 microseconds gives 25.
            thread.screen.getProgressBar().setValue((byte)((double)(current) / (double)(length) * 100D));
            thread.screen.getElapsedLabel().setText(thread.screen.formatElapsed(current));
            thread.screen.getRemainingLabel().setText(thread.screen.formatRemaining(current, length));
        } catch (final Throwable ignored) {
        }
    }
}
