/*
 * Action for the sign-up button that opens the profile creation screen.
 */
package app.ui;

/**
 * Действие по выбору "регистрация"
 */
final class SignUpAction implements CommandListener
{
	SignUpAction(SignInScreen screen)
	{
	}

	public final void commandAction(CommandEvent event)
	{
		Navigator.showCreateProfile();
	}
}
