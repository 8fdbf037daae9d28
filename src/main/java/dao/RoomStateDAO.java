/*
 * Loads the room state names for one language from ROOM_STATE, either as a list or as a map keyed
 * by id. Both loaders shift stored ids 8 to 13 and 14 to 19 down onto 2 to 7, so states read for
 * any language carry ids between 2 and 7 when their stored ids lie between 2 and 19.
 */
package dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import db.Database;

public class RoomStateDAO
{
    public String id;
    public String name;
    /**
     * Bounds of the id range the loaders produce after shifting.
     */
    public static String FIRST_STATE_ID = "2";
    public static String LAST_STATE_ID = "7";

    public RoomStateDAO()
    {
    }

    public RoomStateDAO(String id, String name)
    {
        this.id = id;
        this.name = name;
    }

    public static List loadList(String idLang) throws SQLException
    {
    	System.out.println("idLang > " + idLang);
    	List list = new ArrayList();
    	// vytiahni len polozky pre aktualny jazyk
        String sql = "SELECT * FROM ROOM_STATE WHERE ID_LANG='" + idLang + "'";
        ResultSet rs = Database.executeQuery(sql);
        while(rs.next())
        {
        	// For example, stored id 9 becomes 3 and stored id 15 also becomes 3; ids outside 8 to
        	// 19 pass through unchanged.
        	int id = Integer.parseInt(rs.getString("id_room_state"));
        	// toto je posunutie indexu
        	if(id > 7 && id < 14) {
        		id = id - 6;
        	} else if(id > 13 && id < 20) {
        		id = id - 12;
        	}
        	
            list.add(new RoomStateDAO(Integer.toString(id), rs.getString("name")));        	
        }
        return list;
    }
    

    /**
     * Applies the same shift as loadList and keys the map by the shifted id string; if two rows of
     * one language shift to the same id, only the last one read is kept.
     */
    public static Hashtable loadMap(String idLang) throws SQLException
    {
    	System.out.println("idLang > " + idLang);
    	Hashtable table = new Hashtable();
    	// vytiahni len polozky pre aktualny jazyk
        String sql = "SELECT * FROM ROOM_STATE WHERE ID_LANG='" + idLang + "'";
        ResultSet rs = Database.executeQuery(sql);
        while(rs.next())
        {
        	int id = Integer.parseInt(rs.getString("id_room_state"));
        	// toto je posunutie indexu
        	if(id > 7 && id < 14) {
        		id = id - 6;
        	} else if(id > 13 && id < 20) {
        		id = id - 12;
        	}
           table.put(Integer.toString(id), new RoomStateDAO(Integer.toString(id), rs.getString("name")));        	
        }
        return table;
    }
    
    
    public static void main(String args[])
    {

    }

	public String toString() {
		return name;
	}
}
