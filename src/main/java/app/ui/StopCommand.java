package app.ui;

final class StopCommand extends MenuCommand {
    private final PlayerScreen screen;

    StopCommand(final PlayerScreen screen, final String text) {
        super(text);
        this.screen = screen;
    }

    public final void onCommand(final Command command) {
        // Asks the screen to confirm a Twitter post.
        screen.confirmTwitterPost();
    }
}
