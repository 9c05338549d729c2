/*
 * Stores the trimmed text of the /hash/error element in errorText, using the element path that
 * PathHandler tracks.
 */
package app.ui;

public final class ErrorTextHandler extends PathHandler {
    /**
     * ErrorText.
     */
    public String errorText;

    /**
     * Called on text.
     * @param text text
     */
    public final void onText(final String text) {
        String val = text.trim();
        if (!path.equals("/hash/request")) {
            if (path.equals("/hash/error")) {
                errorText = val;
            }
        }
    }
}
