/*
 * Renders cells of a date and occupancy table. A Calendar value shows as a day.month weekday
 * label, an OccupancyInfo value shows room and bed counts with percentages, and any other value is
 * cast to String and centered. One JLabel is reused for every cell, so each call sets text, font
 * and foreground again before returning itself. In column 1, dates inside the marked row range
 * from Global get the highlight font, and weekends get a colored foreground.
 */
package gui;

import java.awt.Color;
import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import main.Global;
import main.OccupancyInfo;

/**
 * Renderer pre bunky tabulky s datumami a obsadenostou
 */
public final class DateCellRenderer extends JLabel implements TableCellRenderer {
	/**
	 * Pattern gives day and month number followed by the short weekday name in Global.locale.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("d.M EE", Global.locale); 

	
    public DateCellRenderer() {
        setOpaque(false); //mame ziadne farby pozadia buniek
    }

    public final Component getTableCellRendererComponent(JTable table, Object value,
    	boolean isSelected, boolean hasFocus, int row, int column) {
    	// Reset on every call because the label is shared between cells; only the Saturday or
    	// Sunday branch changes it.
    	Color foreground = Color.BLACK;

    	if(row==0){
    		System.out.println("row > "+row);
    		System.out.println("column > "+column);
    		System.out.println("value = "+value);
    	}
    	
    	if(value instanceof Calendar) {

            Calendar cal = (Calendar) value;
            setText(dateFormat.format(cal.getTime()));  //nastavujem formatovany text
			if(column == 1) {
                // The marked range may be stored in either order, e.g. from 7 to 3; the swap makes
                // station1 the lower bound so the inclusive check covers rows 3 to 7.
                int station1 = Global.markedRowFrom;
                int station2 = Global.markedRowTo;
                if(station1 > station2) {
                    station1 = Global.markedRowTo;
                    station2 = Global.markedRowFrom;
                }
                if(row >= station1 && row <= station2) {
                    setFont(Global.highlightFont);
                } else {
                    setFont(Global.defaultFont);
                }

                if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                    foreground = Color.PINK; 	  // ak je sobota = farba pisma ruzova
                } else if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    foreground = Color.RED; // inak ak je nedela = farba pisma cervena
                }

            }


        } else if( value instanceof OccupancyInfo ) {

            OccupancyInfo occ = (OccupancyInfo) value;
            // Rooms first, then beds: 12 rooms at 40% and 20 beds at 50% give "12(40%) 20(50%)".
            String hodnota = occ.roomsCount+"("+occ.roomsPercent+"%) "+occ.bedsCount+"("+occ.bedsPercent+"%)";
            setFont(Global.occupancyFont);
            setText(hodnota);

        }


        else {  //ak je bunka typu string = zobrazi sa tak ako je
		    // Any value that is neither Calendar nor OccupancyInfo must be a String or null, since
		    // it is cast directly.
		    setText((String) value);
			setHorizontalAlignment(SwingConstants.CENTER); //zarovna text na stred
			setFont(Global.defaultFont);
		}
		
		// Applied after all branches, so occupancy and string cells are also drawn in black.
		this.setForeground(foreground);
		return this;
    }
}
