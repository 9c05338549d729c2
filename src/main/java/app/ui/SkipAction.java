package app.ui;

final class SkipAction implements Runnable {
    private final PlayerScreen screen;

    SkipAction(final PlayerScreen screen) {
        this.screen = screen;
    }

    /**
     * Restores the skip image and enables skip and play, then invalidates so the change repaints.
     */
    public final void run() {
            screen.getSkipButton().setImage(AppHelper.getResource("skip"));
            screen.getSkipButton().setEnabled(true);
            screen.getPlayButton().setEnabled(true);
            screen.invalidate();
    }
}
