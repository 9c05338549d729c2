package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Small working replacement for the geocoding service (the app's unnamed.PlaceSearch), which
 * can't be had here. It answers place searches GET /geocoder/search?q=<city or address>[&total=n]
 * over the place list stubs/resources/places.txt, in the JSON that unnamed.ResponseParser reads.
 * A place matches when the query contains its name, or its name starts with the query (ignoring
 * case); no match gives resultCode FAILED. The app reaches it through its own X-Online-Host
 * setting, which sends the request for the geo host to this server.
 */
final class GeoServer {
	/** Half the side of the bounding box given with each place, in degrees. */
	private static final double BOX = 0.05;

	private static final List<String[]> PLACES = load();

	private GeoServer() {
	}

	static void register(final HttpServer server) {
		server.createContext("/geocoder/search", GeoServer::search);
	}

	private static List<String[]> load() {
		final List<String[]> places = new ArrayList<>();
		try (InputStream in = GeoServer.class.getResourceAsStream("/places.txt");
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			for (String line; (line = reader.readLine()) != null;) {
				if (!line.trim().isEmpty() && !line.startsWith("#")) {
					places.add(line.split("\\|"));
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("places.txt", e);
		}
		return places;
	}

	/** The places matching the query, in list order. */
	static List<String[]> find(final String query) {
		final String q = query.trim().toLowerCase(Locale.ROOT);
		final List<String[]> found = new ArrayList<>();
		for (final String[] place : PLACES) {
			final String name = place[0].toLowerCase(Locale.ROOT);
			if (!q.isEmpty() && (q.contains(name) || name.startsWith(q))) {
				found.add(place);
			}
		}
		return found;
	}

	private static void search(final HttpExchange exchange) throws IOException {
		final Map<String, String> form = StubServers.form(exchange);
		final String query = form.getOrDefault("q", "");
		final int total = form.containsKey("total") ? Integer.parseInt(form.get("total")) : Integer.MAX_VALUE;
		final List<String[]> found = find(query);
		final StringBuilder json = new StringBuilder();
		if (found.isEmpty()) {
			json.append("{\"resultCode\":\"FAILED\",\"resultDescription\":")
					.append(quote("no place matches " + query)).append(",\"resultsTotal\":0}");
		} else {
			json.append("{\"resultCode\":\"OK\",\"resultDescription\":\"\",\"resultsTotal\":")
					.append(found.size()).append(",\"results\":[");
			for (int i = 0; i < found.size() && i < total; i++) {
				final String[] p = found.get(i);
				final double lat = Double.parseDouble(p[1]);
				final double lon = Double.parseDouble(p[2]);
				json.append(i > 0 ? "," : "").append("{\"title\":").append(quote(p[0]))
						.append(",\"language\":\"eng\",\"location\":{\"position\":").append(point(lat, lon))
						.append(",\"boundingBox\":{\"topLeft\":").append(point(lat + BOX, lon - BOX))
						.append(",\"bottomRight\":").append(point(lat - BOX, lon + BOX))
						.append("}},\"address\":{\"country\":").append(quote(p[3]))
						.append(",\"countryCode\":").append(quote(p[4])).append(",\"city\":").append(quote(p[0]))
						.append("}}");
			}
			json.append("]}");
		}
		StubServers.send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static String point(final double lat, final double lon) {
		return "{\"latitude\":" + lat + ",\"longitude\":" + lon + "}";
	}

	private static String quote(final String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
