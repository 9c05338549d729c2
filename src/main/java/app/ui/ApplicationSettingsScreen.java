/*
 * Screen with two check boxes that mirror Navigator's broadcast-music and report-location flags;
 * leaving it through the back action saves them.
 */
package app.ui;

public final class ApplicationSettingsScreen extends BannerScreen {
	/**
	 * Package-visible so ApplicationSettingsSaveCommand can read the checked states.
	 */
	CheckBox broadcastMusicField;
	CheckBox reportLocationField;

	public ApplicationSettingsScreen() {
		super("application_settings");
	}

	/**
	 * Refreshes the boxes from Navigator before display, so they show the current flags. The
	 * fields must exist, so initLayout has to have run first.
	 */
	public final void show() {
		broadcastMusicField.setChecked(Navigator.isBroadcastMusic());
		reportLocationField.setChecked(Navigator.isReportLocation());
		super.show();
	}

	protected final void initLayout() {
		super.initLayout();

		final Container section = new Container(new BoxLayout(2));

		section.add(new LocalizedLabel("stations_location_visibility"));
		broadcastMusicField = new CheckBox("broadcast_music");
		broadcastMusicField.setEditable(false);
		reportLocationField = new CheckBox("report_location");
		reportLocationField.setEditable(false);
		section.add(broadcastMusicField);
		section.add(reportLocationField);

		add("Center", section);
		setBackAction(new ApplicationSettingsSaveCommand(this));
	}
}
