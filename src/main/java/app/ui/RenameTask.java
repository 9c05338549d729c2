/*
 * Renames a station in the background. The new name is applied to the local TrackInfo, and the
 * screen is repainted, only when updateStation reports success.
 */
package app.ui;

/**
 * Переименование текущей станции в отдельном потоке
 */
final class RenameTask extends BackgroundTask
{
	private final TrackInfo station; // станция
	private final String newName; // новое наименование
	private final MyStationsScreen screen;
	private boolean saved;

	RenameTask(MyStationsScreen screen, TrackInfo station, String newName)
	{
		this.screen = screen;
		this.station = station;
		this.newName = newName;
	}

	public final void runWork()
	{
		saved = Navigator.getSession().updateStation(station, newName);
	}

	public final void onFallback()
	{
		super.onFallback();
		if(saved)
		{
			// On failure the list keeps showing the old name.
			station.name = newName;
			screen.repaint();
		}
	}
}
