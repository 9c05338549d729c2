package app.ui;

public interface Listener {
    boolean isDone();

    void onEvent(Widget widget);
}
