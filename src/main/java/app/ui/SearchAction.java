package app.ui;

/**
 * Выполняется по кнопке "поиск"
 */
final class SearchAction implements CommandListener
{
	private final MainScreen screen;

	SearchAction(MainScreen screen)
	{
		this.screen = screen;
	}

	public final void commandAction(CommandEvent event)
	{
		// A blank or whitespace-only query starts no search.
		if(screen.searchField.getText().trim().length() != 0) new SearchTask(screen).execute(); // если поле поиска не пустое
	}
}
