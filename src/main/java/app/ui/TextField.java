package app.ui;

import java.util.Vector;

/**
 * A text field. Editable, it is one framed line (a password, constraint bit 65536, is shown as
 * stars): FIRE opens the phone's own editor and a tap the on-screen keyboard. Not editable, it is
 * a multi-line label whose text wraps at its width.
 */
public class TextField extends Item {
	/** lcdui constraint flag that masks the text. */
	static final int PASSWORD = 65536;
	/** The keyboard a tap on a field shows (its setKeyboardShown builds the dialog it shows). */
	private static VirtualKeyboard keyboard;

	String text = "";
	int constraint;
	int maxSize = 256;
	String hint;
	boolean handlesInput;
	private boolean editable = true;
	private boolean centered;
	private int rows = 1;

	public TextField() {
		setFocusable(true);
	}

	public TextField(final String text) {
		this();
		this.text = text != null ? text : "";
	}

	/** A field of the given text, showing at least rows lines; columns is left to the width. */
	public TextField(final String text, final int rows, final int columns) {
		this(text);
		this.rows = rows;
		setEditable(false);
	}

	public String getText() {
		return text;
	}

	public void setText(final String text) {
		this.text = text != null ? text : "";
		repaint();
	}

	public void clear() {
		setText("");
	}

	public int getConstraint() {
		return constraint;
	}

	/** lcdui TextField constraints: 1 e-mail, 2 numeric, 3 phone, 5 decimal; | 65536 password. */
	public void setConstraint(final int constraint) {
		this.constraint = constraint;
	}

	public int getMaxSize() {
		return maxSize;
	}

	public void setMaxSize(final int maxSize) {
		this.maxSize = maxSize;
	}

	public String getHint() {
		return hint;
	}

	/** The grey text an empty editable field shows. */
	public void setHint(final String hint) {
		this.hint = hint;
	}

	public int getCursorPosition() {
		return text.length();
	}

	/** Whether the field takes the keys itself (while the on-screen keyboard edits it). */
	public boolean handlesInput() {
		return handlesInput;
	}

	/** A field that is not editable is a label: it takes no focus and wraps its text. */
	public void setEditable(final boolean editable) {
		this.editable = editable;
		setFocusable(editable);
	}

	public void setCentered(final boolean centered) {
		this.centered = centered;
	}

	/** Tells the field its text was committed by the on-screen keyboard: it is shown again. */
	public void fireActionEvent() {
		repaint();
	}

	/** FIRE: the phone's editor; its OK writes the text back. */
	protected void fire() {
		if (editable) {
			UiDispatcher.getInstance().editString(this, getMaxSize(), getConstraint(), getText());
		}
	}

	/** A tap: the on-screen keyboard edits the field (the form has focused it already). */
	public void pointerReleased(final int x, final int y) {
		if (editable) {
			if (keyboard == null) {
				keyboard = new VirtualKeyboard();
			}
			keyboard.setKeyboardShown(true);
		}
	}

	/** The text as shown: stars for a password. */
	String getShownText() {
		if ((constraint & PASSWORD) == 0) {
			return text;
		}
		final StringBuffer stars = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			stars.append('*');
		}
		return stars.toString();
	}

	private Vector getLines() {
		final Layout layout = getLayout();
		final int width = getWidth() > 0 ? getWidth() : UiDispatcher.getInstance().getDisplayWidth();
		return Label.wrapText(getShownText(), getFont(), width - layout.getPadding(1) - layout.getPadding(3) - 4);
	}

	protected Size computeSize() {
		final Layout layout = getLayout();
		final Style font = getFont();
		final int lines = editable ? 1 : Math.max(rows, getLines().size());
		// An editable field, or a text wider than the display, asks for the display's width.
		final int room = UiDispatcher.getInstance().getDisplayWidth() - layout.getPadding(1) - layout.getPadding(3) - 4;
		int width = font.stringWidth(getShownText());
		if (editable || width > room) {
			width = room;
		}
		return new Size(width + layout.getPadding(1) + layout.getPadding(3) + 4,
				lines * font.getHeight() + layout.getPadding(0) + layout.getPadding(2) + 4);
	}

	public void paint(final Widget graphics) {
		final Layout layout = getLayout();
		final Style font = getFont();
		final int x = getX() + layout.getPadding(1);
		final int y = getY() + layout.getPadding(0);
		final int width = getWidth() - layout.getPadding(1) - layout.getPadding(3);
		final int height = getHeight() - layout.getPadding(0) - layout.getPadding(2);
		graphics.setStyle(font);
		graphics.setColor(layout.getForeground());
		if (!editable) {
			final Vector lines = getLines();
			int lineY = y + 2;
			for (int i = 0; i < lines.size(); i++, lineY += font.getHeight()) {
				final String line = (String) lines.elementAt(i);
				graphics.drawString(line, x + 2 + (centered ? (width - 4 - font.stringWidth(line)) / 2 : 0), lineY);
			}
			return;
		}
		if (layout.getBorder() == null) {
			graphics.drawRect(x, y, width - 1, height - 1);
		}
		final int textY = y + (height - font.getHeight()) / 2;
		String shown = getShownText();
		if (shown.length() == 0 && hint != null) {
			graphics.setColor(0x808080);
			shown = hint;
		}
		// A text wider than the box shows its end, where the typing goes on.
		int start = 0;
		while (font.stringWidth(shown.substring(start)) > width - 6) {
			start++;
		}
		graphics.drawString(shown.substring(start), x + 3, textY);
		paintCursor(graphics, font, shown.substring(start, Math.max(start, Math.min(shown.length(), getCursorPosition()))), x + 3, textY);
	}

	/** TextInput draws its cursor after the text before it. */
	void paintCursor(final Widget graphics, final Style font, final String before, final int x, final int y) {
	}
}
