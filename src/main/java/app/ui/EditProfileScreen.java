/*
 * Form for editing the signed-in user's name, e-mail and password, laid out as label and field
 * pairs in a five-row grid. Showing it starts a LoadProfileTask that fills the names and e-mail.
 * The update button hands the form to EditProfileSaveCommand, and back returns to settings.
 */
package app.ui;

public final class EditProfileScreen extends BannerScreen {
	/**
	 * Package-visible: read by EditProfileSaveCommand, UpdateProfileTask and LoadProfileTask.
	 */
	TextField firstNameField;
	TextField lastNameField;
	TextField emailField;
	TextField passwordField;
	TextField verifyPasswordField;

	public EditProfileScreen() {
		super("edit_profile");
	}

	/**
	 * Loading starts after the screen is shown. LoadProfileTask fills only the names and e-mail,
	 * so both password fields stay empty and must be typed, because the save check rejects an
	 * empty password.
	 */
	public final void show() {
		super.show();
		new LoadProfileTask(this).execute();
	}

	protected final void initLayout() {
		super.initLayout();

		final GridLayout fieldLayout = new GridLayout(5, 2);
		final Container fields = new Container(fieldLayout);

		firstNameField = new TextField();
		lastNameField = new TextField();
		addLabeledField(fields, fieldLayout, 0, Navigator.getString("first_name") + ":", firstNameField);
		addLabeledField(fields, fieldLayout, 1, Navigator.getString("last_name") + ":", lastNameField);

		emailField = new TextField();
		emailField.setConstraint(1);
		addLabeledField(fields, fieldLayout, 2, Navigator.getString("e-mail") + ":", emailField);

		passwordField = new TextField();
		passwordField.setConstraint(TextField.PASSWORD);
		addLabeledField(fields, fieldLayout, 3, Navigator.getString("password") + ":", passwordField);
		verifyPasswordField = new TextField();
		verifyPasswordField.setConstraint(TextField.PASSWORD);
		addLabeledField(fields, fieldLayout, 4, Navigator.getString("verify_password") + ":",
			verifyPasswordField);

		add("Center", fields);

		final Button updateButton = new Button("update");
		updateButton.setAction(new EditProfileSaveCommand(this));
		add("South", updateButton);

		setBackAction(new EditProfileBackCommand(this));
	}

	/**
	 * Puts labelText in column 0 and the field in column 1 of row i, and makes the field editable.
	 * Rows 0 to 4 fit the 5 by 2 grid built in initLayout.
	 */
	private static void addLabeledField(final Container panel, final GridLayout box, final int i,
			final String labelText, final TextField field) {

		final GridCell labelCell = box.getCell(i, 0);
		labelCell.setAnchor(49);
		panel.add(labelCell, new Label(labelText));

		final GridCell fieldCell = box.getCell(i, 1);
		fieldCell.setAnchor(49);
		field.setEditable(true);
		panel.add(fieldCell, field);
	}
}
