/*
 * Stores rooms in ROOM. Each room has a name, a room type id, a block flag and an optional parent
 * room id, and the parent ids form the hierarchy that countChildren counts. Rooms load as a list
 * or as a Hashtable keyed by id_room, are inserted one at a time or as a numbered range with
 * generator ids, and are updated or deleted by id. As a TableView.Tabular it builds rows from the
 * name and the room type name found in Global.roomTypes, and opens RoomUI for editing.
 */
package dao;

import db.Database;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.swing.JDialog;

import main.Global;

public final class RoomDAO  implements TableView.Tabular {
 public RoomDAO() {
	}

	public String idRoom;
	public String name;
	public String idRoomType;
	public String isBlock;
	public String idRoomParent;

	 public int sortOrder;
    public RoomDAO(String idRoom, String name, String idRoomType, String isBlock, String idRoomParent) {
	    	this.idRoom=idRoom;
	    	this.name=name;
	    	this.idRoomType=idRoomType;
	    	this.isBlock=isBlock;
	    	this.idRoomParent = idRoomParent;
	    }
public static List loadAll() throws SQLException {
    	 
    	List list = new ArrayList();
    	String query = "SELECT * FROM ROOM";
    	ResultSet res = db.Database.executeQuery(query);
    	 RoomDAO op;
    	 while(res.next())
    	 {
    				 op = new RoomDAO(
    						 res.getString("id_room"), 
    						 res.getString("name"), 
    						 res.getString("id_room_type"), 
    						 res.getString("is_block"),
    						 res.getString("id_room_parent")
    				 );
    		    	 list.add(op);
    	 }
    	 return list;
     }
public static Hashtable loadAllById() throws SQLException {
	Hashtable h=new Hashtable();
	String query="SELECT * FROM ROOM";
	ResultSet res=db.Database.executeQuery(query);
	while(res.next())
	 {
		 // A repeated id_room keeps the last row, and a null id_room makes put throw
		 // NullPointerException.
		 h.put(res.getString("id_room"), new RoomDAO(res.getString("id_room"),res.getString("name"),res.getString("id_room_type"),res.getString("is_block"),res.getString("id_room_parent")));
	 }
	 return h;
}
	public final int getId(){
    	// idRoom must be decimal integer text, or NumberFormatException is thrown.
    	return Integer.valueOf(idRoom).intValue();
    }

	/**
	 * Static, so it does not need an instance. The generator assigns id_room, and the four values
	 * are bound in order.
	 */
	public static void insert(String name, String idRoomType, String isBlock, String idRoomParent) throws SQLException {
		String query = 
			"INSERT INTO ROOM " + 
			"\t(id_room, name, id_room_type, is_block, id_Room_Parent) " +
			"VALUES " +
			"\t(gen_id(GEN_ROOM_ID, 1), ?, ?, ?, ?) "; 
		db.Database.executeUpdate(query, name, idRoomType, isBlock, idRoomParent);
	}
	public final void update()throws SQLException{
	 	 String query="UPDATE ROOM SET " +
	 	 			"NAME=?, ID_ROOM_TYPE=?, IS_BLOCK=?, ID_ROOM_PARENT=? WHERE ID_ROOM=?";
	 	 db.Database.executeUpdate(query, this.name, this.idRoomType, this.isBlock, this.idRoomParent, this.idRoom); 
	} 
	private static String[] columnNames={"", "Názov", "Typ"};

	public final String[] getColumnNames(){return columnNames;}
	public final Object[][] getTableData() {
		Object table[][]=null;
		List allRooms=new ArrayList();
		RoomDAO r;
		try {
			allRooms=loadAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Four columns: a selection flag, the name, the type name and the RoomDAO itself. If
		// loading fails, the trace is printed and a table with zero rows is returned.
		table= new Object[allRooms.size()][columnNames.length+1];

		int i = 0;
		RoomTypeDAO rt;
		for (Iterator it = allRooms.iterator(); it.hasNext(); i++)
			{
				r = (RoomDAO) it.next();
				// The cast expects the values in Global.roomTypes to be RoomTypeDAO objects. A
				// type id with no entry there shows as an empty type name.
				rt=(RoomTypeDAO)Global.roomTypes.get(r.idRoomType);
				table[i][0]=new Boolean(false);
				table[i][1]=new String(r.name);
				table[i][2]=rt == null ? "" : rt.name;
				table[i][3]=r;
			}
		return table;
	}
	
	public final JDialog createEditDialog(JDialog parent, Object attrib)
	{
		return new gui.RoomUI(parent, attrib, "0");
	}
	public final void setValues(Object obj) {
		// Copies only the id, name and room type; isBlock and idRoomParent keep their current
		// values.
		RoomDAO or=(RoomDAO)obj;
		this.idRoom=or.idRoom;
		this.name=or.name;
		this.idRoomType=or.idRoomType;
	}
	/**
	 * Joins the Integer ids with OR in one DELETE, for example "ID_ROOM = 2 OR ID_ROOM = 5". The
	 * inner loop takes the rest of the list, so the outer loop body runs once.
	 */
	public final void deleteAll(List l) throws SQLException{
		Integer x=null;
		String query="DELETE FROM ROOM WHERE ";
		Iterator it=l.iterator();
		while(it.hasNext())
		{
			x=(Integer)it.next();
			query+="ID_ROOM = "+x;
			while(it.hasNext())
			{
				x=(Integer)it.next();
				query+=" OR ID_ROOM = "+x;
			}
		}
		db.Database.executeUpdate(query);
	}
	
	public final void deleteById() throws SQLException {
		
		 String query="DELETE FROM ROOM WHERE id_room=" + this.idRoom;
		 db.Database.executeUpdate(query);
		 
	}
	
	public final int getParentId(){
		// A room without a parent gives 0. Non-numeric text throws NumberFormatException.
		if(this.idRoomParent == null)
			return 0;
	    return Integer.parseInt(this.idRoomParent);
	}
	 public final String toString(){
	    	return name;
	    }
	 public final boolean isBlocked(){
		 // Only a value that parses to 1 counts as blocked. Null or non-numeric text throws
		 // NumberFormatException.
		 if(Integer.parseInt(this.isBlock) == 1)
			 return true;
		 return false;
		 
	 }
	 public final int countChildren() throws SQLException{
		 // Counts only direct children, not deeper descendants. The aggregate always returns one
		 // row, so a leaf room gives 0.
		 String s="SELECT COUNT(*) AS NUM FROM ROOM WHERE id_room_parent="+this.idRoom;
		ResultSet res = Database.executeQuery(s);
		res.next();
		return Integer.parseInt(res.getString("num"));
	 }
	 public final void insertRange(String prefix, int start, int end, String idRoomType, String isBlock, String idRoomParent)  throws SQLException {
		 // Both bounds are included, so prefix "A" with start 1 and end 3 inserts A1, A2 and A3.
		 // start greater than end inserts nothing. Each room is a separate insert, so one that
		 // fails partway comes after the earlier rooms were already inserted.
		 for(int i = start; i <= end; i++)
			 insert(prefix+i, idRoomType, isBlock, idRoomParent);
	 }
	 
}
