package stubs;

import com.sun.net.httpserver.HttpServer;

/** Placeholder: filled in by its issue. */
final class GeoServer {
	private GeoServer() {
	}

	static void register(final HttpServer server) {
	}
}
