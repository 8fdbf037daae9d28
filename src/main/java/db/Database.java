/*
 * Keeps one shared JDBC connection, opened from the AppConfig settings, and runs parameterized
 * queries and updates on it. Each call prepares a fresh statement on that connection.
 */
package db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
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
		// The connection opens lazily and reopens whenever it is missing or has been closed.
		if (connection == null || connection.isClosed())
			connection = DriverManager.getConnection(AppConfig.dbUrl, AppConfig.dbUser, AppConfig.dbPassword);
		return connection;
	}

	/** hodnoty params sa dosadia za ? v poradi; prikaz sa zatvori spolu s vysledkom */
	public static ResultSet executeQuery(String query, Object... params) throws SQLException {
		PreparedStatement statement = prepare(query, params);
		// The statement closes when its result set closes, so the caller must close the ResultSet
		// it gets back.
		statement.closeOnCompletion();
		return statement.executeQuery();
	}

	public static int executeUpdate(String query, Object... params) throws SQLException {
		try (PreparedStatement statement = prepare(query, params)) {
			// The statement closes on return; the value is the number of rows affected.
			return statement.executeUpdate();
		}
	}

	private static PreparedStatement prepare(String query, Object... params) throws SQLException {
		PreparedStatement statement = getConnection().prepareStatement(query, ResultSet.TYPE_FORWARD_ONLY,
				ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT);
		// JDBC parameters start at 1, so params[0] binds to the first ?; for example
		// executeUpdate("... WHERE id = ?", 5) sets index 1 to 5.
		for (int i = 0; i < params.length; i++)
			statement.setObject(i + 1, params[i]);
		return statement;
	}
}
