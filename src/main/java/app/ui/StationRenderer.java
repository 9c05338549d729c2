package app.ui;

/**
 * Формирование карточки найденной станции
 */
final class StationRenderer extends Container implements ItemRenderer
{
	private Label nameLabel;
	/**
	 * This separate label is styled and highlighted for the focused row and is returned by
	 * getFocusComponent.
	 */
	private Label focusLabel = new Label("");

	public StationRenderer(MainScreen screen)
	{
		add(nameLabel = new Label(""));
		setStyleName("ListRenderer");
		focusLabel.setStyleName("ListRendererFocus");
		focusLabel.setHighlighted(true); // выделена как активная
	}

	public final Item renderItem(ChoiceList list, Object value, int index, boolean selected)
	{
		StringPair station = (StringPair) value;
		nameLabel.setText(station.key); // изображаем название станции
		// One panel is reused for every row, and only the label text changes per item.
		return this;
	}

	public final Item getFocusComponent()
	{
		return focusLabel;
	}
}
