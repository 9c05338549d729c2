/*
 * Opens a new about screen when the settings screen's about button fires.
 */
package app.ui;

final class AboutCommand implements CommandListener {
	AboutCommand(final SettingsScreen unused) {
	}

	public final void commandAction(final CommandEvent evt) {
		Navigator.showAbout();
	}
}
