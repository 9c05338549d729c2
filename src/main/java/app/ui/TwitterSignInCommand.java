package app.ui;

final class TwitterSignInCommand implements CommandListener {
	TwitterSignInCommand(final SignInScreen2 unused) {
	}

	/**
	 * Opens a new Twitter login screen every time.
	 */
	public final void commandAction(final CommandEvent evt) {
		Navigator.showTwitterLogin();
	}
}
