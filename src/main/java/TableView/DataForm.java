package TableView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import main.Global;

/** Spolocny zaklad formularov: tlacidla posielaju prikazy "ok" a "cancel";
 * ak sa ulozenie nepodari, formular chybu oznami a ostane otvoreny
 */
public abstract class DataForm extends JDialog implements ActionListener {

	/** Samostatny formular - podtrieda si sama vola initComponents() */
	public DataForm(JFrame parent) {
		super(parent);
	}

	/** Modalny formular pre pridanie (dao == null) alebo editovanie riadku tabulky */
	public DataForm(JDialog parent, Object dao) {
		// The DAO must be set before resetForm and setDataForm, because setDataForm reads it to
		// fill the fields; resetForm has to build the components before setDataForm can fill them.
		super(parent, true);
		setDao(dao);
		resetForm();
		setDataForm();
		setTitle(dao == null ? getAddTitle() : getEditTitle());
		setLocationRelativeTo(parent);
	}

	protected abstract void setDao(Object dao);
	protected abstract Object getDao();
	protected abstract String getAddTitle();
	protected abstract String getEditTitle();
	protected abstract void resetForm();
	protected abstract void setDataForm();
	protected abstract boolean validateForm();
	protected abstract void performInsert() throws SQLException;
	protected abstract void performUpdate() throws SQLException;

	public void actionPerformed(ActionEvent e) {
		if ("ok".equals(e.getActionCommand())) {
			// A failed validation keeps the dialog open and touches no data.
			if (!validateForm())
				return;
			try {
				// A null DAO means the form adds a new row; otherwise it edits the given one.
				if (getDao() == null)
					performInsert();
				else
					performUpdate();
			} catch (SQLException ex) {
				JOptionPane.showMessageDialog(this, ex.getMessage(), Global.messages.getString("db.msgError"), JOptionPane.ERROR_MESSAGE);
				// On a database error the form stays open with the entered values, so the user can
				// correct them and retry.
				return;
			}
			dispose();
		} else if ("cancel".equals(e.getActionCommand())) {
			dispose();
		}
	}
}
