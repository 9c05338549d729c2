/*
 * Command listener that calls PlayerScreen.changeVolume with false, the counterpart of
 * StartListener's true.
 */
package app.ui;

final class StopListener implements CommandListener {
    private final PlayerScreen screen;

    StopListener(final PlayerScreen screen) {
        this.screen = screen;
    }

    public final void commandAction(final CommandEvent event) {
        PlayerScreen.changeVolume(screen, false);
    }
}
