/*
 * Advances the player screen to the next song by calling PlayerScreen.playNext.
 */
package app.ui;

final class NextListener implements CommandListener {
    private final PlayerScreen screen;

    NextListener(final PlayerScreen screen) {
        this.screen = screen;
    }

    public final void commandAction(final CommandEvent event) {
        PlayerScreen.playNext(screen);
    }
}
