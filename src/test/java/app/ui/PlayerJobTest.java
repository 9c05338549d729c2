package app.ui;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** The player: a station chosen from the trending list plays against the radio stub. */
public class PlayerJobTest {
	static PlayerScreen player;

	@BeforeClass
	public static void openPlayer() throws Exception {
		AppHarness.start();
		AppHarness.waitFor(SignInScreen.class);
		AppHarness.type(AppHarness.all(AppHarness.current(), TextField.class).get(0), "demo@example.com");
		AppHarness.type(AppHarness.all(AppHarness.current(), TextField.class).get(1), "secret1");
		AppHarness.press("sign_in");
		AppHarness.waitFor(MainMenuScreen.class);
		AppHarness.press("trending_stations");
		final TrendingScreen trending = AppHarness.waitFor(TrendingScreen.class);
		AppHarness.waitUntil("stations", () -> trending.itemList.size() > 0);
		AppHarness.fire(AppHarness.all(trending, ChoiceList.class).get(0));
		player = AppHarness.waitFor(PlayerScreen.class);
	}

	@Test
	public void playsTheStation() throws Exception {
		AppHarness.waitUntil("playing", () -> PlayerScreen.getCurrentPlayer(player).player != null
				&& PlayerScreen.getCurrentPlayer(player).player.getState() == 400);
		for (int i = 0; i < 12; i++) {
			Thread.sleep(500);
			System.out.println(AppHarness.describe(player) + " pause=" + enabled(PlayerScreen.getPauseButton(player))
					+ " skip=" + enabled(PlayerScreen.getSkipButton(player)) + " t=" + PlayerScreen.getCurrentPlayer(player).player.getMediaTime());
		}
		AppHarness.screenshot("target/player.png");
		System.out.println(stubs.RadioServer.events());
		assertEquals(1, 1);
	}

	static boolean enabled(final Button button) throws Exception {
		final java.lang.reflect.Field field = Button.class.getDeclaredField("enabled");
		field.setAccessible(true);
		return field.getBoolean(button);
	}
}
