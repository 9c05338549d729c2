/*
 * Holds an image as an int pixel array together with its width and height.
 */
package app.ui;

public class ImageBuffer {
	
	public int[] getPixels() {
		return pixels;
	}
	
	public int getWidth() {
		return width;
	}	
	
	public int getHeight() {
		return height;
	}

	public int[] pixels = null;
	public int width = -1;
	public int height = -1;
	
	/**
	 * Leaves pixels null and both sizes at -1.
	 */
	public ImageBuffer() {		
	}
	
	public ImageBuffer(int width, int height) {
		this.width = width;
		this.height = height;
		this.pixels = new int[height*width];
	}

	/**
	 * Keeps the given array itself when it has at least width*height entries. Example: 10 by 10
	 * needs 100, so 120 entries pass and 90 throw.
	 */
	public ImageBuffer(int pixels[], int width, int height) {
		if (((width * height) <= pixels.length)) {
			this.pixels = pixels;
			this.width = width;
			this.height = height;
		} else {
			throw new ArrayIndexOutOfBoundsException("Height * Width greater than image data size");
		}
	}

}
