package gui.init;

import gui.OccupancyTable;
import dao.ReservationDAO;

import java.awt.Component;
import java.awt.Point;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;

/** SKELETON */
public final class PlachtaPanel extends JPanel {
	public static JFrame parentFrame;
	public static Component dialogParent;
	public static OccupancyTable dateTable;
	public static void clearPlan() { }
	public static void loadPlan(List planData) { }
	public static ReservationDAO reservationAt(Point p) { return null; }
}
