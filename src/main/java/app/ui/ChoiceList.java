package app.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A list of rows. Its renderer gives the item that paints each row (all rows are as high as the
 * first); UP and DOWN move the selection, a tap selects the row under it, and FIRE or the tap's
 * release runs the list's action.
 */
public class ChoiceList extends Item {
	private ListModel model = new ListModel();
	private ItemRenderer renderer;
	private CommandListener action;
	private int selected;
	/** The first row shown. */
	private int top;

	public ChoiceList() {
		setFocusable(false);
	}

	/**
	 * A new model keeps the selected index where the model has that row, else selects row 0. A
	 * list with rows takes the focus when nothing on its form has it.
	 */
	public void setModel(final ListModel model) {
		this.model = model;
		if (selected >= model.getSize()) {
			selected = 0;
		}
		top = 0;
		setFocusable(model.getSize() > 0);
		if (model.getSize() > 0 && getForm() != null && getForm().focused == null) {
			requestFocus();
		}
		repaint();
	}

	public void setRenderer(final ItemRenderer renderer) {
		this.renderer = renderer;
		repaint();
	}

	/** The listener that FIRE or a tap on a row runs. */
	public void setAction(final CommandListener action) {
		this.action = action;
	}

	public void setSelectedIndex(final int index) {
		setSelected(index, false);
	}

	/** Selects the row at index; with toTop the list scrolls so that this row is the first shown. */
	public void setSelected(final int index, final boolean toTop) {
		selected = index;
		if (toTop) {
			top = index;
		}
		repaint();
	}

	/** The value of the selected row, or null in an empty list. */
	public Object getSelectedItem() {
		return selected < model.getSize() ? model.getItemAt(selected) : null;
	}

	private int getRowHeight() {
		if (renderer == null || model.getSize() == 0) {
			return 0;
		}
		return renderer.renderItem(this, model.getItemAt(0), 0, false).getPreferredHeight();
	}

	/** Asks for the rows that fit in half the display; the list scrolls through the others. */
	protected Size computeSize() {
		final int rowHeight = getRowHeight();
		final int rows = rowHeight == 0 ? 0 : Math.min(model.getSize(), Math.max(1, UiDispatcher.getInstance().getHeight() / 2 / rowHeight));
		return new Size(UiDispatcher.getInstance().getDisplayWidth(), rows * rowHeight);
	}

	protected boolean keyPressed(final int gameAction, final int keyCode) {
		if (gameAction == Canvas.UP && selected > 0) {
			setSelected(selected - 1, false);
			return true;
		}
		if (gameAction == Canvas.DOWN && selected < model.getSize() - 1) {
			setSelected(selected + 1, false);
			return true;
		}
		return false;
	}

	public void pointerPressed(final int x, final int y) {
		final int rowHeight = getRowHeight();
		if (rowHeight > 0) {
			final int row = top + (y - getY()) / rowHeight;
			if (row >= 0 && row < model.getSize()) {
				setSelected(row, false);
			}
		}
	}

	protected void fire() {
		if (action != null && model.getSize() > 0) {
			action.commandAction(new CommandEvent(this, null));
		}
		repaint();
	}

	/** Only the selected row shows the focus (the renderer's focus item), not the whole list. */
	public void paintComponent(final Widget graphics) {
		paint(graphics);
	}

	public void paint(final Widget graphics) {
		final int rowHeight = getRowHeight();
		if (rowHeight == 0) {
			return;
		}
		// The selected row is kept in view.
		final int shown = Math.max(1, getHeight() / rowHeight);
		top = Math.max(0, Math.min(top, model.getSize() - shown));
		if (selected < top) {
			top = selected;
		} else if (selected >= top + shown) {
			top = selected - shown + 1;
		}
		final Graphics g = (Graphics) graphics.content;
		final int clipX = g.getClipX(), clipY = g.getClipY(), clipW = g.getClipWidth(), clipH = g.getClipHeight();
		g.clipRect(getX() + graphics.offsetX, getY() + graphics.offsetY, getWidth(), getHeight());
		for (int i = top; i < model.getSize() && i <= top + shown; i++) {
			final int rowY = getY() + (i - top) * rowHeight;
			if (i == selected) {
				paintRow(graphics, renderer.getFocusComponent(), rowY, rowHeight);
			}
			paintRow(graphics, renderer.renderItem(this, model.getItemAt(i), i, i == selected), rowY, rowHeight);
		}
		g.setClip(clipX, clipY, clipW, clipH);
	}

	private void paintRow(final Widget graphics, final Item row, final int y, final int height) {
		row.setX(getX());
		row.setY(y);
		row.setWidth(getWidth());
		row.setHeight(height);
		if (row instanceof Container) {
			((Container) row).doLayout();
		}
		row.paintComponent(graphics);
	}
}
