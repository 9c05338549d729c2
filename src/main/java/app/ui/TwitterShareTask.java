/*
 * Wait-screen task that posts the current track as a status message and then reports the outcome.
 * runWork builds the message from the track's title and artist and a shortened station link. If no
 * session is active, it first logs in with the account stored in the profile, and then it posts.
 * onFallback shows a success or failure message based on the posted flag.
 */
package app.ui;

final class TwitterShareTask extends WaitScreen {
    private boolean posted;

    private final PlayerScreen screen;

    TwitterShareTask(final PlayerScreen screen) {
        this.screen = screen;
    }

    /**
     * posted becomes true only after the post returns. A missing player or track, or any
     * exception, therefore makes onFallback() report failure.
     */
    public final void runWork() {
        try {
            if (PlayerScreen.getCurrentPlayer(screen) != null && PlayerScreen.getCurrentPlayer(screen).track != null) {
                final ApiClient api = Navigator.getSession();

                final Track track = PlayerScreen.getCurrentPlayer(screen).track;

                // The link ends with the track's duration value; if shortening returns null, an
                // empty string takes its place in the message.
                final String url = api.shortenUrl(new StringBuffer()
                    .append("http://www.stations.example/app/station/").append(track.getDuration()).toString());
                String message = Navigator.formatString("now_playing_tweet", new String[] { track.getTitle(),
                        track.getArtist(), url == null ? "" : url });

                // Capped at 140 characters; e.g. a 150-character message loses its last 10.
                if (message.length() > 140) {
                    message = message.substring(0, 140);
                }

                final SessionManager sessionManager = SessionManager.getInstance();
                if (!sessionManager.isLoggedIn()) {
                    final Profile profile = Navigator.getProfile();

                    // Logs in with the account decoded from the profile's stored data; a null
                    // result aborts with the "twitter_login_failed" message key.
                    Account account = sessionManager.loginWithAccount(Account.fromString(profile.accountData));

                    if (account == null) {
                        throw new Exception("twitter_login_failed");
                    }
                }

                TweetMessage tweet = new TweetMessage(message);
                // Checked again after the login attempt, so a session that is still inactive
                // aborts before anything is posted.
                if (!sessionManager.isLoggedIn()) throw new IllegalArgumentException("You need to login first!");

                TwitterClient.forSession(sessionManager.session).post(tweet);

                posted = true;
            }
        } catch (final Throwable t) {
            // Passes the original throwable on unchanged, so runWork's caller sees the same
            // exception rather than a wrapper.
            throw TwitterShareTask.<RuntimeException>rethrow(t);
        }
    }

    public final void onFallback() {
        super.onFallback();

        if (posted) {
            Navigator.showMessage("share_successed", 4, 0);
        } else {
            Navigator.showMessage("share_failed", 5, 0);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never fails; the original throwable leaves
        // as is, and the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
