/*
 * Shows the rows of any Tabular DAO in a modal table and lets the user add, edit or delete them.
 * Each model row holds the DAO's column values plus one extra, hidden column with the row's own
 * DAO object. Add and edit ask the table's DAO for an edit dialog. Delete gathers the ids of rows
 * whose column 0 checkbox is ticked and passes them to deleteAll. After each of these actions the
 * table reloads from the DAO.
 */
package TableView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import main.Global;

/** Tabulka riadkov lubovolneho DAO (Tabular): stlpec 0 checkbox, posledny (skryty) DAO riadku
 */
public class TableDialog extends JDialog implements ActionListener {

	private Tabular dao;
	public DefaultTableModel model;
	public JTable table;
	public JButton addButton, editButton, deleteButton, closeButton;

	public TableDialog(JFrame parent, String title, Tabular dao) {
		super(parent, title, true);
		this.dao = dao;
		getContentPane().setLayout(null);

		// stlpce DAO + jeden pre DAO riadku
		String[] names = dao.getColumnNames();
		// One more column than the DAO names; its header stays null and it carries the row's DAO
		// object.
		Object[] columns = new Object[names.length + 1];
		System.arraycopy(names, 0, columns, 0, names.length);
		model = new DefaultTableModel(columns, 0) {
			// Reporting Boolean for column 0 makes JTable draw that column as a checkbox.
			public Class getColumnClass(int column) {
				return column == 0 ? Boolean.class : Object.class;
			}
			public boolean isCellEditable(int row, int column) {
				return column == 0;
			}
		};
		table = new JTable(model);
		// The DAO column is removed only from the view; the model keeps it, so rowDao can still
		// read it.
		table.removeColumn(table.getColumnModel().getColumn(names.length));
		table.getColumnModel().getColumn(0).setMaxWidth(30);
		JScrollPane scrollPane = new JScrollPane(table);
		getContentPane().add(scrollPane);
		scrollPane.setBounds(7, 7, 763, 400);

		addButton = button("tableDialog.add", "add", 7);
		editButton = button("tableDialog.edit", "edit", 112);
		deleteButton = button("tableDialog.delete", "delete", 217);
		closeButton = button("tableDialog.close", "close", 672);
		setSize(792, 480);
		loadData();
	}

	private JButton button(String key, String command, int x) {
		JButton button = new JButton(Global.messages.getString(key));
		getContentPane().add(button);
		button.setBounds(x, 414, 98, 21);
		button.setActionCommand(command);
		button.addActionListener(this);
		return button;
	}

	/** znova nacita riadky z DAO */
	public final void loadData() {
		// The model is emptied first so a reload never leaves duplicate rows; a null result just
		// leaves the table empty.
		model.setRowCount(0);
		Object[][] data = dao.getTableData();
		for (int i = 0; data != null && i < data.length; i++)
			model.addRow(data[i]);
	}

	private Object rowDao(int row) {
		// Model indexes are used here, so the hidden last column is reachable even though the view
		// no longer shows it.
		return model.getValueAt(row, model.getColumnCount() - 1);
	}

	private void openDialog(Object rowDao) {
		JDialog dialog = dao.createEditDialog(this, rowDao);
		// The DAO may return null, in which case nothing opens; a modal dialog blocks here, so the
		// reload after it sees the saved row.
		if (dialog != null)
			dialog.setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		if ("add".equals(command)) {
			openDialog(null);
		} else if ("edit".equals(command)) {
			if (table.getSelectedRow() < 0)
				return;
			openDialog(rowDao(table.getSelectedRow()));
		} else if ("delete".equals(command)) {
			// Each ticked row's DAO must be a Tabular, because its id comes from getId.
			List ids = new ArrayList();
			for (int i = 0; i < model.getRowCount(); i++)
				if (Boolean.TRUE.equals(model.getValueAt(i, 0)))
					ids.add(Integer.valueOf(((Tabular) rowDao(i)).getId()));
			if (ids.isEmpty())
				return;
			try {
				// If the delete fails the error is shown, but the table still reloads below.
				dao.deleteAll(ids);
			} catch (SQLException ex) {
				ex.printStackTrace();
				JOptionPane.showMessageDialog(this, ex.getMessage(), Global.messages.getString("db.msgError"), JOptionPane.ERROR_MESSAGE);
			}
		} else {
			// Any command other than add, edit or delete closes the dialog without reloading.
			dispose();
			return;
		}
		loadData();
	}
}
