package app.ui;

/**
 * A focusable label that, when pressed (FIRE or a tap), runs its action and then its command on
 * its form. While disabled it does neither.
 */
public class Button extends Label {
	/** The command this button stands for (its text is the command's name), or null. */
	public Command command;
	private CommandListener action;
	private ItemListener itemListener;
	private boolean enabled = true;

	public Button() {
		this("");
	}

	public Button(final String text) {
		super(text);
		setFocusable(true);
	}

	public Button(final Command command) {
		this(command.name);
		this.command = command;
	}

	public void setAction(final CommandListener action) {
		this.action = action;
	}

	/** Tells the listener when the button gains the focus and when it is pressed. */
	public void setItemListener(final ItemListener itemListener) {
		this.itemListener = itemListener;
	}

	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
		repaint();
	}

	/** Shows the named image of the resources as the icon. */
	public void setIconName(final String name) {
		setIcon(Navigator.getImage(name));
	}

	/** 4 centres the text and icon. */
	public void setAlignment(final int alignment) {
		getLayout().setAnchor(alignment);
	}

	protected void fire() {
		if (!enabled) {
			return;
		}
		if (itemListener != null) {
			itemListener.onItemSelected(this);
		}
		if (action != null) {
			action.commandAction(new CommandEvent(this, command));
		}
		if (command != null && getForm() != null) {
			getForm().handleAction(command);
		}
	}

	protected void focusChanged(final boolean gained) {
		super.focusChanged(gained);
		if (gained && itemListener != null) {
			itemListener.onItemFocused(this);
		}
	}

	/** An "ImageButton" shows only its icon; its text is for the screen to show (MenuListener). */
	String getShownText() {
		return "ImageButton".equals(getStyleName()) ? null : super.getShownText();
	}
}
