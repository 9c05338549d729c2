package app.ui;

/**
 * A Form shown over the screen, packed to its preferred height at the bottom ("South") or in the
 * middle; show blocks until hide. The glass pane paints over it.
 */
public class Dialog extends Form {
	public Painter glassPane;
	private String position = "South";

	public Dialog() {
	}

	/**
	 * Shows the dialog modal at its position and returns when it is hidden.
	 */
	public void show() {
		showPacked(position, true);
	}

	/**
	 * Shows the dialog at its preferred height, "South" at the bottom, otherwise centred; an open
	 * dialog is only moved.
	 */
	public void showPacked(final String position, final boolean modal) {
		this.position = position;
		final int free = Math.max(0, UiDispatcher.getInstance().getHeight() - getPreferredHeight());
		if ("South".equals(position)) {
			show(free, 0, 0, 0, false, modal);
		} else {
			show(free / 2, free - free / 2, 0, 0, false, modal);
		}
	}

	public void hide() {
		close(null);
	}

	/** Hides the dialog (a subclass's hide runs too). */
	public void dismiss() {
		hide();
	}

	public void setAutoDispose(final boolean autoDispose) {
		this.autoDispose = autoDispose;
	}

	public void setDisposeWhenPointerOutOfBounds(final boolean dispose) {
		disposeOutside = dispose;
	}

	void paintScreen(final Widget g, final int width, final int height) {
		super.paintScreen(g, width, height);
		if (glassPane != null) {
			glassPane.paint(g, new Rectangle(frame[0], frame[1], frame[2], frame[3]));
		}
	}
}
