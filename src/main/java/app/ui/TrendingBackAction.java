package app.ui;

final class TrendingBackAction implements CommandListener {
    TrendingBackAction(final TrendingScreen screen) {
    }

    public final void commandAction(final CommandEvent event) {
        // Back from trending goes through Navigator.goBack().
        Navigator.goBack();
    }
}
