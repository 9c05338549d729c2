/*
 * Opens the player once in openPlayer by choosing the first trending station, then runs the tests
 * in name order on that one PlayerScreen, each starting where the last left the song. The song
 * goes from playing to paused and resumed, then the volume changes, then it moves to the second
 * song and to the third after a skip. player() and volume() read the current PlayerHolder's media
 * Player and VolumeControl. enabled and field read private widget fields by reflection, and
 * tapButton waits for a button to be enabled before firing it. plays reads the count from the
 * stub's trending XML, so d can check that a finished song is reported once.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The player against the radio stub (WAVs of 3-5 s): a station chosen from the trending list
 * plays "Berlin Harbour" (Morning Tide 0:04, Salt Roads 0:03, Harbour Lights 0:05, in turn).
 * The tests run in name order on one player.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayerTest {
	static PlayerScreen player;
	/**
	 * Read before the station is chosen, so d can compare once the first song has ended.
	 */
	static int playsBefore;
	/**
	 * Captured in the same UI-thread call that opens the player, before any later UI event can
	 * enable the controls.
	 */
	static boolean controlsOffAtOpen;

	@BeforeClass
	public static void openPlayer() throws Exception {
		AppHarness.start();
		AppHarness.signIn();
		AppHarness.press("trending_stations");
		final TrendingScreen trending = AppHarness.waitFor(TrendingScreen.class);
		final ChoiceList list = AppHarness.all(trending, ChoiceList.class).get(0);
		AppHarness.waitUntil("stations", () -> list.getSelectedItem() != null);
		playsBefore = plays("Berlin Harbour");
		// choose the station; the player opens on the UI thread, its controls off
		UiDispatcher.getInstance().callSeriallyAndWait(() -> {
			// Firing inside callSeriallyAndWait lets current() and the button states be read
			// before the UI thread handles anything else.
			list.fire();
			player = (PlayerScreen) AppHarness.current();
			controlsOffAtOpen = !enabled(PlayerScreen.getPauseButton(player)) && !enabled(PlayerScreen.getVolumeUpButton(player))
					&& !enabled(PlayerScreen.getVolumeDownButton(player)) && !enabled(PlayerScreen.getMuteButton(player))
					&& !enabled(PlayerScreen.getSkipButton(player));
		});
	}

	@Test
	public void a_choosingAStationPlaysItWithControlsDisabledUntilItPlays() throws Exception {
		assertTrue(controlsOffAtOpen);
		// until the song plays they stay off
		while (!playing()) {
			final boolean on = enabled(PlayerScreen.getPauseButton(player)) || enabled(PlayerScreen.getVolumeUpButton(player))
					|| enabled(PlayerScreen.getMuteButton(player));
			// playing() is asked again after the buttons are read, so a start between the loop
			// test and those reads is not counted as a failure.
			assertFalse(on && !playing());
			Thread.sleep(5);
		}
		waitForTrack("Morning Tide");
		// the progress counts: 00:01 elapsed and -00:02 remaining a second in
		AppHarness.waitUntil("a second", () -> "00:01".equals(PlayerScreen.getElapsedLabel(player).getText())
				&& "-00:02".equals(PlayerScreen.getRemainingLabel(player).getText()));
		// A second into the 4-second song the bar must be at 25 percent or more; percent is a
		// private field read by reflection.
		assertTrue(field(ProgressBar.class, "percent", PlayerScreen.getProgressBar(player)) >= 25);
		AppHarness.waitUntil("controls", () -> enabled(PlayerScreen.getPauseButton(player))
				&& enabled(PlayerScreen.getVolumeDownButton(player)) && enabled(PlayerScreen.getMuteButton(player)));
		assertNotNull(AppHarness.find(player, TextField.class, "Station: Berlin Harbour"));
		AppHarness.waitUntil("title", () -> AppHarness.find(player, Label.class, "Morning Tide by Blue Harbour") != null);
		// the album art replaces the default art
		AppHarness.waitUntil("art", () -> PlayerScreen.getArtLabel(player).icon != PlayerScreen.chooseArt(player, null));
	}

	@Test
	public void b_pauseStopsTheSongAndResumeGoesOn() throws Exception {
		tapButton(PlayerScreen.getPauseButton(player));
		// Pausing leaves the Player PREFETCHED rather than closing it, and its media time must
		// stay put over 300 ms.
		AppHarness.waitUntil("paused", () -> player().getState() == Player.PREFETCHED);
		final long at = player().getMediaTime();
		Thread.sleep(300);
		assertEquals(at, player().getMediaTime());
		tapButton(PlayerScreen.getPauseButton(player));
		AppHarness.waitUntil("playing again", () -> player().getState() == Player.STARTED);
	}

	@Test
	public void c_volumeStepsByFiveAndMuteToggles() throws Exception {
		// The level starts at 50 and each tap moves it by 5: up once to 55, down twice to 45.
		assertEquals(50, volume());
		tapButton(PlayerScreen.getVolumeUpButton(player));
		AppHarness.waitUntil("55", () -> volume() == 55);
		tapButton(PlayerScreen.getVolumeDownButton(player));
		tapButton(PlayerScreen.getVolumeDownButton(player));
		AppHarness.waitUntil("45", () -> volume() == 45);
		tapButton(PlayerScreen.getMuteButton(player));
		AppHarness.waitUntil("muted", () -> PlayerScreen.getCurrentPlayer(player).volumeControl.isMuted());
		tapButton(PlayerScreen.getMuteButton(player));
		AppHarness.waitUntil("unmuted", () -> !PlayerScreen.getCurrentPlayer(player).volumeControl.isMuted());
	}

	@Test
	public void d_theNextSongPlaysAtTheEndAndThePlayIsReportedOnce() throws Exception {
		waitForTrack("Salt Roads");
		// Salt Roads playing means Morning Tide finished, and the stub's count must have risen by
		// exactly one.
		assertEquals(playsBefore + 1, plays("Berlin Harbour"));
	}

	@Test
	public void e_skipGoesToTheSongNamedUpNext() throws Exception {
		// Skip is only usable once the next holder has a track loaded ahead of time.
		AppHarness.waitUntil("the next song", () -> enabled(PlayerScreen.getSkipButton(player))
				&& PlayerScreen.getNextPlayer(player).track != null);
		final Track next = PlayerScreen.getNextPlayer(player).track;
		assertEquals("Up next: " + next.getArtist(), PlayerScreen.getStatusLabelSecondary(player).getText());
		// left is in microseconds, the unit of the Player's media time.
		final long left = PlayerScreen.getCurrentPlayer(player).track.getTimestamp() - player().getMediaTime();
		final long skipped = System.currentTimeMillis();
		tapButton(PlayerScreen.getSkipButton(player));
		waitForTrack("Harbour Lights");
		// it came before the skipped song's end
		assertTrue(next == PlayerScreen.getCurrentPlayer(player).track);
		// Elapsed milliseconds times 1000 are microseconds, compared with the time that was left
		// in the skipped song.
		assertTrue((System.currentTimeMillis() - skipped) * 1000 < left);
	}

	@Test
	public void f_backLeavesThePlayerAndThePlayerCommandReturns() throws Exception {
		AppHarness.command("back");
		AppHarness.waitFor(TrendingScreen.class);
		AppHarness.command("player");
		// The player command must bring back the same PlayerScreen instance, not build a new one.
		assertTrue(player == AppHarness.waitFor(PlayerScreen.class));
	}

	@Test
	public void g_aSongThatCannotBeOpenedIsReported() throws Exception {
		final TrackInfo station = new TrackInfo();
		station.id = 1;
		station.name = "Lost Harbour";
		station.track = new Track();
		station.track.setStreamUrl(AppHarness.baseUrl() + "/radio/audio/999.wav");
		// showPlayer runs on the UI thread; callSerially does not wait, so the error dialog is
		// awaited next.
		UiDispatcher.getInstance().callSerially(() -> Navigator.showPlayer(station));
		AppHarness.ok("error_occurred");
		// After the error is closed, the player screen stays shown.
		AppHarness.waitFor(PlayerScreen.class);
	}

	static boolean playing() {
		return player() != null && player().getState() == Player.STARTED;
	}

	static Player player() {
		return PlayerScreen.getCurrentPlayer(player).player;
	}

	static int volume() {
		final PlayerHolder holder = PlayerScreen.getCurrentPlayer(player);
		// -1 stands for a holder with no VolumeControl yet.
		return holder.volumeControl == null ? -1 : holder.volumeControl.getLevel();
	}

	static void waitForTrack(final String title) throws Exception {
		// Both STARTED and the title are required, so a song that is loaded but not yet playing
		// does not count.
		AppHarness.waitUntil(title, () -> playing() && title.equals(PlayerScreen.getCurrentPlayer(player).track.getTitle()));
	}

	static boolean enabled(final Button button) {
		return field(Button.class, "enabled", button) != 0;
	}

	/** A private boolean or byte field of a widget, as a number (the widgets have no getter). */
	static int field(final Class<?> type, final String name, final Object item) {
		try {
			final java.lang.reflect.Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			final Object value = field.get(item);
			// Booleans map to 1 or 0; any other field is taken as a Number.
			return value instanceof Boolean ? (((Boolean) value) ? 1 : 0) : ((Number) value).intValue();
		} catch (ReflectiveOperationException e) {
			// Reflection failures become AssertionError, so callers need not handle checked
			// exceptions.
			throw new AssertionError(e);
		}
	}

	static void tapButton(final Button button) throws Exception {
		AppHarness.waitUntil("enabled", () -> enabled(button));
		AppHarness.fire(button);
	}


	/** The station's play count as the radio stub's trending list gives it. */
	static int plays(final String station) throws Exception {
		try (InputStream in = new URL(AppHarness.baseUrl() + "/radio/stations/trending").openStream()) {
			// The \A delimiter makes next() return the whole stream as one string.
			final String xml = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			final int at = xml.indexOf("name=\"" + station + "\"");
			// Searches for plays=" after the station's name attribute; adding 7 skips those seven
			// characters to reach the digits.
			final int plays = xml.indexOf("plays=\"", at) + 7;
			return Integer.parseInt(xml.substring(plays, xml.indexOf('"', plays)));
		}
	}
}
