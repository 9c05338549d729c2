package app.ui;

/**
 * How a form comes in or goes out. Forms are shown at once; the transition is kept as set.
 */
public class Transition {
}
