package app.ui;

/**
 * Pixel array with its size. The default constructor leaves pixels null and height and width at
 * -1.
 */
public class ImageBuffer {
	
	public int getPixels()[] {
		return pixels;
	}
	
	public int getHeight() {
		return height;
	}	
	
	public int getWidth() {
		return width;
	}

	public int[] pixels = null;
	public int height = -1;
	public int width = -1;
	
	public ImageBuffer() {		
	}
	
	public ImageBuffer(int height, int width) {
		this.height = height;
		this.width = width;
		this.pixels = new int[height*width];
	}

	/**
	 * The array is kept, not copied, and may be longer than needed; for 10x10 it needs at least
	 * 100 entries.
	 */
	public ImageBuffer(int pixels[], int height, int width) {
		if (((width * height) <= pixels.length)) {
			this.pixels = pixels;
			this.height = height;
			this.width = width;
		} else {
			throw new ArrayIndexOutOfBoundsException("Height * Width greater than image data size");
		}
	}

}
