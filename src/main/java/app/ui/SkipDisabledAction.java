/*
 * Disables the skip and play buttons, giving skip its "-dis" icon, then repaints the screen so the
 * change shows. SkipAction reverses these steps.
 */
package app.ui;

final class SkipDisabledAction implements Runnable {
    private final PlayerScreen screen;

    SkipDisabledAction(final PlayerScreen screen) {
        this.screen = screen;
    }

    public final void run() {
            PlayerScreen.getSkipButton(screen).setIcon(Navigator.getImage("skip-dis"));
            PlayerScreen.getSkipButton(screen).setEnabled(false);
            PlayerScreen.getPlayButton(screen).setEnabled(false);
            screen.repaint();
    }
}
