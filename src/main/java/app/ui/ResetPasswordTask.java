/*
 * Requests a password reset for the given e-mail in the background. It then returns to sign-in
 * with a success message, or stays with a failure message.
 */
package app.ui;

/**
 * Поток сброса пароля
 */
final class ResetPasswordTask extends BackgroundTask
{
	private final String email; // e-mail
	private boolean success;

	// конструктор
	ResetPasswordTask(ForgotPasswordScreen screen, String email)
	{
		this.email = email;
	}

	public final void runWork()
	{
		// An exception leaves success false, so the failure message is shown.
		try
		{
			success = Navigator.getSession().resetPassword(email);
		}
		catch(Exception exception)
		{
		}
	}

	public final void onFallback()
	{
		super.onFallback();
		if(success) // пароль сброшен
		{
			Navigator.showSignIn();
			Navigator.showMessage("reset_password_success", 4, 0L); // письмо для сброса отправлено
		}
		else Navigator.showMessage("reset_password_failed", 5, 0L); // неудача
	}
}
