package app.ui;

public final class ImageScaler {
    private int targetWidth;
    private int targetHeight;

    /**
     * -1 means no size has been set, and scale() then returns the input unchanged.
     */
    public ImageScaler() {
        targetWidth = -1;
        targetHeight = -1;
    }

    // Nearest-neighbour scaling with 10-bit fixed point step sizes.
    public final ImageBuffer scale(final ImageBuffer image) {

        if (targetWidth == image.getHeight() && targetHeight == image.getWidth()) {
            return image;
        }
        if (targetWidth > 0 && targetHeight > 0) {
            final int pixels[] = image.getPixels();
            final ImageBuffer buffer = new ImageBuffer(targetWidth, targetHeight);
            final int targetPixels[] = buffer.getPixels();
            int targetWidth = buffer.getHeight();
            final int sourceWidth = image.getHeight();
            final int sourceHeight = image.getWidth();
            // Ratios are source over target in 1024ths: a 200-pixel source scaled to 100 gives
            // 2048, so each target step advances two source pixels.
            final int widthRatio = (int)(((double)(sourceHeight) / (double)(targetHeight)) * 1024D);
            final int heightRatio = (int)(((double)(sourceWidth) / (double)(this.targetWidth)) * 1024D);
            int targetOffset = 0 - targetWidth;

            int actualWidth;
            for (int y = 0; y < targetHeight; y++) {
                // Shifting right by 10 drops the fraction, picking the lower source row.
                final int srcOffset = (widthRatio * y >> 10) * sourceWidth;
                targetOffset += targetWidth;
                actualWidth = 0 - heightRatio;

                for (int x = 0; x < this.targetWidth; x++) {
                    actualWidth += heightRatio;
                    targetPixels[targetOffset + x] = pixels[srcOffset + (actualWidth >> 10)];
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
