package app.ui;

/**
 * A geographic point in WGS84 degrees, as the geocoder returns it. Altitude in metres, NaN when
 * unknown (the geocoder gives none).
 */
public final class Coordinate
{
	public double latitude;
	public double longitude;
	public double altitude = Double.NaN;

	public void setLatitude(final double latitude)
	{
		this.latitude = latitude;
	}

	public void setLongitude(final double longitude)
	{
		this.longitude = longitude;
	}
}
