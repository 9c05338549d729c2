package app.ui;

/**
 * An ad creative: the image shown on the main menu banner and the player's album button, and the
 * url the platform opens when it is selected.
 */
public final class Art
{
	public final byte[] bytes; // картинка (PNG)
	public final String url; // адрес перехода

	public Art(final byte[] bytes, final String url)
	{
		this.bytes = bytes;
		this.url = url;
	}
}
