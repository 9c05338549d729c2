package app.ui;

/**
 * Represents a boundary area.
 */
public final class Bounds {
    
    /** Left edge of the area. */
    public double left;
    
    /** Top edge of the area. */
    public double top;
    
    /** Right edge of the area. */
    public double right;
    
    /** Bottom edge of the area. */
    public double bottom;
}
