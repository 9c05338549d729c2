/*
 * Plain stand-in for JSR-179 (javax.microedition.location): no fix or no provider.
 */
package javax.microedition.location;

public class LocationException extends Exception {
	public LocationException(final String message) {
		super(message);
	}
}
