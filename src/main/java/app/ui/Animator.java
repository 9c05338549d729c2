package app.ui;

import java.util.Vector;

/**
 * Ticks an item's animation listeners about every 100 ms on the UI thread while the item's form
 * is shown, and repaints. A listener whose animate() returns false is dropped.
 */
public class Animator {
	private final Item item;
	private final Vector listeners = new Vector();

	Animator(final Item item) {
		this.item = item;
	}

	public void addListener(final Listener listener) {
		if (!listeners.contains(listener)) {
			listeners.addElement(listener);
		}
		UiDispatcher.getInstance().animate(this);
	}

	Item getItem() {
		return item;
	}

	/**
	 * One tick; false when no listener is left.
	 */
	boolean tick() {
		for (int i = listeners.size() - 1; i >= 0; i--) {
			if (!((Listener) listeners.elementAt(i)).animate()) {
				listeners.removeElementAt(i);
			}
		}
		item.repaint();
		return listeners.size() > 0;
	}
}
