package app.ui;

/**
 * The style object of an item: padding and margin per side (0 top, 1 left, 2 bottom, 3 right),
 * colours, font, anchor and border. DefaultTheme fills it from the item's style name.
 */
public class Layout {
	final int[] padding = new int[4];
	final int[] margin = new int[4];
	private int foreground = 0x000000;
	private int background = 0xffffff;
	/**
	 * A transparent item paints no background.
	 */
	public boolean transparent = true;
	private Style style;
	private int anchor;
	Border border;

	public int getPadding(final int side) {
		return padding[side];
	}

	public int getPadding(final boolean rtl, final int side) {
		return padding[side];
	}

	public int getMargin(final boolean rtl, final int side) {
		return margin[side];
	}

	public void setPadding(final int side, final int value) {
		padding[side] = value;
	}

	/**
	 * The order is top, bottom, left, right.
	 */
	public void setPadding(final int top, final int bottom, final int left, final int right) {
		padding[0] = top;
		padding[2] = bottom;
		padding[1] = left;
		padding[3] = right;
	}

	public void setMargin(final int all) {
		margin[0] = margin[1] = margin[2] = margin[3] = all;
	}

	public void setMargin(final int side, final int value, final boolean rtl) {
		margin[side] = value;
	}

	/**
	 * The order is top, bottom, left, right.
	 */
	public void setMargin(final int top, final int bottom, final int left, final int right) {
		margin[0] = top;
		margin[2] = bottom;
		margin[1] = left;
		margin[3] = right;
	}

	/**
	 * The same padding on every side.
	 */
	public void setGap(final int gap) {
		setPadding(gap, gap, gap, gap);
	}

	public void setInsets(final int top, final int bottom, final int left, final int right) {
		setPadding(top, bottom, left, right);
	}

	public int getForeground() {
		return foreground;
	}

	public void setForeground(final int color) {
		foreground = color;
	}

	public int getBackground() {
		return background;
	}

	/**
	 * Setting a background makes the item opaque.
	 */
	public void setBackground(final int color) {
		background = color;
		transparent = false;
	}

	/**
	 * The font; the default font when none is set.
	 */
	public Style getStyle() {
		return style != null ? style : Style.getDefault();
	}

	public void setStyle(final Style style) {
		this.style = style;
	}

	/**
	 * 1 left, 3 right, 4 centre (0 is the default, left).
	 */
	public int getAnchor() {
		return anchor;
	}

	public void setAnchor(final int anchor) {
		this.anchor = anchor;
	}

	public void setAlignment(final int alignment) {
		anchor = alignment;
	}

	public void setBorder(final Border border) {
		this.border = border;
	}

	public Border getBorder() {
		return border;
	}
}
