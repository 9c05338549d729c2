/*
 * First sign-in screen. It shows a welcome text, a choice between Twitter login and the app's own
 * sign-in, the app version, and an exit command.
 */
package app.ui;

public final class SignInChoiceScreen extends BannerScreen {
	public SignInChoiceScreen() {
		super(null);
	}

	protected final void initLayout() {
		super.initLayout();

		final Container section = new Container(new BorderLayout());

		final LocalizedLabel welcome = new LocalizedLabel("welcome");
		welcome.setStyleName("LabelMultilineCenter");
		section.add("North", welcome);

		final Container buttons = new Container(new BoxLayout(2));
		buttons.getPadding().setInsets(5, 5, 5, 5);

		// Twitter leads to a new TwitterLoginScreen through showTwitterLogin; the other button
		// leads to showSignIn.
		final Button twitterButton = new Button("twitter");
		twitterButton.setStyleName("ButtonTwitter");
		twitterButton.setAction(new TwitterSignInCommand(this));

		final Button soundtrackerButton = new Button("soundtracker");
		soundtrackerButton.setAction(new SoundtrackerSignInCommand(this));

		buttons.add(new Label(Navigator.getString("sign_in_with") + ":"));
		buttons.add(twitterButton);
		buttons.add(soundtrackerButton);

		section.add("Center", buttons);

		// The version comes from the MIDlet-Version attribute through getAppVersion.
		final Label version = new Label(Navigator.getString("version") + " " + Navigator.getAppVersion());
		version.setStyleName("LabelCenter");
		version.setShrinkable(true);
		section.add("South", version);

		add("Center", section);

		// Exit is the shared command that calls notifyDestroyed; no back action is set here.
		addCommand(Navigator.exitCommand);
	}
}
