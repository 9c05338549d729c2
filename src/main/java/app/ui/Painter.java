package app.ui;

/**
 * Paints over a dialog after its items (the glass pane).
 */
public interface Painter {
	void paint(Widget graphics, Rectangle clip);
}
