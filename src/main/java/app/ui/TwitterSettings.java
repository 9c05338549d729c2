/*
 * Builds the Twitter settings screen, whose layout depends on whether a profile exists when the
 * layout is built. With a profile it shows an account picture and name, which a load task fills in
 * on each show, plus an optional disconnect button. Without a profile it shows username and
 * password fields, a follow checkbox and a connect button. The connect listener and connect task
 * read these inputs through the package-private fields. In both states the back action returns to
 * the main menu.
 */
package app.ui;

public final class TwitterSettings extends BannerScreen {
    /**
     * initLayout runs inside the BannerScreen constructor, so these fields must keep no
     * initializers, which would overwrite them after super returns; fields from the branch not
     * taken stay null.
     */
    TextField usernameField;
    TextField passwordField;
    CheckBox followCheckbox;
    LocalizedLabel accountLabel;
    Button pictureImage;

    /**
     * Creates a new {@link Form} instance.
     */
    public TwitterSettings() {
        // Passes the title key and banner image key; the base constructor then calls initLayout
        // below before this constructor returns.
        super("twitter_settings", "TwitterBanner");
    }

    @Override
    public final void onShow() {
        super.onShow();

        // Load twitter account data, if available.
        if (Navigator.hasProfile()) {
            // Runs on every show, so the account name and picture are reloaded each time; the same
            // hasProfile check selected the branch that created accountLabel and pictureImage.
            new TwitterAccountLoadTask(this).execute();
        }
    }

    public final void initLayout() {
        // The base layout adds the banner panel in North before this method adds its own panel in
        // Center.
        super.initLayout();

        if (Navigator.hasProfile()) {
            // Setup layout for "connected" state.

            TwitterSettings view = this;
            Container panel = new Container(new GridLayout(2));

            // Add the picture:
            view.pictureImage = new Button();
            view.pictureImage.setStyleName("ImageButton");
            view.pictureImage.setFocusable(false);
            panel.add(view.pictureImage);

            // Add the account name:
            view.accountLabel = new LocalizedLabel();
            view.accountLabel.setStyleName("LabelMultilineCenter");
            panel.add(view.accountLabel);

            Profile profile = Navigator.getProfile();

            // The option to delete the stored credentials depends on the
            // profile status.
            if (profile.status != 2) {
                // Disconnect is offered only when the profile status is not 2; otherwise the panel
                // holds just the picture, name and invite label.
                Button twitterDisconnectButton = new Button("disconnect");
                twitterDisconnectButton.setStyleName("ButtonTwitterDisconnect");
                twitterDisconnectButton.setAction(new DisconnectListener(view));
                panel.add(twitterDisconnectButton);
            }

            LocalizedLabel label = new LocalizedLabel("can_share_invite_twitter");
            label.setStyleName("LabelMultilineCenter");
            panel.add(label);

            // Add all elements to the screen.
            view.add("Center", panel);
        } else {
            // Setup the layout for "connect Twitter" state.

            TwitterSettings view = this;
            Container panel = new Container(new GridLayout(2));

            LocalizedLabel message = new LocalizedLabel("when_connect_twitter");
            message.setStyleName("LabelMultilineCenter");

            panel.add(message);

            // Add the UI elements.
            view.usernameField = new TextField();
            view.usernameField.setStyleName("TextAreaTwitter");
            view.usernameField.setConstraint(1);
            panel.add(new Label(Navigator.getString("username") + ":"));
            panel.add(view.usernameField);

            view.passwordField = new TextField();
            view.passwordField.setStyleName("TextAreaTwitter");
            view.passwordField.setConstraint(TextField.PASSWORD);
            panel.add(new Label(Navigator.getString("password") + ":"));
            panel.add(view.passwordField);

            // Starts checked, and the connect task reads it after a successful login to decide
            // whether to follow an account.
            view.followCheckbox = new CheckBox("follow_soundtracker");
            // follow by default
            view.followCheckbox.setChecked(true);
            view.followCheckbox.setFocusable(true);
            panel.add(view.followCheckbox);

            Button connectButton = new Button("connect");
            connectButton.setStyleName("ButtonTwitter");
            connectButton.setAction(new ConnectListener(view));
            panel.add(connectButton);

            LocalizedLabel neverSave = new LocalizedLabel("never_save_username_pass");
            neverSave.setStyleName("LabelMultilineCenter");
            neverSave.setCentered(true);

            // Add elements to the screen.
            view.add("Center", panel);
            // The note goes in South, below the input panel.
            view.add("South", neverSave);
        }

        // Installed after either branch; setBackAction removes any earlier back command first, so
        // only one is ever present.
        setBackAction(new HomeListener(this));
    }
}
