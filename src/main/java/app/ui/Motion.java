package app.ui;

/**
 * A value going from one number to another over a duration: linear, or a spline that eases in
 * and out. The time is set with setCurrentTime (or the clock when never set), from startTime.
 */
public class Motion {
	private final boolean spline;
	private final int from;
	private final int to;
	private final int duration;
	public long startTime = System.currentTimeMillis();
	private long currentTime = -1;

	private Motion(final boolean spline, final int from, final int to, final int duration) {
		this.spline = spline;
		this.from = from;
		this.to = to;
		this.duration = duration;
	}

	public static Motion createLinearMotion(final int from, final int to, final int duration) {
		return new Motion(false, from, to, duration);
	}

	public static Motion createSplineMotion(final int from, final int to, final int duration) {
		return new Motion(true, from, to, duration);
	}

	public void setCurrentTime(final int time) {
		currentTime = time;
	}

	/**
	 * from at startTime, to from startTime + duration on.
	 */
	public long getValue() {
		final long now = currentTime >= 0 ? currentTime : System.currentTimeMillis();
		final long elapsed = now - startTime;
		if (elapsed <= 0 || duration <= 0) {
			return elapsed <= 0 ? from : to;
		}
		if (elapsed >= duration) {
			return to;
		}
		double t = (double) elapsed / duration;
		if (spline) {
			t = t * t * (3 - 2 * t);
		}
		return from + Math.round((to - from) * t);
	}

	/**
	 * A new parser of the project's XML.
	 */
	public static XmlParser newXmlParser() {
		return new StreamXmlParser();
	}
}
