/*
 * Opens a new application settings screen when fired from the settings screen's button.
 */
package app.ui;

final class ApplicationSettingsCommand implements CommandListener {
	ApplicationSettingsCommand(final SettingsScreen unused) {
	}

	public final void commandAction(final CommandEvent evt) {
		Navigator.showApplicationSettings();
	}
}
