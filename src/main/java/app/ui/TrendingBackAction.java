package app.ui;

final class TrendingBackAction implements CommandListener {
    TrendingBackAction(final TrendingScreen screen) {
    }

    public final void onCommand(final Command command) {
        // Back from trending goes through AppHelper.goBack().
        AppHelper.goBack();
    }
}
