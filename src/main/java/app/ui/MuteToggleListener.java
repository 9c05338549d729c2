package app.ui;

final class MuteToggleListener implements CommandListener {
    private final PlayerScreen screen;

    MuteToggleListener(final PlayerScreen screen) {
        this.screen = screen;
    }

    public final void onCommand(final Command command) {
        // toggleMute() returning true shows the "unmute" icon; false shows "mute".
        screen.getMuteButton().setImage(AppHelper.getResource(screen.toggleMute() ? "unmute" : "mute"));
    }
}
