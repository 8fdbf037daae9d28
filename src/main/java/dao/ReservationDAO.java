/*
 * Maps rows of the RESERVATION table to objects whose dates are kept both as the raw strings and
 * as normalized Calendar copies, and feeds the reservation table view through TableView.Tabular.
 * Reservations are loaded by loadAll, findBetween or findForRooms. The first two fill
 * customerCount afterwards with one ReservationCustomerDAO query per reservation, while
 * findForRooms counts guests in its own join. getTableData chooses between the full and the
 * date-filtered load, then looks up each row's room name in Global.rooms and its guests through
 * ReservationCustomerDAO. isOverlapping, insertRow, update and deleteById work on the same table.
 */
package dao;

import gui.OvladaniePanel;

import java.awt.Color;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import javax.swing.JDialog;

import db.Database;
import main.Global;

public class ReservationDAO implements TableView.Tabular
{
	public String id;
    /**
     * setDateFrom and setDateTo keep these calendars in step with dateFrom and dateTo. Assigning
     * the string fields directly leaves the calendars holding the old dates.
     */
    public Calendar dateFromCalendar = new GregorianCalendar();
    public Calendar dateToCalendar = new GregorianCalendar();
    public String dateFrom;
    public String dateTo;
    public String roomId;
    public String receptionistId;
    public String roomStateId;
    public String keyGiven;
    public String keyReturned;
    public String dateKGiven;
    public String dateKReturned;
    public String notice;
    public String customerCount;
    public String isFullOccupied;
    public String paymentId;
    public String pensionId;
    public String deposit;
    public String depositTime;

	/**
	 * Header texts in the same order as the row arrays built in getTableData.
	 */
	private static String[] columnNames = {
    		"", 	// checkbox column
    		"Od", 	// rezervacia od
    		"Do", 	// rezervacia do
    		"Izba",
    		"Meno zákazníka",
    		"Adresa",
    		"Mesto"
    		};
		
	public ReservationDAO()
	{
		super();
	}
	
	/**
	 * Takes no guest count; loadAll and findBetween fill customerCount afterwards through
	 * fillCustomerCounts. Calling setDateTo and setDateFrom here means both calendars are set
	 * whenever an object is built from a row.
	 */
	public ReservationDAO(String id, String dateFrom, String dateTo, String roomId, String receptionistId, String roomStateId, String keyGiven, 
			String keyReturned, String dateKGiven, String dateKReturned, String notice,
			String isFullOccupied, String paymentId, String pensionId, String deposit, String depositTime)
	{
		System.out.println("constructor reservatopnm");
		this.id = id;
		setDateTo(dateTo);
		setDateFrom(dateFrom);
		this.roomId = roomId;
		this.receptionistId = receptionistId;
		this.roomStateId = roomStateId;		
		this.keyGiven = keyGiven;
		this.keyReturned = keyReturned;		
		this.dateKGiven = dateKGiven;
		this.dateKReturned = dateKReturned;		
		this.notice = notice;
		this.isFullOccupied = isFullOccupied;
		this.paymentId = paymentId;
		this.pensionId = pensionId;
		this.deposit = deposit;
		this.depositTime = depositTime;
	}
	/**
	 * Used by findForRooms, which passes the guest count from its own COUNT column, so no extra
	 * count query is needed.
	 */
	public ReservationDAO(String id, String dateFrom, String dateTo, String roomId, String customerId,
			String receptionistId, String roomStateId, String keyGiven, 
			String keyReturned, String dateKGiven, String dateKReturned, String notice, String customerCount, 
			String isFullOccupied, String paymentId, String pensionId, String deposit, String depositTime)
	{
		this(id, dateFrom, dateTo, roomId, receptionistId, roomStateId, keyGiven, keyReturned, dateKGiven, dateKReturned, notice, 
				isFullOccupied, paymentId, pensionId, deposit, depositTime);
		this.customerCount = customerCount;
	}
	
	
	/**
	 * Reads every reservation and closes the result set before fillCustomerCounts runs one count
	 * query per reservation, so the number of queries grows with the number of rows.
	 */
	public static List loadAll() throws SQLException
	{
		List list = new ArrayList();
		String sql = "SELECT * FROM RESERVATION";
		ResultSet rs = Database.executeQuery(sql); 
		while(rs.next()){
			ReservationDAO res = new ReservationDAO(
					rs.getString("id_reservation"),
					rs.getString("date_from"), 
					rs.getString("date_to"), 
					rs.getString("id_room"), 
					rs.getString("id_receptionist"), 
					rs.getString("id_room_state"), 
					
					rs.getString("key_given"), 
					rs.getString("key_returned"), 
					
					rs.getString("date_k_given"), 
					rs.getString("date_k_returned"), 
					
					rs.getString("notice"),
					
					rs.getString("is_full_occupied"), 
					
					rs.getString("id_payment"), 					
					rs.getString("id_pension"), 
					rs.getString("deposit"), 					
					rs.getString("deposit_time")					
						);
			list.add(res);
		}


		rs.close();		
		fillCustomerCounts(list);


		return list;
	}
	
	/**
	 * Overwrites customerCount on each element with the value
	 * ReservationCustomerDAO.countForReservation returns for its id. The list must hold only
	 * ReservationDAO objects.
	 */
	private static void fillCustomerCounts(List list) throws SQLException {
		ReservationDAO rdao;
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			rdao = (ReservationDAO) iterator.next();
			rdao.customerCount = ReservationCustomerDAO.countForReservation(rdao.id);
		}
	}

	/**
	 * vrati vsetky rezervacie medzi datumami
	 */
	public static List findBetween(String dateFrom, String dateTo) throws SQLException{
		List list = new ArrayList();
		// Keeps every reservation that touches the range by excluding only those ending before
		// dateFrom or starting after dateTo, so a stay that ends on the day the range starts still
		// matches. Both dates are embedded as quoted literals and must be in a format the database
		// accepts.
		String query = "SELECT * FROM RESERVATION WHERE NOT (date_to < '" + dateFrom + "' OR date_from > '" + dateTo + "')";
		ResultSet rs = Database.executeQuery(query);
		while(rs.next()){
			ReservationDAO res = new ReservationDAO(
					rs.getString("id_reservation"),
					rs.getString("date_from"), 
					rs.getString("date_to"), 
					rs.getString("id_room"), 
					rs.getString("id_receptionist"), 
					rs.getString("id_room_state"), 
					
					rs.getString("key_given"), 
					rs.getString("key_returned"), 
					
					rs.getString("date_k_given"), 
					rs.getString("date_k_returned"), 
					
					rs.getString("notice"),
					
					rs.getString("is_full_occupied"), 
					
					rs.getString("id_payment"), 					
					rs.getString("id_pension"), 
					rs.getString("deposit"), 					
					rs.getString("deposit_time")					
					);
			list.add(res);
		}
		
		rs.close();
		fillCustomerCounts(list);
				
		return list;
	}
	
	
	
	/**
	 * vrati vsetky rezervacie danych izieb medzi datumami
	 */
	public static List findForRooms(String dateFrom, String dateTo, 
			List rooms) throws SQLException{
		
		// zoznam id izieb, napr. 144,123,12123
		String which = "";
		// Joins the room ids with commas, e.g. rooms 4 and 9 give "4,9" and then the prefix
		// "id_room IN (4,9) AND ".
		for (Iterator iterator = rooms.iterator(); iterator.hasNext();) {
			RoomDAO room = (RoomDAO) iterator.next();
			if(! which.equals("")){
				which = which + ",";
			}
			which += room.idRoom;
		}
		// With an empty room list no prefix is added, so reservations of all rooms in the date
		// range are returned.
		if(! which.equals("")){
			which = "id_room IN (" + which + ") AND ";
		}
		
		List list = new ArrayList();
        // The LEFT JOIN keeps reservations that have no linked guests, whose COUNT is 0. The count
        // comes back as actNumCustomer and is stored in customerCount. Every selected column that
        // is not aggregated must also be listed in GROUP BY.
        String sql = 
        	"SELECT " +
        		"RE.id_reservation," +
        		"RE.date_from," +
        		"RE.date_to," +
        		"RE.id_room," +
        		"RE.id_customer," +
        		"RE.id_receptionist," +
        		"RE.id_room_state," +
        		"RE.key_given," +
        		"RE.key_returned," +
        		"RE.date_k_given," +
        		"RE.date_k_returned," +
        		"RE.notice, " +
        		"RE.id_payment, " +
        		"RE.id_pension, " +
        		"COUNT(C2R.ID_RESERVATION) AS actNumCustomer, " +  
        		"RE.is_full_occupied, " +
        		"RE.deposit, " +
        		"RE.deposit_time " +

        	"FROM RESERVATION RE " +
        		"LEFT JOIN CUST2RES C2R ON C2R.ID_RESERVATION=RE.ID_RESERVATION " +        		 
    		"WHERE " +
    		which +
    		"NOT (date_to < '" + dateFrom + "' OR date_from > '" + dateTo +"') " +
    		"GROUP BY " + 
        		"RE.id_reservation," +
        		"RE.date_from," +
        		"date_to," +
        		"RE.id_room," +
        		"RE.id_customer," +
        		"RE.id_receptionist," +
        		"RE.id_room_state," +
        		"RE.key_given," +
        		"RE.key_returned," +
        		"RE.date_k_given," +
        		"RE.date_k_returned," +
        		"RE.notice," + 
        		"RE.id_payment, " +
        		"RE.id_pension, " +
        		"RE.is_full_occupied, " +
        		"RE.deposit, " +
        		"RE.deposit_time";
        System.out.println(sql);
		ResultSet rs = Database.executeQuery(sql);
		while(rs.next()){
			ReservationDAO res = new ReservationDAO(
					rs.getString("id_reservation"),
					rs.getString("date_from"), 
					rs.getString("date_to"), 
					rs.getString("id_room"), 
					rs.getString("id_customer"),
					rs.getString("id_receptionist"), 
					rs.getString("id_room_state"), 
					
					rs.getString("key_given"), 
					rs.getString("key_returned"), 
					
					rs.getString("date_k_given"), 
					rs.getString("date_k_returned"), 
					
					rs.getString("notice"), 

					rs.getString("actNumCustomer"), 
					
					rs.getString("is_full_occupied"),
					
					rs.getString("id_payment"), 					
					rs.getString("id_pension"), 
					rs.getString("deposit"), 					
					rs.getString("deposit_time")					
					
					);
			list.add(res);
		}

		rs.close();

		return list;
	}
	
	
	/**
	 * zisti, ci sa rezervacia izby v danom obdobi prekryva s inou rezervaciou
	 * 
	 * @param reservationDAO - ak nie je null tak ho ignorujem v test medzer
	 */
    public static boolean isOverlapping(String start, String end, String roomId, ReservationDAO reservationDAO)
	throws SQLException
    {
    	// When reservationDAO is given, its own row is excluded, so a reservation being edited
    	// does not clash with itself.
    	String condition = "";
    	if(reservationDAO != null) {
    		condition = "ID_RESERVATION <> " + reservationDAO.id + " AND ";
    	}
    	// The comparisons are strict, unlike findBetween, so stays that only meet at a boundary
    	// day do not overlap. If end equals another reservation's date_from, then date_from >= end
    	// holds and that row is excluded.
    	String sql = "SELECT * FROM RESERVATION WHERE " +
    					condition +
    					"ID_ROOM=" + roomId + " " +
    					"AND NOT (date_to <= '" + start + "' " +
    								"OR date_from >= '" + end + "')";
    				
    	ResultSet rs = Database.executeQuery(sql); 
		// Only whether any row exists matters; the result set is closed on both paths before
		// returning.
		if(rs.next())
		{
		    rs.close();
		    return true;
        } else
        {
            rs.close();
            return false;
        }

    }
    
    
    /**
     * The id is placed into the statement as it is, so it must be a numeric id string.
     */
    public static void deleteById(String id) throws SQLException
	{		
		// najprv zmazeme vazby zakaznikov na rezervaciu, potom samotnu rezervaciu
    	ReservationCustomerDAO.deleteByReservation(id);
		
		String sql = "DELETE FROM RESERVATION WHERE ID_RESERVATION=" + id;
		Database.executeUpdate(sql);
	}	
    
    
    /**
     * Gets a new id from GEN_RESERVATION_ID and binds fifteen fields in the listed column order,
     * which differs from the field order of the class (pension comes before payment). Guests are
     * not written here; their links are kept in CUST2RES.
     */
    public final void insertRow() throws SQLException
	{
		String sql = "INSERT INTO RESERVATION " +
					 "(id_reservation, id_room, id_room_state,  id_receptionist, date_from, date_to, key_given, key_returned," +
					 "date_k_given, date_k_returned, notice, is_full_occupied, id_pension, id_payment, deposit, deposit_time" +
					 ") " +
					 "VALUES (gen_id(GEN_RESERVATION_ID, 1), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		
		Database.executeUpdate(sql, roomId, roomStateId, receptionistId, dateFrom, dateTo, keyGiven, keyReturned,
				dateKGiven, dateKReturned, notice, isFullOccupied, pensionId, paymentId, deposit, depositTime);
	}
    
    
    /**
     * Writes the same fifteen columns as insertRow to the row matching id, which is bound last.
     */
    public final void update() throws SQLException
   	{
   		String sql = "UPDATE RESERVATION " +
   					 "SET " +
   					 "id_room=?, id_room_state=?, id_receptionist=?, date_from=?, date_to=?, key_given=?, key_returned=?, " +
   					 "date_k_given=?, date_k_returned=?, notice=?, is_full_occupied=?, id_pension=?, id_payment=?, " +
   					 "deposit=?, deposit_time=? WHERE ID_RESERVATION=?";
   		
   		Database.executeUpdate(sql, roomId, roomStateId, receptionistId, dateFrom, dateTo, keyGiven, keyReturned,
   				dateKGiven, dateKReturned, notice, isFullOccupied, pensionId, paymentId, deposit, depositTime, id);
   	}
    
    
    /**
     * Parses dateTo with Global.dateFormat, loads it into dateToCalendar and normalizes it, then
     * keeps the original string. A ParseException is printed rather than rethrown.
     */
    public final void setDateTo(String dateTo)
    {
    	Date date = null;
    	try {
    		date = Global.dateFormat.parse(dateTo);
    	} catch (ParseException e) {
    		e.printStackTrace();
    	}
    	dateToCalendar.setTime(date);
    	Global.normalizeCalendar(dateToCalendar);
    	this.dateTo = dateTo;
    }
    
    
    /**
     * Mirrors setDateTo for the start date and dateFromCalendar.
     */
    public final void setDateFrom(String dateFrom)
    {
    	Date date = null;
    	try {
    		date = Global.dateFormat.parse(dateFrom);
    	} catch (ParseException e) {
    		e.printStackTrace();
    	}
    	dateFromCalendar.setTime(date);
    	Global.normalizeCalendar(dateFromCalendar);
    	this.dateFrom = dateFrom;
    }

	
	public static void main(String[] args) {
	}
	
	
	public final String[] getColumnNames() {
		return columnNames;
	}

	/**
	 * vrati datumovy rozsah (ako String pola) vsetkych 'dostupnych' 
	 * rezervacii z tabulky RESERVATION
	 * 
	 * @param min
	 * @param max
	 * @throws SQLException
	 */
	public static void getDateRange(StringBuffer min, StringBuffer max) throws SQLException {
		// Appends the earliest start and the latest end to the caller's buffers, so callers should
		// pass empty ones. An aggregate without GROUP BY always returns one row; on an empty table
		// both values are SQL NULL, and append then adds the text "null".
		String query = "SELECT MIN(date_from) AS min_date_from, max(date_to) AS max_date_to FROM RESERVATION";
		ResultSet rs = Database.executeQuery(query);

		if(rs.next()){
			min.append(rs.getString("min_date_from"));
			max.append(rs.getString("max_date_to"));
		}
	}
	
	/**
	 * vrati riadky tabulky rezervacii medzi datumami
	 * (alebo vsetky, ak su oba datumy prazdne)
	 */
	public static Object[][] getTableData(String dateFrom, String dateTo) {
		List list = new ArrayList();
		try {
			// Compares by reference, so only the literal "" passed by the no-argument getTableData
			// reliably selects loadAll; any other pair goes to findBetween.
			if(dateFrom == "" && dateTo == "") {
				list = ReservationDAO.loadAll();
			} else {
				list = ReservationDAO.findBetween(dateFrom, dateTo);
			}
		} catch (SQLException e) {
			// On failure the message is printed and the empty list is kept, giving a table with no
			// rows.
			System.out.println("Nedokazal som ziskat zoznam");
			e.printStackTrace();
		}
		ReservationDAO dao = null;
		// +1 because first column is checkbox
		Object[][] data = new Object[list.size()][columnNames.length+1];
		int i = 0;
		
		
		
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			dao = (ReservationDAO) iterator.next();
			// Room names come from the preloaded Global.rooms map keyed by room id, so every
			// reservation's room must be present in that map.
			String roomName = ((RoomDAO)Global.rooms.get(dao.roomId)).name;
			
			String customers = "";
			String address = "";
			String city = "";
			try {
				// Runs one guest query per row and joins the names with ", ", e.g. guests "A B"
				// and "C D" give "A B, C D". The address and city shown are those of the last
				// guest in the list.
				List customersList = ReservationCustomerDAO.loadForReservation(dao.id);
				for (Iterator custit = customersList.iterator(); custit.hasNext();) {
					CustomerDAO cust = (CustomerDAO) custit.next();
					if(customers != ""){
						customers += ", ";
					}
					customers += "" + cust.name + " " + cust.surname;
					address = cust.address;
					city = cust.city;
				}
				// Writes into the shared OvladaniePanel.customerField on every row, so after the
				// loop the field holds the last row's guests.
				OvladaniePanel.customerField.setText(customers);
			} catch (SQLException e) {
				e.printStackTrace();
			}	
			
			// Keeps the first ten characters of each stored date string, so both strings must be
			// at least ten characters long.
			String dateFromItem = dao.dateFrom.substring(0, 10);
			String dateToItem = dao.dateTo.substring(0, 10);
			
			// Eight slots per row: the checkbox, the six display columns and the ReservationDAO
			// itself in the slot beyond columnNames.
			Object[] elementData = {
					
					new Boolean(false),
					dateFromItem,
					dateToItem,
					
					new String(roomName),
					new String(customers),
					new String(address),
					new String(city),
					
					dao
			};
			data[i] = elementData;
			i++;
		}
		
		
		return data;
	}

	
	public final Object[][] getTableData()
	{
		return getTableData("", "");   // vrati vsetky
	}


	//metoda nie je pre ReservationDao vyuzita...
	public final JDialog createEditDialog(JDialog dialog, Object reservationDAO) {
		return null;
	}

	//metoda nie je pre ReservationDao vyuzita...
	public final void setValues(Object obj) 
	{
	}

	//metoda nie je pre ReservationDao vyuzita...
	public final int getId() 
	{
		return 0;
	}

	//metoda nie je pre ReservationDao vyuzita... jej vyuzitie je pre
	//CustomerDAO
	public final void deleteAll(List id_list) throws SQLException {
	}
	
	public final Color getColor() {
		// State id 2 maps to index 0 and id 7 to index 5. Ids below 2 give a negative index, and a
		// non-numeric id throws NumberFormatException.
		int color = Integer.parseInt(this.roomStateId);
		return Global.roomStateColors[color-2];
	}
    

}
