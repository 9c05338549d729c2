/*
 * Toggles mute on the player screen and sets the mute button's icon from the returned state:
 * "unmute" when true, "mute" when false.
 */
package app.ui;

final class MuteToggleListener implements CommandListener {
    private final PlayerScreen screen;

    MuteToggleListener(final PlayerScreen screen) {
        this.screen = screen;
    }

    public final void commandAction(final CommandEvent event) {
        PlayerScreen.getMuteButton(screen).setIcon(Navigator.getImage(PlayerScreen.toggleMute(screen) ? "unmute" : "mute"));
    }
}
