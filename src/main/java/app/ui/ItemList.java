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
     * @param categories the source entries
     */
    public void fillFrom(final AttributeSource categories) {
        // Earlier items are dropped first. A count of zero leaves the list empty.
        items.removeAllElements();
        // Walks from the last index down to 0, adding one new StringPair per source entry.
        for (int i = -1 + categories.getCount(); i >= 0; i--) {
            final StringPair current
            =               new StringPair();
            current.key = categories.getName(i).toLowerCase();
            current.value = categories.getValue(i);
            items.addElement(current);
        }
    }
}
