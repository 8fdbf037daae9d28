/*
 * These tests drive the customer table dialog and its modal CustomerUI form from the test thread.
 * A table button is clicked on the event thread, the test polls for the form, fills it and presses
 * OK, then checks the table model and the CUSTOMER rows. The tests cover adding, editing and
 * deleting a customer, a rejected edit, a missing surname, and the columns of the reservation
 * table for a reservation with one guest. Login and an OvladaniePanel are set up once before all
 * tests.
 */
package gui;

import static org.junit.jupiter.api.Assertions.*;
import static main.TestSupport.value;

import TableView.TableDialog;
import dao.*;
import db.Database;
import java.awt.Window;
import java.util.List;
import java.util.function.Consumer;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import main.Global;
import main.TestSupport;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CustomerUITest {

	@BeforeAll
	static void setUp() throws Exception {
		TestSupport.login();
		new OvladaniePanel();
	}

	/** stlaci tlacidlo tabulky, pocka na modalny CustomerUI, vyplni ho a stlaci OK */
	private static CustomerUI form(JButton button, Consumer<CustomerUI> fill) throws Exception {
		// The click is queued with invokeLater because opening a modal dialog blocks its caller
		// until the dialog closes. Clicking on this thread would stall the test.
		SwingUtilities.invokeLater(button::doClick);
		CustomerUI ui = null;
		// The loop polls every 50 ms for at most 200 tries, about 10 seconds, until a showing
		// CustomerUI appears.
		for (int i = 0; ui == null && i < 200; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w instanceof CustomerUI && w.isShowing())
					ui = (CustomerUI) w;
		}
		assertNotNull(ui, "CustomerUI sa neotvoril");
		CustomerUI f = ui;
		// Filling the form and pressing OK both run on the event thread, where Swing components
		// have to be used.
		SwingUtilities.invokeAndWait(() -> { fill.accept(f); f.okButton.doClick(); });
		// An empty task waits until the events queued before it, such as the table reload after
		// OK, have been processed.
		SwingUtilities.invokeAndWait(() -> { });   // tabulka sa znova nacitala
		return ui;
	}

	/**
	 * Column 1 of the model holds the customer name. The method returns -1 when no row matches.
	 */
	private static int rowOf(TableDialog td, String name) {
		for (int i = 0; i < td.model.getRowCount(); i++)
			if (name.equals(td.model.getValueAt(i, 1)))
				return i;
		return -1;
	}

	@Test
	void addEditDeleteThroughTable() throws Exception {
		String name = "Cust" + System.nanoTime();
		String phone = "SELECT PHONE FROM CUSTOMER WHERE NAME='" + name + "'";
		TableDialog td = new TableDialog(null, "t", new CustomerDAO());
		// Only the name, surname and phone are filled in. The unset email is expected to be stored
		// as an empty string, not null.
		form(td.addButton, ui -> { ui.nameField.setText(name); ui.surnameField.setText("O'Brien"); ui.phoneField.setText("111"); });
		int row = rowOf(td, name);
		assertTrue(row >= 0);
		assertEquals("O'Brien", td.model.getValueAt(row, 2));
		assertEquals("111", td.model.getValueAt(row, 3));
		assertEquals("", value("SELECT EMAIL FROM CUSTOMER WHERE NAME='" + name + "'"));

		td.table.setRowSelectionInterval(row, row);
		form(td.editButton, ui -> ui.phoneField.setText("222"));
		assertEquals("222", value(phone));
		assertEquals("O'Brien", value("SELECT SURNAME FROM CUSTOMER WHERE NAME='" + name + "'"));
		assertEquals("222", td.model.getValueAt(rowOf(td, name), 3));

		// datum narodenia dlhsi ako stlpec: databaza ho odmietne, formular to oznami a ostane otvoreny
		TestSupport.shownMessages.clear();
		td.table.setRowSelectionInterval(rowOf(td, name), rowOf(td, name));
		// The birth date text is too long for its column, so the update fails. form returns the
		// dialog, which is still open.
		CustomerUI failed = form(td.editButton, ui -> ui.birthDateField.setText("15. marca 1980"));
		assertTrue(failed.isShowing());
		assertEquals(1, TestSupport.shownMessages.size());
		SwingUtilities.invokeAndWait(failed.cancelButton::doClick);
		SwingUtilities.invokeAndWait(() -> { });
		// After Cancel the birth date in the database is still the empty string from the insert.
		assertEquals("", value("SELECT DATUM_NARODENIE FROM CUSTOMER WHERE NAME='" + name + "'"));

		// Column 0 is the checkbox that marks a row for deletion.
		td.model.setValueAt(Boolean.TRUE, rowOf(td, name), 0);
		SwingUtilities.invokeAndWait(td.deleteButton::doClick);
		assertEquals(-1, rowOf(td, name));
		// value returns null when the query finds no row.
		assertNull(value(phone));
	}

	@Test
	void emptySurnameIsWarned() throws Exception {
		String name = "Cust" + System.nanoTime();
		TestSupport.shownMessages.clear();
		// The form gets a name but no surname. It has to warn and stay open, and no row may be
		// inserted.
		CustomerUI ui = form(new TableDialog(null, "t", new CustomerDAO()).addButton, f -> f.nameField.setText(name));
		assertTrue(ui.isShowing());
		assertTrue(TestSupport.shownMessages.contains(Global.messages.getString("customer.msgError01")));
		SwingUtilities.invokeAndWait(ui.cancelButton::doClick);
		assertNull(value("SELECT ID_CUSTOMER FROM CUSTOMER WHERE NAME='" + name + "'"));
	}

	@Test
	void reservationListShowsRoomAndGuests() throws Exception {
		String name = "Res" + System.nanoTime();
		new RoomTypeDAO(null, name, "", "10", "2").insert();
		String typeId = value("SELECT ID_ROOM_TYPE FROM ROOM_TYPE WHERE NAME='" + name + "'");
		RoomDAO.insert(name, typeId, "0", "0");
		String roomId = value("SELECT ID_ROOM FROM ROOM WHERE NAME='" + name + "'");
		// Global's data is reloaded after the new type and room are inserted. The finally block
		// reloads it again after deleting them.
		Global.loadData();
		CustomerDAO c = new CustomerDAO(null, name, "Host", "", "", "Ulica 1", "", "Mesto", "", "", "", "1", "", "", "", "", "", "");
		c.insertRow();
		c.id = value("SELECT ID_CUSTOMER FROM CUSTOMER WHERE NAME='" + name + "'");
		ReservationDAO r = new ReservationDAO(null, "2031-01-10", "2031-01-12", roomId, "1", "4", "0", "0", "", "", name,
				"0", "1", "1", "0", "2031-01-01 10:00:00");
		r.insertRow();
		String resId = value("SELECT ID_RESERVATION FROM RESERVATION WHERE NOTICE='" + name + "'");
		ReservationCustomerDAO.saveForReservation(resId, List.of(c));
		try {
			TableDialog td = new TableDialog(null, "t", new ReservationDAO());
			int row = -1;
			// Column 7 holds the ReservationDAO itself and is used to find the row by id. Columns
			// 1, 3, 4 and 6 are then checked for the start date, room name, guest's full name and
			// city.
			for (int i = 0; i < td.model.getRowCount(); i++)
				if (resId.equals(((ReservationDAO) td.model.getValueAt(i, 7)).id))
					row = i;
			assertTrue(row >= 0);
			assertEquals("2031-01-10", td.model.getValueAt(row, 1));
			assertEquals(name, td.model.getValueAt(row, 3));
			assertEquals(name + " Host", td.model.getValueAt(row, 4));
			assertEquals("Mesto", td.model.getValueAt(row, 6));
		} finally {
			ReservationDAO.deleteById(resId);
			Database.executeUpdate("DELETE FROM CUSTOMER WHERE ID_CUSTOMER=" + c.id);
			Database.executeUpdate("DELETE FROM ROOM WHERE ID_ROOM=" + roomId);
			Database.executeUpdate("DELETE FROM ROOM_TYPE WHERE ID_ROOM_TYPE=" + typeId);
			Global.loadData();
		}
	}
}
