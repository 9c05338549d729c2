/*
 * Runtime counterpart of AppException, built with or without a message.
 */
package app.ui;

public final class UncheckedAppException extends RuntimeException {
    public UncheckedAppException() {
    }

    public UncheckedAppException(String message) {
        super(message);
    }
}
