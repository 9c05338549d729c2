package app.ui;

final class RefreshListener implements CommandListener {
    private final PlayerScreen screen;

    RefreshListener(final PlayerScreen screen) {
        this.screen = screen;
    }

    public final void onCommand(final Command command) {
        // Ends the current track through the screen.
        screen.endTrack();
    }
}
