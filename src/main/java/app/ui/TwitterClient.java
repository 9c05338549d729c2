/*
 * Every call builds its request with newRequest on the session manager's base URL, then passes it
 * to send, which signs it with the account's token and secret, sends it and checks the answer
 * before returning it. Post and follow only send form parameters and drop the answer.
 * verifyCredentials reads the XML answer with a path handler instead.
 */
package app.ui;

import java.io.IOException;

/**
 * The Twitter calls made for a signed-in account, each signed with the account's token. A failed
 * call throws (see Tooltip.checkResponse).
 */
public final class TwitterClient {
	private final Account account;

	private TwitterClient(final Account account) {
		this.account = account;
	}

	public static TwitterClient forSession(final Account session) {
		return new TwitterClient(session);
	}

	/**
	 * Posts a status update.
	 */
	public void post(final TweetMessage message) throws AppException, IOException {
		final HttpRequest request = newRequest("/statuses/update.xml");
		request.setMethod("POST");
		request.addParam("status", message.text);
		send(request);
	}

	/**
	 * Follows the user.
	 */
	void follow(final UserData user) throws AppException, IOException {
		final HttpRequest request = newRequest("/friendships/create.xml");
		request.setMethod("POST");
		request.addParam("screen_name", user.username);
		send(request);
	}

	/**
	 * Reads the account's name and picture URL, and updates its screen name.
	 */
	PropertyMap verifyCredentials() throws AppException, IOException {
		final HashParams data = new HashParams();
		// Matched element text is trimmed. The name and picture URL go into the returned map, but
		// the screen name is written straight onto the shared account, so it may already have
		// changed if parsing fails later.
		final PathHandler handler = new PathHandler() {
			public void onText(final String text) {
				if (path.equals("/user/name")) {
					data.table.put("USERACCOUNT_NAME", text.trim());
				} else if (path.equals("/user/profile_image_url")) {
					data.table.put("USERACCOUNT_PICTURE_URI", text.trim());
				} else if (path.equals("/user/screen_name")) {
					account.screenName = text.trim();
				}
			}
		};
		try {
			Motion.newXmlParser().parse(send(newRequest("/account/verify_credentials.xml")).inputStream, handler);
		} catch (ParseException e) {
			throw new IOException(e.getMessage());
		}
		return data;
	}

	private HttpRequest newRequest(final String path) {
		return new HttpRequest(SessionManager.getInstance().baseUrl + path);
	}

	private RecordStorage send(final HttpRequest request) throws AppException, IOException {
		// The request is signed before it is sent. checkResponse runs before the return, so a
		// failed answer throws and never reaches the caller.
		SessionManager.getInstance().oauth.authorize(request, account.token, account.secret);
		final RecordStorage response = request.send();
		Tooltip.checkResponse(response);
		return response;
	}
}
