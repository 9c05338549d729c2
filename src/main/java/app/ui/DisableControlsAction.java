package app.ui;

final class DisableControlsAction implements Runnable {
    private final PlayerScreen screen;

    DisableControlsAction(final PlayerScreen screen) {
        this.screen = screen;
    }

    /**
     * Same buttons as EnableControlsAction, each given the "-dis" image and disabled. The mute
     * icon still reflects the current mute state.
     */
    public final void run() {
            screen.getPauseButton().setImage(AppHelper.getResource("pause-dis"));
            screen.getPauseButton().setEnabled(false);
            screen.getVolumeDownButton().setImage(AppHelper.getResource("voldown-dis"));
            screen.getVolumeDownButton().setEnabled(false);
            screen.getVolumeUpButton().setImage(AppHelper.getResource("volup-dis"));
            screen.getVolumeUpButton().setEnabled(false);
            screen.getMuteButton().setImage(AppHelper.getResource(screen.isMuted() ? "unmute-dis" : "mute-dis"));
            screen.getMuteButton().setEnabled(false);
    }
}
