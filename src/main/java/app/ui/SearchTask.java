/*
 * Searches artists by the trimmed search text and stores the pairs in screen.stations. onFallback
 * then shows them as the station list's model.
 */
package app.ui;

/**
 * Поиск станций в фоновой задаче
 */
final class SearchTask extends BackgroundTask
{
	private final MainScreen screen; // форма поиска

	// конструктор
	SearchTask(MainScreen screen)
	{
		this.screen = screen;
	}

	public final void runWork()
	{
		screen.stations = Navigator.getSession().searchArtists(screen.searchField.getText().trim(), 20);
	}

	public final void onFallback()
	{
		super.onFallback();
		screen.stationList.setModel(new ListModel(screen.stations));
	}
}
