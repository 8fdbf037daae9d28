/*
 * Returns this one opaque label for every table cell, ignoring value, selection and focus, so each
 * cell shows whatever text and colors were last set on it.
 */
package gui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** Render label - farebne orpacovanie vnutra bunkiek
 */
public final class LabelCellRenderer extends JLabel implements TableCellRenderer {
    public LabelCellRenderer() {
        setOpaque(true);
    }
    @Override
    public final java.awt.Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {
        return this;
    }
}
