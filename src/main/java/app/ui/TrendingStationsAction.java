package app.ui;

final class TrendingStationsAction implements CommandListener {
    TrendingStationsAction(final MainMenuScreen screen) {
    }

    public final void onCommand(final Command command) {
        // Opens trending stations. The screen argument is not kept.
        AppHelper.openTrendingStations();
    }
}
