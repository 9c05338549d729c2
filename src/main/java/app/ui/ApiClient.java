package app.ui;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.location.Coordinates;

/**
 * The client of the radio service named by the app property api-url (Navigator.getSession()
 * holds the one instance). Each call is a GET or POST with form parameters to a path below
 * api-url; the service answers with a small XML document, {@code <result status="...">} whose child
 * elements carry the data in their attributes. The session is the cookie that connection keeps.
 * Calls do not throw: an unreachable service reads as a failed call.
 */
public final class ApiClient {
	/**
	 * The channel to the service; it keeps the session.
	 */
	public final Connection connection;

	public ApiClient() {
		connection = new Connection(Navigator.getMidlet().getAppProperty("api-url"));
	}

	/**
	 * Signs out on the service. The result is not needed.
	 */
	public void logout() {
		call("account/logout", "", true);
	}

	/**
	 * Reports a usage event.
	 */
	public void trackEvent(final String category, final String action, final String label) {
		call("event", Connection.param("category", category) + "&" + Connection.param("action", action) + "&"
				+ Connection.param("label", label), true);
	}

	/**
	 * Signs in with the profile's e-mail and password.
	 * @return true when signed in
	 */
	public boolean loginWithProfile(final Profile profile) {
		return succeeded(call("account/login",
				Connection.param("email", profile.email) + "&" + Connection.param("password", profile.password), true));
	}

	/**
	 * Fills the profile's first name, last name and e-mail from the
	 * signed-in account.
	 * @return false if the service gave no profile
	 */
	public boolean loadUserProfile(final Profile profile) {
		final ItemList data = find(call("account/profile", "", false), "profile");
		if (data == null) {
			return false;
		}
		profile.firstName = value(data, "first");
		profile.lastName = value(data, "last");
		profile.email = value(data, "email");
		return true;
	}

	/**
	 * Signs in with the radio account linked to a Twitter account.
	 * @return false if no account is linked to it
	 */
	public boolean loginWithTwitter(final Account account) {
		return succeeded(call("account/twitter", Connection.param("twitter", account.screenName), true));
	}

	/**
	 * Links a Twitter account to the radio account of the e-mail and signs in with it.
	 * @return true when linked and signed in
	 */
	public boolean loginWithCredentials(final String email, final Account account) {
		return succeeded(call("account/link",
				Connection.param("email", email) + "&" + Connection.param("twitter", account.screenName), true));
	}

	/**
	 * Creates an account from the profile (first and last name, e-mail, password) and
	 * signs in with it.
	 * @return the service's status, "success" on success; null if it could not be reached
	 */
	public String createAccount(final Profile profile) {
		return parseStatus(connection.post(connection.encodeProfile(profile), false));
	}

	/**
	 * Asks the service to mail a password reset.
	 * @return false if no account has that e-mail
	 */
	public boolean resetPassword(final String email) {
		return succeeded(call("account/reset", Connection.param("email", email), true));
	}

	/**
	 * @return the signed-in user's stations, in the service's order; empty on failure
	 */
	public Vector getUserStations(final Profile profile) {
		return stations(call("stations/mine", "", false));
	}

	/**
	 * @param bounds left/right are latitudes, top/bottom longitudes
	 * @return the stations inside the bounds
	 */
	public Vector getNearbyStations(final Bounds bounds) {
		return stations(call("stations/nearby", "left=" + bounds.left + "&right=" + bounds.right + "&top="
				+ bounds.top + "&bottom=" + bounds.bottom, false));
	}

	/**
	 * @return the most played stations, most played first; empty on failure
	 */
	public Vector getTrendingStations() {
		return stations(call("stations/trending", "", false));
	}

	/**
	 * Searches artists by name.
	 * @return key = the artist's name, value = its id; null on failure
	 */
	public StringPair[] searchArtists(final String query, final int limit) {
		final Answer answer = call("search", Connection.param("q", query) + "&limit=" + limit, false);
		if (answer == null) {
			return null;
		}
		final Vector rows = rows(answer, "artist");
		final StringPair[] artists = new StringPair[rows.size()];
		for (int i = 0; i < artists.length; i++) {
			artists[i] = new StringPair();
			artists[i].key = value((ItemList) rows.elementAt(i), "name");
			artists[i].value = value((ItemList) rows.elementAt(i), "id");
		}
		return artists;
	}

	/**
	 * Creates a station named key from the artist whose id is value.
	 * @return the station with its first track, or null
	 */
	public TrackInfo createStation(final StringPair artist) {
		final Answer answer = call("stations/create",
				Connection.param("name", artist.key) + "&" + Connection.param("artist", artist.value), true);
		final ItemList data = find(answer, "station");
		if (data == null) {
			return null;
		}
		final TrackInfo station = station(data);
		final ItemList first = find(answer, "track");
		station.track = first == null ? null : track(first);
		return station;
	}

	/**
	 * @return true if the service renamed the station
	 */
	public boolean updateStation(final TrackInfo station, final String name) {
		return succeeded(call("stations/rename", "id=" + station.id + "&" + Connection.param("name", name), true));
	}

	/**
	 * @return true if the service deleted the station
	 */
	public boolean removeStation(final TrackInfo station) {
		return succeeded(call("stations/delete", "id=" + station.id, true));
	}

	/**
	 * Sends the user's position.
	 * @return true if the service took it
	 */
	public boolean updateLocation(final Coordinates point) {
		return succeeded(call("location", "lat=" + point.getLatitude() + "&lon=" + point.getLongitude(), true));
	}

	/**
	 * Shortens a URL for sharing.
	 * @return the short URL, or null
	 */
	public String shortenUrl(final String longUrl) {
		final ItemList data = find(call("shorten", Connection.param("url", longUrl), true), "short");
		return data == null ? null : value(data, "url");
	}

	/**
	 * Reports that the track was played; its duration field holds the station id.
	 * @return true if the service took it
	 */
	public boolean reportSongPlayed(final Track track) {
		return succeeded(call("played", "track=" + track.getId() + "&station=" + track.getDuration(), true));
	}

	/**
	 * @param first true to start the station from its beginning
	 * @return the station's next track; an empty Track if the service gave none
	 */
	public Track nextTrack(final TrackInfo station, final boolean first) {
		final ItemList data = find(call("stations/next", "id=" + station.id + "&first=" + first, false), "track");
		return data == null ? new Track() : track(data);
	}

	/**
	 * @param response an answer of the service
	 * @return its status, or null if it is none
	 */
	public static String parseStatus(final String response) {
		if (response == null) {
			return null;
		}
		try {
			return parse(new ByteArrayInputStream(response.getBytes("UTF-8"))).status;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * @param status a status of the service
	 * @return the key of the string that explains it, or null for none
	 */
	public static String getErrorMessage(final String status) {
		if ("email_taken".equals(status)) {
			return "email_taken_error";
		} else if ("invalid_email".equals(status)) {
			return "please_enter_valid_e-mail_address";
		} else if ("invalid_password".equals(status)) {
			return "password_invalid";
		}
		return null;
	}

	/**
	 * Sends one request and reads the answer.
	 * @return the answer, or null if the service could not be reached or gave no XML
	 */
	private Answer call(final String path, final String params, final boolean post) {
		try {
			final Connection response = connection.send(path, params, post);
			try {
				return parse(new RecordStorage(response).inputStream);
			} finally {
				response.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	private static Answer parse(final InputStream in) throws Exception {
		final Answer answer = new Answer();
		new StreamXmlParser().parse(in, answer);
		return answer;
	}

	private static boolean succeeded(final Answer answer) {
		return answer != null && "success".equals(answer.status);
	}

	/**
	 * @return the attributes of every element of the given name in the answer
	 */
	private static Vector rows(final Answer answer, final String name) {
		final Vector rows = new Vector();
		for (int i = 0; answer != null && i < answer.names.size(); i++) {
			if (name.equals(answer.names.elementAt(i))) {
				rows.addElement(answer.rows.elementAt(i));
			}
		}
		return rows;
	}

	private static ItemList find(final Answer answer, final String name) {
		final Vector rows = rows(answer, name);
		return rows.isEmpty() ? null : (ItemList) rows.elementAt(0);
	}

	private static Vector stations(final Answer answer) {
		final Vector rows = rows(answer, "station");
		for (int i = 0; i < rows.size(); i++) {
			rows.setElementAt(station((ItemList) rows.elementAt(i)), i);
		}
		return rows;
	}

	/**
	 * Reads a station: id, name, played (last played, GMT) and icon (URL, as label).
	 */
	private static TrackInfo station(final ItemList data) {
		final TrackInfo station = new TrackInfo();
		station.id = Integer.parseInt(value(data, "id"));
		station.name = value(data, "name");
		station.lastPlayed = value(data, "played");
		station.label = value(data, "icon");
		return station;
	}

	/**
	 * Reads a track: id, title, artist, album, length ("m:s"), art and audio URLs.
	 */
	private static Track track(final ItemList data) {
		final Track track = new Track();
		track.setId(Integer.parseInt(value(data, "id")));
		track.setTitle(value(data, "title"));
		track.setArtist(value(data, "artist"));
		track.setAlbum(value(data, "album"));
		track.setTimestamp(value(data, "length"));
		track.setArtworkUrl(value(data, "art"));
		track.setStreamUrl(value(data, "audio"));
		return track;
	}

	/**
	 * @return the value of the named attribute, or null
	 */
	private static String value(final ItemList data, final String name) {
		for (int i = 0; i < data.items.size(); i++) {
			final StringPair pair = (StringPair) data.items.elementAt(i);
			if (name.equals(pair.key)) {
				return pair.value;
			}
		}
		return null;
	}

	/**
	 * Collects an answer: the root's status and the name and attributes of every element below it.
	 */
	private static final class Answer extends PathHandler {
		String status;
		final Vector names = new Vector();
		final Vector rows = new Vector();

		public void onStartElement(final String uri, final String name, final String qname, final ItemList atts) {
			if (path.length() == 0) {
				status = value(atts, "status");
			} else {
				names.addElement(name.toLowerCase());
				rows.addElement(atts);
			}
			super.onStartElement(uri, name, qname, atts);
		}
	}
}
