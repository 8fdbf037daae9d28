/*
 * The test creates a room type, a room, a customer and a reservation in the database, then writes
 * a stay report for them from an XML template into a temporary folder. It checks that the file
 * contains the guest's escaped data, dates and room, and that it parses as XML. After each insert,
 * rows are reloaded by their tagged names to obtain the ids the database assigned. The finally
 * block deletes the reservation, customer, room and type.
 */
package documents;

import static org.junit.jupiter.api.Assertions.*;

import dao.CustomerDAO;
import dao.ReservationDAO;
import dao.RoomDAO;
import dao.RoomTypeDAO;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import main.TestSupport;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ExcelTemplateWriterTest {
	@TempDir
	Path tmp;

	/** hlasenie hosta ulozenej rezervacie nesie jeho udaje, datumy a izbu pobytu */
	@Test
	public void writesGuestAndStay() throws Exception {
		// The suffix is the clock in milliseconds modulo 1000000, so the type, room and customer
		// names from this run are unlikely to match existing rows.
		String tag = "X" + System.currentTimeMillis() % 1000000;
		RoomTypeDAO type = new RoomTypeDAO(null, "Typ" + tag, "", "10", "2");
		type.insert();
		// The stored type is found again by its tagged name to obtain its database id, which the
		// room insert below needs.
		for (Iterator it = RoomTypeDAO.loadAll().iterator(); it.hasNext();) {
			RoomTypeDAO t = (RoomTypeDAO) it.next();
			if (t.name.equals(type.name)) type = t;
		}
		RoomDAO.insert("Izba" + tag, type.idRoomType, "0", "0");
		RoomDAO room = null;
		for (Iterator it = RoomDAO.loadAll().iterator(); it.hasNext();) {
			RoomDAO r = (RoomDAO) it.next();
			if (r.name.equals("Izba" + tag)) room = r;
		}
		TestSupport.login();
		// The values mix non-ASCII letters with the XML specials & < >, so the output's encoding
		// and escaping are exercised. Country "4" is expected to appear as Maďarsko.
		CustomerDAO cust = new CustomerDAO(null, "Ödön", "Priez" + tag, "+36 1 234", "o@example.hu", "Fő utca 5 & <Dvor>",
				"H-1011", "Budapešť", "OP" + tag, "PAS" + tag, "pozn", "4", "RC" + tag, "1.2.1980", "", "", "", "");
		cust.insertRow();
		ReservationDAO res = null;
		try {
			for (Iterator it = CustomerDAO.loadAll().iterator(); it.hasNext();) {
				CustomerDAO c = (CustomerDAO) it.next();
				if (c.surname.equals(cust.surname)) cust = c;
			}
			ReservationDAO r = new ReservationDAO();
			r.roomId = room.idRoom; r.roomStateId = "4"; r.receptionistId = "1";
			r.dateFrom = "2031-03-05"; r.dateTo = "2031-03-09"; r.keyGiven = "0"; r.keyReturned = "0";
			r.dateKGiven = ""; r.dateKReturned = ""; r.notice = ""; r.isFullOccupied = "0";
			r.pensionId = "1"; r.paymentId = "1"; r.deposit = "0"; r.depositTime = "2031-03-01 10:00:00";
			r.insertRow();
			// A search over exactly the stay's dates and this one room must return only the new
			// reservation.
			List found = ReservationDAO.findForRooms("2031-03-05", "2031-03-09", Collections.singletonList(room));
			assertEquals(1, found.size());
			res = (ReservationDAO) found.get(0);

			// The nested folders do not exist in the temporary directory, yet the test expects the
			// writer to produce the file there.
			File out = tmp.resolve("vystup/hlasenia/Hlasenie-" + tag + ".xls").toFile();
			ExcelTemplateWriter.writeReport("sablony/hlasenie_pobytu-vzor.xml", out, res, cust);
			String text = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
			// Surrounding > and < make a value match a whole cell. Dates are expected without
			// leading zeros, so 2031-03-05 appears as 5.3.2031.
			String[] values = {"Priez" + tag, ">Ödön<", "1.2.1980", "RC" + tag, "Maďarsko", "PAS" + tag, "OP" + tag,
					"Fő utca 5 &amp; &lt;Dvor&gt;", "H-1011", "Budapešť", ">5.3.2031<", ">9.3.2031<", ">Izba" + tag + "<"};
			for (String v : values)
				assertTrue(text.contains(v), v);
			// No template placeholder may remain unreplaced.
			assertFalse(text.contains("${"));
			DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(out); // platne XML
		} finally {
			if (res != null) ReservationDAO.deleteById(res.id);
			// cust.id stays null if the customer was never found by surname, and then there is
			// nothing to delete.
			if (cust.id != null) cust.deleteAll(Collections.singletonList(Integer.valueOf(cust.id)));
			room.deleteById();
			type.deleteAll(Collections.singletonList(Integer.valueOf(type.idRoomType)));
		}
	}
}
