package app.ui;

final class SettingsAction implements CommandListener {
    SettingsAction(final MainMenuScreen screen) {
    }

    public final void onCommand(final Command command) {
        // Opens settings. The screen argument is not kept.
        AppHelper.openSettings();
    }
}
