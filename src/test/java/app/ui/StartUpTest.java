package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.ymo.soundtrckr.midlet.SoundtrackerMidlet;

/**
 * Start-up with a stored login (RadioStartTask, the task startApp schedules, run again once a
 * login is stored): a refused Twitter login offers a retry, else the sign-in choice; a refused
 * e-mail login shows the sign-in choice; a good one signs in and shows the main menu. The
 * choice screen shows the version, opens both sign-ins, and exit ends the app.
 */
public class StartUpTest {
	@Test
	public void storedLoginRefusedThenGood() throws Exception {
		AppHarness.start();
		AppHarness.waitFor(SignInScreen.class);
		final SoundtrackerMidlet midlet = (SoundtrackerMidlet) MIDletBridge.getCurrentMIDlet();

		final Profile twitter = new Profile("demo@example.com", "");
		twitter.status = 2;
		twitter.accountData = "oauth_token=bad&oauth_token_secret=bad&screen_name=nobody";
		RecordStorage.saveLogin(twitter);
		new Thread(new RadioStartTask(midlet)).start();
		final Form retry = AppHarness.waitForMessage("twitter_login_retry");
		AppHarness.command("retry");
		AppHarness.waitUntil("a second offer", () -> AppHarness.current() != retry
				&& AppHarness.find(AppHarness.current(), TextField.class, Navigator.getString("twitter_login_retry")) != null);
		AppHarness.command("cancel");
		AppHarness.waitFor(SignInChoiceScreen.class);

		RecordStorage.saveLogin(new Profile("demo@example.com", "wrong12"));
		Navigator.showSignIn();
		AppHarness.waitFor(SignInScreen.class);
		new Thread(new RadioStartTask(midlet)).start();
		final SignInChoiceScreen choice = AppHarness.waitFor(SignInChoiceScreen.class);
		assertNotNull(AppHarness.find(choice, Label.class, "Version 1.0"));

		AppHarness.press("twitter");
		AppHarness.waitFor(TwitterLoginScreen.class);
		Navigator.goBack();
		AppHarness.waitFor(SignInChoiceScreen.class);
		AppHarness.press("E-mail");
		AppHarness.signIn();

		RecordStorage.saveLogin(new Profile("demo@example.com", "secret1"));
		Navigator.setProfile(null);
		Navigator.showSignInChoice();
		AppHarness.waitFor(SignInChoiceScreen.class);
		new Thread(new RadioStartTask(midlet)).start();
		AppHarness.waitFor(MainMenuScreen.class);
		assertEquals("Demo", Navigator.getProfile().firstName);

		Navigator.showSignInChoice();
		AppHarness.waitFor(SignInChoiceScreen.class);
		AppHarness.command("exit");
		AppHarness.waitUntil("the app to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
	}
}
