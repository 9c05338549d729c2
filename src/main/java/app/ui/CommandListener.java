package app.ui;

/**
 * Receives the command chosen on a soft key, a menu or a button.
 */
public interface CommandListener {
	void commandAction(CommandEvent event);
}
