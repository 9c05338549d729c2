package app.ui;

final class CreateStationAction implements CommandListener {
    CreateStationAction(final MainMenuScreen screen) {
    }

    public final void onCommand(final Command command) {
        // Opens the create-station screen. The screen argument is not kept.
        AppHelper.openCreateStation();
    }
}
