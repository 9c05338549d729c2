package app.ui;

final class TitleUpdater implements Runnable {
    private final PlayerScreen screen;

    TitleUpdater(PlayerScreen screen) {
        this.screen = screen;
    }

    /**
     * Runs on the UI queue. Large screens show the station name in front of artist and album;
     * other screens show artist and album only.
     */
    public void run() {
        PlayerScreen.getArtLabel(screen).setIcon(PlayerScreen.chooseArt(screen, PlayerScreen.getCurrentPlayer(screen).art));
        
        if (App.isLargeScreen()) {
			PlayerScreen.getStatusLabel(screen).setText(App.formatString("station_song_artist", 
					new String[]{
							PlayerScreen.getStation(screen).name, 
							PlayerScreen.getCurrentPlayer(screen).track.getArtist(), 
							PlayerScreen.getCurrentPlayer(screen).track.getAlbum()}));
        } else {
			PlayerScreen.getStatusLabel(screen).setText(App.formatString("song_artist", 
					new String[]{
							PlayerScreen.getCurrentPlayer(screen).track.getArtist(), 
							PlayerScreen.getCurrentPlayer(screen).track.getAlbum()}));
        }
    }
}
