/*
 * Plain stand-in for JSR-179 (javax.microedition.location): one position fix.
 */
package javax.microedition.location;

public class Location {
	private final QualifiedCoordinates coordinates;

	protected Location(final QualifiedCoordinates coordinates) {
		this.coordinates = coordinates;
	}

	/** A fix of the stand-in always holds coordinates. */
	public boolean isValid() {
		return coordinates != null;
	}

	public QualifiedCoordinates getQualifiedCoordinates() {
		return coordinates;
	}
}
