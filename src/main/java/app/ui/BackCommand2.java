package app.ui;

final class BackCommand2 extends MenuCommand {
    BackCommand2(final PlayerScreen screen, final String text) {
        super(text);
    }

    /**
     * Navigates back whatever command is passed.
     */
    public final void onCommand(final Command command) {
        AppHelper.goBack();
    }
}
