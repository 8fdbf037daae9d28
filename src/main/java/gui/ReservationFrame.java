package gui;

import com.toedter.calendar.JDateChooser;
import dao.ReservationDAO;
import dao.RoomDAO;

import java.util.Calendar;

import javax.swing.JDialog;
import javax.swing.JFrame;

/** SKELETON */
public class ReservationFrame extends JDialog {
	ReservationDAO reservationDao;
	JDateChooser dateFromChooser;
	JDateChooser dateToChooser;
	public ReservationFrame(Calendar from, Calendar to, RoomDAO room, ReservationDAO reservation, JFrame parent, boolean modal) {
		super(parent, modal);
	}
}
