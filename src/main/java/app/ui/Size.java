package app.ui;

/**
 * A width and a height in pixels.
 */
public class Size {
	private int width;
	private int height;

	public Size(final int width, final int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
