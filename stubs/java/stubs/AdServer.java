package stubs;

import com.sun.net.httpserver.HttpServer;

/** Placeholder: filled in by its issue. */
final class AdServer {
	private AdServer() {
	}

	static void register(final HttpServer server) {
	}
}
