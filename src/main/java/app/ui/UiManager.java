package app.ui;

/**
 * Holds the look-and-feel settings.
 */
public class UiManager {
	private static UiManager instance;
	private final LookAndFeel lookAndFeel = new LookAndFeel();

	public static synchronized UiManager getInstance() {
		if (instance == null) {
			instance = new UiManager();
		}
		return instance;
	}

	public LookAndFeel getLookAndFeel() {
		return lookAndFeel;
	}

	/** The look is DefaultTheme's, fixed: a theme set changes nothing. */
	public void setTheme(final DefaultTheme theme) {
	}
}
