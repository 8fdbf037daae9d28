/*
 * These tests fill edit dialogs through components looked up by field name, press OK, and check
 * the database and Global's reloaded data. They cover room types, rooms and a room block from
 * CountryUI, receptionists with their login and password changes, and the row arrows of
 * CountryFrame. Apostrophes in the entered texts check that values are stored as typed. A decimal
 * capacity and a repeated login check that a refused save shows one message and leaves the dialog
 * open.
 */
package gui;

import static org.junit.jupiter.api.Assertions.*;
import static main.TestSupport.value;
import static main.TestSupport.field;

import dao.ReceptionistDAO;
import dao.RoomDAO;
import dao.RoomTypeDAO;

import gui.country.CountryFrame;
import gui.country.CountryUI;

import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.text.JTextComponent;

import db.Database;
import main.Global;
import main.TestSupport;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RoomsAndReceptionistsTest {
	/**
	 * The suffix is the clock in milliseconds modulo 100000, used to tag names and the
	 * receptionist login.
	 */
	private static final String KEY = "T" + System.currentTimeMillis() % 100000;

	@BeforeAll
	static void login() throws Exception {
		TestSupport.login();
	}

	/**
	 * The helper sets the text of the dialog's text component that is stored in the named field.
	 */
	private static void type(Object form, String fieldName, String text) throws Exception {
		((JTextComponent) field(form, fieldName)).setText(text);
	}

	@Test
	void roomTypeAndRoomAddedThroughTheirDialogs() throws Exception {
		// Passing null as the object to edit opens an empty dialog for a new record.
		JDialog typeForm = new RoomTypeDAO().createEditDialog(null, null);
		type(typeForm, "nameField", "Kid's " + KEY);
		type(typeForm, "capacityField", "4");
		type(typeForm, "priceField", "120");
		((JButton) field(typeForm, "okButton")).doClick();
		Global.loadData();
		RoomTypeDAO roomType = (RoomTypeDAO) Global.roomTypes.values().stream()
				.filter(t -> ((RoomTypeDAO) t).name.equals("Kid's " + KEY)).findFirst().get();
		assertEquals("4", roomType.capacity);
		// Column 5 of the type table data holds the RoomTypeDAO itself.
		assertTrue(Arrays.stream(new RoomTypeDAO().getTableData()).anyMatch(r -> r[5] instanceof RoomTypeDAO && ((RoomTypeDAO) r[5]).name.equals(roomType.name)));

		JDialog roomForm = new RoomDAO().createEditDialog(null, null);
		type(roomForm, "nameField", "A'" + KEY);
		JComboBox types = field(roomForm, "typeCombo");
		// The type combo is selected by the type's name.
		types.setSelectedItem(roomType.name);
		((JButton) field(roomForm, "okButton")).doClick();
		Global.loadData();
		RoomDAO room = (RoomDAO) Global.planData.stream().filter(r -> ((RoomDAO) r).name.equals("A'" + KEY)).findFirst().get();
		assertEquals(roomType.idRoomType, room.idRoomType);
		// A room created through this dialog has parent 0, meaning it lies under no block.
		assertEquals(0, room.getParentId());

		// blok izieb z CountryUI: is_block 1, rodic 0, v plachte nie je, zoznam izieb sa otvori
		CountryUI blockForm = new CountryUI(new JFrame());
		type(blockForm, "nameField", "Blok " + KEY);
		((JButton) field(blockForm, "okButton")).doClick();
		Global.loadData();
		assertEquals("1", value("SELECT is_block FROM ROOM WHERE name='Blok " + KEY + "' AND id_room_parent=0"));
		assertFalse(Global.planData.stream().anyMatch(r -> ((RoomDAO) r).name.equals("Blok " + KEY)));
		Object[][] rows = new RoomDAO().getTableData();
		// In the room table data, column 1 is the room name and column 2 the type name.
		assertTrue(Arrays.stream(rows).anyMatch(r -> r[1].equals("A'" + KEY) && r[2].equals(roomType.name)));

		// uprava izby a typu s uvodzovkou v texte
		JDialog roomEdit = new RoomDAO().createEditDialog(null, room);
		type(roomEdit, "nameField", "B'" + KEY);
		((JButton) field(roomEdit, "okButton")).doClick();
		// The renamed room keeps its id, which shows the edit updated the row rather than
		// inserting a new one.
		assertEquals(room.idRoom, value("SELECT id_room FROM ROOM WHERE name=?", "B'" + KEY));
		JDialog typeEdit = new RoomTypeDAO().createEditDialog(null, roomType);
		type(typeEdit, "descriptionPane", "Pre deti 'malé'");
		((JButton) field(typeEdit, "okButton")).doClick();
		assertEquals("Pre deti 'malé'", value("SELECT description FROM ROOM_TYPE WHERE id_room_type=" + roomType.idRoomType));

		// kapacita s desatinnou ciarkou do celociselneho stlpca: chyba sa oznami a formular ostane otvoreny
		JDialog capacityEdit = new RoomTypeDAO().createEditDialog(null, roomType);
		// pack makes the dialog displayable. isDisplayable below then tells whether OK disposed of
		// it.
		capacityEdit.pack();
		type(capacityEdit, "capacityField", "2,5");
		TestSupport.shownMessages.clear();
		((JButton) field(capacityEdit, "okButton")).doClick();
		assertTrue(capacityEdit.isDisplayable());
		assertEquals(1, TestSupport.shownMessages.size());
		// The capacity in the database stays at the 4 saved earlier.
		assertEquals("4", value("SELECT capacity FROM ROOM_TYPE WHERE id_room_type=" + roomType.idRoomType));
		capacityEdit.dispose();

		Database.executeUpdate("DELETE FROM ROOM WHERE name IN (?, ?)", "B'" + KEY, "Blok " + KEY);
		// The rooms are deleted before their type.
		roomType.deleteAll(List.of(roomType.getId()));
	}

	@Test
	void receptionistAddedCanLogInAndKeepsPasswordWithoutChange() throws Exception {
		JDialog form = new ReceptionistDAO().createEditDialog(null, null);
		type(form, "surnameField", "O'Neil");
		type(form, "passwordField", "heslo1");
		TestSupport.shownMessages.clear();
		((JButton) field(form, "okButton")).doClick();
		// The first OK, with an empty login, must raise the empty-login error first.
		assertEquals(Global.messages.getString("receptionist.msgError01"), TestSupport.shownMessages.get(0), "prazdny login");
		type(form, "loginField", KEY);
		((JButton) field(form, "okButton")).doClick();
		// After login the new receptionist becomes Global.currentReceptionist, which is not an
		// admin.
		assertTrue(ReceptionistDAO.login(KEY, "heslo1"));
		assertFalse(Global.currentReceptionist.isAdmin());
		assertEquals("O'Neil", Global.currentReceptionist.surname);

		// ten isty login druhykrat: databaza ho odmietne, formular to oznami a ostane otvoreny
		JDialog again = new ReceptionistDAO().createEditDialog(null, null);
		again.pack();
		type(again, "surnameField", "Druhá");
		type(again, "loginField", KEY);
		type(again, "passwordField", "heslo3");
		TestSupport.shownMessages.clear();
		((JButton) field(again, "okButton")).doClick();
		assertTrue(again.isDisplayable());
		assertEquals(1, TestSupport.shownMessages.size());
		// The refused second insert leaves one row for this login.
		assertEquals("1", value("SELECT COUNT(*) FROM RECEPTIONIST WHERE login=?", KEY));
		again.dispose();

		JDialog edit = new ReceptionistDAO().createEditDialog(null, Global.currentReceptionist);
		type(edit, "nameField", "Jana d'Arc");
		((JButton) field(edit, "okButton")).doClick();
		// Saving an edit without ticking the change-password box keeps the old password.
		assertTrue(ReceptionistDAO.login(KEY, "heslo1"), "heslo ostalo");
		assertEquals("Jana d'Arc", Global.currentReceptionist.name);

		JDialog change = new ReceptionistDAO().createEditDialog(null, Global.currentReceptionist);
		((JCheckBox) field(change, "changePasswordCheckBox")).doClick();
		type(change, "passwordField", "heslo2");
		((JButton) field(change, "okButton")).doClick();
		assertFalse(ReceptionistDAO.login(KEY, "heslo1"));
		assertTrue(ReceptionistDAO.login(KEY, "heslo2"));

		Global.currentReceptionist.deleteAll(List.of(Global.currentReceptionist.getId()));
		// The current receptionist was just deleted, so the test logs in again as the usual test
		// user.
		TestSupport.login();
	}

	@Test
	void countryFrameArrowsMoveWholeRows() {
		CountryFrame frame = new CountryFrame();
		List<JButton> down = new java.util.ArrayList<>(), up = new java.util.ArrayList<>();
		// Visible buttons labelled "v" are down arrows. Every other visible button is taken as an
		// up arrow, and both lists follow the container's component order.
		for (java.awt.Component c : frame.getContentPane().getComponents())
			if (c instanceof JButton && c.isVisible())
				(((JButton) c).getText().equals("v") ? down : up).add((JButton) c);
		// The first down arrow swaps rows 0 and 1: Three/Four moves to the top and One/Two to row
		// 1.
		down.get(0).doClick();
		assertEquals(List.of("Three", "Four", "One", "Two"), List.of(frame.getCell(0, 0), frame.getCell(0, 1), frame.getCell(1, 0), frame.getCell(1, 1)));
		// The third up arrow swaps rows 2 and 1: Five/Six rises to row 1 and One/Two drops to row
		// 2.
		up.get(2).doClick();
		assertEquals(List.of("Five", "Six", "One", "Two"), List.of(frame.getCell(1, 0), frame.getCell(1, 1), frame.getCell(2, 0), frame.getCell(2, 1)));
		frame.dispose();
	}
}
