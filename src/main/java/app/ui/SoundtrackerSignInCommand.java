/*
 * Opens the app's own sign-in screen from the sign-in choice screen.
 */
package app.ui;

final class SoundtrackerSignInCommand implements CommandListener {
	SoundtrackerSignInCommand(final SignInChoiceScreen unused) {
	}

	public final void commandAction(final CommandEvent evt) {
		Navigator.showSignIn();
	}
}
