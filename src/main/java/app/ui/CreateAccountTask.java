/*
 * Background job for sign-up: runWork builds a profile from the form and asks the session to
 * create the account, then onFallback, on the UI thread, either signs the user in or shows an
 * error.
 */
package app.ui;

final class CreateAccountTask extends WaitScreen {
    private final CreateProfileScreen screen;
    private Profile profile;
    private String result;

    CreateAccountTask(CreateProfileScreen source, String message) {
        super(message);
        screen = source;
    }

    public final void runWork() {
        ApiClient session = Navigator.getSession();

        profile = new Profile(screen.email.getText(), screen.password.getText());
        // Status 1 marks an e-mail and password login, unlike the status 2 account login handled
        // at start-up.
        profile.status = 1;
        profile.firstName = screen.firstName.getText();
        profile.lastName = screen.lastName.getText();

        result = session.createAccount(profile);
    }

    public final void onFallback() {
        super.onFallback();

        // Comparing from the literal also treats a null result as a failure.
        if ("success".equals(result)) {
            Navigator.setProfile(profile);
            RecordStorage.saveLogin(profile);
            Navigator.showMainMenu();
            return;
        }

        // Unknown results get a generic localized key instead.
        String message = ApiClient.getErrorMessage(result);
        if (message == null) {
            message = "could_not_create_account_error";
        }

        Navigator.showMessage(message, 5, 0L);
    }
}
