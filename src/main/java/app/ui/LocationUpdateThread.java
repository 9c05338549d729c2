/*
 * Named thread that, when started, sends the coordinates captured at construction to the session's
 * updateLocation.
 */
package app.ui;

import javax.microedition.location.Coordinates;

final class LocationUpdateThread extends Thread {
    private final Coordinates coordinates;

    LocationUpdateThread(LocationChangeListener callback, String name, Coordinates lastCoordinates) {
        super(name);
        coordinates = lastCoordinates;
    }

    public final void run() {
        ApiClient session = Navigator.getSession();
        session.updateLocation(coordinates);
    }
}
