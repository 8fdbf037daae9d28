/*
 * Small dialog where the user types a serial number. Both buttons report to this form as its
 * ActionListener, with the commands "ok" and "cancel". Insert and update both store the number
 * through BuyerDAO and then show a message chosen by Global.registration.isValid(). The dialog has
 * no data object and accepts any input, so the other DataForm hooks are empty or return fixed
 * values. All components use absolute bounds in a null layout.
 */
package gui;

import TableView.DataForm;

import dao.BuyerDAO;

import gui.init.PlachtaPanel;

import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import main.Global;

/**
 * Dialog pre zadanie serioveho cisla
 */
public final class HelpDialog  extends DataForm {

	private JTextField snField;
	private JButton okButton;
	private JButton cancelButton;
	private JLabel snLabel;

	public HelpDialog(JFrame parent) {
		super(parent);
		initComponents();
	}
	
	@Override
	protected final void setDao(Object dao) {
	}
	
	@Override
	protected final Object getDao() {
		// No DAO backs this dialog; a constant string is returned as its data object.
		return "help";
	}
	
	@Override
	protected final String getAddTitle() {
		// Both add and edit titles are null, so no title text is supplied in either mode.
		return null;
	}
	
	@Override
	protected final String getEditTitle() {
		return null;
	}
	

	@Override
	protected final void resetForm() {
	}

	@Override
	protected final void setDataForm() {
	}
	
	@Override
	protected final boolean validateForm() {
		// Any text is accepted, including an empty field.
		return true;
	}
	
	@Override
	protected final void performInsert() {
		BuyerDAO buyer;
		// Text is passed on as typed, without trimming.
		String sn = snField.getText();
		
		buyer = new BuyerDAO();
		buyer.serialNumber = sn;
		
		try {
			// The number is saved before Global.registration is checked, so the message depends on
			// the state after the update.
			buyer.updateSerialNumber();

			if (Global.registration.isValid())
				JOptionPane.showMessageDialog(PlachtaPanel.dialogParent, Global.messages.getString("helpUI.msgAtt01"), Global.messages.getString("helpUI.msgMainAtt01"), JOptionPane.WARNING_MESSAGE);
			else {
				JOptionPane.showMessageDialog(PlachtaPanel.dialogParent, Global.messages.getString("helpUI.msgError01"), "Chyba", JOptionPane.WARNING_MESSAGE);
			}
			
		} catch(SQLException e) {
			// SQL errors are only printed; no message box is shown and the exception does not
			// reach the caller.
			e.printStackTrace();
		}
	}
	
	@Override
	protected final void performUpdate() {
		// Edit mode does exactly what add mode does.
		performInsert();
	}

	private void initComponents() {
		try {
			// With a null layout, each component below is visible only through its explicit
			// setBounds.
			getContentPane().setLayout(null);

			JPanel paragon = new JPanel();
			paragon.setLayout(null);
			paragon.setBorder(BorderFactory.createTitledBorder(Global.messages.getString("helpUI.title.sn")));
			this.getContentPane().add(paragon);
			paragon.setBounds(0, 0, 203, 56);

			this.setSize(new java.awt.Dimension(210, 119));
			
			snField = new JTextField();
			paragon.add(snField);
			snField.setBounds(56, 21, 119, 21);
			
			snLabel = new JLabel();
			paragon.add(snLabel);
			snLabel.setText(Global.messages.getString("helpUI.sn"));
			snLabel.setBounds(21, 21, 28, 21);
			
			okButton = new JButton();
			getContentPane().add(okButton);
			okButton.setText(Global.messages.getString("btn.ok"));
			okButton.addActionListener(this);
			
			cancelButton = new JButton();
			getContentPane().add(cancelButton);
			cancelButton.setText(Global.messages.getString("btn.cancel"));
			cancelButton.addActionListener(this);
			// Action commands let the shared listener tell the two buttons apart.
			okButton.setActionCommand("ok");
			okButton.setBounds(42, 63, 49, 21);
			cancelButton.setActionCommand("cancel");
			cancelButton.setBounds(98, 63, 70, 21);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
