package main;

import dao.ReservationDAO;
import dao.RoomDAO;
import dao.RoomTypeDAO;

import java.util.Calendar;
import java.util.Iterator;

/** Obsadenost jedneho dna plachty: izby a hostia z izieb a lozok plachty */
public final class OccupancyInfo {
	public int roomsCount;
	public int roomsPercent;
	public int bedsCount;
	public int bedsPercent;

	/** spocita noc zacinajucu dnom day z Global.visibleRooms a Global.reservations */
	public OccupancyInfo(Calendar day) {
		int beds = 0;
		for (Iterator it = Global.visibleRooms.values().iterator(); it.hasNext();) {
			RoomTypeDAO type = (RoomTypeDAO) Global.roomTypes.get(((RoomDAO) it.next()).idRoomType);
			if (type != null)
				beds += Integer.parseInt(type.capacity);
		}
		for (Iterator it = Global.reservations.iterator(); it.hasNext();) {
			ReservationDAO r = (ReservationDAO) it.next();
			// noc patri rezervacii, ak dateFrom <= den < dateTo
			if (Global.visibleRooms.containsKey(r.roomId) && !day.before(r.dateFromCalendar) && day.before(r.dateToCalendar)) {
				roomsCount++;
				// Guests come from customerCount, not from bed capacity, so bedsPercent can exceed
				// 100.
				bedsCount += Integer.parseInt(r.customerCount);
			}
		}
		int rooms = Global.visibleRooms.size();
		// Integer division truncates: 2 of 3 rooms gives 66.
		roomsPercent = rooms == 0 ? 0 : roomsCount * 100 / rooms;
		bedsPercent = beds == 0 ? 0 : bedsCount * 100 / beds;
	}
}
