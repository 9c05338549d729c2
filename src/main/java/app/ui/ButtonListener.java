/*
 * Records the pressed button as the keyboard's selected key, which handleAction later reads for
 * the typed text.
 */
package app.ui;

final class ButtonListener implements CommandListener {
    private final Button button;
    private final VirtualKeyboard owner;


    ButtonListener(VirtualKeyboard owner, Button button) {
        this.owner = owner;
        this.button = button;
    }

    public final void commandAction(CommandEvent event) {
        VirtualKeyboard.setSelectedKey(this.owner, this.button);
    }
}
