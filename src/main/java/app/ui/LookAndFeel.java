package app.ui;

/**
 * Look-and-feel settings: the tint (0xAARRGGBB) laid over a screen while a dialog is open.
 */
public class LookAndFeel {
	public int defaultFormTint = 0x40000000;
}
