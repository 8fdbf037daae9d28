/*
 * These tests save, edit and delete reservations through ReservationFrame for one room and two
 * customers created once for the class. After each step they check the RESERVATION and CUST2RES
 * rows and the messages shown. The dates lie in 2090, away from other reservations. The clean-up
 * removes guest links first, then reservations, the room, its type and the customers.
 */
package gui;

import static org.junit.jupiter.api.Assertions.*;
import static main.TestSupport.value;

import dao.CustomerDAO;
import dao.ReservationDAO;
import dao.RoomDAO;
import dao.RoomTypeDAO;

import java.sql.ResultSet;
import java.util.Calendar;
import java.util.GregorianCalendar;

import db.Database;
import main.Global;
import main.TestSupport;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ReservationFrameTest {
	/**
	 * The suffix is the clock in milliseconds modulo 100000, used to tag the type, room and
	 * customer names.
	 */
	private static final String KEY = "R" + System.currentTimeMillis() % 100000;
	static RoomDAO room;
	static String cust1, cust2;

	@BeforeAll
	static void setUp() throws Exception {
		new RoomTypeDAO(null, "Typ " + KEY, "", "50", "2").insert();
		RoomDAO.insert("Izba " + KEY, value("SELECT id_room_type FROM ROOM_TYPE WHERE name='Typ " + KEY + "'"), "0", "0");
		for (String n : new String[] {"A", "B"}) {
			CustomerDAO c = new CustomerDAO(null, n + KEY, KEY, "", "", "", "", "", "", "", "", "1", "", "", "", "", "", "");
			c.insertRow();
		}
		cust1 = value("SELECT id_customer FROM CUSTOMER WHERE name='A" + KEY + "'");
		cust2 = value("SELECT id_customer FROM CUSTOMER WHERE name='B" + KEY + "'");
		// Login runs after the inserts, and the room is then taken from Global.rooms by its
		// database id.
		TestSupport.login();
		room = (RoomDAO) Global.rooms.get(value("SELECT id_room FROM ROOM WHERE name='Izba " + KEY + "'"));
	}

	@AfterAll
	static void cleanUp() throws Exception {
		Database.executeUpdate("DELETE FROM CUST2RES WHERE id_customer IN (" + cust1 + "," + cust2 + ")");
		Database.executeUpdate("DELETE FROM RESERVATION WHERE id_room=" + room.idRoom);
		Database.executeUpdate("DELETE FROM ROOM WHERE id_room=" + room.idRoom);
		Database.executeUpdate("DELETE FROM ROOM_TYPE WHERE id_room_type=" + room.idRoomType);
		Database.executeUpdate("DELETE FROM CUSTOMER WHERE id_customer IN (" + cust1 + "," + cust2 + ")");
	}

	/**
	 * Calendar months are zero-based, so day(0, 10) is 10 January 2090 and day(2, 10) is 10 March
	 * 2090.
	 */
	private static Calendar day(int month, int d) {
		return new GregorianCalendar(2090, month, d);
	}

	/** ulozi novu rezervaciu cez dialog s oboma hostami */
	private static ReservationFrame save(Calendar from, Calendar to) {
		ReservationFrame f = new ReservationFrame(from, to, room, null, null, true);
		// Of all customers in the combo, only the two test customers are added as guests.
		for (int i = 0; i < f.customerCombo.getItemCount(); i++) {
			String id = ((CustomerDAO) f.customerCombo.getItemAt(i)).id;
			if (id.equals(cust1) || id.equals(cust2)) {
				f.customerCombo.setSelectedIndex(i);
				f.addButton.doClick();
			}
		}
		// The deposit uses a decimal comma and a currency sign. The stored column is expected to
		// read 100.
		f.depositField.setText("100,50 €");
		f.keyGivenBox.setSelected(true);
		f.noticeArea.setText("Hosť's prianie");
		f.okButton.doClick();
		return f;
	}

	@Test
	void saveEditAndDelete() throws Exception {
		ReservationFrame f = save(day(0, 10), day(0, 13));
		// The room type's price of 50 times 3 nights (10 to 13 January) gives 150.
		assertEquals("150", f.priceField.getText());
		String id = f.reservationDao.id;
		ResultSet rs = Database.executeQuery("SELECT * FROM RESERVATION WHERE id_reservation=" + id);
		assertTrue(rs.next());
		// No column may be stored as the text "null". The column name serves as the failure
		// message.
		for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
			assertNotEquals("null", rs.getString(i), rs.getMetaData().getColumnName(i));
		assertEquals("100", rs.getString("deposit"));
		assertEquals("1", rs.getString("key_given"));
		assertEquals("Hosť's prianie", rs.getString("notice"));
		assertEquals("", rs.getString("date_k_returned"));
		assertEquals("2", value("SELECT COUNT(*) FROM CUST2RES WHERE id_reservation=" + id));

		// posun konca o den, rezervacia nacitana z databazy ako v plachte
		ReservationDAO dao = (ReservationDAO) ReservationDAO.findBetween("2090-01-01", "2090-01-31").stream()
				.filter(r -> id.equals(((ReservationDAO) r).id)).findFirst().get();
		// Reopening the frame from the reservation loaded out of the database has to bring back
		// both guests.
		ReservationFrame edit = new ReservationFrame(dao.dateFromCalendar, dao.dateToCalendar, room, dao, null, true);
		assertEquals(2, edit.guests.size());
		edit.dateToChooser.setDate(day(0, 14).getTime());
		// 10 to 14 January is 4 nights.
		assertEquals("4", edit.nightsField.getText());
		edit.okButton.doClick();
		assertEquals("2090-01-14", value("SELECT date_to FROM RESERVATION WHERE id_reservation=" + id));
		// Saving the edit keeps exactly the two guest links and does not duplicate them.
		assertEquals("2", value("SELECT COUNT(*) FROM CUST2RES WHERE id_reservation=" + id));

		ReservationFrame del = new ReservationFrame(dao.dateFromCalendar, dao.dateToCalendar, room, dao, null, true);
		del.deleteButton.doClick();
		assertNull(value("SELECT id_reservation FROM RESERVATION WHERE id_reservation=" + id));
		assertEquals("0", value("SELECT COUNT(*) FROM CUST2RES WHERE id_reservation=" + id));
		assertTrue(TestSupport.shownMessages.contains(Global.messages.getString("reservation.msgDelete")));
	}

	@Test
	void overlappingReservationIsRefused() throws Exception {
		save(day(2, 10), day(2, 13));
		TestSupport.shownMessages.clear();
		// The stay of 12 to 15 March overlaps the saved one of 10 to 13 March. Nothing is stored,
		// and the frame keeps no reservationDao.
		ReservationFrame second = save(day(2, 12), day(2, 15));
		assertNull(second.reservationDao);
		// Exactly one reservation of this room falls in March 2090 or later.
		assertEquals("1", value("SELECT COUNT(*) FROM RESERVATION WHERE id_room=" + room.idRoom + " AND date_from>='2090-03-01'"));
		assertTrue(TestSupport.shownMessages.contains(Global.messages.getString("reservation.msgOverlap")));
	}
}
