package main;

import dao.BuyerDAO;
import dao.PaymentDAO;
import dao.PensionDAO;
import dao.ReceptionistDAO;
import dao.ReservationDAO;
import dao.RoomDAO;
import dao.RoomStateDAO;
import dao.RoomTypeDAO;

import gui.init.PlachtaPanel;

import java.awt.Color;
import java.awt.Font;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/** Globalny stav programu: texty, ciselniky, plachta a jej vyber
 */
public final class Global {
	public static Locale locale = new Locale("sk", "SK");
	/**
	 * The bundle loads when the class initializes; a missing key throws MissingResourceException.
	 */
	public static ResourceBundle messages = ResourceBundle.getBundle("messages", locale);
	/** format datumov z databazy (yyyy-MM-dd...) */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	public static String emptyDateText = "--.--.---- --:--";

	public static ReceptionistDAO currentReceptionist;
	public static Registration registration = new Registration();

	// ciselniky: id -> DAO (izby, typy, stavy) alebo id -> nazov (strava, platba)
	public static Hashtable rooms = new Hashtable();
	public static Hashtable roomTypes = new Hashtable();
	public static Hashtable roomStates = new Hashtable();
	public static Hashtable pensions = new Hashtable();
	public static Hashtable payments = new Hashtable();

	// plachta: izby (bez blokov), viditelne izby (id -> RoomDAO so sortOrder = stlpec) a ich rezervacie
	public static List planData = new ArrayList();
	public static Hashtable visibleRooms = new Hashtable();
	public static List reservations = new ArrayList();
	/**
	 * The time of day is cleared so that differences from this day count whole days.
	 */
	public static Calendar startCalendar = clearTime(new GregorianCalendar());
	/**
	 * The plan shows this many days, as rows 0 to 61.
	 */
	public static int daysCount = 62;
	public static int gridSize = 20;

	public static Color weekColor = new Color(232, 238, 247);
	/** farby stavov rezervacii ako v legende, index = id stavu - 2 */
	public static Color[] roomStateColors = {Color.WHITE, Color.YELLOW, Color.RED, Color.BLUE, Color.GRAY, Color.GREEN};
	public static Font defaultFont = new Font("Arial", Font.PLAIN, 12);
	public static Font highlightFont = new Font("Arial", Font.BOLD, 12);
	public static Font occupancyFont = new Font("Arial", Font.PLAIN, 10);

	// vyber v plachte
	public static int markedRowFrom = -1;
	public static int markedRowTo = -1;
	public static boolean selectionActive = false;
	public static int selectedColumn = -1;
	public static int selectedRowsStart = -1;
	public static int selectedRowsEnd = -1;
	public static int selectionStartColumn = -1;
	public static int selectionEndColumn = -1;
	/** kluc izby v Global.rooms */
	public static String selectedRoomIndex;
	public static ReservationDAO selectedReservation;

	/** Registracia: ulozene seriove cislo plati, ak ho overi BuyerDAO */
	public static final class Registration {
		public boolean isValid() {
			try {
				BuyerDAO buyer = BuyerDAO.load();
				// A missing buyer row or a database error counts as not registered.
				return buyer != null && buyer.verify();
			} catch (SQLException e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	/** Nacita izby, typy izieb a ciselniky (po prihlaseni a po zmene izieb) */
	public static void loadData() throws SQLException {
		rooms = RoomDAO.loadAllById();
		roomTypes = RoomTypeDAO.loadAllById();
		roomStates = RoomStateDAO.loadMap(AppConfig.languageId);
		pensions = PensionDAO.loadMapByLanguage(AppConfig.languageId);
		payments = PaymentDAO.loadMapByLanguage(AppConfig.languageId);
		planData = new ArrayList();
		for (Iterator it = RoomDAO.loadAll().iterator(); it.hasNext();) {
			RoomDAO room = (RoomDAO) it.next();
			// Blocked rooms are left out of the plan but stay in rooms.
			if (!room.isBlocked())
				planData.add(room);
		}
	}

	/** SHA-256 textu ako hexadecimalny retazec (hesla, seriove cislo) */
	public static String hash(String text) {
		try {
			// UTF-8 makes the hash independent of the platform encoding. 32 bytes give 64
			// lowercase hex characters. A null text throws.
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide SHA-256.
			throw new IllegalStateException(e);
		}
	}

	/** vynuluje cas dna */
	public static Calendar clearTime(Calendar c) {
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	/** tyzden zacina pondelkom, cas dna je vynulovany */
	public static void normalizeCalendar(Calendar c) {
		c.setFirstDayOfWeek(Calendar.MONDAY);
		clearTime(c);
	}

	/** pocet noci medzi dvoma dnami */
	public static int getNightsCount(Calendar from, Calendar to) {
		// Rounding absorbs a daylight-saving hour: a 23 h day gives 0.958, which rounds to 1. From
		// the 1st to the 4th gives 3.
		return (int) Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / 86400000.0);
	}

	/** riadok plachty pre den */
	public static int getRow(Calendar c) {
		// Row 0 is startCalendar. Days outside the plan give negative rows or rows of daysCount
		// and more.
		return getNightsCount(startCalendar, c);
	}

	/** den riadku plachty */
	public static Calendar getDateForColumn(int row) {
		Calendar c = (Calendar) startCalendar.clone();
		// Adding days rolls over months: row 61 from 1 January in a non-leap year is 3 March.
		c.add(Calendar.DAY_OF_MONTH, row);
		return c;
	}

	/** datum a cas z databazy (yyyy-MM-dd HH:mm:ss...) ako dd.MM.yyyy HH:mm */
	public static String formatDateTime(String value) {
		try {
			// "2001-02-01 10:00:00" gives "01.02.2001 10:00". Null or unparseable text gives
			// emptyDateText.
			return new SimpleDateFormat("dd.MM.yyyy HH:mm").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(value));
		} catch (ParseException | NullPointerException e) {
			return emptyDateText;
		}
	}

	/** skontroluje, ze odchod je po prichode; inak upozorni */
	public static boolean checkDateRange(Calendar from, Calendar to) {
		// Strictly after: a departure on the arrival day itself is refused.
		if (to.after(from))
			return true;
		JOptionPane.showMessageDialog(PlachtaPanel.dialogParent, messages.getString("reservation.msgDateRange"),
				messages.getString("reservation.msgMainError"), JOptionPane.WARNING_MESSAGE);
		return false;
	}
}
