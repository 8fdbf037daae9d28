package gui;

import TableView.DataForm;

import javax.swing.JDialog;
import javax.swing.JFrame;

/** SKELETON */
public class CustomerUI extends DataForm {
	public CustomerUI(JDialog parent, Object dao) { super(parent, dao); }
	public CustomerUI(JFrame parent) { super(parent); }
	protected final void setDao(Object dao) { }
	protected final Object getDao() { return null; }
	protected final String getAddTitle() { return null; }
	protected final String getEditTitle() { return null; }
	protected final void resetForm() { }
	protected final void setDataForm() { }
	protected final boolean validateForm() { return true; }
	protected final void performInsert() { }
	protected final void performUpdate() { }
}
