/*
 * Maintains the CUST2RES link rows between reservations and customers. saveForReservation replaces
 * a reservation's links: it deletes them, then inserts one row per CustomerDAO in the list, so
 * saving the same list twice does not add duplicate rows. loadForReservation joins CUST2RES with
 * CUSTOMER to rebuild full CustomerDAO objects. countForReservation returns the number of links as
 * text.
 */
package dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ReservationCustomerDAO {
    
public static void deleteByReservation(String reservationid) throws SQLException {
	String query;
	query = "DELETE FROM CUST2RES WHERE ID_RESERVATION="+reservationid; 

    db.Database.executeUpdate(query); 
}

private static void insertLink(String reservationid, String customerid) throws SQLException {
	String query;
	query = "INSERT INTO CUST2RES (ID_RESERVATION, ID_CUSTOMER) VALUES ("+reservationid+","+customerid+")"; 
 
	db.Database.executeUpdate(query); 
}

public static void saveForReservation(String reservationid, List customers) throws SQLException {
	// The delete runs first, so afterwards the links match the list exactly. An empty list leaves
	// the reservation with no customers, and a customer listed twice gets two link rows.
	deleteByReservation(reservationid);
	CustomerDAO c;
	Iterator it = customers.iterator();
	while(it.hasNext()){
		c = (CustomerDAO)it.next();
		// Each element must be a CustomerDAO; only its id is stored.
		insertLink(reservationid, c.id);
	}
}



public static List loadForReservation(String reservationId) throws SQLException {
	List v = new ArrayList();
	String query;
	query = "SELECT * FROM CUST2RES,CUSTOMER WHERE ID_RESERVATION="+reservationId+" AND CUSTOMER.ID_CUSTOMER=CUST2RES.ID_CUSTOMER"; 
	ResultSet res = db.Database.executeQuery(query);
		 CustomerDAO c;
		 while (res.next()) {
			 // The CustomerDAO constructor takes its arguments by position, so this order of
			 // columns must match it. id_customer is the same in both tables because of the join
			 // condition.
			 c = new CustomerDAO(
				res.getString("id_customer"), 
				res.getString("name"), 
				res.getString("surname"), 
				res.getString("phone"), 
				res.getString("email"), 
				res.getString("address"),
				res.getString("zip"),
				res.getString("city"),
				res.getString("number_personal_card"),
				res.getString("number_passport"),
				res.getString("notice"),
				res.getString("id_country"),
				res.getString("rc"),
				res.getString("datum_narodenie"),
				res.getString("company"),
				res.getString("ico"),
				res.getString("dic"),
				res.getString("icdph")
			);
			v.add(c);
		}
	 res.close();
	 return v;
}

public static String countForReservation(String reservationId) throws SQLException {
	String query;
	query = "SELECT COUNT(*) AS num FROM CUST2RES WHERE ID_RESERVATION="+reservationId; 
	ResultSet res = db.Database.executeQuery(query);
	// COUNT(*) without GROUP BY returns exactly one row, so next() needs no check. A reservation
	// with no links gives "0".
	res.next();
	String count = res.getString("num");
	res.close();
	return count;
}
}
