package app.ui;

import javax.microedition.media.Player;

final class PauseToggleListener implements CommandListener {
    private final PlayerScreen screen;

    PauseToggleListener(final PlayerScreen screen) {
        this.screen = screen;
    }

    public final void commandAction(final CommandEvent event) {
        // A started player is stopped, a prefetched one started, and other states do nothing.
        if (PlayerScreen.getCurrentPlayer(screen).player.getState() == Player.STARTED) {
            PlayerScreen.pausePlayback(screen);
        } else if (PlayerScreen.getCurrentPlayer(screen).player.getState() == Player.PREFETCHED) {
            PlayerScreen.resumePlayback(screen);
        }
    }
}
