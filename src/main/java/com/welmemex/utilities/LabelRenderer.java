package com.welmemex.utilities;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Draws the JLabel a table cell holds, in the table's selection colours when its row is selected.
 */
public class LabelRenderer implements TableCellRenderer {

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JLabel label = (value instanceof JLabel) ? (JLabel) value : new JLabel(value == null ? "" : value.toString());
        label.setOpaque(true);
        label.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        return label;
    }
}
