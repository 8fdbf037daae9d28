/*
 * Lays out the reservation plan: the rows are days starting at the selected date, the columns are
 * rooms, and a date table with the week number, day and occupancy sits as the row header of the
 * reservation table. The plan data lives in Global: visibleRooms maps room id to RoomDAO, whose
 * sortOrder is its column, and reservations holds the loaded reservations. Mouse presses select
 * either the reservation under the cursor or a starting day cell in a room column, drags extend
 * that day selection, and a double click opens the reservation. Each selection fills the control
 * panel with room and reservation details. loadPlan rebuilds everything, and clearPlan empties it.
 */
package gui.init;

import gui.DateCellRenderer;
import gui.LabelCellRenderer;
import gui.OccupancyTable;
import gui.OvladaniePanel;
import gui.ReservationTable;
import dao.CustomerDAO;
import dao.ReservationCustomerDAO;
import dao.ReservationDAO;
import dao.RoomDAO;
import dao.RoomStateDAO;
import dao.RoomTypeDAO;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import main.Global;
import main.OccupancyInfo;
import others.CalendarUtils;

/** Plachta: dni v riadkoch (datumova tabulka ako hlavicka riadkov), izby v stlpcoch tabulky rezervacii
 */
public final class PlachtaPanel extends JPanel {
	/**
	 * Static so the static plan methods can reach the tables and the dialog parent; these are set
	 * when a PlachtaPanel is constructed.
	 */
	public static JFrame parentFrame;
	public static Component dialogParent;
	public static OccupancyTable dateTable;
	public static ReservationTable reservationTable;
	private static DefaultTableModel dateModel;
	private static DefaultTableModel reservationModel;

	public PlachtaPanel(JFrame parent) {
		super(new BorderLayout());
		parentFrame = parent;
		dialogParent = parent;
		// Each table gets its own model, and neither model allows cell editing.
		dateModel = createModel();
		reservationModel = createModel();
		dateTable = new OccupancyTable(dateModel);
		reservationTable = new ReservationTable(reservationModel);
		setupTable(dateTable);
		setupTable(reservationTable);
		// Only the renderers differ between the two tables; both share the same row setup so their
		// rows line up.
		dateTable.setDefaultRenderer(Object.class, new DateCellRenderer());
		reservationTable.setDefaultRenderer(Object.class, new LabelCellRenderer());
		reservationTable.getTableHeader().setReorderingAllowed(false);

		// One adapter handles press, drag and double click.
		MouseAdapter mouse = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				selectAt(e.getPoint());
			}
			public void mouseDragged(MouseEvent e) {
				dragTo(e.getPoint());
			}
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2)
					OvladaniePanel.openReservation();
			}
		};
		// It is registered as a motion listener as well, because mouseDragged events arrive only
		// through that listener.
		reservationTable.addMouseListener(mouse);
		reservationTable.addMouseMotionListener(mouse);

		JScrollPane scroll = new JScrollPane(reservationTable);
		// As the row header, the date table scrolls vertically with the reservations but stays put
		// when scrolling sideways.
		scroll.setRowHeaderView(dateTable);
		add(scroll, BorderLayout.CENTER);
	}

	/** model bez upravy buniek */
	private static DefaultTableModel createModel() {
		return new DefaultTableModel() {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
	}

	/** riadky vysoke gridSize, priehladne (pruhy a rezervacie kresli paint tabulky) */
	private static void setupTable(JTable table) {
		table.setRowHeight(Global.gridSize);
		table.setOpaque(false);
		// Auto-resize is off so columns keep their preferred widths and the scroll pane scrolls
		// sideways instead of squeezing the columns.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setRowSelectionAllowed(false);
		table.setFocusable(false);
	}

	/** vyprazdni plachtu */
	public static void clearPlan() {
		// Fresh collections replace the old ones, so any earlier reference to the old lists keeps
		// its old content.
		Global.reservations = new ArrayList();
		Global.visibleRooms = new Hashtable();
		resetSelection();
		// The control panel and the tables may not exist yet, so each is touched only when
		// present.
		if (OvladaniePanel.roomField != null)
			showInfo(null, null);
		if (dateTable != null) {
			dateModel.setRowCount(0);
			reservationModel.setRowCount(0);
		}
	}

	/** nacita plachtu izieb planData od dna vybraneho v CalendarUtils na Global.daysCount dni */
	public static void loadPlan(List planData) {
		// A clone of the selected date is normalized, so weeks start on Monday and the day's time
		// is zero; every day row is derived from it.
		Global.startCalendar = CalendarUtils.getSelectedCalendar();
		Global.normalizeCalendar(Global.startCalendar);
		Global.visibleRooms = new Hashtable();
		String[] names = new String[planData.size()];
		for (int i = 0; i < names.length; i++) {
			RoomDAO room = (RoomDAO) planData.get(i);
			// A room's position in planData becomes its column; for example, the third room gets
			// sortOrder 2 and column 2.
			room.sortOrder = i;
			Global.visibleRooms.put(room.idRoom, room);
			names[i] = room.name;
		}
		try {
			// Reservations are fetched from the first shown day to the last; with daysCount 62
			// that is rows 0 to 61.
			Global.reservations = ReservationDAO.findForRooms(Global.dateFormat.format(Global.startCalendar.getTime()),
					Global.dateFormat.format(Global.getDateForColumn(Global.daysCount - 1).getTime()), planData);
		} catch (SQLException e) {
			e.printStackTrace();
			Global.reservations = new ArrayList();
			JOptionPane.showMessageDialog(dialogParent, e.getMessage(), Global.messages.getString("db.msgError"), JOptionPane.ERROR_MESSAGE);
		}
		resetSelection();
		// Global data is loaded even without a panel, but the tables are filled only once one
		// exists.
		if (dateTable == null)
			return;
		Object[][] days = new Object[Global.daysCount][3];
		for (int row = 0; row < Global.daysCount; row++) {
			Calendar day = Global.getDateForColumn(row);
			// cislo tyzdna v pondelok
			days[row][0] = day.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY ? String.valueOf(day.get(Calendar.WEEK_OF_YEAR)) : "";
			days[row][1] = day;
			// OccupancyInfo reads Global.visibleRooms and Global.reservations, so it must be built
			// after both are set above.
			days[row][2] = new OccupancyInfo(day);
		}
		dateModel.setDataVector(days, new Object[] {"", "", ""});
		int[] widths = {25, 70, 110};
		for (int i = 0; i < widths.length; i++)
			dateTable.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
		// Sizes the row header to the full width of its three columns.
		dateTable.setPreferredScrollableViewportSize(dateTable.getPreferredSize());
		// The cells stay null; the reservation table's paint and renderer draw the reservations
		// from Global.
		reservationModel.setDataVector(new Object[Global.daysCount][names.length], names);
		for (int i = 0; i < names.length; i++)
			reservationTable.getColumnModel().getColumn(i).setPreferredWidth(70);
		repaintPlan();
	}

	private static void resetSelection() {
		Global.selectedReservation = null;
		Global.selectionActive = false;
		Global.markedRowFrom = Global.markedRowTo = -1;
		Global.selectionStartColumn = Global.selectionEndColumn = -1;
	}

	private static void repaintPlan() {
		if (dateTable != null) {
			dateTable.repaint();
			reservationTable.repaint();
		}
	}

	/** rezervacia pod myskou v tabulke rezervacii alebo null */
	public static ReservationDAO reservationAt(Point p) {
		int row = reservationTable.rowAtPoint(p);
		int column = reservationTable.columnAtPoint(p);
		ReservationDAO found = null;
		// Once row is -1 the loop ends at once and null is returned; the check sits in the loop
		// condition so rowAtPoint is not called again.
		for (Iterator it = Global.reservations.iterator(); it.hasNext() && row >= 0;) {
			ReservationDAO r = (ReservationDAO) it.next();
			RoomDAO room = (RoomDAO) Global.visibleRooms.get(r.roomId);
			int to = Global.getRow(r.dateToCalendar);
			if (room == null || room.sortOrder != column || row < Global.getRow(r.dateFromCalendar) || row > to)
				continue;
			// v dni odchodu ma prednost rezervacia, ktora v nom zacina
			if (row < to)
				return r;
			found = r;
		}
		return found;
	}

	/** stlacenie mysi: vyberie rezervaciu alebo zacne vyber dni izby */
	static void selectAt(Point p) {
		int row = reservationTable.rowAtPoint(p);
		int column = reservationTable.columnAtPoint(p);
		// Presses outside any cell leave the current selection as it is.
		if (row < 0 || column < 0)
			return;
		ReservationDAO r = reservationAt(p);
		// Clearing comes after reservationAt so the lookup cannot see a half-reset selection.
		resetSelection();
		if (r != null) {
			Global.selectedReservation = r;
			// A hit reservation marks its rows from arrival to departure.
			Global.markedRowFrom = Global.selectionStartColumn = Global.getRow(r.dateFromCalendar);
			Global.markedRowTo = Global.selectionEndColumn = Global.getRow(r.dateToCalendar);
			Global.selectedRoomIndex = r.roomId;
		} else {
			// A press on an empty cell starts a day range in that room column, which dragTo then
			// extends.
			Global.selectionActive = true;
			Global.selectedColumn = column;
			Global.selectedRowsStart = Global.selectedRowsEnd = row;
			Global.selectionStartColumn = Global.selectionEndColumn = row;
			Global.selectedRoomIndex = roomOfColumn(column).idRoom;
		}
		// The room is looked up by id in visibleRooms, the map loadPlan fills.
		showInfo((RoomDAO) Global.visibleRooms.get(Global.selectedRoomIndex), r);
		repaintPlan();
	}

	/** tahanie mysi predlzi vyber dni */
	static void dragTo(Point p) {
		int row = reservationTable.rowAtPoint(p);
		// Drags do nothing unless the press began a day selection rather than picking a
		// reservation.
		if (!Global.selectionActive || row < 0)
			return;
		Global.selectedRowsEnd = Global.selectionEndColumn = row;
		repaintPlan();
	}

	private static RoomDAO roomOfColumn(int column) {
		for (Iterator it = Global.visibleRooms.values().iterator(); it.hasNext();) {
			RoomDAO room = (RoomDAO) it.next();
			if (room.sortOrder == column)
				return room;
		}
		// Null means no visible room has this column.
		return null;
	}

	/** vyplni udaje izby a rezervacie v ovladacom paneli */
	private static void showInfo(RoomDAO room, ReservationDAO r) {
		// type stays null when there is no room.
		RoomTypeDAO type = room == null ? null : (RoomTypeDAO) Global.roomTypes.get(room.idRoomType);
		OvladaniePanel.roomField.setText(room == null ? "" : room.name);
		OvladaniePanel.roomTypeField.setText(room == null ? "" : type.name);
		String state = "", customers = "", date = "", nights = "", pension = "", payment = "", deposit = "", price = "";
		if (r != null) {
			state = ((RoomStateDAO) Global.roomStates.get(r.roomStateId)).name;
			try {
				for (Iterator it = ReservationCustomerDAO.loadForReservation(r.id).iterator(); it.hasNext();) {
					CustomerDAO c = (CustomerDAO) it.next();
					// Names are joined with ", ", with no separator before the first one.
					customers += (customers.equals("") ? "" : ", ") + c.name + " " + c.surname;
				}
			} catch (SQLException e) {
				e.printStackTrace();
				customers = Global.messages.getString("db.msgError");
			}
			SimpleDateFormat f = new SimpleDateFormat("d.M.yyyy");
			date = f.format(r.dateFromCalendar.getTime()) + " - " + f.format(r.dateToCalendar.getTime());
			int n = Global.getNightsCount(r.dateFromCalendar, r.dateToCalendar);
			nights = String.valueOf(n);
			pension = (String) Global.pensions.get(r.pensionId);
			payment = (String) Global.payments.get(r.paymentId);
			deposit = r.deposit;
			// The full price is nights times the room type's price; for example, 3 nights at "40"
			// gives "120".
			price = String.valueOf(n * Integer.parseInt(type.price));
		}
		OvladaniePanel.reservedField.setText(state);
		OvladaniePanel.customerField.setText(customers);
		OvladaniePanel.setReservationDate(date);
		OvladaniePanel.setNightsCount(nights);
		OvladaniePanel.setPension(pension);
		OvladaniePanel.setPayment(payment);
		OvladaniePanel.setDeposit(deposit);
		OvladaniePanel.setPricePaid(deposit);
		OvladaniePanel.setFullPrice(price);
	}
}
