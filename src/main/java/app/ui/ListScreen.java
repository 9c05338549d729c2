package app.ui;

import java.util.Vector;

public abstract class ListScreen extends BannerScreen {
    public StationListRenderer plainRenderer;

    public ListScreen(String text) {
        super(text);
        // Assigned after super() returns, so after initLayout has run. The list uses its own
        // renderer instead.
        this.plainRenderer = new StationListRenderer(false);
    }
    /**
    * The list of items shown on this screen.
    */
   public TrackInfo[] items;
   /**
    * No initializer: one would run after the BannerScreen constructor and replace the list created
    * in initLayout.
    */
   public ChoiceList list;
   /**
    * This initializer also runs after initLayout, which does not touch itemList.
    */
   public Vector itemList = new Vector(10);

    public void onShow() {
        super.onShow();
        if (Navigator.isPlayerShown()) {
            // Removing before adding keeps the home command single and places it last.
            this.removeCommand(Navigator.playerCommand);
            this.addCommand(Navigator.playerCommand);
        }

        // Reload items.
        reloadItems();
    }
    protected void initLayout() {
        super.initLayout();
        this.list = new ChoiceList();
        this.list.setRenderer(new StationListRenderer(false));
        this.list.setSelectedIndex(0);
        this.list.setAction(new ItemSelectListener(this));
        add("Center", this.list);
    }
    public final void reloadItems() {
        // Invoke Wait Screen
        new LoadItemsTask(this).execute();
    }
    /**
     * Method needed for the concrete implementation to fetch the item data to be
     * shown.
     */
    protected abstract TrackInfo[] fetchItems();
    /**
     * Opens the selected item, playing the track.
     * 
     * @param item
     *            the selected item
     */
    protected void openItem(TrackInfo item) {
        Navigator.showPlayer(item);
    }
}
