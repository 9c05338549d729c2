package app.ui;

/**
 * Settings menu. Navigator keeps one instance and reuses it.
 */
public final class SettingsScreen extends BannerScreen {
	public SettingsScreen() {
		super("settings");
	}

	protected final void initLayout() {
		super.initLayout();

		final GridPanel section = new GridPanel(new BoxLayout(2));

		final Button editProfileButton = new Button("edit_profile");
		editProfileButton.setUiId("ButtonMenu");
		editProfileButton.setAction(new EditProfileMenuCommand(this));
		section.add(editProfileButton);

		final Button twitterButton = new Button("twitter_settings");
		twitterButton.setUiId("ButtonMenu");
		twitterButton.setAction(new TwitterSettingsCommand(this));
		section.add(twitterButton);

		final Button appButton = new Button("application_settings");
		appButton.setUiId("ButtonMenu");
		appButton.setAction(new ApplicationSettingsCommand(this));
		section.add(appButton);

		final Button aboutButton = new Button("about");
		aboutButton.setUiId("ButtonMenu");
		aboutButton.setAction(new AboutCommand(this));
		section.add(aboutButton);

		final Button signOutButton = new Button("sign_out");
		signOutButton.setUiId("ButtonMenu");
		// Sign-out runs as a SignOutTask behind a wait dialog, unlike SignOutCommand, which calls
		// Navigator directly.
		signOutButton.setAction(new SignOutMenuCommand(this));
		section.add(signOutButton);

		add("Center", section);

		// Back returns to the main menu.
		setBackAction(new HomeCommand(this));
	}
}
