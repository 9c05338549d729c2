package app.ui;

import java.util.Vector;

/**
 * Text and/or icon (icon first, then the text). A text that is a key of the strings file is taken
 * translated. With wrap on the text breaks into lines at the label's width; with a marquee started
 * a single line wider than the label scrolls; otherwise a line that does not fit ends with "...".
 */
public class Label extends Item {
	/** Space between the icon and the text. */
	static final int GAP = 2;

	String text;
	Image icon;
	boolean centered;
	private boolean wrap;
	private boolean shrinkable;
	private boolean highlighted;
	private boolean endsWith3Points = true;
	/** Milliseconds per pixel of the marquee; 0 while no marquee runs. */
	private long scrollDelay;
	private boolean scrollLeft;
	private long scrollStart;

	public Label() {
		this("");
	}

	public Label(final String text) {
		this.text = translate(text);
	}

	public Label(final Image icon) {
		this("");
		this.icon = icon;
	}

	public String getText() {
		return text;
	}

	public void setText(final String text) {
		this.text = translate(text);
		repaint();
	}

	public void setIcon(final Image icon) {
		this.icon = icon;
		repaint();
	}

	public void setCentered(final boolean centered) {
		this.centered = centered;
	}

	public void setWrap(final boolean wrap) {
		this.wrap = wrap;
	}

	/** A shrinkable label asks for no more than the display's width and cuts its text to fit. */
	public void setShrinkable(final boolean shrinkable) {
		this.shrinkable = shrinkable;
	}

	/** A highlighted label (a list's focus row) is drawn with an inverted frame. */
	public void setHighlighted(final boolean highlighted) {
		this.highlighted = highlighted;
	}

	public void setEndsWith3Points(final boolean endsWith3Points) {
		this.endsWith3Points = endsWith3Points;
	}

	/**
	 * Starts the marquee: a line wider than the label moves one pixel every delay milliseconds,
	 * leftwards or rightwards, and wraps round. It runs on the item animator.
	 */
	public void startScroll(final long delay, final boolean leftward) {
		if (scrollDelay == 0) {
			getAnimator().addListener(this);
		}
		scrollDelay = Math.max(1, delay);
		scrollLeft = leftward;
		scrollStart = System.currentTimeMillis();
	}

	/** Animator tick: keeps the marquee going (true) while one is started. */
	public boolean animate() {
		return scrollDelay > 0;
	}

	/** The translation when the text is a key of the strings file, else the text. */
	static String translate(final String text) {
		final String translated = text == null || text.length() == 0 ? null : Navigator.getString(text);
		return translated != null ? translated : text;
	}

	/** The text as shown. */
	String getShownText() {
		return text;
	}

	/** Width left of the text for a check box's box; 0 for a plain label. */
	int getLeading() {
		return 0;
	}

	/** Room for the text: the set width, or the display's width before layout. */
	private int textRoom() {
		final Layout layout = getLayout();
		final int width = getWidth() > 0 ? getWidth() : UiDispatcher.getInstance().getDisplayWidth();
		return width - layout.getPadding(1) - layout.getPadding(3) - getLeading()
				- (icon != null ? icon.getWidth() + GAP : 0);
	}

	protected Size computeSize() {
		final Layout layout = getLayout();
		final Style font = getFont();
		final String shown = getShownText();
		int width = getLeading();
		int height = getLeading() > 0 ? font.getHeight() : 0;
		if (icon != null) {
			width += icon.getWidth();
			height = Math.max(height, icon.getHeight());
		}
		if (shown != null && shown.length() > 0) {
			int textWidth = font.stringWidth(shown);
			int textHeight = font.getHeight();
			if (wrap && scrollDelay == 0) {
				final Vector lines = wrapText(shown, font, textRoom());
				textWidth = widest(lines, font);
				textHeight = lines.size() * font.getHeight();
			} else if (shrinkable) {
				textWidth = Math.min(textWidth, textRoom());
			}
			width += (icon != null ? GAP : 0) + textWidth;
			height = Math.max(height, textHeight);
		}
		return new Size(width + layout.getPadding(1) + layout.getPadding(3),
				height + layout.getPadding(0) + layout.getPadding(2));
	}

	public void paint(final Widget graphics) {
		final Layout layout = getLayout();
		final Style font = getFont();
		final String shown = getShownText();
		int x = getX() + layout.getPadding(1) + getLeading();
		final int y = getY() + layout.getPadding(0);
		final int room = getWidth() - layout.getPadding(1) - layout.getPadding(3) - getLeading();
		final int height = getHeight() - layout.getPadding(0) - layout.getPadding(2);
		graphics.setStyle(font);
		graphics.setColor(layout.getForeground());
		if (highlighted) {
			graphics.drawRect(getX(), getY(), getWidth() - 1, getHeight() - 1);
		}
		final Vector lines = wrap && scrollDelay == 0 && shown != null ? wrapText(shown, font, textRoom()) : null;
		int contentWidth = icon != null ? icon.getWidth() : 0;
		if (shown != null && shown.length() > 0) {
			contentWidth += (icon != null ? GAP : 0) + (lines != null ? widest(lines, font) : font.stringWidth(shown));
		}
		final boolean center = centered || layout.getAnchor() == 4;
		if (center && contentWidth < room) {
			x += (room - contentWidth) / 2;
		}
		if (icon != null) {
			graphics.drawImage(icon, x, y + (height - icon.getHeight()) / 2);
			x += icon.getWidth() + GAP;
		}
		if (shown == null || shown.length() == 0) {
			return;
		}
		final int textRoom = getX() + getWidth() - layout.getPadding(3) - x;
		if (lines != null) {
			int lineY = y + Math.max(0, height - lines.size() * font.getHeight()) / 2;
			for (int i = 0; i < lines.size(); i++, lineY += font.getHeight()) {
				final String line = (String) lines.elementAt(i);
				final int shift = center ? (textRoom - font.stringWidth(line)) / 2 : 0;
				graphics.drawString(line, x + Math.max(0, shift), lineY);
			}
			return;
		}
		final int textY = y + (height - font.getHeight()) / 2;
		final int textWidth = font.stringWidth(shown);
		if (scrollDelay > 0 && textWidth > textRoom) {
			// The marquee: the text and a copy after it move through the label's box.
			final javax.microedition.lcdui.Graphics g = (javax.microedition.lcdui.Graphics) graphics.content;
			final int clipX = g.getClipX(), clipY = g.getClipY(), clipW = g.getClipWidth(), clipH = g.getClipHeight();
			g.clipRect(x + graphics.offsetX, getY() + graphics.offsetY, textRoom, getHeight());
			final int cycle = textWidth + 20;
			int offset = (int) ((System.currentTimeMillis() - scrollStart) / scrollDelay % cycle);
			if (!scrollLeft) {
				offset = cycle - offset;
			}
			graphics.drawString(shown, x - offset, textY);
			graphics.drawString(shown, x - offset + cycle, textY);
			g.setClip(clipX, clipY, clipW, clipH);
		} else if (textWidth > textRoom && endsWith3Points) {
			int end = shown.length();
			final int dots = font.stringWidth("...");
			while (end > 0 && font.stringWidth(shown.substring(0, end)) + dots > textRoom) {
				end--;
			}
			graphics.drawString(shown.substring(0, end) + "...", x, textY);
		} else {
			graphics.drawString(shown, x, textY);
		}
	}

	/** The width of the widest line. */
	private static int widest(final Vector lines, final Style font) {
		int width = 0;
		for (int i = 0; i < lines.size(); i++) {
			width = Math.max(width, font.stringWidth((String) lines.elementAt(i)));
		}
		return width;
	}

	/**
	 * Breaks text into lines no wider than width: at line breaks, else at the last space that
	 * fits, else inside a word too long for a line.
	 */
	static Vector wrapText(final String text, final Style font, final int width) {
		final Vector lines = new Vector();
		int start = 0;
		while (start <= text.length()) {
			int newline = text.indexOf('\n', start);
			if (newline < 0) {
				newline = text.length();
			}
			int end = start;
			int lastSpace = -1;
			while (end < newline && font.stringWidth(text.substring(start, end + 1)) <= width) {
				if (text.charAt(end) == ' ') {
					lastSpace = end;
				}
				end++;
			}
			if (end == newline) {
				lines.addElement(text.substring(start, end));
				start = end + 1;
			} else if (lastSpace > start) {
				lines.addElement(text.substring(start, lastSpace));
				start = lastSpace + 1;
			} else {
				end = Math.max(end, start + 1);
				lines.addElement(text.substring(start, end));
				start = end;
			}
		}
		return lines;
	}
}
