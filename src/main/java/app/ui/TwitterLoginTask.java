/*
 * Logs in with Twitter credentials. runWork gets the account and builds a Profile from it. It then
 * logs into the server with the account; failing that, it creates an account with a temporary
 * e-mail and logs in with that. onFallback installs the profile and opens the main menu, or
 * reports failure.
 */
package app.ui;

final class TwitterLoginTask extends WaitScreen {
	private final String username;
	private final String password;
	private boolean loggedIn;
	private Profile profile;

	TwitterLoginTask(final TwitterLoginScreen unused, final String username, final String password) {
		this.username = username;
		this.password = password;
	}

	public final void runWork() {
		try {
			final SessionManager sessionManager = SessionManager.getInstance();
			final Account account = sessionManager.login(username, password);
			if (account != null) {
				final PropertyMap userData = sessionManager.getUserData();
				final long startTime = System.currentTimeMillis();
				final String[] name = TextUtils.splitName(userData.getString("USERACCOUNT_NAME"));
				profile = new Profile(username, String.valueOf(startTime));
				profile.firstName = name[0];
				profile.lastName = name[1];
				profile.accountData = account.toString();
				profile.status = 2;

				final ApiClient api = Navigator.getSession();
				if (api.loginWithTwitter(account)) {
					loggedIn = true;
				} else {
					// This path reuses the same profile, now with a temporary e-mail, for both
					// createAccount and loginWithCredentials.
					profile.email = TextUtils.createTempEmail();
					// the result of creating the account is not checked; the login attempt decides
					"success".equals(api.createAccount(profile));
					loggedIn = api.loginWithCredentials(profile.email, account);
				}

				// Only a successful login is saved and has its profile filled from the server.
				if (loggedIn) {
					RecordStorage.saveLogin(profile);
					api.loadUserProfile(profile);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * A null account or any exception leaves loggedIn false, so twitter_login_failed is shown.
	 */
	public final void onFallback() {
		super.onFallback();
		if (loggedIn) {
			Navigator.setProfile(profile);
			Navigator.showMainMenu();
		} else {
			Navigator.showMessage("twitter_login_failed", 5, 0);
		}
	}
}
