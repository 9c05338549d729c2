/*
 * Task whose runWork calls Navigator.signOut, which clears stored data and ends the midlet.
 */
package app.ui;

final class SignOutTask extends WaitScreen {
	SignOutTask(final SignOutMenuCommand unused) {
	}

	public final void runWork() {
		Navigator.signOut();
	}
}
