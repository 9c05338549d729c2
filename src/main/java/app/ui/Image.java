package app.ui;

import java.io.IOException;

import javax.microedition.lcdui.game.Sprite;

/**
 * An image: wraps an lcdui Image.
 */
public class Image {
	private final javax.microedition.lcdui.Image handle;

	public Image(final javax.microedition.lcdui.Image handle) {
		this.handle = handle;
	}

	public static Image createImage(final byte[] data, final int offset, final int length) {
		return new Image(javax.microedition.lcdui.Image.createImage(data, offset, length));
	}

	/**
	 * Loads a class-path resource ("/img/x.png"); null when it is missing or unreadable.
	 */
	public static Image createImage(final String resource) {
		try {
			return new Image(javax.microedition.lcdui.Image.createImage(resource));
		} catch (IOException e) {
			return null;
		}
	}

	public javax.microedition.lcdui.Image getHandle() {
		return handle;
	}

	public int getWidth() {
		return handle.getWidth();
	}

	public int getHeight() {
		return handle.getHeight();
	}

	public Image subImage(final int x, final int y, final int width, final int height, final boolean processAlpha) {
		return new Image(javax.microedition.lcdui.Image.createImage(handle, x, y, width, height, Sprite.TRANS_NONE));
	}

	/**
	 * The part from the offset to the right and bottom edges.
	 */
	public Image getFrame(final int offsetX, final int offsetY) {
		return subImage(offsetX, offsetY, getWidth() - offsetX, getHeight() - offsetY, true);
	}

	/**
	 * Turned clockwise by degrees. Multiples of 90 turn exactly; other angles turn the pixels about
	 * the centre within the same size (corners that leave the square are cut).
	 */
	public Image rotate(final int degrees) {
		final int angle = (degrees % 360 + 360) % 360;
		final int w = getWidth();
		final int h = getHeight();
		if (angle % 90 == 0) {
			final int[] transforms = { Sprite.TRANS_NONE, Sprite.TRANS_ROT90, Sprite.TRANS_ROT180, Sprite.TRANS_ROT270 };
			return new Image(javax.microedition.lcdui.Image.createImage(handle, 0, 0, w, h, transforms[angle / 90]));
		}
		final int[] src = new int[w * h];
		handle.getRGB(src, 0, w, 0, 0, w, h);
		final int[] dst = new int[w * h];
		final double rad = Math.toRadians(angle);
		final double cos = Math.cos(rad);
		final double sin = Math.sin(rad);
		final double cx = (w - 1) / 2.0;
		final double cy = (h - 1) / 2.0;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// the source pixel that turns onto (x, y)
				final int sx = (int) Math.floor(cos * (x - cx) + sin * (y - cy) + cx + 0.5);
				final int sy = (int) Math.floor(-sin * (x - cx) + cos * (y - cy) + cy + 0.5);
				if (sx >= 0 && sy >= 0 && sx < w && sy < h) {
					dst[y * w + x] = src[sy * w + sx];
				}
			}
		}
		return new Image(javax.microedition.lcdui.Image.createRGBImage(dst, w, h, true));
	}

	/**
	 * Scaled to width x height (nearest pixel).
	 */
	public Image resize(final int width, final int height) {
		final int w = getWidth();
		final int h = getHeight();
		final int[] src = new int[w * h];
		handle.getRGB(src, 0, w, 0, 0, w, h);
		final int[] dst = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				dst[y * width + x] = src[y * h / height * w + x * w / width];
			}
		}
		return new Image(javax.microedition.lcdui.Image.createRGBImage(dst, width, height, true));
	}

	/**
	 * Draws at x, y (top left) plus the widget's offsets, as the widget draws any image.
	 */
	public void draw(final Widget widget, final Object content, final int x, final int y) {
		widget.drawObject(this, x, y);
	}
}
