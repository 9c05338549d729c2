package app.ui;

import java.util.Vector;

public class ItemList {
    /**
     * Items of the list.
     */
    public Vector items = null;

    /**
     * Constructs an empty list.
     */
    public ItemList() {
        this.items = new Vector(5);
    }

    /**
     * Fills the list with one item per entry of the source.
     *
     * @param attributes the source entries
     */
    public void fillFrom(final AttributeSource attributes) {
        // Earlier items are dropped first. A count of zero leaves the list empty.
        items.removeAllElements();
        // Walks from the last index down to 0, adding one new StringPair per source entry.
        for (int i = -1 + attributes.getCount(); i >= 0; i--) {
            final StringPair current
            =               new StringPair();
            current.key = attributes.getName(i).toLowerCase();
            current.value = attributes.getValue(i);
            items.addElement(current);
        }
    }
}
