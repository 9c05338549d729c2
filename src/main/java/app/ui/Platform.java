package app.ui;

public final class Platform {
    /** Platform: JME general. */
    private static final PlatformId JME = new PlatformId(1,
            "Java Micro Edition platform");

    /** The default platform. */
    private static final PlatformId DEFAULT = JME;

    /** The current platform. */
    private static PlatformId current;

    static {
        // This guard keeps current from ever being null.
        if (DEFAULT == null) {
            throw new IllegalArgumentException("Platform must not be null.");
        }
        // current is private and set only here, so getCurrent always returns JME.
        current = DEFAULT;
    }

    /**
     * Get the current platform.
     *
     * @return the currently active platform
     */
    public static PlatformId getCurrent() {
        return current;
    }

    /**
     * Use static constructor.
     */
    private Platform() {
    }
}
