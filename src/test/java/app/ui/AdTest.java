package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

import stubs.AdServer;

/**
 * The ad tests against the ad stand-in, in order on one running app: a failed ad request leaves
 * the default banner; after sign-in (the start-up with the stored login) an ad is fetched and
 * refreshed on the timer; it shows as the main menu banner and on the player's album button,
 * whose selection asks the platform to open the ad's url.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdTest {
	static MainMenuScreen menu;

	@BeforeClass
	public static void signIn() throws Exception {
		AppHarness.start();
		menu = AppHarness.signIn();
	}

	@Test
	public void a_failedAdRequestLeavesTheDefaultBanner() throws Exception {
		AdServer.failing = true;
		new RadioStartTask(Navigator.getMidlet()).run();
		// the first request and the refresh a second later both fail
		AppHarness.waitUntil("two ad requests", () -> AdServer.requests() >= 2);
		assertEquals(null, Navigator.getArt());
		assertSame(Navigator.defaultBanner, menu.titleLabel.icon);
	}

	@Test
	public void b_adIsFetchedAndRefreshedOnTheTimer() throws Exception {
		AdServer.failing = false;
		final int before = AdServer.requests();
		new RadioStartTask(Navigator.getMidlet()).run();
		AppHarness.waitUntil("an ad", () -> Navigator.getArt() != null);
		final String first = Navigator.getArt().url;
		assertTrue(first, first.startsWith(AppHarness.baseUrl() + "/ads/click?ad="));
		AppHarness.waitUntil("a refreshed ad", () -> !first.equals(Navigator.getArt().url));
		assertTrue(AdServer.requests() >= before + 2);
	}

	@Test
	public void c_adShowsAsTheMainMenuBanner() throws Exception {
		AppHarness.waitUntil("the ad banner", () -> menu.titleLabel.icon == Navigator.alternateBanner);
		assertNotSame(Navigator.defaultBanner, menu.titleLabel.icon);
		assertEquals(200, menu.titleLabel.icon.getWidth());
	}

	@Test
	public void d_adShowsOnTheAlbumButtonWhichOpensItsUrl() throws Exception {
		final List<String> requested = new CopyOnWriteArrayList<String>();
		final MicroEmulator emulator = MIDletBridge.getMicroEmulator();
		MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(MicroEmulator.class.getClassLoader(),
				new Class<?>[] { MicroEmulator.class }, (proxy, method, args) -> {
					if (method.getName().equals("platformRequest")) {
						requested.add((String) args[0]);
					}
					return method.invoke(emulator, args);
				}));
		final TrackInfo station = (TrackInfo) Navigator.getSession().getTrendingStations().elementAt(0);
		UiDispatcher.getInstance().callSerially(() -> Navigator.showPlayer(station));
		final PlayerScreen player = AppHarness.waitFor(PlayerScreen.class);
		final Field field = PlayerScreen.class.getDeclaredField("albumButton");
		field.setAccessible(true);
		final Button album = (Button) field.get(player);
		final Art art = PlayerScreen.getCurrentArt(player);
		assertSame(Navigator.getArt(), art);
		assertEquals(200, album.icon.getWidth());
		AppHarness.fire(album);
		AppHarness.waitUntil("a platform request", () -> requested.contains(art.url));
	}
}
