package app.ui;

import java.io.IOException;

/**
 * A Twitter account signed in through xAuth: its access token, token secret and screen name.
 * The string form is the access_token answer's own form,
 * "oauth_token=..&oauth_token_secret=..&screen_name=..", which fromString reads back. While
 * SessionManager holds it as its session, the account's requests are signed with its token.
 */
public final class Account {
	public String token;
	public String secret;
	public String screenName;

	/**
	 * Reads the form toString writes (also the access_token answer).
	 * @return the account, or null if the text is null or lacks the token or its secret
	 */
	public static Account fromString(final String text) {
		if (text == null) {
			return null;
		}
		final Account account = new Account();
		int start = 0;
		while (start < text.length()) {
			int end = text.indexOf('&', start);
			if (end < 0) {
				end = text.length();
			}
			final int eq = text.indexOf('=', start);
			if (eq > start && eq < end) {
				final String name = text.substring(start, eq);
				final String value = text.substring(eq + 1, end).trim();
				if ("oauth_token".equals(name)) {
					account.token = value;
				} else if ("oauth_token_secret".equals(name)) {
					account.secret = value;
				} else if ("screen_name".equals(name)) {
					account.screenName = value;
				}
			}
			start = end + 1;
		}
		return (account.token == null || account.secret == null) ? null : account;
	}

	public String toString() {
		return "oauth_token=" + token + "&oauth_token_secret=" + secret + "&screen_name=" + screenName;
	}

	/**
	 * Follows the user the data names.
	 */
	public void follow(final UserData user) throws AppException, IOException {
		TwitterClient.forSession(this).follow(user);
	}

	/**
	 * Ends the session: the account forgets its token and signs no more requests.
	 */
	public void close() {
		token = null;
		secret = null;
	}
}
