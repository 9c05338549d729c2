/*
 * Runs one scenario on a fresh signed-in app through the settings menu. It edits the profile with
 * mismatched passwords first and then matching ones, turns off broadcast music, opens about and
 * signs out. Each step waits for the screen it expects before the next press. The checks read
 * saved state through Navigator and RecordStorage rather than from the screens.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The settings menu: edit profile, application settings, about, home, sign out. */
public class SettingsTest {
	@Test
	public void editsSavesAndSignsOut() throws Exception {
		AppHarness.start();
		AppHarness.signIn();
		AppHarness.press("settings");
		AppHarness.waitFor(SettingsScreen.class);

		AppHarness.press("edit_profile");
		final EditProfileScreen edit = AppHarness.waitFor(EditProfileScreen.class);
		// The profile fills in after the screen opens, so the test waits for the first name before
		// reading the e-mail.
		AppHarness.waitUntil("the profile", () -> "Demo".equals(edit.firstNameField.getText()));
		assertEquals("demo@example.com", edit.emailField.getText());
		AppHarness.type(edit.firstNameField, "Dana");
		AppHarness.type(edit.passwordField, "secret9");
		AppHarness.type(edit.verifyPasswordField, "secret8");
		AppHarness.press("update");
		// A mismatch is refused with this message; the next update, with matching fields,
		// succeeds.
		AppHarness.ok("passwords_do_not_match");
		AppHarness.type(edit.verifyPasswordField, "secret9");
		AppHarness.press("update");
		AppHarness.ok("update_profile_success");
		AppHarness.waitFor(SettingsScreen.class);
		assertEquals("Dana", Navigator.getProfile().firstName);
		// The new password is written to the stored login too.
		assertEquals("secret9", RecordStorage.loadLogin().password);

		AppHarness.press("application_settings");
		final ApplicationSettingsScreen app = AppHarness.waitFor(ApplicationSettingsScreen.class);
		assertTrue(app.broadcastMusicField.isChecked());
		AppHarness.fire(app.broadcastMusicField);
		AppHarness.waitUntil("unchecked", () -> !app.broadcastMusicField.isChecked());
		AppHarness.command("back");
		AppHarness.waitFor(SettingsScreen.class);
		// Forcing the in-memory flag to true and then reloading shows that the unchecked state was
		// saved, not just held on the screen.
		Navigator.setBroadcastMusic(true);
		Navigator.loadSettings();
		assertFalse(Navigator.isBroadcastMusic());
		assertTrue(Navigator.isReportLocation());

		AppHarness.press("about");
		AppHarness.waitFor(AboutScreen.class);
		AppHarness.command("back");
		AppHarness.waitFor(SettingsScreen.class);
		AppHarness.command("back");
		AppHarness.waitFor(MainMenuScreen.class);

		AppHarness.press("settings");
		AppHarness.waitFor(SettingsScreen.class);
		final Object midlet = MIDletBridge.getCurrentMIDlet();
		AppHarness.press("sign_out");
		// Signing out ends the MIDlet, seen as the current MIDlet changing, and the stored login
		// is gone afterwards.
		AppHarness.waitUntil("the app to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
		assertNull(RecordStorage.loadLogin());
	}
}
