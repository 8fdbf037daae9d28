/*
 * Integration tests run against the live database after one shared login. They check that a serial
 * typed into the help dialog is stored but refused, and that metadata values and the reservation
 * counter generator can be set and reset. Further tests cover a block of rooms with numbered
 * children, finding a reservation by overlapping dates, a customer inserted directly, and the
 * renumbering of one language's room states. Most tests name their rows with KEY and delete them
 * before returning, so runs share the database but rarely each other's data.
 */
package dao;

import static org.junit.jupiter.api.Assertions.*;
import static main.TestSupport.value;

import gui.HelpDialog;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;

import db.Database;
import main.Global;
import main.TestSupport;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RegistrationAndDaoTest {
	/**
	 * The clock in milliseconds modulo 100000 gives the suffix: 1700000012345 becomes "D12345".
	 * Names from separate runs therefore differ unless the runs fall a multiple of 100 seconds
	 * apart.
	 */
	private static final String KEY = "D" + System.currentTimeMillis() % 100000;

	@BeforeAll
	static void login() throws Exception {
		TestSupport.login();
	}

	@Test
	void wrongSerialIsStoredAndRefused() throws Exception {
		HelpDialog help = new HelpDialog(new JFrame());
		((JTextField) TestSupport.field(help, "snField")).setText("ABC-123");
		// The list is cleared first, so the assertion below compares only the messages raised by
		// this click.
		TestSupport.shownMessages.clear();
		((JButton) TestSupport.field(help, "okButton")).doClick();
		assertEquals("ABC-123", BuyerDAO.load().serialNumber);
		assertFalse(Global.registration.isValid());
		assertEquals(List.of(Global.messages.getString("helpUI.msgError01")), TestSupport.shownMessages);
		// The serial is blanked again, so later tests and runs start without a stored number.
		Database.executeUpdate("UPDATE BUYER SET SN=''");
	}

	@Test
	void metadataValuesAndCounter() throws Exception {
		MetadataDAO.updateValue("ROOM", "5");
		assertEquals(5, ((app.values.TimedRecord) MetadataDAO.loadAll().get("ROOM")).getValue());
		MetadataDAO.updateValue("ROOM", "0");
		// GEN_ID with step 7 advances the generator, so the reset below is checked against a
		// nonzero value. Step 0 only reads it.
		value("SELECT GEN_ID(GEN_RES_COUNT, 7) FROM RDB$DATABASE");
		MetadataDAO.getInstance().resetCounter();
		assertEquals("0", value("SELECT GEN_ID(GEN_RES_COUNT, 0) FROM RDB$DATABASE"));
	}

	@Test
	void roomRangeUnderABlock() throws Exception {
		RoomDAO.insert("Blok " + KEY, "0", "1", "0");
		String blockId = value("SELECT id_room FROM ROOM WHERE name='Blok " + KEY + "'");
		RoomDAO block = (RoomDAO) RoomDAO.loadAllById().get(blockId);
		// The children are named with the prefix plus a number from 1 to 3, giving KEY-1 to KEY-3,
		// and each gets blockId as its parent.
		block.insertRange(KEY + "-", 1, 3, "0", "0", blockId);
		assertEquals(3, block.countChildren());
		// The search uses the middle child, KEY-2, so one of its siblings remains on each side
		// after it is deleted.
		RoomDAO child = (RoomDAO) RoomDAO.loadAll().stream().filter(r -> ((RoomDAO) r).name.equals(KEY + "-2")).findFirst().get();
		assertEquals(Integer.parseInt(blockId), child.getParentId());
		child.deleteById();
		assertEquals(2, block.countChildren());
		// Any remaining children are removed before the block itself.
		Database.executeUpdate("DELETE FROM ROOM WHERE id_room_parent=" + blockId);
		block.deleteById();
		assertNull(RoomDAO.loadAllById().get(blockId));
	}

	@Test
	void reservationDateRangeAndFindBetween() throws Exception {
		RoomDAO.insert(KEY, "0", "0", "0");
		String roomId = value("SELECT id_room FROM ROOM WHERE name='" + KEY + "'");
		ReservationDAO r = new ReservationDAO("0", "2001-02-03", "2001-02-06", roomId, "1", "3", "0", "0", "", "", "",
				"0", "1", "1", "0", "2001-02-01 10:00:00");
		r.insertRow();
		String id = value("SELECT GEN_ID(GEN_RESERVATION_ID, 0) FROM RDB$DATABASE");

		StringBuffer min = new StringBuffer(), max = new StringBuffer();
		ReservationDAO.getDateRange(min, max);
		// Other reservations in the database may widen the range, so the test checks only that
		// this stay lies inside it.
		assertTrue(min.toString().compareTo("2001-02-03") <= 0 && max.toString().compareTo("2001-02-06") >= 0);
		List ids = new ArrayList();
		for (Object o : ReservationDAO.findBetween("2001-02-06", "2001-02-10"))
			ids.add(((ReservationDAO) o).id);
		// A period starting on the stay's last day (02-06) still returns the reservation. A period
		// starting the day after (02-07) does not.
		assertTrue(ids.contains(id), "konci v prvy den obdobia");
		for (Object o : ReservationDAO.findBetween("2001-02-07", "2001-02-10"))
			assertNotEquals(id, ((ReservationDAO) o).id);

		ReservationDAO.deleteById(id);
		Database.executeUpdate("DELETE FROM ROOM WHERE id_room=" + roomId);
	}

	@Test
	void customerInsertedWithoutForm() throws Exception {
		// The apostrophe in the surname has to come back unchanged, which shows the value is
		// stored as given. Empty arguments come back as empty strings.
		new CustomerDAO().insert(KEY, "O'Hara", "", "", "", "", "", "", "", "", "1");
		assertEquals("O'Hara", value("SELECT surname FROM CUSTOMER WHERE name=?", KEY));
		assertEquals("", value("SELECT company FROM CUSTOMER WHERE name=?", KEY));
		Database.executeUpdate("DELETE FROM CUSTOMER WHERE name=?", KEY);
	}

	@Test
	void roomStatesOfSecondLanguageShiftToTwoToSeven() throws Exception {
		// Ids 8 to 13 are six states for language '2'.
		for (int id = 8; id <= 13; id++)
			Database.executeUpdate("INSERT INTO ROOM_STATE VALUES (?, '2', ?)", id, "Stav " + id);
		try {
			// The loaders are expected to renumber the six states to 2..7, so id 13 appears under
			// key "7" and the sixth list entry (index 5) has id "7".
			assertEquals("Stav 13", ((RoomStateDAO) RoomStateDAO.loadMap("2").get("7")).name);
			assertEquals("7", ((RoomStateDAO) RoomStateDAO.loadList("2").get(5)).id);
		} finally {
			// The finally block removes the inserted states even when an assertion fails.
			Database.executeUpdate("DELETE FROM ROOM_STATE WHERE ID_LANG='2'");
		}
	}
}
