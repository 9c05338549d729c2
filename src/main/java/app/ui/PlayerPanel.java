package app.ui;

/**
 * The player as the hub sees it: Navigator.setArt passes each new ad art to the registered panel.
 */
public interface PlayerPanel {
	/**
	 * Shows the art on the panel; a null art shows the loading text.
	 */
	void setArt(Art art);
}
