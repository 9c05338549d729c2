package app.ui;

/**
 * An on-screen keyboard (VirtualKeyboard); text fields tapped with the pointer show it.
 */
public interface Keyboard {
}
