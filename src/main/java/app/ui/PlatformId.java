package app.ui;

public final class PlatformId {
    /** The internal code. */
    public int code = 1;

    /** Platform name as it will be displayed on screen. */
    private String name;

    /**
     * Creates a new platform ID.
     *
     * @param id the requested code, not used
     * @param displayName the display name for rendering
     */
    PlatformId(final int id,
                final String displayName) {
        // id is ignored. code keeps its initial 1, so every PlatformId equals every other.
        this.name = displayName;
    }

    /**
     * Test if other object is equal.
     *
     * @param obj other object
     * @return true if equals, otherwise false
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public final boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || !(obj instanceof PlatformId)) {
            return false;
        }
        final PlatformId id = (PlatformId) obj;
        // Only code is compared; the display name does not affect equality or hashCode.
        return (this.code == id.code);
    }

    /**
     * Get hash code of platform.
     *
     * @return hash code
     * @see java.lang.Object#hashCode()
     */
    public final int hashCode() {
        return this.code;
    }

    /**
     * Get the string representation.
     *
     * @return the string representation
     * @see java.lang.Object#toString()
     */
    public final String toString() {
        // Returns the display name given to the constructor, which may be null.
        return this.name;
    }
}
