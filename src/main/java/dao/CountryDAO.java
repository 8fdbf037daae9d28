/*
 * Reads COUNTRY rows into objects that hold an id and a name. loadAll gives a list in result order
 * and loadAllById gives a Hashtable keyed by id_country. toString returns the name, so an instance
 * shows as its country name wherever it is rendered as text. The TableView.Tabular methods carry
 * no country data.
 */
package dao;

import db.Database;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JDialog;

public final class CountryDAO implements TableView.Tabular{
	public String id;
	public String name;
    public CountryDAO() {
		
	}
    private static String columnNames[]={"", "Krajina"};
    private CountryDAO(String i, String n)
    	{
    		id=i;
    		name=n;
    	}
	public static List loadAll() throws SQLException {
	 List list = new ArrayList(); 
	 String query="SELECT * FROM COUNTRY";
	 ResultSet res=Database.executeQuery(query); 
	 CountryDAO op;
	 while (res.next()) {
		op=new CountryDAO(res.getString("id_country"), res.getString("name"));
		list.add(op); 
		 	} 
	 return list; 
 	}
	 /**
	  * If two rows share an id_country, the later row replaces the earlier one. A null id_country
	  * makes Hashtable.put throw NullPointerException.
	  */
	 public static Hashtable loadAllById() throws SQLException
	 {
		 Hashtable h= new Hashtable();
		 String query="SELECT * FROM COUNTRY";
		 ResultSet res=Database.executeQuery(query);
		 while(res.next())
		 {
			h.put(res.getString("id_country"), new CountryDAO(res.getString("id_country"), res.getString("name")));
		 }
		 return h;
	 }
	 public final String toString(){
 		return name;
 	}

	public final void deleteAll(List l) throws SQLException {
		
	}

	public final int getId() {
		return 0;
	}

	public final JDialog createEditDialog(JDialog parent, Object attrib) {
		return null;
	}

	public final String[] getColumnNames() {
		return null;
	}

	public final Object[][] getTableData() {
		return null;
	}
	
	

	public final void setValues(Object obj) {
		
	}
}
