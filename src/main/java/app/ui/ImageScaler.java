/*
 * Resizes an ImageBuffer to a size given beforehand through setSize, filling each target pixel
 * from one source pixel. Until setSize is called with positive values both sizes stay -1, and
 * scale returns its input unchanged. It also returns the input when the size already matches.
 */
package app.ui;

public final class ImageScaler {
    private int targetWidth;
    private int targetHeight;

    public ImageScaler() {
        targetWidth = -1;
        targetHeight = -1;
    }

    // Nearest-neighbour scaling with 10-bit fixed point step sizes.
    public final ImageBuffer scale(final ImageBuffer image) {

        if (targetWidth == image.getWidth() && targetHeight == image.getHeight()) {
            return image;
        }
        if (targetWidth > 0 && targetHeight > 0) {
            final int pixels[] = image.getPixels();
            final ImageBuffer buffer = new ImageBuffer(targetWidth, targetHeight);
            final int targetPixels[] = buffer.getPixels();
            final int sourceWidth = image.getWidth();
            final int sourceHeight = image.getHeight();
            // Source pixels per target pixel, times 1024; e.g. 200 source rows scaled to 100
            // target rows gives 2048, so target row y reads source row (2048*y)>>10 = 2y.
            final int heightRatio = (int)(((double)(sourceHeight) / (double)(targetHeight)) * 1024D);
            final int widthRatio = (int)(((double)(sourceWidth) / (double)(this.targetWidth)) * 1024D);
            // Starts one row before 0 because each pass of the row loop adds targetWidth before
            // writing.
            int targetOffset = 0 - targetWidth;

            int sourceX;
            for (int y = 0; y < targetHeight; y++) {
                final int srcOffset = (heightRatio * y >> 10) * sourceWidth;
                targetOffset += targetWidth;
                // Starts at -widthRatio for the same reason, so the first column reads source
                // column 0.
                sourceX = 0 - widthRatio;

                for (int x = 0; x < this.targetWidth; x++) {
                    sourceX += widthRatio;
                    targetPixels[targetOffset + x] = pixels[srcOffset + (sourceX >> 10)];
                }
            }

            return buffer;
        } else {
            return image;
        }
    }

    public final void setSize(final int width, final int height) {
        targetWidth = width;
        targetHeight = height;
    }
}
