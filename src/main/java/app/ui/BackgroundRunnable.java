package app.ui;

final class BackgroundRunnable implements Runnable {
    private final BackgroundTask task;

    BackgroundRunnable(BackgroundTask owner) {
        task = owner;
    }

    /**
     * Runs twice: first on a worker thread to call runWork, then posted to the UI thread to call
     * onFallback.
     */
    public final void run() {
        if (UiDispatcher.getInstance().isUiThread()) {
            try {
                task.onFallback();
            } catch (Throwable e) {
                // ignore
            }
            return;
        }

        try {
            // Errors are swallowed and onFallback still runs, so it must cope with work that never
            // completed.
            task.runWork();
        } catch (Throwable e) {
            // ignore
        }

        // Run again on the UI thread to finish the task there
        UiDispatcher.getInstance().callSerially(this);
    }
}
