/*
 * Reads database and display settings once, when the class is first used, from config.properties
 * in the working directory. If the file cannot be read, only the trace is printed: the database
 * values become null, languageId becomes "1" and the label mode becomes 1.
 */
package main;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** Nastavenia programu zo suboru config.properties v pracovnom priecinku
 */
public final class AppConfig {
	public static String dbUrl;
	public static String dbUser;
	public static String dbPassword;
	public static String languageId;
	public static int reservationLabelMode;

	static {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream("config.properties")) {
			p.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		dbUrl = p.getProperty("db.url");
		dbUser = p.getProperty("db.user");
		dbPassword = p.getProperty("db.password");
		languageId = p.getProperty("language.id", "1");
		// A non-numeric value makes class initialization fail with NumberFormatException.
		reservationLabelMode = Integer.parseInt(p.getProperty("reservation.label.mode", "1"));
	}
}
