package app.ui;

import java.util.Vector;

/**
 * An item holding items, placed by its layout manager (vertical BoxLayout by default) inside
 * its padding and border. Constraints ("North", a GridCell, ...) are kept per child.
 */
public class Container extends Item {
	final Vector items = new Vector();
	final Vector constraints = new Vector();
	LayoutManager manager;

	/**
	 * What the layout managers share: the preferred size of the children and their placing.
	 */
	abstract static class LayoutManager {
		abstract Size preferredSize(Container container);

		/** Places the children inside x, y, width, height. */
		abstract void layout(Container container, int x, int y, int width, int height);

		/** The preferred size plus the margins, 0 x 0 when hidden (asks the child's whole subtree). */
		static Size outerSize(final Item item) {
			final Layout l = item.getLayout();
			if (!item.isVisible()) {
				return new Size(0, 0);
			}
			final Size size = item.getPreferredSize();
			return new Size(size.getWidth() + l.margin[1] + l.margin[3], size.getHeight() + l.margin[0] + l.margin[2]);
		}

		/** Gives the item the slot less its margins. */
		static void place(final Item item, final int x, final int y, final int width, final int height) {
			final Layout l = item.getLayout();
			item.setX(x + l.margin[1]);
			item.setY(y + l.margin[0]);
			item.setWidth(Math.max(0, width - l.margin[1] - l.margin[3]));
			item.setHeight(Math.max(0, height - l.margin[0] - l.margin[2]));
		}
	}

	public Container() {
		this(new BoxLayout(2));
	}

	public Container(final LayoutManager manager) {
		this.manager = manager;
	}

	public void setLayout(final LayoutManager manager) {
		this.manager = manager;
	}

	public void setBorder(final Border border) {
		getLayout().setBorder(border);
	}

	public void add(final Item item) {
		add(null, item);
	}

	/**
	 * Adds the item under a constraint: "North", "South", "East", "West", "Center" or a GridCell.
	 */
	public void add(final Object constraint, final Item item) {
		if (item.parent != null) {
			item.parent.remove(item);
		}
		item.parent = this;
		items.addElement(item);
		constraints.addElement(constraint);
		if (item.wantsFocus && getForm() != null) {
			item.requestFocus();
		}
		repaint();
	}

	public void remove(final Item item) {
		final int index = items.indexOf(item);
		if (index >= 0) {
			items.removeElementAt(index);
			constraints.removeElementAt(index);
			item.parent = null;
			final Form form = getForm();
			if (form != null && form.focused != null && (form.focused == item || item instanceof Container && ((Container) item).contains(form.focused))) {
				form.focused = null;
			}
			repaint();
		}
	}

	public void removeAll() {
		while (items.size() > 0) {
			remove((Item) items.elementAt(items.size() - 1));
		}
	}

	public int getComponentCount() {
		return items.size();
	}

	public Item getComponentAt(final int index) {
		return (Item) items.elementAt(index);
	}

	Object getConstraint(final int index) {
		return constraints.elementAt(index);
	}

	/**
	 * The innermost visible item under the point, or null.
	 */
	public Item getComponentAt(final int x, final int y) {
		for (int i = items.size() - 1; i >= 0; i--) {
			final Item item = (Item) items.elementAt(i);
			if (item.isVisible() && item.contains(x, y)) {
				if (item instanceof Container) {
					final Item inner = ((Container) item).getComponentAt(x, y);
					return inner != null ? inner : item;
				}
				return item;
			}
		}
		return null;
	}

	/**
	 * True when the item is in this container or in one inside it.
	 */
	public boolean contains(final Item item) {
		for (Item i = item; i != null; i = i.parent) {
			if (i.parent == this) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Padding plus the border's thickness on the side.
	 */
	int inset(final int side) {
		final Layout l = getLayout();
		return l.padding[side] + (l.border != null ? l.border.getThickness() : 0);
	}

	protected Size computeSize() {
		final Size size = manager.preferredSize(this);
		return new Size(size.getWidth() + inset(1) + inset(3), size.getHeight() + inset(0) + inset(2));
	}

	/**
	 * Places the children in the current bounds, and theirs in turn.
	 */
	void doLayout() {
		manager.layout(this, getX() + inset(1), getY() + inset(0), getWidth() - inset(1) - inset(3), getHeight() - inset(0) - inset(2));
		for (int i = 0; i < items.size(); i++) {
			final Object item = items.elementAt(i);
			if (item instanceof Container) {
				((Container) item).doLayout();
			}
		}
	}

	public void paint(final Widget g) {
		for (int i = 0; i < items.size(); i++) {
			((Item) items.elementAt(i)).paintComponent(g);
		}
	}

	/**
	 * Adds the visible focusable items, in order, to the vector.
	 */
	void collectFocusable(final Vector result) {
		for (int i = 0; i < items.size(); i++) {
			final Item item = (Item) items.elementAt(i);
			if (!item.isVisible()) {
				continue;
			}
			if (item.isFocusable()) {
				result.addElement(item);
			}
			if (item instanceof Container) {
				((Container) item).collectFocusable(result);
			}
		}
	}
}
