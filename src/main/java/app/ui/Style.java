package app.ui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A font: wraps an lcdui Font.
 */
public class Style {
	private static Style defaultStyle;
	protected final Font font;

	public Style(final Font font) {
		this.font = font;
	}

	public static Style getDefault() {
		if (defaultStyle == null) {
			defaultStyle = new Style(Font.getDefaultFont());
		}
		return defaultStyle;
	}

	public Object getFontHandle() {
		return font;
	}

	public int getHeight() {
		return font.getHeight();
	}

	public int stringWidth(final String text) {
		return font.stringWidth(text);
	}

	/**
	 * Draws len chars from offset at x, y (top left) in the widget's colour and offsets.
	 */
	public void drawChars(final Widget widget, final char[] chars, final int offset, final int len, final int x, final int y) {
		final Graphics g = (Graphics) widget.content;
		g.setFont(font);
		g.drawChars(chars, offset, len, x + widget.offsetX, y + widget.offsetY, Graphics.TOP | Graphics.LEFT);
	}
}
