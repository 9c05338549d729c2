package app.ui;

final class EnableControlsAction implements Runnable {
    private final PlayerScreen screen;

    EnableControlsAction(final PlayerScreen screen) {
        this.screen = screen;
    }

    /**
     * Enables pause, volume and mute with their normal images. The mute icon shows "unmute" while
     * muted. Resource names must stay in step with DisableControlsAction.
     */
    public final void run() {
            screen.getPauseButton().setImage(AppHelper.getResource("pause"));
            screen.getPauseButton().setEnabled(true);
            screen.getVolumeDownButton().setImage(AppHelper.getResource("voldown"));
            screen.getVolumeDownButton().setEnabled(true);
            screen.getVolumeUpButton().setImage(AppHelper.getResource("volup"));
            screen.getVolumeUpButton().setEnabled(true);
            screen.getMuteButton().setImage(AppHelper.getResource(screen.isMuted() ? "unmute" : "mute"));
            screen.getMuteButton().setEnabled(true);
    }
}
