package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Starts the replacement and stand-in servers of stubs/ on one local HTTP port: the radio
 * service (/radio), the Twitter stand-in (/twitter), the ad stand-in (/ads) and the geocoder
 * replacement (the paths its requests use). Usage: StubServers [port], default 8080.
 */
public final class StubServers {
	private StubServers() {
	}

	/**
	 * Starts all servers on the given port (0 picks a free one) and returns the running server.
	 */
	public static HttpServer start(final int port) throws IOException {
		final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		RadioServer.register(server);
		TwitterServer.register(server);
		AdServer.register(server);
		GeoServer.register(server);
		server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		server.start();
		return server;
	}

	/** Sends the answer; an empty body is sent as none. */
	static void send(final HttpExchange exchange, final int code, final String type, final byte[] body)
			throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The form parameters of the request: those of its query and, for a POST, of its body. */
	static Map<String, String> form(final HttpExchange exchange) throws IOException {
		final Map<String, String> p = new HashMap<>();
		String text = exchange.getRequestURI().getRawQuery();
		if ("POST".equals(exchange.getRequestMethod())) {
			final ByteArrayOutputStream body = new ByteArrayOutputStream();
			final InputStream in = exchange.getRequestBody();
			final byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) > 0) {
				body.write(buffer, 0, n);
			}
			text = (text == null ? "" : text + "&") + new String(body.toByteArray(), StandardCharsets.UTF_8);
		}
		if (text != null) {
			for (String pair : text.split("&")) {
				final int eq = pair.indexOf('=');
				if (eq > 0) {
					p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return p;
	}

	public static void main(final String[] args) throws IOException {
		final int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		final HttpServer server = start(port);
		System.out.println("stub servers on http://127.0.0.1:" + server.getAddress().getPort());
	}
}
