/*
 * Shows release sites in a read-only, sortable, single-selection JTable backed by an array-based
 * table model. The constructor attaches a new model to the caller's JTable, sizes the five columns
 * and fills one row per ID from the ReleaseSiteList. The table and column handles are static, so
 * insert, update and delete act on the table the most recent constructor set up, and they throw
 * NullPointerException if no instance has been built. After each change the model fires table
 * events and the table refreshes its UI.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.LabelRenderer;
import com.welmemex.utilities.Log;

import java.awt.Font;
import java.util.Comparator;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class ReleaseSiteListTable {

    /**
     * The handles are taken by position right after the new model is set, when view and model
     * order match, and every write goes through getModelIndex so it still lands in the right cell
     * if view columns are moved.
     */
    private static TableColumn idCol;
    private static TableColumn nameCol;
    private static TableColumn addressCol;
    private static TableColumn phoneCol;
    private static TableColumn ownerCol;
    /**
     * Static so the static insert, update and delete can reach it; building a second instance
     * redirects them to its table.
     */
    private static JTable ReleaseSiteTable;
    private ReleaseSiteList ReleaseSiteList;
    public static final Font textFont = new Font("Arial", Font.PLAIN, 12);


    public ReleaseSiteListTable(final JTable aT, final ReleaseSiteList list) {
        Log.logDebug("ReleaseSiteListTable.constructor");
        // The field must hold the table before createReleaseSiteTable configures it; that method
        // returns the same JTable, so the reassignment keeps the reference.
        ReleaseSiteTable = aT;
        ReleaseSiteList = list;
        ReleaseSiteTable = createReleaseSiteTable();
    }

    private JTable createReleaseSiteTable() {
        Log.logDebug("ReleaseSiteListTable.createReleaseSiteTable");
        // A fresh model starts with zero rows, and with JTable's default column auto-creation this
        // rebuilds the five columns that the getColumn calls below depend on.
        ReleaseSiteTable.setModel(new ReleaseSiteTableModel());
        ReleaseSiteTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        ReleaseSiteTable.setRowHeight(25);
        ReleaseSiteTable.setFont(textFont);
        int i = 0;  // column counter
        // Indexes 0 to 4 follow the model's columnNames order: ID, Name, Address, Phone, Owner.
        idCol = ReleaseSiteTable.getColumnModel().getColumn(i++);
        nameCol = ReleaseSiteTable.getColumnModel().getColumn(i++);
        addressCol = ReleaseSiteTable.getColumnModel().getColumn(i++);
        phoneCol = ReleaseSiteTable.getColumnModel().getColumn(i++);
        ownerCol = ReleaseSiteTable.getColumnModel().getColumn(i++);
        idCol.setPreferredWidth(15);
        idCol.setMinWidth(15);
        nameCol.setPreferredWidth(80);
        addressCol.setPreferredWidth(120);
        phoneCol.setPreferredWidth(60);
        ownerCol.setPreferredWidth(50);
        // render the name column as a label
        nameCol.setCellRenderer(new LabelRenderer());
        // set selection mode
        ReleaseSiteTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // make ReleaseSite table sortable
        ReleaseSiteTableModel AnimalTM = (ReleaseSiteTableModel) ReleaseSiteTable.getModel();
        // The sorter reorders only the view, so model rows keep their insertion order, and the
        // helpers below find rows by ID in model order.
        TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(AnimalTM);
        ReleaseSiteTable.setRowSorter(sorter);
        for (i = 0; i < ReleaseSiteTable.getColumnModel().getColumnCount(); i++) {
            sorter.setSortable(i, true);
        }
        // custom comparator for ReleaseSite ID as we want numerical sort
        Comparator<Integer> IDComparator = new Comparator<Integer>() {
            @Override
            public int compare(final Integer i1, final Integer i2) {
                return i1.compareTo(i2);
            }
        };
        sorter.setComparator(idCol.getModelIndex(), IDComparator);
        // Filling runs after the sorter is installed, so its final data-changed event sorts the
        // full data once.
        populateTable();
        return ReleaseSiteTable;

    }

    /**
     * Rebuilds from scratch: setRowCount discards all rows and allocates getCounter() empty ones,
     * so calling it again reloads rather than appends, and a counter of 0 leaves the table empty.
     */
    public void populateTable() {
        Log.logDebug("ReleaseSiteListTable.populateTable");
        ReleaseSiteTableModel ReleaseSiteTM = (ReleaseSiteTableModel) ReleaseSiteTable.getModel();
        ReleaseSiteTM.setRowCount(ReleaseSiteList.getCounter());
        // populate it with the ReleaseSite values
        for (int row = 0; row < ReleaseSiteList.getCounter(); row++) {
            // getNext is called once per row, so the list must yield getCounter() IDs in turn, and
            // rows follow the list's order.
            int ReleaseSiteId = ReleaseSiteList.getNext();
            Log.logDebug("ReleaseSiteListTable.populateTable setting ID to " + ReleaseSiteId);
            ReleaseSiteTM.setValueAt(ReleaseSiteId, row, idCol.getModelIndex());
            ReleaseSite releaseSite = new ReleaseSite(ReleaseSiteId);
            // Names are stored as JLabels because the Name column is drawn by LabelRenderer.
            JLabel label = new JLabel(releaseSite.getReleaseSiteName());
            ReleaseSiteTM.setValueAt(label, row, nameCol.getModelIndex());
            ReleaseSiteTM.setValueAt(releaseSite.getReleaseSitePhone(), row, phoneCol.getModelIndex());
            ReleaseSiteTM.setValueAt(releaseSite.getReleaseSiteOwner(), row, ownerCol.getModelIndex());
            ReleaseSiteTM.setValueAt(releaseSite.getReleaseSiteAddress(), row, addressCol.getModelIndex());
        }
        // The per-cell events from setValueAt came before any listener knew the new row count;
        // this one event resyncs the sorter and view.
        ReleaseSiteTM.fireTableDataChanged();
        ReleaseSiteTable.updateUI();
    }

    public static void insert(final ReleaseSite releaseSite) {
        // add ReleaseSite to table after saving
        Log.logDebug("ReleaseSiteListTable.insert.."
                + "ReleaseSiteNumber=" + releaseSite.getReleaseSiteNumber()
                + " ReleaseSite name =" + releaseSite.getReleaseSiteName());
        // The new row is the last model row; its cells are written before fireTableRowsInserted
        // announces it.
        ReleaseSiteTableModel ReleaseSiteTM = (ReleaseSiteTableModel) ReleaseSiteTable.getModel();
        int row = ReleaseSiteTM.addRow();
        ReleaseSiteTM.setValueAt(releaseSite.getReleaseSiteNumber(), row, idCol.getModelIndex());
        JLabel label = new JLabel(releaseSite.getReleaseSiteName());
        ReleaseSiteTM.setValueAt(label, row, nameCol.getModelIndex());
        ReleaseSiteTM.setValueAt(releaseSite.getReleaseSitePhone(), row, phoneCol.getModelIndex());
        ReleaseSiteTM.setValueAt(releaseSite.getReleaseSiteOwner(), row, ownerCol.getModelIndex());
        ReleaseSiteTM.setValueAt(releaseSite.getReleaseSiteAddress(), row, addressCol.getModelIndex());
        ReleaseSiteTM.fireTableRowsInserted(row, row);
        ReleaseSiteTable.updateUI();


    }

    public static void delete(final ReleaseSite releaseSite) {
        // remove ReleaseSite from table after deleting
        Log.logDebug("ReleaseSiteListTable.delete.."
                + "ReleaseSiteNumber=" + releaseSite.getReleaseSiteNumber()
                + " ReleaseSite name =" + releaseSite.getReleaseSiteName());
        ReleaseSiteTableModel ReleaseSiteTM = (ReleaseSiteTableModel) ReleaseSiteTable.getModel();
        // Rows after the removed one shift up, so a full data-changed event is fired rather than a
        // row-level one.
        ReleaseSiteTM.deleteRow(releaseSite.getReleaseSiteNumber());
        ReleaseSiteTM.fireTableDataChanged();
        ReleaseSiteTable.updateUI();
    }

    public static void update(final ReleaseSite releaseSite) {
        // update ReleaseSite in table after saving
        Log.logDebug("ReleaseSiteListTable.update.."
                + "ReleaseSiteNumber=" + releaseSite.getReleaseSiteNumber()
                + " ReleaseSite name =" + releaseSite.getReleaseSiteName());
        ReleaseSiteTableModel ReleaseSiteTM = (ReleaseSiteTableModel) ReleaseSiteTable.getModel();
        // Only the ID locates the row; the ID cell itself is not rewritten, and only setValueAt's
        // per-cell events are fired.
        int row = getReleaseSiteRow(releaseSite.getReleaseSiteNumber());
        JLabel label = new JLabel(releaseSite.getReleaseSiteName());
        ReleaseSiteTM.setValueAt(label, row, nameCol.getModelIndex());
        ReleaseSiteTM.setValueAt(releaseSite.getReleaseSitePhone(), row, phoneCol.getModelIndex());
        ReleaseSiteTM.setValueAt(releaseSite.getReleaseSiteOwner(), row, ownerCol.getModelIndex());
        ReleaseSiteTM.setValueAt(releaseSite.getReleaseSiteAddress(), row, addressCol.getModelIndex());
        ReleaseSiteTable.updateUI();
    }

    /**
     * Linear scan comparing the parsed text of each ID cell, returning the first match or -1,
     * which is also the result on an empty table because the loop never runs.
     */
    private static int getReleaseSiteRow(final int ReleaseSiteID) {
        // finds the row in the table that contains the required ReleaseSiteID
        ReleaseSiteTableModel ReleaseSiteTM = (ReleaseSiteTableModel) ReleaseSiteTable.getModel();
        int ReleaseSiteRow = -1;
        for (int row = 0; row < ReleaseSiteTM.getRowCount(); row++) {
            String ReleaseSiteTableReleaseSiteIDString = ReleaseSiteTM.getValueAt(row, idCol.getModelIndex()).toString();
            int ReleaseSiteTableReleaseSiteID = Integer.parseInt(ReleaseSiteTableReleaseSiteIDString);
            if (ReleaseSiteTableReleaseSiteID == ReleaseSiteID) {
                ReleaseSiteRow = row;
                break;
            }
        }
        if (ReleaseSiteRow == -1) {
            Log.logDebug("ReleaseSiteListTable.getReleaseSiteRow..ReleaseSiteId not found in ReleaseSiteList");
        }
        return ReleaseSiteRow;

    }

    /**
     * Cells live in an Object array of arrays that is replaced wholesale on every size change, and
     * getRowCount is its length.
     */
    private class ReleaseSiteTableModel extends AbstractTableModel {

        final String[] columnNames = {"ID", "Name", "Address", "Phone", "Owner"};
        Object[][] rowData = new Object[0][columnNames.length];

        @Override
        public String getColumnName(final int col) {
            return columnNames[col];
        }

        @Override
        public boolean isCellEditable(final int row, final int column) {
            return false;
        }

        @Override
        public int getColumnCount() {
            return columnNames.length;
        }

        @Override
        public int getRowCount() {
            int returnValue = rowData.length;
            return returnValue;

        }

        // ReleaseSiteTableModel methods

        private void setRowCount(final int newRowCount) {
            // set total number of rows in table
            if (newRowCount > -1) {
                // Negative counts are ignored; otherwise every row is replaced with empty cells,
                // e.g. 3 gives three rows of five nulls.
                rowData = new Object[newRowCount][columnNames.length];
            }
        }

        private int addRow() {
            // add a row to the table
            Object[][] newData = new Object[rowData.length + 1][columnNames.length];
            // Existing row arrays are copied by reference; with 3 rows the new array is 4 long and
            // 3 is returned.
            System.arraycopy(rowData, 0, newData, 0, rowData.length);
            rowData = newData;
            return newData.length - 1;
        }

        private void deleteRow(final int ReleaseSiteID) {
            // delete a row from the table
            Object[][] oldData = rowData;
            // The result is one row shorter and receives every row whose column 0 differs from the
            // ID: IDs 5, 7, 9 minus 7 leave 5, 9.
            Object[][] newData = new Object[rowData.length - 1][columnNames.length];
            int newRowCount = 0;
            for (int oldRowCount = 0; oldRowCount < oldData.length; oldRowCount++) {
                if (Integer.parseInt(rowData[oldRowCount][0].toString()) != ReleaseSiteID) {
                    System.arraycopy(oldData[oldRowCount], 0, newData[newRowCount], 0, columnNames.length);
                    newRowCount++;
                }
            }
            rowData = newData;
        }

        @Override
        public Object getValueAt(final int row, final int col) {
            Object returnValue = null;
            // With no rows any cell reads as "empty table" instead of indexing the empty array.
            if (getRowCount() == 0) {
                return "empty table";
            } else {
                returnValue = rowData[row][col];
            }
            return returnValue;
        }

        @Override
        public void setValueAt(final Object value, final int row, final int col) {
            rowData[row][col] = value;

            // The value is stored first; listeners such as the row sorter may throw
            // IndexOutOfBoundsException for rows added by addRow or setRowCount that no event has
            // announced yet, and catching it keeps the write.
            try {
                fireTableCellUpdated(row, col);
            } catch (IndexOutOfBoundsException e) {
                // do nothing
            }
        }
        // *** end of table model
    }

}
