/*
 * Builds the sign-in screen: e-mail and password fields with sign-in and forgot-password buttons
 * in the center, and a sign-up prompt with its button at the bottom. SignInAction reads emailField
 * and passwordField to validate the input and log in. The other two buttons lead to password reset
 * and profile creation.
 */
package app.ui;

/**
 * Экран входа
 */
public final class SignInScreen extends BannerScreen
{
	TextField emailField; // поле e-mail
	TextField passwordField; // поле пароля

	// конструктор
	public SignInScreen()
	{
		super(null);
	}

	protected final void initLayout()
	{
		super.initLayout();

		Container panel = new Container(new BoxLayout(2));

		// e-mail
		(emailField = new TextField()).setConstraint(1);
		panel.add(new Label(Navigator.getString("e-mail") + ":"));
		panel.add(emailField);

		// пароль
		(passwordField = new TextField()).setConstraint(TextField.PASSWORD);
		panel.add(new Label(Navigator.getString("password") + ":"));
		panel.add(passwordField);

		Button button;
		button = new Button("sign_in");
		button.setAction(new SignInAction(this));
		panel.add(button);

		(button = new Button("forgot_password")).setStyleName("ButtonLink");
		button.setAction(new ForgotPasswordAction(this));
		panel.add(button);

		Container signUpPanel = new Container(new BoxLayout(2));
		LocalizedLabel signUpLabel;
		(signUpLabel = new LocalizedLabel("no_account_sign_up")).setStyleName("LabelMultilineCenter");
		signUpPanel.add(signUpLabel);
		button = new Button("sign_up");
		button.setAction(new SignUpAction(this));
		signUpPanel.add(button);
		add("Center", panel);
		add("South", signUpPanel);

		// кнопка выхода из приложения
		setBackAction(new ExitAction(this));
		addCommand(Navigator.exitCommand);
	}
}
