package app.ui;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

/**
 * Screen that has the controls and logic for playing music and fetching from the station.
 *
 */
public final class PlayerScreen extends Form implements PlayerPanel, PlayerListener {
	/**
	 * Built once at class load. The two sizes match those chooseArt uses for fetched art (70 on
	 * large screens, 115 otherwise).
	 */
	private static final Image missingArtLarge = ImageUtils.scale(Navigator.getImage("missing_album"), 115, 115);
	private static final Image missingArtSmall = ImageUtils.scale(Navigator.getImage("missing_album"), 70, 70);
	
	/**
	 * 80% of the default art from scaleArt, e.g. 115x115 becomes 92x92 and 70x70 becomes 56x56.
	 */
	private static final Image missingArtScaled = scaleArt(defaultArt());
	private static final String loadingText = Navigator.getString("loading") + "...";
	
	private Label artLabel;			// album art label
	private Button playButton;		// displays album art or loading screen
	private Label elapsedLabel;		// displays elapsed time of song
	private Label remainingLabel;	// displays remaining time of song
	private Button albumButton;		// displays the current artwork and opens its link
	private TrackInfo currentStation;	// station to play
	private boolean ready;			// will be true if the next song is fetched
	private Thread timeThread;		// thread for updating elapsed and remaining display
	private PlayerHolder currentPlayer;	// player currently in use
	private PlayerHolder nextPlayer;	// next player to use
	private int startCount;			// number of tracks that have been previously played on this station
	private ProgressBar progressBar;// progress bar for elapsed/remaining
	private Button pauseButton;		// pause/play button to control playback
	private Button skipButton;		// skip button to go to the next song
	
	private final Object lock = new Object();
	private Thread stationThread;	// thread to fetch a station
	private Thread fetchThread;		// thread to fetch next song
	private Label statusLabel;		// label that displays station status
	private Label statusLabelSecondary;// label that displays info about station status
	private Button volumeDownButton;// button to decrease volume
	private Button volumeUpButton;	// button to increase volume
	private Button muteButton;		// button to mute
	private Art currentArt;
	private LocalizedLabel infoLabel;
	
	private boolean muted;			// check if muted
	private int volume = 50;		// set default to 50% volume
	private Command shareCommand;
	
	public PlayerScreen() {
		Navigator.setPlayerPanel(this);
		setLayout(new ScreenLayout(false));
		setLayout(new BorderLayout());
		
		// for displaying album art
		albumButton = new Button();
		albumButton.setStyleName("ButtonPlayer");
		albumButton.setAction(new LinkListener(this));
		
		add("North", albumButton);
		
		setTitle(Navigator.getString("player"));
		
		Container mainPanel = new Container(new BorderLayout());
		add("Center", mainPanel);
		
		// font for title
		Style fontTitle = Navigator.getStyle("titleFont");
		
		// set up the titleLabel text in the top center of screen
		infoLabel = new LocalizedLabel();
		infoLabel.setStyleName("LabelMultilineCenter");
		infoLabel.getLayout().setStyle(fontTitle);
		
		if (!Navigator.isNonStandardHeight()) {
			mainPanel.add("North", infoLabel);
		}
		
		// the art label that gets its icon changed per song
		Image defaultArt = defaultArt();
		artLabel = new Label(defaultArt);
		mainPanel.add("West", artLabel);
		
		// a center (decorative) ring to put around art to spread it
		// out from other things below
		Container centerPanel = new Container(new BorderLayout());
		mainPanel.add("East", centerPanel);
		
		playButton = new Button();
		playButton.setStyleName("ButtonPlayer");
		playButton.setIcon(missingArtScaled);
		playButton.setEnabled(false);
		centerPanel.add("Center", playButton);
		
		statusLabelSecondary = new Label(loadingText);
		statusLabelSecondary.getLayout().setPadding(0, 0, 0, 0);
		statusLabelSecondary.getLayout().setAlignment(1);
		statusLabelSecondary.setWrap(true);
		statusLabelSecondary.setWidth(missingArtScaled.getWidth());
		centerPanel.add("South", statusLabelSecondary);
		
		statusLabel = new Label(loadingText);
		statusLabel.getLayout().setPadding(0, 0, 0, 0);
		statusLabel.setWrap(true);
		statusLabel.startScroll(50L, true);
		
		mainPanel.add("South", statusLabel);
		
		// center the art and the play button inside their halves
		int halfHeight = getHeight() / 2;
		// Centres the art vertically in half the form height, which is read at construction time.
		// For example, a height of 320 gives a half of 160, and a 115 art gives (160 - 115) / 2 =
		// 22.
		artLabel.getLayout().setPadding(0, 0, (halfHeight - defaultArt.getWidth()) / 2, 0);
		
		if (Navigator.isNonStandardHeight()) {
			playButton.getLayout().setPadding(6, 0, 0, (halfHeight - missingArtScaled.getWidth()) / 2);
			statusLabelSecondary.setWidth(missingArtScaled.getWidth() * 2);
		} else {
			playButton.getLayout().setPadding(0, 0, 0, (halfHeight - missingArtScaled.getWidth()) / 2);
		}
		
		// bottom of screen
		Container southRing = new Container(new BorderLayout());
		add("South", southRing);
		
		Container bar = new Container(new BorderLayout());
		southRing.add("North", bar);
		
		progressBar = new ProgressBar();
		progressBar.getLayout().setPadding(1, 1, 0, 0);
		bar.add("Center", progressBar);
		
		elapsedLabel = new Label("00:00");
		remainingLabel = new Label("-00:00");
		bar.add("West", elapsedLabel);
		bar.add("East", remainingLabel);
		
		// for spreading out the five play buttons:
		Container buttonPanel = new Container(new GridLayout(1, 5));
		southRing.add("South", buttonPanel);

		skipButton = new Button();
		skipButton.setStyleName("ButtonPlayer");
		skipButton.setIcon(Navigator.getImage("skip-dis"));
		skipButton.setEnabled(false);
		
		volumeDownButton = new Button();
		volumeDownButton.setStyleName("ButtonPlayer");
		volumeDownButton.setIcon(Navigator.getImage("voldown-dis"));
		volumeDownButton.setWidth(skipButton.getWidth());	// to get widths to match
		volumeDownButton.setEnabled(false);
		volumeDownButton.setAction(new StopListener(this));
		
		muteButton = new Button();
		muteButton.setStyleName("ButtonPlayer");
		muteButton.setIcon(Navigator.getImage("mute-dis"));
		muteButton.setEnabled(false);
		muteButton.setAction(new MuteToggleListener(this));
		
		volumeUpButton = new Button();
		volumeUpButton.setStyleName("ButtonPlayer");
		volumeUpButton.setIcon(Navigator.getImage("volup-dis"));
		volumeUpButton.setWidth(muteButton.getWidth());	// to get widths to match
		volumeUpButton.setEnabled(false);
		volumeUpButton.setAction(new StartListener(this));
		
		pauseButton = new Button();
		pauseButton.setStyleName("ButtonPlayer");
		pauseButton.setIcon(Navigator.getImage("pause-dis"));
		pauseButton.setEnabled(false);
		
		// first the vol down:
		buttonPanel.add(volumeDownButton);
		// then the volume up:  
		buttonPanel.add(volumeUpButton);
		// then pause (goes before skip):
		buttonPanel.add(pauseButton);
		// then skip:
		buttonPanel.add(skipButton);
		// then mute:
		buttonPanel.add(muteButton);
		
		NextListener nextListener = new NextListener(this);
		
		skipButton.setAction(nextListener);
		playButton.setAction(nextListener);
		pauseButton.setAction(new PauseToggleListener(this));
		
		addCommand(new PlayerBackCommand(this, "back"));
		addCommand(Navigator.exitCommand);
	}
	
	/**
	 * Removing before adding means repeated calls leave a single share command. It is removed
	 * whenever there is no profile.
	 */
	protected void onShow() {
		if (Navigator.hasProfile()) {
			if (shareCommand == null) {
				shareCommand = new ShareCommand(this, "share");
			}
			removeCommand(shareCommand);
			addCommand(shareCommand);
		} else if (shareCommand != null) {
			removeCommand(shareCommand);
		}
		super.onShow();
	}
	
	/**
	 * Starts the player and chooses the next song using the initial station settings.
	 * 
	 * @param station	the station to use
	 */
	public void setStation(TrackInfo station) {
		// if it's the same station don't do anything (prevents pressing
		// the same station twice)
		if (currentStation != null && currentStation.name.equals(station.name)) {
			return;
		}
		
		currentStation = station;
		
		// reset it
		startCount = 0;
		
		stopProgressTimer();
		
		// Both worker threads are interrupted before the players they may be using are closed and
		// replaced.
		if (stationThread != null) {
			stationThread.interrupt();
		}
		
		if (fetchThread != null) {
			fetchThread.interrupt();
		}
		
		artLabel.setIcon(defaultArt());
		playButton.setIcon(missingArtScaled);
				
		statusLabel.setText(loadingText);
		statusLabelSecondary.setText(loadingText);
		statusLabelSecondary.repaint();
		
		// close and open new players
		closePlayer(currentPlayer);
		closePlayer(nextPlayer);
		
		currentPlayer = new PlayerHolder(this);
		nextPlayer = new PlayerHolder(this);
		
		// disable the controls until the first song is playing
		pauseButton.setIcon(Navigator.getImage("pause-dis"));
		pauseButton.setEnabled(false);
		skipButton.setIcon(Navigator.getImage("skip-dis"));
		skipButton.setEnabled(false);
		playButton.setEnabled(false);
		volumeDownButton.setIcon(Navigator.getImage("voldown-dis"));
		volumeDownButton.setEnabled(false);
		volumeUpButton.setIcon(Navigator.getImage("volup-dis"));
		volumeUpButton.setEnabled(false);
		muteButton.setIcon(Navigator.getImage(muted ? "unmute-dis" : "mute-dis"));
		muteButton.setEnabled(false);
		
		// create a thread for fetching the next song; stationThread starts it
		createFetchThread();
		
		// The holders above must exist before this thread starts, because each holder receives
		// this screen.
		stationThread = new StartPlaybackThread(this);
		stationThread.start();
		
		ready = false;
		
		if (!Navigator.isNonStandardHeight()) {
			infoLabel.setText(Navigator.getString("station") + ": " + currentStation.name);
		}
	}
	
	/**
	 * Closes the player and ignores any errors while doing it.
	 * 
	 * @param holder	the player to close
	 */
	private static void closePlayer(PlayerHolder holder) {
		if (holder != null && holder.player != null) {
			try {
	    		holder.player.close();
			} catch (Exception e) {
				// ignored
			}
		}
	}

    /**
     * Called from the player when a state change has occurred.
     */
    public void playerUpdate(Player player, String event, Object eventData) {
        // when playback starts, restart the timer and bump the counter
        if (PlayerListener.STARTED.equals(event)) {
    		if (timeThread != null) {
    			timeThread.interrupt();
    		}
    		
    		timeThread = new ProgressThread(this);
    		timeThread.start();
    		startCount++;
        } else if (PlayerListener.END_OF_MEDIA.equals(event)) {
            // play the next song
        	handleEndOfMedia();
        }
    }
    
    /**
     * Formats a time in microseconds into minutes and seconds
     * and creates a display string based on that.
     * 
     * @param micros	the microseconds
     * @return	a string representing the microseconds
     */
    private static String formatTime(long micros) {
    	int seconds = (int) (micros / 1000000L);
    	int minutes = (seconds / 60) % 60;
    	seconds = seconds % 60;
    	
    	StringBuffer s = new StringBuffer();
    	
    	// if the minutes are less than 10 append a leading zero
    	if (minutes < 10) {
    		s.append("0");
    	}
    	
    	// put in the minutes
    	s.append(minutes);
    	// add a colon
    	s.append(":");
    	// if the seconds are less than 10 then append a leading zero
    	if (seconds < 10) {
    		s.append("0");
    	}
    	
    	// put in the seconds
    	s.append(seconds);
    	
    	return s.toString();
    }
    
    /**
     * Stops the progress timer and gets rid of the display.
     */
    private void stopProgressTimer() {
    	// if the timer is active, stop it
		if (timeThread != null) {
			timeThread.interrupt();
    		progressBar.setPercent((byte) 0);
    		timeThread = null;
    		elapsedLabel.setText("00:00");
    		remainingLabel.setText("-00:00");
		}
    }
    
    /**
     * Called after a song is finished playing, this gets the next song
     * and starts it off.
     */
    private void handleEndOfMedia() {
		// if it's not ready, don't do anything... (edge case)
    	if (!ready) {
    		return;
    	}
    	
    	playButton.setIcon(missingArtScaled);
    	statusLabelSecondary.setText(loadingText);
    	statusLabelSecondary.repaint();
    	
    	(new TrackLoader(this)).execute();
    }
    
    /**
     * Scales an image down to 80%.
     * 
     * @param img	the image to scale
     * @return	the scaled image
     */
    private static Image scaleArt(Image img) {
    	return ImageUtils.scale(img, 
    			(int) ((img.getWidth() * 0.80)),
    			(int) ((img.getHeight() * 0.80)));
    }

	
	/**
	 * Only creates the thread and records it in fetchThread; the caller has to start it.
	 */
	private Thread createFetchThread() {
		fetchThread = new InitPlayerThread(this);
		return fetchThread;
	}
	
	private static Image defaultArt() {
		if (Navigator.isNonStandardHeight()) {
			return missingArtSmall;
		} else {
			return missingArtLarge;
		}
	}

	public void onIdle() {
		// noop
	}

	/**
	 * A null art shows the loading text but keeps the previous icon. On large screens the decoded
	 * image is reduced to 70%, e.g. 200x200 becomes 140x140.
	 */
	public void setArt(Art art) {
		currentArt = art;
		
		if (currentArt != null) {
			Image image = Image.createImage(currentArt.bytes, 0, currentArt.bytes.length);
			
			if (Navigator.isNonStandardHeight()) {
				image = ImageUtils.resize(image, (int) (image.getWidth() * 0.7), (int) (image.getHeight() * 0.7));
			}
			albumButton.setIcon(image);
			albumButton.setWidth(image.getWidth());
			albumButton.setHeight(image.getHeight());
			albumButton.setText("");
			albumButton.repaint();
		} else {
			albumButton.setText(loadingText);
		}
	}

	static Art getCurrentArt(PlayerScreen screen) {
		return screen.currentArt;
	}

	/**
	 * Raises or lowers the volume of the current player in steps of 5.
	 */
	static void changeVolume(PlayerScreen screen, boolean up) {
		if (screen.currentPlayer != null && screen.currentPlayer.volumeControl != null) {
			screen.volume = screen.currentPlayer.volumeControl.getLevel();
			if (screen.volume != -1) {
				if (up && screen.volume < 100) {
					screen.volume += 5;
				} else if (!up && screen.volume > 0) {
					screen.volume -= 5;
				}
				screen.currentPlayer.volumeControl.setLevel(screen.volume);
			}
		}
	}

	/**
	 * The new state is the inverse of the control's own state, not of the muted field. Returns
	 * false, with muted unchanged, when there is no player or control.
	 */
	static boolean toggleMute(PlayerScreen screen) {
		if (screen.currentPlayer != null && screen.currentPlayer.volumeControl != null) {
			screen.muted = !screen.currentPlayer.volumeControl.isMuted();
			screen.currentPlayer.volumeControl.setMute(screen.muted);
			return screen.muted;
		}
		return false;
	}

	static Button getMuteButton(PlayerScreen screen) {
		return screen.muteButton;
	}

	static void playNext(PlayerScreen screen) {
		screen.handleEndOfMedia();
	}

	static PlayerHolder getCurrentPlayer(PlayerScreen screen) {
		return screen.currentPlayer;
	}

	/**
	 * Any failure, including a missing player, is ignored. The icon changes only after stop()
	 * succeeds.
	 */
	static void pausePlayback(PlayerScreen screen) {
		try {
			screen.currentPlayer.player.stop();
			screen.pauseButton.setIcon(Navigator.getImage("play"));
		} catch (Exception e) {
			// ignored
		}
	}

	static void resumePlayback(PlayerScreen screen) {
		try {
			screen.currentPlayer.player.start();
			screen.pauseButton.setIcon(Navigator.getImage("pause"));
		} catch (Exception e) {
			// ignored
		}
	}

	/**
	 * Asks the user whether to share the current song and shares it if confirmed.
	 */
	static void askShare(PlayerScreen screen) {
		Command yes = new Command("yes");
		Command no = new Command("no");
		// Sharing starts only when the dialog returns yes; any other result does nothing.
		if (Navigator.showDialog("you_want_post_twitter", new Command[]{yes, no}, no, 0L).equals(yes)) {
			new TwitterShareTask(screen).execute();
		}
	}

	static ProgressBar getProgressBar(PlayerScreen screen) {
		return screen.progressBar;
	}

	static String formatElapsed(PlayerScreen screen, long micros) {
		return formatTime(micros);
	}

	static Label getElapsedLabel(PlayerScreen screen) {
		return screen.elapsedLabel;
	}

	/**
	 * Remaining time is duration minus elapsed, prefixed with "-" to match the "-00:00" label.
	 */
	static String formatRemaining(PlayerScreen screen, long elapsed, long duration) {
		return "-" + formatTime(duration - elapsed);
	}

	static Label getRemainingLabel(PlayerScreen screen) {
		return screen.remainingLabel;
	}

	static ApiClient getRadioService(PlayerScreen screen) {
		return Navigator.getSession();
	}

	static Object getLock(PlayerScreen screen) {
		return screen.lock;
	}

	static boolean isReady(PlayerScreen screen) {
		return screen.ready;
	}

	static boolean setReady(PlayerScreen screen, boolean ready) {
		screen.ready = ready;
		return ready;
	}

	static void postStationChange(PlayerScreen screen) {
		UiDispatcher.getInstance().callSerially(new SkipDisabledAction(screen));
	}

	static void postVolumeUpdate(PlayerScreen screen) {
		UiDispatcher.getInstance().callSerially(new DisableControlsAction(screen));
	}

	/**
	 * Returns the count from before the increment.
	 */
	static int incrementStartCount(PlayerScreen screen) {
		return screen.startCount++;
	}

	static PlayerHolder setCurrentPlayer(PlayerScreen screen, PlayerHolder holder) {
		screen.currentPlayer = holder;
		return holder;
	}

	static PlayerHolder getNextPlayer(PlayerScreen screen) {
		return screen.nextPlayer;
	}

	static void stopTimer(PlayerScreen screen) {
		screen.stopProgressTimer();
	}

	static void postTitleUpdate(PlayerScreen screen) {
		UiDispatcher.getInstance().callSerially(new TitleUpdater(screen));
	}

	/**
	 * Creates and realizes the player for the holder's track and applies the current volume settings.
	 * The stream is closed when no player can be made of it.
	 */
	static void openPlayer(PlayerScreen screen, PlayerHolder holder) throws IOException, MediaException {
		final InputStream stream = Connector.openInputStream(holder.track.getStreamUrl());
		try {
			holder.player = Manager.createPlayer(stream, "audio/mpeg");
		} catch (final MediaException e) {
			stream.close();
			throw e;
		}
		holder.player.realize();
		holder.volumeControl = (VolumeControl) holder.player.getControl("VolumeControl");
		if (holder.volumeControl != null) {
			holder.volumeControl.setMute(screen.muted);
			holder.volumeControl.setLevel(screen.volume);
		}
	}

	/**
	 * The listener is added before start() so that the STARTED event reaches playerUpdate and
	 * starts the timer.
	 */
	static void startPlayback(PlayerScreen screen, PlayerHolder holder) throws MediaException {
		holder.player.prefetch();
		holder.player.addPlayerListener(screen);
		holder.player.start();
		Navigator.trackEvent("Play", "Song", holder.track.getArtist());
	}

	static PlayerHolder setNextPlayer(PlayerScreen screen, PlayerHolder holder) {
		screen.nextPlayer = holder;
		return holder;
	}

	static Thread createFetchThread(PlayerScreen screen) {
		return screen.createFetchThread();
	}

	static Thread getFetchThread(PlayerScreen screen) {
		return screen.fetchThread;
	}

	static void postPlayState(PlayerScreen screen) {
		UiDispatcher.getInstance().callSerially(new EnableControlsAction(screen));
	}

	/**
	 * Returns the art scaled to the label size, or the default art if there is none.
	 */
	static Image chooseArt(PlayerScreen screen, Image art) {
		if (art == null) {
			return defaultArt();
		}
		if (Navigator.isNonStandardHeight()) {
			return ImageUtils.scale(art, 70, 70);
		}
		return ImageUtils.scale(art, 115, 115);
	}

	static Label getArtLabel(PlayerScreen screen) {
		return screen.artLabel;
	}

	static TrackInfo getStation(PlayerScreen screen) {
		return screen.currentStation;
	}

	static Label getStatusLabel(PlayerScreen screen) {
		return screen.statusLabel;
	}

	static Image scaleToButton(Image img) {
		return scaleArt(img);
	}

	static Button getPlayButton(PlayerScreen screen) {
		return screen.playButton;
	}

	static Label getStatusLabelSecondary(PlayerScreen screen) {
		return screen.statusLabelSecondary;
	}

	static Button getSkipButton(PlayerScreen screen) {
		return screen.skipButton;
	}

	static Button getPauseButton(PlayerScreen screen) {
		return screen.pauseButton;
	}

	static Button getVolumeDownButton(PlayerScreen screen) {
		return screen.volumeDownButton;
	}

	static Button getVolumeUpButton(PlayerScreen screen) {
		return screen.volumeUpButton;
	}

	static boolean isMuted(PlayerScreen screen) {
		return screen.muted;
	}

	/**
	 * Picks the track for the holder: the station's first track when starting, otherwise a fetched one.
	 */
	static void selectTrack(PlayerScreen screen, PlayerHolder holder) {
		// track is used only for the first track of a station. After that, nextTrack is
		// asked, with true only while startCount is still 0. nextTrack must not return null,
		// because the track is dereferenced next.
		if (screen.startCount == 0 && screen.currentStation.track != null) {
			holder.track = screen.currentStation.track;
		} else {
			holder.track = Navigator.getSession().nextTrack(screen.currentStation, screen.startCount == 0);
		}
		holder.track.setDuration(screen.currentStation.id);
	}

	static void postArtUpdate(PlayerScreen screen) {
		UiDispatcher.getInstance().callSerially(new NextSongTask(screen));
	}

	static void loadArt(PlayerScreen screen, PlayerHolder holder) {
		// Requests the "m" size of the track's art.
		holder.art = ImageUtils.loadImage(TextUtils.applySizeSuffix(holder.track.getArtworkUrl(), "m"));
	}

	static void postControlsUpdate(PlayerScreen screen) {
		UiDispatcher.getInstance().callSerially(new SkipAction(screen));
	}

	static void postErrorUpdate(PlayerScreen screen) {
		UiDispatcher.getInstance().callSerially(new ArtistTitleUpdater(screen));
	}
}
