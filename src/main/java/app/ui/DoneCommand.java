/*
 * A command that ends station editing by asking MyStationsScreen to confirm deletion of the marked
 * stations.
 */
package app.ui;

/**
 * Завершение правки (удаление отмеченных)
 */
final class DoneCommand extends Command
{
	private final MyStationsScreen screen; // экран

	DoneCommand(MyStationsScreen screen, String title)
	{
		super(title);
		this.screen = screen;
	}

	public final void commandAction(CommandEvent event)
	{
		screen.confirmDelete();
	}
}
