/*
 * Drives the toolkit inside the running MIDlet from the JUnit thread: UI work is queued on the
 * UiDispatcher with callSerially or callSeriallyAndWait, keys go in through the harness, and
 * results are seen by polling with waitUntil and waitFor. Calls that block until a command is
 * chosen, such as the dialogs and the text prompt, run on a Call thread, so the test thread stays
 * free to press keys and then collects the value with await. One app is started for the whole
 * class, and screen tests first reopen the sign-in screen so they do not depend on where an
 * earlier test left the navigation. A few checks read private state by reflection: the spinner's
 * frame index and the native editor's commands.
 */
package app.ui;

import static app.ui.AppHarness.*;
import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tests of the UI toolkit, run in the real MIDlet: screens lay out their items, the keypad moves
 * the focus and FIRE presses, soft keys and the menu run commands, the modal dialogs block and
 * return the chosen command, and the wait dialog turns its spinner while a task works.
 */
public class ToolkitTest {
	/**
	 * Starts the app once for all tests and accepts either the sign-in screen or the main menu as
	 * the first screen shown.
	 */
	@BeforeClass
	public static void startApp() throws Exception {
		start();
		waitUntil("first screen", () -> current() instanceof SignInScreen || current() instanceof MainMenuScreen);
	}

	/** Runs the call on a thread of its own and returns what it gave, once it has returned. */
	static final class Call extends Thread {
		final java.util.concurrent.Callable<Object> body;
		/**
		 * Starts as a marker string, so a call that never returned is told apart from one that
		 * returned null; volatile lets the test thread see the value written by the call thread.
		 */
		volatile Object result = "(running)";

		Call(final java.util.concurrent.Callable<Object> body) {
			this.body = body;
			// The thread starts in the constructor, so the call is already running when the Call
			// is created and the caller only has to await it.
			start();
		}

		public void run() {
			try {
				result = body.call();
			} catch (Exception e) {
				// An exception becomes the result instead of ending the thread unseen, so the
				// test's assertion on the returned value fails and shows it.
				result = e;
			}
		}

		Object await() throws Exception {
			// Waits at most ten seconds; a thread still alive then means the call is still blocked
			// and the test fails.
			join(10000);
			assertFalse("call still blocked", isAlive());
			return result;
		}
	}

	private static Button button(final Form form, final String key) {
		// Buttons are found by their shown caption, so the string key is first resolved through
		// Navigator.getString.
		return find(form, Button.class, Navigator.getString(key));
	}

	/** Shows the sign-in screen and waits for it. */
	private static SignInScreen signInScreen() throws Exception {
		// Opening the screen runs on the UI queue and the test waits for that task, then waitFor
		// polls until a SignInScreen is current and returns it.
		UiDispatcher.getInstance().callSeriallyAndWait(() -> Navigator.showSignIn());
		return waitFor(SignInScreen.class);
	}

	@Test
	public void screenOpensWithItsItemsInTheirLayout() throws Exception {
		final SignInScreen screen = signInScreen();
		// Layout checks need real geometry, so the test waits for a painted screen image and a
		// screen with a width, then gives layout a short margin.
		waitUntil("painted", () -> UiDispatcher.getInstance().getScreenImage() != null && screen.getWidth() > 0);
		Thread.sleep(300);
		final Button signIn = button(screen, "sign_in");
		final Button signUp = button(screen, "sign_up");
		final TextField email = all(screen, TextField.class).get(0);
		// every item inside the screen, the fields above the sign-in button, sign-up ("South") at the bottom
		for (Item item : all(screen, Item.class)) {
			assertTrue(item.getX() >= 0 && item.getX() + item.getWidth() <= 240);
		}
		assertTrue(email.getWidth() > 150 && email.getHeight() > 10);
		// The bottom edge of the e-mail field must lie at or above the top of the sign-in button.
		assertTrue(email.getY() + email.getHeight() <= signIn.getY());
		// Sign-up must start below half of a 320-pixel height.
		assertTrue(signUp.getY() > 320 / 2);
		assertEquals("back", ((Command) screen.commands.elementAt(0)).name);
	}

	@Test
	public void keypadMovesFocusAndFirePressesTheFocusedItem() throws Exception {
		final SignInScreen screen = signInScreen();
		final TextField email = all(screen, TextField.class).get(0);
		final TextField password = all(screen, TextField.class).get(1);
		// Focus is set on the UI thread so the key sequence starts from a known item.
		UiDispatcher.getInstance().callSeriallyAndWait(() -> email.requestFocus());
		key(DOWN);
		waitUntil("focus on password", () -> password.hasFocus());
		key(DOWN);
		// Two more DOWN presses move from the password past the sign-in button to forgot password,
		// giving the focus order e-mail, password, sign in, forgot password.
		key(DOWN);
		waitUntil("focus on forgot password", () -> screen.focused == button(screen, "forgot_password"));
		key(UP);
		waitUntil("focus back on sign in", () -> screen.focused == button(screen, "sign_in"));
		key(DOWN);
		// DOWN goes back to forgot password and FIRE presses it, which must open its screen; the
		// left soft key then returns to sign-in.
		key(FIRE);
		waitFor(ForgotPasswordScreen.class);
		key(SOFT_LEFT);
		waitFor(SignInScreen.class);
	}

	@Test
	public void softKeysAndMenuRunCommands() throws Exception {
		final Form form = new Form();
		final int[] ran = new int[4];
		final Command[] commands = new Command[4];
		for (int i = 0; i < 4; i++) {
			// Each anonymous command needs its own final copy of the loop index to count into its
			// slot of ran.
			final int n = i;
			commands[i] = new Command("c" + i) {
				public void commandAction(final CommandEvent event) {
					ran[n]++;
				}
			};
		}
		form.addCommand(commands[0]);
		form.addCommand(commands[1]);
		UiDispatcher.getInstance().callSeriallyAndWait(() -> form.show());
		// With exactly two commands the right soft key runs the second and the left soft key runs
		// the first.
		key(SOFT_RIGHT);
		waitUntil("right soft key", () -> ran[1] == 1);
		key(SOFT_LEFT);
		waitUntil("left soft key", () -> ran[0] == 1);
		// more than two: the right soft key opens the menu of all but the first
		form.addCommand(commands[2]);
		form.addCommand(commands[3]);
		key(SOFT_RIGHT);
		waitUntil("menu open", () -> form.isMenuShown());
		// The right soft key now only opens the menu, so the second command's count stays at 1.
		assertEquals(1, ran[1]);
		key(DOWN);
		// The menu holds c1, c2 and c3 with the focus starting on c1, so one DOWN and FIRE run c2;
		// the menu then closes without running c3 or c0 again.
		key(FIRE);
		waitUntil("menu command", () -> ran[2] == 1);
		assertFalse(form.isMenuShown());
		assertEquals(0, ran[3]);
		assertEquals(1, ran[0]);
	}

	@Test
	public void dialogsBlockUntilACommandIsChosen() throws Exception {
		final Command yes = new Command("yes");
		final Command no = new Command("no");
		// The arguments are the message key, the commands, the default command and a timeout,
		// where 0 waits with no limit.
		Call call = new Call(() -> Navigator.showDialog("delete_credentials", new Command[] { yes, no }, no, 0));
		waitForMessage("delete_credentials");
		Thread.sleep(200);
		// After 200 ms without a key the call must still be blocked.
		assertTrue(call.isAlive());
		// The left soft key chooses the first command, yes.
		key(SOFT_LEFT);
		assertSame(yes, call.await());
		// FIRE with nothing focusable chooses the default command
		call = new Call(() -> Navigator.showDialog("delete_credentials", new Command[] { yes, no }, no, 0));
		waitForMessage("delete_credentials");
		key(FIRE);
		assertSame(no, call.await());
		// a timeout gives the default command
		call = new Call(() -> Navigator.showDialog("delete_credentials", new Command[] { yes, no }, no, 300));
		assertSame(no, call.await());
		call = new Call(() -> {
			// showMessage returns nothing, so the lambda returns a marker that proves the call
			// came back once ok was chosen.
			Navigator.showMessage("delete_credentials", 0, 0);
			return "shown";
		});
		waitForMessage("delete_credentials");
		command("ok");
		assertEquals("shown", call.await());
	}

	@Test
	public void promptTextReturnsTheTypedTextOrNull() throws Exception {
		Call call = new Call(() -> Navigator.promptText("enter_location", "x"));
		// The prompt's field is found by the text x it was opened with.
		waitUntil("prompt", () -> find(current(), TextField.class, "x") != null);
		final TextField input = find(current(), TextField.class, "x");
		assertSame(input, current().focused);
		type(input, "Berlin");
		// The left soft key accepts, and the call returns the typed text.
		key(SOFT_LEFT);
		assertEquals("Berlin", call.await());
		call = new Call(() -> Navigator.promptText("enter_location", "x"));
		waitUntil("prompt", () -> find(current(), TextField.class, "x") != null);
		// The right soft key cancels, and the call returns null.
		key(SOFT_RIGHT);
		assertNull(call.await());
	}

	@Test
	public void modalDialogOnTheUiThreadKeepsTheQueueRunning() throws Exception {
		final Object[] result = new Object[1];
		final Command ok = new Command("ok");
		// The dialog is opened by a task on the UI thread itself, queued without waiting, so
		// showDialog blocks inside that task.
		UiDispatcher.getInstance().callSerially(() -> result[0] = Navigator.showDialog("delete_credentials", new Command[] { ok }, ok, 0));
		waitForMessage("delete_credentials");
		final boolean[] ran = new boolean[1];
		// This queued task must still run while the dialog's task is blocked, which shows the
		// modal call keeps the dispatcher working; the key press that follows relies on that too.
		UiDispatcher.getInstance().callSeriallyAndWait(() -> ran[0] = true);
		assertTrue(ran[0]);
		key(SOFT_LEFT);
		waitUntil("dialog returned", () -> result[0] == ok);
	}

	@Test
	public void fireOnATextFieldEditsItInTheNativeEditor() throws Exception {
		final SignInScreen screen = signInScreen();
		final TextField email = all(screen, TextField.class).get(0);
		UiDispatcher.getInstance().callSeriallyAndWait(() -> email.requestFocus());
		// The LCDUI Display shows which native displayable is current, the toolkit's canvas or a
		// native editor.
		final javax.microedition.lcdui.Display display = javax.microedition.lcdui.Display.getDisplay(Navigator.getMidlet());
		// FIRE on a focused text field replaces the canvas with a native TextBox.
		key(FIRE);
		waitUntil("native editor", () -> display.getCurrent() instanceof javax.microedition.lcdui.TextBox);
		final javax.microedition.lcdui.TextBox box = (javax.microedition.lcdui.TextBox) display.getCurrent();
		box.setString("a@b.c");
		// The TextBox's listener and commands are not public, so they are reached through
		// Displayable's declared methods, and its OK command is passed to the listener as if the
		// user had chosen it.
		final java.lang.reflect.Method listener = javax.microedition.lcdui.Displayable.class.getDeclaredMethod("getCommandListener");
		final java.lang.reflect.Method commands = javax.microedition.lcdui.Displayable.class.getDeclaredMethod("getCommands");
		listener.setAccessible(true);
		commands.setAccessible(true);
		for (Object command : (java.util.Vector) commands.invoke(box)) {
			if (((javax.microedition.lcdui.Command) command).getCommandType() == javax.microedition.lcdui.Command.OK) {
				((javax.microedition.lcdui.CommandListener) listener.invoke(box)).commandAction((javax.microedition.lcdui.Command) command, box);
			}
		}
		waitUntil("text written back", () -> "a@b.c".equals(email.getText()));
		// The text must reach the toolkit field, and the display must go back to a Canvas.
		waitUntil("canvas back", () -> display.getCurrent() instanceof javax.microedition.lcdui.Canvas);
	}

	@Test
	public void waitDialogTurnsItsSpinnerWhileTheTaskWorks() throws Exception {
		// The latch holds the task in runWork until the test releases it, keeping the wait dialog
		// open as long as the checks need.
		final CountDownLatch release = new CountDownLatch(1);
		final boolean[] finished = new boolean[1];
		new WaitScreen() {
			public void runWork() throws Exception {
				release.await();
			}

			// Marks the task as finished after the WaitScreen's own handling has run.
			public void onFallback() {
				super.onFallback();
				finished[0] = true;
			}
		}.execute();
		waitUntil("wait dialog", () -> !all(current(), Spinner.class).isEmpty());
		final Spinner spinner = all(current(), Spinner.class).get(0);
		// frameIndex is private, so it is read by reflection.
		final java.lang.reflect.Field frame = Spinner.class.getDeclaredField("frameIndex");
		frame.setAccessible(true);
		final int first = frame.getInt(spinner);
		// Three frame steps past the first reading show the spinner turning.
		waitUntil("spinner turning", () -> frame.getInt(spinner) >= first + 3);
		assertTrue(spinner.getWidth() > 0 && spinner.getY() > 0);
		release.countDown();
		waitUntil("task finished", () -> finished[0]);
		waitUntil("dialog gone", () -> all(current(), Spinner.class).isEmpty());
		// After the dialog closes, the frame index must be unchanged 400 ms later, so the
		// animation stopped with it.
		final int stopped = frame.getInt(spinner);
		Thread.sleep(400);
		assertEquals(stopped, frame.getInt(spinner));
	}

	@Test
	public void widgetFillsAndCopiesPixelsFromTheOffset() {
		final javax.microedition.lcdui.Image image = javax.microedition.lcdui.Image.createImage(10, 10);
		final javax.microedition.lcdui.Graphics g = image.getGraphics();
		g.setColor(0x336699);
		final Widget widget = new Widget(g);
		// Covers the 10x10 image with the current colour at alpha 0x80, then copies from the array
		// starting at offset 1, the red pixel, into the single pixel at the origin.
		widget.fillRectAlpha(0, 0, 10, 10, (byte) 0x80);
		widget.drawRgb(new int[] { 0xFFFFFF, 0xFF0000 }, 1, 0, 0, 1, 1, false);
		final int[] pixels = new int[100];
		image.getRGB(pixels, 0, 10, 0, 0, 10, 10);
		// Index 55 is row 5, column 5 of the 10-wide buffer and must keep the fill colour; the
		// mask drops the alpha byte.
		assertEquals(0x336699, pixels[55] & 0xFFFFFF);
		assertEquals(0xFF0000, pixels[0] & 0xFFFFFF);
	}

	@Test
	public void stripIsCutIntoWholeFramesOnce() {
		// The property is set only when it has no value, so a value given to the run is kept.
		if (System.getProperty("microedition.platform") == null) {
			System.setProperty("microedition.platform", "MicroEmulator");
		}
		// two 10x10 frames side by side, with 5 spare rows below
		final AnimatedImage strip = new AnimatedImage();
		strip.image = new Image(javax.microedition.lcdui.Image.createImage(20, 15));
		strip.frameWidth = 10;
		strip.frameHeight = 10;
		strip.frameDelay = 100;
		strip.prebuilt = false;
		// A motion from 0 to 0 over 1000 ms keeps one fixed position while the frame is taken.
		strip.motion = Motion.createLinearMotion(0, 0, 1000);
		final Image frame = strip.getFrame();
		// The 20-pixel-wide strip must give a frame exactly 10 wide, and a second call must return
		// the same object, so the strip is cut once and reused.
		assertEquals(10, frame.getWidth());
		assertTrue(frame == strip.getFrame());
	}
}
