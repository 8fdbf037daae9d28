package db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import main.AppConfig;

/** Jedno spojenie s databazou Firebird, otvorene podla nastaveni
 */
public final class Database {
	private static Connection connection;

	public Database() {
		try {
			getConnection();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private static Connection getConnection() throws SQLException {
		if (connection == null || connection.isClosed())
			connection = DriverManager.getConnection(AppConfig.dbUrl, AppConfig.dbUser, AppConfig.dbPassword);
		return connection;
	}

	public static ResultSet executeQuery(String query) throws SQLException {
		return getConnection().createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY,
				ResultSet.HOLD_CURSORS_OVER_COMMIT).executeQuery(query);
	}

	public static int executeUpdate(String query) throws SQLException {
		return getConnection().createStatement().executeUpdate(query);
	}
}
