/*
 * Serves Twitter's xAuth, credential check, follow and status-update endpoints from an in-memory
 * account and token table, and checks an OAuth 1.0 signature on each request except picture
 * requests.
 */
package stubs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import static stubs.StubServers.send;

/**
 * Plain stand-in for the Twitter sign-in service, for running and testing
 * the app's Twitter features. Accounts and the consumer come from twitter-accounts.txt. Every request
 * must carry a valid OAuth 1.0 HMAC-SHA1 signature (recomputed here with the consumer secret and
 * the token secret); a bad signature or refused credentials answer 401 with a
 * {@code <hash><error>} body.
 * <ul>
 * <li>POST /twitter/oauth/access_token (xAuth): "oauth_token=..&oauth_token_secret=..&screen_name=.."
 * <li>GET /twitter/account/verify_credentials.xml: {@code <user>} with name, screen_name and
 * profile_image_url
 * <li>POST /twitter/friendships/create.xml (screen_name): follow
 * <li>POST /twitter/statuses/update.xml (status): post; kept in memory, see {@link #statuses()}
 * <li>GET /twitter/pictures/NAME.png: a small generated picture
 * </ul>
 */
public final class TwitterServer {
	private static final Map<String, String[]> ACCOUNTS = new HashMap<>();
	private static final Map<String, String[]> TOKENS = new HashMap<>();
	private static final List<String> STATUSES = new ArrayList<>();
	private static final List<String> FOLLOWS = new ArrayList<>();
	private static final SecureRandom RANDOM = new SecureRandom();
	private static String consumerKey;
	private static String consumerSecret;

	private TwitterServer() {
	}

	/** The statuses posted so far, each "screen name: text". */
	public static synchronized List<String> statuses() {
		return new ArrayList<>(STATUSES);
	}

	/** The follows made so far, each "follower -> followed". */
	public static synchronized List<String> follows() {
		return new ArrayList<>(FOLLOWS);
	}

	static void register(final HttpServer server) {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				TwitterServer.class.getResourceAsStream("/twitter-accounts.txt"), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null; ) {
				final String[] f = line.trim().split(" ", 4);
				if (f[0].equals("consumer")) {
					consumerKey = f[1];
					consumerSecret = f[2];
				} else if (f[0].equals("account")) {
					// screen name, password, full name
					ACCOUNTS.put(f[1], new String[] {f[1], f[2], f[3]});
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		server.createContext("/twitter", TwitterServer::handle);
	}

	private static synchronized void handle(final HttpExchange exchange) throws IOException {
		final String path = exchange.getRequestURI().getPath();
		if (path.startsWith("/twitter/pictures/")) {
			send(exchange, 200, "image/png", picture(path));
			return;
		}
		final Map<String, String> params = StubServers.form(exchange);
		final Map<String, String> oauth = new HashMap<>();
		final String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		if (authorization != null && authorization.startsWith("OAuth ")) {
			for (String part : authorization.substring(6).split(",")) {
				final String[] kv = part.trim().split("=", 2);
				if (kv.length == 2) {
					oauth.put(decode(kv[0]), decode(kv[1].replace("\"", "")));
				}
			}
		}
		final String[] token = TOKENS.get(oauth.get("oauth_token"));
		final String tokenSecret = token != null ? token[1] : "";
		// Only the consumer key and the signature are checked here; Twitter also rejects stale
		// oauth_timestamp values and reused oauth_nonce values, but this stub ignores both.
		if (!consumerKey.equals(oauth.get("oauth_consumer_key"))
				|| !signature(exchange, params, oauth, tokenSecret).equals(oauth.get("oauth_signature"))) {
			error(exchange, 401, path, "Incorrect signature");
			return;
		}
		if (path.equals("/twitter/oauth/access_token")) {
			final String[] account = ACCOUNTS.get(params.get("x_auth_username"));
			if (!"client_auth".equals(params.get("x_auth_mode")) || account == null
					|| !account[1].equals(params.get("x_auth_password"))) {
				error(exchange, 401, path, "Invalid user name or password");
				return;
			}
			final String newToken = randomHex() + "-" + account[0];
			final String newSecret = randomHex();
			TOKENS.put(newToken, new String[] {account[0], newSecret});
			send(exchange, 200, "text/plain", ("oauth_token=" + newToken + "&oauth_token_secret=" + newSecret
					+ "&screen_name=" + account[0]).getBytes(StandardCharsets.UTF_8));
			return;
		}
		if (token == null) {
			error(exchange, 401, path, "Could not authenticate you.");
			return;
		}
		final String[] me = ACCOUNTS.get(token[0]);
		if (path.equals("/twitter/account/verify_credentials.xml")) {
			send(exchange, 200, "text/xml", userXml(exchange, me).getBytes(StandardCharsets.UTF_8));
		} else if (path.equals("/twitter/friendships/create.xml")) {
			final String[] other = ACCOUNTS.get(params.get("screen_name"));
			if (other == null) {
				error(exchange, 404, path, "Not found");
				return;
			}
			FOLLOWS.add(me[0] + " -> " + other[0]);
			send(exchange, 200, "text/xml", userXml(exchange, other).getBytes(StandardCharsets.UTF_8));
		} else if (path.equals("/twitter/statuses/update.xml") && params.get("status") != null) {
			STATUSES.add(me[0] + ": " + params.get("status"));
			send(exchange, 200, "text/xml", ("<status><id>" + STATUSES.size() + "</id><text>"
					+ xml(params.get("status")) + "</text></status>").getBytes(StandardCharsets.UTF_8));
		} else {
			error(exchange, 404, path, "Not found");
		}
	}

	/** The OAuth 1.0 signature (RFC 5849 3.4) of the request as this server sees it. */
	private static String signature(final HttpExchange exchange, final Map<String, String> params,
			final Map<String, String> oauth, final String tokenSecret) {
		final List<String> pairs = new ArrayList<>();
		for (Map.Entry<String, String> e : params.entrySet()) {
			pairs.add(encode(e.getKey()) + " " + encode(e.getValue()));
		}
		for (Map.Entry<String, String> e : oauth.entrySet()) {
			if (!e.getKey().equals("oauth_signature") && !e.getKey().equals("realm")) {
				pairs.add(encode(e.getKey()) + " " + encode(e.getValue()));
			}
		}
		// Sorted by name, then value: encoded text has no space, and a space sorts first.
		Collections.sort(pairs);
		// The base URL always uses http with the request's Host header, whereas Twitter's API is
		// served over https, so a client must sign the http form to pass this check.
		final String url = "http://" + exchange.getRequestHeaders().getFirst("Host").toLowerCase()
				+ exchange.getRequestURI().getRawPath();
		final String base = exchange.getRequestMethod() + "&" + encode(url) + "&"
				+ encode(String.join("&", pairs).replace(' ', '='));
		try {
			final Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec((encode(consumerSecret) + "&" + encode(tokenSecret))
					.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
			return Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String userXml(final HttpExchange exchange, final String[] account) {
		return "<user><screen_name>" + account[0] + "</screen_name><name>" + xml(account[2])
				+ "</name><profile_image_url>http://" + exchange.getRequestHeaders().getFirst("Host")
				+ "/twitter/pictures/" + account[0] + ".png</profile_image_url></user>";
	}

	private static void error(final HttpExchange exchange, final int status, final String path, final String text)
			throws IOException {
		send(exchange, status, "text/xml", ("<hash><request>" + path + "</request><error>" + text
				+ "</error></hash>").getBytes(StandardCharsets.UTF_8));
	}

	/** A 48x48 picture in a colour taken from the name, with its first letter. */
	private static byte[] picture(final String path) throws IOException {
		final String name = path.substring(path.lastIndexOf('/') + 1);
		final BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		final Graphics2D g = image.createGraphics();
		g.setColor(new Color(0x404040 | (name.hashCode() & 0x3f3f3f) << 1));
		g.fillRect(0, 0, 48, 48);
		g.setColor(Color.WHITE);
		g.drawString(name.substring(0, 1).toUpperCase(), 20, 30);
		g.dispose();
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** RFC 3986 percent-encoding, as OAuth requires. */
	private static String encode(final String text) {
		try {
			return URLEncoder.encode(text, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String decode(final String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String xml(final String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String randomHex() {
		final byte[] bytes = new byte[10];
		RANDOM.nextBytes(bytes);
		final StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
