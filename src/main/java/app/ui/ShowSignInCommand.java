/*
 * Opens the sign-in choice screen from the Twitter login screen.
 */
package app.ui;

final class ShowSignInCommand implements CommandListener {
	ShowSignInCommand(final TwitterLoginScreen unused) {
	}

	public final void commandAction(final CommandEvent evt) {
		Navigator.showSignInChoice();
	}
}
