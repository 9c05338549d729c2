package app.ui;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * One HTTP request: method, URL, form parameters (the query of a GET, the body of a POST) and
 * headers. send() makes it over HttpConnection.
 */
public final class HttpRequest {
	final String url;
	String method = "GET";
	/** Parameters in order added, each a {name, value} pair. */
	final Vector params = new Vector();
	private final Hashtable headers = new Hashtable();

	public HttpRequest(final String url) {
		this.url = url;
	}

	public void setMethod(final String method) {
		this.method = method;
	}

	public void addParam(final String name, final String value) {
		params.addElement(new String[] {name, value});
	}

	public void setHeader(final String name, final String value) {
		headers.put(name, value);
	}

	/**
	 * Sends the request.
	 * @return the response; its status is not checked here (see Tooltip.checkResponse)
	 */
	public RecordStorage send() throws IOException {
		final StringBuffer form = new StringBuffer();
		for (int i = 0; i < params.size(); i++) {
			final String[] param = (String[]) params.elementAt(i);
			if (i > 0) {
				form.append('&');
			}
			form.append(OAuthBase.encode(param[0])).append('=').append(OAuthBase.encode(param[1]));
		}
		final boolean post = "POST".equals(method);
		final HttpConnection connection = (HttpConnection) Connector.open(
				post || form.length() == 0 ? url : url + '?' + form);
		connection.setRequestMethod(method);
		for (Enumeration e = headers.keys(); e.hasMoreElements(); ) {
			final String name = (String) e.nextElement();
			connection.setRequestProperty(name, (String) headers.get(name));
		}
		if (post) {
			Connection.writeForm(connection, form.toString());
		}
		return new RecordStorage(new Connection(connection));
	}

	/**
	 * Downloads a picture and scales it to w x h.
	 * @return the picture, or null if it cannot be loaded
	 */
	public static Image fetchImage(final String url, final int w, final int h) {
		final Image image = ImageUtils.loadImage(url);
		return image == null ? null : ImageUtils.scale(image, w, h);
	}
}
