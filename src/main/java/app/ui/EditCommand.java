/*
 * A command that puts MyStationsScreen into edit mode, where the rename and done commands replace
 * this one.
 */
package app.ui;

/**
 * Команда правки (удаление, переименование)
 */
final class EditCommand extends Command
{
	private final MyStationsScreen screen; // экран

	EditCommand(MyStationsScreen screen, String title)
	{
		super(title);
		this.screen = screen;
	}

	public final void commandAction(CommandEvent event)
	{
		screen.enterEditMode();
	}
}
