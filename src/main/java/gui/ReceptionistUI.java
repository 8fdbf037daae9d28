/*
 * Edit form for a receptionist record, built on DataForm, which reaches it through the overridden
 * hooks for the DAO, titles, reset, filling, validation, insert and update. resetForm builds the
 * components with initComponents, and setDataForm then fills them, so it depends on initComponents
 * having run. An existing receptionist is shown with a masked, locked password that the
 * change-password checkbox unlocks; for a new one that checkbox is hidden. Insert and update both
 * go through saveReceptionist, which copies the fields into the DAO and then inserts or updates
 * it.
 */
package gui;

import TableView.DataForm;

import dao.CountryDAO;
import dao.ReceptionistDAO;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import main.Global;

public class ReceptionistUI extends DataForm  {
	
	//*****************
	//  F I E L D S
	//*****************
		
		private JCheckBox changePasswordCheckBox;
		
		private JLabel nameLabel;
		private JTextField nameField;
		private JLabel surnameLabel;
		private JTextField surnameField;
		private JLabel loginLabel;
		private JTextField loginField;
		private JLabel passwordLabel;
		private JTextField passwordField;
		private JLabel permissionLabel;
		private JComboBox permissionCombo;
		private JLabel noticeLabel;
		private JScrollPane noticeScrollPane;
		private JTextPane noticeArea;
	
		private JButton okButton;
		private JButton cancelButton;
	
		/**
		 * Null for a new record; setDataForm and saveReceptionist both branch on this to choose
		 * between adding and editing.
		 */
		private ReceptionistDAO receptionist;  //DAO pre data.
		

		public ReceptionistUI(JDialog parent, Object object) {
			super(parent, object);
		}
		
		/** Main. */
		public static void main(String[] args) {
			JFrame frame = new JFrame();
			CustomerUI customerScreen = new CustomerUI(frame);
			customerScreen.setVisible(true);
		}

		private void initComponents() {
			try {
				getContentPane().setLayout(null);
						
				//panel pre sekciu s datami
				JPanel pnlData = new JPanel();
				pnlData.setLayout(null);
				pnlData.setBounds(0, 0, 392, 210);
				pnlData.setBorder(BorderFactory.createTitledBorder("Recepčná"));
				getContentPane().add(pnlData);
				
				cancelButton = new JButton();
				pnlData.add(cancelButton);
				cancelButton.setText(Global.messages.getString("btn.cancel"));
			
				okButton = new JButton();
				pnlData.add(okButton);
				okButton.setText(Global.messages.getString("btn.ok"));
				// This form listens to both buttons; the action commands "ok" and "cancel" set
				// below are what identify them to a handler.
				okButton.addActionListener(this);
				cancelButton.addActionListener(this);
				
				okButton.setActionCommand("ok");
				okButton.setBounds(238, 217, 63, 21);
				cancelButton.setActionCommand("cancel");
				cancelButton.setBounds(308, 217, 70, 21);
				
				// Adding the buttons to the content pane takes them out of pnlData, since a Swing
				// component has one parent; they sit at y 217, below the 210-pixel-high data
				// panel.
				getContentPane().add(okButton);
				getContentPane().add(cancelButton);	
				
				noticeScrollPane = new JScrollPane();
				pnlData.add(noticeScrollPane);
				noticeScrollPane.setBounds(7, 133, 371, 63);
				
				passwordField = new JTextField();
				pnlData.add(passwordField);
				passwordField.setBounds(49, 77, 119, 21);
				
				nameLabel = new JLabel();
				pnlData.add(nameLabel);
				nameLabel.setText("Meno");
				nameLabel.setBounds(7, 21, 42, 21);
				
				changePasswordCheckBox = new JCheckBox();
				pnlData.add(changePasswordCheckBox);
				changePasswordCheckBox.setText(Global.messages.getString("receptionist.changePassword"));
				changePasswordCheckBox.setBounds(175, 77, 77, 21);
				changePasswordCheckBox.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						onChangePasswordToggled(e);
					}
				});
				
				nameField = new JTextField();
				pnlData.add(nameField);
				nameField.setBounds(49, 21, 63, 21);
				
				surnameLabel = new JLabel();
				pnlData.add(surnameLabel);
				surnameLabel.setText(Global.messages.getString("receptionist.surname"));
				surnameLabel.setBounds(175, 21, 63, 21);
				
				loginLabel = new JLabel();
				pnlData.add(loginLabel);
				loginLabel.setText(Global.messages.getString("receptionist.login"));
				loginLabel.setBounds(7, 49, 63, 21);
					
				noticeLabel = new JLabel();
				pnlData.add(noticeLabel);
				noticeLabel.setText(Global.messages.getString("receptionist.notice"));
				noticeLabel.setBounds(7, 105, 63, 21);
						
				passwordLabel = new JLabel();
				pnlData.add(passwordLabel);
				passwordLabel.setText(Global.messages.getString("receptionist.password"));
				passwordLabel.setBounds(7, 77, 63, 21);
				
				permissionLabel = new JLabel();
				pnlData.add(permissionLabel);
				permissionLabel.setText(Global.messages.getString("receptionist.permission"));
				permissionLabel.setBounds(175, 49, 63, 21);
				loginField = new JTextField();
				pnlData.add(loginField);
				loginField.setBounds(49, 49, 119, 21);
				surnameField = new JTextField();
				pnlData.add(surnameField);
				surnameField.setBounds(238, 21, 119, 21);
				permissionCombo = new JComboBox();
				noticeArea = new JTextPane();
				noticeScrollPane.setViewportView(noticeArea);
				noticeArea.setBounds(7, 154, 371, 63);
				pnlData.add(permissionCombo);
				permissionCombo.setBounds(238, 49, 119, 21);		
				setSize(400, 279);
			} catch (Exception e) {
			    e.printStackTrace();
			}
		}
					
			
		//*************************
		//      G E T T E R S  /  S E T T E R S
		//*************************
		
		@Override
		protected final void setDao(Object obj) {
			// The cast throws ClassCastException for anything other than a ReceptionistDAO; null
			// passes and marks a new record.
			receptionist = (ReceptionistDAO) obj;
		}
		
		@Override
		protected final Object getDao() {
			return receptionist;
		}
		
		@Override
		protected final String getAddTitle() {
			return Global.messages.getString("receptionist.add");
		}
		
		@Override
		protected final String getEditTitle() {
			return Global.messages.getString("receptionist.edit");
		}
		
		@Override
		protected final void resetForm() {
			// Each reset recreates and re-adds every component.
			initComponents();
		}
		
		//-------------------------
		
		@Override
		protected final void setDataForm() {
			try {
				// A SQLException from loading countries is printed and filling continues.
				CountryDAO.loadAll();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			// Index 0 is administrator and 1 is receptionist; the stored permission is this index
			// as a string, so "0" selects administrator, and a non-numeric value makes parseInt
			// throw NumberFormatException.
			permissionCombo.addItem(Global.messages.getString("receptionist.msgAdministrator"));
			permissionCombo.addItem(Global.messages.getString("receptionist.msgReceptionist"));
			if(receptionist != null) {
				System.out.println("receptionist.permission = " + receptionist.permission);
				int ix = Integer.parseInt(receptionist.permission);
				System.out.println("ix = "+ix);
				permissionCombo.setSelectedIndex(ix);
				
				nameField.setText(receptionist.name);
				surnameField.setText(receptionist.surname);
				loginField.setText(receptionist.login);
				passwordField.setText(receptionist.pass);
				noticeArea.setText(receptionist.notice);
	
				passwordField.setEditable(false);  //Heslo je editovatelné vtedy ak je tlačidlo zmeniť heslo v stave true.
				// The stored password is replaced by a placeholder; unless the checkbox is ticked
				// and the field edited, saving writes "..." into pass with passChanged false.
				passwordField.setText("...");
			
			} else {
				// New records default to receptionist, and the hidden checkbox stays unticked, so
				// passChanged is saved as false.
				permissionCombo.setSelectedIndex(1);
				changePasswordCheckBox.setVisible(false);
			}		
		}
		
	
		@Override
		protected final boolean validateForm() {
			boolean ok =   false;
			// Surname, login and password must be non-blank after trimming, while name and notice
			// may be empty; when editing, the placeholder "..." satisfies the password check.
			if(surnameField.getText().trim().equals("") || loginField.getText().trim().equals("") || passwordField.getText().trim().equals("")) {
				JOptionPane.showMessageDialog(this,
					Global.messages.getString("receptionist.msgError01"),
					Global.messages.getString("receptionist.msgMainError01"), JOptionPane.WARNING_MESSAGE);
				return false;
			} else {
				ok = true;
			}
			return ok;
		}
		
		//-------------------------
		
		@Override
		protected final void performInsert() throws SQLException {
			saveReceptionist();
		}		
		@Override
		protected final void performUpdate() throws SQLException {
			saveReceptionist();
		}		
		
		protected final void saveReceptionist() throws SQLException {
			// On edit, temp is the same object as receptionist, so its fields are changed in place
			// before update runs.
			ReceptionistDAO temp = null;
			if(receptionist == null) {
				temp = new ReceptionistDAO();
			} else {
				temp = receptionist;
			}
			temp.name = nameField.getText();
			temp.surname = surnameField.getText();
			temp.login = loginField.getText();
			temp.pass = passwordField.getText();
			temp.notice = noticeArea.getText();
			// Stores the combo index as text, the same form setDataForm parses back.
			String sPermission = String.valueOf(permissionCombo.getSelectedIndex());
			temp.permission = sPermission;
			temp.passChanged = changePasswordCheckBox.isSelected(); //logická hodnota povoloné zmeniť heslo.
			try {
				if(receptionist == null) {
					temp.insert();
				} else {
					temp.update();
				}
			} catch (SQLException e) {
				// The exception is printed and rethrown, so the caller still sees the failure.
				e.printStackTrace();
				throw e;
			}
		}
		
		private void onChangePasswordToggled(ActionEvent evt) {
			System.out.println("chbChangePassword.actionPerformed, event="+evt);
			// Ticking unlocks and focuses the password field; unticking locks it again but keeps
			// any text already typed.
			if(changePasswordCheckBox.isSelected() == true) {
				passwordField.setEditable(true);
				passwordField.requestFocus();
			} else {
				passwordField.setEditable(false);
			}
		}
		
}
