/*
 * Runs as one ordered sequence on a single app start, so later tests depend on earlier state. The
 * setup stores a login and runs the start-up task so the location engine begins; the first test
 * browses and plays a nearby station, and the next two move the GPS position through the
 * gps.position property and watch what reaches the radio server.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Nearby stations with GPS: the JSR-179 stand-in reports the position of the gps.position
 * property; report-location is on (the default setting), so each fix is also sent to the server.
 * The engine starts with the start-up that finds a stored login (RadioStartTask).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NearbyGpsTest {
	@BeforeClass
	public static void signIn() throws Exception {
		// Set before the app starts so the position is in place when the location engine begins.
		System.setProperty("gps.position", "52.5200,13.4050");
		AppHarness.start();
		AppHarness.waitFor(SignInScreen.class);
		// the start-up with a stored login, which starts the location engine
		RecordStorage.saveLogin(new Profile("demo@example.com", "secret1"));
		// Runs on its own thread so the setup can wait for the main menu while the task works.
		new Thread(new RadioStartTask(Navigator.getMidlet())).start();
		AppHarness.waitFor(MainMenuScreen.class);
		assertTrue(LocationSupport.isEngineReady());
	}

	@Test
	public void a_listsTheStationsAroundThePositionAndPlaysOne() throws Exception {
		AppHarness.press("nearby_stations");
		final NearbyStationsScreen nearby = AppHarness.waitFor(NearbyStationsScreen.class);
		AppHarness.waitUntil("stations", () -> nearby.itemList.size() == 2);
		assertEquals("Berlin Harbour", ((TrackInfo) nearby.itemList.elementAt(0)).name);
		// With a position available, no city or address field is offered.
		assertNull(AppHarness.find(nearby, TextField.class, Navigator.getString("type_city_address") + ":"));

		final ChoiceList list = AppHarness.all(nearby, ChoiceList.class).get(0);
		// Fires only once the list has a selection; firing then opens the player.
		AppHarness.waitUntil("the list shown", () -> list.getSelectedItem() != null);
		AppHarness.fire(list);
		final PlayerScreen player = AppHarness.waitFor(PlayerScreen.class);
		AppHarness.waitUntil("playing", () -> PlayerScreen.getCurrentPlayer(player).player != null
				&& PlayerScreen.getCurrentPlayer(player).player.getState() == Player.STARTED);
	}

	@Test
	public void b_reportsEachFixToTheServer() throws Exception {
		AppHarness.waitUntil("the first fix reported", () -> stubs.RadioServer.lastLocation() != null);
		assertEquals(52.52, stubs.RadioServer.lastLocation()[0], 1e-9);

		System.setProperty("gps.position", "51.5074,-0.1278");
		// Changing the property alone brings a new fix; the server then holds the new longitude
		// and the local last coordinates follow.
		AppHarness.waitUntil("the new fix reported", () -> stubs.RadioServer.lastLocation()[0] == 51.5074);
		assertEquals(-0.1278, stubs.RadioServer.lastLocation()[1], 1e-9);
		assertEquals(51.5074, LocationSupport.lastCoordinates.getLatitude(), 1e-9);
	}

	@Test
	public void c_withReportLocationOffNothingIsSent() throws Exception {
		Navigator.setReportLocation(false);
		System.setProperty("gps.position", "48.8566,2.3522");
		AppHarness.waitUntil("the fix", () -> LocationSupport.lastCoordinates.getLatitude() == 48.8566);
		assertEquals(48.8566, RecordStorage.loadLocation().getLatitude(), 1e-9);
		// Waits a second so any report would have arrived; the server must still hold the latitude
		// from the previous test.
		Thread.sleep(1000);
		assertEquals(51.5074, stubs.RadioServer.lastLocation()[0], 1e-9);
	}
}
