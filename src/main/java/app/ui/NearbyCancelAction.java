package app.ui;

/**
 * Действие по выбору "отмены" экрана
 */
final class NearbyCancelAction implements CommandListener
{
	NearbyCancelAction(NearbyStationsScreen screen)
	{
	}

	public final void commandAction(CommandEvent event)
	{
		// The screen argument is not kept; cancel only goes back.
		Navigator.goBack();
	}
}
