/*
 * Opens the my-stations screen through Navigator; the menu screen argument is not kept.
 */
package app.ui;

final class MyStationsAction implements CommandListener {
    MyStationsAction(final MainMenuScreen screen) {
    }

    public final void commandAction(final CommandEvent event) {
        Navigator.showMyStations();
    }
}
