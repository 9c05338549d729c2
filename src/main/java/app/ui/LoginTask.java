/*
 * Signs in off the UI thread: runWork builds a profile from the entered e-mail and password, logs
 * in, saves the login and loads the profile. onFallback then opens the main menu or shows a
 * failure message.
 */
package app.ui;

/**
 * Вход в учетную запись
 */
final class LoginTask extends BackgroundTask
{
	private final String email; // e-mail
	private final String password; // пароль
	private boolean loggedIn; // признак успешного входа
	private Profile account;

	LoginTask(SignInScreen screen, String email, String password)
	{
		this.email = email;
		this.password = password;
	}

	public final void runWork()
	{
		account = new Profile(email, password);
		account.status = 1;

		// An exception thrown before login succeeds leaves loggedIn false, so it is reported as a
		// failed login.
		try
		{
			ApiClient session = Navigator.getSession();
			loggedIn = session.loginWithProfile(account);
			if(loggedIn) // если успешно
			{
				RecordStorage.saveLogin(account); // сохранение данных входа
				session.loadUserProfile(account);
			}
		}
		catch(Exception exception)
		{
		}
	}

	public final void onFallback()
	{
		super.onFallback();
		if(loggedIn)
		{
			Navigator.setProfile(account);
			Navigator.showMainMenu();
		}
		else Navigator.showMessage("login_failed_message", 5, 0L);
	}
}
