/*
 * Paints the reservation calendar as a table in which each row is one day, Global.gridSize pixels
 * tall, and each column is a room placed by its sortOrder. paint draws in layers: first the week
 * stripes and today's highlight, then one filled hexagon per reservation, then the table itself
 * over them, and finally the selection outline on top. prepareRenderer makes cell renderers
 * transparent so that the cells do not cover the layers drawn beneath them. drawDayStripes is
 * static so another table can paint the same background. The tooltip builds an HTML summary of the
 * reservation under the mouse from the Global lookup maps and the reservation's customers loaded
 * from the database.
 */
package gui;

import dao.CustomerDAO;
import dao.ReservationCustomerDAO;
import dao.ReservationDAO;
import dao.RoomStateDAO;
import dao.RoomTypeDAO;
import dao.RoomDAO;

import gui.init.PlachtaPanel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import main.Global;
import main.AppConfig;

/** Vykreslv tabulku rezervaci a dni v kalendari
 */
public final class ReservationTable extends JTable {
    public ReservationTable (TableModel dm) {
        super(dm);
    }

    /** Nastavy pozadie square buniek
     * @param r the TableCellRenderer to use
     * @param row display row
     * @param column display column
     * @return vrati komponent
     */
    @Override
    public final Component prepareRenderer(TableCellRenderer r, int row, int column) {
        Component c = super.prepareRenderer(r, row, column);
        if (c instanceof JComponent) {
            JComponent jc = (JComponent)c;
            // Without this, opaque cells would paint over the stripes and reservation shapes that
            // paint drew before super.paint.
            jc.setOpaque(false);
        }
        return c;
    }

    /** Prekreslenie tbaluky
     * @param g komponenta
     */
    @Override
    public final void paint(Graphics g) {
        // The order matters: the background and the reservations go down first so that the grid
        // and cell contents from super.paint appear above them.
        paintGrid(g);
        drawReservations(g);
        super.paint(g);
        // The selection outline comes after super.paint, so it stays visible above the cell
        // contents.
        if (Global.selectionActive) drawSelectedCell(g);
    }

    /** Vykresli mriezku kalendara
     * @param g komponenta
     */
    private void paintGrid(Graphics g) {
        drawDayStripes(g, getWidth());
    }

    /** Vyplni tyzdne striedavo dvoma farbami - nastavuje aj farbu aktualneho dna
     * @param g komponenta
     * @param width sirka
     */
    public static void drawDayStripes(Graphics g,int width){
        // Week parity chooses the stripe color, so neighbouring weeks alternate between white and
        // Global.weekColor.
        int i = Global.startCalendar.get(Calendar.WEEK_OF_YEAR);
        int firstDayOffset = Global.startCalendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK counts Sunday as 1 and Monday as 2, so this gives the number of days since
        // Monday, with Sunday wrapped from -1 to 6.
        firstDayOffset = (firstDayOffset - 2);
        if (firstDayOffset == -1) firstDayOffset=6;
        // Starting the first stripe that many rows above row 0 lines every stripe up with a
        // Monday. For example, a Wednesday start gives offset 2, so the first stripe covers rows
        // -2..4 and the next one begins at row 5.
        int c = -(firstDayOffset);
        // Stripes continue to twice daysCount rows, which covers the whole visible range.
        for (int i2 = c; i2 < Global.daysCount * 2; i2 = i2 + 7) {
            if (i % 2 == 0) g.setColor(Color.WHITE); else g .setColor(Global.weekColor);
            g.fillRect(0, i2 * Global.gridSize, width, (7 * Global.gridSize));
            i++; }
        //Get Current row
        Calendar cm=new GregorianCalendar();
        // The time of day is cleared before the row lookup, so today is matched like the date-only
        // reservation calendars.
        Global.clearTime(cm);
        int cm_row=Global.getRow(cm);
        g.setColor(new Color(255, 217, 147));
        g.fillRect(0, cm_row * Global.gridSize, width, Global.gridSize);
    }

    /** Vykresli rezervacie - prekresli vsetky rezervacie
     * @param g komponenta
     */
    private void drawReservations(Graphics g) {
        // The six-point arrays are reused for every reservation. Each reservation overwrites all
        // six entries before it is drawn.
        int xPoints[] = new int[6];
        int yPoints[] = new int[6];
        Graphics2D g2 = (Graphics2D) g;
        Iterator r = Global.reservations.iterator();
        while (r.hasNext()) {
            ReservationDAO rt = (ReservationDAO)r.next();
            RoomDAO room = (RoomDAO)Global.visibleRooms.get(rt.roomId);
            // Reservations whose room is not among the visible rooms are skipped, so they never
            // reach the column lookup.
            if (room == null) continue;
            // The room's sortOrder is used directly as its column index.
            TableColumn column = getColumnModel().getColumn(room.sortOrder);
            int colWidth = column.getWidth();
            Calendar reservationDate = rt.dateFromCalendar;
            Calendar reservationDateTo = rt.dateToCalendar;
            int reservationDateRow = Global.getRow(reservationDate);
            int reservationDateToRow = Global.getRow(reservationDateTo);
            // Incrementing the end row makes the shape reach the departure day. For example, with
            // gridSize 20, fromRow 3 and toRow 5, the height is 20*(6-3)=60.
            reservationDateToRow++;
            Rectangle rect = getCellRect(reservationDateRow, room.sortOrder, false);
            int reservDateRectHeight = (Global.gridSize * (reservationDateToRow - reservationDateRow));
            int half = (Global.gridSize / 2);
            xPoints[0] = rect.x;
            // With gridSize 20 and fromRow 3, the shape starts mid-row at y=70 on the left. It
            // then slopes from x+colWidth/6 down to the right edge at y=80, runs down to
            // y3=80+60-20-10=110, and slopes back to y5=100 on the left. The result is a hexagon
            // from midday of arrival to midday of departure.
            yPoints[0] = (reservationDateRow * Global.gridSize) + half;
            xPoints[1] = rect.x + (colWidth / 6);
            yPoints[1] = (reservationDateRow * Global.gridSize) + half;
            xPoints[2] = rect.x + colWidth;
            yPoints[2] = (reservationDateRow * Global.gridSize) + Global.gridSize;
            xPoints[3] = rect.x + colWidth;
            yPoints[3] = (yPoints[2] + reservDateRectHeight) - Global.gridSize - half;
            xPoints[4] = rect.x + colWidth - (colWidth / 6);
            yPoints[4] = yPoints[3];
            xPoints[5] = rect.x;
            yPoints[5] = yPoints[3] - half;
            g2.setColor(rt.getColor());
            g2.fillPolygon(xPoints, yPoints, 6);
            g2.setColor(Color.LIGHT_GRAY);
            g2.setStroke(new BasicStroke(1));
            g2.drawPolygon(xPoints, yPoints, 6);
            g2.setStroke(new BasicStroke(1));

            g2.setColor(Color.BLACK);
            String f="";
            // The room and room type come from the full Global.rooms map, not only the visible
            // rooms, to get the capacity for the label.
            RoomDAO ro=(RoomDAO)Global.rooms.get(rt.roomId);
            RoomTypeDAO rrt=(RoomTypeDAO) Global.roomTypes.get(ro.idRoomType);
	// The count label appears only in label mode 1 and never for reservations in
	// RoomStateDAO.LAST_STATE_ID.
	if (AppConfig.reservationLabelMode == 1 && 
	!rt.roomStateId.equals(RoomStateDAO.LAST_STATE_ID))
	{
	String t2 = "";
	// The label reads "customerCount/capacity", for example "3/4", with "!" appended when
	// isFullOccupied is "1".
	if (rt.isFullOccupied.compareTo("1") == 0) t2 = "!";
	f=rt.customerCount + "/" + rrt.capacity+ t2; 
	g2.setFont(new Font("arial", Font.BOLD, 12));
	// The text is placed at the midpoint between the top-left point and the bottom-right notch of
	// the hexagon.
	g2.drawString(f, (xPoints[0] + xPoints[4]) / 2, (yPoints[0] + yPoints[4]) / 2);
	}
	// The selected reservation is found by object identity and gets a 2-pixel black outline. The
	// stroke is then reset to 1 pixel for the next shape.
	if (Global.selectedReservation == rt) {
	    g2.setStroke(new BasicStroke(2));
	    g2.setColor(Color.BLACK);
	    g2.drawPolygon(xPoints, yPoints, 6);
	    g2.setStroke(new BasicStroke(1));}
    }
    }

    /** draw Selected cell
    * @param g komponenta
    */
    private void drawSelectedCell(Graphics g){
        int rect_height=0;
        Rectangle rect=null;
        int selectedRowsEnd=Global.selectedRowsEnd;
        int selectedRowsStart=Global.selectedRowsStart;
        // Swapping puts the rows in order when the selection was dragged upward. For example, rows
        // 5..3 become 3..5.
        if (selectedRowsEnd < selectedRowsStart) {
            int k = selectedRowsStart;
            selectedRowsStart=selectedRowsEnd;
            selectedRowsEnd=k;
        }
        TableColumn column=null;
        int width = 0;
        // The outline is not drawn when the selected column lies beyond the current column count,
        // so getColumn is never asked for a missing index.
        if (getColumnCount() <= Global.selectedColumn) return;
        column = getColumnModel().getColumn(Global.selectedColumn);
        width = column.getWidth();
        // The height covers every selected row inclusive. For example, rows 3..5 give 3*gridSize,
        // then lose 2 pixels further down.
        rect_height = (Global.gridSize * (selectedRowsEnd - selectedRowsStart +1));
        rect = getCellRect(selectedRowsStart , Global.selectedColumn, false);
        // The outline is inset 4 pixels on each side, so it sits inside the column and stays
        // distinguishable from reservation shapes of full width.
        rect.x=rect.x + 4;
        width = width - 8;
        rect_height = rect_height - 2;
        int half = (Global.gridSize / 2);
        int xPoints[] = new int[6];
        int yPoints[] = new int[6];
        xPoints[0] = rect.x;
        yPoints[0] = rect.y + half;
        xPoints[1] = rect.x + width / 6;
        yPoints[1] = rect.y + half;
        xPoints[2] = rect.x + width;
        yPoints[2] = rect.y + Global.gridSize;
        xPoints[3] = rect.x + width;
        yPoints[3] = yPoints[2] + rect_height - Global.gridSize - half;
        xPoints[4] = rect.x + width - (width / 6);
        yPoints[4] = yPoints[3];
        xPoints[5] = rect.x;
        yPoints[5] = yPoints[3] - half;

        g.setColor(Color.BLACK);
        g.drawPolygon(xPoints, yPoints, 6);
    }


    /** Vrati tooltip text pre rezervaciu pod myskou
     * @param me Mouse Event
     * @return text rezervacie alebo null
     */
    @Override
    public final String getToolTipText(MouseEvent me) {
        // A null reservation makes the method return null, which Swing treats as "no tooltip" for
        // that point.
        ReservationDAO rt = PlachtaPanel.reservationAt(me.getPoint());
        if (rt != null) {
	    String t="<html><body>";
	    RoomDAO rm=(RoomDAO)Global.rooms.get(rt.roomId);
	    RoomTypeDAO rmt=(RoomTypeDAO) Global.roomTypes.get(rm.idRoomType);
	    t = t +  "<b>" + rm.name + " - " + rmt.name +  "</b><br>";
	    List customersReservation = new java.util.ArrayList();
	    try {
		// If loading customers fails, the stack trace is printed and the tooltip is still built,
		// with an empty customer list.
		customersReservation = ReservationCustomerDAO.loadForReservation(rt.id);
	    } catch (java.sql.SQLException e) { e.printStackTrace(); }
	    
	    RoomStateDAO roomState=null;
            System.out.println("reservation.idState > " + rt.roomStateId);
            System.out.println("Global.ROOM_STATES " + Global.roomStates);
            for(RoomStateDAO state: (Collection<RoomStateDAO>) Global.roomStates.values()){
    	        System.out.println(state.name);
            }
            System.out.println("Global.ROOM_STATES.get(0) > " + Global.roomStates.get(Integer.valueOf(0)));
            System.out.println("Global.ROOM_STATES.get(1) > " + Global.roomStates.get(Integer.valueOf(1)));
            System.out.println("Global.ROOM_STATES.get(4) > " + Global.roomStates.get("4"));

            // The state name is looked up by the reservation's roomStateId key in
            // Global.roomStates.
            roomState = (RoomStateDAO) Global.roomStates.get(rt.roomStateId);
            System.out.println("roomState " + roomState);
            System.out.println("roomState.name " + roomState.name);

	    String tt3=t+"<b>" + Global.messages.getString("tableCanvas.state") + "</b> " + roomState.name + "<br>";
	    String tt4=tt3+"<b>" + Global.messages.getString("tableCanvas.capacity") + "</b> " + rmt.capacity + "<br>";
	    String tt5=tt4 +"<b>" + Global.messages.getString("tableCanvas.customerscount") + "</b> " + rt.customerCount + "<br>";
	    // Customer names appear in an indented block only when the reservation has at least one
	    // customer.
	    if (customersReservation.size() > 0) { 
		String tt6="<div style='padding-left:10px'>";
		CustomerDAO customer=null;
		for(int ii=0;ii < customersReservation.size(); ii++){
		    customer=(CustomerDAO)customersReservation.get(ii);
		    tt6=tt6+customer.name+
		    " "+customer.surname + "<br>";
		}
		tt5 = tt5 + tt6 + "</div>";
	    }

	    // The night count feeds both the displayed line and the full price calculation below.
	    int nightsCount = Global.getNightsCount(rt.dateFromCalendar, rt.dateToCalendar);
	    String idPension=rt.pensionId;
	    String paymentid=rt.paymentId;
	    String pensionName=(String)Global.pensions.get(idPension);
	    String paymentName=(String)Global.payments.get(paymentid);
	    java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("dd.MM.yyyy");
	    String dateFrom = formatter.format(rt.dateFromCalendar.getTime());
	    String dateTo = formatter.format(rt.dateToCalendar.getTime());

	    String tt6=tt5+"<b>" + Global.messages.getString("control.reservationDate") + ":</b> "+dateFrom+" - "+dateTo+ "<br>";
	    String tt7=tt6+"<b>" + Global.messages.getString("control.nightsCount") + ":</b> "+nightsCount+ "<br>";
	    String tt8=tt7+"<b>" + Global.messages.getString("control.pension") + ":</b> "+ pensionName+ "<br>";
	    String tt9=tt8+"<b>" + Global.messages.getString("control.payment") + ":</b> "+paymentName+ "<br>";
	    String lastEntryAtTime=null;
	    // A deposit of "0" shows Global.emptyDateText instead of a deposit time.
	    if (!rt.deposit.equals("0")) {
		lastEntryAtTime= Global.formatDateTime(rt.depositTime);
	    }else lastEntryAtTime=Global.emptyDateText;
	    String tt10=tt9+"<b>" +Global.messages.getString("reservation.deposit") + ":</b> " +
	    		rt.deposit + " "+
	    		Global.messages.getString("title.currency") + 
	    		" (" + lastEntryAtTime 
			+")<br>";
	    // The room type's price string is parsed as a per-night float. For example, price "25"
	    // over 3 nights shows 75.0.
	    float pricePerNight = Float.parseFloat(rmt.price);
	    float fullPrices = pricePerNight * nightsCount;

	    String tt11=tt10+"<b>" +Global.messages.getString("reservationPrice.fullPrice") + ":</b> " +
	    		fullPrices+ " "+
	    		Global.messages.getString("title.currency") + "<br>";

            String dispAttention = null;

            // An empty notice is replaced by the "tableCanvas.any" message.
            if ( rt.notice.equals("") ) {
                dispAttention = Global.messages.getString("tableCanvas.any");
            } else dispAttention = rt.notice;
            // Newlines become <br> because the tooltip is rendered as HTML.
            String dispAttention2 = dispAttention.replaceAll("\n", "<br>");

            String tt12 = tt11+"<b>" + Global.messages.getString("tableCanvas.notice") + "</b>:<br> <div style='padding-left:10px'>";            

            // Full-occupancy reservations get an extra warning line placed before the notice text.
            if (rt.isFullOccupied.compareTo("1") == 0) {
                tt12
                    =tt12+Global.messages.getString("tableCanvas.customerAtt01") + "<br>";
            }
            tt12=tt12+dispAttention2;
            tt12=tt12+"</div><br>";

	return tt12+"</body></html>";
	}
	return null;
    }
}
