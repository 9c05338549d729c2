/*
 * Command listener that returns to the sign-in choice screen; the screen passed in is not kept.
 */
package app.ui;

final class BackCommandListener implements CommandListener {
    BackCommandListener(CreateProfileScreen screen) {
    }

    public final void commandAction(CommandEvent event) {
        Navigator.showSignInChoice();
    }
}
