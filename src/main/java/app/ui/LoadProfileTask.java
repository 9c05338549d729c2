package app.ui;

/**
 * Fills the edit form from the server profile. On failure it returns to settings and shows an
 * error.
 */
final class LoadProfileTask extends WaitScreen {
	private Profile profile;
	private final EditProfileScreen owner;
	private boolean saved;

	LoadProfileTask(final EditProfileScreen owner) {
		this.owner = owner;
		profile = new Profile();
	}

	public final void runWork() {
		saved = Navigator.getSession().loadUserProfile(profile);
	}

	public final void onFallback() {
		super.onFallback();
		if (saved) {
			owner.firstNameField.setText(profile.firstName);
			owner.lastNameField.setText(profile.lastName);
			owner.emailField.setText(profile.email);
		} else {
			Navigator.showSettings();
			Navigator.showMessage("error_occurred", 5, 0);
		}
	}
}
