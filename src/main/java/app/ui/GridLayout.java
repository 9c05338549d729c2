package app.ui;

/**
 * Rows and columns of equal width; each row as high as its highest child. Children go to the
 * GridCell they were added with, others fill the free cells in order. More children than cells
 * add rows.
 */
public class GridLayout extends Container.LayoutManager {
	private final int columns;

	public GridLayout(final int rows, final int columns) {
		this.columns = columns;
	}

	/**
	 * One column; rows are added as needed.
	 */
	public GridLayout(final int rows) {
		this(rows, 1);
	}

	public GridCell getCell(final int row, final int column) {
		return new GridCell(row, column);
	}

	/** The cell index (row * columns + column) of each child. */
	private int[] cells(final Container c) {
		final int n = c.getComponentCount();
		final int[] cells = new int[n];
		final boolean[] used = new boolean[n * columns + n + 1];
		for (int i = 0; i < n; i++) {
			cells[i] = -1;
			if (c.getConstraint(i) instanceof GridCell) {
				final GridCell cell = (GridCell) c.getConstraint(i);
				cells[i] = cell.row * columns + cell.column;
				if (cells[i] < used.length) {
					used[cells[i]] = true;
				}
			}
		}
		int next = 0;
		for (int i = 0; i < n; i++) {
			if (cells[i] < 0) {
				while (used[next]) {
					next++;
				}
				cells[i] = next;
				used[next] = true;
			}
		}
		return cells;
	}

	/** The outer size of each child. */
	private static Size[] sizes(final Container c) {
		final Size[] sizes = new Size[c.getComponentCount()];
		for (int i = 0; i < sizes.length; i++) {
			sizes[i] = outerSize(c.getComponentAt(i));
		}
		return sizes;
	}

	/** The height of each row. */
	private int[] rowHeights(final Size[] sizes, final int[] cells) {
		int rows = 0;
		for (int i = 0; i < cells.length; i++) {
			rows = Math.max(rows, cells[i] / columns + 1);
		}
		final int[] heights = new int[rows];
		for (int i = 0; i < cells.length; i++) {
			final int row = cells[i] / columns;
			heights[row] = Math.max(heights[row], sizes[i].getHeight());
		}
		return heights;
	}

	Size preferredSize(final Container c) {
		final int[] cells = cells(c);
		final Size[] sizes = sizes(c);
		final int[] heights = rowHeights(sizes, cells);
		int width = 0;
		for (int i = 0; i < cells.length; i++) {
			width = Math.max(width, sizes[i].getWidth());
		}
		int height = 0;
		for (int i = 0; i < heights.length; i++) {
			height += heights[i];
		}
		return new Size(width * columns, height);
	}

	void layout(final Container c, final int x, final int y, final int width, final int height) {
		final int[] cells = cells(c);
		final int[] heights = rowHeights(sizes(c), cells);
		final int[] tops = new int[heights.length];
		for (int i = 1; i < heights.length; i++) {
			tops[i] = tops[i - 1] + heights[i - 1];
		}
		final int cellWidth = width / columns;
		for (int i = 0; i < cells.length; i++) {
			final Item item = c.getComponentAt(i);
			final int row = cells[i] / columns;
			place(item, x + cells[i] % columns * cellWidth, y + tops[row], cellWidth, heights[row]);
		}
	}
}
