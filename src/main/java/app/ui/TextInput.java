package app.ui;

/**
 * One editable line with a cursor, typed into by the on-screen keyboard: characters go in at the
 * cursor, Del takes the one before it.
 */
public class TextInput extends TextField {
	private int cursor;
	private boolean useSoftkeys = true;

	public int getCursorPosition() {
		return cursor;
	}

	/** Puts the cursor at position, kept within 0 and the text's length. */
	public void setCursorPosition(final int position) {
		cursor = Math.max(0, Math.min(position, text.length()));
		repaint();
	}

	public void setText(final String text) {
		super.setText(text);
		cursor = Math.min(cursor, this.text.length());
	}

	/**
	 * Inserts chars at the cursor and moves the cursor after them. Characters the constraint does
	 * not allow, or a text that would pass the maximum size, leave the text as it is.
	 */
	public void insertChars(final String chars) {
		if (!isValidChar(chars) || text.length() + chars.length() > maxSize) {
			return;
		}
		final int position = cursor;
		setText(text.substring(0, position) + chars + text.substring(position));
		setCursorPosition(position + chars.length());
	}

	/** Deletes the character before the cursor. */
	public void deleteChar() {
		final int position = cursor;
		if (position > 0) {
			setText(text.substring(0, position - 1) + text.substring(position));
			setCursorPosition(position - 1);
		}
	}

	/**
	 * Whether every character of chars is allowed: numeric (2) digits and '-', phone (3) digits
	 * and "*#+pw", decimal (5) digits, '.' and '-'; anything for the other constraints.
	 */
	public boolean isValidChar(final String chars) {
		final String allowed;
		switch (constraint & 0xffff) {
			case 2:
				allowed = "0123456789-";
				break;
			case 3:
				allowed = "0123456789*#+pw";
				break;
			case 5:
				allowed = "0123456789.-";
				break;
			default:
				return true;
		}
		for (int i = 0; i < chars.length(); i++) {
			if (allowed.indexOf(chars.charAt(i)) < 0) {
				return false;
			}
		}
		return true;
	}

	public boolean isUseSoftkeys() {
		return useSoftkeys;
	}

	/** Whether the input offers its own soft-key commands (off while the on-screen keyboard runs). */
	public void setUseSoftkeys(final boolean useSoftkeys) {
		this.useSoftkeys = useSoftkeys;
	}

	/** The input modes offered, first the starting one; not used: the on-screen keyboard cycles its own. */
	public void setInputModeOrder(final String[] inputModes) {
	}

	public void setHandlesInput(final boolean handlesInput) {
		this.handlesInput = handlesInput;
	}

	void paintCursor(final Widget graphics, final Style font, final String before, final int x, final int y) {
		final int cursorX = x + font.stringWidth(before);
		graphics.drawLine(cursorX, y, cursorX, y + font.getHeight() - 1);
	}
}
