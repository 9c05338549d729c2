/*
 * Location provider that wraps the platform provider chosen by accuracy, registering a periodic
 * listener on it when built and forwarding every call to it. Construction fails with a
 * LocationException when no provider matches.
 */
package app.ui;

import javax.microedition.location.Criteria;
import javax.microedition.location.Location;
import javax.microedition.location.LocationException;
import javax.microedition.location.LocationListener;
import javax.microedition.location.LocationProvider;

/**
 * Location provider that forwards all calls to a platform provider.
 */
class DelegatingLocationProvider extends LocationProvider {
    protected LocationProvider delegate;

    public DelegatingLocationProvider() throws LocationException {
        // Runs from the constructor, so a subclass override of initDelegate runs before the
        // subclass's own fields are set.
        initDelegate();
    }

    protected void initDelegate() throws LocationException {
        Criteria selection = new Criteria();
        // Accuracy is in metres, so any provider accurate to 500 m qualifies.
        selection.setHorizontalAccuracy(500);

        delegate = LocationProvider.getInstance(selection);
        // The location API returns null when no provider meets the criteria, so this becomes an
        // exception.
        if (delegate == null) {
            throw new LocationException("no location provider");
        }
        // Updates every 120 s with a 60 s timeout; a maximum age of -1 uses the provider's
        // default.
        delegate.setLocationListener(new LocationChangeListener(), 120, 60, -1);
    }

    public Location getLocation(int timeout) throws LocationException, InterruptedException {
        return delegate.getLocation(timeout);
    }

    public int getState() {
        return delegate.getState();
    }

    public void reset() {
        delegate.reset();
    }

    /**
     * A provider has one listener, so this replaces the LocationChangeListener registered above.
     */
    public void setLocationListener(LocationListener listener, int interval, int timeout, int maximumAge) {
        delegate.setLocationListener(listener, interval, timeout, maximumAge);
    }
}
