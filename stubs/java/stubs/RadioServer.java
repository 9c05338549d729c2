package stubs;

import com.sun.net.httpserver.HttpServer;

/** Placeholder: filled in by its issue. */
final class RadioServer {
	private RadioServer() {
	}

	static void register(final HttpServer server) {
	}
}
