/*
 * Builds the main menu as a grid of icon buttons, each opening another screen through Navigator.
 * One MenuListener is shared by all buttons, so a selected button's label becomes the screen's
 * text. The nearby-stations button exists only when the location API is available. onShow may
 * switch to the alternate banner, and it gives the create button focus on its first call only.
 */
package app.ui;

public final class MainMenuScreen extends BannerScreen {
    private Button createButton;
    /**
     * True after the first onShow; later calls leave focus where it is.
     */
    private boolean initialized;

    public MainMenuScreen() {
        super("create_station");
    }

    protected final void initLayout() {
        super.initLayout();

        final MenuListener listener = new MenuListener(this);

        createButton = new Button(Navigator.getString("create_station"));
        createButton.setStyleName("ImageButton");
        createButton.setIconName("create_station");
        createButton.setItemListener(listener);
        createButton.setAction(new CreateStationAction(this));

        final Button myStationsButton = new Button(Navigator.getString("my_stations"));
        myStationsButton.setStyleName("ImageButton");
        myStationsButton.setIconName("my_stations");
        myStationsButton.setItemListener(listener);
        myStationsButton.setAction(new MyStationsAction(this));

        Button nearbyButton = null;
        // Without the location API the button stays null and is left out of the grid below.
        if (LocationSupport.isLocationApiAvailable()) {

            // Both branches use the same label; only the icon depends on whether the location
            // engine is ready.
            if (LocationSupport.isEngineReady()) {
                nearbyButton = new Button(Navigator.getString("nearby_stations"));
                nearbyButton.setIconName("nearby_stations");
            } else {
                nearbyButton = new Button(Navigator.getString("nearby_stations"));
                nearbyButton.setIconName("stations_by_location");
            }

            nearbyButton.setStyleName("ImageButton");
            nearbyButton.setItemListener(listener);
            nearbyButton.setAction(new NearbyStationsAction(this));
        }

        final Button trendingButton = new Button(Navigator.getString("trending_stations"));
        trendingButton.setStyleName("ImageButton");
        trendingButton.setIconName("trending_stations");
        trendingButton.setItemListener(listener);
        trendingButton.setAction(new TrendingStationsAction(this));

        final Button settingsButton = new Button(Navigator.getString("settings"));
        settingsButton.setStyleName("ImageButton");
        settingsButton.setIconName("settings");
        settingsButton.setItemListener(listener);
        settingsButton.setAction(new SettingsAction(this));

        Container innerPanel;
        // GridLayout(1, 5) on non-standard heights, GridLayout(2, 3) otherwise; the grid receives
        // four or five buttons in the order added below.
        if (Navigator.isNonStandardHeight()) {
            innerPanel = new Container(new GridLayout(1, 5));
        } else {
            innerPanel = new Container(new GridLayout(2, 3));
        }

        innerPanel.add(createButton);
        innerPanel.add(myStationsButton);
        if (nearbyButton != null) innerPanel.add(nearbyButton);
        innerPanel.add(trendingButton);
        innerPanel.add(settingsButton);

        add("Center", innerPanel);
        setBanner(Navigator.defaultBanner);
    }

    public final void onShow() {
        if (Navigator.hasAlternateBanner()) {
            setBannerIcon(Navigator.alternateBanner);
            setBanner(Navigator.alternateBanner);
        }

        // createButton is assigned in initLayout, which must have run before the first onShow.
        if (!initialized) {
            createButton.requestFocus();
            initialized = true;
        }

        super.onShow();
    }
}
