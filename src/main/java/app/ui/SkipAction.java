/*
 * Re-enables the skip button with its normal icon, enables the play button and repaints the
 * screen. SkipDisabledAction does the reverse.
 */
package app.ui;

final class SkipAction implements Runnable {
    private final PlayerScreen screen;

    SkipAction(final PlayerScreen screen) {
        this.screen = screen;
    }

    public final void run() {
            PlayerScreen.getSkipButton(screen).setIcon(Navigator.getImage("skip"));
            PlayerScreen.getSkipButton(screen).setEnabled(true);
            PlayerScreen.getPlayButton(screen).setEnabled(true);
            screen.repaint();
    }
}
