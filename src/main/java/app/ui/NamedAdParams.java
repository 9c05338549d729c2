package app.ui;

/**
 * An ad request made in the name of an application id (parameter "app").
 */
public final class NamedAdParams extends AdParams
{
	public NamedAdParams(final String appId)
	{
		addParam("app", appId);
	}
}
