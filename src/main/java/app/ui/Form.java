package app.ui;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A screen: a title, the content (this container, BorderLayout unless set; getContentPane returns
 * it) and the commands on two soft keys (the right one opens a menu when there are more than
 * two). Shown with insets it is a dialog over the screen; modal, show blocks until a command
 * closes it and returns it.
 * UP/DOWN/LEFT/RIGHT move the focus, FIRE fires the focused item.
 */
public class Form extends Container {
	/** The key codes of the soft keys. */
	static final int SOFT_LEFT = -6;
	static final int SOFT_RIGHT = -7;
	public Item focused;
	/** Laid over this form (0xAARRGGBB) while a dialog is open above it. */
	public int tintColor = UiManager.getInstance().getLookAndFeel().defaultFormTint;
	public Transition transitionIn;
	public Transition transitionOut;
	private final Label title = new Label();
	final Vector commands = new Vector();
	private Command defaultCommand;
	private long timeout;
	boolean autoDispose = true;
	boolean disposeOutside;
	private boolean scrollable = true;
	private int scrollY;
	/** Shown (as a dialog: until closed). */
	boolean open;
	boolean wasShown;
	private boolean dialog;
	private boolean modal;
	private boolean showTitle = true;
	private int[] insets = new int[4];
	private Command result;
	private Timer timer;
	private boolean menuShown;
	private int menuIndex;
	private Item pressed;
	private boolean softPressed;
	/** The frame on screen and the content area, as x, y, width, height (set when painted). */
	final int[] frame = new int[4];
	private final int[] content = new int[4];

	public Form() {
		super(new BorderLayout());
		// sized to the screen from the start: screens read their height while they are built
		setWidth(UiDispatcher.getInstance().getWidth());
		setHeight(UiDispatcher.getInstance().getHeight());
		title.setStyleName("Title");
		title.parent = this;
	}

	public Container getContentPane() {
		return this;
	}

	public void setTitle(final String text) {
		title.setText(text);
	}

	public Label getTitleItem() {
		return title;
	}

	public void setTheme(final DefaultTheme theme) {
		UiManager.getInstance().setTheme(theme);
	}

	public void addCommand(final Command command) {
		if (!commands.contains(command)) {
			commands.addElement(command);
		}
		repaint();
	}

	public void removeCommand(final Command command) {
		commands.removeElement(command);
		repaint();
	}

	/**
	 * The command FIRE chooses when no item has the focus, and a dialog's result on timeout.
	 */
	public void setDefaultCommand(final Command command) {
		defaultCommand = command;
	}

	/**
	 * A dialog shown after this closes by itself after the milliseconds.
	 */
	public void setTimeout(final long millis) {
		timeout = millis;
	}

	public void setTransitionIn(final Transition transition) {
		transitionIn = transition;
	}

	public void setTransitionOut(final Transition transition) {
		transitionOut = transition;
	}

	public void setScrollable(final boolean scrollable) {
		this.scrollable = scrollable;
	}

	/**
	 * Shows the form as the screen.
	 */
	public void show() {
		UiDispatcher.getInstance().setCurrent(this);
	}

	/**
	 * Called each time the form is shown; subclasses refresh their content here.
	 */
	protected void onShow() {
	}

	/**
	 * Shows the form as a dialog inside the insets (with its title) and, when modal, blocks until
	 * a command closes it; returns that command (the default command on timeout, null when
	 * dismissed).
	 */
	public Command show(final int top, final int bottom, final int left, final int right, final boolean modal) {
		return show(top, bottom, left, right, true, modal);
	}

	/**
	 * As show(top, bottom, left, right, modal), with or without the title; returns at once when
	 * not modal.
	 */
	public Command show(final int top, final int bottom, final int left, final int right, final boolean includeTitle, final boolean modal) {
		insets = new int[] { top, bottom, left, right };
		showTitle = includeTitle;
		if (open && dialog) {
			repaint();
			return null;
		}
		dialog = true;
		this.modal = modal;
		result = null;
		final UiDispatcher dispatcher = UiDispatcher.getInstance();
		dispatcher.callSeriallyAndWait(new Runnable() {
			public void run() {
				opened();
				dispatcher.addDialog(Form.this);
			}
		});
		if (timeout > 0) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					dispatcher.callSerially(new Runnable() {
						public void run() {
							if (open) {
								close(defaultCommand);
							}
						}
					});
				}
			}, timeout);
		}
		if (modal) {
			dispatcher.waitClosed(this);
		}
		return result;
	}

	/** Marks the form shown, runs onShow and gives the first focus. */
	void opened() {
		open = true;
		wasShown = true;
		menuShown = false;
		onShow();
		Item first = null;
		final Vector focusable = new Vector();
		collectFocusable(focusable);
		for (int i = focusable.size() - 1; i >= 0; i--) {
			final Item item = (Item) focusable.elementAt(i);
			if (item.wantsFocus) {
				item.wantsFocus = false;
				first = item;
			}
		}
		if (first == null && !focusable.contains(focused)) {
			first = focusable.isEmpty() ? null : (Item) focusable.elementAt(0);
		}
		if (first != null) {
			setFocused(first);
		}
		repaint();
	}

	/**
	 * Closes the dialog; a modal show returns the command.
	 */
	void close(final Command command) {
		if (!open || !dialog) {
			return;
		}
		result = command;
		open = false;
		dialog = false;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		UiDispatcher.getInstance().removeDialog(this);
		synchronized (this) {
			notifyAll();
		}
		restoreDefaults();
	}

	/**
	 * Closes the dialog without a command.
	 */
	public void dismiss() {
		close(null);
	}

	/** Called after a dialog closed. */
	protected void restoreDefaults() {
	}

	protected void onSizeChanged(final int width, final int height) {
	}

	/**
	 * A chosen command: a modal dialog (auto-dispose) closes with it, then it runs.
	 */
	protected void handleAction(final Command command) {
		if (open && dialog && modal && autoDispose) {
			close(command);
		}
		command.commandAction(new CommandEvent(this, command));
	}

	public void setFocused(final Item item) {
		final Item old = focused;
		if (old == item) {
			return;
		}
		focused = item;
		if (old != null) {
			old.focusChanged(false);
		}
		if (item != null) {
			item.focusChanged(true);
		}
		repaint();
	}

	/** The commands on the menu (all but the first) when there are more than two. */
	private boolean hasMenu() {
		return commands.size() > 2;
	}

	private void softKey(final int side) {
		final int n = commands.size();
		if (side == 0 && n > 0) {
			handleAction((Command) commands.elementAt(0));
		} else if (side == 1 && n == 2) {
			handleAction((Command) commands.elementAt(1));
		} else if (side == 1 && hasMenu()) {
			menuShown = true;
			menuIndex = 1;
		}
		repaint();
	}

	private void chooseMenu(final int index) {
		menuShown = false;
		if (index > 0 && index < commands.size()) {
			handleAction((Command) commands.elementAt(index));
		}
		repaint();
	}

	/**
	 * A key: the menu, the soft keys, then the focused item, then focus moves and FIRE.
	 */
	void dispatchKey(final int keyCode, final int action) {
		if (menuShown) {
			if (action == Canvas.UP) {
				menuIndex = Math.max(1, menuIndex - 1);
			} else if (action == Canvas.DOWN) {
				menuIndex = Math.min(commands.size() - 1, menuIndex + 1);
			} else if (keyCode == SOFT_LEFT || action == Canvas.FIRE) {
				chooseMenu(menuIndex);
			} else if (keyCode == SOFT_RIGHT) {
				menuShown = false;
			}
			repaint();
			return;
		}
		if (keyCode == SOFT_LEFT || keyCode == SOFT_RIGHT) {
			softKey(keyCode == SOFT_LEFT ? 0 : 1);
			return;
		}
		if (focused != null && focused.keyPressed(action, keyCode)) {
			return;
		}
		switch (action) {
			case Canvas.FIRE:
				if (focused != null) {
					focused.fire();
				} else if (defaultCommand != null) {
					handleAction(defaultCommand);
				}
				break;
			case Canvas.UP:
			case Canvas.DOWN:
			case Canvas.LEFT:
			case Canvas.RIGHT:
				moveFocus(action);
				break;
			default:
				break;
		}
	}

	/**
	 * Moves the focus to the nearest focusable item in the direction; when none lies that way, to
	 * the previous or next in order. Without focusable items UP/DOWN scroll.
	 */
	private void moveFocus(final int action) {
		final Vector all = new Vector();
		collectFocusable(all);
		final boolean back = action == Canvas.UP || action == Canvas.LEFT;
		if (all.isEmpty()) {
			scrollY = Math.max(0, scrollY + (back ? -20 : 20));
			return;
		}
		if (focused == null || !all.contains(focused)) {
			setFocused((Item) all.elementAt(0));
			return;
		}
		final boolean vertical = action == Canvas.UP || action == Canvas.DOWN;
		final int fx = focused.getX() + focused.getWidth() / 2;
		final int fy = focused.getY() + focused.getHeight() / 2;
		Item best = null;
		long bestDistance = Long.MAX_VALUE;
		for (int i = 0; i < all.size(); i++) {
			final Item item = (Item) all.elementAt(i);
			final int dx = item.getX() + item.getWidth() / 2 - fx;
			final int dy = item.getY() + item.getHeight() / 2 - fy;
			final int along = vertical ? dy : dx;
			final int across = vertical ? dx : dy;
			if (item != focused && (back ? along < 0 : along > 0)) {
				final long distance = (long) along * along + 4L * across * across;
				if (distance < bestDistance) {
					bestDistance = distance;
					best = item;
				}
			}
		}
		if (best == null) {
			final int index = all.indexOf(focused) + (back ? -1 : 1);
			if (index >= 0 && index < all.size()) {
				best = (Item) all.elementAt(index);
			}
		}
		if (best != null) {
			setFocused(best);
		}
	}

	/**
	 * A pointer event (0 press, 1 release, 2 drag) on this form as the top one.
	 */
	void dispatchPointer(final int type, final int x, final int y) {
		final int softTop = frame[1] + frame[3] - softBarHeight();
		final boolean inFrame = x >= frame[0] && y >= frame[1] && x < frame[0] + frame[2] && y < frame[1] + frame[3];
		if (type == 0) {
			softPressed = false;
			if (!inFrame && disposeOutside) {
				dismiss();
				return;
			}
			if (menuShown) {
				final int row = (y - menuTop()) / rowHeight() + 1;
				chooseMenu(y >= menuTop() && y < softTop ? row : -1);
				return;
			}
			if (softBarHeight() > 0 && y >= softTop && inFrame) {
				softPressed = true;
				return;
			}
			pointerPressed(x, y);
		} else if (type == 1) {
			if (softPressed) {
				softPressed = false;
				softKey(x < frame[0] + frame[2] / 2 ? 0 : 1);
				return;
			}
			pointerReleased(x, y);
		} else if (!softPressed) {
			pointerDragged(x, y);
		}
	}

	/**
	 * Focuses the item under the point (when focusable) and passes the press on to it.
	 */
	public void pointerPressed(final int x, final int y) {
		pressed = getComponentAt(x, y);
		if (pressed != null) {
			if (pressed.isFocusable()) {
				setFocused(pressed);
			}
			pressed.pointerPressed(x, y);
		}
	}

	/**
	 * Passes the release on to the item the press was on.
	 */
	public void pointerReleased(final int x, final int y) {
		final Item item = pressed;
		pressed = null;
		if (item != null) {
			item.pointerReleased(x, y);
		}
	}

	public void pointerDragged(final int x, final int y) {
		if (pressed != null) {
			pressed.pointerDragged(x, y);
		}
	}

	private int rowHeight() {
		return Style.getDefault().getHeight() + 4;
	}

	private int softBarHeight() {
		return commands.isEmpty() ? 0 : rowHeight();
	}

	private boolean titleShown() {
		return showTitle && title.getText() != null && title.getText().length() > 0;
	}

	private int menuTop() {
		return frame[1] + frame[3] - softBarHeight() - (commands.size() - 1) * rowHeight();
	}

	/**
	 * The size of the whole form: content, title and soft-key bar.
	 */
	protected Size computeSize() {
		final Size size = super.computeSize();
		final Size titleSize = titleShown() ? title.getPreferredSize() : new Size(0, 0);
		return new Size(Math.max(size.getWidth(), titleSize.getWidth()), size.getHeight() + titleSize.getHeight() + softBarHeight());
	}

	/**
	 * Lays out the form within a screen width x height: the frame (full screen, or the insets of a
	 * dialog, but at least its preferred size), the title, and the content scrolled so that the
	 * focused item is in view.
	 */
	void layoutScreen(final int width, final int height) {
		if (dialog) {
			final Size preferred = getPreferredSize();
			final int w = Math.max(width - insets[2] - insets[3], Math.min(width, preferred.getWidth()));
			final int h = Math.max(height - insets[0] - insets[1], Math.min(height, preferred.getHeight()));
			frame[0] = Math.max(0, Math.min(width - w, insets[2] + (width - insets[2] - insets[3] - w) / 2));
			frame[1] = Math.max(0, Math.min(height - h, insets[0] + (height - insets[0] - insets[1] - h) / 2));
			frame[2] = w;
			frame[3] = h;
		} else {
			frame[0] = 0;
			frame[1] = 0;
			frame[2] = width;
			frame[3] = height;
		}
		int top = frame[1];
		if (titleShown()) {
			title.setX(frame[0]);
			title.setY(top);
			title.setWidth(frame[2]);
			title.setHeight(title.getPreferredHeight());
			top += title.getHeight();
		}
		content[0] = frame[0];
		content[1] = top;
		content[2] = frame[2];
		content[3] = frame[1] + frame[3] - softBarHeight() - top;
		final int needed = super.computeSize().getHeight();
		final int contentHeight = scrollable ? Math.max(needed, content[3]) : content[3];
		scrollY = Math.max(0, Math.min(scrollY, contentHeight - content[3]));
		for (int pass = 0; pass < 2; pass++) {
			setX(content[0]);
			setY(content[1] - scrollY);
			setWidth(content[2]);
			setHeight(contentHeight);
			doLayout();
			if (focused == null || pass == 1) {
				break;
			}
			if (focused.getY() + focused.getHeight() > content[1] + content[3]) {
				scrollY += focused.getY() + focused.getHeight() - content[1] - content[3];
			}
			if (focused.getY() < content[1]) {
				scrollY -= content[1] - focused.getY();
			}
			scrollY = Math.max(0, Math.min(scrollY, contentHeight - content[3]));
		}
	}

	/**
	 * Paints the form on a screen width x height.
	 */
	void paintScreen(final Widget g, final int width, final int height) {
		layoutScreen(width, height);
		final Graphics lg = (Graphics) g.content;
		lg.setColor(dialog ? DefaultTheme.DIALOG_BACKGROUND : DefaultTheme.SCREEN_BACKGROUND);
		lg.fillRect(frame[0], frame[1], frame[2], frame[3]);
		if (titleShown()) {
			title.paintComponent(g);
		}
		lg.setClip(content[0], content[1], content[2], content[3]);
		paintComponent(g);
		lg.setClip(frame[0], frame[1], frame[2], frame[3]);
		paintCommands(g);
		if (dialog) {
			lg.setColor(DefaultTheme.FOCUS_FRAME);
			lg.drawRect(frame[0], frame[1], frame[2] - 1, frame[3] - 1);
		}
	}

	private void paintCommands(final Widget g) {
		final int n = commands.size();
		if (n == 0) {
			return;
		}
		final Graphics lg = (Graphics) g.content;
		final Style font = Style.getDefault();
		final int row = rowHeight();
		final int y = frame[1] + frame[3] - row;
		lg.setFont((Font) font.getFontHandle());
		lg.setColor(DefaultTheme.SOFTKEY_BACKGROUND);
		lg.fillRect(frame[0], y, frame[2], row);
		lg.setColor(DefaultTheme.SOFTKEY_FOREGROUND);
		lg.drawString(((Command) commands.elementAt(0)).getLabel(), frame[0] + 3, y + 2, Graphics.TOP | Graphics.LEFT);
		if (n > 1) {
			final String right = hasMenu() ? menuLabel() : ((Command) commands.elementAt(1)).getLabel();
			lg.drawString(right, frame[0] + frame[2] - 3, y + 2, Graphics.TOP | Graphics.RIGHT);
		}
		if (menuShown) {
			final int top = menuTop();
			final int menuX = frame[0] + frame[2] / 3;
			final int menuWidth = frame[2] - frame[2] / 3;
			lg.setColor(DefaultTheme.SOFTKEY_BACKGROUND);
			lg.fillRect(menuX, top, menuWidth, y - top);
			for (int i = 1; i < n; i++) {
				final int rowY = top + (i - 1) * row;
				if (i == menuIndex) {
					lg.setColor(DefaultTheme.FOCUS_FRAME);
					lg.fillRect(menuX, rowY, menuWidth, row);
				}
				lg.setColor(DefaultTheme.SOFTKEY_FOREGROUND);
				lg.drawString(((Command) commands.elementAt(i)).getLabel(), menuX + 4, rowY + 2, Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	private static String menuLabel() {
		final String text = Navigator.getString("menu");
		return text != null ? text : "Menu";
	}

	/** Whether the menu of commands is open. */
	boolean isMenuShown() {
		return menuShown;
	}
}
