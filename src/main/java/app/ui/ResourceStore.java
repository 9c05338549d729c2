package app.ui;

import java.util.Hashtable;

import javax.microedition.lcdui.Font;

/**
 * The application's images (/img/&lt;name&gt;.png) and fonts, handed to Navigator at start-up.
 */
public final class ResourceStore {
	private final Hashtable styles = new Hashtable();

	/**
	 * Returns null when there is no image of that name.
	 */
	public Image getImage(final String name) {
		return Image.createImage("/img/" + name + ".png");
	}

	/**
	 * "titleFont" is the bold medium font of screen titles; any other name gives the default font.
	 */
	public Style getStyle(final String name) {
		Style style = (Style) styles.get(name);
		if (style == null) {
			if ("titleFont".equals(name)) {
				style = new Style(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
			} else {
				style = new Style(Font.getDefaultFont());
			}
			styles.put(name, style);
		}
		return style;
	}
}
