package app.ui;

/**
 * A rectangle on the map: topLeft is the north-west corner, bottomRight the south-east one.
 */
public final class Area
{
	public Coordinate topLeft;
	public Coordinate bottomRight;

	/**
	 * True when the point lies inside the rectangle or on its edge.
	 */
	public boolean contains(final Coordinate point)
	{
		return point.latitude <= topLeft.latitude && point.latitude >= bottomRight.latitude
				&& point.longitude >= topLeft.longitude && point.longitude <= bottomRight.longitude;
	}
}
