/*
 * The test creates two rooms of a 3-bed type, one reservation with two guests and one without, and
 * loads them into PlachtaPanel's static plan. It then checks per-day occupancy, the mapping
 * between rows and dates, pressing a reserved cell and dragging over free cells. The selection and
 * occupancy state lives in static fields of Global, PlachtaPanel and OvladaniePanel, which is why
 * both panels are constructed before loadPlan. The finally block deletes the reservations, the
 * rooms, the customers and the type.
 */
package gui.init;

import static org.junit.jupiter.api.Assertions.*;

import dao.*;
import db.Database;
import gui.OvladaniePanel;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.util.*;
import javax.swing.JFrame;
import main.Global;
import main.OccupancyInfo;
import main.TestSupport;
import org.junit.jupiter.api.Test;
import others.CalendarUtils;

class PlachtaPanelTest {
	/**
	 * The helper returns column 1 of every result row as strings, in the query's order.
	 */
	static List<String> ids(String sql) throws Exception {
		List<String> l = new ArrayList<>();
		for (ResultSet rs = Database.executeQuery(sql); rs.next();)
			l.add(rs.getString(1));
		return l;
	}

	static void reserve(String room, String from, String to, List guests) throws Exception {
		new ReservationDAO(null, from, to, room, "1", "4", "0", "0", "", "", "", "0", "1", "2", "50", "2031-03-01 10:00:00").insertRow();
		// The helper takes the first reservation of the room. Each test room gets only one
		// reservation here.
		String id = ids("SELECT ID_RESERVATION FROM RESERVATION WHERE ID_ROOM=" + room).get(0);
		ReservationCustomerDAO.saveForReservation(id, guests);
	}

	/**
	 * The helper dispatches a left-button mouse event 5 pixels inside the given cell. Columns are
	 * room sort orders and rows are days.
	 */
	static void mouse(int id, int row, int col) {
		Rectangle r = PlachtaPanel.reservationTable.getCellRect(row, col, false);
		PlachtaPanel.reservationTable.dispatchEvent(new MouseEvent(PlachtaPanel.reservationTable, id, 0,
				MouseEvent.BUTTON1_DOWN_MASK, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	void planOccupancyAndSelection() throws Exception {
		TestSupport.login();
		new OvladaniePanel();
		new PlachtaPanel(new JFrame());
		String tag = "PT" + System.nanoTime();
		new RoomTypeDAO(null, tag, "", "100", "3").insert();
		String type = ids("SELECT ID_ROOM_TYPE FROM ROOM_TYPE WHERE NAME='" + tag + "'").get(0);
		RoomDAO.insert(tag + "A", type, "0", "0");
		RoomDAO.insert(tag + "B", type, "0", "0");
		List guests = new ArrayList();
		try {
			for (int i = 0; i < 2; i++)
				new CustomerDAO(null, tag, "Host" + i, "", "", "", "", "", "", "", "", "1", "", "", "", "", "", "").insertRow();
			// Both customers share the tag as their name, so one query collects them.
			for (String c : ids("SELECT ID_CUSTOMER FROM CUSTOMER WHERE NAME='" + tag + "'"))
				guests.add(new CustomerDAO(c, tag, "", "", "", "", "", "", "", "", "", "1", "", "", "", "", "", ""));
			Global.loadData();
			List mine = new ArrayList();
			for (Object o : Global.planData)
				if (((RoomDAO) o).name.startsWith(tag))
					mine.add(o);
			RoomDAO a = (RoomDAO) mine.get(0), b = (RoomDAO) mine.get(1);
			reserve(a.idRoom, "2031-03-03", "2031-03-06", guests);
			reserve(b.idRoom, "2031-03-06", "2031-03-08", new ArrayList());
			// The plan starts on 2 March 2031 (zero-based month), so row 1 is 3 March, row 2 is 4
			// March and row 4 is 6 March.
			CalendarUtils.setSelectedDate(2031, 2, 2);
			PlachtaPanel.loadPlan(mine);

			assertEquals(2, Global.reservations.size());
			OccupancyInfo day2 = (OccupancyInfo) PlachtaPanel.dateTable.getValueAt(2, 2);
			// On 4 March only room A is occupied. That is 1 of 2 rooms, 50%, and 2 guests of 6
			// beds, 33% after rounding down.
			assertArrayEquals(new int[] {1, 50, 2, 33}, new int[] {day2.roomsCount, day2.roomsPercent, day2.bedsCount, day2.bedsPercent});
			OccupancyInfo day4 = (OccupancyInfo) PlachtaPanel.dateTable.getValueAt(4, 2); // A konci, B zacina bez hosti
			// On 6 March room A has ended and room B starts without guests, giving one room and no
			// beds.
			assertArrayEquals(new int[] {1, 50, 0, 0}, new int[] {day4.roomsCount, day4.roomsPercent, day4.bedsCount, day4.bedsPercent});
			assertEquals(5, Global.getRow(Global.getDateForColumn(5)));
			assertEquals(Global.getDateForColumn(5), PlachtaPanel.dateTable.getValueAt(5, 1));

			// Pressing A's column on row 2 selects its reservation and marks rows 1 to 4, which
			// are 3 to 6 March.
			mouse(MouseEvent.MOUSE_PRESSED, 2, a.sortOrder);
			assertEquals(a.idRoom, Global.selectedReservation.roomId);
			assertEquals(1, Global.markedRowFrom);
			assertEquals(4, Global.markedRowTo);
			assertEquals(tag + "A", OvladaniePanel.roomField.getText());
			assertTrue(OvladaniePanel.customerField.getText().contains("Host1"));
			// The full price is 100 times 3 nights, 300. The paid amount is the deposit of 50.
			assertEquals("300", OvladaniePanel.fullPriceField.getText());
			assertEquals("50", OvladaniePanel.pricePaidField.getText());

			mouse(MouseEvent.MOUSE_PRESSED, 1, b.sortOrder);
			// Dragging from row 1 to row 3 in B's column, where B has no reservation on those
			// days, makes a free selection instead of selecting a reservation.
			mouse(MouseEvent.MOUSE_DRAGGED, 3, b.sortOrder);
			assertNull(Global.selectedReservation);
			assertTrue(Global.selectionActive);
			assertEquals(b.sortOrder, Global.selectedColumn);
			assertArrayEquals(new int[] {1, 3, 1, 3}, new int[] {Global.selectedRowsStart, Global.selectedRowsEnd,
					Global.selectionStartColumn, Global.selectionEndColumn});
			assertEquals(b.idRoom, Global.selectedRoomIndex);

			// kazde znovunacitanie plachty (ulozenie, zmazanie, Najdi, Dnes) vyprazdni panel
			mouse(MouseEvent.MOUSE_PRESSED, 2, a.sortOrder);
			PlachtaPanel.clearPlan();
			PlachtaPanel.loadPlan(mine);
			assertEquals("", OvladaniePanel.roomField.getText());
			assertEquals("", OvladaniePanel.customerField.getText());
		} finally {
			// Reservations are found through a join on the tagged room names, so any left by a
			// failed step are also removed.
			for (String r : ids("SELECT ID_RESERVATION FROM RESERVATION R JOIN ROOM M ON M.ID_ROOM=R.ID_ROOM WHERE M.NAME LIKE '" + tag + "%'"))
				ReservationDAO.deleteById(r);
			for (Object o : RoomDAO.loadAll())
				if (((RoomDAO) o).name.startsWith(tag))
					((RoomDAO) o).deleteById();
			List<Integer> cs = new ArrayList<>();
			for (Object g : guests)
				cs.add(Integer.valueOf(((CustomerDAO) g).id));
			if (!cs.isEmpty())
				new CustomerDAO().deleteAll(cs);
			new RoomTypeDAO().deleteAll(List.of(Integer.valueOf(type)));
		}
	}
}
