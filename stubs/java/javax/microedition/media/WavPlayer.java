package javax.microedition.media;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.Vector;

import javax.microedition.media.control.VolumeControl;

/**
 * Part of the audio stand-in (see {@link Manager}): a Player for WAV data that plays nothing. It
 * keeps the MIDP states (UNREALIZED, REALIZED, PREFETCHED, STARTED, CLOSED), its media time runs
 * in real time while STARTED and stops at the length given by the RIFF header (data size / byte
 * rate), and it sends STARTED, STOPPED, END_OF_MEDIA, VOLUME_CHANGED and CLOSED to its listeners
 * on its own event thread, in order. At the end of the media it returns to PREFETCHED.
 */
final class WavPlayer implements Player, Runnable {
	private final InputStream stream;
	private final String contentType;
	private final Vector<PlayerListener> listeners = new Vector<PlayerListener>();
	private final LinkedList<Object[]> events = new LinkedList<Object[]>();
	private final Volume volume = new Volume();
	private int state = UNREALIZED;
	private long duration = TIME_UNKNOWN;
	private long played;	// media time in microseconds when last not running
	private long startedAt;	// System.currentTimeMillis() of the last start

	WavPlayer(final InputStream stream, final String contentType) {
		this.stream = stream;
		this.contentType = contentType;
	}

	public synchronized void realize() throws MediaException {
		checkOpen();
		if (state == UNREALIZED) {
			duration = readDuration(stream);
			state = REALIZED;
			final Thread thread = new Thread(this, "WavPlayer events");
			thread.setDaemon(true);
			thread.start();
		}
	}

	public synchronized void prefetch() throws MediaException {
		realize();
		if (state == REALIZED) {
			state = PREFETCHED;
		}
	}

	/** Starts from the beginning again when the media time is at the end. */
	public synchronized void start() throws MediaException {
		prefetch();
		if (state != STARTED) {
			if (played >= duration) {
				played = 0;
			}
			state = STARTED;
			startedAt = System.currentTimeMillis();
			post(PlayerListener.STARTED, Long.valueOf(played));
		}
	}

	public synchronized void stop() throws MediaException {
		checkOpen();
		halt();
	}

	public synchronized void deallocate() {
		checkOpen();
		halt();
		if (state == PREFETCHED) {
			state = REALIZED;
		}
	}

	public synchronized void close() {
		if (state != CLOSED) {
			state = CLOSED;
			try {
				stream.close();
			} catch (IOException e) {
				// the stand-in has nothing more to read
			}
			post(PlayerListener.CLOSED, null);
		}
	}

	public synchronized long setMediaTime(final long now) throws MediaException {
		checkOpen();
		if (state == UNREALIZED) {
			throw new IllegalStateException("unrealized");
		}
		played = Math.max(0, Math.min(now, duration));
		startedAt = System.currentTimeMillis();
		notifyAll();
		return played;
	}

	public synchronized long getMediaTime() {
		checkOpen();
		return state == UNREALIZED ? TIME_UNKNOWN : mediaTime();
	}

	public synchronized int getState() {
		return state;
	}

	public synchronized long getDuration() {
		checkOpen();
		return duration;
	}

	public String getContentType() {
		checkOpen();
		return contentType;
	}

	public void setLoopCount(final int count) {
		checkOpen();
	}

	public void addPlayerListener(final PlayerListener listener) {
		checkOpen();
		if (listener != null) {
			listeners.addElement(listener);
		}
	}

	public void removePlayerListener(final PlayerListener listener) {
		checkOpen();
		listeners.removeElement(listener);
	}

	public Control[] getControls() {
		checkOpen();
		return new Control[] { volume };
	}

	/** Knows only the VolumeControl, by its short or full name. */
	public Control getControl(final String type) {
		checkOpen();
		if ("VolumeControl".equals(type) || "javax.microedition.media.control.VolumeControl".equals(type)) {
			return volume;
		}
		return null;
	}

	/**
	 * The event thread: delivers queued events in order and sends END_OF_MEDIA when the running
	 * media time reaches the duration. It ends after delivering CLOSED.
	 */
	public void run() {
		while (true) {
			final Object[] event;
			synchronized (this) {
				try {
					while (events.isEmpty()) {
						if (state == CLOSED) {
							return;
						}
						if (state == STARTED) {
							final long left = duration - mediaTime();
							if (left <= 0) {
								played = duration;
								state = PREFETCHED;
								post(PlayerListener.END_OF_MEDIA, Long.valueOf(duration));
								break;
							}
							wait(left / 1000 + 1);
						} else {
							wait();
						}
					}
				} catch (InterruptedException e) {
					return;
				}
				event = events.removeFirst();
			}
			final Object[] targets = listeners.toArray();
			for (int i = 0; i < targets.length; i++) {
				try {
					((PlayerListener) targets[i]).playerUpdate(this, (String) event[0], event[1]);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** Queues an event for the event thread; the caller holds the lock. */
	private void post(final String event, final Object data) {
		events.add(new Object[] { event, data });
		notifyAll();
	}

	/** A started player keeps its media time, goes back to PREFETCHED and sends STOPPED. */
	private void halt() {
		if (state == STARTED) {
			played = mediaTime();
			state = PREFETCHED;
			post(PlayerListener.STOPPED, Long.valueOf(played));
		}
	}

	private long mediaTime() {
		if (state != STARTED) {
			return played;
		}
		return Math.min(duration, played + (System.currentTimeMillis() - startedAt) * 1000L);
	}

	private void checkOpen() {
		if (state == CLOSED) {
			throw new IllegalStateException("closed");
		}
	}

	/**
	 * Reads the RIFF header up to the data chunk and returns the length in microseconds: data size
	 * / byte rate of the fmt chunk.
	 */
	private static long readDuration(final InputStream in) throws MediaException {
		try {
			final DataInputStream data = new DataInputStream(in);
			final byte[] id = new byte[4];
			data.readFully(id);
			final String riff = new String(id, "ISO-8859-1");
			readInt(data);
			data.readFully(id);
			if (!"RIFF".equals(riff) || !"WAVE".equals(new String(id, "ISO-8859-1"))) {
				throw new MediaException("not a WAV stream");
			}
			long byteRate = 0;
			while (true) {
				data.readFully(id);
				final String chunk = new String(id, "ISO-8859-1");
				final long size = readInt(data) & 0xFFFFFFFFL;
				if ("data".equals(chunk)) {
					if (byteRate <= 0) {
						throw new MediaException("WAV data before fmt");
					}
					return size * 1000000L / byteRate;
				}
				final byte[] body = new byte[(int) (size + (size & 1))];
				data.readFully(body);
				if ("fmt ".equals(chunk) && size >= 12) {
					byteRate = (body[8] & 0xFF) | (body[9] & 0xFF) << 8 | (body[10] & 0xFF) << 16 | (long) (body[11] & 0xFF) << 24;
				}
			}
		} catch (IOException e) {
			throw new MediaException("cannot read WAV header: " + e);
		}
	}

	private static int readInt(final DataInputStream data) throws IOException {
		return Integer.reverseBytes(data.readInt());
	}

	/** The player's volume: level 0-100 and mute; a change sends VOLUME_CHANGED. */
	private final class Volume implements VolumeControl {
		private int level = 100;
		private boolean muted;

		public void setMute(final boolean mute) {
			synchronized (WavPlayer.this) {
				if (mute != muted) {
					muted = mute;
					post(PlayerListener.VOLUME_CHANGED, this);
				}
			}
		}

		public boolean isMuted() {
			synchronized (WavPlayer.this) {
				return muted;
			}
		}

		public int setLevel(final int value) {
			synchronized (WavPlayer.this) {
				final int next = Math.max(0, Math.min(100, value));
				if (next != level) {
					level = next;
					post(PlayerListener.VOLUME_CHANGED, this);
				}
				return level;
			}
		}

		public int getLevel() {
			synchronized (WavPlayer.this) {
				return level;
			}
		}
	}
}
