/*
 * Holds the last known coordinates and creates the location provider lazily by reflection, so the
 * location classes load only when initEngine runs.
 */
package app.ui;

import javax.microedition.location.Coordinates;

public final class LocationSupport {
    public static Coordinates lastCoordinates;
    private static Object engine;

    private LocationSupport() {
    }

    public static synchronized boolean initEngine() {
        if (engine == null) {
            try {
                // Any failure, such as a missing API or no matching provider, is swallowed and
                // leaves engine null, so a later call tries again.
                engine = Class.forName("app.ui.DelegatingLocationProvider").newInstance();
            } catch (Throwable e) {}
        }
        return engine != null;
    }

    public static boolean isEngineReady() {
        return engine != null;
    }

    public static boolean isLocationApiAvailable() {
        try {
            Class.forName("javax.microedition.location.LocationProvider");
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
