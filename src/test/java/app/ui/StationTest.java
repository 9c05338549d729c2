/*
 * Runs three station flows in name order on one signed-in app against the radio stub. a creates a
 * station from a search; b lists, plays, renames and deletes it under my stations; c plays the top
 * trending station. a leaves exactly one station for the user, which b expects and removes again.
 * RadioServer.stationNames reads the stub's side, so each change is checked where it is stored,
 * not only on screen.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import stubs.RadioServer;

/** The station tests against the radio replacement: create from a search, my stations, trending. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StationTest {
	/**
	 * The signed-in user's e-mail, used to ask the stub for that user's stations.
	 */
	static final String ME = "demo@example.com";

	@BeforeClass
	public static void signIn() throws Exception {
		// the phone is in a zone in summer time (Berlin or Sydney, one of them is), so the played
		// times must count daylight saving
		final TimeZone berlin = TimeZone.getTimeZone("Europe/Berlin");
		TimeZone.setDefault(berlin.inDaylightTime(new Date()) ? berlin : TimeZone.getTimeZone("Australia/Sydney"));
		AppHarness.start();
		AppHarness.signIn();
	}

	@Test
	public void a_searchPickNameCreatesAndPlays() throws Exception {
		AppHarness.press("create_station");
		final MainScreen screen = AppHarness.waitFor(MainScreen.class);
		AppHarness.type(screen.searchField, "   ");
		AppHarness.press("search");
		Thread.sleep(500);
		// A blank query starts no search, so stations is still null after half a second.
		assertNull(screen.stations);

		// The surrounding spaces do not stop the search from finding Blue Harbour.
		AppHarness.type(screen.searchField, " blue ");
		AppHarness.press("search");
		AppHarness.waitUntil("results", () -> screen.stations != null && screen.stationList.getSelectedItem() != null);
		assertEquals("Blue Harbour", screen.stations[0].key);

		AppHarness.fire(screen.stationList);
		// The name prompt shows the artist's name; answering with a blank creates nothing, and the
		// stub still has no stations.
		answerPrompt("Blue Harbour", " ");
		Thread.sleep(500);
		assertEquals(0, RadioServer.stationNames(ME).size());

		AppHarness.fire(screen.stationList);
		answerPrompt("Blue Harbour", "Test Radio");
		final PlayerScreen player = AppHarness.waitFor(PlayerScreen.class);
		// The station is stored under the typed name and opens in the player on its first song.
		assertEquals(Arrays.asList("Test Radio"), RadioServer.stationNames(ME));
		assertEquals("Test Radio", PlayerScreen.getStation(player).name);
		assertEquals("Morning Tide", PlayerScreen.getStation(player).track.getTitle());
	}

	@Test
	public void b_myStationsPlaysRenamesAndDeletes() throws Exception {
		UiDispatcher.getInstance().callSerially(() -> Navigator.showMyStations());
		final MyStationsScreen screen = AppHarness.waitFor(MyStationsScreen.class);
		AppHarness.waitUntil("my station", () -> screen.itemList.size() == 1 && screen.list.getSelectedItem() != null);
		final TrackInfo station = screen.items[0];
		assertEquals("Test Radio", station.name);
		// artCache is keyed by the station's label; the row icon is ready once an entry appears.
		AppHarness.waitUntil("icon", () -> StationListRenderer.artCache.get(station.label) != null);
		// The third label of the first row is the played time; created seconds ago, it must read
		// now or second(s).
		final String played = rowTexts(screen).get(2);
		assertTrue(played, played.matches(Navigator.getString("played") + ": .*(now|second).*"));

		AppHarness.fire(screen.list);
		assertEquals("Test Radio", PlayerScreen.getStation(AppHarness.waitFor(PlayerScreen.class)).name);

		UiDispatcher.getInstance().callSerially(() -> Navigator.showMyStations());
		AppHarness.waitFor(MyStationsScreen.class);
		AppHarness.waitUntil("my station", () -> screen.itemList.size() == 1 && screen.list.getSelectedItem() != null);
		AppHarness.command("edit");
		// edit, then rename, opens a prompt that shows the current name.
		AppHarness.command("rename");
		answerPrompt("Test Radio", "Renamed Radio");
		AppHarness.waitUntil("rename", () -> "Renamed Radio".equals(screen.items[0].name));
		assertEquals(Arrays.asList("Renamed Radio"), RadioServer.stationNames(ME));

		AppHarness.waitFor(MyStationsScreen.class);
		AppHarness.fire(screen.list);
		// In edit mode, firing the list marks the row (loaded) instead of playing it; done then
		// asks to delete the marked stations.
		AppHarness.waitUntil("mark", () -> screen.items[0].loaded);
		AppHarness.command("done");
		AppHarness.waitForMessage("delete_selected_stations_confirmation");
		AppHarness.command("yes");
		AppHarness.waitUntil("delete", () -> screen.itemList.isEmpty());
		assertEquals(0, RadioServer.stationNames(ME).size());
	}

	@Test
	public void c_trendingListsMostPlayedAndPlaysOne() throws Exception {
		UiDispatcher.getInstance().callSerially(() -> Navigator.showTrending());
		final TrendingScreen screen = AppHarness.waitFor(TrendingScreen.class);
		// More than three entries are awaited so the first three can be checked in order of most
		// plays.
		AppHarness.waitUntil("trending", () -> screen.itemList.size() > 3 && screen.list.getSelectedItem() != null);
		assertEquals("Berlin Harbour", screen.items[0].name);
		assertEquals("New York Lagoon", screen.items[1].name);
		assertEquals("London Vale", screen.items[2].name);
		AppHarness.fire(screen.list);
		assertEquals("Berlin Harbour", PlayerScreen.getStation(AppHarness.waitFor(PlayerScreen.class)).name);
	}

	/** Waits for the text prompt showing the default text, types the answer and confirms. */
	static void answerPrompt(final String shown, final String answer) throws Exception {
		// The prompt is found by its field's current text, the default it shows.
		AppHarness.waitUntil("prompt", () -> AppHarness.find(AppHarness.current(), TextField.class, shown) != null);
		AppHarness.type(AppHarness.find(AppHarness.current(), TextField.class, shown), answer);
		AppHarness.command("done");
	}

	/** The label texts of the list's first row as its renderer draws it. */
	static List<String> rowTexts(final ListScreen screen) {
		final List<String> texts = new ArrayList<String>();
		// Rendering runs on the UI thread inside callSeriallyAndWait, so the list is filled before
		// it is returned.
		UiDispatcher.getInstance().callSeriallyAndWait(() -> {
			// Row 0 is rendered unselected; the row is a Container whose Labels are read in order.
			final Item row = screen.plainRenderer.renderItem(screen.list, screen.items[0], 0, false);
			for (final Label label : AppHarness.all((Container) row, Label.class)) {
				texts.add(label.getText());
			}
		});
		return texts;
	}
}
