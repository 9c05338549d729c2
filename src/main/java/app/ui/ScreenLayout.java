package app.ui;

/**
 * A screen's children one below the other, each the full width.
 */
public class ScreenLayout extends BoxLayout {
	public ScreenLayout(final boolean scrollable) {
		super(2);
	}
}
