package app.ui;

/**
 * What a CommandListener gets: the item or form that fired, and the command (may be null); the
 * listeners read neither.
 */
public class CommandEvent {
	private final Object source;
	private final Command command;

	public CommandEvent(final Object source, final Command command) {
		this.source = source;
		this.command = command;
	}
}
