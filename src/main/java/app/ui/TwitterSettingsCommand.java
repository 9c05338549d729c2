/*
 * Opens a new Twitter settings screen from the settings screen's button.
 */
package app.ui;

final class TwitterSettingsCommand implements CommandListener {
	TwitterSettingsCommand(final SettingsScreen unused) {
	}

	public final void commandAction(final CommandEvent evt) {
		Navigator.showTwitterSettings();
	}
}
