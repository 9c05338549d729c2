package stubs;

import java.io.IOException;
import java.net.InetSocketAddress;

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

	public static void main(final String[] args) throws IOException {
		final int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		final HttpServer server = start(port);
		System.out.println("stub servers on http://127.0.0.1:" + server.getAddress().getPort());
	}
}
