/*
 * Shared by the main-menu buttons: selecting one copies its label into the screen's text, while
 * focus changes are ignored.
 */
package app.ui;

final class MenuListener implements ItemListener {
    private final MainMenuScreen screen;

    MenuListener(final MainMenuScreen screen) {
        this.screen = screen;
    }

    public final void onItemFocused(final Item item) {
    }

    public final void onItemSelected(final Item item) {
        screen.setText(item.getLabel());
    }
}
