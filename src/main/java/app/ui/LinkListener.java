package app.ui;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

final class LinkListener implements CommandListener {
    private final PlayerScreen screen;

	LinkListener(PlayerScreen screen) {
		this.screen = screen;
	}

	/**
	 * Opens the current art's url through the MIDlet. Does nothing when there is no art yet; a
	 * missing handler is ignored.
	 */
	public void commandAction(CommandEvent evt) {
	    if (PlayerScreen.getCurrentArt(screen) != null) {
			try {
				MIDlet midlet = (MIDlet) Navigator.getMidlet();
				Art art = PlayerScreen.getCurrentArt(screen);
				midlet.platformRequest(art.url);
			} catch (ConnectionNotFoundException e) {
				// ignored
			}
	    }
	}
}
