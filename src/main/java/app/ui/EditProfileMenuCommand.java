package app.ui;

final class EditProfileMenuCommand implements CommandListener {
	EditProfileMenuCommand(final SettingsScreen unused) {
	}

	/**
	 * Opens a fresh edit screen, which loads the profile again.
	 */
	public final void commandAction(final CommandEvent evt) {
		Navigator.showEditProfile();
	}
}
