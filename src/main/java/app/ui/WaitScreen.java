/*
 * Base for tasks that show a wait dialog. onForeground builds a bordered form with a spinner and a
 * label and shows it, and onFallback dismisses it. Subclasses therefore call super.onFallback
 * before acting on their results.
 */
package app.ui;

public class WaitScreen extends BackgroundTask {
	/**
	 * Loaded when the class initializes, so Navigator.setResources must have run before the first
	 * wait screen.
	 */
	private static final Image waitIcon = Navigator.getImage("wait_circle");

	private Form dialog;
	private String message;

	public WaitScreen() {
		message = Navigator.getString("please_wait");
	}

	public WaitScreen(final String message) {
		this.message = message;
	}

	/**
	 * Needs onForeground to have created the dialog.
	 */
	public void onFallback() {
		dialog.dismiss();
	}

	public final void onForeground() {
		dialog = new Form();
		dialog.getContentPane().setBorder(Border.create(6, 6, 0xa0c259));
		dialog.setTransitionIn(CommonTransition.createSlide(1, false, 400));
		dialog.setTransitionOut(CommonTransition.createSlide(1, false, 400));
		dialog.setLayout(new BorderLayout());

		final Spinner spinner = new Spinner(waitIcon);
		spinner.start();
		final LocalizedLabel label = new LocalizedLabel(message);

		label.setPadding(3);
		label.getPadding().setGap(4);
		label.getLayout().setMargin(4);

		dialog.add("North", spinner);
		dialog.add("Center", label);

		// Half the height the dialog leaves free: a 320-pixel screen and a 120-pixel dialog give
		// 100.
		final int inset =
			(UiDispatcher.getInstance().getHeight() - dialog.getPreferredSize().getHeight()) / 2;
		dialog.show(inset, inset, 30, 30, false, false);
	}
}
