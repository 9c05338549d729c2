/*
 * Places children one after another along one axis, each at its preferred size along that axis.
 * Any axis other than 1 is treated as vertical, so preferredSize and layout must agree on it.
 */
package app.ui;

/**
 * Children in a row (1, horizontal: preferred widths, full height) or a column (2, vertical:
 * preferred heights, full width).
 */
public class BoxLayout extends Container.LayoutManager {
	private final int axis;

	public BoxLayout(final int axis) {
		this.axis = axis;
	}

	Size preferredSize(final Container c) {
		int w = 0;
		int h = 0;
		for (int i = 0; i < c.getComponentCount(); i++) {
			final Size size = outerSize(c.getComponentAt(i));
			if (axis == 1) {
				w += size.getWidth();
				h = Math.max(h, size.getHeight());
			} else {
				w = Math.max(w, size.getWidth());
				h += size.getHeight();
			}
		}
		return new Size(w, h);
	}

	void layout(final Container c, int x, int y, final int width, final int height) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			final Item item = c.getComponentAt(i);
			if (axis == 1) {
				final int w = outerSize(item).getWidth();
				place(item, x, y, w, height);
				// Each child starts where the previous one ended, so widths 30 and 50 put the
				// children at x and x+30.
				x += w;
			} else {
				final int h = outerSize(item).getHeight();
				place(item, x, y, width, h);
				y += h;
			}
		}
	}
}
