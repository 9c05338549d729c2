package app.ui;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * OAuth 1.0 request signing with HMAC-SHA1 (RFC 5849): the signature base string, the signature,
 * and the Authorization header of a request made with an access token.
 */
public class OAuthBase {
	protected final String consumerKey;
	protected final String consumerSecret;

	public OAuthBase(final String consumerKey, final String consumerSecret) {
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
	}

	/**
	 * Builds the signature base string: method, URL without query, and the request's and the
	 * header's oauth_ parameters, each name and value percent-encoded, sorted by name then value,
	 * joined as name=value with '&'; the three parts are percent-encoded and joined with '&'.
	 */
	public String buildSignatureBase(final HttpRequest request, final OAuthHeader header) {
		final Vector items = new Vector();
		for (int i = 0; i < request.params.size(); i++) {
			final String[] param = (String[]) request.params.elementAt(i);
			items.addElement(encode(param[0]) + ' ' + encode(param[1]));
		}
		for (Enumeration e = header.params.keys(); e.hasMoreElements(); ) {
			final String name = (String) e.nextElement();
			if (name.startsWith("oauth_") && !name.equals("oauth_signature")) {
				items.addElement(encode(name) + ' ' + encode((String) header.params.get(name)));
			}
		}
		final String[] sorted = new String[items.size()];
		items.copyInto(sorted);
		// Encoded text has no space, and a space sorts below every character it has, so sorting
		// "name value" orders by name first, then by value.
		new QuickSorter().sort(sorted, 0, sorted.length - 1);
		final StringBuffer params = new StringBuffer();
		for (int i = 0; i < sorted.length; i++) {
			if (i > 0) {
				params.append('&');
			}
			params.append(sorted[i].replace(' ', '='));
		}
		String url = request.url;
		if (url.indexOf('?') >= 0) {
			url = url.substring(0, url.indexOf('?'));
		}
		return request.method.toUpperCase() + '&' + encode(url) + '&' + encode(params.toString());
	}

	/**
	 * Signs the base string: Base64 of HMAC-SHA1 keyed with the encoded consumer secret and
	 * token secret joined by '&'.
	 */
	public static String sign(final String signatureBase, final String consumerSecret, final String tokenSecret) {
		final String key = encode(consumerSecret) + '&' + encode(tokenSecret);
		return base64(hmacSha1(utf8(key), utf8(signatureBase)));
	}

	/**
	 * Signs the request with the access token and sets its Authorization header.
	 */
	public final void authorize(final HttpRequest request, final String token, final String tokenSecret) {
		final OAuthHeader header = new OAuthHeader(consumerKey);
		header.addParam("oauth_token", token);
		header.addParam("oauth_signature", sign(buildSignatureBase(request, header), consumerSecret, tokenSecret));
		request.setHeader("Authorization", header.buildHeader());
	}

	/**
	 * HMAC (RFC 2104) over SHA-1, block size 64 bytes.
	 */
	static byte[] hmacSha1(byte[] key, final byte[] data) {
		final Sha1Digest sha1 = new Sha1Digest();
		if (key.length > 64) {
			key = sha1.digest(key);
		}
		final byte[] inner = new byte[64 + data.length];
		final byte[] outer = new byte[64 + 20];
		for (int i = 0; i < 64; i++) {
			final int k = i < key.length ? key[i] : 0;
			inner[i] = (byte) (k ^ 0x36);
			outer[i] = (byte) (k ^ 0x5c);
		}
		System.arraycopy(data, 0, inner, 64, data.length);
		System.arraycopy(sha1.digest(inner), 0, outer, 64, 20);
		return sha1.digest(outer);
	}

	private static final String BASE64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	/**
	 * Base64 (RFC 4648) with '=' padding.
	 */
	static String base64(final byte[] data) {
		final StringBuffer out = new StringBuffer();
		for (int i = 0; i < data.length; i += 3) {
			final int n = ((data[i] & 0xff) << 16)
					| (i + 1 < data.length ? (data[i + 1] & 0xff) << 8 : 0)
					| (i + 2 < data.length ? data[i + 2] & 0xff : 0);
			out.append(BASE64.charAt(n >> 18));
			out.append(BASE64.charAt((n >> 12) & 63));
			out.append(i + 1 < data.length ? BASE64.charAt((n >> 6) & 63) : '=');
			out.append(i + 2 < data.length ? BASE64.charAt(n & 63) : '=');
		}
		return out.toString();
	}

	static String encode(final String value) {
		return Widget.encodeUrl(value, "UTF-8");
	}

	private static byte[] utf8(final String text) {
		try {
			return text.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text.getBytes();
		}
	}
}
