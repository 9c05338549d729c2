package app.ui;

/**
 * A cell of a GridLayout, used as the constraint of the child put there.
 */
public class GridCell {
	final int row;
	final int column;

	GridCell(final int row, final int column) {
		this.row = row;
		this.column = column;
	}

	/**
	 * lcdui anchor bits; not used: children fill their cells.
	 */
	public void setAnchor(final int anchor) {
	}
}
