package app.ui;

import javax.microedition.lcdui.Font;

/**
 * A font that draws its own characters (Widget hands it the chars instead of drawing a string).
 */
public class CustomStyle extends Style {
	public CustomStyle(final Font font) {
		super(font);
	}
}
