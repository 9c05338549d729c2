/*
 * Handles the connect action of the Twitter settings screen by trimming the owner's username and
 * password fields and starting a connect task with them.
 */
package app.ui;

final class ConnectListener implements CommandListener {
    private final TwitterSettings owner;

    ConnectListener(TwitterSettings owner) {
        this.owner = owner;
    }

    public final void commandAction(CommandEvent event) {
        String username = owner.usernameField.getText().trim();
        String password = owner.passwordField.getText().trim();
        // Whitespace-only input counts as empty, so a message is shown and no task starts.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            Navigator.showMessage("please_enter_username_password", 5, 0L);
            return;
        }

        new TwitterConnectTask(owner, username, password).execute();
    }
}
