/*
 * Returns to the settings screen when the about screen's back action fires.
 */
package app.ui;

final class AboutBackCommand implements CommandListener {
	AboutBackCommand(final AboutScreen unused) {
	}

	public final void commandAction(final CommandEvent evt) {
		Navigator.showSettings();
	}
}
