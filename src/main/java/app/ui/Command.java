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

	public String getName() {
		return name;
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
}
