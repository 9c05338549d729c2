package app.ui;

import javax.microedition.midlet.MIDlet;

final class ExitCommand extends Command {
	ExitCommand(final String id) {
		super(id);
	}

	/**
	 * Ends the application at once, without deleting stored data.
	 */
	public final void commandAction(final CommandEvent evt) {
		((MIDlet) Navigator.getMidlet()).notifyDestroyed();
	}
}
