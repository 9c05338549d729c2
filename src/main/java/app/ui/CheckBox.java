package app.ui;

/**
 * A button with a box in front of its text; pressing it turns the mark on or off, then runs the
 * button's action.
 */
public class CheckBox extends Button {
	private boolean checked;

	public CheckBox(final String text) {
		super(text);
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(final boolean checked) {
		this.checked = checked;
		repaint();
	}

	/** The text of a check box is never edited in place; kept for the screens that say so. */
	public void setEditable(final boolean editable) {
	}

	protected void fire() {
		checked = !checked;
		repaint();
		super.fire();
	}

	int getLeading() {
		return getFont().getHeight() + GAP;
	}

	public void paint(final Widget graphics) {
		super.paint(graphics);
		final int size = getFont().getHeight() - 2;
		final int x = getX() + getLayout().getPadding(1);
		final int y = getY() + (getHeight() - size) / 2;
		graphics.setColor(getLayout().getForeground());
		graphics.drawRect(x, y, size, size);
		if (checked) {
			graphics.fillRectWithAlpha(x + 3, y + 3, size - 5, size - 5);
		}
	}
}
