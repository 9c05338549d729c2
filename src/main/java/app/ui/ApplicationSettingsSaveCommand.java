/*
 * Runs as the back action of the application settings screen. It copies both check boxes into
 * Navigator's flags, writes them to the "application" record store, and then returns to settings.
 */
package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

final class ApplicationSettingsSaveCommand implements CommandListener {
	private final ApplicationSettingsScreen screen;

	ApplicationSettingsSaveCommand(final ApplicationSettingsScreen screen) {
		this.screen = screen;
	}

	public final void commandAction(final CommandEvent evt) {
		Navigator.setBroadcastMusic(screen.broadcastMusicField.isChecked());
		Navigator.setReportLocation(screen.reportLocationField.isChecked());

		final boolean broadcastMusic = Navigator.isBroadcastMusic();
		final boolean reportLocation = Navigator.isReportLocation();

		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore("application", true);
			final ByteArrayOutputStream dataBuffer = new ByteArrayOutputStream();
			final DataOutputStream data = new DataOutputStream(dataBuffer);
			// writeBoolean writes one byte each, so the record is two bytes: broadcast music
			// first, then report location. These match indexes 0 and 1 as Navigator.loadSettings
			// reads them.
			data.writeBoolean(broadcastMusic);
			data.writeBoolean(reportLocation);
			RecordStorage.writeRecord(store, dataBuffer.toByteArray());
		} catch (Exception e) {} finally {
			RecordStorage.closeStore(store);
		}

		Navigator.showSettings();
	}
}
