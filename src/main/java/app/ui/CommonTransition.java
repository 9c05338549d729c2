package app.ui;

/**
 * The transitions in use: none, slide and fade. Forms are shown at once, so none keeps its kind.
 */
public class CommonTransition extends Transition {
	private CommonTransition() {
	}

	public static Transition createEmpty() {
		return new CommonTransition();
	}

	/**
	 * A slide in the direction (1 vertical), forward or back, over the milliseconds.
	 */
	public static Transition createSlide(final int direction, final boolean forward, final int duration) {
		return new CommonTransition();
	}

	public static Transition fade(final int duration) {
		return new CommonTransition();
	}
}
