package app.ui;

/**
 * Действие по выбору "выход из приложения"
 */
final class ExitAction implements CommandListener
{
	ExitAction(SignInScreen screen)
	{
	}

	public final void commandAction(CommandEvent event)
	{
		// The screen argument is not kept; this only exits the application.
		Navigator.getMidlet().notifyDestroyed();
	}
}
