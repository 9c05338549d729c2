/*
 * Opens the settings screen through Navigator; the menu screen argument is not kept.
 */
package app.ui;

final class SettingsAction implements CommandListener {
    SettingsAction(final MainMenuScreen screen) {
    }

    public final void commandAction(final CommandEvent event) {
        Navigator.showSettings();
    }
}
