package app.ui;

import java.io.IOException;

/**
 * Holds the Twitter session: the signed-in account and its user data. The service's base URL is
 * the app property "twitter-url".
 */
public final class SessionManager {
	/** Placeholders for the registered consumer key and secret (the Twitter stand-in has the same). */
	private static final String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	private static final String CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";

	private static SessionManager instance;

	/** The signed-in account, or null; set to null after close so the next login starts anew. */
	public Account session;

	final String baseUrl;
	final XAuthLogin oauth;
	private PropertyMap userData;

	private SessionManager() {
		baseUrl = Navigator.getMidlet().getAppProperty("twitter-url");
		oauth = new XAuthLogin(CONSUMER_KEY, CONSUMER_SECRET);
	}

	public static synchronized SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}

	/**
	 * Signs in with xAuth and starts a session.
	 * @return the account, or null if the service refuses the credentials
	 */
	public Account login(final String user, final String password) throws AppException, IOException {
		final HttpRequest request = new HttpRequest(baseUrl + "/oauth/access_token");
		oauth.login(request, user, password);
		final RecordStorage response = request.send();
		try {
			Tooltip.checkResponse(response);
		} catch (SecurityException e) {
			return null;
		}
		return loginWithAccount(Account.fromString(RecordStorage.readText(response.inputStream)));
	}

	/**
	 * Starts a session with a stored account; verify_credentials gives the user data and the
	 * current screen name.
	 * @return the account, or null if there is none or the service refuses its token
	 */
	public Account loginWithAccount(final Account account) throws AppException, IOException {
		if (account == null) {
			return null;
		}
		try {
			userData = TwitterClient.forSession(account).verifyCredentials();
		} catch (SecurityException e) {
			return null;
		}
		session = account;
		return account;
	}

	public boolean isLoggedIn() {
		return session != null;
	}

	/**
	 * The user data of the last login: "USERACCOUNT_NAME" (full name) and
	 * "USERACCOUNT_PICTURE_URI" (picture URL).
	 */
	public PropertyMap getUserData() {
		return userData;
	}
}
