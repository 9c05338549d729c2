package app.ui;

/**
 * Действие по кнопке сброса пароля
 */
final class ResetPasswordAction implements CommandListener
{
	private final ForgotPasswordScreen screen;

	ResetPasswordAction(ForgotPasswordScreen screen)
	{
		this.screen = screen;
	}

	public final void commandAction(CommandEvent event)
	{
		String ms = null;

		// получаем e-mail
		String email = screen.emailField.getText().trim();

		// проверяем правильность ввода
		if(TextUtils.isEmpty(email)) ms = "please_enter_e-mail_address"; // отсутствует e-mail
		else if(!TextUtils.isEmail(email)) ms = "please_enter_valid_e-mail_address"; // неправильный формат e-mail

		if(ms != null) Navigator.showMessage(ms, 5, 0L); // не прошли проверку
		else
		{
			new ResetPasswordTask(screen, email).execute();
		}
	}
}
