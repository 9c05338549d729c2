package app.ui;

/**
 * Действие по возврату с экрана "Мои станции"
 */
final class MyStationsBackAction implements CommandListener
{
	MyStationsBackAction(MyStationsScreen screen)
	{
	}

	public final void commandAction(CommandEvent event)
	{
		Navigator.goBack();
	}
}
