/*
 * Loading animation that cycles through eight rotations of one icon. Each animate call advances
 * the frame, and paint centers the current frame in the item's box.
 */
package app.ui;

/**
 * Анимация загрузки
 */
public final class Spinner extends Item
{
	private Image[] frames; // отдельные кадры
	private int frameIndex; // номер кадра

	public Spinner(Image icon)
	{
		// кадры с поворотом через каждые 45 градусов
		Image image1 = icon.rotate(45);
		// image1 is the icon at 45 degrees, so its further rotations give 135, 225 and 315,
		// completing eight frames 45 degrees apart.
		frames = new Image[]{icon, image1, icon.rotate(90), image1.rotate(90), icon.rotate(180), image1.rotate(180), icon.rotate(270), image1.rotate(270)};

		getLayout().setMargin(0);
	}

	protected final Size computeSize()
	{
		Layout layout = getLayout();
		return new Size(frames[0].getWidth() + layout.getPadding(1) + layout.getPadding(3),
			frames[0].getHeight() + layout.getPadding(0) + layout.getPadding(2));
	}

	// запуск анимации
	public final void start()
	{
		getAnimator().addListener(this);
	}

	public final void paint(Widget graphics)
	{
		Image frame = frames[Math.abs(frameIndex % frames.length)];
		graphics.drawObject(frame, getX() + (getWidth() - frame.getWidth()) / 2, getY() + (getHeight() - frame.getHeight()) / 2);
	}

	public final boolean animate()
	{
		frameIndex++;
		return true;
	}
}
