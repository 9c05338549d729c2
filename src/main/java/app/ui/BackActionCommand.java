/*
 * A command that forwards every command event to the listener passed at construction; the owner
 * argument is not kept.
 */
package app.ui;

final class BackActionCommand extends Command {
    private final CommandListener listener;

    BackActionCommand(final BannerScreen owner, final String label, final CommandListener listener) {
        super(label);
        this.listener = listener;
    }

    public final void commandAction(final CommandEvent cmd) {
        listener.commandAction(cmd);
    }
}
