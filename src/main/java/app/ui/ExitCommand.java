/*
 * Command that ends the midlet through notifyDestroyed when chosen.
 */
package app.ui;


final class ExitCommand extends Command {
	ExitCommand(final String id) {
		super(id);
	}

	public final void commandAction(final CommandEvent evt) {
		Navigator.getMidlet().notifyDestroyed();
	}
}
