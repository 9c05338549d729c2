/*
 * Walks the create-profile form through each validation message in turn, each attempt differing
 * from a good one in one field, and then signs up with a new e-mail. signUp refills all five
 * fields before every press, so no value carries over from the last attempt, and closes the
 * expected message with ok. The final attempt passes null, so no dialog is awaited. The main menu
 * must then appear, with the new e-mail in both the profile and the stored login.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Sign up: each check's message, a taken e-mail, then a new account that is stored and signed in. */
public class SignUpTest {
	@Test
	public void checksThenCreatesTheAccount() throws Exception {
		AppHarness.start();
		AppHarness.waitFor(SignInScreen.class);
		AppHarness.press("sign_up");
		final CreateProfileScreen screen = AppHarness.waitFor(CreateProfileScreen.class);
		signUp(screen, "", "Lee", "ann@example.com", "secret2", "secret2", "please_enter_your_first_name");
		signUp(screen, "Ann", "", "ann@example.com", "secret2", "secret2", "please_enter_your_last_name");
		signUp(screen, "Ann", "Lee", "", "secret2", "secret2", "please_enter_e-mail_address");
		signUp(screen, "Ann", "Lee", "ann(at)example.com", "secret2", "secret2", "please_enter_valid_e-mail_address");
		signUp(screen, "Ann", "Lee", "ann@example.com", "", "", "please_enter_password");
		signUp(screen, "Ann", "Lee", "ann@example.com", "abc", "abc", "password_invalid");
		signUp(screen, "Ann", "Lee", "ann@example.com", "secret2", "secret3", "passwords_do_not_match");
		signUp(screen, "Ann", "Lee", "demo@example.com", "secret2", "secret2", "email_taken_error");

		signUp(screen, "Ann", "Lee", "ann@example.com", "secret2", "secret2", null);
		AppHarness.waitFor(MainMenuScreen.class);
		assertEquals("ann@example.com", Navigator.getProfile().email);
		assertEquals("ann@example.com", RecordStorage.loadLogin().email);
	}

	static void signUp(final CreateProfileScreen screen, final String first, final String last, final String email,
			final String password, final String verify, final String message) throws Exception {
		// Waiting for the form each time also waits for the previous attempt's dialog to close.
		AppHarness.waitFor(CreateProfileScreen.class);
		AppHarness.type(screen.firstName, first);
		AppHarness.type(screen.lastName, last);
		AppHarness.type(screen.email, email);
		AppHarness.type(screen.password, password);
		AppHarness.type(screen.verifyPassword, verify);
		AppHarness.press("sign_up");
		if (message != null) {
			AppHarness.ok(message);
		}
	}
}
