package com.ymo.soundtrckr.midlet;

import app.ui.AdClient;
import app.ui.AdRefreshTask;
import app.ui.Navigator;
import app.ui.RadioStartTask;
import app.ui.RecordStorage;
import app.ui.ResourceStore;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Timer;

import javax.microedition.midlet.MIDlet;

/**
 * The application: sets up the hub (strings, resources, settings), shows the splash screen and
 * starts the sign-in on a timer thread.
 */
public class SoundtrackerMidlet extends MIDlet {
	/** The ad client; set by RadioStartTask after a good login. */
	public AdClient dataLoader;
	/** The timer the ad refresh runs on; set by RadioStartTask after a good login. */
	public Timer timer;

	private boolean started;

	/**
	 * Runs the start-up only the first time; a resume after pauseApp shows what was shown.
	 */
	protected void startApp() {
		if (started) {
			return;
		}
		started = true;
		Navigator.setMidlet(this);
		Navigator.setStrings(loadStrings("/strings.txt"));
		Navigator.setResources(new ResourceStore());
		Navigator.loadSettings();
		Navigator.showSplash();
		new Timer().schedule(new RadioStartTask(this), 500);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(final boolean unconditional) {
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Schedules one ad refresh after the given delay.
	 */
	public void scheduleRefresh(final int ms) {
		timer.schedule(new AdRefreshTask(this), ms);
	}

	/**
	 * Reads "key=value" lines (UTF-8); blank lines and lines starting with '#' are skipped.
	 */
	private static Hashtable loadStrings(final String path) {
		final Hashtable strings = new Hashtable();
		final InputStream in = SoundtrackerMidlet.class.getResourceAsStream(path);
		if (in == null) {
			return strings;
		}
		try {
			final String text = RecordStorage.readText(in);
			in.close();
			for (int start = 0, end; start < text.length(); start = end + 1) {
				end = text.indexOf('\n', start);
				if (end < 0) {
					end = text.length();
				}
				final String line = text.substring(start, end).trim();
				final int pos = line.indexOf('=');
				if (pos > 0 && !line.startsWith("#")) {
					strings.put(line.substring(0, pos).trim(), line.substring(pos + 1).trim());
				}
			}
		} catch (IOException e) {
		}
		return strings;
	}
}
