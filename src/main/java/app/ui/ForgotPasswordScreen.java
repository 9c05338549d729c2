/*
 * Builds the password-reset form: a note, an e-mail field and a reset button in one box-layout
 * panel. The button hands this screen to ResetPasswordAction, which reads emailField.
 */
package app.ui;

/**
 * Экран "напоминание пароля"
 */
public final class ForgotPasswordScreen extends BannerScreen
{
	TextField emailField; // e-mail

	// конструктор
	public ForgotPasswordScreen()
	{
		super("forgot_password");
	}

	protected final void initLayout()
	{
		super.initLayout();
		Container panel = new Container(new BoxLayout(2));

		// поле для e-mail
		(emailField = new TextField()).setConstraint(1);

		// кнопка "сброс пароля"
		Button button;
		button = new Button("reset_password");
		button.setAction(new ResetPasswordAction(this));

		// надпись про сброс пароля
		LocalizedLabel label;
		(label = new LocalizedLabel("send_email_reset_password")).setStyleName("LabelMultilineCenter");

		// формирование окна
		panel.add(label);
		panel.add(new Label(Navigator.getString("e-mail") + ":"));
		panel.add(emailField);
		panel.add(button);
		// Back leads straight to the sign-in screen instead of to the previous one.
		setBackAction(new ResetDoneAction(this));
		addCommand(Navigator.exitCommand);
		add("Center", panel);
	}
}
