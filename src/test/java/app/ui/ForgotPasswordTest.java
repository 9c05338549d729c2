/*
 * Drives the forgot-password screen through four submissions, each answered by a message dialog
 * closed with OK, then checks that the known account got exactly one reset request on the server.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Forgot password: the e-mail checks, an unknown e-mail, then a reset that returns to sign-in. */
public class ForgotPasswordTest {
	@Test
	public void checksThenResets() throws Exception {
		AppHarness.start();
		AppHarness.waitFor(SignInScreen.class);
		AppHarness.press("forgot_password");
		final ForgotPasswordScreen screen = AppHarness.waitFor(ForgotPasswordScreen.class);
		reset(screen, "", "please_enter_e-mail_address");
		reset(screen, "nobody", "please_enter_valid_e-mail_address");
		reset(screen, "nobody@example.com", "reset_password_failed");
		reset(screen, "demo@example.com", "reset_password_success");
		AppHarness.waitFor(SignInScreen.class);
		assertEquals(1, stubs.RadioServer.resets("demo@example.com"));
	}

	/**
	 * Waits for the screen first so the previous dialog is gone before the field is set and the
	 * button pressed.
	 */
	static void reset(final ForgotPasswordScreen screen, final String email, final String message) throws Exception {
		AppHarness.waitFor(ForgotPasswordScreen.class);
		AppHarness.type(screen.emailField, email);
		AppHarness.press("reset_password");
		AppHarness.ok(message);
	}
}
