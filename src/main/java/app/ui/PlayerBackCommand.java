/*
 * Back command for the player screen: it calls Navigator.goBack() and does not keep the screen.
 */
package app.ui;

final class PlayerBackCommand extends Command {
    PlayerBackCommand(final PlayerScreen screen, final String text) {
        super(text);
    }

    public final void commandAction(final CommandEvent event) {
        Navigator.goBack();
    }
}
