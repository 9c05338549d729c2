/*
 * A command whose action returns to the previous screen through Navigator.goBack.
 */
package app.ui;

/**
 * Команда возврата
 */
final class BackCommand extends Command
{
	BackCommand(MainScreen screen, String title)
	{
		super(title);
	}

	public final void commandAction(CommandEvent event)
	{
		Navigator.goBack();
	}
}
