/*
 * Opens a new Twitter login screen from the sign-in choice screen.
 */
package app.ui;

final class TwitterSignInCommand implements CommandListener {
	TwitterSignInCommand(final SignInChoiceScreen unused) {
	}

	public final void commandAction(final CommandEvent evt) {
		Navigator.showTwitterLogin();
	}
}
