package app.ui;

/**
 * The look of the app: screen colours and the defaults of each named style, put into an item's
 * Layout when it gets its style name.
 */
public class DefaultTheme {
	static final int SCREEN_BACKGROUND = 0xffffff;
	static final int DIALOG_BACKGROUND = 0xf2f7e8;
	static final int FOCUS_BACKGROUND = 0xdcedb9;
	static final int FOCUS_FRAME = 0x5f8a1c;
	static final int SOFTKEY_BACKGROUND = 0x2f3a20;
	static final int SOFTKEY_FOREGROUND = 0xffffff;

	/**
	 * Buttons ("Button...", "ImageButton", "VKB...Button") get a grey face and centred content
	 * ("ImageButton" and "ButtonPlayer" no face), text fields ("TextArea...", "TextField",
	 * "...TextInput") a white face with a grey frame, "Title" the dark band, "...Center" styles
	 * centred content; everything else is a transparent label.
	 */
	static void apply(final String name, final Layout layout) {
		final String style = name == null ? "Label" : name;
		layout.setForeground(0x000000);
		layout.setPadding(2, 2, 2, 2);
		layout.setMargin(0);
		layout.transparent = true;
		layout.setBorder(null);
		if (style.endsWith("Center")) {
			layout.setAnchor(4);
		}
		if (style.equals("Title")) {
			layout.setBackground(SOFTKEY_BACKGROUND);
			layout.setForeground(SOFTKEY_FOREGROUND);
			layout.setPadding(3, 3, 4, 4);
			layout.setAnchor(4);
		} else if (style.startsWith("Button") || style.equals("ImageButton") || style.startsWith("VKB") && style.endsWith("Button")) {
			layout.setPadding(3, 3, 3, 3);
			layout.setMargin(1);
			layout.setAnchor(4);
			if (!style.equals("ImageButton") && !style.equals("ButtonPlayer") && !style.equals("ButtonLink")) {
				layout.setBackground(0xe6eadf);
				layout.setBorder(Border.create(2, 6, 0xa0a890));
			}
		} else if (style.startsWith("TextArea") || style.equals("TextField") || style.endsWith("TextInput")) {
			layout.setBackground(0xffffff);
			layout.setPadding(3, 3, 3, 3);
			layout.setMargin(1);
			layout.setBorder(Border.create(2, 0, 0x909090));
		} else if (style.equals("VKB")) {
			layout.setBackground(0xd8dcd0);
		} else if (style.equals("VKBtooltip")) {
			layout.setBackground(0xffffcc);
			layout.setBorder(Border.create(2, 4, 0x909090));
		} else if (style.equals("ListRendererFocus")) {
			layout.setBackground(FOCUS_BACKGROUND);
		} else if (style.equals("DialogBody")) {
			layout.setPadding(4, 4, 4, 4);
		}
	}
}
