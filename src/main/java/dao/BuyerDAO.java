/*
 * Reads the one buyer record from BUYER, writes its serial number back, and checks that serial
 * number against Global.hash of the buyer name. load reads only the first row. verify needs both
 * serialNumber and name to be set, so it is meant for an object built by load.
 */
package dao;

import java.sql.ResultSet;
import java.sql.SQLException;

import main.Global;

public final class BuyerDAO {
	
	 public BuyerDAO(){}
	 private BuyerDAO(String sn, String n, String p, String d)
	 {
		 serialNumber=sn;
		 name=n;
		 System.out.println("const Buyer name="+n+", dateDemoversionTo = "+d);
	 }
	 public String serialNumber;
	 public String name;
	 
	 /**
	  * The UPDATE has no WHERE clause, so every row of BUYER gets this serial number.
	  */
	 public final void updateSerialNumber() throws SQLException
	 {
		 String query="UPDATE BUYER SET " +
		 			"SN='" +this.serialNumber+ "'"; 
		 db.Database.executeUpdate(query);
	 }
	 /**
	  * Returns null when BUYER is empty. When there are several rows, rows after the first are
	  * ignored.
	  */
	 public static BuyerDAO load() throws SQLException {
		 BuyerDAO i=null; 
	 	String query="SELECT * FROM BUYER"; 
	 	ResultSet res=db.Database.executeQuery(query); 
	 	if (res.next())
	 		i=new BuyerDAO(res.getString("sn"), res.getString("name"), res.getString("pocet_izby"), res.getString("date_demoversion_to")); 
	 	return i;
	 }
	// the serial number is valid when it matches the one derived from the buyer name
	final public boolean verify() throws SQLException{
		
			String sn = Global.hash(this.name);
				
			// A null serialNumber throws NullPointerException here instead of returning false.
			if(this.serialNumber.equals(sn))
				return true;	
			return false;
	 }
}
