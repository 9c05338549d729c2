package app.ui;

/**
 * "North" and "South" take their preferred height across the full width, "West" and "East" their
 * preferred width between them, and "Center" the rest.
 */
public class BorderLayout extends Container.LayoutManager {
	private static final String[] PARTS = { "North", "South", "West", "East", "Center" };

	/**
	 * The child under each of PARTS, in that order. A child without a known constraint takes the
	 * first of "Center", "South" and "North" that is free; past that it is not placed.
	 */
	private static Item[] parts(final Container c) {
		final Item[] parts = new Item[PARTS.length];
		final int[] free = { 4, 1, 0 };
		for (int pass = 0; pass < 2; pass++) {
			for (int i = 0; i < c.getComponentCount(); i++) {
				int part = -1;
				for (int p = 0; p < PARTS.length; p++) {
					if (PARTS[p].equals(c.getConstraint(i))) {
						part = p;
					}
				}
				if (pass == 0 && part >= 0) {
					parts[part] = c.getComponentAt(i);
				} else if (pass == 1 && part < 0) {
					for (int f = 0; f < free.length && part < 0; f++) {
						if (parts[free[f]] == null) {
							part = free[f];
							parts[part] = c.getComponentAt(i);
						}
					}
				}
			}
		}
		return parts;
	}

	private static Size size(final Item item) {
		return item == null ? new Size(0, 0) : outerSize(item);
	}

	Size preferredSize(final Container c) {
		final Item[] p = parts(c);
		final Size north = size(p[0]);
		final Size south = size(p[1]);
		final Size west = size(p[2]);
		final Size east = size(p[3]);
		final Size center = size(p[4]);
		final int middleWidth = west.getWidth() + center.getWidth() + east.getWidth();
		final int middleHeight = Math.max(center.getHeight(), Math.max(west.getHeight(), east.getHeight()));
		return new Size(Math.max(middleWidth, Math.max(north.getWidth(), south.getWidth())), north.getHeight() + middleHeight + south.getHeight());
	}

	void layout(final Container c, final int x, final int y, final int width, final int height) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			place(c.getComponentAt(i), x, y, 0, 0);
		}
		final Item[] p = parts(c);
		final int north = size(p[0]).getHeight();
		final int south = size(p[1]).getHeight();
		final int west = size(p[2]).getWidth();
		final int east = size(p[3]).getWidth();
		final int middle = Math.max(0, height - north - south);
		if (p[0] != null) {
			place(p[0], x, y, width, north);
		}
		if (p[1] != null) {
			place(p[1], x, y + height - south, width, south);
		}
		if (p[2] != null) {
			place(p[2], x, y + north, west, middle);
		}
		if (p[3] != null) {
			place(p[3], x + width - east, y + north, east, middle);
		}
		if (p[4] != null) {
			place(p[4], x + west, y + north, Math.max(0, width - west - east), middle);
		}
	}
}
