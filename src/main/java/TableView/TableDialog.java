package TableView;

import javax.swing.JDialog;
import javax.swing.JFrame;

/** SKELETON */
public class TableDialog extends JDialog {
	public TableDialog(JFrame parent, String title, Tabular dao) { super(parent, title, true); }
}
