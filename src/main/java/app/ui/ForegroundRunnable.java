/*
 * Runnable posted to the UI thread that calls the task's onForeground, swallowing any Throwable.
 */
package app.ui;

final class ForegroundRunnable implements Runnable {
    private final BackgroundTask task;

    ForegroundRunnable(BackgroundTask owner) {
        task = owner;
    }

    public final void run() {
        try {
            task.onForeground();
        } catch (Throwable e) {
            // ignore
        }
    }
}
