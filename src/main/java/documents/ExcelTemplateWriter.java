/*
 * Fills a text template with one guest's and one stay's details and writes the result to a file.
 * writeReport reads the whole template as UTF-8, looks up the country name and the room name, then
 * calls fill once per placeholder, each time producing a new string with that ${key} replaced by
 * an XML-escaped value. The folder for the output is created if needed, and the text is written as
 * UTF-8.
 */
package documents;

import dao.CountryDAO;
import dao.CustomerDAO;
import dao.ReservationDAO;
import dao.RoomDAO;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.SQLException;
import java.text.SimpleDateFormat;

import main.Global;

/** Hlasenie pobytu cudzinca: vyplni sablonu (Excel XML) udajmi hosta a pobytu
 *  a zapise ju do vystupneho suboru. Miesta v sablone su ${nazov}.
 */
public final class ExcelTemplateWriter {
	public static void writeReport(String template, File out, ReservationDAO reservation, CustomerDAO customer) throws IOException {
		String text = new String(Files.readAllBytes(new File(template).toPath()), StandardCharsets.UTF_8);
		SimpleDateFormat sdf = new SimpleDateFormat("d.M.yyyy");

		// krajina zakaznika z ciselnika, izba rezervacie z Global.rooms
		String country;
		try {
			// The country list is loaded again on every call. A SQLException is wrapped in an
			// IOException, so callers handle only one exception type.
			country = ((CountryDAO) CountryDAO.loadAllById().get(customer.countryId)).name;
		} catch (SQLException e) {
			throw new IOException(e);
		}
		// The room is taken from the in-memory Global.rooms, keyed by roomId, not read from the
		// database.
		String room = ((RoomDAO) Global.rooms.get(reservation.roomId)).name;

		text = fill(text, "priezvisko", customer.surname);
		text = fill(text, "meno", customer.name);
		text = fill(text, "datumNarodenia", customer.birthDate);
		text = fill(text, "rodneCislo", customer.rc);
		text = fill(text, "krajina", country);
		text = fill(text, "cisloPasu", customer.passportNumber);
		text = fill(text, "cisloOP", customer.personalCardNumber);
		text = fill(text, "adresa", customer.address);
		text = fill(text, "psc", customer.zip);
		text = fill(text, "mesto", customer.city);
		// The d.M.yyyy pattern prints no leading zeros, so day 5 of month 3 becomes 5.3. followed
		// by the four-digit year.
		text = fill(text, "pobytOd", sdf.format(reservation.dateFromCalendar.getTime()));
		text = fill(text, "pobytDo", sdf.format(reservation.dateToCalendar.getTime()));
		text = fill(text, "izba", room);

		// vystupny priecinok vytvorime, ak neexistuje
		File dir = out.getAbsoluteFile().getParentFile();
		// getAbsoluteFile gives a bare name such as out.xml a parent folder. If mkdirs fails, the
		// failure only shows when Files.write throws.
		if (dir != null)
			dir.mkdirs();
		Files.write(out.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** nahradi ${key} hodnotou upravenou pre XML */
	private static String fill(String text, String key, String value) {
		// The ampersand is replaced first, so the entities added after it are not escaped twice:
		// A<B&C becomes A&lt;B&amp;C. A null value becomes an empty string.
		String v = value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
		// Every occurrence of the placeholder is replaced. A key that does not appear in the
		// template leaves the text unchanged.
		return text.replace("${" + key + "}", v);
	}
}
