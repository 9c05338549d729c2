package app.ui;

/**
 * Read-only text field whose text is treated as a localization key.
 */
public final class LocalizedLabel extends TextField {
    /**
     * Creates a label showing the localized text for the given key.
     */
    public LocalizedLabel(String text) {
        setStyleName("LabelMultiline");
        setEditable(false);
        setText(text);
    }

    /**
     * Creates an empty label. Use {@link #setText(String)} to set the desired
     * text, e.g. upon {@link Form#onShow()} calls.
     */
    public LocalizedLabel() {
        this(null);
    }

    public final void setText(String key) {
        if (key != null) {
            // Look up the localized text.
            String message = Navigator.getString(key);
            // The two-character sequence backslash-n in a resource string becomes a real line
            // break.
            if (message != null) {
                // Replace special "newline" values with actual newline
                // characters.
                message = TextUtils.replaceAll(message, "\\n", "\n");
            } else {
                // An unknown key is shown as the key itself, without line break replacement.
                message = key;
            }

            super.setText(message);
        } else {
            // null is passed through unchanged.
            super.setText(key);
        }
    }
}
