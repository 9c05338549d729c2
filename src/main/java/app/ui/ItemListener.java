package app.ui;

/**
 * Told when an item gains the focus and when it is fired.
 */
public interface ItemListener {
	void onItemFocused(Item item);

	void onItemSelected(Item item);
}
