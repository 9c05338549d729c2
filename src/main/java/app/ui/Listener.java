/*
 * Declares an animation step returning a boolean and a per-widget event callback.
 */
package app.ui;

public interface Listener {
    boolean animate();

    void onEvent(Widget widget);
}
