package TableView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;

/** Spolocny zaklad formularov: tlacidla posielaju prikazy "ok" a "cancel"
 */
public abstract class DataForm extends JDialog implements ActionListener {

	/** Samostatny formular - podtrieda si sama vola initComponents() */
	public DataForm(JFrame parent) {
		super(parent);
	}

	/** Modalny formular pre pridanie (dao == null) alebo editovanie riadku tabulky */
	public DataForm(JDialog parent, Object dao) {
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
	protected abstract void performInsert();
	protected abstract void performUpdate();

	public void actionPerformed(ActionEvent e) {
		if ("ok".equals(e.getActionCommand())) {
			if (!validateForm())
				return;
			if (getDao() == null)
				performInsert();
			else
				performUpdate();
			dispose();
		} else if ("cancel".equals(e.getActionCommand())) {
			dispose();
		}
	}
}
