/*
 * Serves an in-memory radio service under /radio: register resets all static state and reloads
 * artists, tracks, stations and accounts from radio-data.txt before adding the handler. handle
 * sends /audio/, /art/ and /icon/ requests to generated WAV and PNG data, turns /s/ codes (base-36
 * indexes into shortUrls) into 302 redirects, and otherwise reads the form and the "sid" cookie
 * and wraps answer's status and elements in an XML result. answer handles account, search,
 * short-link and station requests first; any other path needs the account whose session the cookie
 * names. The maps and counters are static and used under the class lock.
 */
package stubs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import static stubs.StubServers.send;

/**
 * Small working replacement of the radio service (app property api-url), so the app can run and
 * be tested here. Real logic, state in memory, over stubs/resources/radio-data.txt (artists,
 * tracks, stations with coordinates, accounts). The protocol is the project's own: GET or POST
 * with form parameters below /radio; answers are {@code <result status="...">} with child elements
 * whose attributes carry the data (see app.ui.ApiClient). The session is the cookie "sid".
 * Audio is a generated WAV (8 kHz mono tone, exactly the track's length), art a generated PNG.
 */
public final class RadioServer {
	static final class Track {
		int id;
		int artist;
		String title;
		String album;
		int seconds;
	}

	static final class Station {
		int id;
		String name;
		int artist;
		double lat = Double.NaN;
		double lon = Double.NaN;
		int plays;
		long played;
		String owner;
		int cursor;
	}

	static final class Account {
		String email;
		String password;
		String first;
		String last;
		String twitter;
		double[] location;
		int resets;
	}

	private static final Map<Integer, String> artists = new LinkedHashMap<>();
	private static final Map<Integer, Track> tracks = new LinkedHashMap<>();
	private static final Map<Integer, Station> stations = new LinkedHashMap<>();
	private static final Map<String, Account> accounts = new HashMap<>();
	private static final Map<String, String> sessions = new HashMap<>();
	private static final List<String> shortUrls = new ArrayList<>();
	private static double[] lastLocation;
	private static int nextStation;

	private RadioServer() {
	}

	static void register(final HttpServer server) {
		load();
		server.createContext("/radio", exchange -> {
			try {
				handle(exchange);
			} catch (RuntimeException e) {
				e.printStackTrace();
				send(exchange, 500, "text/plain", new byte[0]);
			}
		});
	}

	/** @return the last position a user reported, {lat, lon}, or null */
	public static synchronized double[] lastLocation() {
		return lastLocation;
	}

	/** @return the names of the stations of the account, in creation order */
	public static synchronized List<String> stationNames(final String email) {
		final List<String> names = new ArrayList<>();
		for (Station s : stations.values()) {
			if (email.equals(s.owner)) {
				names.add(s.name);
			}
		}
		return names;
	}

	/** @return how many password resets the account asked for */
	public static synchronized int resets(final String email) {
		return accounts.containsKey(email) ? accounts.get(email).resets : 0;
	}

	private static synchronized void load() {
		artists.clear();
		tracks.clear();
		stations.clear();
		accounts.clear();
		sessions.clear();
		shortUrls.clear();
		lastLocation = null;
		final long now = System.currentTimeMillis();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				RadioServer.class.getResourceAsStream("/radio-data.txt"), StandardCharsets.UTF_8))) {
			String line;
			while ((line = in.readLine()) != null) {
				final String[] f = line.split("\\|");
				if (line.startsWith("artist|")) {
					artists.put(Integer.parseInt(f[1]), f[2]);
				} else if (line.startsWith("track|")) {
					final Track t = new Track();
					t.id = Integer.parseInt(f[1]);
					t.artist = Integer.parseInt(f[2]);
					t.title = f[3];
					t.album = f[4];
					final String[] ms = f[5].split(":");
					t.seconds = Integer.parseInt(ms[0]) * 60 + Integer.parseInt(ms[1]);
					tracks.put(t.id, t);
				} else if (line.startsWith("station|")) {
					final Station s = new Station();
					s.id = Integer.parseInt(f[1]);
					s.name = f[2];
					s.artist = Integer.parseInt(f[3]);
					s.lat = Double.parseDouble(f[4]);
					s.lon = Double.parseDouble(f[5]);
					s.plays = Integer.parseInt(f[6]);
					s.played = now - Long.parseLong(f[7]) * 60000L;
					stations.put(s.id, s);
					nextStation = Math.max(nextStation, s.id);
				} else if (line.startsWith("account|")) {
					final Account a = new Account();
					a.email = f[1];
					a.password = f[2];
					a.first = f[3];
					a.last = f[4];
					accounts.put(a.email, a);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void handle(final HttpExchange ex) throws IOException {
		final String path = ex.getRequestURI().getPath().substring("/radio".length());
		final String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/radio/";
		if (path.startsWith("/audio/") || path.startsWith("/art/") || path.startsWith("/icon/")) {
			final int id = Integer.parseInt(path.replaceAll("\\D", ""));
			final Track track;
			synchronized (RadioServer.class) {
				track = path.startsWith("/icon/") ? firstTrack(stations.get(id)) : tracks.get(id);
			}
			if (track == null) {
				send(ex, 404, "text/plain", new byte[0]);
			} else if (path.startsWith("/audio/")) {
				send(ex, 200, "audio/x-wav", wav(track));
			} else {
				send(ex, 200, "image/png", png(track, path.startsWith("/art/") ? 120 : 40));
			}
			return;
		}
		if (path.startsWith("/s/")) {
			final int code = Integer.parseInt(path.substring(3), 36);
			synchronized (RadioServer.class) {
				if (code >= shortUrls.size()) {
					send(ex, 404, "text/plain", new byte[0]);
					return;
				}
				ex.getResponseHeaders().set("Location", shortUrls.get(code));
			}
			send(ex, 302, "text/plain", new byte[0]);
			return;
		}
		final Map<String, String> p = StubServers.form(ex);
		final String cookie = ex.getRequestHeaders().getFirst("Cookie");
		final StringBuilder body = new StringBuilder();
		final String status;
		synchronized (RadioServer.class) {
			final String sid = cookie == null ? null : cookie.replaceAll(".*sid=([^;]*).*", "$1");
			final Account me = sid == null ? null : accounts.get(sessions.get(sid));
			status = answer(ex, path, p, me, base, body);
		}
		send(ex, 200, "text/xml; charset=UTF-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<result status=\""
				+ status + "\">" + body + "</result>\n").getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Does what the request asks, appends the answer's elements to out.
	 * @return the status
	 */
	private static String answer(final HttpExchange ex, final String path, final Map<String, String> p,
			final Account me, final String base, final StringBuilder out) {
		switch (path) {
		case "/account/create": {
			final String problem = check(p, null);
			if (problem != null) {
				return problem;
			}
			final Account a = new Account();
			a.email = p.get("email");
			a.password = p.get("password");
			a.first = p.get("first");
			a.last = p.get("last");
			accounts.put(a.email, a);
			return signIn(ex, a);
		}
		case "/account/login": {
			final Account a = accounts.get(p.get("email"));
			return a != null && a.password.equals(p.get("password")) ? signIn(ex, a) : "bad_login";
		}
		case "/account/twitter":
			for (Account a : accounts.values()) {
				if (a.twitter != null && a.twitter.equals(p.get("twitter"))) {
					return signIn(ex, a);
				}
			}
			return "unknown_account";
		case "/account/link": {
			final Account a = accounts.get(p.get("email"));
			if (a == null || isBlank(p.get("twitter"))) {
				return "unknown_account";
			}
			a.twitter = p.get("twitter");
			return signIn(ex, a);
		}
		case "/account/reset": {
			final Account a = accounts.get(p.get("email"));
			if (a == null) {
				return "unknown_account";
			}
			a.resets++;
			return "success";
		}
		case "/account/logout":
			sessions.values().remove(me == null ? "" : me.email);
			return "success";
		case "/search": {
			final String q = p.getOrDefault("q", "").trim().toLowerCase();
			int limit = Integer.parseInt(p.getOrDefault("limit", "20"));
			for (Map.Entry<Integer, String> e : artists.entrySet()) {
				if (limit > 0 && e.getValue().toLowerCase().contains(q)) {
					out.append("<artist id=\"").append(e.getKey()).append("\" name=\"").append(xml(e.getValue()))
							.append("\"/>");
					limit--;
				}
			}
			return "success";
		}
		case "/event":
			return "success";
		case "/shorten": {
			final String url = p.get("url");
			if (isBlank(url)) {
				return "invalid_url";
			}
			if (!shortUrls.contains(url)) {
				shortUrls.add(url);
			}
			out.append("<short url=\"").append(base).append("s/")
					.append(Integer.toString(shortUrls.indexOf(url), 36)).append("\"/>");
			return "success";
		}
		case "/stations/trending": {
			final List<Station> all = new ArrayList<>(stations.values());
			all.sort((a, b) -> b.plays != a.plays ? b.plays - a.plays : a.id - b.id);
			for (Station s : all.subList(0, Math.min(20, all.size()))) {
				station(out, s, base);
			}
			return "success";
		}
		case "/stations/nearby": {
			final double left = num(p, "left");
			final double right = num(p, "right");
			final double top = num(p, "top");
			final double bottom = num(p, "bottom");
			for (Station s : stations.values()) {
				// left/right bound the latitude, top/bottom the longitude (NearbyStationsScreen)
				if (s.lat >= Math.min(left, right) && s.lat <= Math.max(left, right)
						&& s.lon >= Math.min(top, bottom) && s.lon <= Math.max(top, bottom)) {
					station(out, s, base);
				}
			}
			return "success";
		}
		case "/stations/next": {
			final Station s = stations.get((int) num(p, "id"));
			if (s == null) {
				return "unknown_station";
			}
			if ("true".equals(p.get("first"))) {
				s.cursor = 0;
			}
			track(out, next(s), base);
			return "success";
		}
		case "/played": {
			final Station s = stations.get((int) num(p, "station"));
			if (s == null || !tracks.containsKey((int) num(p, "track"))) {
				return "unknown_station";
			}
			s.plays++;
			s.played = System.currentTimeMillis();
			return "success";
		}
		default:
			break;
		}
		if (me == null) {
			return "not_signed_in";
		}
		switch (path) {
		case "/account/profile":
			out.append("<profile first=\"").append(xml(me.first)).append("\" last=\"").append(xml(me.last))
					.append("\" email=\"").append(xml(me.email)).append("\"/>");
			return "success";
		case "/account/update": {
			final String problem = check(p, me);
			if (problem != null) {
				return problem;
			}
			accounts.remove(me.email);
			for (Station s : stations.values()) {
				if (me.email.equals(s.owner)) {
					s.owner = p.get("email");
				}
			}
			sessions.replaceAll((k, v) -> v.equals(me.email) ? p.get("email") : v);
			me.email = p.get("email");
			me.first = p.get("first");
			me.last = p.get("last");
			me.password = p.get("password");
			accounts.put(me.email, me);
			return "success";
		}
		case "/location":
			me.location = new double[] {num(p, "lat"), num(p, "lon")};
			lastLocation = me.location;
			return "success";
		case "/stations/mine":
			for (Station s : stations.values()) {
				if (me.email.equals(s.owner)) {
					station(out, s, base);
				}
			}
			return "success";
		case "/stations/create": {
			final String name = p.get("name");
			final int artist = (int) num(p, "artist");
			if (isBlank(name) || !artists.containsKey(artist)) {
				return isBlank(name) ? "invalid_name" : "unknown_artist";
			}
			final Station s = new Station();
			s.id = ++nextStation;
			s.name = name.trim();
			s.artist = artist;
			s.owner = me.email;
			s.played = System.currentTimeMillis();
			if (me.location != null) {
				s.lat = me.location[0];
				s.lon = me.location[1];
			}
			stations.put(s.id, s);
			station(out, s, base);
			track(out, next(s), base);
			return "success";
		}
		case "/stations/rename":
		case "/stations/delete": {
			final Station s = stations.get((int) num(p, "id"));
			if (s == null || !me.email.equals(s.owner)) {
				return "unknown_station";
			}
			if (path.endsWith("delete")) {
				stations.remove(s.id);
			} else if (isBlank(p.get("name"))) {
				return "invalid_name";
			} else {
				s.name = p.get("name").trim();
			}
			return "success";
		}
		default:
			return "unknown_request";
		}
	}

	/**
	 * Checks a profile form (the app stores the password it sends, so updates carry one too).
	 * @param me the account being updated, null for a new one
	 */
	private static String check(final Map<String, String> p, final Account me) {
		final String email = p.getOrDefault("email", "");
		final String password = p.getOrDefault("password", "");
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			return "invalid_email";
		}
		if (accounts.containsKey(email) && accounts.get(email) != me) {
			return "email_taken";
		}
		if (password.trim().length() < 6) {
			return "invalid_password";
		}
		return null;
	}

	private static String signIn(final HttpExchange ex, final Account a) {
		final String sid = UUID.randomUUID().toString();
		sessions.put(sid, a.email);
		ex.getResponseHeaders().add("Set-Cookie", "sid=" + sid + "; Path=/radio");
		return "success";
	}

	/** @return the station's next track: its artist's tracks in turn */
	private static Track next(final Station s) {
		final List<Track> list = new ArrayList<>();
		for (Track t : tracks.values()) {
			if (t.artist == s.artist) {
				list.add(t);
			}
		}
		s.played = System.currentTimeMillis();
		return list.get(s.cursor++ % list.size());
	}

	private static Track firstTrack(final Station s) {
		if (s != null) {
			for (Track t : tracks.values()) {
				if (t.artist == s.artist) {
					return t;
				}
			}
		}
		return null;
	}

	private static void station(final StringBuilder out, final Station s, final String base) {
		final SimpleDateFormat gmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
		out.append("<station id=\"").append(s.id).append("\" name=\"").append(xml(s.name)).append("\" played=\"")
				.append(gmt.format(new Date(s.played))).append("\" plays=\"").append(s.plays).append("\" icon=\"")
				.append(base).append("icon/").append(s.id).append(".png\"/>");
	}

	private static void track(final StringBuilder out, final Track t, final String base) {
		out.append("<track id=\"").append(t.id).append("\" title=\"").append(xml(t.title)).append("\" artist=\"")
				.append(xml(artists.get(t.artist))).append("\" album=\"").append(xml(t.album)).append("\" length=\"")
				.append(String.format("%d:%02d", t.seconds / 60, t.seconds % 60)).append("\" art=\"").append(base)
				.append("art/").append(t.id).append(".png\" audio=\"").append(base).append("audio/").append(t.id)
				.append(".wav\"/>");
	}

	/** A tone of the track's own pitch, 8 kHz, 8-bit mono PCM, exactly the track's length. */
	static byte[] wav(final Track t) {
		final int rate = 8000;
		final int n = rate * t.seconds;
		final ByteArrayOutputStream out = new ByteArrayOutputStream(44 + n);
		out.write('R'); out.write('I'); out.write('F'); out.write('F');
		writeLittleEndian(out, 36 + n, 4);
		out.write('W'); out.write('A'); out.write('V'); out.write('E');
		out.write('f'); out.write('m'); out.write('t'); out.write(' ');
		writeLittleEndian(out, 16, 4);
		writeLittleEndian(out, 1, 2); // PCM
		writeLittleEndian(out, 1, 2); // mono
		writeLittleEndian(out, rate, 4);
		writeLittleEndian(out, rate, 4); // bytes per second
		writeLittleEndian(out, 1, 2); // block align
		writeLittleEndian(out, 8, 2); // bits per sample
		out.write('d'); out.write('a'); out.write('t'); out.write('a');
		writeLittleEndian(out, n, 4);
		final double step = 2 * Math.PI * (200 + 40 * t.id) / rate;
		for (int i = 0; i < n; i++) {
			out.write(128 + (int) (40 * Math.sin(step * i)));
		}
		return out.toByteArray();
	}

	private static void writeLittleEndian(final ByteArrayOutputStream out, final int value, final int bytes) {
		for (int i = 0; i < bytes; i++) {
			out.write(value >> (8 * i));
		}
	}

	/** A square picture in the track's own colour with a lighter disc. */
	private static byte[] png(final Track t, final int size) throws IOException {
		final BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		final Graphics2D g = image.createGraphics();
		final Color colour = Color.getHSBColor(t.id * 0.13f, 0.6f, 0.8f);
		g.setColor(colour);
		g.fillRect(0, 0, size, size);
		g.setColor(colour.brighter().brighter());
		g.fillOval(size / 4, size / 4, size / 2, size / 2);
		g.dispose();
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static double num(final Map<String, String> p, final String name) {
		try {
			return Double.parseDouble(p.get(name));
		} catch (RuntimeException e) {
			return Double.NaN;
		}
	}

	private static boolean isBlank(final String text) {
		return text == null || text.trim().isEmpty();
	}

	private static String xml(final String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}
}
