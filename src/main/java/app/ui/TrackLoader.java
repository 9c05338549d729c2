/*
 * Background task that advances playback: it waits for the prefetched next track, makes that
 * holder current, opens and starts it, then starts a new fetch for the track after.
 */
package app.ui;

final class TrackLoader extends BackgroundTask {
    private final PlayerScreen screen;

    TrackLoader(PlayerScreen screen) {
        this.screen = screen;
    }

    public void runWork() throws Exception {
        synchronized (PlayerScreen.getLock(screen)) {
        	// Loops on wait so a spurious wakeup cannot pass; clearing ready inside the lock lets
        	// only one waiting loader proceed each time ready is set.
        	while (!PlayerScreen.isReady(screen)) {
        		PlayerScreen.getLock(screen).wait();
        	}
        	PlayerScreen.setReady(screen, false);
        }
        
        PlayerScreen.postStationChange(screen);
        PlayerScreen.postVolumeUpdate(screen);
        
        PlayerScreen.incrementStartCount(screen);
        
        // close down current song before moving to next
        PlayerScreen.getCurrentPlayer(screen).player.close();
        PlayerScreen.setCurrentPlayer(screen, PlayerScreen.getNextPlayer(screen));
        
        PlayerScreen.stopTimer(screen);
        
        PlayerScreen.postTitleUpdate(screen);
        
        // play again
        PlayerScreen.openPlayer(screen, PlayerScreen.getCurrentPlayer(screen));
        // openPlayer has already realized the player and applied the muted state and volume before
        // playback starts here.
        PlayerScreen.startPlayback(screen, PlayerScreen.getCurrentPlayer(screen));
        
        // start download of next song
        PlayerScreen.setNextPlayer(screen, new PlayerHolder(screen));
        PlayerScreen.createFetchThread(screen);
        PlayerScreen.getFetchThread(screen).start();
        
        PlayerScreen.postPlayState(screen);
    }
}
