package app.ui;

final class PlayerStateListener implements CommandListener {
    private final PlayerScreen screen;

    PlayerStateListener(final PlayerScreen screen) {
        this.screen = screen;
    }

    public final void onCommand(final Command command) {
        // 400 and 300 are the MIDP Player STARTED and PREFETCHED states. A started player is
        // stopped, a prefetched one started, and other states do nothing.
        if (screen.getCurrentPlayer().player.getState() == 400) {
            screen.stopPlayer();
        } else if (screen.getCurrentPlayer().player.getState() == 300) {
            screen.startPlayer();
        }
    }
}
