/*
 * Rebuilds the keyboard's rows for its already changed mode, relabels the selected Mode key with
 * the mode after it, and re-shows the dialog at the bottom with empty transitions so the switch
 * appears at once.
 */
package app.ui;

final class ModeSwitchTask implements Runnable {
    private final VirtualKeyboard owner;


    ModeSwitchTask(VirtualKeyboard owner) {
        this.owner = owner;
    }

    public final void run() {
        VirtualKeyboard.fillKeys(this.owner, VirtualKeyboard.isUppercase(this.owner));
        String nextMode = VirtualKeyboard.nextModeOf(this.owner, VirtualKeyboard.getMode(this.owner));
        VirtualKeyboard.getSelectedKey(this.owner).setText(nextMode);
        VirtualKeyboard.getSelectedKey(this.owner).command.name = nextMode;
        this.owner.transitionOut = CommonTransition.createEmpty();
        this.owner.transitionIn = CommonTransition.createEmpty();
        this.owner.repaint();
        this.owner.showAtBottom();
    }
}
