/*
 * Command that shows the already created player screen again.
 */
package app.ui;

final class PlayerCommand extends Command {
	PlayerCommand(String id) {
		super(id);
	}

	public final void commandAction(CommandEvent evt) {
		Navigator.refreshPlayer();
	}
}
