/*
 * Plain stand-in for JSR-179 (javax.microedition.location), which MicroEmulator 2.0.4 does not
 * serve: only the members the app calls. See LocationProvider for where the position comes from.
 */
package javax.microedition.location;

/** A position in WGS84 degrees (the altitude is not kept). */
public class Coordinates {
	private final double latitude;
	private final double longitude;

	public Coordinates(final double latitude, final double longitude, final float altitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
