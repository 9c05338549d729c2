package app.ui;

/**
 * Формирование карточки найденной станции
 */
final class StationRenderer extends GridPanel implements ItemRenderer
{
	private Label nameLabel;
	/**
	 * This separate label is styled and highlighted for the focused row and is returned by
	 * getFocusItem.
	 */
	private Label focusLabel = new Label("");

	public StationRenderer(MainScreen screen)
	{
		add(nameLabel = new Label(""));
		setStyle("ListRenderer");
		focusLabel.setStyle("ListRendererFocus");
		focusLabel.setHighlighted(true); // выделена как активная
	}

	public final Item renderItem(ListView list, Object obj, int index, boolean flag)
	{
		StringPair station = (StringPair) obj;
		nameLabel.setText(station.key); // изображаем название станции
		// One panel is reused for every row, and only the label text changes per item.
		return this;
	}

	public final Item getFocusItem()
	{
		return focusLabel;
	}
}
