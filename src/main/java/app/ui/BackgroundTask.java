/*
 * Splits a job across threads: execute runs onForeground on the UI thread and starts runWork on a
 * new thread, whose runnable then calls onFallback on the UI thread; each hook's Throwable is
 * swallowed.
 */
package app.ui;

public abstract class BackgroundTask {
    public final void execute() {
        if (UiDispatcher.getInstance().isUiThread()) {
            try {
                onForeground();
            } catch (Throwable e) {
                // ignore
            }
        } else {
            // Only queued, not awaited, so runWork may start before onForeground has run.
            UiDispatcher.getInstance().callSerially(new ForegroundRunnable(this));
        }

        new Thread(new BackgroundRunnable(this)).start();
    }

    public void onForeground() {
    }

    public void runWork() throws Exception {
    }

    public void onFallback() {
    }
}
