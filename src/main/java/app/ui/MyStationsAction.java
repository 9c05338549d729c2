package app.ui;

final class MyStationsAction implements CommandListener {
    MyStationsAction(final MainMenuScreen screen) {
    }

    public final void onCommand(final Command command) {
        // Opens the user's stations. The screen argument is not kept.
        AppHelper.openMyStations();
    }
}
