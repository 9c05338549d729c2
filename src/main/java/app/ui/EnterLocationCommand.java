package app.ui;

/**
 * Команда ввода местоположения
 */
final class EnterLocationCommand extends Command
{
	private final NearbyStationsScreen screen;

	EnterLocationCommand(NearbyStationsScreen screen, String s)
	{
		super(s);
		this.screen = screen;
	}

	public final void commandAction(CommandEvent event)
	{
		String s;
		// просим ввести адрес искомого местоположения
		if((s = Navigator.promptText("type_city_address", "")) != null) // если что-то введено
		{
			// Any non-null answer, even an empty one, replaces the address and reloads the list at
			// once.
			screen.cityAddress = s; // запоминаем введенный адрес
			NearbyStationsScreen.refreshStations(screen); // обновляем список станций для введенного адреса
		}
	}
}
