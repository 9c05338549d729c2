/*
 * Command listener that calls PlayerScreen.changeVolume with true; StopListener passes false
 * instead.
 */
package app.ui;

final class StartListener implements CommandListener {
    private final PlayerScreen screen;

    StartListener(final PlayerScreen screen) {
        this.screen = screen;
    }

    public final void commandAction(final CommandEvent event) {
        PlayerScreen.changeVolume(screen, true);
    }
}
