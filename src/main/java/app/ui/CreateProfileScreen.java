/*
 * Sign-up screen laid out as a five-row, two-column grid of labelled text fields with a sign-up
 * button below. The fields are package-visible because the sign-up action reads them to validate,
 * and the account task reads them to build the profile. Back returns to the sign-in choice.
 */
package app.ui;

public final class CreateProfileScreen extends BannerScreen {
    TextField firstName;
    TextField lastName;
    TextField email;
    TextField password;
    TextField verifyPassword;

    public CreateProfileScreen() {
        super("create_profile");
    }

    protected final void initLayout() {
        // The base banner layout is set up before this form's parts are added.
        super.initLayout();

        // One row per field: label in column 0, input in column 1, rows 0 to 4.
        GridLayout grid = new GridLayout(5, 2);
        Container panel = new Container(grid);

        firstName = new TextField();
        lastName = new TextField();

        addLabeledField(panel, grid, 0, Navigator.getString("first_name") + ":", firstName);
        addLabeledField(panel, grid, 1, Navigator.getString("last_name") + ":", lastName);

        email = new TextField();
        email.setConstraint(1);
        addLabeledField(panel, grid, 2, Navigator.getString("e-mail") + ":", email);

        password = new TextField();
        // Both password fields use the password constraint so their input is masked.
        password.setConstraint(TextField.PASSWORD);
        addLabeledField(panel, grid, 3, Navigator.getString("password") + ":", password);

        verifyPassword = new TextField();
        verifyPassword.setConstraint(TextField.PASSWORD);
        addLabeledField(panel, grid, 4, Navigator.getString("verify_password") + ":", verifyPassword);

        add("Center", panel);

        Button signUp = new Button("sign_up");
        signUp.setAction(new CreateProfileAction(this));
        add("South", signUp);

        setBackAction(new BackCommandListener(this));
        setTitle(Navigator.signUpTitle);
    }

    /**
     * Puts the label and the editable field into the two cells of one grid row, both with the same
     * anchor.
     */
    private static void addLabeledField(Container panel, GridLayout grid, int row, String label, TextField field) {
        GridCell cell = grid.getCell(row, 0);
        cell.setAnchor(49);
        panel.add(cell, new Label(label));

        GridCell fieldCell = grid.getCell(row, 1);
        fieldCell.setAnchor(49);
        field.setEditable(true);
        panel.add(fieldCell, field);
    }
}
