package app.ui;

import javax.microedition.location.Location;
import javax.microedition.location.LocationListener;
import javax.microedition.location.LocationProvider;
import javax.microedition.location.QualifiedCoordinates;

/**
 * Receives the GPS fixes: keeps the last one in LocationSupport, stores it and, when the user
 * allows it, reports it to the server.
 */
public final class LocationChangeListener implements LocationListener
{
	public void locationUpdated(final LocationProvider provider, final Location location)
	{
		if(!location.isValid()) return;
		final QualifiedCoordinates coordinates = location.getQualifiedCoordinates();
		LocationSupport.lastCoordinates = coordinates;
		RecordStorage.saveLocation(coordinates);
		if(Navigator.isReportLocation())
		{
			new LocationUpdateThread(this, "location-update", coordinates).start();
		}
	}

	public void providerStateChanged(final LocationProvider provider, final int newState)
	{
	}
}
