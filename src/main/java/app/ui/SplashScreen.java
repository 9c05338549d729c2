/*
 * An empty border-layout form whose title is the localized "splash_screen" string.
 */
package app.ui;

public final class SplashScreen extends Form {
    public SplashScreen() {
        super();
        setLayout(new BorderLayout());
        getTitleItem().setText(Navigator.getString("splash_screen"));
    }
}
