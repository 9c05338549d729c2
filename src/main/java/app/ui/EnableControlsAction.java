/*
 * Re-enables the player's pause, volume-down, volume-up and mute buttons with their normal icons,
 * undoing DisableControlsAction. The mute icon is picked from the screen's mute flag: "unmute"
 * while muted, "mute" otherwise, matching the icons that MuteToggleListener sets.
 */
package app.ui;

final class EnableControlsAction implements Runnable {
    private final PlayerScreen screen;

    EnableControlsAction(final PlayerScreen screen) {
        this.screen = screen;
    }

    public final void run() {
            PlayerScreen.getPauseButton(screen).setIcon(Navigator.getImage("pause"));
            PlayerScreen.getPauseButton(screen).setEnabled(true);
            PlayerScreen.getVolumeDownButton(screen).setIcon(Navigator.getImage("voldown"));
            PlayerScreen.getVolumeDownButton(screen).setEnabled(true);
            PlayerScreen.getVolumeUpButton(screen).setIcon(Navigator.getImage("volup"));
            PlayerScreen.getVolumeUpButton(screen).setEnabled(true);
            PlayerScreen.getMuteButton(screen).setIcon(Navigator.getImage(PlayerScreen.isMuted(screen) ? "unmute" : "mute"));
            PlayerScreen.getMuteButton(screen).setEnabled(true);
    }
}
