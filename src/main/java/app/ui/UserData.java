package app.ui;

/**
 * A Twitter user, named by screen name; added to a session it is followed.
 */
public final class UserData {
	public final String username;

	public UserData(final String username) {
		this.username = username;
	}
}
