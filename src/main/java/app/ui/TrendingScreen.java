/*
 * List screen of trending stations. Back goes through TrendingBackAction, and fetchItems copies
 * the session's trending-station vector into a TrackInfo array of the same size.
 */
package app.ui;

import java.util.Vector;

public final class TrendingScreen extends ListScreen {

    public TrendingScreen() {
        super("trending_stations");
    }

    protected final void initLayout() {
        super.initLayout();
        setBackAction(new TrendingBackAction(this));
    }

    protected final TrackInfo[] fetchItems() {
        final ApiClient api = Navigator.getSession();
        final Vector stations = api.getTrendingStations();
        final TrackInfo[] items = new TrackInfo[stations.size()];
        // copyInto needs every element to be a TrackInfo; any other type raises
        // ArrayStoreException.
        stations.copyInto(items);
        return items;
    }

}
