package app.ui;

/**
 * Действие по возврату с экрана "Мои станции"
 */
final class MyStationsBackAction implements CommandListener
{
	MyStationsBackAction(MyStationsScreen screen)
	{
	}

	public final void onCommand(ActionEvent event)
	{
		AppHelper.goBack();
	}
}
