/*
 * Plain stand-in for JSR-179 (javax.microedition.location): the provider selection criteria.
 * The stand-in provider meets any criteria.
 */
package javax.microedition.location;

public class Criteria {
	public void setHorizontalAccuracy(final int accuracy) {
	}
}
