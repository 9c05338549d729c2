/*
 * Plain stand-in for JSR-179 (javax.microedition.location): the coordinates a Location carries.
 */
package javax.microedition.location;

/** Coordinates with their accuracy in metres (NaN when unknown). */
public class QualifiedCoordinates extends Coordinates {
	private final float horizontalAccuracy;
	private final float verticalAccuracy;

	public QualifiedCoordinates(final double latitude, final double longitude, final float altitude,
			final float horizontalAccuracy, final float verticalAccuracy) {
		super(latitude, longitude, altitude);
		this.horizontalAccuracy = horizontalAccuracy;
		this.verticalAccuracy = verticalAccuracy;
	}

	public float getHorizontalAccuracy() {
		return horizontalAccuracy;
	}

	public float getVerticalAccuracy() {
		return verticalAccuracy;
	}
}
