package app.ui;

/**
 * One place found by the geocoder (unnamed.PlaceSearch); position is null when the answer has none.
 */
public final class PlaceResult
{
	public Coordinate position;
}
