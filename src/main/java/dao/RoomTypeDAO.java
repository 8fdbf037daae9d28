/*
 * Handles room types in ROOM_TYPE, with name, description, price and capacity kept as strings.
 * They load as a list or as a Hashtable keyed by id_room_type, are inserted with a generator id,
 * updated by id, and deleted several at once. RoomDAO.getTableData casts the values of
 * Global.roomTypes to this type to show a type name. As a TableView.Tabular it builds rows of a
 * selection flag, four text columns and the object, and opens RoomTypeUI for editing.
 */
package dao;

import db.Database;
import gui.RoomTypeUI;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.swing.JDialog;

public class RoomTypeDAO implements TableView.Tabular{
	 public RoomTypeDAO() {
	}

	public static void main(String[] args) {
	}
	 public static List loadAll() throws SQLException {
		 List list = new ArrayList();
		 String query = "SELECT * FROM ROOM_TYPE";
		 ResultSet res = Database.executeQuery(query);
    	 RoomTypeDAO op;
		while(res.next())
		{
			 op = new RoomTypeDAO(res.getString("id_room_type"),res.getString("name"),res.getString("description"),res.getString("price"),res.getString("capacity"));
	    	 list.add(op);
		}
    	 return list;
	 }
	 public static Hashtable loadAllById() throws SQLException
	 {
		 Hashtable h= new Hashtable();
		 String query="SELECT * FROM ROOM_TYPE";
		 ResultSet res=db.Database.executeQuery(query);
		 while(res.next())
		 {
			 // A repeated id_room_type keeps the last row, and a null id makes put throw
			 // NullPointerException.
			 h.put(res.getString("id_room_type"), new RoomTypeDAO(res.getString("id_room_type"),res.getString("name"),res.getString("description"),res.getString("price"), res.getString("capacity")));
		 }
		 return h;
	 }
	 public String idRoomType;
	 public String name;
	 public String description;
	 public String price;
	 public String capacity;
	public RoomTypeDAO(String idRoomType, String name, String description, String price, String capacity){
	    	this.idRoomType=idRoomType;
	    	this.name=name;
	    	this.description=description;
	        this.price=price;
	        this.capacity=capacity;
	    }
	    public final int insert() throws SQLException
	    {
	    	String query="INSERT INTO ROOM_TYPE (id_room_type, name, description, price, capacity) VALUES (" +			 
							"gen_id(GEN_ROOM_TYPE_ID, 1), ?, ?, ?, ?)";
	    	// Returns whatever Database.executeUpdate returns. The generated id is not read back,
	    	// so idRoomType keeps its old value after the insert.
	    	int result = db.Database.executeUpdate(query, this.name, this.description, this.price, this.capacity); 
	    	return result;
	    }
	    public final void update() throws SQLException
	    {
	    	 String query="UPDATE ROOM_TYPE SET " +
	    	 			"NAME=?, DESCRIPTION=?, PRICE=?, CAPACITY=? WHERE ID_ROOM_TYPE=?";
	    	 // All five values are bound in order, and idRoomType selects the row, so it must be
	    	 // set, for example by one of the loaders.
	    	 db.Database.executeUpdate(query, this.name, this.description, this.price, this.capacity, this.idRoomType); 
	    }
	    private static String[] columnNames={"", "Meno", "Popis", "Cena", "Kapacita"};
	    
	    public final String[] getColumnNames(){return columnNames;}
	    public final Object[][] getTableData(){
			Object table[][]=null;
			List allRoomTypes=new ArrayList();
			RoomTypeDAO t;
			try {
				allRoomTypes=loadAll();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			// Six columns: the Boolean flag, four text fields and the RoomTypeDAO. If loading
			// fails, the trace is printed and a table with zero rows is returned.
			table= new Object[allRoomTypes.size()][columnNames.length+1];

			int i = 0;
			for (Iterator it = allRoomTypes.iterator(); it.hasNext(); i++)
					{
						t = (RoomTypeDAO) it.next();
						// new String(...) throws NullPointerException if any of the four fields is
						// null in the database.
						table[i] = new Object[]{ 
							new Boolean(false),
							new String(t.name),
							new String(t.description),
							new String(t.price),
							new String(t.capacity),
							t
						};
					}
			return table;
		}
		public final JDialog createEditDialog(JDialog parent, Object attrib)
		{
			return new RoomTypeUI(parent, attrib);
		}
		public final void setValues(Object obj)
		{
			
		}
		public final int getId(){
	    	// idRoomType must be decimal integer text, or NumberFormatException is thrown.
	    	return Integer.valueOf(idRoomType).intValue();
	    }
		/**
		 * Joins the Integer ids with OR in one DELETE, for example "ID_ROOM_TYPE = 1 OR
		 * ID_ROOM_TYPE = 4". The inner loop takes the remaining ids, and an element that is not an
		 * Integer throws ClassCastException.
		 */
		public final void deleteAll(List l) throws SQLException{
			Integer x=null;
			String query="DELETE FROM ROOM_TYPE WHERE ";
			Iterator it=l.iterator();
			while(it.hasNext())
			{
				x=(Integer)it.next();
				query+="ID_ROOM_TYPE = "+x;
				while(it.hasNext())
				{
					x=(Integer)it.next();
					query+=" OR ID_ROOM_TYPE = "+x;
				}
			}
			db.Database.executeUpdate(query);
		}
}
