package TableView;

import java.sql.SQLException;
import java.util.List;

import javax.swing.JDialog;

/** DAO, ktore sa da zobrazit v tabulkovom dialogu
 */
public interface Tabular {
	String[] getColumnNames();
	/** riadky tabulky: stlpec 0 je checkbox, posledny (skryty) je DAO riadku */
	Object[][] getTableData();
	/** dialog pre pridanie (dao == null) alebo editovanie riadku, alebo null */
	JDialog createEditDialog(JDialog parent, Object dao);
	void setValues(Object dao);
	int getId();
	void deleteAll(List ids) throws SQLException;
}
