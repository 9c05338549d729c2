/*
 * Opens the trending screen through Navigator; the menu screen argument is not kept.
 */
package app.ui;

final class TrendingStationsAction implements CommandListener {
    TrendingStationsAction(final MainMenuScreen screen) {
    }

    public final void commandAction(final CommandEvent event) {
        Navigator.showTrending();
    }
}
