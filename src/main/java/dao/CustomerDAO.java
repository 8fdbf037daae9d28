/*
 * Maps rows of the CUSTOMER table to objects with one public String field per column. It also
 * supplies the table view with header names, row arrays and an edit dialog through
 * TableView.Tabular. Reads go through loadAll or loadMap, which both run SELECT * and build one
 * object per row. Writes go through insert, insertRow, update and deleteAll, which hand values to
 * Database.executeUpdate. getTableData joins each customer with the country map from CountryDAO,
 * so the country column shows a name and not an id.
 */
package dao;

import gui.CustomerUI;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.swing.JDialog;

import db.Database;
import main.Global;

public class CustomerDAO implements TableView.Tabular
{

	public String id;
    public String name;
    public String surname;
    public String phone;
    public String email;
    public String address;
    public String zip;
    public String city;
    public String personalCardNumber;
    public String passportNumber;
    public String notice;
    public String countryId;
    /**
     * Starts as an empty string rather than null, so an object made with the no-argument
     * constructor and then passed to insert binds empty text for this column.
     */
    public String company = "";
    public String ico = "";
    public String dic = "";
    public String icdph = "";
    
	
	/**
	 * Same empty default as the company fields; rc and birthDate are the last two values bound by
	 * insert, insertRow and update.
	 */
	public String rc = "";
	public String birthDate = "";

	
	/**
	 * Header texts for the table view. The first entry is empty because column 0 holds the
	 * selection checkbox. The order must match the row arrays built in getTableData, where the
	 * country name sits between the passport number and the notice.
	 */
	private static String[] columnNames = {
			"", 
			Global.messages.getString("customer.name"), 
			Global.messages.getString("customer.surname"), 
			Global.messages.getString("customer.phone"), 
			Global.messages.getString("customer.email"), 
			Global.messages.getString("customer.address"), 
			Global.messages.getString("customer.zip"), 
			Global.messages.getString("customer.city"), 
			Global.messages.getString("customer.numberPersonalCard"), 
			Global.messages.getString("customer.numberPassport"), 
			Global.messages.getString("customer.country"), 
			Global.messages.getString("customer.notice"),
			"Rodné číslo",
			"Dátum narodenia",
			"Firma",
			"IČO",
			"DIČ",
			"IČ DPH"
			};

	
	/**
	 * Parameters follow the order in which loadMap and loadAll read the columns, with rc and birth
	 * date between country id and the company fields; the SQL writes bind them in a different
	 * order.
	 */
	public CustomerDAO(String id, String name, String surname, String phone,
			String email, String address, String zip, String city,
			String personalCardNumber, String passportNumber,
			String notice, String countryId, String rc, String birthDate, 
			String company, String ico, String dic, String icdph) {
		this.address = address;
        this.city = city;
        this.email = email;
        this.countryId = countryId;
        this.id = id;
        this.name = name;
        this.notice = notice;
        this.passportNumber = passportNumber;
        this.personalCardNumber = personalCardNumber;
        this.phone = phone;
        this.surname = surname;
        this.zip = zip;
        this.rc = rc;
        this.birthDate = birthDate;
        this.company = company;
        this.ico = ico;
        this.dic = dic;
        this.icdph = icdph;
	}
	
	public CustomerDAO() {
		super();
	}


	/**
	 * Returns every customer keyed by its id_customer string. A repeated key would keep only the
	 * last row read, and an empty table gives an empty Hashtable.
	 */
	public static Hashtable loadMap() throws SQLException
	{ 
		Hashtable table = new Hashtable();
		String sql = "SELECT * FROM CUSTOMER";
		ResultSet rs = Database.executeQuery(sql);
		while(rs.next()){
			CustomerDAO cust = new CustomerDAO(
					rs.getString("id_customer"),
					rs.getString("name"),
					rs.getString("surname"),
					rs.getString("phone"),
					rs.getString("email"),
					rs.getString("address"),
					rs.getString("zip"),
					rs.getString("city"),
					rs.getString("number_personal_card"),
					rs.getString("number_passport"),
					rs.getString("notice"),
					rs.getString("id_country"),
					rs.getString("rc"),
					rs.getString("datum_narodenie"),
					rs.getString("company"),
					rs.getString("ico"),
					rs.getString("dic"),
					rs.getString("icdph")
					);
			table.put(rs.getString("id_customer"), cust);
		}
		
		return table;
	}
	
	

	/**
	 * Binds the eleven arguments and then this object's company, ico, dic, icdph, rc and birthDate
	 * fields, seventeen values in all, with the id taken from the generator GEN_CUSTOMER_ID.
	 * Because the statement names no columns, the values must follow the physical column order of
	 * CUSTOMER.
	 */
	public final void insert(String name, String surname, String phone, String email, String address, String zip, String city,
			String personalCard, String passport, String notice, String countryId) throws SQLException
	{
		String sql = 
		"INSERT INTO CUSTOMER VALUES (gen_id(GEN_CUSTOMER_ID, 1), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		
		Database.executeUpdate(sql, name, surname, phone, email, address, zip, city, personalCard, passport, notice,
				countryId, company, ico, dic, icdph, rc, birthDate);
	}
	
	
    /**
     * Opens the database through the Database constructor and inserts one sample customer, leaving
     * the company, tax and birth fields at their empty defaults.
     */
    public static void main(String args[])
    {

        new Database();
        CustomerDAO customer = new CustomerDAO();
        try
        {
            customer.insert("De???ko", "De???kovi???", "+421000000000", "zakaznik@mail.example", "Hlavna 1", "00000", "Mesto", "11111111", "22222", "Nejak??? pozn???mka ?????????????????????","1");
        }
        catch(SQLException e)
        {
            e.printStackTrace();
        }
        
    }


    /**
     * Writes this object as a new row, naming the columns so the seventeen bound fields line up by
     * name. The id field is not bound; the row gets the next GEN_CUSTOMER_ID value instead.
     */
    public final void insertRow() throws SQLException
	{
		String sql = "INSERT INTO CUSTOMER " +
					 "(id_customer, name, surname, phone, email, address, zip, city, " +
					 "number_personal_card," +
					 "number_passport, notice, id_country, company, ico, dic, icdph, rc, datum_narodenie" +
					 ") " +
					 "VALUES (gen_id(GEN_CUSTOMER_ID, 1), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		
		Database.executeUpdate(sql, name, surname, phone, email, address, zip, city, personalCardNumber, passportNumber,
				notice, countryId, company, ico, dic, icdph, rc, birthDate);
	}
    

    /**
     * Overwrites every column of the row whose ID_CUSTOMER equals this object's id, so id must
     * already be set; it is the eighteenth and last bound value.
     */
    public final void update() throws SQLException
   	{
   		String sql = "UPDATE CUSTOMER " +
   					 "SET " +
   					 "NAME=?, SURNAME=?, PHONE=?, EMAIL=?, ADDRESS=?, ZIP=?, CITY=?, NUMBER_PERSONAL_CARD=?, " +
   					 "NUMBER_PASSPORT=?, NOTICE=?, ID_COUNTRY=?, COMPANY=?, ICO=?, DIC=?, ICDPH=?, RC=?, DATUM_NARODENIE=? " +
   					 "WHERE ID_CUSTOMER=?";
   		
   		Database.executeUpdate(sql, name, surname, phone, email, address, zip, city, personalCardNumber, passportNumber,
   				notice, countryId, company, ico, dic, icdph, rc, birthDate, id);
   	}

	   
    /**
     * Same query and row mapping as loadMap, but keeps the rows in the order the query returns
     * them; getTableData builds its rows in this order.
     */
    public static List loadAll() throws SQLException{
    	List list_dao = new ArrayList();
		String sql = "SELECT * FROM CUSTOMER";
		ResultSet rs = Database.executeQuery(sql); 
		while(rs.next()){
			CustomerDAO cust = new CustomerDAO(
					rs.getString("id_customer"),
					rs.getString("name"),
					rs.getString("surname"),
					rs.getString("phone"),
					rs.getString("email"),
					rs.getString("address"),
					rs.getString("zip"),
					rs.getString("city"),
					rs.getString("number_personal_card"),
					rs.getString("number_passport"),
					rs.getString("notice"),
					rs.getString("id_country"),
					rs.getString("rc"),
					rs.getString("datum_narodenie"),
					rs.getString("company"),
					rs.getString("ico"),
					rs.getString("dic"),
					rs.getString("icdph")
					);
			list_dao.add(cust);
		}
	
		return list_dao;
    }

    
    public final String[] getColumnNames() {
		return columnNames;
	}

    
    //metoda pre JTable
	public final Object[][] getTableData() {

		// If the load fails, the error is printed and the empty list is kept, so the table shows
		// no rows instead of failing.
		List list = new ArrayList();
		try {
			list = CustomerDAO.loadAll();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}

		CustomerDAO dao;
		// +1 because first column is checkbox
		Object[][] data = new Object[list.size()][columnNames.length + 1];
		Hashtable countries = new Hashtable();
		try {
			// The country map is loaded once for all rows. If that load fails, the empty map
			// leaves every country cell blank.
			countries = CountryDAO.loadAllById();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		int i = 0;
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			dao = (CustomerDAO) iterator.next();
			// A null country id, or one missing from the map, leaves country null, which the row
			// shows as an empty cell.
			CountryDAO country = dao.countryId == null ? null : (CountryDAO) countries.get(dao.countryId);
			// Each row has columnNames.length + 1 = 19 slots: the unchecked checkbox, 17 display
			// strings in header order and, last, the CustomerDAO itself in the slot that has no
			// header.
			Object[] elementData = { 
					new Boolean(false), 
					new String(dao.name),
					new String(dao.surname), 
					new String(dao.phone),
					new String(dao.email), 
					new String(dao.address),
					new String(dao.zip), 
					new String(dao.city),
					new String(dao.personalCardNumber), 
					new String(dao.passportNumber),
					new String(country == null ? "" : country.name), 
					new String(dao.notice), 
					new String(dao.rc), 
					new String(dao.birthDate), 
					new String(dao.company),
					new String(dao.ico), 
					new String(dao.dic), 
					new String(dao.icdph),
					dao};
			data[i] = elementData;
			i++;
		}

		return data;
	}

    
	/**
	 * Builds a CustomerUI dialog under the given parent for the given object; the object is passed
	 * on without a type check.
	 */
	public final JDialog createEditDialog(JDialog parent, Object dao) {
		JDialog dialog = new CustomerUI(parent, dao);

		return dialog;
	}

	
	/**
	 * Joins name and surname with one space, e.g. "A" and "B" give "A B"; a null part prints as
	 * null.
	 */
	public String toString(){
		return this.name + " " + this.surname;
	}

	
    public final void setValues(Object obj)
	{
		// Throws ClassCastException when obj is not a CustomerDAO. Otherwise it copies all 18
		// field references, id included, onto this object.
		CustomerDAO source = (CustomerDAO)obj;
		
			this.address = source.address;
	        this.city = source.city;
	        this.email = source.email;
	        this.countryId = source.countryId;
	        this.id = source.id;
	        this.name = source.name;
	        this.notice = source.notice;
	        this.passportNumber = source.passportNumber;
	        this.personalCardNumber = source.personalCardNumber;
	        this.phone = source.phone;
	        this.surname = source.surname;
	        this.zip = source.zip;
	        this.rc = source.rc;
	        this.birthDate = source.birthDate;
	        this.company = source.company;
	        this.ico = source.ico;
	        this.dic = source.dic;
	        this.icdph = source.icdph;
	            
	}

    
	public final int getId() {
		// Parses the string id, e.g. "42" gives 42. Throws NumberFormatException when id is null
		// or not an integer.
		return Integer.valueOf(id).intValue(); 
	}

	
	/**
	 * Builds one DELETE with a term for each id, e.g. ids 3 and 7 give "DELETE FROM CUSTOMER WHERE
	 * ID_CUSTOMER = 3 OR ID_CUSTOMER = 7". The list must hold Integer objects and at least one id,
	 * otherwise the statement ends at WHERE with no condition.
	 */
	public final void deleteAll(List customer_ids)	throws SQLException
	{
		String sql = "DELETE FROM CUSTOMER WHERE ";
		Iterator i = customer_ids.iterator();
		// The first id is appended without OR; each later one is prefixed by it.
		if (i.hasNext()) {
			Integer id_customer = (Integer) i.next();
			sql += "ID_CUSTOMER = " + id_customer;
		}
		while (i.hasNext()) {
			Integer id_customer = (Integer) i.next();
			sql += " OR ID_CUSTOMER = " + id_customer;
		}
		
		Database.executeUpdate(sql);
	}

	
}
