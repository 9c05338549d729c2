package app.ui;

import java.io.IOException;

/**
 * {@link WaitScreen} used to test and store Twitter login data.
 */
final class TwitterConnectTask extends WaitScreen {

    /** Operation result, set during server query. */
    private boolean connected = false;

    private final TwitterSettings owner;
    private final String username;
    private final String password;

    /**
     * Creates a new {@link WaitScreen} instance.
     */
    TwitterConnectTask(TwitterSettings owner, String username, String password) {
        this.owner = owner;
        this.username = username;
        this.password = password;
    }

    /**
     * Runs the login while the wait screen shows. connected stays false on every early return or
     * exception, so onFallback reports a failure.
     */
    public final void runWork() throws AppException, IOException {
        SessionManager sessionMgr = SessionManager.getInstance();

        // Validate credentials against the server.
        Account twitterAccount = sessionMgr.login(username, password);
        if (twitterAccount == null) { // Invalid password or something the like.
            return;
        }

        // Set the 'me' account.
        Profile profile = Navigator.getProfile();
        // TwitterAccountLoadTask later rebuilds the account from this string with
        // Account.fromString.
        profile.accountData = twitterAccount.toString();

        if (owner.followCheckbox.isChecked()) {
            final String followName = "example_station";
            // Throwing here aborts runWork before connected is set.
            if (!sessionMgr.isLoggedIn()) {
                throw new IllegalArgumentException("You need to login first!");
            }
            UserData userData = new UserData(followName);
            sessionMgr.session.follow(userData);
        }

        ApiClient session = Navigator.getSession();
        // Only this call decides the outcome that onFallback acts on.
        this.connected = session.loginWithCredentials(profile.email, twitterAccount);

    }

    /**
     * Runs after runWork. Only a true result stores the profile through saveLogin.
     */
    public final void onFallback() {
        super.onFallback();

        if (connected) {
            // Store the profile.
            RecordStorage.saveLogin(Navigator.getProfile());

            // New Toast: You're connected to Twitter.
            Navigator.showMainMenu();
            Navigator.showMessage("you_connected_twitter", 4, 0L);
        } else {
            Navigator.showMessage("twitter_login_failed", 5, 0L);
        }
    }
}
