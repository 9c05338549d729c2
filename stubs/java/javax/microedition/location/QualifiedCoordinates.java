/*
 * Plain stand-in for JSR-179 (javax.microedition.location): the coordinates a Location carries.
 */
package javax.microedition.location;

/** The coordinates a Location carries. */
public class QualifiedCoordinates extends Coordinates {
	public QualifiedCoordinates(final double latitude, final double longitude, final float altitude) {
		super(latitude, longitude, altitude);
	}
}
