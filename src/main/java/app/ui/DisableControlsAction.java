/*
 * Greys out the player's pause, volume-down, volume-up and mute buttons, giving each its "-dis"
 * icon and then disabling it. The mute icon follows the screen's mute flag, so a muted screen
 * shows the disabled unmute variant. EnableControlsAction restores the same four buttons.
 */
package app.ui;

final class DisableControlsAction implements Runnable {
    private final PlayerScreen screen;

    DisableControlsAction(final PlayerScreen screen) {
        this.screen = screen;
    }

    public final void run() {
            PlayerScreen.getPauseButton(screen).setIcon(Navigator.getImage("pause-dis"));
            PlayerScreen.getPauseButton(screen).setEnabled(false);
            PlayerScreen.getVolumeDownButton(screen).setIcon(Navigator.getImage("voldown-dis"));
            PlayerScreen.getVolumeDownButton(screen).setEnabled(false);
            PlayerScreen.getVolumeUpButton(screen).setIcon(Navigator.getImage("volup-dis"));
            PlayerScreen.getVolumeUpButton(screen).setEnabled(false);
            PlayerScreen.getMuteButton(screen).setIcon(Navigator.getImage(PlayerScreen.isMuted(screen) ? "unmute-dis" : "mute-dis"));
            PlayerScreen.getMuteButton(screen).setEnabled(false);
    }
}
