/*
 * Shows the localized about text under the banner, with a back action that leads to settings.
 */
package app.ui;

public final class AboutScreen extends BannerScreen {
	public AboutScreen() {
		super("about");
	}

	protected final void initLayout() {
		super.initLayout();
		add("Center", new LocalizedLabel("about_text"));
		setBackAction(new AboutBackCommand(this));
	}
}
