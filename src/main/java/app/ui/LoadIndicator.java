package app.ui;

/**
 * A small box at the end of a list row, filled while its row is marked (loaded).
 */
public class LoadIndicator extends Item {
	private boolean loaded;

	public void setLoaded(final boolean loaded) {
		this.loaded = loaded;
	}

	protected Size computeSize() {
		final int size = Style.getDefault().getHeight();
		return new Size(size + 4, size);
	}

	public void paint(final Widget graphics) {
		final int size = Style.getDefault().getHeight() - 4;
		final int x = getX() + (getWidth() - size) / 2;
		final int y = getY() + (getHeight() - size) / 2;
		graphics.setColor(getLayout().getForeground());
		graphics.drawRect(x, y, size, size);
		if (loaded) {
			graphics.fillRectWithAlpha(x + 2, y + 2, size - 3, size - 3);
		}
	}
}
