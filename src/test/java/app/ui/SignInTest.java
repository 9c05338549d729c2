package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Sign in with e-mail and password: each check's message, a wrong password, then a good login. */
public class SignInTest {
	@Test
	public void checksThenSignsInAndStoresTheLogin() throws Exception {
		AppHarness.start();
		final SignInScreen screen = AppHarness.waitFor(SignInScreen.class);
		attempt(screen, "", "secret1", "please_enter_e-mail_address");
		attempt(screen, "demo.example.com", "secret1", "please_enter_valid_e-mail_address");
		attempt(screen, "demo@example.com", "", "please_enter_password");
		attempt(screen, "demo@example.com", "abc", "password_invalid");
		attempt(screen, "demo@example.com", "wrong12", "login_failed_message");
		assertFalse(Navigator.isSignedIn());

		attempt(screen, "demo@example.com", "secret1", null);
		AppHarness.waitFor(MainMenuScreen.class);
		assertTrue(Navigator.isSignedIn());
		assertEquals("Demo", Navigator.getProfile().firstName);
		assertEquals("secret1", RecordStorage.loadLogin().password);
	}

	/** Types the e-mail and password, presses sign in and, if a message is due, waits for it and closes it. */
	static void attempt(final SignInScreen screen, final String email, final String password, final String message)
			throws Exception {
		AppHarness.waitFor(SignInScreen.class);
		AppHarness.type(screen.emailField, email);
		AppHarness.type(screen.passwordField, password);
		AppHarness.press("sign_in");
		if (message != null) {
			AppHarness.ok(message);
		}
	}

}
