/*
 * Serves two roles: a static percent-encoder for URL text, and a drawing wrapper for one content
 * object backed by the dispatcher's GraphicsContext. Each call that passes coordinates to
 * GraphicsContext adds the translation offsets, which translate accumulates and getX/getY subtract
 * again. Colors are kept to 24 bits. Text goes through the Style when it is a CustomStyle, and
 * drawStringAligned draws outlines by recursing with the outline bits cleared.
 */
package app.ui;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

public class Widget {
	
    /**
     * Percent-encodes the bytes of input in the given charset (RFC 3986). Letters, digits and
     * . - ~ _ pass through unchanged, and a space becomes %20. A null input throws
     * IllegalArgumentException.
     */
    public static String encodeUrl(final String input, String encoding) {
        if (input == null) {
            throw new IllegalArgumentException("String must not be null");
        }

        if (encoding == null) {
            encoding = "UTF-8";
        }

        ByteArrayInputStream intoUtf;
		try {
			intoUtf = new ByteArrayInputStream(input.getBytes(encoding));
		} catch (UnsupportedEncodingException e) {
			// An unsupported charset name falls back to the platform default encoding instead of
			// failing.
			intoUtf = new ByteArrayInputStream(input.getBytes());
		}

        // read() gives each byte as 0-255 and -1 at the end, so the loop stops at -1 and bytes
        // never appear negative.
        int intChar = intoUtf.read();
        StringBuffer builder = new StringBuffer();

        while (intChar >= 0) {
            if (
            		intChar <= 'z' && intChar >= 'a'
                    || intChar >= 'A' && intChar <= 'Z'
                    || intChar >= '0' && intChar <= '9'
                    || intChar == '.'
                    || intChar == '-'
                    || intChar == '~'
                    || intChar == '_'
            ) {
                builder.append((char)intChar);
            } else if (intChar == ' ') {
                builder.append("%20");
            } else if (intChar < 128) {
                builder.append(percentEncodeByte(intChar));
            } else if (intChar < 224) {
                builder.append(percentEncodeByte(intChar));
                builder.append(percentEncodeByte(intoUtf.read()));
            } else {
                // Lead bytes below 240 start 3-byte sequences, the rest 4-byte ones.
                builder.append(percentEncodeByte(intChar));
                // e.g. "€" is E2 82 AC in UTF-8 and gives "%E2%82%AC".
                builder.append(percentEncodeByte(intoUtf.read()));
                builder.append(percentEncodeByte(intoUtf.read()));
                if (intChar >= 240) {
                    builder.append(percentEncodeByte(intoUtf.read()));
                }
            }

            intChar = intoUtf.read();
        }

        return builder.toString();
    }
	
    /**
     * Formats one byte as %XX in uppercase hex, zero-padded below 16: 10 gives "%0A" and 200 gives
     * "%C8". The -1 that read() gives past the end (a high byte of a single-byte charset, read as
     * a lead byte, near the end) gives "".
     */
    private static String percentEncodeByte(final int valueOfByte) {
        if (valueOfByte < 0) {
            return "";
        }
        StringBuffer outputBuffer = new StringBuffer();
        if (valueOfByte < 16) {
            outputBuffer.append("%0");
        } else {
            outputBuffer.append('%');
        }

        // toHexString gives lowercase digits without padding, hence the uppercase call and the
        // "%0" prefix below 16.
        outputBuffer.append(Integer.toHexString(valueOfByte).toUpperCase());
        return outputBuffer.toString();
    }
	
	/**
	 * Color last passed through setColor, masked to 24 bits; being public, it can also be assigned
	 * without reaching the graphics context.
	 */
	public int color;
	/**
	 * Translation accumulated by translate: it is added to draw coordinates and subtracted in getX
	 * and getY.
	 */
	public int offsetX;
	public int offsetY;
	public Style style;
	/**
	 * Assigned by the public constructor from the UiDispatcher singleton; the color, font, size
	 * and draw calls below go through it.
	 */
	public GraphicsContext graphics;
	/**
	 * Object that the graphics context draws for; it is passed with each coordinate-based draw
	 * call and with the size queries.
	 */
	public Object content;
	
	private Widget() { }

	/**
	 * setContent runs before graphics is assigned, so an override of setContent must not use
	 * graphics.
	 */
	public Widget(final Object content) {
		style = Style.getDefault();		
		setContent(content);
		graphics = UiDispatcher.getInstance().getGraphics();
	}
	
	public void setContent(Object content) {
		this.content = content;
	}

	public Object getContent() {
		return content;
	}
	
	/**
	 * Offsets add up across calls; e.g. translate(5, 0) twice shifts later draws by 10 pixels.
	 */
	public void translate(final int x, final int y) {
		offsetX += x;
		offsetY += y;
	}
	
	public int getOffsetX() {
		return offsetX;
	}
	
	public int getOffsetY() {
		return offsetY;
	}

	public int getColor() {
		return color;
	}
	
	public void setColor(int newColor) {
		// Keeps only the low 24 bits, e.g. 0x80FF0000 becomes 0xFF0000; the masked value is also
		// sent to the graphics context for the content.
		newColor = newColor & 0xffffff;
		color = newColor;
		graphics.setObjectColor(content, newColor);
	}

	public void setStyle(Style style) {
		this.style = style;
		// A CustomStyle draws its own characters in drawString, so no font handle is pushed for
		// it.
		if (!(style instanceof CustomStyle)) {
			graphics.setFont(content, style.getFontHandle());
		}
	}
	
	/**
	 * Position reported by the graphics context, minus the translation, so it matches the
	 * coordinates the draw calls take.
	 */
	public int getX() { return graphics.getX(content) - offsetX; }
	
	/**
	 * Ordered x, y, width, height, which is the order drawBounds reads.
	 */
	public int[] getBounds() {
		return new int[] {getX(), getY(), getWidth(), getHeight()};
	}
	
	/**
	 * bounds needs at least four entries; the rectangle gets the translation added, as in
	 * drawRect.
	 */
	public void drawBounds(final int bounds[]) {
		drawRect(bounds[0], bounds[1], bounds[2], bounds[3]);
	}
	
	public int getY() { return graphics.getY(content) - offsetY; }
	public int getWidth() { return graphics.getWidth(content); }
	public int getHeight() { return graphics.getHeight(content); }
	
	public void fillRectWithAlpha(final int x, final int y, final int width, final int height) {
		graphics.fillRect(content, x + offsetX, y + offsetY, width, height);
	}
	
	public void drawRect(final int x, final int y, final int width, final int height) {
		graphics.drawRect(content, x + offsetX, y + offsetY, width, height);
	}
	
	public void drawLine(final int start_x, final int start_y, final int stop_x, final int stop_y) {
		graphics.drawLine(content, start_x + offsetX, start_y + offsetY, stop_x + offsetX, stop_y + offsetY);
	}
	
	public void drawRoundRect(final int x, final int y, final int width, final int height) {
		graphics.drawRoundRect(content, x + offsetX, y + offsetY, width, height);
	}
	
	public void fillRoundRect(final int x, final int y, final int width, final int height) {
		graphics.fillRoundRect(content, x + offsetX, y + offsetY, width, height);
	}
	
	public void drawArc(final int x, final int y, final int width, final int height, final int startAngle, final int arcSweep) {
		graphics.drawArc(content, x + offsetX, y + offsetY, width, height, startAngle, arcSweep);
	}
	
	public void lighten(final int percent) {
		int color = getColor();
		// Adds the amount to each of red, green and blue, capping each at 255; e.g. lighten(32) on
		// 0x10F080 gives 0x30FFA0.
		color = Math.min(255, ((color >> 16) & 0xFF) + percent) << 16 & 0xFF0000 | Math.min(255, ((color >> 8) & 255) + percent) << 8 & 0xFF00 | Math.min(255, (color & 255) + percent) & 0xFF;
		setColor(color);
	}

	public void darken(final int percent) {
		int color = getColor();
		// Subtracts the amount from each channel, flooring at 0; e.g. darken(32) on 0x10F080 gives
		// 0x00D060.
		color = Math.max(0, ((color >> 16) & 0xFF) - percent) << 16 & 0xFF0000 | Math.max(0, ((color >> 8) & 255) - percent) << 8 & 0xFF00 | Math.max(0, (color & 255) - percent) & 0xFF;
		setColor(color);
	}
	
	public void fillArc(final int x, final int y, final int width, final int height, final int startAngle, final int arcSweep) {
		graphics.fillArc(content, x + offsetX, y + offsetY, width, height, startAngle, arcSweep);
	}
	
	public void drawString(String text, final int x, final int y) {
		// On this path the style draws the characters itself and receives x and y without the
		// translation offsets.
		if (style instanceof CustomStyle) {
			final char[] chars = text.toCharArray();
			style.drawChars(this, chars, 0, chars.length, x, y);
		} else {
			graphics.drawString(content, text, x + offsetX, y + offsetY);
		}
	}
	
	/**
	 * alignment is a bit set: 1, 2 and 4 add bottom, middle and top lines; 8 or 16 first draws an
	 * outline copy and then the text; 0 draws plain text.
	 */
	public void drawStringAligned(final String text, final int x, final int y, final int alignment) {
		if (alignment != 0) {
			final boolean singleOutline = (alignment & 0x8) != 0;
			final boolean doubleOutline = (alignment & 0x10) != 0;
			if (singleOutline || doubleOutline) {
				// Clears both outline bits so the recursive calls below draw plain text plus any
				// line bits without recursing again.
				final int alignFlags = alignment & ~0x8 & ~0x10;
				final int saved = getColor();
				final int savedColor = getGraphicsColor();
		        int outlineColor = 0x0;
		        // Bit 8 alone puts a black copy 2 pixels above; bit 16 puts a white copy 2 pixels
		        // below and wins when both bits are set.
		        int outlineYOffset = -2;
				if (doubleOutline) {
					outlineYOffset = 2;
					outlineColor = 0xffffff;
				}
		        setColor(outlineColor);
		        // A saved graphics color of exactly 0xff is replaced by 0x8c while the copy is
		        // drawn; both saved colors are restored before the main text.
		        if (savedColor == 0xff) setGraphicsColor(0x8c);
		        drawStringAligned(text, x, y + outlineYOffset, alignFlags);
		        setGraphicsColor(savedColor);
		        setColor(saved);
		        // Drawn after the copy so the main text lies on top of it.
		        drawStringAligned(text, x, y, alignFlags);
			} else {
				drawString(text, x, y);				
				// line at the bottom of the text
				if ((alignment & 1) != 0) {
					// The line spans the text width given by style.stringWidth, on the style's
					// last pixel row.
					drawLine(x, y + style.getHeight() - 1, x + style.stringWidth(text), y + style.getHeight() - 1);
				}
				// line through the middle of the text
				if ((alignment & 2) != 0) {
					drawLine(x, y + style.getHeight()/2, x + style.stringWidth(text), y + style.getHeight()/2);
				}
				// line at the top of the text
				if ((alignment & 4) != 0) {
					drawLine(x, y, x + style.stringWidth(text), y);
				}
			}
		} else {
			drawString(text, x, y);
		}
	}
	
	public void drawStringDefault(final String text, final int x, final int y) {
		drawStringAligned(text, x, y, 0);
	}
	
	public void drawImage(final Image image, final int x, final int y) {
		// The image draws itself, and x and y reach it without the translation offsets added here.
		image.draw(this, content, x, y);
	}
	
	public void drawImageFrame(final Image image, final int x, final int y, final int offset_x, final int offset_y) {
		// offset_x and offset_y only pick the frame through getFrame; they are not added to x or
		// y.
		drawImage(image.getFrame(offset_x, offset_y), x, y);
	}
	
	public void drawObject(final Object object, final int x, final int y) {
		graphics.drawObject(content, object, x + offsetX, y + offsetY);
	}
	
	public void drawObjectAlpha(final Object object, final int x, final int y, final int alpha) {
		// An alpha of 0 takes the plain drawObject path; any other value is passed to the graphics
		// context.
		if (alpha != 0) {
			graphics.drawObject(content, object, x + offsetX, y + offsetY, alpha);
		} else {
			drawObject(object, x, y);
		}
	}
	
	public void fillTriangle(final int x1, final int y1, final int x2, final int y2, final int x3, final int y3) {
		graphics.fillTriangle(content, x1 + offsetX, y1 + offsetY, x2 + offsetX, y2 + offsetY, x3 + offsetX, y3 + offsetY);
	}
	
	/**
	 * offset indexes into pixels; only x and y get the translation offsets.
	 */
	public void drawRgb(final int pixels[], int offset, final int x, final int y, final int width, final int height, boolean processAlpha) {
		graphics.drawRgb(content, pixels, offset, x + offsetX, y + offsetY, width, height, processAlpha);
	}
	
	public void drawScaled(final int handle, final int handle2, final int x, final int y, final int width, final int height, final float scaleX, final float scaleY, final float angle) {
		graphics.drawScaled(content, handle, handle2, x + offsetX, y + offsetY, width, height, scaleX, scaleY, angle);
	}

	public void drawPixels(final int x, final int y, final int width, final int height, final int handle, final int handle1, final boolean transform) { 
		graphics.drawPixels(content, x + offsetX, y + offsetY, width, height, handle, handle1, transform);
	}
	
	public void fillRectAlpha(final int x, final int y, final int width, final int height, final byte alpha) {
		// A zero alpha draws nothing. Otherwise the graphics color is set to the alpha byte read
		// as 0-255, e.g. (byte)-128 becomes 128, and is restored after the fill.
		if (alpha != (byte)0) {
			final int currentAlpha = graphics.getColor();
			graphics.setColor(alpha & 0xFF);
			graphics.fillRect(content, x + offsetX, y + offsetY, width, height);
			graphics.setColor(currentAlpha);
		}
	}
	
	public boolean isOpaque() {
		return false;
	}
	
	public void setGraphicsColor(final int color) {
		graphics.setColor(color);
	}

	public int getGraphicsColor() {
		return graphics.getColor();
	}
	
	public boolean isClipped() {
		return false;
	}
	
	public void flush() {
		// Calls the static GraphicsContext.flush, which takes no content argument.
		GraphicsContext.flush();
	}
	
	public void applyTransform(final float x, final float y) {
		GraphicsContext.reset();
	}
	
}
