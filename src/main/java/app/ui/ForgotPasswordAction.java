package app.ui;

/**
 * Переход к экрану восстановления пароля
 */
final class ForgotPasswordAction implements CommandListener
{
	ForgotPasswordAction(SignInScreen screen)
	{
	}

	public final void onCommand(ActionEvent event)
	{
		// The screen argument is not kept; this only opens the forgot-password screen.
		AppHelper.showForgotPassword();
	}
}
