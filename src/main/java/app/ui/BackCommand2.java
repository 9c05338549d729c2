package app.ui;

final class BackCommand2 extends Command {
    BackCommand2(final PlayerScreen screen, final String text) {
        super(text);
    }

    /**
     * Navigates back whatever command is passed.
     */
    public final void commandAction(final CommandEvent event) {
        Navigator.goBack();
    }
}
