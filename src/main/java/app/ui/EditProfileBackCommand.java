package app.ui;

final class EditProfileBackCommand implements CommandListener {
	EditProfileBackCommand(final EditProfileScreen unused) {
	}

	/**
	 * Leaves without sending; each edit screen is built fresh, so the edits are lost.
	 */
	public final void commandAction(final CommandEvent evt) {
		Navigator.showSettings();
	}
}
