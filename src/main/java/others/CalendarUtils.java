package others;

import java.time.Month;
import java.time.format.TextStyle;
import java.util.Calendar;
import java.util.GregorianCalendar;

import main.Global;

/** Datumy pre vyber dna plachty (OvladaniePanel) */
public final class CalendarUtils {
	public static int firstYear = 2000;
	/** den, od ktoreho sa zobrazuje plachta (na zaciatku dnes) */
	private static Calendar selectedCalendar = Global.clearTime(new GregorianCalendar(Global.locale));
	public static boolean dateChanged = false;

	/** dni mesiaca "1".."n" */
	public static String[] getDaysOfMonth(Calendar c) {
		String[] days = new String[c.getActualMaximum(Calendar.DAY_OF_MONTH)];
		for (int i = 0; i < days.length; i++)
			days[i] = String.valueOf(i + 1);
		return days;
	}

	/** nazvy mesiacov v 1. pade */
	public static String[] getMonthNames() {
		String[] names = new String[12];
		for (int i = 0; i < 12; i++)
			names[i] = Month.of(i + 1).getDisplayName(TextStyle.FULL_STANDALONE, Global.locale);
		return names;
	}

	/** roky od firstYear po 10 rokov od dnes */
	public static String[] getYears() {
		String[] years = new String[new GregorianCalendar().get(Calendar.YEAR) + 11 - firstYear];
		for (int i = 0; i < years.length; i++)
			years[i] = String.valueOf(firstYear + i);
		return years;
	}

	/** mesiac od 0 ako v Calendar */
	public static void setSelectedDate(int year, int month, int day) {
		Calendar c = new GregorianCalendar(Global.locale);
		c.clear();
		c.set(year, month, day);
		selectedCalendar = c;
	}

	public static void setSelectedCalendar(Calendar c) {
		setSelectedDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
	}

	public static Calendar getSelectedCalendar() {
		return (Calendar) selectedCalendar.clone();
	}

	public static void setDateChanged(boolean changed) {
		dateChanged = changed;
	}
}
