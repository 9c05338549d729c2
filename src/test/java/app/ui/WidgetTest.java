/*
 * Checks single widgets through the emulator's display: pointer taps and native TextBox commands
 * go through DisplayAccess, keys through the harness, and results are read back from the toolkit
 * items. The tests run in name order on one app and share the sign-in screen held in signIn, so
 * the e-mail text set in a_ and b_ carries over, c_ signs in from there, and d_ starts on the main
 * menu c_ returns to. e_ and f_ build their own objects, and private members such as the
 * keyboard's tooltip and the list's renderer are read by reflection.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/**
 * The widgets on their screens: the sign-in fields (native editor and on-screen keyboard), the
 * main menu's banner, a station list. The tests run in name order on one app.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WidgetTest {
	/**
	 * Set once in startApp; the first three tests read its fields after navigating back to
	 * sign-in.
	 */
	static SignInScreen signIn;

	@BeforeClass
	public static void startApp() throws Exception {
		AppHarness.start();
		signIn = AppHarness.waitFor(SignInScreen.class);
	}

	static DisplayAccess display() {
		// The emulator's access to the current display, used to inject pointer events and command
		// actions.
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/** FIRE on the focused field, then types text into the native editor and chooses its OK. */
	static int editNatively(final TextField field, final String text) throws Exception {
		// FIRE acts on the focused item, so the field must already have the focus.
		AppHarness.waitUntil("focus", () -> field.hasFocus());
		AppHarness.key(AppHarness.FIRE);
		AppHarness.waitUntil("the editor", () -> display().getCurrent() instanceof TextBox);
		final TextBox box = (TextBox) display().getCurrent();
		box.setString(text);
		// The TextBox's commands are read through Displayable's private getCommands, and OK is
		// sent through the display's commandAction, as if chosen by the user.
		final Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		for (final Object command : (Vector<?>) commands.invoke(box)) {
			if (((Command) command).getCommandType() == Command.OK) {
				display().commandAction((Command) command, box);
			}
		}
		AppHarness.waitUntil("the text back", () -> text.equals(field.getText()));
		// Returns the TextBox's constraints so the caller can check the input type the field asked
		// for.
		return box.getConstraints();
	}

	static void tap(final Item item) throws Exception {
		// Taps the item's centre; an item at x 10 with width 100 is tapped at x 60.
		final int x = item.getX() + item.getWidth() / 2, y = item.getY() + item.getHeight() / 2;
		display().pointerPressed(x, y);
		display().pointerReleased(x, y);
	}

	/** Taps the key with the text on the shown on-screen keyboard. */
	static void tapKey(final String text) throws Exception {
		// The key must exist and be laid out, with a width above 0, before its centre can be
		// tapped.
		AppHarness.waitUntil("key " + text, () -> AppHarness.find(AppHarness.current(), Button.class, text) != null
				&& AppHarness.find(AppHarness.current(), Button.class, text).getWidth() > 0);
		tap(AppHarness.find(AppHarness.current(), Button.class, text));
	}

	@Test
	public void a_signInFieldsTakeAnEmailAndAMaskedPassword() throws Exception {
		// 1 is LCDUI's EMAILADDR constraint; the password field must ask for PASSWORD and show
		// seven asterisks for its seven characters.
		assertEquals(1, editNatively(signIn.emailField, "demo@example.com"));
		AppHarness.key(AppHarness.DOWN);
		assertEquals(TextField.PASSWORD, editNatively(signIn.passwordField, "secret1"));
		assertEquals("*******", signIn.passwordField.getShownText());
		assertEquals("demo@example.com", signIn.emailField.getShownText());
		AppHarness.screenshot("target/widget-signin.png");
	}

	@Test
	public void b_onScreenKeyboardTypesOnlyOnOk() throws Exception {
		// Tapping the field opens the on-screen keyboard instead of the native editor.
		tap(signIn.emailField);
		final VirtualKeyboard keyboard = AppHarness.waitFor(VirtualKeyboard.class);
		tapKey("z");
		// a pressed key shows its tooltip
		final Button x = AppHarness.find(keyboard, Button.class, "x");
		// The press lands just inside key x's top-left corner and is held until the tooltip has
		// been checked.
		display().pointerPressed(x.getX() + 2, x.getY() + 2);
		final Field tip = VirtualKeyboard.class.getDeclaredField("tooltip"), label = Tooltip.class.getDeclaredField("label");
		tip.setAccessible(true);
		label.setAccessible(true);
		final Tooltip tooltip = (Tooltip) tip.get(keyboard);
		AppHarness.waitUntil("the tooltip", () -> tooltip.visible && "x".equals(((Label) label.get(tooltip)).getText()));
		AppHarness.screenshot("target/widget-keyboard.png");
		display().pointerReleased(x.getX() + 2, x.getY() + 2);
		// The taps build the expected text: z and x, then SH and Y for a capital Y, then the .,123
		// layout where 7 is added and Del removes it, then Space, giving "zxY " after the earlier
		// address.
		tapKey("SH");
		tapKey("Y");
		tapKey(".,123");
		tapKey("7");
		tapKey("Del");
		tapKey("Space");
		AppHarness.waitUntil("typed", () -> "demo@example.comzxY ".equals(signIn.emailField.getText()));
		// Ok returns to sign-in with the typed text kept.
		tapKey("Ok");
		AppHarness.waitFor(SignInScreen.class);
		assertEquals("demo@example.comzxY ", signIn.emailField.getText());

		tap(signIn.emailField);
		AppHarness.waitFor(VirtualKeyboard.class);
		tapKey("q");
		AppHarness.waitUntil("q typed", () -> "demo@example.comzxY q".equals(signIn.emailField.getText()));
		// A tap at (5, 5), away from the keys, leaves the keyboard and drops the q typed in this
		// round, restoring the text held before the keyboard opened.
		display().pointerPressed(5, 5);
		display().pointerReleased(5, 5);
		AppHarness.waitFor(SignInScreen.class);
		assertEquals("demo@example.comzxY ", signIn.emailField.getText());
	}

	@Test
	public void c_mainMenuBannerShowsThePressedButton() throws Exception {
		// Replaces the text b_ left in the field before signing in.
		AppHarness.type(signIn.emailField, "demo@example.com");
		AppHarness.press("sign_in");
		final MainMenuScreen menu = AppHarness.waitFor(MainMenuScreen.class);
		final List<Button> buttons = AppHarness.all(menu, Button.class);
		assertTrue(buttons.size() >= 4);
		final String before = menu.getText();
		for (int i = 0; i < buttons.size(); i++) {
			final Button button = buttons.get(i);
			AppHarness.waitUntil("focus on " + button.getText(), () -> button.hasFocus());
			assertEquals(before, menu.getText());
			// RIGHT moves the focus through the buttons in their list order, and focus alone must
			// leave the banner text unchanged.
			AppHarness.key(AppHarness.RIGHT);
		}
		AppHarness.press("settings");
		AppHarness.waitFor(SettingsScreen.class);
		AppHarness.command("back");
		AppHarness.waitFor(MainMenuScreen.class);
		// Only after a button has been pressed and its screen left does the banner show that
		// button's text.
		assertEquals(Navigator.getString("settings"), menu.getText());
		AppHarness.screenshot("target/widget-menu.png");
	}

	@Test
	public void d_stationListRendersRowsAndRunsItsAction() throws Exception {
		AppHarness.press("trending_stations");
		final TrendingScreen screen = AppHarness.waitFor(TrendingScreen.class);
		// Waits for at least two rows, the list focused and the screen current, so DOWN below
		// moves to row 2.
		AppHarness.waitUntil("stations", () -> screen.itemList.size() > 1 && screen.list.hasFocus() && AppHarness.current() == screen);
		final Field field = ChoiceList.class.getDeclaredField("renderer");
		field.setAccessible(true);
		final TrackInfo second = (TrackInfo) screen.itemList.elementAt(1);
		final ItemRenderer renderer = (ItemRenderer) field.get(screen.list);
		final Object[] shown = new Object[3];
		UiDispatcher.getInstance().callSeriallyAndWait(() -> {
			// The list's private renderer draws the second row unselected on the UI thread; the
			// row's first three labels must hold an icon, the station name and a line starting
			// with the played caption.
			final List<Label> labels = AppHarness.all((Container) renderer.renderItem(screen.list, second, 1, false), Label.class);
			shown[0] = labels.get(0).icon;
			shown[1] = labels.get(1).getText();
			shown[2] = labels.get(2).getText();
		});
		assertNotNull(shown[0]);
		assertEquals(second.name, shown[1]);
		assertTrue(((String) shown[2]).startsWith(Navigator.getString("played") + ": "));
		AppHarness.screenshot("target/widget-list.png");

		// One DOWN from the first row selects the second, and FIRE opens it in the player.
		AppHarness.key(AppHarness.DOWN);
		AppHarness.waitUntil("row 2", () -> screen.list.getSelectedItem() == second);
		AppHarness.key(AppHarness.FIRE);
		final PlayerScreen player = AppHarness.waitFor(PlayerScreen.class);
		// (the trending order can change between loads, so the played row is the list's selection)
		assertTrue(PlayerScreen.getStation(player) == screen.list.getSelectedItem());
	}

	@Test
	public void e_textInputKeepsToItsConstraintAndMaximum() throws Exception {
		// A TextInput with constraint 2 and a maximum of 4 characters, edited on the UI thread;
		// the asserted end state follows if "a" is refused, "-" goes in at position 1 giving "1-2"
		// with the cursor at 2, "99" is refused because 3 + 2 characters exceed 4, and deleteChar
		// removes the "-" before the cursor, leaving "12" with the cursor at 1.
		final TextInput input = new TextInput();
		UiDispatcher.getInstance().callSeriallyAndWait(() -> {
			input.setConstraint(2);
			input.setMaxSize(4);
			input.insertChars("12");
			input.insertChars("a");
			input.setCursorPosition(1);
			input.insertChars("-");
			input.insertChars("99");
			input.deleteChar();
		});
		assertEquals("12", input.getText());
		assertEquals(1, input.getCursorPosition());
	}

	@Test
	public void f_wrapBreaksAtLineBreaksSpacesAndInLongWords() {
		final Style font = Style.getDefault();
		// A width that holds "one tw" cannot hold "one two", so the line breaks at the space, and
		// the newline forces the break before three.
		assertEquals("[one, two, three]", Label.wrapText("one two\nthree", font, font.stringWidth("one tw")).toString());
		// "abcd" has no space and only "abc" fits, so the word is cut after three characters.
		assertEquals("[abc, d]", Label.wrapText("abcd", font, font.stringWidth("abc")).toString());
	}
}
