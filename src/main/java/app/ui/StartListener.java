package app.ui;

final class StartListener implements CommandListener {
    private final PlayerScreen screen;

    StartListener(final PlayerScreen screen) {
        this.screen = screen;
    }

    public final void onCommand(final Command command) {
        // Same call as StopListener, with the flag true.
        screen.adjustVolume(true);
    }
}
