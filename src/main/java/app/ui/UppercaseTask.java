package app.ui;

final class UppercaseTask implements Runnable {
    private final VirtualKeyboard owner;


    UppercaseTask(VirtualKeyboard owner) {
        this.owner = owner;
    }

    /**
     * Only the labels change, so a repaint is enough.
     */
    public final void run() {
        VirtualKeyboard.fillKeys(this.owner, VirtualKeyboard.isUppercase(this.owner));
        this.owner.repaint();
    }
}
