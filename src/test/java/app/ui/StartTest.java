package app.ui;

import org.junit.Test;

import com.ymo.soundtrckr.midlet.SoundtrackerMidlet;

/** Start-up without a stored login: the splash, then the sign-in screen; exit ends the app. */
public class StartTest {
	@Test
	public void startsOnTheSignInScreenAndExits() throws Exception {
		AppHarness.start();
		AppHarness.waitFor(SignInScreen.class);
		AppHarness.screenshot("target/start.png");
		AppHarness.command("back");
		AppHarness.waitUntil("the app to end", () -> !(org.microemu.MIDletBridge.getCurrentMIDlet() instanceof SoundtrackerMidlet));
	}
}
