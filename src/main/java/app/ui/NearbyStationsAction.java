package app.ui;

final class NearbyStationsAction implements CommandListener {
    NearbyStationsAction(final MainMenuScreen screen) {
    }

    public final void onCommand(final Command command) {
        // Opens nearby stations. The screen argument is not kept.
        AppHelper.openNearbyStations();
    }
}
