package app.ui;

/**
 * Thrown by XmlParser.parse when the input is not acceptable XML.
 */
public final class ParseException extends Exception {
    /**
     * Creates a new parse exception.
     */
    public ParseException() {
        super();
    }

    /**
     * Creates a new ParseException.
     *
     * @param msg message
     */
    public ParseException(final String msg) {
        super(msg);
    }
}
