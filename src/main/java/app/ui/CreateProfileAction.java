/*
 * Validates the sign-up form when the button is pressed and, if every check passes, starts the
 * account creation task with a localized waiting message.
 */
package app.ui;

final class CreateProfileAction implements CommandListener {
    private final CreateProfileScreen screen;

    CreateProfileAction(CreateProfileScreen form) {
        screen = form;
    }

    public final void commandAction(CommandEvent event) {
        CreateProfileScreen ownerForm = screen;
        String key = null;

        // Checks run in order and only the first failure sets a key, so the user sees one message
        // at a time; the field at fault is cleared so it can be typed again.
        if (TextUtils.isEmpty(ownerForm.firstName.getText())) {
            key = "please_enter_your_first_name";
            ownerForm.firstName.clear();
        } else if (TextUtils.isEmpty(ownerForm.lastName.getText())) {
            key = "please_enter_your_last_name";
            ownerForm.lastName.clear();
        } else if (TextUtils.isEmpty(ownerForm.email.getText())) {
            key = "please_enter_e-mail_address";
            ownerForm.email.clear();
        } else if (!TextUtils.isEmail(ownerForm.email.getText())) {
            key = "please_enter_valid_e-mail_address";
            ownerForm.email.clear();
        } else if (TextUtils.isEmpty(ownerForm.password.getText())) {
            key = "please_enter_password";
            ownerForm.password.clear();
        } else if (!TextUtils.isValidPassword(ownerForm.password.getText())) {
            key = "password_invalid";
            ownerForm.password.clear();
        } else if (!ownerForm.password.getText().equals(ownerForm.verifyPassword.getText())) {
            key = "passwords_do_not_match";
            ownerForm.verifyPassword.clear();
        }

        // Any message stops here, before a network request is made.
        if (!TextUtils.isEmpty(key)) {
            Navigator.showMessage(key, 5, 0L);
            return;
        }

        // For example, a "creating_account" string of "Creating account" gives "Creating
        // account...".
        String message = Navigator.getString("creating_account") + "...";
        new CreateAccountTask(screen, message).execute();
    }
}
