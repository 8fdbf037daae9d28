/*
 * Builds the reservation control sidebar from three panels stacked in a 210-pixel-wide
 * BorderLayout: a date search, a room panel of read-only detail fields, and a colour legend with a
 * logout button. The month and year combos refill the day combo through refreshDays. The find and
 * today buttons push the chosen date into CalendarUtils and rebuild the plan in PlachtaPanel.
 * Detail fields and the reserve button are static, so other code fills them through the static
 * setters and reaches openReservation, which works from the selection held in Global. The setters
 * need the room panel built first, because the fields they write are created only then.
 */
package gui;

import dao.ReservationDAO;
import dao.RoomDAO;

import gui.init.PlachtaPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import main.Global;
import main.start.Aplikacia;

import others.CalendarUtils;

public class OvladaniePanel extends JPanel implements ActionListener {
	
	//*****************
	//  F I E L D S
	//*****************
	
	private static JTextField nightsCountField;
	/**
	 * Static fields are shared by every instance; the lazy getters create each one once, so
	 * building the panel again reuses the same components instead of making new ones.
	 */
	private static JTextField reservationDateField;
	private static JTextField paymentField;
	private static JTextField pensionField;
	/**
	 * Public so other code can read the chosen date; the month combo index is zero-based like
	 * Calendar.MONTH and is passed straight to GregorianCalendar.
	 */
	public  JComboBox dayCombo;
	public  JComboBox monthCombo;
	public  JComboBox yearCombo;
	private JButton findButton;
	/**
	 * Static so openReservation and outside callers reach it without an instance; it is replaced
	 * each time createRoomPanel runs.
	 */
	public static JButton reserveButton;
	private JCheckBox jumpCheckBox;
	
	private JButton todayButton;
	public static JTextField  fullPriceField;
	private JLabel fullPriceLabel;
	public static JTextField pricePaidField;
	private JLabel  depositLabel;
	private static  JTextField  depositField;
	private JLabel pensionLabel;
	private JLabel  paymentLabel;
	private JLabel  nightsCountLabel;
	private JLabel   reservationDateLabel;
	private JCheckBox changeCheckBox;
	private JComboBox roomChangeCombo;
	private JComboBox changeToCombo;
	private JButton logoutButton;
	
	/**
	 * These four are reassigned to fresh empty fields on every createRoomPanel call, so outside
	 * writers always target the most recently built ones.
	 */
	public static JTextField customerField;
	public static JTextField roomField;
	public static JTextField roomTypeField;
	public static JTextField reservedField;
	
	
	//*************************
	//  G E T T E R S / S E T T E R S
	//*************************	

	/** 
	 * Setter. 
	 */
	public static void setNightsCount(String text)  {
		// Throws NullPointerException if called before createRoomPanel has run
		// getNightsCountField, since the field is only created there; the other setters share this
		// precondition for their own fields.
		nightsCountField.setText(text);
	}
	
	/** 
	 * Setter. 
	 */	
    public static void setReservationDate(String text) {
		reservationDateField.setText(text);
	}
	
    /** 
	 * Setter. 
	 */	
    public static void setPension(String text) {
		pensionField.setText(text);
	}
	
    /** 
	 * Setter. 
	 */	
	public static void setPayment(String text)  {
		paymentField.setText(text);
	}
	
    /** 
	 * Setter. 
	 */	
	public static void setDeposit(String text)  {
		depositField.setText(text);
	}
	
    /** 
	 * Setter. 
	 */	
	public static void setPricePaid(String text)  {
		pricePaidField.setText(text);
	}
	
    /** 
	 * Setter. 
	 */	
	public static void setFullPrice(String text)  {
		fullPriceField.setText(text);
	}
	
	
	//**********************************************************
	//   L A Z Y   C O M P O N E N T   G E T T E R S
	//**********************************************************	
	
	private static JTextField getNightsCountField() {
		// Creates the field only on the first call; later calls return the same instance with its
		// bounds and read-only state already set.
		if(nightsCountField == null) {
			nightsCountField = new JTextField();
			nightsCountField.setBounds(91, 126, 105, 21);
			nightsCountField.setEditable(false);
		}
		return nightsCountField;
	}

	private static JTextField getReservationDateField() {
		if(reservationDateField == null) {
			reservationDateField = new JTextField();
			reservationDateField.setBounds(91, 105, 105, 21);
			reservationDateField.setEditable(false);
		}
		return reservationDateField;
	}

	private static JTextField getPensionField() {
		if(pensionField == null) {
			pensionField = new JTextField();
			pensionField.setBounds(91, 147, 105, 21);
			pensionField.setEditable(false);
		}
		return pensionField;
	}

	private static JTextField getPaymentField() {
		if(paymentField == null) {
			paymentField = new JTextField();
			paymentField.setBounds(91, 168, 105, 21);
			paymentField.setEditable(false);
		}
		return paymentField;
	}
	
	/**
	 * Labels at x 14 pair with fields at x 91 on shared rows at y 105, 126, 147, 168, 189 and 231,
	 * each 21 pixels tall, so inserting a row means shifting both bounds together.
	 */
	private JLabel getReservationDateLabel() {
		if(reservationDateLabel == null) {
			reservationDateLabel = new JLabel();
			reservationDateLabel.setText(Global.messages.getString("control.reservationDate"));
			reservationDateLabel.setBounds(14, 105, 63, 21);
		}
		return reservationDateLabel;
	}
	
	private JLabel getNightsCountLabel()  {
		if(nightsCountLabel == null) {
			nightsCountLabel  = new JLabel();
			nightsCountLabel.setText(Global.messages.getString("control.nightsCount"));
			nightsCountLabel.setBounds(14, 126, 63, 21);
		}
		return nightsCountLabel;
	}
	
	private JLabel getPensionLabel()  {
		if(pensionLabel == null) {
			pensionLabel = new JLabel();
			pensionLabel.setText(Global.messages.getString("control.pension"));
			pensionLabel.setBounds(14, 147, 63, 21);
		}
		return pensionLabel;
	}
	
	private JLabel getPaymentLabel()  {
		if(paymentLabel == null) {
			paymentLabel = new JLabel();
			paymentLabel.setText(Global.messages.getString("control.payment"));
			paymentLabel.setBounds(14, 168, 63, 21);
		}
		return paymentLabel;
	}
	
	private static JTextField getDepositField() {
		if(depositField == null) {
			depositField = new JTextField();
			depositField.setBounds(91, 189, 105, 21);
			depositField.setEditable(false);
		}
		return depositField;
	}
	
	private JLabel getDepositLabel()  {
		if(depositLabel == null) {
			depositLabel = new JLabel();
			depositLabel.setText(Global.messages.getString("reservation.deposit"));
			depositLabel.setBounds(14, 189, 63, 21);
		}
		return depositLabel;
	}

	private static JTextField getPricePaidField()  {
		if(pricePaidField == null) {
			pricePaidField = new JTextField();
			pricePaidField.setBounds(91, 210, 105, 21);
			pricePaidField.setEditable(false);
		}
		return pricePaidField;
	}
	
	private JLabel getFullPriceLabel() {
		if(fullPriceLabel == null) {
			fullPriceLabel = new JLabel();
			fullPriceLabel.setText(Global.messages.getString("reservationPrice.fullPrice"));
			fullPriceLabel.setBounds(14, 231, 77, 21);
		}
		return fullPriceLabel;
	}
	
	private static JTextField getFullPriceField() {
		if(fullPriceField == null) {
			fullPriceField = new JTextField();
			fullPriceField.setBounds(91, 231, 105, 21);
			fullPriceField.setEditable(false);
		}
		return fullPriceField;
	}
	
	private JButton getTodayButton() {
		if(todayButton == null) {
			todayButton = new JButton();
			todayButton.setText(Global.messages.getString("control.today"));
			todayButton.setBounds(70, 63, 49, 21);
			// An anonymous listener sends the today button straight to setToday instead of through
			// actionPerformed.
			todayButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setToday();
				}
			});
		}
		return todayButton;
	}	
	
	
	public OvladaniePanel() {
		new ReservationDAO();
		// The minimum width of 210 keeps the column from being squeezed narrower than its
		// absolutely positioned children, while a height of 0 lets it shrink vertically.
		setLayout(new BorderLayout());
		JPanel pnlSearch = createSearchPanel();
		JPanel pnlRoom   = createRoomPanel();
		JPanel pnlLegend = createLegendPanel();
		add(pnlSearch, BorderLayout.NORTH);
		add(pnlRoom, BorderLayout.CENTER);
		add(pnlLegend, BorderLayout.SOUTH);
		this.setMinimumSize(new Dimension(210, 0));
		this.setPreferredSize(new Dimension(210, 651));
	}
	
	public final JPanel createSearchPanel() {
		GregorianCalendar cal = new GregorianCalendar();
		
		JPanel panel = new JPanel();
		// With a null layout every child is placed by its setBounds call, and the preferred size
		// alone sets the panel's share of space.
		panel.setLayout(null);
		panel.setPreferredSize(new Dimension(210, 161));
		panel.setBorder(BorderFactory.createTitledBorder(Global.messages.getString("control.titleDateFind")));
			JLabel lblDateFrom = new JLabel(Global.messages.getString("control.dateFrom"));
			lblDateFrom.setBounds(10, 20, 20, 20);
			String[] days = CalendarUtils.getDaysOfMonth(cal);
			dayCombo = new JComboBox(days);
			dayCombo.setBounds(21, 21, 35, 21);
			int currentDay = cal.get(Calendar.DAY_OF_MONTH);
			// DAY_OF_MONTH is one-based while the combo index is zero-based, so day 14 selects
			// index 13; this assumes the list from getDaysOfMonth starts at day one.
			dayCombo.setSelectedIndex(currentDay-1);
		
			String[] months = CalendarUtils.getMonthNames();
			monthCombo = new JComboBox(months);
			monthCombo.setBounds(63, 21, 77, 21);
			int currentMonth = cal.get(Calendar.MONTH);
			monthCombo.setSelectedIndex(currentMonth);
			// The listener is added only after the initial selection, so selecting today's month
			// here does not call refreshDays while yearCombo is still null.
			monthCombo.addActionListener(this);
			
			String[] years = CalendarUtils.getYears();
			yearCombo = new JComboBox(years);
			yearCombo.setBounds(147, 21, 49, 21);
			int currentYear = cal.get(Calendar.YEAR);
			// The year list is indexed from CalendarUtils.firstYear, so a current year of
			// firstYear + 5 selects index 5.
			yearCombo.setSelectedIndex(currentYear-CalendarUtils.firstYear);
			yearCombo.addActionListener(this);
			
			findButton = new JButton(Global.messages.getString("control.find"));
			findButton.setBounds(126, 63, 70, 21);
			findButton.addActionListener(this);
		
		panel.add(dayCombo);
		panel.add(monthCombo);
		panel.add(yearCombo);
		panel.add(findButton);
		panel.add(getTodayButton());
	
		return panel;
	}

	public final JPanel createRoomPanel()  {
		JPanel panel = new JPanel();
		panel.setLayout(null);
		panel.setPreferredSize(new java.awt.Dimension(210, 259));
		panel.setBorder(BorderFactory.createTitledBorder(Global.messages.getString("control.titleRoomAdministration")));
			JLabel lblRoom = new JLabel(Global.messages.getString("control.room"));
			lblRoom.setBounds(14, 21, 49, 21);
			// New empty text fields replace any earlier ones held in the static fields.
			roomField  = new JTextField("");
			roomField.setBounds(91, 21, 105, 21);
			roomField.setEditable(false);
			
			roomTypeField = new JTextField("");
			roomTypeField.setBounds(91, 42, 105, 21);
			roomTypeField.setEditable(false);
			
			reservedField = new JTextField("");
			reservedField.setBounds(91, 63, 105, 21);
			reservedField.setEditable(false);
			
			customerField = new JTextField("");
			customerField.setBounds(91, 84, 105, 21);
			customerField.setEditable(false);
			
			JLabel lblRoomType = new JLabel(Global.messages.getString("control.roomType"));
			lblRoomType.setBounds(14, 42, 77, 21);
			JLabel lblReserved = new JLabel(Global.messages.getString("control.reserved"));
			lblReserved.setBounds(14, 63, 77, 21);
			JLabel lblCustomer = new JLabel(Global.messages.getString("control.customer"));
			lblCustomer.setBounds(14, 84, 77, 21);
			JLabel lblJumpToroom = new JLabel(Global.messages.getString("control.jumpToroom"));
			lblJumpToroom.setBounds(10, 60, 100, 20);
			JLabel lblChangeTo = new JLabel(Global.messages.getString("control.changeTo"));
			lblChangeTo.setBounds(10, 80, 50, 20);
			
			String[] roomsToChange = new String[2];
			roomsToChange[0] = "A101";
			roomsToChange[1] = "A102";
			roomChangeCombo = new JComboBox(roomsToChange);
			roomChangeCombo.setBounds(110, 60, 50, 20);
			// Starts disabled; actionPerformed enables it only while jumpCheckBox is ticked, and
			// changeToCombo likewise follows changeCheckBox.
			roomChangeCombo.setEnabled(false);
			
			String[] stateList = new String[2];
			stateList[0] = "vo\u010f\u017c\u02ddn\u010f\u017c\u02dd";
			stateList[1] = "rekon\u010f\u017c\u02ddtrukcia";
			changeToCombo = new JComboBox(stateList);
			changeToCombo.setBounds(110, 80, 80, 20);
			changeToCombo.setEnabled(false);
			
			jumpCheckBox = new JCheckBox();
			jumpCheckBox.setBounds(80, 60, 20, 20);
			jumpCheckBox.addActionListener(this);
			
			changeCheckBox = new JCheckBox();
			changeCheckBox.setBounds(80, 80, 20, 20);
			
			changeCheckBox.addActionListener(this);
			reserveButton = new JButton(Global.messages.getString("control.reserve"));
			reserveButton.setBounds(119, 266, 77, 21);
			reserveButton.addActionListener(this);
		
		panel.add(lblRoom);
		panel.add(roomField);
		panel.add(lblRoomType);
		panel.add(roomTypeField);
		panel.add(lblReserved);
		panel.add(reservedField);
		panel.add(lblCustomer);
		panel.add(customerField);
		panel.add(reserveButton);
		// The lazy getters create the shared date, nights, pension, payment, deposit and price
		// fields on the first build; later builds add those same instances again.
		panel.add(getReservationDateField());
		panel.add(getNightsCountField());
		panel.add(getPensionField());
		panel.add(getPaymentField());
		panel.add(getReservationDateLabel());
		panel.add(getNightsCountLabel());
		panel.add(getPensionLabel());
		panel.add(getPaymentLabel());
		panel.add(getDepositField());
		panel.add(getDepositLabel());
		panel.add(getPricePaidField());
		panel.add(getFullPriceLabel());
		panel.add(getFullPriceField());

		return panel;
	}

	public final JPanel createLegendPanel()  {
		JPanel panel = new JPanel();
		panel.setLayout(null);
		panel.setPreferredSize(new java.awt.Dimension(210, 203));
		panel.setBorder(BorderFactory.createTitledBorder(Global.messages.getString("control.legend")));
			JLabel lblFree = new JLabel(Global.messages.getString("control.legend.free"));
			// Each legend entry differs only in message key, text colour and vertical position,
			// the first five stepping down 20 pixels each.
			lblFree.setForeground(Color.WHITE);
			lblFree.setFont(new Font("Arial",Font.BOLD,12));
			lblFree.setBounds(10, 20, 100, 20);
			JLabel lblBeforeRes = new JLabel(Global.messages.getString("control.legend.beforeReservated"));
			lblBeforeRes.setForeground(Color.YELLOW);
			lblBeforeRes.setFont(new Font("Arial",Font.BOLD,12));
			lblBeforeRes.setBounds(10, 40, 200, 20);
			JLabel lblReserved = new JLabel(Global.messages.getString("control.legend.reservated"));
			lblReserved.setForeground(Color.RED);
			lblReserved.setFont(new Font("Arial",Font.BOLD,12));
			lblReserved.setBounds(10, 60, 100, 20);
			JLabel lblOccupied = new JLabel(Global.messages.getString("control.legend.occupied"));
			lblOccupied.setForeground(Color.BLUE);
			lblOccupied.setFont(new Font("Arial",Font.BOLD,12));
			lblOccupied.setBounds(10, 80, 100, 20);
			JLabel lblCheckOut = new JLabel(Global.messages.getString("control.legend.checkout"));
			lblCheckOut.setForeground(Color.GRAY);
			lblCheckOut.setFont(new Font("Arial",Font.BOLD,12));
			lblCheckOut.setBounds(10, 100, 100, 20);
			JLabel lblReconstruction = new JLabel(Global.messages.getString("control.legend.reconstruction"));
			lblReconstruction.setForeground(Color.GREEN);
			lblReconstruction.setFont(new Font("Arial",Font.BOLD,12));
			lblReconstruction.setBounds(10, 140, 150, 20);
			logoutButton = new JButton(Global.messages.getString("control.btnLogout"));
			logoutButton.setBounds(40, 170, 150, 20);
			// Routed through actionPerformed, which calls Aplikacia.logout.
			logoutButton.addActionListener(this);
			
		panel.add(lblFree);
		panel.add(lblBeforeRes);
		panel.add(lblReserved);
		panel.add(lblOccupied);
		panel.add(lblCheckOut);
		panel.add(lblReconstruction);
		panel.add(logoutButton);
		
		return panel;
	}
	
	
	public static void main(String[] args) { }
	
	
	/** Refills the day combo for the selected month and year, clamping the selected day. */
	private void refreshDays() {
		// The current day is read before the list is rebuilt, so the selection can be carried over
		// to the new month.
		String dayStr = (String) dayCombo.getSelectedItem();
		String yearStr = (String) yearCombo.getSelectedItem();
		int day = Integer.parseInt(dayStr);
		int month = monthCombo.getSelectedIndex();
		int year = Integer.parseInt(yearStr);
		// Day 15 exists in every month, so this probe calendar cannot roll over into the next
		// month before its actual maximum is read.
		GregorianCalendar gcal = new GregorianCalendar(year, month, 15);
		int maxDaysInMonths = gcal.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		System.out.println("-------------");
		System.out.println("day > "+day);
		System.out.println("maxDaysInMonths > "+maxDaysInMonths);
		// Clamps the day: with 31 selected and February 2023 chosen, the maximum is 28, so the
		// calendar is set to the 28th and index 27 is selected after the refill.
		if(day <= maxDaysInMonths) {
			gcal = new GregorianCalendar(year, month, day);	
		} else {
			gcal = new GregorianCalendar(year, month, maxDaysInMonths);
		}
		String[] days = CalendarUtils.getDaysOfMonth(gcal);
		// The list is emptied and refilled to match the new month; dayCombo has no listener from
		// this class, so the refill triggers nothing further here.
		dayCombo.removeAllItems();
		for(int i=0; i<days.length; i++) {
			dayCombo.addItem(days[i]);
		}
		dayCombo.setSelectedIndex(gcal.get(Calendar.DAY_OF_MONTH)-1);
	}

	
	public void actionPerformed(ActionEvent evt) {
		// Each source is tested with its own if rather than else-if; the sources are distinct
		// components, so one event matches at most one branch.
		if(evt.getSource() == yearCombo) {
			refreshDays();
		}
		if(evt.getSource() == monthCombo) {
			refreshDays();
		}
		if(evt.getSource() == findButton) {
			// The month comes from the zero-based combo index, while day and year are parsed from
			// the item text.
			String dayStr = (String) dayCombo.getSelectedItem();
			String yearStr = (String) yearCombo.getSelectedItem();
			int day = Integer.parseInt(dayStr);
			int month = monthCombo.getSelectedIndex();
			int year = Integer.parseInt(yearStr);
			// The selected date is stored before the plan is cleared and reloaded from
			// Global.planData, and the changed flag is raised only afterwards.
			CalendarUtils.setSelectedDate(year, month, day);
			PlachtaPanel.clearPlan();
			PlachtaPanel.loadPlan(Global.planData);
			CalendarUtils.setDateChanged(true);
			System.out.println("Hladaj");
		}
		if(evt.getSource() == reserveButton) {
			System.out.println("Rezervuj");
			openReservation();
		}
		if(evt.getSource() == changeCheckBox) {
			// The change checkbox enables its state combo only while ticked; the jump checkbox
			// below does the same for the room combo.
			if(changeCheckBox.isSelected() == true) {
				changeToCombo.setEnabled(true);
			}
			else {
				changeToCombo.setEnabled(false);
			}
		}
		if(evt.getSource()==jumpCheckBox) {
			if(jumpCheckBox.isSelected()==true) {
				roomChangeCombo.setEnabled(true);
			}
			else {
				roomChangeCombo.setEnabled(false);
			}
		}
		if(evt.getSource()==logoutButton) {
			Aplikacia.logout();
		}
		
		
	}
	
	public static void openReservation() {
		
		// Columns of the current plan selection; -1 marks no selection.
		int col1 = Global.selectionStartColumn;
		int col2 = Global.selectionEndColumn;
		
		// Returns early when start and end are the same column or the start column is -1.
		if(col1==col2) { return; }
		if(col1==-1) { return; }
		// Orders the columns so a selection dragged leftwards, say from column 7 back to 3, is
		// read as 3 to 7.
		if(col1>col2) { int temp = col1; col1=col2; col2=temp; }
		Calendar fromDate = null;
		Calendar toDate = null;
		// With no reservation selected the dates come from the selected columns; otherwise the
		// reservation's own calendars are cloned, so the frame gets copies rather than the
		// reservation's objects.
		if(Global.selectedReservation == null) {
			fromDate =  Global.getDateForColumn(col1);
			toDate =  Global.getDateForColumn(col2);
		} else {
			fromDate = (Calendar) Global.selectedReservation.dateFromCalendar.clone();
			toDate = (Calendar) Global.selectedReservation.dateToCalendar.clone();
		}
		// The cast assumes Global.rooms holds RoomDAO entries, and Global.selectedRoomIndex must
		// be a valid index into it.
		RoomDAO room = (RoomDAO) Global.rooms.get(Global.selectedRoomIndex);
		
		
		ReservationFrame frame = new ReservationFrame(
			fromDate, toDate, room, Global.selectedReservation, PlachtaPanel.parentFrame, true);
		frame.setLocationRelativeTo(PlachtaPanel.parentFrame);
		frame.setVisible(true);
		
		// Clears the date-changed flag once the reservation frame has been shown.
		CalendarUtils.setDateChanged(false);
	}
	
	
	private void setToday() {
		// Holds the current date and the current time of day.
		GregorianCalendar cal  = new GregorianCalendar();
		
		int currentDay   = cal.get(Calendar.DAY_OF_MONTH);
		int currentMonth = cal.get(Calendar.MONTH);
		int currentYear  = cal.get(Calendar.YEAR);
		
		monthCombo.setSelectedIndex(currentMonth);
		yearCombo.setSelectedIndex(currentYear-CalendarUtils.firstYear);
		// den az po mesiaci a roku, ktore znova naplnia zoznam dni
		dayCombo.setSelectedIndex(currentDay-1);
	
		// Unlike the find button, this passes the whole calendar, time included, to CalendarUtils,
		// then clears and reloads the plan the same way.
		CalendarUtils.setSelectedCalendar(cal);
		PlachtaPanel.clearPlan();
		PlachtaPanel.loadPlan(Global.planData);
		CalendarUtils.setDateChanged(true);
		System.out.println("Dnes");
		
	}
	
}
