package app.ui;

/**
 * A soft-key or menu command. The name is a strings key (shown translated when the key exists).
 * Subclasses override commandAction to act when the command is chosen.
 */
public class Command implements CommandListener {
	public String name;
	public int id;

	public Command(final String name) {
		this(name, 0);
	}

	public Command(final String name, final int id) {
		this.name = name;
		this.id = id;
	}

	/**
	 * The text shown for the command: the translated name when the strings hold it.
	 */
	public String getLabel() {
		String text = Navigator.getString(name);
		return text != null ? text : name;
	}

	public void commandAction(final CommandEvent event) {
	}

	/**
	 * Commands of one class with the same name and id are equal, so a screen that adds a new back
	 * command each time it is shown keeps a single one.
	 */
	public boolean equals(final Object other) {
		return other != null && other.getClass() == getClass() && name.equals(((Command) other).name)
				&& id == ((Command) other).id;
	}

	public int hashCode() {
		return name.hashCode() + id;
	}
}
