package app.ui;

/**
 * Создание новой станции по выбранному результату поиска
 */
final class AddStationAction implements CommandListener
{
	private final MainScreen screen; // экран

	AddStationAction(MainScreen screen)
	{
		this.screen = screen;
	}

	public final void commandAction(CommandEvent event)
	{
		StringPair station = (StringPair) screen.stationList.getSelectedItem(); // выбранная станция
		// The found name is the default text, and a blank answer cancels.
		String name = Navigator.promptText("enter_new_station_name", station.key); // запрос нового названия
		if(!TextUtils.isEmpty(name)) // если ввели
		{
			// This renames the same object the list holds, so the row shows the typed name too.
			station.key = name; // заменяем название на то, которое ввели
			new AddStationTask(screen, station).execute();
		}
	}
}
