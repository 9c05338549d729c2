package app.ui;

public abstract class BackgroundTask {
    /**
     * When called off the UI thread, onForeground is only posted. runWork may then start before
     * onForeground has finished.
     */
    public final void execute() {
        boolean onUi = UiDispatcher.getInstance().isUiThread();

        if (onUi) {
            try {
                onForeground();
            } catch (Throwable e) {
                // ignore
            }
        } else {
            UiDispatcher dispatcher = UiDispatcher.getInstance();
            ForegroundRunnable pre = new ForegroundRunnable(this);
            dispatcher.callSerially(pre);
        }

        BackgroundRunnable body = new BackgroundRunnable(this);
        new Thread(body).start();
    }

    public void onForeground() {
    }

    public void runWork() throws Exception {
    }

    public void onFallback() {
    }
}
