package app.ui;

import java.io.InputStream;

import javax.microedition.io.Connector;

/**
 * Image helpers: scaling with ImageScaler, resizing, loading from a URL.
 */
public final class ImageUtils {
	private ImageUtils() {
	}

	/**
	 * Scales to w x h with ImageScaler (nearest pixel), keeping transparency.
	 */
	public static Image scale(final Image image, final int w, final int h) {
		final int width = image.getWidth();
		final int height = image.getHeight();
		final int[] pixels = new int[width * height];
		image.getHandle().getRGB(pixels, 0, width, 0, 0, width, height);
		final ImageScaler scaler = new ImageScaler();
		scaler.setSize(w, h);
		final ImageBuffer scaled = scaler.scale(new ImageBuffer(pixels, width, height));
		return new Image(javax.microedition.lcdui.Image.createRGBImage(scaled.getPixels(), w, h, true));
	}

	/**
	 * @return the image resized to w x h
	 */
	public static Image resize(final Image image, final int w, final int h) {
		return image.resize(w, h);
	}

	/**
	 * Downloads and decodes an image.
	 * @return the image, or null if the URL is null or the image cannot be loaded
	 */
	public static Image loadImage(final String url) {
		try {
			final InputStream in = Connector.openInputStream(url);
			try {
				return new Image(javax.microedition.lcdui.Image.createImage(in));
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
