/*
 * Creates a station in the background: runWork stores the created station and onFallback opens the
 * player on it.
 */
package app.ui;

/**
 * Создание станции в отдельном потоке
 */
final class AddStationTask extends BackgroundTask
{
	private final StringPair station; // станция
	private TrackInfo result; // результат

	// конструктор
	AddStationTask(MainScreen screen, StringPair station)
	{
		this.station = station;
	}

	public final void runWork()
	{
		result = Navigator.getSession().createStation(station);
	}

	public final void onFallback()
	{
		super.onFallback();
		// A null result from createStation leaves the player closed.
		if(result != null) Navigator.showPlayer(result);
	}
}
