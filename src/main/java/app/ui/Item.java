package app.ui;

import java.util.Hashtable;

/**
 * The base of every component. Its place (absolute screen coordinates) is set by the parent's
 * layout; its look comes from its Layout, which DefaultTheme fills from the style name.
 * As a Listener it repaints itself on each animation tick.
 */
public class Item implements Listener {
	private int x;
	private int y;
	private int width;
	private int height;
	private int preferredWidth = -1;
	private Layout layout;
	private String styleName;
	private boolean visible = true;
	private boolean focusable;
	private Hashtable properties;
	Container parent;
	/** requestFocus before the item is on a form: it gets the focus when its form is shown. */
	boolean wantsFocus;
	private Animator animator;
	public boolean rtl;

	public Item() {
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setX(final int x) {
		this.x = x;
	}

	public void setY(final int y) {
		this.y = y;
	}

	public void setWidth(final int width) {
		this.width = width;
	}

	public void setHeight(final int height) {
		this.height = height;
	}

	public void setSize(final Size size) {
		width = size.getWidth();
		height = size.getHeight();
	}

	/**
	 * computeSize, with the width fixed by setPreferredWidth when set.
	 */
	public Size getPreferredSize() {
		final Size size = computeSize();
		return preferredWidth >= 0 ? new Size(preferredWidth, size.getHeight()) : size;
	}

	public int getPreferredWidth() {
		return getPreferredSize().getWidth();
	}

	public int getPreferredHeight() {
		return getPreferredSize().getHeight();
	}

	public void setPreferredWidth(final int width) {
		preferredWidth = width;
	}

	/**
	 * The content size including padding; subclasses add their content.
	 */
	protected Size computeSize() {
		final Layout l = getLayout();
		return new Size(l.padding[1] + l.padding[3], l.padding[0] + l.padding[2]);
	}

	public Layout getLayout() {
		if (layout == null) {
			layout = new Layout();
			final String name = getStyleName();
			DefaultTheme.apply(name != null ? name : getClass().getName().substring(getClass().getName().lastIndexOf('.') + 1), layout);
		}
		return layout;
	}

	/** The font of the item's layout. */
	Style getFont() {
		return getLayout().getStyle();
	}

	public Layout getPadding() {
		return getLayout();
	}

	public void setPadding(final int padding) {
		getLayout().setGap(padding);
	}

	public void setMargin(final int margin) {
		getLayout().setMargin(margin);
	}

	/**
	 * Names the style: its theme defaults are put into the Layout at once. Without a name the
	 * class name ("Button", "TextField", ...) picks the defaults.
	 */
	public void setStyleName(final String name) {
		styleName = name;
		DefaultTheme.apply(name, getLayout());
	}

	public String getStyleName() {
		return styleName;
	}

	/** The item's text: a Label's (and so a Button's) text, null for other items. */
	public String getLabel() {
		return this instanceof Label ? ((Label) this).getText() : null;
	}

	public void setVisible(final boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setFocusable(final boolean focusable) {
		this.focusable = focusable;
	}

	public boolean isFocusable() {
		return focusable;
	}

	public boolean hasFocus() {
		final Form form = getForm();
		return form != null && form.focused == this;
	}

	/**
	 * Focuses the item on its form, or, not yet on one, when its form is shown.
	 */
	public void requestFocus() {
		final Form form = getForm();
		if (form != null) {
			form.setFocused(this);
		} else {
			wantsFocus = true;
		}
	}

	public void putClientProperty(final String key, final Object value) {
		if (properties == null) {
			properties = new Hashtable();
		}
		if (value == null) {
			properties.remove(key);
		} else {
			properties.put(key, value);
		}
	}

	public Object getClientProperty(final String key) {
		return properties == null ? null : properties.get(key);
	}

	public Form getForm() {
		Item item = this;
		while (item != null && !(item instanceof Form)) {
			item = item.parent;
		}
		return (Form) item;
	}

	/**
	 * Background (unless transparent), focus frame and border, then paint.
	 */
	public void paintComponent(final Widget g) {
		if (!isVisible()) {
			return;
		}
		final Layout l = getLayout();
		final int px = getX();
		final int py = getY();
		if (!l.transparent) {
			g.setColor(l.getBackground());
			g.fillRectWithAlpha(px, py, getWidth(), getHeight());
		}
		if (hasFocus()) {
			g.setColor(DefaultTheme.FOCUS_BACKGROUND);
			g.fillRectWithAlpha(px, py, getWidth(), getHeight());
			g.setColor(DefaultTheme.FOCUS_FRAME);
			g.drawRect(px, py, getWidth() - 1, getHeight() - 1);
		}
		if (l.border != null) {
			l.border.paint(g, px, py, getWidth(), getHeight());
		}
		g.setColor(l.getForeground());
		g.setStyle(l.getStyle());
		paint(g);
	}

	/**
	 * Draws the content; the base draws nothing.
	 */
	public void paint(final Widget g) {
	}

	public void repaint() {
		UiDispatcher.getInstance().repaint();
	}

	public void repaint(final int x, final int y, final int width, final int height) {
		UiDispatcher.getInstance().repaint();
	}

	/**
	 * A key for the focused item; true when it used it. FIRE is handled by the form (fire).
	 */
	protected boolean keyPressed(final int gameAction, final int keyCode) {
		return false;
	}

	/**
	 * FIRE or a tap: activates the item; the base does nothing.
	 */
	protected void fire() {
	}

	public void pointerPressed(final int x, final int y) {
	}

	/**
	 * A release inside the item fires it.
	 */
	public void pointerReleased(final int x, final int y) {
		if (contains(x, y)) {
			fire();
		}
	}

	public void pointerDragged(final int x, final int y) {
	}

	protected void focusChanged(final boolean gained) {
		repaint();
	}

	public boolean contains(final int px, final int py) {
		return px >= getX() && py >= getY() && px < getX() + getWidth() && py < getY() + getHeight();
	}

	/**
	 * The animator of this item: its listeners are told every tick while the item's form is shown.
	 */
	public Animator getAnimator() {
		if (animator == null) {
			animator = new Animator(this);
		}
		return animator;
	}

	public boolean animate() {
		return false;
	}

	public void onEvent(final Widget widget) {
		paint(widget);
	}
}
