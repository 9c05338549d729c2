package stubs;

import com.sun.net.httpserver.HttpServer;

/** Placeholder: filled in by its issue. */
final class TwitterServer {
	private TwitterServer() {
	}

	static void register(final HttpServer server) {
	}
}
