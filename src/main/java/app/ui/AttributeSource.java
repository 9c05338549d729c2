package app.ui;

/**
 * The attributes of one XML element, read by index; ItemList.fillFrom copies them.
 */
public interface AttributeSource {
	/**
	 * @return the number of attributes
	 */
	int getCount();

	/**
	 * @param index 0 to getCount() - 1
	 * @return the attribute's name
	 */
	String getName(int index);

	/**
	 * @param index 0 to getCount() - 1
	 * @return the attribute's value, entities resolved
	 */
	String getValue(int index);
}
