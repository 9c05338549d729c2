package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.ui.AppHarness.ok;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import stubs.TwitterServer;

/**
 * The Twitter tests against the Twitter stand-in, in order on one running app: sign in with Twitter,
 * restore that login at start-up, share the song, then as an e-mail user connect Twitter in the
 * settings and disconnect it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TwitterTest {

	@BeforeClass
	public static void startApp() throws Exception {
		AppHarness.start();
		// The scenario begins on the sign-in screen.
		AppHarness.waitFor(SignInScreen.class);
	}

	@Test
	public void a_signInWithTwitter() throws Exception {
		ui(Navigator::showSignInChoice);
		AppHarness.press("twitter");
		final TwitterLoginScreen screen = AppHarness.waitFor(TwitterLoginScreen.class);
		// Signing in with empty fields must bring the message asking for username and password.
		AppHarness.press("sign_in");
		ok("please_enter_username_password");
		AppHarness.type(screen.usernameField, "alice");
		AppHarness.type(screen.passwordField, "wrong");
		// A wrong password gives the login-failed message and leaves the screen open for another
		// try.
		AppHarness.press("sign_in");
		ok("twitter_login_failed");
		AppHarness.type(screen.passwordField, "wonderland");
		AppHarness.press("sign_in");
		AppHarness.waitFor(MainMenuScreen.class);
		final Profile stored = RecordStorage.loadLogin();
		// The stored login has status 2, and its account data parse back to the signed-in screen
		// name.
		assertEquals(2, stored.status);
		assertEquals("alice", Account.fromString(stored.accountData).screenName);
		assertEquals("Alice", Navigator.getProfile().firstName);
	}

	@Test
	public void b_restoresTheStoredLoginAtStartUp() throws Exception {
		// With the session cleared, the restore below is the only way back to being logged in.
		SessionManager.getInstance().session = null;
		ui(Navigator::showSignInChoice);
		AppHarness.waitFor(SignInChoiceScreen.class);
		// Runs the start task directly on the test thread; it must lead from the sign-in choice to
		// the main menu using the stored login.
		new RadioStartTask(Navigator.getMidlet()).run();
		AppHarness.waitFor(MainMenuScreen.class);
		assertTrue(SessionManager.getInstance().isLoggedIn());
		assertEquals("alice", SessionManager.getInstance().session.screenName);
	}

	@Test
	public void c_sharesTheSong() throws Exception {
		final PlayerScreen player = openPlayer();
		share();
		ok("share_successed");
		final List<String> statuses = TwitterServer.statuses();
		// The last status on the server is the one just posted; it must start with the screen name
		// and the current track and carry a link.
		final String status = statuses.get(statuses.size() - 1);
		final Track track = PlayerScreen.getCurrentPlayer(player).track;
		assertTrue(status, status.startsWith("alice: Now playing: " + track.getTitle() + " by " + track.getArtist()));
		assertTrue(status, status.contains("http://"));
	}

	@Test
	public void d_failedShareSaysSo() throws Exception {
		AppHarness.waitFor(PlayerScreen.class);
		final int before = TwitterServer.statuses().size();
		// With the session secret replaced the post must fail, and the server's status count must
		// stay the same.
		SessionManager.getInstance().session.secret = "revoked";
		share();
		ok("share_failed");
		assertEquals(before, TwitterServer.statuses().size());
	}

	@Test
	public void e_connectsTwitterInSettings() throws Exception {
		ui(Navigator::showSignIn);
		AppHarness.signIn();
		// Signs in as an e-mail user and drops the session, so Twitter is not connected when the
		// settings open.
		SessionManager.getInstance().session = null;
		ui(Navigator::showSettings);
		AppHarness.press("twitter_settings");
		final TwitterSettings settings = AppHarness.waitFor(TwitterSettings.class);
		// The follow box starts checked, so connecting makes the account follow the station, as
		// the server's follows list shows.
		assertTrue(settings.followCheckbox.isChecked());
		AppHarness.type(settings.usernameField, "bob");
		AppHarness.type(settings.passwordField, "builder42");
		AppHarness.press("connect");
		ok("you_connected_twitter");
		AppHarness.waitFor(MainMenuScreen.class);
		assertTrue(TwitterServer.follows().contains("bob -> example_station"));
		assertEquals("bob", Account.fromString(RecordStorage.loadLogin().accountData).screenName);

		ui(Navigator::showSettings);
		AppHarness.press("twitter_settings");
		final TwitterSettings connected = AppHarness.waitFor(TwitterSettings.class);
		// Reopening the settings while connected fills in the account's name and picture later, so
		// both are polled.
		AppHarness.waitUntil("account name", () -> "Bob Miller".equals(connected.accountLabel.getText()));
		AppHarness.waitUntil("picture", () -> connected.pictureImage.icon != null);
	}

	@Test
	public void f_disconnectsTwitter() throws Exception {
		AppHarness.waitFor(TwitterSettings.class);
		AppHarness.press("disconnect");
		// Disconnect asks for confirmation; yes must clear the account data in the profile and the
		// store and end the session.
		AppHarness.waitForMessage("delete_credentials");
		AppHarness.command("yes");
		AppHarness.waitFor(MainMenuScreen.class);
		assertNull(Navigator.getProfile().accountData);
		assertNull(RecordStorage.loadLogin().accountData);
		assertFalse(SessionManager.getInstance().isLoggedIn());
	}

	/** Opens the first trending station in the player and waits until a track is loaded. */
	private static PlayerScreen openPlayer() throws Exception {
		AppHarness.press("trending_stations");
		final TrendingScreen trending = AppHarness.waitFor(TrendingScreen.class);
		// The station list fills in later, so its first list must have a selection before FIRE is
		// sent to it.
		AppHarness.waitUntil("stations", () -> AppHarness.all(trending, ChoiceList.class).get(0).getSelectedItem() != null);
		AppHarness.fire(AppHarness.all(trending, ChoiceList.class).get(0));
		final PlayerScreen player = AppHarness.waitFor(PlayerScreen.class);
		AppHarness.waitUntil("a track", () -> PlayerScreen.getCurrentPlayer(player) != null
				&& PlayerScreen.getCurrentPlayer(player).track != null);
		return player;
	}

	private static void share() throws Exception {
		// Uses the share command and answers the post question with yes; callers check which
		// message follows.
		AppHarness.command("share");
		AppHarness.waitForMessage("you_want_post_twitter");
		AppHarness.command("yes");
	}

	private static void ui(final Runnable action) {
		// Queues the action without waiting; the harness calls that follow wait for its result.
		UiDispatcher.getInstance().callSerially(action);
	}
}
