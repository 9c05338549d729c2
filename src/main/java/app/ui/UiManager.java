package app.ui;

/**
 * Holds the theme and the look-and-feel settings.
 */
public class UiManager {
	private static UiManager instance;
	private final LookAndFeel lookAndFeel = new LookAndFeel();
	private DefaultTheme theme = new DefaultTheme();

	public static synchronized UiManager getInstance() {
		if (instance == null) {
			instance = new UiManager();
		}
		return instance;
	}

	public LookAndFeel getLookAndFeel() {
		return lookAndFeel;
	}

	public void setTheme(final DefaultTheme theme) {
		this.theme = theme;
	}
}
