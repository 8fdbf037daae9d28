/*
 * Reads and writes METADATA, which holds one value per table name, and resets the GEN_RES_COUNT
 * database generator. loadAll maps each table_name to a TimedRecord with its update timestamp and
 * integer data_value. updateValue rewrites one table's data_value. resetCounter is the only
 * instance method and reaches the static setCounter. getInstance creates one shared instance on
 * first use.
 */
package dao;

import app.values.TimedRecord;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

public final class MetadataDAO {
    protected MetadataDAO() {  }
    
    private static MetadataDAO instance=null;
    public static MetadataDAO getInstance(){
    	if(instance==null)
    		instance= new MetadataDAO();
    	return instance;
    }
	
	public static HashMap loadAll() throws SQLException {
		HashMap h = new HashMap();
		String query = "SELECT * FROM METADATA";
		ResultSet res = db.Database.executeQuery(query);
		// The finally block closes the result set even when reading a row throws.
		try {
			while (res.next()) {
				h.put(res.getString("table_name"), new TimedRecord(res.getString("table_name"), res.getTimestamp("update_date"), res.getInt("data_value")));	
			}
		}
		finally{
			res.close();
		}
		return h;
	}
    public final void resetCounter() throws SQLException
    { 
		setCounter(0); 
    }
    private static void setCounter(int i) throws SQLException
    { 
    	// Sets the generator's current value to i. With i = 0, the next gen_id(GEN_RES_COUNT, 1)
    	// returns 1.
    	String query = "SET GENERATOR GEN_RES_COUNT TO "+i; 
		db.Database.executeUpdate(query); 
    }
    
    public static void updateValue(String tableName, String value) throws SQLException {
    	// value is placed in the SQL without quotes, so it must be numeric text such as "5".
    	String query = "UPDATE metadata SET data_value="+value +" WHERE table_name='"+tableName+ "'";
    	db.Database.executeUpdate(query); 
    }
}
