package app.ui;

import javax.microedition.lcdui.Graphics;

/**
 * A rounded frame in one colour, drawn inside an item's bounds.
 */
public class Border {
	private final int thickness;
	private final int arc;
	private final int color;

	private Border(final int thickness, final int arc, final int color) {
		this.thickness = thickness;
		this.arc = arc;
		this.color = color;
	}

	/**
	 * A frame thickness pixels wide, corners of the given arc, in colour (0xRRGGBB).
	 */
	public static Border create(final int thickness, final int arc, final int color) {
		return new Border(thickness, arc, color);
	}

	public int getThickness() {
		return thickness;
	}

	void paint(final Widget widget, final int x, final int y, final int width, final int height) {
		final Graphics g = (Graphics) widget.content;
		g.setColor(color);
		final int ox = x + widget.offsetX;
		final int oy = y + widget.offsetY;
		for (int i = 0; i < thickness / 2; i++) {
			g.drawRoundRect(ox + i, oy + i, width - 1 - 2 * i, height - 1 - 2 * i, arc, arc);
		}
	}
}
