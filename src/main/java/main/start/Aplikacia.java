/*
 * Starts the program. It sets the default locale, then shows a modal login on the Swing event
 * thread and opens the main window once a receptionist is logged in. Cancelling or closing the
 * login ends the program, so the only way past it is a successful login. The main window combines
 * the plan panel, the control panel and menus that open table dialogs. After each table dialog
 * returns, the global data and the plan are reloaded. logout disposes the main frame and schedules
 * the login again. The dialog, fields and frame are kept in static fields shared by these methods.
 */
package main.start;

import TableView.TableDialog;
import TableView.Tabular;

import dao.CustomerDAO;
import dao.ReceptionistDAO;
import dao.ReservationDAO;
import dao.RoomDAO;
import dao.RoomTypeDAO;

import gui.HelpDialog;
import gui.OvladaniePanel;
import gui.hint.Hint;
import gui.init.PlachtaPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import main.Global;

/** Spustenie programu: prihlasenie recepcnej a hlavne okno s plachtou
 */
public final class Aplikacia {
	static JFrame mainFrame;
	static JDialog loginDialog;
	static JTextField loginField;
	static JPasswordField passwordField;
	static JButton okButton;

	public static void main(String[] args) {
		// The locale is set before any component is built, so all formatting uses Global.locale.
		Locale.setDefault(Global.locale);
		SwingUtilities.invokeLater(Aplikacia::showLogin);
	}

	/** Zobrazi prihlasenie; po uspesnom prihlaseni otvori hlavne okno */
	static void showLogin() {
		createLoginDialog();
		// The modal dialog blocks here until login disposes it. The main window opens only if a
		// receptionist is set afterwards.
		loginDialog.setVisible(true);
		if (Global.currentReceptionist != null)
			openMainWindow();
	}

	static void createLoginDialog() {
		loginDialog = new JDialog((JFrame) null, Global.messages.getString("login.title"), true);
		loginDialog.getContentPane().setLayout(null);
		JLabel loginLabel = new JLabel(Global.messages.getString("login.login"));
		loginLabel.setBounds(14, 14, 63, 21);
		loginField = new JTextField();
		loginField.setBounds(84, 14, 140, 21);
		JLabel passwordLabel = new JLabel(Global.messages.getString("login.password"));
		passwordLabel.setBounds(14, 42, 63, 21);
		passwordField = new JPasswordField();
		passwordField.setBounds(84, 42, 140, 21);
		okButton = new JButton(Global.messages.getString("btn.ok"));
		okButton.setBounds(56, 77, 70, 21);
		okButton.addActionListener(e -> login());
		JButton cancelButton = new JButton(Global.messages.getString("btn.cancel"));
		cancelButton.setBounds(133, 77, 84, 21);
		cancelButton.addActionListener(e -> System.exit(0));
		// Closing the window exits the program instead of continuing without a login.
		loginDialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		loginDialog.add(loginLabel);
		loginDialog.add(loginField);
		loginDialog.add(passwordLabel);
		loginDialog.add(passwordField);
		loginDialog.add(okButton);
		loginDialog.add(cancelButton);
		// Pressing Enter triggers OK.
		loginDialog.getRootPane().setDefaultButton(okButton);
		loginDialog.setSize(250, 145);
		loginDialog.setLocationRelativeTo(null);
	}

	/** Overi login a heslo; zle prihlasenie oznami a dialog ostava */
	private static void login() {
		try {
			if (ReceptionistDAO.login(loginField.getText(), new String(passwordField.getPassword()))) {
				// Global data is loaded before the dialog closes, so the main window has rooms and
				// plan data when it opens.
				Global.loadData();
				loginDialog.dispose();
			} else {
				JOptionPane.showMessageDialog(loginDialog, Global.messages.getString("login.msgError"),
						Global.messages.getString("login.title"), JOptionPane.WARNING_MESSAGE);
			}
		} catch (SQLException e) {
			// The error is shown, and the dialog stays open for another attempt.
			e.printStackTrace();
			JOptionPane.showMessageDialog(loginDialog, e.getMessage(), Global.messages.getString("login.title"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/** Hlavne okno: plachta v strede, ovladaci panel vpravo, menu */
	static void openMainWindow() {
		mainFrame = new JFrame(Global.messages.getString("app.title") + " - "
				+ Global.currentReceptionist.name + " " + Global.currentReceptionist.surname);
		// Closing the main window ends the program.
		mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		mainFrame.setJMenuBar(createMenu());
		mainFrame.add(new PlachtaPanel(mainFrame), BorderLayout.CENTER);
		mainFrame.add(new OvladaniePanel(), BorderLayout.EAST);
		// The plan is loaded only after the panel has been added to the frame.
		PlachtaPanel.loadPlan(Global.planData);
		mainFrame.setSize(1100, 720);
		mainFrame.setLocationRelativeTo(null);
		mainFrame.setVisible(true);
	}

	private static JMenuBar createMenu() {
		JMenuBar bar = new JMenuBar();
		JMenu program = new JMenu(Global.messages.getString("menu.program"));
		addItem(program, "menu.exit", e -> System.exit(0));
		JMenu administration = new JMenu(Global.messages.getString("menu.administration"));
		addItem(administration, "menu.customers", e -> showTable("menu.customers", new CustomerDAO()));
		addItem(administration, "menu.reservations", e -> showTable("menu.reservations", new ReservationDAO()));
		addItem(administration, "menu.roomTypes", e -> showTable("menu.roomTypes", new RoomTypeDAO()));
		addItem(administration, "menu.rooms", e -> showTable("menu.rooms", new RoomDAO()));
		// The receptionists table is offered only to admins. The menu is built per main window, so
		// a new login rebuilds it.
		if (Global.currentReceptionist.isAdmin())
			addItem(administration, "menu.receptionists", e -> showTable("menu.receptionists", new ReceptionistDAO()));
		JMenu help = new JMenu(Global.messages.getString("menu.help"));
		addItem(help, "menu.registration", e -> show(new HelpDialog(mainFrame)));
		addItem(help, "menu.hints", e -> show(new Hint(mainFrame)));
		bar.add(program);
		bar.add(administration);
		bar.add(help);
		return bar;
	}

	private static void addItem(JMenu menu, String key, ActionListener action) {
		JMenuItem item = new JMenuItem(Global.messages.getString(key));
		item.addActionListener(action);
		menu.add(item);
	}

	private static void show(JDialog dialog) {
		dialog.setLocationRelativeTo(mainFrame);
		dialog.setVisible(true);
	}

	/** Tabulka nad DAO; po jej zatvoreni sa znova nacitaju izby, typy izieb a plachta */
	static void showTable(String titleKey, Tabular dao) {
		// The reload runs only once show returns, so edits made in the table reach the plan
		// afterwards.
		show(new TableDialog(mainFrame, Global.messages.getString(titleKey), dao));
		try {
			// If the load fails, the trace is printed and the plan is still redrawn from the
			// current Global.planData.
			Global.loadData();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		PlachtaPanel.clearPlan();
		PlachtaPanel.loadPlan(Global.planData);
	}

	/** Odhlasi recepcnu, zatvori hlavne okno a znova zobrazi prihlasenie */
	public static void logout() {
		ReceptionistDAO.logout();
		mainFrame.dispose();
		// invokeLater lets the current event finish before the blocking login dialog appears
		// again.
		SwingUtilities.invokeLater(Aplikacia::showLogin);
	}
}
