/*
 * Builds a form for adding or editing a customer, laid out with absolute positions: personal
 * fields on the left, identity and company fields on the right, and a country combo filled from
 * CountryDAO. Opened from a parent dialog, the DataForm constructor drives it through setDao,
 * resetForm, which builds the components, and setDataForm, which copies the DAO into the fields.
 * Opened from a frame, it builds itself and always inserts. On OK, validateForm checks the name,
 * surname and country, and saveCustomer writes every field back into the DAO before inserting or
 * updating it.
 */
package gui;

import TableView.DataForm;

import dao.CountryDAO;
import dao.CustomerDAO;

import java.sql.SQLException;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import main.Global;

/** Dialog pre pridanie / editovanie zakaznika
 */
public class CustomerUI extends DataForm {

	JTextField nameField, surnameField, phoneField, emailField, addressField, zipField, cityField, noticeField;
	JTextField personalCardField, passportField, rcField, birthDateField, companyField, icoField, dicField, icdphField;
	JComboBox countryCombo;
	JButton okButton, cancelButton;
	/**
	 * Assigned from setDao while the superclass constructor is still running; it has no
	 * initializer, so that value survives, and adding one would reset it to null.
	 */
	private CustomerDAO customer;

	public CustomerUI(JDialog parent, Object dao) {
		super(parent, dao);
	}

	/** Samostatny formular (pridanie) */
	public CustomerUI(JFrame parent) {
		// The superclass constructor here does no setup, so the components and title are made
		// here; customer stays null, so OK always inserts.
		super(parent);
		initComponents();
		setTitle(getAddTitle());
	}

	private void initComponents() {
		// A null layout means every component relies on the setBounds values below.
		getContentPane().setLayout(null);
		JPanel panel = new JPanel();
		panel.setLayout(null);
		panel.setBounds(0, 0, 532, 280);
		panel.setBorder(BorderFactory.createTitledBorder(Global.messages.getString("customer.title")));
		getContentPane().add(panel);

		nameField = field(panel, "customer.name", 7, 21);
		surnameField = field(panel, "customer.surname", 7, 49);
		phoneField = field(panel, "customer.phone", 7, 77);
		emailField = field(panel, "customer.email", 7, 105);
		addressField = field(panel, "customer.address", 7, 133);
		zipField = field(panel, "customer.zip", 7, 161);
		cityField = field(panel, "customer.city", 7, 189);
		noticeField = field(panel, "customer.notice", 7, 245);
		JLabel countryLabel = new JLabel(Global.messages.getString("customer.country"));
		panel.add(countryLabel);
		countryLabel.setBounds(7, 217, 105, 21);
		countryCombo = new JComboBox();
		panel.add(countryCombo);
		countryCombo.setBounds(112, 217, 140, 21);
		// If loading fails the combo stays empty, and validateForm then refuses to save because no
		// country is selected.
		try {
			for (Iterator it = CountryDAO.loadAll().iterator(); it.hasNext();)
				countryCombo.addItem(it.next());
		} catch (SQLException e) {
			e.printStackTrace();
		}

		rcField = field(panel, "customer.rc", 266, 21);
		birthDateField = field(panel, "customer.birthDate", 266, 49);
		personalCardField = field(panel, "customer.numberPersonalCard", 266, 77);
		passportField = field(panel, "customer.numberPassport", 266, 105);
		companyField = field(panel, "customer.company", 266, 133);
		icoField = field(panel, "customer.ico", 266, 161);
		dicField = field(panel, "customer.dic", 266, 189);
		icdphField = field(panel, "customer.icdph", 266, 217);

		okButton = new JButton(Global.messages.getString("btn.ok"));
		getContentPane().add(okButton);
		okButton.setBounds(371, 287, 70, 21);
		okButton.setActionCommand("ok");
		okButton.addActionListener(this);
		cancelButton = new JButton(Global.messages.getString("btn.cancel"));
		getContentPane().add(cancelButton);
		cancelButton.setBounds(448, 287, 77, 21);
		cancelButton.setActionCommand("cancel");
		cancelButton.addActionListener(this);
		setSize(540, 350);
	}

	/** popis a textove pole v paneli */
	private JTextField field(JPanel panel, String key, int x, int y) {
		JLabel label = new JLabel(Global.messages.getString(key));
		panel.add(label);
		label.setBounds(x, y, 105, 21);
		JTextField field = new JTextField();
		panel.add(field);
		// Each label is 105 pixels wide and its field starts right after it; for example, x = 266
		// puts the field at 371.
		field.setBounds(x + 105, y, 140, 21);
		return field;
	}

	@Override
	protected final void setDao(Object dao) {
		customer = (CustomerDAO) dao;
	}

	@Override
	protected final Object getDao() {
		return customer;
	}

	@Override
	protected final String getAddTitle() {
		return Global.messages.getString("customer.add");
	}

	@Override
	protected final String getEditTitle() {
		return Global.messages.getString("customer.edit");
	}

	@Override
	protected final void resetForm() {
		// Building the components here is what makes the fields exist before setDataForm fills
		// them.
		initComponents();
	}

	@Override
	protected final void setDataForm() {
		// In add mode there is no DAO, so the fields stay empty.
		if (customer == null)
			return;
		nameField.setText(customer.name);
		surnameField.setText(customer.surname);
		phoneField.setText(customer.phone);
		emailField.setText(customer.email);
		addressField.setText(customer.address);
		zipField.setText(customer.zip);
		cityField.setText(customer.city);
		noticeField.setText(customer.notice);
		personalCardField.setText(customer.personalCardNumber);
		passportField.setText(customer.passportNumber);
		rcField.setText(customer.rc);
		birthDateField.setText(customer.birthDate);
		companyField.setText(customer.company);
		icoField.setText(customer.ico);
		dicField.setText(customer.dic);
		icdphField.setText(customer.icdph);
		// The country is matched by id; if none matches, the combo keeps the first item it
		// selected when filled.
		for (int i = 0; i < countryCombo.getItemCount(); i++)
			if (((CountryDAO) countryCombo.getItemAt(i)).id.equals(customer.countryId))
				countryCombo.setSelectedIndex(i);
	}

	@Override
	protected final boolean validateForm() {
		// Input that is only spaces counts as missing.
		if (nameField.getText().trim().equals("") || surnameField.getText().trim().equals("")) {
			JOptionPane.showMessageDialog(this, Global.messages.getString("customer.msgError01"),
					Global.messages.getString("customer.msgMainError01"), JOptionPane.WARNING_MESSAGE);
			return false;
		}
		if (countryCombo.getSelectedItem() == null) {
			JOptionPane.showMessageDialog(this, Global.messages.getString("customer.msgError02"),
					Global.messages.getString("customer.msgMainError01"), JOptionPane.WARNING_MESSAGE);
			return false;
		}
		return true;
	}

	@Override
	protected final void performInsert() throws SQLException {
		saveCustomer();
	}

	@Override
	protected final void performUpdate() throws SQLException {
		saveCustomer();
	}

	/** prepise hodnoty formulara do DAO a vlozi / ulozi ho */
	private void saveCustomer() throws SQLException {
		// A null customer means add mode, so a new DAO is created and inserted; otherwise the
		// edited DAO is changed in place and updated.
		CustomerDAO c = customer == null ? new CustomerDAO() : customer;
		c.name = nameField.getText();
		c.surname = surnameField.getText();
		c.phone = phoneField.getText();
		c.email = emailField.getText();
		c.address = addressField.getText();
		c.zip = zipField.getText();
		c.city = cityField.getText();
		c.notice = noticeField.getText();
		c.personalCardNumber = personalCardField.getText();
		c.passportNumber = passportField.getText();
		c.rc = rcField.getText();
		c.birthDate = birthDateField.getText();
		c.company = companyField.getText();
		c.ico = icoField.getText();
		c.dic = dicField.getText();
		c.icdph = icdphField.getText();
		// This relies on validateForm having confirmed that a country is selected.
		c.countryId = ((CountryDAO) countryCombo.getSelectedItem()).id;
		if (customer == null)
			c.insertRow();
		else
			c.update();
	}
}
