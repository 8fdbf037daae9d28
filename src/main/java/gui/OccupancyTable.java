package gui;

import gui.init.PlachtaPanel;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.Calendar;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import main.Global;
import main.OccupancyInfo;

/**
 * Rows are calendar days. Week stripes are painted under the cells and each day's occupancy is
 * shown as a tooltip.
 */
public final class OccupancyTable extends JTable{
    public OccupancyTable (TableModel dm) {
        super(dm);
    }

    /** Vykresli farebne pruhy tyzdnov a tabulku
     * @param g komponenta
     */
    @Override
    public final void paint(Graphics g) {
	// Stripes first, then super.paint draws the cells over them; the other order would cover the
	// stripes.
	gui.ReservationTable.drawDayStripes(g, getWidth());
	super.paint(g);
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
            // Transparent renderer components let the stripes show through the cells.
            jc.setOpaque(false);
        }
        return c;
    }

    /** Vrati tooltip text pre riadok pod myskou - occupancy data
     * @param me Mouse Event
     * @return text daneho dna v kalendari
     */
    @Override
    public final String getToolTipText(MouseEvent me) {
	// The row is resolved against PlachtaPanel.dateTable, not this table. Column 1 must hold a
	// Calendar and column 2 an OccupancyInfo.
	int rowIndex = PlachtaPanel.dateTable.rowAtPoint(me.getPoint());
    	OccupancyInfo oi = (OccupancyInfo) PlachtaPanel.dateTable.getValueAt(rowIndex , 2);
    	Calendar cf1 = (Calendar) PlachtaPanel.dateTable.getValueAt(rowIndex , 1);
	// Day and month are unpadded, followed by the full weekday name of the default locale.
	java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("d.M.yyyy EEEE ");
	String cf = formatter.format(cf1.getTime());
	String t = "<html><body>" + "" +
            "<b>" + cf + "</b>" + "<br>" + 
            Global.messages.getString("tableDate.OccupiedRoomsCount") + "" + oi.roomsCount + " (" + oi.roomsPercent + "%)" + "<br>" + 
            Global.messages.getString("tableDate.OccupiedRoomsBeds") + "" + oi.bedsCount + " (" + oi.bedsPercent + "%)" + "</body></html>";
	return t;
    }
}
