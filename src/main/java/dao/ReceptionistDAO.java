/*
 * Manages receptionist accounts in RECEPTIONIST: loading, inserting, updating, deleting several at
 * once, and logging in. Passwords are stored as Global.hash of the plain text. insert and update
 * hash this.pass, and login looks up the hash of the password it is given. A successful login
 * stores the loaded receptionist in Global.currentReceptionist, and logout clears it. As a
 * TableView.Tabular it builds rows with a selection flag, the display columns and the object
 * itself, and opens ReceptionistUI for editing.
 */
package dao;

import gui.ReceptionistUI;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.swing.JDialog;

import main.Global;

public final class ReceptionistDAO implements TableView.Tabular{
	
	 public ReceptionistDAO(){}
	/**
	 * The arguments come in the order id, name, surname, login, pass, permission, notice, so
	 * callers pass login before pass.
	 */
	private ReceptionistDAO(String i, String n, String s, String l, String p, String per, String no)
	{
		id=i;
		name=n;
		permission = per;
		surname=s;
		pass = p;
		login = l;
		notice = no;
	}
	public static Hashtable loadAllById() throws SQLException
	 {
		 Hashtable h= new Hashtable();
		 String query="SELECT * FROM RECEPTIONIST";
		 ResultSet res=db.Database.executeQuery(query);
		 while(res.next())
		 {
			 h.put(res.getString("id_receptionist"), new ReceptionistDAO(res.getString("id_receptionist"), res.getString("name"), res.getString("surname"), res.getString("login"), res.getString("pass"), res.getString("permission"), res.getString("notice")));
		 }
		 return h;
	 }
	 public String id;
	 public String name;
	 public String surname;
	 public String login;
	 public String pass;
	 public String permission;
	 public String notice;
	 /**
	  * When true, update hashes pass again. An object from the loaders holds the stored hash in
	  * pass, so it must have this set to false, or its password hash is replaced by a hash of the
	  * hash.
	  */
	 public boolean passChanged = true;
	 public final void insert() throws SQLException {
		 String query = "INSERT INTO RECEPTIONIST (id_receptionist, name, surname, login, pass, permission, notice) VALUES (" +
						"gen_id(GEN_RECEPTIONIST_ID, 1), ?, ?, ?, ?, ?, ?)"; 
		 // The generator supplies the new id, and the six placeholders are bound in the order of
		 // the arguments.
		 db.Database.executeUpdate(query, this.name, this.surname, this.login, Global.hash(this.pass), this.permission, this.notice); 
	 }
	 public final void update() throws SQLException  { 
		 String query = "UPDATE RECEPTIONIST SET " +
						"NAME=?, SURNAME=?, LOGIN=?, ";
		 if(passChanged)
			 query += "PASS='" +Global.hash(this.pass)+"', ";
		 query +=
						"PERMISSION=?, NOTICE=? WHERE ID_RECEPTIONIST=?";
		 db.Database.executeUpdate(query, this.name, this.surname, this.login, this.permission, this.notice, this.id); 
	} 
	private static List loadAll() throws SQLException {
		List list = new ArrayList();
		String query = "SELECT * FROM RECEPTIONIST";
		ResultSet res = db.Database.executeQuery(query);
		ReceptionistDAO op;
		while (res.next()) {
			op = new ReceptionistDAO(
					 res.getString("id_receptionist"), 
					 res.getString("name"), 
					 res.getString("surname"), 
					 res.getString("login"),
					 res.getString("pass"),
					 res.getString("permission"), 
					 res.getString("notice")
					);
			list.add(op);
		}
		return list;
	 }
	 /**
	  * The first header is blank; that column holds the Boolean selection flag added in
	  * getTableData.
	  */
	 private static String[] columnNames={"", "Meno", "Priezvisko", Global.messages.getString("receptionist.permission"), Global.messages.getString("receptionist.notice")};

	 public final String[] getColumnNames(){return columnNames;}
	public final Object[][] getTableData(){
			Object table[][]=null;
			List all=new ArrayList();
			ReceptionistDAO r;
			String permissions;
			try {
				all=loadAll();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			// Six columns: five for display and one that holds the ReceptionistDAO itself. If
			// loading fails, the stack trace is printed and a table with zero rows is returned.
			table= new Object[all.size()][columnNames.length+1];

			int i = 0;
			for (Iterator it = all.iterator(); it.hasNext(); i++)
					{
						r = (ReceptionistDAO) it.next();
						// Permission "0" shows msgPermissionState01, the same value that isAdmin
						// treats as admin. Any other value shows msgPermissionState02. A null
						// permission or notice throws NullPointerException while the row is built.
						if(r.permission.equals("0")){
							permissions = Global.messages.getString("receptionist.msgPermissionState01");
						}
						else{
							permissions = Global.messages.getString("receptionist.msgPermissionState02");
						}
						table[i] = new Object[]{ 
							new Boolean(false),
							new String(r.name),
							new String(r.surname),
							new String(permissions),
							new String(r.notice),
							r
						};
					}
			return table;
		}
		public final JDialog createEditDialog(JDialog parent, Object attrib){
			return new ReceptionistUI(parent, attrib);
		}
		public final void setValues(Object obj){}
		public final int getId(){
	    	// id must be decimal integer text, or NumberFormatException is thrown.
	    	return Integer.valueOf(id).intValue();
	    }
		/**
		 * Builds one DELETE with the ids joined by OR. For example, [3, 7] gives "ID_RECEPTIONIST
		 * = 3 OR ID_RECEPTIONIST = 7". The inner loop consumes the rest of the list, so the outer
		 * loop body runs only once. Each element must be an Integer, or a ClassCastException is
		 * thrown.
		 */
		public final void deleteAll(List l) throws SQLException{
			Integer x=null;
			String query="DELETE FROM RECEPTIONIST WHERE ";
			Iterator it=l.iterator();
			while(it.hasNext())
			{
				x=(Integer)it.next();
				query+="ID_RECEPTIONIST = "+x;
				while(it.hasNext())
				{
					x=(Integer)it.next();
					query+=" OR ID_RECEPTIONIST = "+x;
				}
			}
			db.Database.executeUpdate(query);
		}
		/**
		 * Returns true when some row matches the login and the hashed password; only the first
		 * matching row is used. The result set is closed on both paths.
		 */
		public static boolean login(String l, String p) throws SQLException{
			ReceptionistDAO r;
			String s = "SELECT * FROM RECEPTIONIST WHERE login=? AND pass=?";
			ResultSet res = db.Database.executeQuery(s, l, Global.hash(p));
			if(res.next())
			{
				r = new ReceptionistDAO(res.getString("id_receptionist"), res.getString("name"), res.getString("surname"), res.getString("login"), res.getString("pass"), res.getString("permission"), res.getString("notice"));
				Global.currentReceptionist = r;
				res.close();
				return true;
			}
			res.close();
			return false;
		}
		
		public final boolean isAdmin()
		{
			// A null permission throws NullPointerException here.
			if(permission.equals("0"))
				return true;
			return false;
		}
		
		public static void logout()
		{
			Global.currentReceptionist = null;
		}
}
