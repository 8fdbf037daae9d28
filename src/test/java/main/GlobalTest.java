/*
 * These tests check Global's helpers: password hashing, date parsing and formatting, counting
 * nights across a daylight-saving change, the mapping between plan columns and dates, and
 * validation of a date range with its message.
 */
package main;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class GlobalTest {

	@Test
	void hashIsTheStoredPasswordForm() {
		// The expected digest of a fixed input pins the stored password form. A case change alone
		// must give a different hash.
		assertEquals("8c6976e5b5410415bde908bd4dee15dfb167a9c873fc4bb8a81f6f2ab448a918", Global.hash("admin"));
		assertNotEquals(Global.hash("admin"), Global.hash("Admin"));
	}

	@Test
	void datesFromTheDatabaseAndNightsCount() throws Exception {
		Calendar from = new GregorianCalendar();
		from.setTime(Global.dateFormat.parse("2026-03-28"));
		Calendar to = new GregorianCalendar();
		// Parsing accepts a trailing time part, as in values read from the database. 28 to 30
		// March is 2 nights, and -2 when the arguments are reversed.
		to.setTime(Global.dateFormat.parse("2026-03-30 00:00:00.0000"));
		assertEquals(2, Global.getNightsCount(from, to));
		assertEquals(-2, Global.getNightsCount(to, from));
		// cez zmenu casu (29.3.) su to stale 2 noci
		Calendar summerFrom = new GregorianCalendar(TimeZone.getTimeZone("Europe/Bratislava"));
		summerFrom.clear();
		summerFrom.set(2026, Calendar.MARCH, 28);
		Calendar summerTo = (Calendar) summerFrom.clone();
		summerTo.add(Calendar.DAY_OF_MONTH, 2);
		assertEquals(2, Global.getNightsCount(summerFrom, summerTo));
		// Seconds and their fraction are dropped from the formatted text, and a null value gives
		// emptyDateText.
		assertEquals("28.03.2026 14:05", Global.formatDateTime("2026-03-28 14:05:33.1230"));
		assertEquals(Global.emptyDateText, Global.formatDateTime(null));
	}

	@Test
	void rowsAndDatesOfThePlanAgree() {
		Calendar day = Global.getDateForColumn(40);
		assertEquals(40, Global.getRow(day));
		// The date for a plan column is at midnight and maps back to the same row.
		assertEquals(0, day.get(Calendar.HOUR_OF_DAY));
	}

	@Test
	void dateRangeMustEndAfterItStarts() {
		Calendar from = Global.getDateForColumn(3);
		TestSupport.shownMessages.clear();
		assertTrue(Global.checkDateRange(from, Global.getDateForColumn(4)));
		assertTrue(TestSupport.shownMessages.isEmpty());
		// An end equal to the start is refused, and the date-range message is shown.
		assertFalse(Global.checkDateRange(from, Global.getDateForColumn(3)));
		assertEquals(Global.messages.getString("reservation.msgDateRange"), TestSupport.shownMessages.get(0));
	}
}
