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
		ApiClient session = Navigator.getSession();
		// items is read while only itemList shrinks, so indexes stay valid through the loop.
		for(int i = screen.items.length - 1; i >= 0; i--)
		{
			if(screen.items[i].loaded)
			{
				if(session.removeStation(screen.items[i]))
				                        screen.itemList.removeElement(screen.items[i]);
			}
		}
	}

	public final void onFallback()
	{
		super.onFallback();
		// items is rebuilt from itemList, so stations whose removal failed stay listed.
		screen.items = new TrackInfo[screen.itemList.size()];
		screen.itemList.copyInto(screen.items);
		screen.list.setModel(new ListModel(screen.items));
		screen.exitEditMode();
	}
}
