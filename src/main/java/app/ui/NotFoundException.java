package app.ui;

import java.io.IOException;

/**
 * Thrown for the Twitter answers 404 and 406 (see Tooltip.checkResponse).
 */
public final class NotFoundException extends IOException {
	public NotFoundException(final String message) {
		super(message);
	}
}
