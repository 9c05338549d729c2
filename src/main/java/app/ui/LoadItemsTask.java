package app.ui;

final class LoadItemsTask extends WaitScreen {
    private final ListScreen owner;

    LoadItemsTask(ListScreen owner) {
        this.owner = owner;
    }

    /**
     * Replaces items and refills itemList. A null fetch leaves itemList empty and items null.
     */
    public void runWork() {
        this.owner.items = this.owner.fetchItems();
        this.owner.itemList.removeAllElements();
        if (this.owner.items != null) {
            for (int i = 0; i < this.owner.items.length; i++) {
                TrackInfo item = this.owner.items[i];
                // Keep a reference of this item.
                this.owner.itemList.addElement(item);
                // Also log the item.
                item.logTrack(Navigator.getProfile());
                // Now keep a reference of the image for display.
                String favicon = item.label;
                // The static artCache map is keyed by label URL, so each URL is fetched once for
                // all list screens.
                if (!StationListRenderer.artCache.containsKey(favicon)) {
                    StationListRenderer.artCache.put(favicon, HttpRequest.fetchImage(favicon, 40, 40));
                }
            }
        }
    }

    public void onFallback() {
        super.onFallback();
        // Runs after runWork. The model is built from whatever items holds, including null.
        this.owner.list.setModel(new ListModel(this.owner.items));
        this.owner.list.setSelected(0, true);
        // Add the title label again.
        this.owner.add(this.owner.titleLabel);
    }
}
