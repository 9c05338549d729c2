package app.ui;

import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.sun.net.httpserver.HttpServer;

/**
 * Runs the real MIDlet in MicroEmulator (headless, in this JVM) against the stub servers, started
 * on a free local port, and drives its UI as a user would: keys, items, commands.
 */
public final class AppHarness {
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
	static HttpServer server;

	private AppHarness() {
	}

	/** The stub servers' base URL, e.g. http://localhost:12345 */
	public static String baseUrl() {
		return "http://localhost:" + server.getAddress().getPort();
	}

	/**
	 * Starts the stub servers and the MIDlet; extra lines ("name: value") are added to the JAD.
	 */
	public static void start(final String... jadLines) throws Exception {
		server = stubs.StubServers.start(0);
		String jad = new String(Files.readAllBytes(Paths.get("src/main/resources/radio.jad")), StandardCharsets.UTF_8);
		jad = jad.replace("localhost:8080", "localhost:" + server.getAddress().getPort());
		for (final String line : jadLines) {
			jad += "\n" + line;
		}
		final File file = File.createTempFile("app", ".jad");
		file.deleteOnExit();
		Files.write(file.toPath(), (jad + "\n").getBytes(StandardCharsets.UTF_8));
		Headless.main(new String[] { "--appclassloader", "system", "--resizableDevice", "240", "320",
				"--propertiesjad", file.getPath(), "com.ymo.soundtrckr.midlet.SoundtrackerMidlet" });
	}

	/** Signs in on the sign-in screen as the radio stub's seed account and waits for the main menu. */
	public static MainMenuScreen signIn() throws Exception {
		final SignInScreen screen = waitFor(SignInScreen.class);
		type(screen.emailField, "demo@example.com");
		type(screen.passwordField, "secret1");
		press("sign_in");
		return waitFor(MainMenuScreen.class);
	}

	/** Presses and releases a key on the device. */
	public static void key(final int keyCode) {
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(keyCode);
	}

	/** The top dialog, or the shown screen. */
	public static Form current() {
		return UiDispatcher.getInstance().getCurrent();
	}

	/** Waits (10 s at most) until the condition holds. */
	public static void waitUntil(final String what, final Callable<Boolean> condition) throws Exception {
		final long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out waiting for " + what + "; showing " + describe(current()));
	}

	/** Waits until a form of the type is on top and returns it. */
	public static <T extends Form> T waitFor(final Class<T> type) throws Exception {
		waitUntil(type.getSimpleName(), () -> type.isInstance(current()));
		return type.cast(current());
	}

	/** Waits until a dialog whose text is the string of the key is on top and returns it. */
	public static Form waitForMessage(final String key) throws Exception {
		final String text = Navigator.getString(key);
		waitUntil("message " + key, () -> find(current(), TextField.class, text) != null);
		return current();
	}

	/** Waits for the message of the string key and closes it with its OK command. */
	public static void ok(final String key) throws Exception {
		waitForMessage(key);
		command("ok");
	}

	/** All items of the type in the container, depth first. */
	public static <T> List<T> all(final Container root, final Class<T> type) {
		final List<T> found = new ArrayList<T>();
		collect(root, type, found);
		return found;
	}

	private static <T> void collect(final Container root, final Class<T> type, final List<T> found) {
		if (root == null) {
			return;
		}
		for (int i = 0; i < root.getComponentCount(); i++) {
			final Item item = root.getComponentAt(i);
			if (type.isInstance(item)) {
				found.add(type.cast(item));
			}
			if (item instanceof Container) {
				collect((Container) item, type, found);
			}
		}
	}

	/** The first item of the type whose text is the given text (a Label's or a TextField's). */
	public static <T extends Item> T find(final Container root, final Class<T> type, final String text) {
		for (final T item : all(root, type)) {
			final String itemText = item instanceof Label ? ((Label) item).getText()
					: item instanceof TextField ? ((TextField) item).getText() : null;
			if (text == null ? itemText == null : text.equals(itemText)) {
				return item;
			}
		}
		return null;
	}

	/** Fires the item (as FIRE on it would) on the UI thread, without waiting. */
	public static void fire(final Item item) {
		UiDispatcher.getInstance().callSerially(() -> item.fire());
	}

	/** Fires the button with the text of the string key on the current form. */
	public static void press(final String key) throws Exception {
		final String text = Navigator.getString(key) != null ? Navigator.getString(key) : key;
		waitUntil("button " + text, () -> find(current(), Button.class, text) != null);
		fire(find(current(), Button.class, text));
	}

	/** Chooses the command with the name (its string key) on the current form, without waiting. */
	public static void command(final String name) throws Exception {
		waitUntil("command " + name, () -> commandNamed(current(), name) != null);
		final Form form = current();
		final Command command = commandNamed(form, name);
		UiDispatcher.getInstance().callSerially(() -> form.handleAction(command));
	}

	private static Command commandNamed(final Form form, final String name) {
		for (int i = 0; form != null && i < form.commands.size(); i++) {
			final Command command = (Command) form.commands.elementAt(i);
			if (name.equals(command.name)) {
				return command;
			}
		}
		return null;
	}

	/** Sets a field's text on the UI thread and waits. */
	public static void type(final TextField field, final String text) {
		UiDispatcher.getInstance().callSeriallyAndWait(() -> field.setText(text));
	}

	/** Saves the screen as last painted to a PNG (for looking at it). */
	public static void screenshot(final String path) throws Exception {
		final javax.microedition.lcdui.Image image = UiDispatcher.getInstance().getScreenImage();
		ImageIO.write((java.awt.image.RenderedImage) ((org.microemu.device.j2se.J2SEMutableImage) image).getImage(), "png", new File(path));
	}

	static String describe(final Form form) {
		if (form == null) {
			return "nothing";
		}
		final StringBuilder text = new StringBuilder(form.getClass().getSimpleName()).append(" [");
		for (final Label label : all(form, Label.class)) {
			text.append(label.getText()).append("; ");
		}
		for (final TextField field : all(form, TextField.class)) {
			text.append(field.getText()).append("; ");
		}
		return text.append(']').toString();
	}
}
