/*
 * Sends the edited profile. runWork starts from the stored login profile, overwrites names, e-mail
 * and password with the form's text, posts it and keeps the parsed status. onFallback saves and
 * shows settings on success, or else shows an error.
 */
package app.ui;

final class UpdateProfileTask extends WaitScreen {
	private final EditProfileScreen owner;
	private String status;
	private Profile profile;

	UpdateProfileTask(final EditProfileScreen owner) {
		this.owner = owner;
	}

	public final void runWork() {
		final ApiClient session = Navigator.getSession();
		profile = RecordStorage.loadLogin();
		profile.firstName = owner.firstNameField.getText();
		profile.lastName = owner.lastNameField.getText();
		profile.email = owner.emailField.getText();
		profile.password = owner.passwordField.getText();
		final String response = session.connection.post(session.connection.encodeProfile(profile), true);
		// The event is tracked whatever the response was.
		session.trackEvent("User", "UpdatedAccount", "ms/update");
		status = ApiClient.parseStatus(response);
	}

	public final void onFallback() {
		super.onFallback();
		if ("success".equals(status)) {
			Navigator.setProfile(profile);
			RecordStorage.saveLogin(profile);
			Navigator.showSettings();
			Navigator.showMessage("update_profile_success", 4, 0);
		} else {
			String errorMessage = ApiClient.getErrorMessage(status);
			// A status with no known message falls back to update_error.
			if (errorMessage == null) {
				errorMessage = "update_error";
			}
			Navigator.showMessage(errorMessage, 5, 0);
		}
	}
}
