package app.ui;

final class DisconnectListener implements CommandListener {
    private final TwitterSettings owner;

    DisconnectListener(TwitterSettings owner) {
        this.owner = owner;
    }

    public final void commandAction(CommandEvent command) {
        final Command cmdYes = new Command("yes");
        final Command cmdNo = new Command("no");

        // "Do you want to delete the stored login data?"
        Command choice = Navigator.showDialog("delete_credentials", new Command[] {
                cmdYes, cmdNo }, cmdNo, 0L);
        // cmdNo is the default choice, so only an explicit yes clears the data.
        if (choice.equals(cmdYes)) {
            // Reset Twitter 'me' account.
            Profile profile = Navigator.getProfile();
            // Cleared before saveLogin below, so the stored profile no longer holds an account.
            profile.accountData = null;

            // Destroy active session, if available.
            SessionManager sessionMgr = SessionManager.getInstance();
            if (sessionMgr.session != null) {
                // Errors on close are ignored. The session is set to null either way, so the next
                // login starts a new one.
                try {
                    sessionMgr.session.close();
                } catch (Exception e) {
                    // Should not happen, but...
                }
                sessionMgr.session = null;
            }

            // Store updated login data.
            RecordStorage.saveLogin(profile);

            // Back to Home.
            Navigator.showMainMenu();
        }
    }
}
