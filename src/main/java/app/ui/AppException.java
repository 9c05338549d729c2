/*
 * Checked exception for the app.ui package, built with or without a message.
 */
package app.ui;

public final class AppException extends Exception {
    public AppException() {
    }

    public AppException(String message) {
        super(message);
    }
}
