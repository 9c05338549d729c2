package app.ui;

final class TitleUpdater implements Runnable {
    private final PlayerScreen screen;

    TitleUpdater(PlayerScreen screen) {
        this.screen = screen;
    }

    /**
     * Runs on the UI queue. Large screens show the station name in front of title and artist;
     * other screens show title and artist only.
     */
    public void run() {
        PlayerScreen.getArtLabel(screen).setIcon(PlayerScreen.chooseArt(screen, PlayerScreen.getCurrentPlayer(screen).art));
        
        if (Navigator.isNonStandardHeight()) {
			PlayerScreen.getStatusLabel(screen).setText(Navigator.formatString("station_song_artist", 
					new String[]{
							PlayerScreen.getStation(screen).name, 
							PlayerScreen.getCurrentPlayer(screen).track.getTitle(), 
							PlayerScreen.getCurrentPlayer(screen).track.getArtist()}));
        } else {
			PlayerScreen.getStatusLabel(screen).setText(Navigator.formatString("song_artist", 
					new String[]{
							PlayerScreen.getCurrentPlayer(screen).track.getTitle(), 
							PlayerScreen.getCurrentPlayer(screen).track.getArtist()}));
        }
    }
}
