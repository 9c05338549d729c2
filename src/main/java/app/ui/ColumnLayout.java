package app.ui;

/**
 * Children one below the other, each the full width.
 */
public class ColumnLayout extends BoxLayout {
	public ColumnLayout(final int count) {
		super(2);
	}
}
