package app.ui;

/**
 * What a CommandListener gets: the item or form that fired, and the command (may be null).
 */
public class CommandEvent {
	private final Object source;
	private final Command command;

	public CommandEvent(final Object source, final Command command) {
		this.source = source;
		this.command = command;
	}

	public Object getSource() {
		return source;
	}

	public Command getCommand() {
		return command;
	}
}
