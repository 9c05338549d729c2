/*
 * Plain stand-in for JSR-179 (javax.microedition.location), which MicroEmulator 2.0.4 does not
 * serve. It reports a position given by the system property "gps.position" ("lat,lon" in
 * degrees, e.g. -Dgps.position=52.52,13.405). Without the property there is no provider:
 * getInstance returns null, as on a phone without GPS. Changing the property while the app runs
 * moves the device: the listener gets the new fix within a second.
 */
package javax.microedition.location;

public abstract class LocationProvider {
	public static final int AVAILABLE = 1;
	public static final int TEMPORARILY_UNAVAILABLE = 2;

	/** The system property that holds the stand-in's position. */
	public static final String POSITION_PROPERTY = "gps.position";

	protected LocationProvider() {
	}

	/**
	 * Returns the stand-in GPS when "gps.position" is set, otherwise null (no provider).
	 */
	public static LocationProvider getInstance(final Criteria criteria) throws LocationException {
		return System.getProperty(POSITION_PROPERTY) == null ? null : new Gps();
	}

	public abstract Location getLocation(int timeout) throws LocationException, InterruptedException;

	public abstract int getState();

	public abstract void reset();

	public abstract void setLocationListener(LocationListener listener, int interval, int timeout, int maxAge);

	/** The stand-in GPS receiver. */
	private static final class Gps extends LocationProvider {
		private Thread reporter;

		/** The fix for the property's current value, or null when it is unset or unreadable. */
		private static Location currentFix() {
			final String position = System.getProperty(POSITION_PROPERTY);
			if (position == null) {
				return null;
			}
			final int comma = position.indexOf(',');
			try {
				final double lat = Double.parseDouble(position.substring(0, comma).trim());
				final double lon = Double.parseDouble(position.substring(comma + 1).trim());
				return new Location(new QualifiedCoordinates(lat, lon, Float.NaN));
			} catch (RuntimeException e) {
				return null;
			}
		}

		@Override
		public Location getLocation(final int timeout) throws LocationException {
			final Location fix = currentFix();
			if (fix == null) {
				throw new LocationException("no fix: " + POSITION_PROPERTY + " not set");
			}
			return fix;
		}

		@Override
		public int getState() {
			return currentFix() == null ? TEMPORARILY_UNAVAILABLE : AVAILABLE;
		}

		@Override
		public void reset() {
		}

		/**
		 * Reports the fix at once, then every interval seconds (-1: the default, 60 s) and whenever
		 * "gps.position" changes. A null listener stops the reports.
		 */
		@Override
		public synchronized void setLocationListener(final LocationListener listener, final int interval,
				final int timeout, final int maxAge) {
			if (reporter != null) {
				reporter.interrupt();
				reporter = null;
			}
			if (listener == null) {
				return;
			}
			final long period = (interval > 0 ? interval : 60) * 1000L;
			reporter = new Thread("gps-stand-in") {
				@Override
				public void run() {
					String last = null;
					long lastReport = 0;
					while (!isInterrupted()) {
						final String position = System.getProperty(POSITION_PROPERTY);
						final long now = System.currentTimeMillis();
						if (position != null && (!position.equals(last) || now - lastReport >= period)) {
							final Location fix = currentFix();
							if (fix != null) {
								listener.locationUpdated(Gps.this, fix);
							}
							last = position;
							lastReport = now;
						}
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							return;
						}
					}
				}
			};
			reporter.setDaemon(true);
			reporter.start();
		}
	}
}
