package app.ui;

/**
 * Шкала прогресса
 */
public final class ProgressBar extends Item
{
	private Image fillBar; // заполненная часть
	private Image bar; // обрамление
	/**
	 * Read as a share of 100: 50 fills half the width.
	 */
	private byte percent; // процент выполнения

	// конструктор
	public ProgressBar()
	{
		setFocusable(false); // фокус неосуществим
	}

	public final String getTypeName()
	{
		return "Progress";
	}

	// задание нового процента готовности
	public final void setPercent(byte value)
	{
		percent = value;
		repaint();
	}

	protected final Size computeSize()
	{
		if(bar != null)
		{
			return new Size(bar.getWidth(), bar.getHeight());
		}
		else
		{
			// Without images, the bar spans the display width with a height of 5.
			return new Size(UiDispatcher.getInstance().getDisplayWidth(), 5);
		}
	}

	// вертикальное центрирование полосы
	public final int getY()
	{
		// Centers the fixed 8-pixel bar in its slot; e.g. a 20-pixel slot puts it 6 pixels down.
		return super.getY() + (super.getHeight() - getHeight()) / 2;
	}

	// высота полосы
	public final int getHeight()
	{
		return 8;
	}

	public final void paint(Widget graphics)
	{
		// E.g. 40 percent of a 200-pixel bar fills 80 pixels.
		int width = (int) (percent / 100F * getWidth()); // ширина готовой части
		if(bar != null) // если есть обрамление
		{
			if(bar.getWidth() != getWidth()) // и если его ширина не такая, как надо
			{
				// Both images are rescaled only when the width changes, then reused.
				bar = bar.resize(getWidth(), getHeight());
				fillBar = fillBar.resize(getWidth(), getHeight());
			}
			graphics.drawObject(fillBar, getX(), getY());
			graphics.fillRectWithAlpha(getX(), getY(), width, getHeight());
			graphics.drawObject(bar, getX(), getY()); // отобразить
		}
		else
		{
			// рисование без изображений
			Layout layout = getLayout();
			graphics.setColor(layout.getBackground());
			graphics.fillRoundRect(getX(), getY(), getWidth() - 1, getHeight() - 1);
			graphics.setColor(layout.getForeground());
			graphics.drawRoundRect(getX(), getY(), getWidth() - 1, getHeight() - 1);
			graphics.fillRectWithAlpha(getX(), getY(), width - 1, getHeight() - 1);
			graphics.setColor(0xa0c259);
			graphics.drawRoundRect(getX() + 1, getY() + 1, getWidth() - 2, getHeight() - 2);
		}
	}
}
