/*
 * Add and edit form for a room block record with one required name field, built on DataForm.
 * setDao takes the RoomDAO being edited, and setDataForm copies its name into the field.
 * validateForm rejects blank names. performInsert creates a record through RoomDAO.insert with
 * fixed extra arguments, and performUpdate writes the name back to the held RoomDAO. SQL errors in
 * both are printed and then rethrown. resetForm rebuilds every component from scratch.
 */
package gui.country;

import TableView.DataForm;

import dao.RoomDAO;
import dao.RoomTypeDAO;

import gui.MaxLengthField;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import main.Global;

/**Dialog pre editovanie blokov izieb
 * @see dao.RoomDAO
 */
public class CountryUI extends DataForm{
	private JLabel messageLabel;
	private JButton okButton;
	private JButton cancelButton;
	private MaxLengthField nameField;

	RoomDAO block;
	/**
	 * Fixed key passed as the last argument of RoomDAO.insert.
	 */
	String blockKey = "0";
	private List roomTypes = new ArrayList();

	public static void main(String[] args) {
		JFrame parent = new JFrame();
		CountryUI rb = new CountryUI(parent);
		rb.setVisible(true);
	}
	
	public CountryUI(JFrame jf) {
		super(jf);
		initComponents();
	}
	
	@Override
	protected final void setDao(Object data) { block = (RoomDAO) data; }
	
	@Override
	protected final Object getDao() { return block; }
	
	@Override
	protected final String getAddTitle() { return "Pridaj blok"; }
	
	@Override
	protected final String getEditTitle() { return "Edituj blok"; }
	
	private void initComponents() {
		try {
			getContentPane().setLayout(null);

			cancelButton = new JButton();
			getContentPane().add(cancelButton);
			cancelButton.setText(Global.messages.getString("btn.cancel"));
			cancelButton.setBounds(112, 63, 70, 21);
			cancelButton.addActionListener(this);
			
			okButton = new JButton();
			getContentPane().add(okButton);
			okButton.setText(Global.messages.getString("btn.ok"));
			okButton.setBounds(35, 63, 63, 21);
			okButton.addActionListener(this);
			// Commands "ok" and "cancel" tell the two buttons apart in the listener this form
			// provides.
			okButton.setActionCommand("ok");
			cancelButton.setActionCommand("cancel");

			nameField = new MaxLengthField(100);
			getContentPane().add(nameField);
			nameField.setBounds(63, 7, 126, 21);
			
			messageLabel = new JLabel();
			getContentPane().add(messageLabel);
			messageLabel.setText(Global.messages.getString("room.name"));
			messageLabel.setPreferredSize(new java.awt.Dimension(63, 21));
			messageLabel.setBounds(7, 7, 63, 21);
			setSize(211, 125);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void resetForm() {
		// Removing and recreating the components gives a new, empty nameField, and the new buttons
		// get their listeners again.
		getContentPane().removeAll();
		initComponents();
	}

	@Override
	protected final void setDataForm() {
		System.out.println("RoomBlockUI::setDataForm");
		System.out.println(block);
		
		// In add mode there is no block, so the field keeps its empty text.
		if(block == null)
			return;

		nameField.setText(block.name);
		
		for(Iterator it = roomTypes.iterator(); it.hasNext(); ) {
			RoomTypeDAO roomType = (RoomTypeDAO) it.next();

		
			if(roomType.idRoomType == block.idRoomType) {
				break;
			}
		}
	}
	
	@Override
	protected final boolean validateForm() {
		// Trimmed, so a name made only of spaces counts as empty.
		if(nameField.getText().trim().equals("")) {
			JOptionPane.showMessageDialog(this, Global.messages.getString("roomBlockUI.msgError01"), Global.messages.getString("roomBlockUI.msgMainError01"), JOptionPane.WARNING_MESSAGE);
			return false;
		}
		
		return true;
	}
	
	@Override
	protected final void performInsert() throws SQLException {
		try {
			RoomDAO.insert(nameField.getText(), "0", "1", blockKey);
		} catch(SQLException e) {
			e.printStackTrace();
			// Rethrown so the caller can react; the stack trace goes only to the console.
			throw e;
		}
	}
	
	@Override
	protected final void performUpdate() throws SQLException {
		System.out.println("performUpdate()");
		// Only the name comes from the form; the room type is set to the fixed value "0" on every
		// update.
		block.name = nameField.getText();
		block.idRoomType = "0";
		
		try {
			block.update();
		} catch(SQLException e) {
			e.printStackTrace();
			throw e;
		}
	}

}
