/*
 * Starts a SignOutTask when the settings sign-out button is pressed.
 */
package app.ui;

final class SignOutMenuCommand implements CommandListener {
	SignOutMenuCommand(final SettingsScreen unused) {
	}

	public final void commandAction(final CommandEvent evt) {
		new SignOutTask(this).execute();
	}
}
