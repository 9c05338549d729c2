/*
 * Login button action. It trims the username and password and shows a prompt if either ends up
 * empty; otherwise it starts a TwitterLoginTask with the trimmed values.
 */
package app.ui;

final class LoginCommand implements CommandListener {
	private final TwitterLoginScreen screen;

	LoginCommand(final TwitterLoginScreen screen) {
		this.screen = screen;
	}

	public final void commandAction(final CommandEvent evt) {
		final String username = screen.usernameField.getText().trim();
		final String password = screen.passwordField.getText().trim();
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
			Navigator.showMessage("please_enter_username_password", 5, 0);
		} else {
			new TwitterLoginTask(screen, username, password).execute();
		}
	}
}
