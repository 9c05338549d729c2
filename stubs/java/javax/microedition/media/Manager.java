package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plain stand-in for the phone's audio device: it takes the place of MIDP's (and MicroEmulator's)
 * javax.microedition.media.Manager, which it shadows because stubs/java is compiled into
 * target/classes ahead of the microemu-midp jar on the class path. MicroEmulator's players keep no
 * state, send no STARTED event and have no VolumeControl; this one gives a {@link WavPlayer} with
 * the real MIDP states and events, a media time that runs in real time up to the length in the WAV
 * header, and a VolumeControl. Nothing is played and no sound device is needed. Only the member
 * the app calls is here; Player, PlayerListener, Control and VolumeControl stay MIDP's.
 */
public final class Manager {
	private Manager() {
	}

	/**
	 * Returns an unrealized player for WAV data; the header is read by realize(). The content type
	 * is kept but not checked (the app names "audio/mpeg" for the WAVs the radio stub serves).
	 */
	public static Player createPlayer(final InputStream stream, final String type) throws IOException, MediaException {
		if (stream == null) {
			throw new IllegalArgumentException("stream is null");
		}
		return new WavPlayer(stream, type);
	}
}
