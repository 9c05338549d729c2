/*
 * Holds a picture that is either shown whole or cut into equal frames and played back by time.
 * getFrame loads the image from the resource store on first use, splits it once when a frame delay
 * is set and prebuilt is false, then picks a frame from the Motion's value. createMotion builds a
 * linear or spline Motion with a given start time, and setOffset moves a Motion to a time,
 * skipping null.
 */
package app.ui;

public final class AnimatedImage {
    public String name;
    public ResourceStore source;
    public Image image;
    private Image[] frames;
    public Motion motion;
    public Motion xMotion;
    public Motion yMotion;
    public Motion widthMotion;
    public Motion heightMotion;
    public Motion opacityMotion;
    public int frameWidth;
    public int frameHeight;
    /**
     * A negative delay makes getFrame return the whole image; zero or more plays the frames.
     */
    public int frameDelay = -1;
    public boolean prebuilt = true;
    public int startFrame = -1;
    public int endFrame = -1;


    /**
     * Returns null while the store cannot supply the image; the store is dropped only after a
     * successful load, so a failed load is retried on the next call.
     */
    final Image getFrame() {
        if(this.image == null && this.source != null) {
            this.image = this.source.getImage(this.name);
            if(this.image == null) {
                return null;
            }

            this.source = null;
        }

        if(this.frameDelay >= 0) {
            if(!this.prebuilt) {
                // cut the strip into frames, row by row
                this.frames = new Image[(this.image.getWidth() / this.frameWidth) * (this.image.getHeight() / this.frameHeight)];
                int x = 0;
                int y = 0;

                for(int i = 0; i < this.frames.length; ++i) {
                    this.frames[i] = this.image.subImage(x, y, this.frameWidth, this.frameHeight, true);
                    x += this.frameWidth;
                    // Wraps to the next row when another frame would not fit: a 100-wide strip of
                    // 30-wide frames gives three per row and skips the last 10 pixels.
                    if(x + this.frameWidth > this.image.getWidth()) {
                        x = 0;
                        y += this.frameHeight;
                    }
                }

                // On a Java ME platform the full strip is released after splitting.
                if(System.getProperty("microedition.platform") != null) {
                    this.image = null;
                }
                this.prebuilt = true;
            }

            long time = this.motion.getValue();
            int frameCount = Math.max(1, this.frames.length);
            // Index is time divided by the delay, modulo the frame count: delay 100, 4 frames and
            // time 650 give 6 % 4 = frame 2; a zero delay counts as 1.
            int index = Math.min(Math.max(0, (int)(time / Math.max(1, this.frameDelay) % frameCount)), frameCount - 1);
            return this.frames[index];
        } else {
            return this.image;
        }
    }

    static void setOffset(Motion motion, int time) {
        if(motion != null) {
            motion.setCurrentTime(time);
        }

    }

    public static Motion createMotion(int type, int start, int length, int from, int to) {
        Motion motion;
        switch(type) {
            case 1:
                // The Motion runs until start + length, and startTime is then set to start.
                motion = Motion.createLinearMotion(from, to, start + length);
                break;
            case 2:
                motion = Motion.createSplineMotion(from, to, start + length);
                break;
            default:
                throw new IllegalArgumentException(new StringBuffer().append("Motion type: ").append(type).toString());
        }

        motion.startTime = start;
        return motion;
    }
}
