package app.ui;

/**
 * Действие по выбору "выход из приложения"
 */
final class ExitAction implements CommandListener
{
	ExitAction(SignInScreen screen)
	{
	}

	public final void onCommand(ActionEvent event)
	{
		// The screen argument is not kept; this only exits the application.
		AppHelper.exit();
	}
}
