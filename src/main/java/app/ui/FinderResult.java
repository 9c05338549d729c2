package app.ui;

/**
 * One place a LocationFinder found: the point it lies at.
 */
public final class FinderResult
{
	public final Coordinate point;

	public FinderResult(final Coordinate point)
	{
		this.point = point;
	}
}
