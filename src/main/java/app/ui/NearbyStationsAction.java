/*
 * Opens the nearby-stations screen through Navigator; the menu screen argument is not kept.
 */
package app.ui;

final class NearbyStationsAction implements CommandListener {
    NearbyStationsAction(final MainMenuScreen screen) {
    }

    public final void commandAction(final CommandEvent event) {
        Navigator.showNearby();
    }
}
