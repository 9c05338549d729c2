package app.ui;

final class ProgressThread extends Thread {
    final PlayerScreen screen;

    ProgressThread(final PlayerScreen screen) {
        this.screen = screen;
    }

    /**
     * Polls once a second until media time reaches the track timestamp, scheduling a UI update
     * each tick. The play report is sent at most once: at 30 seconds, or, if the
     * track is shorter, in its last second. Any throwable ends polling silently.
     */
    public final void run() {
        final ProgressUpdater updater = new ProgressUpdater(this);
        boolean reportSent = false;

        try {
            long current;

            while (PlayerScreen.getCurrentPlayer(screen).track.getTimestamp() > (current = PlayerScreen.getCurrentPlayer(screen).player.getMediaTime())) {
                UiDispatcher.getInstance().callSerially(updater);

                // media time is in microseconds: report once 30 seconds have been played, or in the
                // last second of a shorter song (its end closes the player before the loop can end)
                if (!reportSent && (current >= 30000000 || current + 1000000 >= PlayerScreen.getCurrentPlayer(screen).track.getTimestamp())) {
                    PlayerScreen.getRadioService(screen).reportSongPlayed(PlayerScreen.getCurrentPlayer(screen).track);
                    reportSent = true;
                }

                Thread.sleep(1000);
            }

            if (!reportSent) {
                PlayerScreen.getRadioService(screen).reportSongPlayed(PlayerScreen.getCurrentPlayer(screen).track);
            }
        } catch (final Throwable throwable) {
        }
    }
}
