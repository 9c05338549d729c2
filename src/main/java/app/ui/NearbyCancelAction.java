package app.ui;

/**
 * Действие по выбору "отмены" экрана
 */
final class NearbyCancelAction implements CommandListener
{
	NearbyCancelAction(NearbyStationsScreen screen)
	{
	}

	public final void onCommand(ActionEvent event)
	{
		// The screen argument is not kept; cancel only goes back.
		AppHelper.goBack();
	}
}
