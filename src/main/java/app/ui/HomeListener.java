/*
 * Returns to the main menu on any command; the owner argument is unused.
 */
package app.ui;

final class HomeListener implements CommandListener {

    HomeListener(TwitterSettings owner) {
    }

    public final void commandAction(CommandEvent c) {
        Navigator.showMainMenu();
    }
}
