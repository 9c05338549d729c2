/*
 * Sign-in form with a username field, a password field and a button wired to LoginCommand, with a
 * centred multiline notice placed below them. The two fields are package-visible and are assigned
 * only in initLayout, so they stay null until the layout is built. Back is routed to
 * ShowSignInCommand.
 */
package app.ui;

public final class TwitterLoginScreen extends BannerScreen {
    TextField usernameField;
    TextField passwordField;

    public TwitterLoginScreen() {
        // Passes no title key, only the "TwitterBanner" style name, to BannerScreen.
        super(null, "TwitterBanner");
    }

    protected final void initLayout() {
        super.initLayout();
        final Container innerPanel = new Container(new ColumnLayout(2));

        usernameField = new TextField();
        usernameField.setStyleName("TextAreaTwitter");
        usernameField.setConstraint(1);
        innerPanel.add(new Label(new StringBuffer().append(Navigator.getString("username")).append(":").toString()));
        innerPanel.add(usernameField);

        passwordField = new TextField();
        passwordField.setStyleName("TextAreaTwitter");
        passwordField.setConstraint(TextField.PASSWORD);
        innerPanel.add(new Label(new StringBuffer().append(Navigator.getString("password")).append(":").toString()));
        innerPanel.add(passwordField);

        final Button loginButton = new Button("sign_in");
        loginButton.setStyleName("ButtonTwitter");
        loginButton.setAction(new LoginCommand(this));
        innerPanel.add(loginButton);

        // LocalizedLabel takes the resource key directly, while the field labels above are built
        // from Navigator.getString.
        final LocalizedLabel noticeLabel = new LocalizedLabel("never_save_username_pass");
        noticeLabel.setStyleName("LabelMultilineCenter");
        noticeLabel.setCentered(true);

        add("Center", innerPanel);
        add("South", noticeLabel);
        // Back goes to ShowSignInCommand rather than Navigator.goBack().
        setBackAction(new ShowSignInCommand(this));
        setBanner(Navigator.defaultBanner);
    }

}
