package main;

import dao.ReceptionistDAO;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Spolocna priprava testov: prihlasenie administratora a zatvaranie hlaseni (JOptionPane) */
public final class TestSupport {
	/** texty hlaseni, ktore sa zobrazili a boli zatvorene (potvrdene) */
	public static final List<String> shownMessages = Collections.synchronizedList(new ArrayList<>());

	/**
	 * Weak sets let closed dialogs be garbage collected.
	 */
	private static final Set<JOptionPane> answered = Collections.newSetFromMap(new WeakHashMap<>());
	private static final Set<JOptionPane> seen = Collections.newSetFromMap(new WeakHashMap<>());

	static {
		Thread closer = new Thread(() -> {
			while (true) {
				for (Window w : Window.getWindows()) {
					JOptionPane pane = w instanceof JDialog && w.isShowing() ? findPane(((JDialog) w).getContentPane()) : null;
					// az v druhom kole: udalost zobrazenia, ktora hodnotu dialogu nuluje, je uz vo fronte
					if (pane != null && pane.getValue() == JOptionPane.UNINITIALIZED_VALUE && !seen.add(pane) && answered.add(pane)) {
						shownMessages.add(String.valueOf(pane.getMessage()));
						// The value is set on the event thread; setting a value closes the pane's
						// dialog.
						SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.YES_OPTION));
					}
				}
				try { Thread.sleep(50); } catch (InterruptedException e) { return; }
			}
		});
		// As a daemon, the endless loop does not keep the JVM alive after the tests.
		closer.setDaemon(true);
		closer.start();
	}

	/**
	 * Depth-first search; returns the first pane found, or null.
	 */
	private static JOptionPane findPane(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JOptionPane)
				return (JOptionPane) child;
			if (child instanceof Container) {
				JOptionPane p = findPane((Container) child);
				if (p != null)
					return p;
			}
		}
		return null;
	}

	/** sukromne pole formulara (napr. textove pole), aby ho test mohol vyplnit */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object form, String name) throws Exception {
		// Only fields declared by the form's own class are found, not inherited ones.
		java.lang.reflect.Field f = form.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(form);
	}

	/** prva hodnota prveho riadku dotazu (hodnoty params za ?), alebo null */
	public static String value(String sql, Object... params) throws Exception {
		java.sql.ResultSet rs = db.Database.executeQuery(sql, params);
		return rs.next() ? rs.getString(1) : null;
	}

	/** prihlasi administratora a nacita ciselniky ako po prihlaseni v programe */
	public static void login() throws Exception {
		// Fails fast if the admin account cannot log in, before any cached lists are loaded.
		if (!ReceptionistDAO.login("admin", "admin"))
			throw new IllegalStateException("admin sa nedokazal prihlasit");
		Global.loadData();
	}
}
