package app.ui;

final class SkipDisabledAction implements Runnable {
    private final PlayerScreen screen;

    SkipDisabledAction(final PlayerScreen screen) {
        this.screen = screen;
    }

    /**
     * Counterpart of SkipAction: shows the "-dis" image and blocks skip and play until SkipAction
     * runs.
     */
    public final void run() {
            screen.getSkipButton().setImage(AppHelper.getResource("skip-dis"));
            screen.getSkipButton().setEnabled(false);
            screen.getPlayButton().setEnabled(false);
            screen.invalidate();
    }
}
