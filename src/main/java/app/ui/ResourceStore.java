package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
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
		final InputStream in = getClass().getResourceAsStream("/img/" + name + ".png");
		if (in == null) {
			return null;
		}
		try {
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			final byte[] buffer = new byte[1024];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			in.close();
			final byte[] bytes = out.toByteArray();
			return Image.createImage(bytes, 0, bytes.length);
		} catch (IOException e) {
			return null;
		}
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
