package app.ui;

/**
 * Screen base class providing functionality to set banner text. The title is
 * displayed at the top identifying the current screen.
 * 
 */
public abstract class BannerScreen extends Form {
    private String bannerText;
    /**
     * Initialized at declaration so it exists before the constructor calls setText.
     */
    private LocalizedLabel label = new LocalizedLabel();
    Label titleLabel;
    private Command backCommand;

    /**
     * Creates a new {@link Form} instance.
     */
    public BannerScreen(String text) {
        this(text, "banner");
    }

    /**
     * Creates a new {@link Form} instance using the banner defined by
     * <code>bannerText</code>.
     * 
     * @param text
     *            the text of the {@link Label}
     * @param bannerText
     *            the key of the banner to display
     */
    public BannerScreen(String text, String bannerText) {
        super();
        // The text must be set before initLayout, which adds the label row only when the text is
        // not blank.
        setText(text);

        // initLayout reads bannerText for the title, so it has to be assigned before that call.
        this.bannerText = bannerText;

        // Initialize the layout of the screen.
        initLayout();
    }

    public final void setText(String text) {
        this.label.setText(text);
        // Also runs during construction, before initLayout has built the layout.
        repaint();
    }

    public final String getText() {
        return this.label.getText();
    }

    public final void setBackAction(final CommandListener listener) {
        // Removing the previous command keeps exactly one back command registered.
        if (backCommand != null) {
            removeCommand(backCommand);
        }
        backCommand = new BackActionCommand(this, "back", listener);
        addCommand(backCommand);
    }

    /**
     * Shows the image in the banner row.
     */
    public final void setBanner(final Image banner) {
        titleLabel.setIcon(banner);
    }

    /**
     * Shows the image as the icon of the screen's title bar.
     */
    public final void setBannerIcon(final Image icon) {
        getTitleItem().setIcon(icon);
    }

    protected void initLayout() {
        setTheme(new DefaultTheme());

        Container panel = new Container(new GridLayout(2));
        panel.getLayout().setPadding(2, 2, 2, 2);

        // Add the title band/text:
        titleLabel = new Label(Navigator.getImage(this.bannerText));
        titleLabel.getLayout().setMargin(4);
        titleLabel.setCentered(true);

        panel.add(titleLabel);

        // Set layout style for the label:
        Style titleFont = Navigator.getStyle("titleFont");
        this.label.setStyleName("LabelMultilineCenter");
        this.label.getLayout().setStyle(titleFont);

        // Blank or null text adds no label row.
        if (!TextUtils.isEmpty(this.label.getText())) {
            panel.add(this.label);
        }
        add("North", panel);
    }
}
