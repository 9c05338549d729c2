package app.ui;

/**
 * Удаление отмеченных станций в отдельном потоке
 */
final class DeleteTask extends BackgroundTask
{
	private final MyStationsScreen screen;

	DeleteTask(MyStationsScreen screen)
	{
		this.screen = screen;
	}

	public final void runWork()
	{
		Api session = AppHelper.getSession();
		// items is read while only itemVector shrinks, so indexes stay valid through the loop.
		for(int i = screen.items.length - 1; i >= 0; i--)
		{
			if(screen.items[i].loaded)
			{
				if(session.removeStation(screen.items[i]))
				                        screen.itemVector.removeElement(screen.items[i]);
			}
		}
	}

	public final void onFallback()
	{
		super.onFallback();
		// items is rebuilt from itemVector, so stations whose removal failed stay listed.
		screen.items = new TrackInfo[screen.itemVector.size()];
		screen.itemVector.copyInto(screen.items);
		screen.list.setModel(new ListModel(screen.items));
		screen.exitEditMode();
	}
}
