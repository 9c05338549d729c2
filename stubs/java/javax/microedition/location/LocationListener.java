/*
 * Plain stand-in for JSR-179 (javax.microedition.location): receives position updates.
 */
package javax.microedition.location;

public interface LocationListener {
	void locationUpdated(LocationProvider provider, Location location);

	void providerStateChanged(LocationProvider provider, int newState);
}
