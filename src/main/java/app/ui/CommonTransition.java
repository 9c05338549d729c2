package app.ui;

/**
 * The transitions in use: none, slide and fade (kind and duration).
 */
public class CommonTransition extends Transition {
	static final int EMPTY = 0;
	static final int SLIDE = 1;
	static final int FADE = 2;
	final int type;
	final int duration;

	private CommonTransition(final int type, final int duration) {
		this.type = type;
		this.duration = duration;
	}

	public static Transition createEmpty() {
		return new CommonTransition(EMPTY, 0);
	}

	/**
	 * A slide in the direction (1 vertical), forward or back, over the milliseconds.
	 */
	public static Transition createSlide(final int direction, final boolean forward, final int duration) {
		return new CommonTransition(SLIDE, duration);
	}

	public static Transition fade(final int duration) {
		return new CommonTransition(FADE, duration);
	}
}
