/*
 * Opens the owner list's selected item through the owner's openItem, casting the selection to
 * TrackInfo.
 */
package app.ui;

final class ItemSelectListener implements CommandListener {
    private final ListScreen owner;

    ItemSelectListener(ListScreen owner) {
        this.owner = owner;
    }

    public final void commandAction(CommandEvent event) {
        owner.openItem((TrackInfo) owner.list.getSelectedItem());
    }
}
