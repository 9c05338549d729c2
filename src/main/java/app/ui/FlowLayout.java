/*
 * Lays a container's children in rows left to right at their preferred sizes plus margins,
 * wrapping when a row is full; measuring and placing share one pass.
 */
package app.ui;

/**
 * Children left to right at their preferred sizes, wrapping to a new row when one is full.
 */
public class FlowLayout extends Container.LayoutManager {
	Size preferredSize(final Container c) {
		// Measured against the display width less the side insets, so the height counts the
		// wrapped rows.
		return arrange(c, 0, 0, UiDispatcher.getInstance().getDisplayWidth() - c.inset(1) - c.inset(3), false);
	}

	void layout(final Container c, final int x, final int y, final int width, final int height) {
		arrange(c, x, y, width, true);
	}

	private Size arrange(final Container c, final int x, final int y, final int width, final boolean place) {
		int rowX = 0;
		int rowY = 0;
		int rowHeight = 0;
		int maxWidth = 0;
		for (int i = 0; i < c.getComponentCount(); i++) {
			final Item item = c.getComponentAt(i);
			final Size size = outerSize(item);
			final int w = Math.min(size.getWidth(), width);
			final int h = size.getHeight();
			// Never wraps an empty row; with width 100, children 60 and 50 wide, the second starts
			// the next row.
			if (rowX > 0 && rowX + w > width) {
				rowX = 0;
				rowY += rowHeight;
				rowHeight = 0;
			}
			if (place) {
				place(item, x + rowX, y + rowY, w, h);
			}
			rowX += w;
			rowHeight = Math.max(rowHeight, h);
			maxWidth = Math.max(maxWidth, rowX);
		}
		// No children gives 0 x 0.
		return new Size(maxWidth, rowY + rowHeight);
	}
}
