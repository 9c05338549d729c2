package app.ui;

final class MenuListener implements ItemListener {
    private final MainMenuScreen screen;

    MenuListener(final MainMenuScreen screen) {
        this.screen = screen;
    }

    public final void onItemFocused(final Item item) {
        // Shows the focused button's label as the screen text.
        screen.setText(((Label) item).getText());
    }

    public final void onItemSelected(final Item item) {
    }
}
