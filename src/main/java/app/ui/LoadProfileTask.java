package app.ui;

/**
 * Fills the edit form from the server profile. On failure it returns to settings and shows an
 * error. The profile's title carries the e-mail address.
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
			owner.firstNameField.setText(profile.name);
			owner.lastNameField.setText(profile.artist);
			owner.emailField.setText(profile.title);
		} else {
			Navigator.showSettings();
			Navigator.showMessage("error_occurred", 5, 0);
		}
	}
}
