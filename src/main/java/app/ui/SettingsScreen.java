/*
 * Settings menu with five styled buttons. Each button's listener sends Navigator to edit profile,
 * Twitter settings, application settings, about or sign-out, and back returns to the main menu.
 */
package app.ui;

public final class SettingsScreen extends BannerScreen {
	public SettingsScreen() {
		super("settings");
	}

	protected final void initLayout() {
		super.initLayout();

		final Container section = new Container(new BoxLayout(2));

		final Button editProfileButton = new Button("edit_profile");
		editProfileButton.setStyleName("ButtonMenu");
		editProfileButton.setAction(new EditProfileMenuCommand(this));
		section.add(editProfileButton);

		final Button twitterButton = new Button("twitter_settings");
		twitterButton.setStyleName("ButtonMenu");
		twitterButton.setAction(new TwitterSettingsCommand(this));
		section.add(twitterButton);

		final Button appButton = new Button("application_settings");
		appButton.setStyleName("ButtonMenu");
		appButton.setAction(new ApplicationSettingsCommand(this));
		section.add(appButton);

		final Button aboutButton = new Button("about");
		aboutButton.setStyleName("ButtonMenu");
		aboutButton.setAction(new AboutCommand(this));
		section.add(aboutButton);

		// Sign-out goes through SignOutTask to Navigator.signOut, which deletes the stored login,
		// location and application data and ends the midlet.
		final Button signOutButton = new Button("sign_out");
		signOutButton.setStyleName("ButtonMenu");
		signOutButton.setAction(new SignOutMenuCommand(this));
		section.add(signOutButton);

		add("Center", section);

		// HomeCommand calls showMainMenu, which clears the back history.
		setBackAction(new HomeCommand(this));
	}
}
