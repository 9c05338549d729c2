/*
 * Plain stand-in for JSR-179 (javax.microedition.location): the provider selection criteria.
 * The stand-in provider meets any criteria.
 */
package javax.microedition.location;

public class Criteria {
	public static final int NO_REQUIREMENT = 0;

	private int horizontalAccuracy = NO_REQUIREMENT;

	public void setHorizontalAccuracy(final int accuracy) {
		horizontalAccuracy = accuracy;
	}

	public int getHorizontalAccuracy() {
		return horizontalAccuracy;
	}
}
