package app.ui;

/**
 * Represents an association between a key and its value.
 */
public final class StringPair {

    /** String value used to identify the item. */
    public String key;

    /** The text value of the item. */
    public String value;
}
