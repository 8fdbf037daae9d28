/*
 * Dialog for creating, editing or deleting the reservation of one room. The constructor builds a
 * fixed layout, fills the combos from lookup lists and, for an existing reservation, copies its
 * values and guests into the widgets. Changing either date recomputes nights and price. Each
 * button's action command is dispatched in actionPerformed. The guests list is shared state: add,
 * new and remove edit it, and saving stores it together with the reservation. After a save or
 * delete, the plan is rebuilt and the dialog closes.
 */
package gui;

import com.toedter.calendar.JDateChooser;

import dao.CustomerDAO;
import dao.PaymentDAO;
import dao.PensionDAO;
import dao.ReservationCustomerDAO;
import dao.ReservationDAO;
import dao.RoomDAO;
import dao.RoomStateDAO;
import dao.RoomTypeDAO;

import db.Database;

import gui.init.PlachtaPanel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import main.AppConfig;
import main.Global;

/** Dialog rezervacie jednej izby: vytvorenie, uprava, zmazanie
 */
public class ReservationFrame extends JDialog implements ActionListener {
	/**
	 * Null means a new reservation. After the first successful insert it holds the new row, so a
	 * later save updates that row.
	 */
	ReservationDAO reservationDao;
	JDateChooser dateFromChooser;
	JDateChooser dateToChooser;
	RoomDAO room;
	RoomTypeDAO roomType;
	/**
	 * addGuest compares entries through idOf, so entries are expected to be customers.
	 */
	List guests = new ArrayList();

	JTextField roomField = new JTextField();
	JTextField roomTypeField = new JTextField();
	JComboBox stateCombo = new JComboBox();
	JComboBox pensionCombo = new JComboBox();
	JComboBox paymentCombo = new JComboBox();
	JTextField depositField = new JTextField();
	JTextField nightsField = new JTextField();
	JTextField priceField = new JTextField();
	JCheckBox keyGivenBox = new JCheckBox(Global.messages.getString("reservation.keyGiven"));
	JCheckBox keyReturnedBox = new JCheckBox(Global.messages.getString("reservation.keyReturned"));
	JCheckBox fullOccupiedBox = new JCheckBox(Global.messages.getString("reservation.fullOccupied"));
	JTextArea noticeArea = new JTextArea();
	JList guestList = new JList();
	JComboBox customerCombo = new JComboBox();
	JButton addButton = new JButton(Global.messages.getString("reservation.addCustomer"));
	JButton newButton = new JButton(Global.messages.getString("reservation.newCustomer"));
	JButton removeButton = new JButton(Global.messages.getString("reservation.removeCustomer"));
	JButton okButton = new JButton(Global.messages.getString("btn.ok"));
	JButton deleteButton = new JButton(Global.messages.getString("reservation.delete"));
	JButton reportButton = new JButton(Global.messages.getString("reportForeigner.msgFrame01"));
	JButton cancelButton = new JButton(Global.messages.getString("btn.cancel"));

	public ReservationFrame(Calendar from, Calendar to, RoomDAO room, ReservationDAO reservation, JFrame parent, boolean modal) {
		super(parent, Global.messages.getString("reservation.title"), modal);
		this.room = room;
		this.reservationDao = reservation;
		// roomType stays null when the type id is not in Global.roomTypes. updatePrice and the
		// type field check for this.
		roomType = (RoomTypeDAO) Global.roomTypes.get(room.idRoomType);
		// This must run before the dates are set, because it creates the choosers and registers
		// their listeners, which call updatePrice.
		initComponents();
		dateFromChooser.setDate(from.getTime());
		dateToChooser.setDate(to.getTime());
		roomField.setText(room.name);
		roomTypeField.setText(roomType == null ? "" : roomType.name);
		try {
			// A SQLException stops the remaining loading steps. The dialog still opens, with
			// whatever was filled so far.
			fillCombo(stateCombo, RoomStateDAO.loadList(AppConfig.languageId));
			fillCombo(pensionCombo, PensionDAO.loadByLanguage(AppConfig.languageId));
			fillCombo(paymentCombo, PaymentDAO.loadByLanguage(AppConfig.languageId));
			fillCombo(customerCombo, CustomerDAO.loadAll());
			if (reservation == null) {
				// A new reservation starts in RoomStateDAO.FIRST_STATE_ID. If no item has that id,
				// the combo keeps its default selection.
				select(stateCombo, RoomStateDAO.FIRST_STATE_ID);
			} else {
				// naplnenie z existujucej rezervacie
				select(stateCombo, reservation.roomStateId);
				select(pensionCombo, reservation.pensionId);
				select(paymentCombo, reservation.paymentId);
				depositField.setText(reservation.deposit);
				// Flags are stored as strings, and any value other than "1" leaves the box
				// unticked.
				keyGivenBox.setSelected("1".equals(reservation.keyGiven));
				keyReturnedBox.setSelected("1".equals(reservation.keyReturned));
				fullOccupiedBox.setSelected("1".equals(reservation.isFullOccupied));
				noticeArea.setText(reservation.notice);
				guests.addAll(ReservationCustomerDAO.loadForReservation(reservation.id));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		guestList.setListData(guests.toArray());
		deleteButton.setEnabled(reservation != null);
		reportButton.setEnabled(reservation != null);
		// Makes sure the nights and price fields are filled once the dialog opens.
		updatePrice();
	}

	/** Inicializacia GUI */
	private void initComponents() {
		getContentPane().setLayout(null);
		dateFromChooser = new JDateChooser();
		dateToChooser = new JDateChooser();
		String[] labels = {"control.room", "control.roomType", "reportForeigner.msgDateFrom", "reportForeigner.msgDateTo",
				"control.reserved", "control.pension", "control.payment", "reservation.deposit", "control.nightsCount",
				"reservationPrice.fullPrice"};
		Component[] fields = {roomField, roomTypeField, dateFromChooser, dateToChooser, stateCombo, pensionCombo,
				paymentCombo, depositField, nightsField, priceField};
		// Label i and field i share a row, rows 28 pixels apart: row 0 at y=14, row 9 at y=266.
		// The two arrays must keep the same length and order.
		for (int i = 0; i < labels.length; i++) {
			place(new JLabel(Global.messages.getString(labels[i])), 14, 14 + i * 28, 91, 21);
			place(fields[i], 112, 14 + i * 28, 154, 21);
		}
		roomField.setEditable(false);
		roomTypeField.setEditable(false);
		nightsField.setEditable(false);
		priceField.setEditable(false);
		place(keyGivenBox, 287, 14, 250, 21);
		place(keyReturnedBox, 287, 42, 250, 21);
		place(fullOccupiedBox, 287, 70, 250, 21);
		place(new JLabel(Global.messages.getString("customer.notice")), 287, 98, 250, 21);
		place(new JScrollPane(noticeArea), 287, 119, 259, 56);
		place(new JLabel(Global.messages.getString("control.customer")), 287, 182, 250, 21);
		place(new JScrollPane(guestList), 287, 203, 259, 70);
		place(customerCombo, 287, 280, 259, 21);
		place(addButton, 287, 308, 80, 21);
		place(newButton, 370, 308, 80, 21);
		place(removeButton, 453, 308, 93, 21);
		place(okButton, 14, 364, 90, 21);
		place(deleteButton, 110, 364, 95, 21);
		place(reportButton, 211, 364, 235, 21);
		place(cancelButton, 452, 364, 94, 21);
		JButton[] buttons = {addButton, newButton, removeButton, okButton, deleteButton, reportButton, cancelButton};
		String[] commands = {"add", "new", "remove", "ok", "delete", "report", "cancel"};
		// Both arrays must stay aligned; actionPerformed dispatches on these command strings.
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setActionCommand(commands[i]);
			buttons[i].addActionListener(this);
		}
		// pri zmene datumu sa prepocitaju noci a cena
		dateFromChooser.addPropertyChangeListener("date", e -> updatePrice());
		dateToChooser.addPropertyChangeListener("date", e -> updatePrice());
		setSize(568, 430);
	}

	private void place(Component c, int x, int y, int w, int h) {
		getContentPane().add(c);
		c.setBounds(x, y, w, h);
	}

	private static void fillCombo(JComboBox combo, List items) {
		combo.removeAllItems();
		for (Iterator it = items.iterator(); it.hasNext();)
			combo.addItem(it.next());
	}

	/** id polozky ciselnika */
	private static String idOf(Object item) {
		// Room states, pensions and payments are recognised by type. Anything else is cast to
		// CustomerDAO, and an object of another type throws ClassCastException.
		if (item instanceof RoomStateDAO)
			return ((RoomStateDAO) item).id;
		if (item instanceof PensionDAO)
			return ((PensionDAO) item).getId();
		if (item instanceof PaymentDAO)
			return ((PaymentDAO) item).getId();
		return ((CustomerDAO) item).id;
	}

	private static void select(JComboBox combo, String id) {
		// The loop does not break, so with duplicate ids the last match wins. With no match, the
		// selection stays unchanged.
		for (int i = 0; i < combo.getItemCount(); i++)
			if (idOf(combo.getItemAt(i)).equals(id))
				combo.setSelectedIndex(i);
	}

	private static Calendar calendarOf(JDateChooser chooser) {
		Calendar c = new GregorianCalendar();
		c.setTime(chooser.getDate());
		// Both dates go through the same normalisation before nights are counted or dates are
		// formatted.
		Global.normalizeCalendar(c);
		return c;
	}

	/** pocet noci a cena spolu podla datumov */
	void updatePrice() {
		// If either date is empty, the previous nights and price stay shown.
		if (dateFromChooser.getDate() == null || dateToChooser.getDate() == null)
			return;
		int nights = Global.getNightsCount(calendarOf(dateFromChooser), calendarOf(dateToChooser));
		nightsField.setText(Integer.toString(nights));
		// Price is nights times the room type price. For example, 3 nights at "40" gives 120. The
		// price must parse as an int.
		priceField.setText(roomType == null ? "" : Integer.toString(nights * Integer.parseInt(roomType.price)));
	}

	private static int maxCustomerId(List customers) {
		// Starting at 0 makes an empty list return 0. Each id must be a numeric string.
		int max = 0;
		for (Iterator it = customers.iterator(); it.hasNext();)
			max = Math.max(max, Integer.parseInt(((CustomerDAO) it.next()).id));
		return max;
	}

	private void addGuest(Object customer) {
		// Duplicates are detected by id rather than by object identity, so the same customer taken
		// from a reloaded list is not added twice.
		for (Iterator it = guests.iterator(); it.hasNext();)
			if (idOf(it.next()).equals(idOf(customer)))
				return;
		guests.add(customer);
		guestList.setListData(guests.toArray());
	}

	/** novy zakaznik cez CustomerUI, potom sa prida ten s najvyssim id */
	private void onNewCustomer() throws SQLException {
		// The highest id before CustomerUI is shown is compared with the highest id afterwards.
		// Only a customer above the earlier maximum is added, so when no new customer appears,
		// nothing is added.
		int lastId = maxCustomerId(CustomerDAO.loadAll());
		new CustomerUI(this, null).setVisible(true);
		List customers = CustomerDAO.loadAll();
		// The combo is refreshed so the new customer can also be picked later.
		fillCombo(customerCombo, customers);
		int newId = maxCustomerId(customers);
		for (Iterator it = customers.iterator(); it.hasNext();) {
			CustomerDAO c = (CustomerDAO) it.next();
			if (newId > lastId && Integer.parseInt(c.id) == newId)
				addGuest(c);
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** cas odovzdania kluca: povodny, ak uz bol zaskrtnuty, inak teraz; "" ak nie je */
	private static String keyTime(boolean ticked, String oldFlag, String oldTime) {
		if (!ticked)
			return "";
		// Unticked gives "". A key that was already ticked with a stored time keeps that time. A
		// newly ticked key gets the current time.
		return "1".equals(oldFlag) && oldTime != null && !oldTime.equals("") ? oldTime : now();
	}

	/** ulozi rezervaciu a jej hosti */
	private void onSave() throws SQLException {
		Calendar from = calendarOf(dateFromChooser);
		Calendar to = calendarOf(dateToChooser);
		if (!Global.checkDateRange(from, to))
			return;
		String dateFrom = Global.dateFormat.format(from.getTime());
		String dateTo = Global.dateFormat.format(to.getTime());
		if (ReservationDAO.isOverlapping(dateFrom, dateTo, room.idRoom, reservationDao)) {
			JOptionPane.showMessageDialog(this, Global.messages.getString("reservation.msgOverlap"),
					Global.messages.getString("reservation.msgMainError"), JOptionPane.WARNING_MESSAGE);
			return;
		}
		ReservationDAO r = reservationDao == null ? new ReservationDAO() : reservationDao;
		r.setDateFrom(dateFrom);
		r.setDateTo(dateTo);
		r.roomId = room.idRoom;
		r.receptionistId = Global.currentReceptionist.id;
		r.roomStateId = idOf(stateCombo.getSelectedItem());
		r.pensionId = idOf(pensionCombo.getSelectedItem());
		r.paymentId = idOf(paymentCombo.getSelectedItem());
		// These calls must come before keyGiven and keyReturned are overwritten below, because
		// keyTime reads the previous flags.
		r.dateKGiven = keyTime(keyGivenBox.isSelected(), r.keyGiven, r.dateKGiven);
		r.dateKReturned = keyTime(keyReturnedBox.isSelected(), r.keyReturned, r.dateKReturned);
		r.keyGiven = keyGivenBox.isSelected() ? "1" : "0";
		r.keyReturned = keyReturnedBox.isSelected() ? "1" : "0";
		r.isFullOccupied = fullOccupiedBox.isSelected() ? "1" : "0";
		// Only the whole part is kept. "12,50 €" loses everything from the comma and becomes "12",
		// and "1 200 EUR" loses its non-digits and becomes "1200".
		String deposit = depositField.getText().replaceAll("[,.].*", "").replaceAll("[^0-9]", "");
		if (deposit.equals(""))
			deposit = "0";
		// The deposit time is stamped only when none exists yet or the amount changed.
		if (r.depositTime == null || !deposit.equals(r.deposit))
			r.depositTime = now();
		r.deposit = deposit;
		r.notice = noticeArea.getText();
		if (reservationDao == null) {
			r.insertRow();
			// After the insert, the generator's current value is read without advancing it
			// (increment 0), and it is used as the id of the row just inserted.
			ResultSet rs = Database.executeQuery("SELECT GEN_ID(GEN_RESERVATION_ID, 0) FROM RDB$DATABASE");
			rs.next();
			r.id = rs.getString(1);
			rs.close();
			// Keeping the inserted row means a repeated save updates it instead of inserting
			// again.
			reservationDao = r;
		} else {
			r.update();
		}
		// Guests are saved only after the reservation has an id.
		ReservationCustomerDAO.saveForReservation(r.id, guests);
		// The plan is rebuilt before the dialog closes, so the main grid reflects the change.
		reloadPlan();
		dispose();
	}

	private void onDelete() throws SQLException {
		if (JOptionPane.showConfirmDialog(this, Global.messages.getString("reservation.msgDelete"),
				Global.messages.getString("reservation.delete"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
			return;
		ReservationDAO.deleteById(reservationDao.id);
		// The selection is cleared so nothing still points at the deleted reservation.
		Global.selectedReservation = null;
		reloadPlan();
		dispose();
	}

	private static void reloadPlan() {
		// The plan is cleared first, then rebuilt from Global.planData.
		PlachtaPanel.clearPlan();
		PlachtaPanel.loadPlan(Global.planData);
	}

	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		try {
			// Add and remove do nothing when nothing is selected.
			if (cmd.equals("add") && customerCombo.getSelectedItem() != null) {
				addGuest(customerCombo.getSelectedItem());
			} else if (cmd.equals("new")) {
				onNewCustomer();
			} else if (cmd.equals("remove") && guestList.getSelectedValue() != null) {
				// remove matches through equals on the selected element.
				guests.remove(guestList.getSelectedValue());
				guestList.setListData(guests.toArray());
			} else if (cmd.equals("ok")) {
				onSave();
			} else if (cmd.equals("delete")) {
				onDelete();
			} else if (cmd.equals("report")) {
				// The report receives the current guests list, including guests not yet saved.
				ReportForeigner report = new ReportForeigner(this, Global.messages.getString("reportForeigner.msgFrame01"), true, 1f, guests);
				report.setLocationRelativeTo(this);
				report.setVisible(true);
			} else if (cmd.equals("cancel")) {
				dispose();
			}
		} catch (SQLException ex) {
			// SQL errors are only printed. Since dispose is skipped, the dialog stays open.
			ex.printStackTrace();
		}
	}
}
