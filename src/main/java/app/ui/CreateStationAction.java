/*
 * Handles the create-station button by calling Navigator.showMain(); the screen argument is not
 * kept.
 */
package app.ui;

final class CreateStationAction implements CommandListener {
    CreateStationAction(final MainMenuScreen screen) {
    }

    public final void commandAction(final CommandEvent event) {
        Navigator.showMain();
    }
}
