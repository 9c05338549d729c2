package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * An HTTP connection. Made from an HttpConnection it is one exchange: its status code, body and
 * header fields, read into a RecordStorage. Made from a base URL it is the client's channel to
 * the radio service (ApiClient.connection): it keeps the session cookie the service sets and
 * sends it with every request.
 */
public final class Connection {
	private HttpConnection http;
	private InputStream body;
	private String baseUrl;
	private String cookie;

	/**
	 * Wraps one exchange; the request must already be written.
	 */
	public Connection(final HttpConnection http) {
		this.http = http;
	}

	/**
	 * Makes the channel to a service.
	 * @param baseUrl the service's URL, requests append their path to it
	 */
	Connection(final String baseUrl) {
		this.baseUrl = baseUrl;
	}

	/**
	 * @return the HTTP status code, or -1 if the server could not be reached
	 */
	public final int getCode() {
		try {
			return http.getResponseCode();
		} catch (IOException e) {
			return -1;
		}
	}

	/**
	 * @return the response body, or null when the status has none (4xx and 5xx) or it failed
	 */
	public final InputStream getInputStream() {
		try {
			if (body == null) {
				body = http.openInputStream();
			}
		} catch (IOException e) {
			// no body
		}
		return body;
	}

	/**
	 * @return the value of the named response header, or null
	 */
	public final String getField(final String name) {
		try {
			return http.getHeaderField(name);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Closes the body and the connection.
	 */
	public final void close() {
		try {
			if (body != null) {
				body.close();
			}
			http.close();
		} catch (IOException e) {
			// already closed
		}
	}

	/**
	 * Sends a request to the service and keeps the session cookie it sets.
	 * @param path path below the base URL, e.g. "stations/mine"
	 * @param params form parameters ("a=1&b=2"), in the query for GET, in the body for POST
	 * @param post true for POST
	 * @return the response; the caller closes it
	 * @throws IOException if the service cannot be reached
	 */
	final Connection send(final String path, final String params, final boolean post) throws IOException {
		String url = baseUrl + "/" + path;
		if (!post && params.length() > 0) {
			url += "?" + params;
		}
		final HttpConnection request = (HttpConnection) Connector.open(url, Connector.READ_WRITE, true);
		final Connection response = new Connection(request);
		if (cookie != null) {
			request.setRequestProperty("Cookie", cookie);
		}
		if (post) {
			writeForm(request, params);
		}
		final String set = response.getField("Set-Cookie");
		if (set != null) {
			cookie = set.indexOf(';') < 0 ? set : set.substring(0, set.indexOf(';'));
		}
		return response;
	}

	/**
	 * Makes the request a POST of the form ("a=1&b=2", UTF-8) and writes it.
	 */
	static void writeForm(final HttpConnection request, final String form) throws IOException {
		final byte[] data = form.getBytes("UTF-8");
		request.setRequestMethod(HttpConnection.POST);
		request.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		request.setRequestProperty("Content-Length", String.valueOf(data.length));
		final OutputStream out = request.openOutputStream();
		out.write(data);
		out.close();
	}

	/**
	 * Posts a profile to the service: an update of the signed-in account, or a new account.
	 * @param body the form that encodeProfile makes
	 * @param update true to update the signed-in account, false to create one
	 * @return the service's answer, or null if it could not be reached
	 */
	public final String post(final String body, final boolean update) {
		try {
			final Connection response = send(update ? "account/update" : "account/create", body, true);
			try {
				return RecordStorage.readText(new RecordStorage(response).inputStream);
			} finally {
				response.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Makes the form of a profile: first and last name, e-mail and password.
	 */
	public final String encodeProfile(final Profile profile) {
		return new StringBuffer().append(param("first", profile.firstName)).append('&').append(param("last", profile.lastName))
				.append('&').append(param("email", profile.email)).append('&').append(param("password", profile.password))
				.toString();
	}

	/**
	 * @return "name=value", the value percent-encoded as UTF-8; null counts as ""
	 */
	static String param(final String name, final String value) {
		return name + "=" + Widget.encodeUrl(value == null ? "" : value, "UTF-8");
	}
}
