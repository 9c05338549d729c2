package app.ui;

final class ConnectListener implements CommandListener {
    private final TwitterSettings owner;

    ConnectListener(TwitterSettings owner) {
        this.owner = owner;
    }

    public final void commandAction(CommandEvent event) {
        TwitterSettings twitterSettings = owner;

        String username = twitterSettings.usernameField.getText().trim();
        String password = twitterSettings.passwordField.getText().trim();
        // Both values are trimmed first. Blank input only shows an alert and starts no task.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            Navigator.showMessage("please_enter_username_password", 5, 0L);
            return;
        }

        new TwitterConnectTask(twitterSettings, username, password).execute();
    }
}
