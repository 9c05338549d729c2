package app.ui;

/**
 * The network settings of the app, read from its app properties (the JAD).
 */
public final class AppConfig
{
	private static AppConfig instance;

	private AppConfig()
	{
	}

	public static synchronized AppConfig getInstance()
	{
		if(instance == null) instance = new AppConfig();
		return instance;
	}

	/**
	 * The value of a request header the app must send, e.g. "X-Online-Host" or "User-Agent";
	 * null when it is not configured.
	 */
	public String getHeader(final String name)
	{
		return Navigator.getMidlet().getAppProperty(name);
	}
}
