/*
 * Start-up job that signs in with the saved login, then starts location, ads and the refresh timer
 * and opens the main menu; failure leads to a retry or sign-in screen.
 */
package app.ui;

import com.ymo.soundtrckr.midlet.SoundtrackerMidlet;

import java.util.Timer;
import java.util.TimerTask;

public final class RadioStartTask extends TimerTask {
    private final SoundtrackerMidlet midlet;

    public RadioStartTask(SoundtrackerMidlet contextMidlet) {
        midlet = contextMidlet;
    }

    public final void run() {
        Profile profile = RecordStorage.loadLogin();
        if (profile == null) {
            Navigator.showSignIn();
            return;
        }

        ApiClient session = Navigator.getSession();
        boolean loginOk = false;

        try {
            // Status 2 stores a serialized account; the restored account's string replaces it so
            // the refreshed state is saved below.
            if (profile.status == 2) {
                String serialized = profile.accountData;
                Account account = Account.fromString(serialized);
                Account restored = SessionManager.getInstance().loginWithAccount(account);

                // A null account leaves loginOk false, which shows the retry screen.
                if (restored != null) {
                    profile.accountData = restored.toString();
                    loginOk = session.loginWithTwitter(restored);
                }
            } else {
                loginOk = session.loginWithProfile(profile);
            }
        } catch (Exception e) {
            loginOk = false;
        }

        if (loginOk) {
            LocationSupport.lastCoordinates = RecordStorage.loadLocation();
            // Its result is ignored; start-up continues without location.
            LocationSupport.initEngine();

            UiDispatcher dispatcher = UiDispatcher.getInstance();
            AdParams params = new NamedAdParams("YOUR_AD_APP_ID");
            params.addParam("w", dispatcher.getWidth() + "");
            params.addParam("h", dispatcher.getHeight() + "");
            params.addParam("po", "551");
            // dataLoader must exist before refreshes are scheduled, since AdRefreshTask calls
            // refresh on it.
            midlet.dataLoader = new AdClient(params);
            midlet.dataLoader.start(midlet);

            midlet.timer = new Timer();
            midlet.scheduleRefresh(1000);

            // Saved after login so an updated accountData is persisted.
            RecordStorage.saveLogin(profile);
            session.loadUserProfile(profile);
            Navigator.setProfile(profile);
            Navigator.showMainMenu();
        } else if (profile.status == 2) {
            Navigator.showRetry();
        } else {
            Navigator.showSignInChoice();
        }
    }
}
