/*
 * Returns to the main menu, which clears the back history, from the settings back action.
 */
package app.ui;

final class HomeCommand implements CommandListener {
	HomeCommand(final SettingsScreen unused) {
	}

	public final void commandAction(final CommandEvent evt) {
		Navigator.showMainMenu();
	}
}
