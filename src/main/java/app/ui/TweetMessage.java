package app.ui;

/**
 * The text of one status update.
 */
public final class TweetMessage {
	public final String text;

	public TweetMessage(final String text) {
		this.text = text;
	}
}
