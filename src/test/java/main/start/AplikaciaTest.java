/*
 * Drives one full session: a wrong password must keep the dialog open and record the error that
 * TestSupport's background thread dismisses, a correct one loads lookup data and closes it, then
 * the main window is built, logged out and reopened by a second login.
 */
package main.start;

import static org.junit.jupiter.api.Assertions.*;

import gui.OvladaniePanel;
import gui.init.PlachtaPanel;

import java.awt.Component;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import main.Global;
import main.TestSupport;

import org.junit.jupiter.api.Test;

class AplikaciaTest {

	/**
	 * Runs on the event thread and waits, so the click handler, including any message dialog it
	 * opens, has finished before the caller asserts.
	 */
	private static void typeLogin(String login, String password) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			Aplikacia.loginField.setText(login);
			Aplikacia.passwordField.setText(password);
			Aplikacia.okButton.doClick();
		});
	}

	@Test
	void loginOpensMainWindowAndLogoutShowsLoginAgain() throws Exception {
		Global.currentReceptionist = null;
		// Touching TestSupport loads it and starts its dialog-closing thread before any message
		// appears; clearing makes index 0 the wrong-password message.
		TestSupport.shownMessages.clear();
		Aplikacia.createLoginDialog();
		typeLogin("admin", "zle");
		assertNull(Global.currentReceptionist);
		assertEquals(Global.messages.getString("login.msgError"), TestSupport.shownMessages.get(0));
		assertTrue(Aplikacia.loginDialog.isDisplayable(), "dialog ostava");

		typeLogin("admin", "admin");
		assertEquals("admin", Global.currentReceptionist.login);
		assertFalse(Aplikacia.loginDialog.isDisplayable());
		assertNotNull(Global.roomStates.get("2"));
		assertFalse(Global.pensions.isEmpty());

		SwingUtilities.invokeAndWait(Aplikacia::openMainWindow);
		Component[] parts = Aplikacia.mainFrame.getContentPane().getComponents();
		assertTrue(Arrays.stream(parts).anyMatch(c -> c instanceof PlachtaPanel));
		assertTrue(Arrays.stream(parts).anyMatch(c -> c instanceof OvladaniePanel));
		assertEquals(5, Aplikacia.mainFrame.getJMenuBar().getMenu(1).getItemCount(), "administrator vidi aj recepcne");

		SwingUtilities.invokeAndWait(Aplikacia::logout);
		assertNull(Global.currentReceptionist);
		assertFalse(Aplikacia.mainFrame.isDisplayable());
		// Polls at most 100 times 50 ms, about 5 seconds, since the dialog may not be showing yet
		// when logout returns.
		for (int i = 0; i < 100 && !Aplikacia.loginDialog.isShowing(); i++)
			Thread.sleep(50);
		assertTrue(Aplikacia.loginDialog.isShowing(), "prihlasenie sa zobrazi znova");
		typeLogin("admin", "admin");
		for (int i = 0; i < 100 && !Aplikacia.mainFrame.isShowing(); i++)
			Thread.sleep(50);
		assertTrue(Aplikacia.mainFrame.isShowing());
		SwingUtilities.invokeAndWait(Aplikacia.mainFrame::dispose);
	}
}
