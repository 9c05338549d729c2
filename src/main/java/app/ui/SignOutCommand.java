/*
 * Command that clears stored data and ends the midlet through Navigator.signOut.
 */
package app.ui;

final class SignOutCommand extends Command {
	SignOutCommand(String id) {
		super(id);
	}

	public final void commandAction(CommandEvent evt) {
		Navigator.signOut();
	}
}
