package app.ui;

/**
 * Действие при нажатии кнопки входа (проверка e-mail и пароля)
 */
final class SignInAction implements CommandListener
{
	private final SignInScreen screen;

	SignInAction(SignInScreen screen)
	{
		this.screen = screen;
	}

	public final void commandAction(CommandEvent event)
	{
		String ms = null;
		// Both values are trimmed, so surrounding spaces in the password are not sent.
		String email = screen.emailField.getText().trim(); // введен e-mail
		String password = screen.passwordField.getText().trim(); // введен пароль

		// проверки (правильности ввода пароля и e-mail)
		if(TextUtils.isEmpty(email))
		{
			ms = "please_enter_e-mail_address";
			screen.emailField.clear();
		}
		else if(!TextUtils.isEmail(email))
		{
			ms = "please_enter_valid_e-mail_address";
			screen.emailField.clear();
		}
		else if(TextUtils.isEmpty(password))
		{
			ms = "please_enter_password";
			screen.passwordField.clear();
		}
		else if(!TextUtils.isValidPassword(password))
		{
			ms = "password_invalid";
			screen.passwordField.clear();
		}

		// The login request is sent only when every check has passed.
		if(!TextUtils.isEmpty(ms)) Navigator.showMessage(ms, 5, 0L); // не прошли проверку
		else
		{
			new LoginTask(screen, email, password).execute();
		}
	}
}
