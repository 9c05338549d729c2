/*
 * UI task that ProgressThread posts on each tick to show the current player's position as a
 * progress-bar percent, an elapsed text and a remaining text.
 */
package app.ui;

final class ProgressUpdater implements Runnable {
    private final ProgressThread thread;

    ProgressUpdater(final ProgressThread thread) {
        this.thread = thread;
    }

    public final void run() {
        // Any throwable skips the rest of the update silently.
        try {
            final long current = PlayerScreen.getCurrentPlayer(thread.screen).player.getMediaTime();
            final long length = PlayerScreen.getCurrentPlayer(thread.screen).track.getTimestamp();

            // Fraction played times 100, truncated to a byte; e.g. current 45000000 against a
            // length of 180000000 gives 25.
            PlayerScreen.getProgressBar(thread.screen).setPercent((byte)((double)(current) / length * 100D));
            PlayerScreen.getElapsedLabel(thread.screen).setText(PlayerScreen.formatElapsed(thread.screen, current));
            PlayerScreen.getRemainingLabel(thread.screen).setText(PlayerScreen.formatRemaining(thread.screen, current, length));
        } catch (final Throwable ignored) {
        }
    }
}
