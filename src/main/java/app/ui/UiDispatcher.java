package app.ui;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

/**
 * The display: one lcdui Canvas, the shown Form with the dialogs open over it, and the one UI
 * thread. The UI thread runs the queued Runnables (key and pointer events of the canvas are
 * queued too), ticks the animators about every 100 ms and paints the screen into a buffer that
 * the canvas shows.
 */
public class UiDispatcher implements Runnable {
	private static UiDispatcher instance;
	private final Vector queue = new Vector();
	private final Thread uiThread;
	private final ScreenCanvas canvas = new ScreenCanvas();
	private final GraphicsContext graphics = new GraphicsContext();
	private Form current;
	/** The dialogs shown over current, the top one last. */
	private final Vector dialogs = new Vector();
	private final Vector animators = new Vector();
	/** The screen as last painted; painting goes to the other buffer, then they swap. */
	private javax.microedition.lcdui.Image buffer;
	private javax.microedition.lcdui.Image backBuffer;
	private boolean repaintQueued;
	private boolean nativeCommands;
	private long lastTick;

	/** Paints the buffer; key and pointer events go to the UI thread. */
	private final class ScreenCanvas extends Canvas {
		ScreenCanvas() {
			setFullScreenMode(true);
		}

		protected void paint(final Graphics g) {
			final javax.microedition.lcdui.Image image = buffer;
			if (image != null) {
				g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
			}
		}

		protected void keyPressed(final int keyCode) {
			callSerially(new Event(Event.KEY, keyCode, 0));
		}

		protected void keyRepeated(final int keyCode) {
			callSerially(new Event(Event.KEY, keyCode, 0));
		}

		protected void pointerPressed(final int x, final int y) {
			callSerially(new Event(Event.PRESS, x, y));
		}

		protected void pointerReleased(final int x, final int y) {
			callSerially(new Event(Event.RELEASE, x, y));
		}

		protected void pointerDragged(final int x, final int y) {
			callSerially(new Event(Event.DRAG, x, y));
		}

		protected void sizeChanged(final int w, final int h) {
			callSerially(new Event(Event.SIZE, w, h));
		}

		protected void showNotify() {
			repaint();
		}
	}

	/** A canvas event, run on the UI thread. */
	private final class Event implements Runnable {
		static final int KEY = 0;
		static final int PRESS = 1;
		static final int RELEASE = 2;
		static final int DRAG = 3;
		static final int SIZE = 4;
		static final int PAINT = 5;
		private final int type;
		private final int a;
		private final int b;

		Event(final int type, final int a, final int b) {
			this.type = type;
			this.a = a;
			this.b = b;
		}

		public void run() {
			if (type == PAINT) {
				paintScreen();
				return;
			}
			final Form top = getCurrent();
			if (type == SIZE) {
				if (current != null) {
					current.onSizeChanged(a, b);
				}
				for (int i = dialogs.size() - 1; i >= 0; i--) {
					((Form) dialogs.elementAt(i)).onSizeChanged(a, b);
				}
			} else if (top != null) {
				if (type == KEY) {
					int action = 0;
					try {
						action = canvas.getGameAction(a);
					} catch (IllegalArgumentException e) {
						// soft keys have no game action
					}
					top.dispatchKey(a, action);
				} else {
					top.dispatchPointer(type - PRESS, a, b);
				}
			}
			repaint();
		}
	}

	private UiDispatcher() {
		uiThread = new Thread(this, "ui");
	}

	public static synchronized UiDispatcher getInstance() {
		if (instance == null) {
			instance = new UiDispatcher();
			instance.uiThread.start();
		}
		return instance;
	}

	public void run() {
		loop(null);
	}

	/**
	 * Runs the queue until the modal form is closed (forever when it is null).
	 */
	void loop(final Form modal) {
		while (modal == null || modal.open) {
			Runnable next = null;
			synchronized (queue) {
				if (queue.isEmpty()) {
					try {
						queue.wait(animators.isEmpty() ? 1000 : 50);
					} catch (InterruptedException e) {
						return;
					}
				}
				if (!queue.isEmpty()) {
					next = (Runnable) queue.elementAt(0);
					queue.removeElementAt(0);
				}
			}
			try {
				if (next != null) {
					next.run();
				}
				tick();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	public boolean isUiThread() {
		return Thread.currentThread() == uiThread;
	}

	/**
	 * Runs the task on the UI thread after the events and tasks queued before it.
	 */
	public void callSerially(final Runnable task) {
		synchronized (queue) {
			queue.addElement(task);
			queue.notifyAll();
		}
	}

	/**
	 * Runs the task on the UI thread and returns when it has run (at once on the UI thread).
	 */
	public void callSeriallyAndWait(final Runnable task) {
		if (isUiThread()) {
			task.run();
			return;
		}
		final boolean[] done = new boolean[1];
		callSerially(new Runnable() {
			public void run() {
				try {
					task.run();
				} finally {
					synchronized (done) {
						done[0] = true;
						done.notifyAll();
					}
				}
			}
		});
		synchronized (done) {
			while (!done[0]) {
				try {
					done.wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	/**
	 * Blocks until the form is closed: on the UI thread by running the queue meanwhile.
	 */
	void waitClosed(final Form form) {
		if (isUiThread()) {
			loop(form);
			return;
		}
		synchronized (form) {
			while (form.open) {
				try {
					form.wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	/**
	 * Paints the screen once, after what is queued now. Calls made by the painting itself (a list
	 * renderer setting its labels) are ignored, so painting does not go on forever.
	 */
	public void repaint() {
		if (painting && isUiThread()) {
			return;
		}
		synchronized (queue) {
			if (repaintQueued) {
				return;
			}
			repaintQueued = true;
		}
		callSerially(new Event(Event.PAINT, 0, 0));
	}

	private void paintScreen() {
		synchronized (queue) {
			repaintQueued = false;
		}
		final int w = getWidth();
		final int h = getHeight();
		if (backBuffer == null || backBuffer.getWidth() != w || backBuffer.getHeight() != h) {
			backBuffer = javax.microedition.lcdui.Image.createImage(w, h);
		}
		final Graphics g = backBuffer.getGraphics();
		g.setColor(DefaultTheme.SCREEN_BACKGROUND);
		g.fillRect(0, 0, w, h);
		painting = true;
		if (current != null) {
			current.paintScreen(new Widget(g), w, h);
		}
		Form below = current;
		for (int i = 0; i < dialogs.size(); i++) {
			g.setClip(0, 0, w, h);
			if (below != null && below.tintColor >>> 24 != 0) {
				g.drawImage(tint(below.tintColor, w, h), 0, 0, Graphics.TOP | Graphics.LEFT);
			}
			below = (Form) dialogs.elementAt(i);
			below.paintScreen(new Widget(g), w, h);
		}
		painting = false;
		final javax.microedition.lcdui.Image painted = backBuffer;
		backBuffer = buffer;
		buffer = painted;
		canvas.repaint();
	}

	/**
	 * An image of the size in the colour (0xAARRGGBB) to lay over what lies under a dialog.
	 */
	private javax.microedition.lcdui.Image tint(final int color, final int w, final int h) {
		if (tint == null || tint.getWidth() != w || tint.getHeight() != h || tintColor != color) {
			final int[] pixels = new int[w * h];
			for (int i = 0; i < pixels.length; i++) {
				pixels[i] = color;
			}
			tint = javax.microedition.lcdui.Image.createRGBImage(pixels, w, h, true);
			tintColor = color;
		}
		return tint;
	}

	private javax.microedition.lcdui.Image tint;
	private int tintColor;
	private boolean painting;

	/** The screen as last painted (for tests and screenshots). */
	public javax.microedition.lcdui.Image getScreenImage() {
		return buffer;
	}

	void animate(final Animator animator) {
		if (!animators.contains(animator)) {
			animators.addElement(animator);
		}
	}

	/**
	 * Ticks the animators of items on shown forms; drops those that finish or whose form closed.
	 */
	private void tick() {
		final long now = System.currentTimeMillis();
		if (now - lastTick < 100) {
			return;
		}
		lastTick = now;
		for (int i = animators.size() - 1; i >= 0; i--) {
			final Animator animator = (Animator) animators.elementAt(i);
			final Form form = animator.getItem().getForm();
			if (form != null && (isShown(form) ? !animator.tick() : form.wasShown)) {
				animators.removeElementAt(i);
			}
		}
	}

	boolean isShown(final Form form) {
		return form == current || dialogs.contains(form);
	}

	/**
	 * Shows the form as the screen (under any open dialogs) on the canvas, on the UI thread.
	 */
	void setCurrent(final Form form) {
		callSeriallyAndWait(new Runnable() {
			public void run() {
				current = form;
				showCanvas();
				form.opened();
			}
		});
	}

	void addDialog(final Form dialog) {
		if (!dialogs.contains(dialog)) {
			dialogs.addElement(dialog);
		}
		showCanvas();
	}

	void removeDialog(final Form dialog) {
		dialogs.removeElement(dialog);
		repaint();
	}

	private Display getDisplay() {
		final MIDlet midlet = Navigator.getMidlet();
		return midlet == null ? null : Display.getDisplay(midlet);
	}

	private void showCanvas() {
		final Display display = getDisplay();
		if (display != null && display.getCurrent() != canvas) {
			display.setCurrent(canvas);
		}
		repaint();
	}

	/**
	 * The top dialog, or the shown screen when no dialog is open.
	 */
	public Form getCurrent() {
		final int n = dialogs.size();
		return n > 0 ? (Form) dialogs.elementAt(n - 1) : current;
	}

	public int getWidth() {
		return canvas.getWidth();
	}

	public int getHeight() {
		return canvas.getHeight();
	}

	public int getDisplayWidth() {
		return canvas.getWidth();
	}

	public GraphicsContext getGraphics() {
		return graphics;
	}

	public boolean isNativeCommands() {
		return nativeCommands;
	}

	public void setNativeCommands(final boolean nativeCommands) {
		this.nativeCommands = nativeCommands;
	}

	/**
	 * Edits the text in a native lcdui TextBox. Its OK puts the text into the field (a TextField)
	 * with setText; OK and Cancel go back to the canvas.
	 */
	public void editString(final TextField field, final int max, final int constraint, final String text) {
		final String start = text == null ? "" : text;
		final TextBox box = new TextBox("", start, Math.max(max > 0 ? max : 256, start.length()), constraint);
		final javax.microedition.lcdui.Command ok = new javax.microedition.lcdui.Command("OK", javax.microedition.lcdui.Command.OK, 1);
		box.addCommand(ok);
		box.addCommand(new javax.microedition.lcdui.Command("Cancel", javax.microedition.lcdui.Command.CANCEL, 2));
		box.setCommandListener(new javax.microedition.lcdui.CommandListener() {
			public void commandAction(final javax.microedition.lcdui.Command command, final Displayable displayable) {
				if (command == ok) {
					final String value = box.getString();
					callSerially(new Runnable() {
						public void run() {
							field.setText(value);
						}
					});
				}
				showCanvas();
			}
		});
		final Display display = getDisplay();
		if (display != null) {
			display.setCurrent(box);
		}
	}
}
