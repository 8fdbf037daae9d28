/*
 * Loads the PAYMENT rows for one language id. loadByLanguage gives a list of PaymentDAO objects in
 * result order, and loadMapByLanguage gives a Hashtable from id to name. toString returns the
 * name, so a list item displays as its payment name.
 */
package dao;

import db.Database;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public final class PaymentDAO {
		private String id;
    private String name;
    public final String getId() {
        return id;
}
    private PaymentDAO(String i, String n)
    {
        id=i;
        name=n;
    }
    /**
     * Returns an empty list when no row has this ID_LANG.
     */
    public static List loadByLanguage(String idLang) throws SQLException {
				List list = new ArrayList();
				String query = "SELECT * FROM PAYMENT WHERE ID_LANG='"+idLang+"'";
				ResultSet res = Database.executeQuery(query);
				 PaymentDAO op;
				 while (res.next()) {
					 op=new PaymentDAO(res.getString("id"), res.getString("name"));
					 list.add(op); 
					 	} 
				 return list; 
    }
    /**
     * The map holds name strings, not PaymentDAO objects. A repeated id keeps the last row's name,
     * and a null id or name makes put throw NullPointerException.
     */
    public static Hashtable loadMapByLanguage(String idLang) throws SQLException {
			Hashtable list = new Hashtable();
						String query = "SELECT * FROM PAYMENT WHERE ID_LANG='"+idLang+"'";
						ResultSet res = Database.executeQuery(query);
				while (res.next()) {
				 list.put(res.getString("id"), res.getString("name"));
				 	} 
				 return list; 
				}
public final String toString(){
	return name;
}
}
