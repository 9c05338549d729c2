package app.ui;

/**
 * Turns a typed city or address into places (a geocoder). The shared instance is kept in finder.
 */
public abstract class LocationFinder
{
	public static LocationFinder finder;

	/**
	 * Looks the address up; the places found are then given by getResults.
	 *
	 * @param address the city or address typed by the user
	 * @param area the area the places must lie in, null for anywhere
	 */
	public abstract void find(String address, Area area);

	/**
	 * The places found by the last find, best first; empty (never null) when none was found or the
	 * search failed.
	 */
	public abstract FinderResult[] getResults();
}
