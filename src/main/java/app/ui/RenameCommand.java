/*
 * A command that asks MyStationsScreen to prompt for a new name for the selected station.
 */
package app.ui;

/**
 * Переименование
 */
final class RenameCommand extends Command
{
	private final MyStationsScreen screen;

	RenameCommand(MyStationsScreen screen, String title)
	{
		super(title);
		this.screen = screen;
	}

	public final void commandAction(CommandEvent event)
	{
		screen.renameStation();
	}
}
