/*
 * Command for the player screen whose action delegates to PlayerScreen.askShare with the screen it
 * holds.
 */
package app.ui;

final class ShareCommand extends Command {
    private final PlayerScreen screen;

    ShareCommand(final PlayerScreen screen, final String text) {
        super(text);
        this.screen = screen;
    }

    public final void commandAction(final CommandEvent event) {
        PlayerScreen.askShare(screen);
    }
}
