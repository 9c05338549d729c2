package app.ui;

/**
 * The rows of a ChoiceList: a fixed array of values (none for a null array).
 */
public class ListModel {
	private final Object[] items;

	public ListModel() {
		this(null);
	}

	public ListModel(final Object[] items) {
		this.items = items != null ? items : new Object[0];
	}

	public int getSize() {
		return items.length;
	}

	public Object getItemAt(final int index) {
		return items[index];
	}
}
