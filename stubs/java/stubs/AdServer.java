package stubs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import static stubs.StubServers.send;

/**
 * Plain stand-in for the ad service. GET /ads answers every ad
 * request with one ad in the format app.ui.AdParams reads: the click url on the first line, then
 * a generated PNG banner. Each request is numbered (click url /ads/click?ad=N, N in the image), so
 * a refresh is visible. /ads/click answers a small page. While {@link #failing} is set (or the
 * request has fail=1) the ad request answers 503, so the app keeps its default banner.
 */
public final class AdServer {
	/** Set by tests: ad requests fail while true. */
	public static volatile boolean failing;
	private static int requests;

	private AdServer() {
	}

	/** Number of ad requests so far (failed ones too). */
	public static synchronized int requests() {
		return requests;
	}

	static void register(final HttpServer server) {
		server.createContext("/ads", AdServer::handle);
	}

	private static void handle(final HttpExchange exchange) throws IOException {
		final String path = exchange.getRequestURI().getPath();
		final String query = exchange.getRequestURI().getRawQuery();
		if (path.startsWith("/ads/click")) {
			send(exchange, 200, "text/html", ("<html><body>Ad " + query + "</body></html>")
					.getBytes(StandardCharsets.UTF_8));
			return;
		}
		final int n;
		synchronized (AdServer.class) {
			n = ++requests;
		}
		if (failing || (query != null && query.contains("fail=1"))) {
			send(exchange, 503, "text/plain", "no ad".getBytes(StandardCharsets.UTF_8));
			return;
		}
		final String host = exchange.getRequestHeaders().getFirst("Host");
		final String click = "http://" + (host != null ? host : "localhost:8080") + "/ads/click?ad=" + n;
		final ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write((click + "\n").getBytes(StandardCharsets.US_ASCII));
		ImageIO.write(banner(n), "png", body);
		send(exchange, 200, "application/octet-stream", body.toByteArray());
	}

	/** A 200x40 banner; the ad number shows as white squares (no fonts needed). */
	private static BufferedImage banner(final int n) {
		final BufferedImage image = new BufferedImage(200, 40, BufferedImage.TYPE_INT_RGB);
		final Graphics2D g = image.createGraphics();
		g.setColor(new Color(0x2060A0 + n * 0x101010 & 0xFFFFFF));
		g.fillRect(0, 0, 200, 40);
		g.setColor(Color.WHITE);
		for (int i = 0; i < n % 10 + 1; i++) {
			g.fillRect(10 + i * 18, 14, 12, 12);
		}
		g.dispose();
		return image;
	}
}
