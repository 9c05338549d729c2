package app.ui;

import java.io.IOException;

/**
 * Task that loads the Twitter account name and picture.
 */
final class TwitterAccountLoadTask extends WaitScreen {

    private boolean loaded = false;
    private final TwitterSettings owner;

    /**
     * Creates a new {@link WaitScreen} instance.
     */
    TwitterAccountLoadTask(TwitterSettings view) {
        this.owner = view;
    }

    @Override
    public final void runWork() throws AppException, IOException {
        SessionManager sessionMgr = SessionManager.getInstance();
        // An existing session is reused; otherwise the account stored in profile.accountData by
        // TwitterConnectTask is used to log in.
        if (!sessionMgr.isLoggedIn()) {
            Profile profile = Navigator.getProfile();
            Account twitterAccount = Account.fromString(profile.accountData);
            if (sessionMgr.loginWithAccount(twitterAccount) == null) {
                return;
            }

        }

        // Retrieve the actual user-settings.
        PropertyMap userSettings = sessionMgr.getUserData();
        // Set the account name label.
        owner.accountLabel.setText(userSettings.getString("USERACCOUNT_NAME"));

        // Now load the image.
        String imageUrl = userSettings.getString("USERACCOUNT_PICTURE_URI");
        // The picture is fetched at 90x90. A null result leaves the button image as it was.
        Image pic = HttpRequest.fetchImage(imageUrl, 90, 90);
        if (pic != null) {
            owner.pictureImage.setIcon(pic);
        }

        // Set last, so a failed login or any exception above leaves it false.
        loaded = true;
    }

    public final void onFallback() {
        super.onFallback();

        if (!loaded) {
            // The login data could not be retrieved.
            Navigator.showMessage("twitter_login_failed", 5, 0L);
        }
    }
}
