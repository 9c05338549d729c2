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

		GridPanel panel = new GridPanel(new BoxLayout(2));

		// e-mail
		Label label;
		(emailField = new TextField()).setConstraints(1);
		panel.add(label = new Label(AppHelper.getString("e-mail") + ":"));
		panel.add(emailField);

		// пароль
		(passwordField = new TextField()).setConstraints(65536);
		panel.add(label = new Label(AppHelper.getString("password") + ":"));
		panel.add(passwordField);

		Button button;
		// SignInAction validates the fields before any login request.
		button = new Button("sign_in");
		button.setListener(new SignInAction(this));
		panel.add(button);

		(button = new Button("forgot_password")).setStyle("ButtonLink");
		button.setListener(new ForgotPasswordAction(this));
		panel.add(button);

		GridPanel gridPanel = new GridPanel(new BoxLayout(2));
		LocalizedLabel label1;
		(label1 = new LocalizedLabel("no_account_sign_up")).setStyle("LabelMultilineCenter");
		gridPanel.add(label1);
		button = new Button("sign_up");
		button.setListener(new SignUpAction(this));
		gridPanel.add(button);
		// The sign-in fields fill the center, and the sign-up offer sits at the bottom.
		setPart("Center", panel);
		setPart("South", gridPanel);

		// кнопка выхода из приложения
		setBackAction(new ExitAction(this));
		addCommand(AppHelper.backCommand);
	}
}
