package app.ui;

/**
 * Gives a ChoiceList the item that paints one row. The list places the item at the row and
 * paints it; the focus item is painted first under the selected row.
 */
public interface ItemRenderer {
	Item renderItem(ChoiceList list, Object value, int index, boolean selected);

	Item getFocusComponent();
}
