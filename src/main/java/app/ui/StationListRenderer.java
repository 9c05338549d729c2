/*
 * Renders each station row of a choice list by refilling one container with the station's name, a
 * localized last-played time, cached art and, optionally, a load indicator. The same instance is
 * returned for every row, so each renderItem call overwrites the values of the previous row. Focus
 * is drawn by a separate label rather than by the row container.
 */
package app.ui;

import java.util.Hashtable;

public final class StationListRenderer extends Container implements ItemRenderer {
    /**
     * Art images keyed by station label and shared by all renderers. A null label or a label with
     * no entry shows no icon.
     */
    public static final Hashtable artCache = new Hashtable();

    private Label nameLabel = new Label("");
    private Label playedLabel = new Label("");
    private final Label artLabel = new Label("");
    private Label focusLabel = new Label("");
    /**
     * Set only when the constructor is asked to show load state; renderItem skips it while it is
     * null.
     */
    private LoadIndicator loadIndicator;

    public StationListRenderer(final boolean showLoad) {
        super();
        setLayout(new BorderLayout());
        setStyleName("ListRenderer");

        final Container column1 = new Container(new ColumnLayout(2));

        column1.add(nameLabel);
        column1.add(playedLabel);

        add("West", artLabel);
        add("Center", column1);

        if (showLoad) {
            loadIndicator = new LoadIndicator();
            add("East", loadIndicator);
        }

        focusLabel.setStyleName("ListRendererFocus");
        focusLabel.setFocusable(true);

    }

    public final Item renderItem(final ChoiceList list, final Object value, final int index, final boolean selected) {
        final TrackInfo station = (TrackInfo)value;
        nameLabel.setText(station.name);
        playedLabel.setText(Navigator.getString("played") + ": " + TextUtils.relativeTime(station.lastPlayed));
        artLabel.setIcon(
            station.label == null ? null : (Image)artCache.get(station.label));
        if (loadIndicator != null) {
            loadIndicator.setLoaded(station.loaded);
        }

        return this;
    }

    /**
     * Returns the focusable label styled "ListRendererFocus" instead of this container, so focus
     * has its own look.
     */
    public final Item getFocusComponent() {
        return focusLabel;
    }
}
