package app.ui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The drawing back-end behind Widget: every call draws on the lcdui Graphics given as content.
 * Coordinates arrive with the widget's offsets already added.
 */
public class GraphicsContext {
	/** The "graphics colour" Widget keeps apart from the drawing colour (an alpha value). */
	private int color;

	private static Graphics g(final Object content) {
		return (Graphics) content;
	}

	public void setObjectColor(final Object content, final int rgb) {
		g(content).setColor(rgb);
	}

	public void setFont(final Object content, final Object font) {
		g(content).setFont((Font) font);
	}

	public int getColor() {
		return color;
	}

	public void setColor(final int color) {
		this.color = color;
	}

	/** The clip's left edge. */
	public int getX(final Object content) {
		return g(content).getClipX();
	}

	public int getY(final Object content) {
		return g(content).getClipY();
	}

	public int getWidth(final Object content) {
		return g(content).getClipWidth();
	}

	public int getHeight(final Object content) {
		return g(content).getClipHeight();
	}

	public void fillRect(final Object content, final int x, final int y, final int width, final int height) {
		g(content).fillRect(x, y, width, height);
	}

	public void drawRect(final Object content, final int x, final int y, final int width, final int height) {
		g(content).drawRect(x, y, width, height);
	}

	public void drawLine(final Object content, final int x1, final int y1, final int x2, final int y2) {
		g(content).drawLine(x1, y1, x2, y2);
	}

	/** Corners with an arc of a third of the smaller side, at most 10. */
	private static int arc(final int width, final int height) {
		return Math.min(10, Math.min(width, height) / 3);
	}

	public void drawRoundRect(final Object content, final int x, final int y, final int width, final int height) {
		g(content).drawRoundRect(x, y, width, height, arc(width, height), arc(width, height));
	}

	public void fillRoundRect(final Object content, final int x, final int y, final int width, final int height) {
		g(content).fillRoundRect(x, y, width, height, arc(width, height), arc(width, height));
	}

	public void drawArc(final Object content, final int x, final int y, final int width, final int height, final int start, final int sweep) {
		g(content).drawArc(x, y, width, height, start, sweep);
	}

	public void fillArc(final Object content, final int x, final int y, final int width, final int height, final int start, final int sweep) {
		g(content).fillArc(x, y, width, height, start, sweep);
	}

	public void fillTriangle(final Object content, final int x1, final int y1, final int x2, final int y2, final int x3, final int y3) {
		g(content).fillTriangle(x1, y1, x2, y2, x3, y3);
	}

	public void drawString(final Object content, final String text, final int x, final int y) {
		g(content).drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Draws an app.ui.Image or an lcdui Image with its top left at x, y.
	 */
	public void drawObject(final Object content, final Object image, final int x, final int y) {
		final javax.microedition.lcdui.Image handle = image instanceof Image ? ((Image) image).getHandle() : (javax.microedition.lcdui.Image) image;
		g(content).drawImage(handle, x, y, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * MIDP draws images without a global alpha, so this draws the image as it is.
	 */
	public void drawObject(final Object content, final Object image, final int x, final int y, final int alpha) {
		drawObject(content, image, x, y);
	}

	public void drawRgb(final Object content, final int[] pixels, final int offset, final int x, final int y, final int width, final int height, final boolean processAlpha) {
		g(content).drawRGB(pixels, offset, width, x, y, width, height, processAlpha);
	}

	/**
	 * Native scaled drawing of image handles: MIDP has none, so nothing is drawn.
	 */
	public void drawScaled(final Object content, final int handle, final int handle2, final int x, final int y, final int width, final int height, final float scaleX, final float scaleY, final float angle) {
	}

	/**
	 * Native pixel blocks by handle: MIDP has none, so nothing is drawn.
	 */
	public void drawPixels(final Object content, final int x, final int y, final int width, final int height, final int handle, final int handle2, final boolean transform) {
	}

	/** Drawing is not buffered here; the dispatcher shows the screen after each paint. */
	public static void flush() {
	}

	public static void reset() {
	}
}
