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
		Label label;
		(emailField = new TextField()).setConstraint(1);
		panel.add(label = new Label(Navigator.getString("e-mail") + ":"));
		panel.add(emailField);

		// пароль
		(passwordField = new TextField()).setConstraint(65536);
		panel.add(label = new Label(Navigator.getString("password") + ":"));
		panel.add(passwordField);

		Button button;
		// SignInAction validates the fields before any login request.
		button = new Button("sign_in");
		button.setAction(new SignInAction(this));
		panel.add(button);

		(button = new Button("forgot_password")).setStyleName("ButtonLink");
		button.setAction(new ForgotPasswordAction(this));
		panel.add(button);

		Container gridPanel = new Container(new BoxLayout(2));
		LocalizedLabel label1;
		(label1 = new LocalizedLabel("no_account_sign_up")).setStyleName("LabelMultilineCenter");
		gridPanel.add(label1);
		button = new Button("sign_up");
		button.setAction(new SignUpAction(this));
		gridPanel.add(button);
		// The sign-in fields fill the center, and the sign-up offer sits at the bottom.
		add("Center", panel);
		add("South", gridPanel);

		// кнопка выхода из приложения
		setBackAction(new ExitAction(this));
		addCommand(Navigator.exitCommand);
	}
}
