package app.ui;

/**
 * Переход к экрану восстановления пароля
 */
final class ForgotPasswordAction implements CommandListener
{
	ForgotPasswordAction(SignInScreen screen)
	{
	}

	public final void commandAction(CommandEvent event)
	{
		// The screen argument is not kept; this only opens the forgot-password screen.
		Navigator.showForgotPassword();
	}
}
