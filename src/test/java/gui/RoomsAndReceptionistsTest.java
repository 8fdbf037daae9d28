package gui;

import static org.junit.jupiter.api.Assertions.*;
import static main.TestSupport.value;
import static main.TestSupport.field;

import dao.ReceptionistDAO;
import dao.RoomDAO;
import dao.RoomTypeDAO;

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
	private static final String KEY = "T" + System.currentTimeMillis() % 100000;

	@BeforeAll
	static void login() throws Exception {
		TestSupport.login();
	}

	private static void type(Object form, String fieldName, String text) throws Exception {
		((JTextComponent) field(form, fieldName)).setText(text);
	}

	@Test
	void roomTypeAndRoomAddedThroughTheirDialogs() throws Exception {
		JDialog typeForm = new RoomTypeDAO().createEditDialog(null, null);
		type(typeForm, "nameField", "Apartmán " + KEY);
		type(typeForm, "capacityField", "4");
		type(typeForm, "priceField", "120");
		((JButton) field(typeForm, "okButton")).doClick();
		Global.loadData();
		RoomTypeDAO roomType = (RoomTypeDAO) Global.roomTypes.values().stream()
				.filter(t -> ((RoomTypeDAO) t).name.equals("Apartmán " + KEY)).findFirst().get();
		assertEquals("4", roomType.capacity);
		assertTrue(Arrays.stream(new RoomTypeDAO().getTableData()).anyMatch(r -> r[5] instanceof RoomTypeDAO && ((RoomTypeDAO) r[5]).name.equals(roomType.name)));

		JDialog roomForm = new RoomDAO().createEditDialog(null, null);
		type(roomForm, "nameField", "A" + KEY);
		JComboBox types = field(roomForm, "typeCombo");
		types.setSelectedItem(roomType.name);
		((JButton) field(roomForm, "okButton")).doClick();
		Global.loadData();
		RoomDAO room = (RoomDAO) Global.planData.stream().filter(r -> ((RoomDAO) r).name.equals("A" + KEY)).findFirst().get();
		assertEquals(roomType.idRoomType, room.idRoomType);
		assertEquals(0, room.getParentId());

		// blok izieb z CountryUI: is_block 1, rodic 0, v plachte nie je, zoznam izieb sa otvori
		CountryUI blockForm = new CountryUI(new JFrame());
		type(blockForm, "nameField", "Blok " + KEY);
		((JButton) field(blockForm, "okButton")).doClick();
		Global.loadData();
		assertEquals("1", value("SELECT is_block FROM ROOM WHERE name='Blok " + KEY + "' AND id_room_parent=0"));
		assertFalse(Global.planData.stream().anyMatch(r -> ((RoomDAO) r).name.equals("Blok " + KEY)));
		Object[][] rows = new RoomDAO().getTableData();
		assertTrue(Arrays.stream(rows).anyMatch(r -> r[1].equals("A" + KEY) && r[2].equals(roomType.name)));

		Database.executeUpdate("DELETE FROM ROOM WHERE name IN ('A" + KEY + "', 'Blok " + KEY + "')");
		roomType.deleteAll(List.of(roomType.getId()));
	}

	@Test
	void receptionistAddedCanLogInAndKeepsPasswordWithoutChange() throws Exception {
		JDialog form = new ReceptionistDAO().createEditDialog(null, null);
		type(form, "surnameField", "Nová");
		type(form, "passwordField", "heslo1");
		TestSupport.shownMessages.clear();
		((JButton) field(form, "okButton")).doClick();
		assertEquals(Global.messages.getString("receptionist.msgError01"), TestSupport.shownMessages.get(0), "prazdny login");
		type(form, "loginField", KEY);
		((JButton) field(form, "okButton")).doClick();
		assertTrue(ReceptionistDAO.login(KEY, "heslo1"));
		assertFalse(Global.currentReceptionist.isAdmin());

		JDialog edit = new ReceptionistDAO().createEditDialog(null, Global.currentReceptionist);
		type(edit, "nameField", "Jana");
		((JButton) field(edit, "okButton")).doClick();
		assertTrue(ReceptionistDAO.login(KEY, "heslo1"), "heslo ostalo");
		assertEquals("Jana", Global.currentReceptionist.name);

		JDialog change = new ReceptionistDAO().createEditDialog(null, Global.currentReceptionist);
		((JCheckBox) field(change, "changePasswordCheckBox")).doClick();
		type(change, "passwordField", "heslo2");
		((JButton) field(change, "okButton")).doClick();
		assertFalse(ReceptionistDAO.login(KEY, "heslo1"));
		assertTrue(ReceptionistDAO.login(KEY, "heslo2"));

		Global.currentReceptionist.deleteAll(List.of(Global.currentReceptionist.getId()));
		TestSupport.login();
	}
}
