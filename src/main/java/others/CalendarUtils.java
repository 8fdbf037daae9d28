package others;

import java.util.Calendar;

/** SKELETON */
public final class CalendarUtils {
	public static int firstYear = 2000;
	public static String[] getDaysOfMonth(Calendar c) { return new String[31]; }
	public static String[] getMonthNames() { return new String[12]; }
	public static String[] getYears() { return new String[50]; }
	public static void setSelectedDate(int year, int month, int day) { }
	public static void setSelectedCalendar(Calendar c) { }
	public static void setDateChanged(boolean changed) { }
}
