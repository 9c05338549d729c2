/*
 * Back action for the reset screen that always goes to the sign-in screen.
 */
package app.ui;

/**
 * Возврат на страницу входа
 */
final class ResetDoneAction implements CommandListener
{
	ResetDoneAction(ForgotPasswordScreen screen)
	{
	}

	public final void commandAction(CommandEvent event)
	{
		Navigator.showSignIn();
	}
}
