/*
 * Drives the nearby-stations flow through AppHarness on one signed-in app, with the tests running
 * in name order so each starts on the screen the previous one left. Test a cancels the address
 * prompt back to the main menu. Test b answers with an unknown place, closes the error and keeps
 * the screen with an empty list. Tests c and d use that screen's enter_location command to geocode
 * two places, then check the first listed station and the coordinates RecordStorage keeps. The
 * static nearby field is shared between b and the firstStation helper.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import javax.microedition.location.Coordinates;
import javax.microedition.location.LocationException;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Nearby stations without GPS (no gps.position): the screen asks for a city or address, geocodes it
 * through the geocoder replacement and lists the radio stub's stations there. The tests run in order
 * on one app.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NearbyTest {
	/**
	 * Set by b and by firstStation; c and d rely on b having left the nearby screen open, since
	 * they begin with its enter_location command.
	 */
	static NearbyStationsScreen nearby;

	@BeforeClass
	public static void signIn() throws Exception {
		AppHarness.start();
		AppHarness.signIn();
	}

	@Test
	public void a_asksForAPlaceAndCancelGoesBack() throws Exception {
		AppHarness.press("nearby_stations");
		waitForPrompt();
		AppHarness.command("cancel");
		AppHarness.waitFor(MainMenuScreen.class);
	}

	@Test
	public void a_withoutAProviderTheLocationEngineSaysSo() {
		// With no GPS position configured, building the provider must throw LocationException; no
		// screen is touched, so this test's place in the order does not matter.
		assertThrows(LocationException.class, () -> new DelegatingLocationProvider());
	}

	@Test
	public void b_unknownPlaceIsReported() throws Exception {
		AppHarness.press("nearby_stations");
		answerPrompt("Atlantis");
		AppHarness.ok("unable_determine_location");
		nearby = AppHarness.waitFor(NearbyStationsScreen.class);
		// The failed lookup leaves the nearby screen shown with nothing listed, which c builds on.
		assertTrue(nearby.itemList.isEmpty());
	}

	@Test
	public void c_typedCityIsGeocodedStoredAndListed() throws Exception {
		AppHarness.command("enter_location");
		answerPrompt("Rue de Rivoli, Paris");
		assertEquals("Paris Meadow", firstStation());
		final Coordinates stored = RecordStorage.loadLocation();
		// The 1e-9 tolerance means the stored coordinates must equal the geocoder's figures, not
		// merely be near them.
		assertEquals(48.8566, stored.getLatitude(), 1e-9);
		assertEquals(2.3522, stored.getLongitude(), 1e-9);
	}

	@Test
	public void d_enterLocationAsksAgainAndReloads() throws Exception {
		AppHarness.command("enter_location");
		answerPrompt("london");
		assertEquals("London Vale", firstStation());
		assertEquals(51.5074, RecordStorage.loadLocation().getLatitude(), 1e-9);
	}


	static void waitForPrompt() throws Exception {
		final String text = Navigator.getString("type_city_address") + ":";
		// The label is the localized type_city_address string plus a colon, so the prompt is found
		// whatever the language.
		AppHarness.waitUntil("the address prompt", () -> AppHarness.find(AppHarness.current(), TextField.class, text) != null);
	}

	static void answerPrompt(final String answer) throws Exception {
		waitForPrompt();
		// The answer goes into the second TextField of the current screen (index 1), not the one
		// matched as the label.
		AppHarness.type(AppHarness.all(AppHarness.current(), TextField.class).get(1), answer);
		AppHarness.command("done");
	}

	/** Waits for the list of the nearby screen to show the stations and returns the first name. */
	static String firstStation() throws Exception {
		nearby = AppHarness.waitFor(NearbyStationsScreen.class);
		// Requires the nearby screen to be the one shown and its list filled, so a dialog on top
		// or a list still loading does not pass.
		AppHarness.waitUntil("stations", () -> AppHarness.current() == nearby && !nearby.itemList.isEmpty());
		// List items are TrackInfo; the first one's name is what the tests compare.
		return ((TrackInfo) nearby.itemList.elementAt(0)).name;
	}
}
