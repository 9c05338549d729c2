/*
 * Validates the edit profile form when its update button is pressed. If every check passes it
 * starts an UpdateProfileTask; otherwise it shows one message and focuses the field at fault.
 */
package app.ui;

final class EditProfileSaveCommand implements CommandListener {
	private final EditProfileScreen screen;

	EditProfileSaveCommand(final EditProfileScreen screen) {
		this.screen = screen;
	}

	public final void commandAction(final CommandEvent evt) {
		// Checks run in order and only the first failure is reported. Example: both names filled
		// and an e-mail that isEmail rejects gives "please_enter_valid_e-mail_address" with focus
		// on the e-mail field, and the password checks are never reached.
		String message = null;
		if (TextUtils.isEmpty(screen.firstNameField.getText())) {
			message = "please_enter_your_first_name";
			screen.firstNameField.requestFocus();
		} else if (TextUtils.isEmpty(screen.lastNameField.getText())) {
			message = "please_enter_your_last_name";
			screen.lastNameField.requestFocus();
		} else if (TextUtils.isEmpty(screen.emailField.getText())) {
			message = "please_enter_e-mail_address";
			screen.emailField.requestFocus();
		} else if (!TextUtils.isEmail(screen.emailField.getText())) {
			message = "please_enter_valid_e-mail_address";
			screen.emailField.requestFocus();
		} else if (TextUtils.isEmpty(screen.passwordField.getText())) {
			message = "please_enter_password";
			screen.passwordField.requestFocus();
		} else if (!TextUtils.isValidPassword(screen.passwordField.getText())) {
			message = "password_invalid";
			screen.passwordField.requestFocus();
		} else if (!screen.passwordField.getText().equals(screen.verifyPasswordField.getText())) {
			message = "passwords_do_not_match";
			screen.verifyPasswordField.requestFocus();
		}

		// message holds a string key that showMessage looks up; null means every check passed.
		if (!TextUtils.isEmpty(message)) {
			Navigator.showMessage(message, 5, 0);
		} else {
			new UpdateProfileTask(screen).execute();
		}
	}
}
