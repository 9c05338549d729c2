package app.ui;

final class PauseToggleListener implements CommandListener {
    private final PlayerScreen screen;

    PauseToggleListener(final PlayerScreen screen) {
        this.screen = screen;
    }

    public final void commandAction(final CommandEvent event) {
        // 400 and 300 are the MIDP Player STARTED and PREFETCHED states. A started player is
        // stopped, a prefetched one started, and other states do nothing.
        if (PlayerScreen.getCurrentPlayer(screen).player.getState() == 400) {
            PlayerScreen.pausePlayback(screen);
        } else if (PlayerScreen.getCurrentPlayer(screen).player.getState() == 300) {
            PlayerScreen.resumePlayback(screen);
        }
    }
}
