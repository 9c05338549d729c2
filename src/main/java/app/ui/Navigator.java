/*
 * Static hub of the UI. It builds and shows screens, keeps a back history, and holds the shared
 * session, profile, ad art and settings flags. It also serves localized strings, images and styles
 * from the tables set at start-up. Show methods reuse a cached screen or create a fresh one, then
 * pass it through remember before show. showMainMenu resets that history. showDialog and
 * promptText return or use the Command that dialog.show reports.
 */
package app.ui;

import com.ymo.soundtrckr.midlet.SoundtrackerMidlet;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class Navigator {
	/**
	 * Shared commands created once; exitCommand is added to the sign-in choice screen.
	 */
	public static final Command exitCommand = new ExitCommand("exit");
	public static final Command playerCommand;
	public static final Command signOutCommand;

	/** The banner image, set with the resources. */
	public static Image defaultBanner;
	/** The ad image (Art) shown as the main menu banner once an ad is loaded; null until then. */
	public static Image alternateBanner;
	/** The sign-up screen title, set with the strings. */
	public static String signUpTitle;

	static {
		signOutCommand = new SignOutCommand("sign_out");
		playerCommand = new PlayerCommand("player");
	}

	/** The screens shown through this class, oldest first; the last is the current one. */
	private static final Vector history = new Vector();

	/**
	 * Settings flags, filled from storage by loadSettings and changed through the setters when the
	 * application settings screen saves.
	 */
	private static boolean broadcastMusic;
	private static boolean reportLocation;
	/**
	 * Localized text by key. setStrings must run before getString, formatString or any dialog,
	 * since they look keys up here.
	 */
	private static Hashtable strings;
	/**
	 * Image and style source; setResources must run before getImage or getStyle.
	 */
	private static ResourceStore resources;

	private static PlayerPanel playerPanel;
	private static Art art;

	private static Profile profile;
	private static SoundtrackerMidlet midlet;

	private static ApiClient session;

	/**
	 * Cached screens, created on first show and then reused. The sign-in, edit profile, about and
	 * similar screens are built anew on each call instead.
	 */
	private static MainMenuScreen mainMenu;
	private static MainScreen main;
	private static MyStationsScreen myStations;
	private static SettingsScreen settings;
	private static NearbyStationsScreen nearby;
	private static PlayerScreen player;
	private static TrendingScreen trending;

	public static void showMainMenu() {
		if (mainMenu == null) {
			mainMenu = new MainMenuScreen();
		}
		// The main menu is the root: nothing before it is returned to.
		history.removeAllElements();
		remember(mainMenu).show();
	}

	/**
	 * Records a screen about to be shown. A screen already in the history drops the screens
	 * shown after it, so returning to a reused screen does not grow the history.
	 */
	private static Form remember(final Form screen) {
		// Example: with history [main menu, settings, about], remembering settings finds index 1
		// and cuts the history to [main menu, settings]. A newly built screen is never found, so
		// it is appended.
		final int index = history.indexOf(screen);
		if (index >= 0) {
			history.setSize(index + 1);
		} else {
			history.addElement(screen);
		}
		return screen;
	}

	/**
	 * Shows the screen that opened the current one; the main menu when there is none.
	 */
	public static void goBack() {
		// Drops the current screen. If that empties the history, showMainMenu rebuilds it with the
		// menu alone.
		if (!history.isEmpty()) {
			history.removeElementAt(history.size() - 1);
		}
		if (history.isEmpty()) {
			showMainMenu();
		} else {
			((Form) history.lastElement()).show();
		}
	}

	/**
	 * The start-up Twitter login failed: offers to try it again, else shows the sign-in choice.
	 */
	public static void showRetry() {
		final Command retry = new Command("retry");
		final Command cancel = new Command("cancel");
		// Retry calls run on a new RadioStartTask for the stored midlet; any other answer opens
		// the sign-in choice.
		if (showDialog("twitter_login_retry", new Command[] { retry, cancel }, retry, 0) == retry) {
			new RadioStartTask(midlet).run();
		} else {
			showSignInChoice();
		}
	}

	/**
	 * Signed in means a profile has been set; setProfile(null) makes this false again.
	 */
	public static boolean isSignedIn() {
		return (profile != null);
	}

	public static boolean hasAlternateBanner() {
		return (alternateBanner != null);
	}

	public static SoundtrackerMidlet getMidlet() {
		return midlet;
	}

	public static void setMidlet(final SoundtrackerMidlet midlet) {
		Navigator.midlet = midlet;
	}

	/**
	 * Requires setProfile to have been called first; after a Twitter login, accountData holds the
	 * account's string form.
	 */
	public static boolean hasProfile() {
		return (profile.accountData != null);
	}

	public static void showMyStations() {
		if (myStations == null) {
			myStations = new MyStationsScreen();
		}
		remember(myStations).show();
	}

	public static void showNearby() {
		if (nearby == null) {
			nearby = new NearbyStationsScreen();
		}
		remember(nearby).show();
	}

	public static void showTrending() {
		if (trending == null) {
			trending = new TrendingScreen();
		}
		remember(trending).show();
	}

	public static void showPlayer(final TrackInfo station) {
		if (player == null) {
			player = new PlayerScreen();
			// the album button shows the ad loaded before the player existed
			if (art != null) player.setArt(art);
		}
		remember(player).show();
		// The station is set after show, on the screen that may have been reused.
		player.setStation(station);
	}

	/**
	 * Shows the existing player screen again, so showPlayer must have created it first.
	 */
	public static void refreshPlayer() {
		remember(player).show();
	}

	public static ApiClient getSession() {
		// Created on first use and then shared by every caller.
		if (session == null) {
			session = new ApiClient();
		}
		return session;
	}

	/**
	 * Logs out, removes the login, location and application record stores, then ends the midlet.
	 * deleteRecordStore throws a RecordStoreException subclass for a missing store, so absent
	 * stores are skipped.
	 */
	public static void signOut() {
		getSession().logout();
		try {
			RecordStore.deleteRecordStore("login");
		} catch (RecordStoreException e) {
		}
		try {
			RecordStore.deleteRecordStore("location");
		} catch (RecordStoreException e) {
		}
		try {
			RecordStore.deleteRecordStore("application");
		} catch (RecordStoreException e) {
		}
		getMidlet().notifyDestroyed();
	}

	public static Profile getProfile() {
		return profile;
	}

	public static void setProfile(final Profile myself) {
		profile = myself;
	}

	public static void trackEvent(final String type, final String action, final String location) {
		// Uses the session field directly, so getSession must have created it first.
		session.trackEvent(type, action, location);
	}

	public static void loadSettings() {
		// Index 0 is the broadcast-music flag and index 1 the report-location flag, the order
		// ApplicationSettingsSaveCommand writes.
		final boolean[] settings = RecordStorage.loadFlags();
		broadcastMusic = settings[0];
		reportLocation = settings[1];
	}

	public static String getAppVersion() {
		// Reads the standard MIDlet-Version attribute of the midlet suite.
		return midlet.getAppProperty("MIDlet-Version");
	}

	public static void showSignIn() {
		final SignInScreen screen = new SignInScreen();
		remember(screen).show();
	}

	public static void showTwitterLogin() {
		final TwitterLoginScreen screen = new TwitterLoginScreen();
		remember(screen).show();
	}

	public static void showTwitterSettings() {
		final TwitterSettings screen = new TwitterSettings();
		remember(screen).show();
	}

	/**
	 * The splash screen is not remembered, so goBack never returns to it.
	 */
	public static void showSplash() {
		final SplashScreen screen = new SplashScreen();
		screen.show();
	}

	public static void showCreateProfile() {
		final CreateProfileScreen screen = new CreateProfileScreen();
		remember(screen).show();
	}

	public static void showSignInChoice() {
		final SignInChoiceScreen screen = new SignInChoiceScreen();
		remember(screen).show();
	}

	public static void showForgotPassword() {
		final ForgotPasswordScreen screen = new ForgotPasswordScreen();
		remember(screen).show();
	}

	public static void showMain() {
		if (main == null) {
			main = new MainScreen();
		}
		remember(main).show();
	}

	public static boolean isPlayerShown() {
		return (player != null);
	}

	public static boolean isNonStandardHeight() {
		// True on any display whose height is not 320 pixels.
		return UiDispatcher.getInstance().getHeight() != 320;
	}

	public static void setBroadcastMusic(final boolean broadcastMusic) {
		Navigator.broadcastMusic = broadcastMusic;
	}

	public static boolean isBroadcastMusic() {
		return broadcastMusic;
	}

	public static void setReportLocation(final boolean reportLocation) {
		Navigator.reportLocation = reportLocation;
	}

	public static boolean isReportLocation() {
		return reportLocation;
	}

	public static void showSettings() {
		if (settings == null) {
			settings = new SettingsScreen();
		}
		remember(settings).show();
	}

	public static void showEditProfile() {
		final EditProfileScreen screen = new EditProfileScreen();
		remember(screen).show();
	}

	public static void showApplicationSettings() {
		final ApplicationSettingsScreen screen = new ApplicationSettingsScreen();
		remember(screen).show();
	}

	public static void showAbout() {
		final AboutScreen screen = new AboutScreen();
		remember(screen).show();
	}

	public static String getBuildNumber() {
		return midlet.getAppProperty("build-number");
	}

	public static void setPlayerPanel(final PlayerPanel panel) {
		Navigator.playerPanel = panel;
	}

	public static void setArt(final Art art) {
		Navigator.art = art;
		// With no art or no bytes, alternateBanner keeps its earlier value.
		if (art != null && art.bytes != null) {
			alternateBanner = Image.createImage(art.bytes, 0, art.bytes.length);
		}
		// A main menu already on show takes the new banner at once.
		if (mainMenu != null && UiDispatcher.getInstance().getCurrent() == mainMenu) {
			mainMenu.onShow();
		}
		// The player panel is also handed the art when it is null.
		if (playerPanel != null) {
			playerPanel.setArt(art);
		}
	}

	public static Art getArt() {
		return Navigator.art;
	}

	public static void setResources(final ResourceStore store) {
		resources = store;
		// defaultBanner is resolved at once through getImage, which also needs UiDispatcher's
		// screen size.
		defaultBanner = getImage("banner");
	}

	public static void setStrings(final Hashtable strings) {
		Navigator.strings = strings;
		// signUpTitle is taken from the new table at once.
		signUpTitle = getString("sign_up");
	}

	public static Image getImage(final String name) {
		final UiDispatcher device = UiDispatcher.getInstance();
		// A size-specific name is tried first: on a 240 by 320 display "banner" becomes
		// "banner_240x320", and the plain name is the fallback.
		Image image = resources.getImage(name + "_" + device.getWidth() + "x" + device.getHeight());
		if (image == null) {
			image = resources.getImage(name);
		}
		return image;
	}

	public static Style getStyle(final String name) {
		return resources.getStyle(name);
	}

	public static String getString(final String key) {
		return (String) strings.get(key);
	}

	public static String formatString(final String key, final Object[] params) {
		return TextUtils.formatArgs((String) strings.get(key), params);
	}

	public static void showMessage(final String message, final int type, final long timeout) {
		// A single ok button, which is also the default command.
		final Command okButton = new Command("ok");
		Navigator.showDialog(message, new Command[] { okButton }, okButton, timeout);
	}

	public static Command showDialog(final String message, final Command[] buttons, final Command defaultCommand,
			final long timeoutMillis) {
		final Form dialog = new Form();
		dialog.setPadding(0);
		dialog.setMargin(0);
		dialog.setTitle("Soundtracker");
		// A timeout of zero or less sets no timeout.
		if (timeoutMillis > 0) {
			dialog.setTimeout(timeoutMillis);
		}
		if (defaultCommand != null) {
			dialog.setDefaultCommand(defaultCommand);
		}

		// message is a string key, looked up in strings.
		final TextField text = new TextField(getString(message), 3, 30);
		text.setStyleName("DialogBody");
		text.setFocusable(false);

		dialog.setLayout(new BorderLayout());
		dialog.add("Center", text);
		dialog.setTransitionIn(CommonTransition.fade(500));
		if (buttons != null) {
			for (int i = 0; i < buttons.length; i++) {
				dialog.addCommand(buttons[i]);
			}
		}
		dialog.getContentPane().setBorder(Border.create(6, 6, 0xa0c259));

		// The insets come from how far the preferred size is from square. Example: 200 by 120
		// gives delta 80, so inset 80 and hInset 40. 150 by 250 gives delta 100, so inset 50 and
		// hInset 50.
		final int preferredWidth = dialog.getPreferredWidth();
		final int preferredHeight = dialog.getPreferredHeight();
		final int inset, hInset;
		final int delta = Math.abs(preferredWidth - preferredHeight);

		if (preferredWidth > preferredHeight) {
			inset = delta;
			hInset = inset / 2;
		} else {
			inset = delta / 2;
			hInset = inset;
		}

		return dialog.show(inset, inset, hInset, hInset, true);
	}

	public static String promptText(final String message, final String defaultText) {
		final Form dialog = new Form();
		dialog.setPadding(0);
		dialog.setMargin(0);
		dialog.setTitle("Soundtracker");

		final Command okButton = new Command("done");
		final Command cancelButton = new Command("cancel");

		final TextField prompt = new TextField(getString(message) + ":", 2, 30);
		prompt.setStyleName("DialogBody");
		prompt.setFocusable(false);

		final TextField input = new TextField(defaultText);
		input.setStyleName("TextArea");
		input.requestFocus();

		dialog.setLayout(new BoxLayout(2));
		dialog.add(prompt);
		dialog.add(input);
		dialog.setDefaultCommand(okButton);
		dialog.addCommand(okButton);
		dialog.addCommand(cancelButton);
		dialog.setTransitionIn(CommonTransition.fade(500));
		dialog.getContentPane().setBorder(Border.create(6, 6, 0xa0c259));

		final int preferredWidth = dialog.getPreferredWidth();
		final int preferredHeight = dialog.getPreferredHeight();
		final int inset, hInset;
		final int delta = Math.abs(preferredWidth - preferredHeight);

		// Same sizing as showDialog, except a wide dialog gets a quarter of the delta: 200 by 120
		// gives inset 80 and hInset 20.
		if (preferredWidth > preferredHeight) {
			inset = delta;
			hInset = inset / 4;
		} else {
			inset = delta / 2;
			hInset = inset;
		}

		final Command result = dialog.show(inset, inset, hInset, hInset, true);

		// Cancel and blank input, such as only spaces, both give null; otherwise the text comes
		// back untrimmed.
		if (result == okButton) {
			final String text = input.getText();
			if (text == null || text.trim().equals("")) {
				return null;
			} else {
				return text;
			}
		} else {
			return null;
		}
	}

}
