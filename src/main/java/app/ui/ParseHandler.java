package app.ui;

/**
* Interface for XML parser event handling.
*/
public interface ParseHandler {
}
