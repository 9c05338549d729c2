package app.ui;

import java.io.IOException;

/**
 * An answer of the geocoder that reports failure (code 1: no hits, or FAILED).
 */
public final class ServiceException extends IOException
{
	public final int code;

	public ServiceException(final String message, final int code)
	{
		super(message);
		this.code = code;
	}
}
