package documents;

import dao.CustomerDAO;
import dao.ReservationDAO;

import java.io.File;
import java.io.IOException;

/** SKELETON */
public final class ExcelTemplateWriter {
	public static void writeReport(String template, File out, ReservationDAO reservation, CustomerDAO customer) throws IOException { }
}
