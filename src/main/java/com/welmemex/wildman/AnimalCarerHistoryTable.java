/*
 * Shows one animal's carer history in a read-only, sortable Swing table. The constructor installs
 * an inner array-backed model on the supplied JTable and fixes five columns: date, from, to, notes
 * and a hidden ID. It fills one row per record date taken from the history list, then hides the ID
 * column from view while leaving it in the model. insert, update and delete keep the grid in step
 * with single records, finding rows by matching the raw record date held in the ID column. The
 * table and column fields are static, so every instance, and the static delete and getHistoryRow,
 * work on the most recently built table.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.Log;

import java.awt.Font;
import java.util.Comparator;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class AnimalCarerHistoryTable {
    /**
     * Static, so they are shared by every instance; createHistoryTable sets them, and buildRow,
     * getHistoryRow and the model's deleteRow use them for their model indexes.
     */
    private static TableColumn idCol, dateCol, fromCol, toCol, notesCol;
    /**
     * The grid last passed to a constructor; the static delete and getHistoryRow reach the model
     * only through this field.
     */
    private static JTable AnimalCarerData;
    private AnimalCarerHistoryList animalCarerHistoryList;
    private int animalNumber;

    public static final Font textFont = new Font("MS Sans Serif", Font.PLAIN, 12);

    public AnimalCarerHistoryTable(JTable aT, AnimalCarerHistoryList list) {
        Log.logDebug("AnimalCarerHistoryTable.constructor");
        // Assigned before createHistoryTable runs, because that method configures this same field
        // and returns it.
        AnimalCarerData = aT;
        animalCarerHistoryList = list;
        animalNumber = animalCarerHistoryList.getAnimalNumber();
        AnimalCarerData = createHistoryTable();
    }

    private JTable createHistoryTable() {
        Log.logDebug("AnimalCarerHistoryTable.createHistoryTable");
        // The model must be installed first, since the column lookups below read the column model
        // the table builds from it.
        AnimalCarerData.setModel(new HistoryTableModel());

        // Create the columns referring to the table model
        int i = 0;
        // Indexes 0 to 4 follow the order of columnNames in HistoryTableModel; changing either
        // order without the other puts the wrong column in each field.
        dateCol = AnimalCarerData.getColumnModel().getColumn(i++);
        fromCol = AnimalCarerData.getColumnModel().getColumn(i++);
        toCol = AnimalCarerData.getColumnModel().getColumn(i++);
        notesCol = AnimalCarerData.getColumnModel().getColumn(i++);
        idCol = AnimalCarerData.getColumnModel().getColumn(i++);

        // Set up column sizes.
        dateCol.setPreferredWidth(50);
        dateCol.setMinWidth(15);

        fromCol.setPreferredWidth(120);

        toCol.setPreferredWidth(50);

        notesCol.setPreferredWidth(200);

        // Allow one row to be selected at a time
        AnimalCarerData.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        AnimalCarerData.setRowHeight(25);
        AnimalCarerData.setFont(textFont);
        HistoryTableModel TM = (HistoryTableModel) AnimalCarerData.getModel();

        // create a row sorter and set comparators on the columns;
        // compare methods return an integer indicating whether
        // the first object is less than, equal to, or greater than the second
        TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(TM);
        // Sorting reorders the view only; model rows keep their order, so the row numbers used by
        // buildRow and getHistoryRow are model indexes.
        AnimalCarerData.setRowSorter(sorter);

        // this enables sorting on column header click
        for (int j = 0; j < AnimalCarerData.getColumnModel().getColumnCount(); j++) {
            sorter.setSortable(j, true);
        }

        Comparator<Integer> idComparator = new Comparator<Integer>() {
            public int compare(Integer number1, Integer number2) {
                return number1.compareTo(number2);
            }
        };

        Comparator<JLabel> labelComparator = new Comparator<JLabel>() {
            public int compare(JLabel label1, JLabel label2) {
                String s1 = label1.getText();
                String s2 = label2.getText();
                return s1.compareTo(s2);
            }
        };

        Comparator<String> dateComparator = new Comparator<String>() {
            public int compare(String date1, String date2) {
                java.util.Date aDate = DateFunctions.stringToDate(date1);
                java.util.Date bDate = DateFunctions.stringToDate(date2);
                return aDate.compareTo(bDate);
            }
        };

        Comparator<String> ageComparator = new Comparator<String>() {
            public int compare(String age1, String age2) {
                int[] DMY1 = DateFunctions.ageToDMY(age1);
                int[] DMY2 = DateFunctions.ageToDMY(age2);
                Date aDate = new Date(DateFunctions.getDateWithZeroTime(DMY1[2], DMY1[1], DMY1[0]));
                Date bDate = new Date(DateFunctions.getDateWithZeroTime(DMY2[2], DMY2[1], DMY2[0]));
                return aDate.compareTo(bDate);
            }
        };

        // Only the date column gets its own comparator; the other columns use the sorter's default
        // ordering.
        sorter.setComparator(dateCol.getModelIndex(), dateComparator);

        // populate the table with the records
        if (animalCarerHistoryList.getCounter() > 0) {
            populateTable();
        }
        // Removes the ID column from the view only; its values stay in the model at index 4 for
        // lookups by record date. The view index passed here equals the model index because no
        // column has been moved yet.
        AnimalCarerData.removeColumn(AnimalCarerData.getColumnModel().getColumn(idCol.getModelIndex()));

        return AnimalCarerData;
    }

    /**
     * This is a model index for the hidden ID column; use it with the model, not as a view column
     * index, because the column is not shown.
     */
    public int getIDColumnIndex() {
        return idCol.getModelIndex();
    }

    public void populateTable() {
        Log.logDebug("AnimalCarerHistoryTable.populateTable");
        HistoryTableModel TM = (HistoryTableModel) AnimalCarerData.getModel();

        // Replaces every row with blank cells and discards earlier contents, so calling this again
        // reloads the grid rather than appending to it.
        TM.setRowCount(animalCarerHistoryList.getCounter());
        Log.debug("AnimalCarerHistoryTable.populateTable count=" + animalCarerHistoryList.getCounter());

        // Each pass advances the list's cursor with getNext and reads the record date there, so
        // the rows follow the list's order.
        for (int row = 0; row < animalCarerHistoryList.getCounter(); row++) {
            animalCarerHistoryList.getNext();
            String rdate = animalCarerHistoryList.getCurrentName();
            Log.debug("animalNumber=" + animalNumber + ",date=" + rdate);
            AnimalCarerHistory history = new AnimalCarerHistory(animalNumber, rdate);
            buildRow(row, history);
        }

        // setRowCount fires no model events, so the sorter and the table are told here.
        TM.fireTableDataChanged();
        AnimalCarerData.updateUI();
    }

    public void insert(AnimalCarerHistory history) {
        HistoryTableModel TM = (HistoryTableModel) AnimalCarerData.getModel();
        // The new row is appended at the end of the model; for example, with three rows it gets
        // index 3.
        int row = TM.addRow();
        buildRow(row, history);
        // Sent after the cells are filled, so listeners see the complete row.
        TM.fireTableRowsInserted(row, row);
        AnimalCarerData.updateUI();
    }

    /**
     * Removes every model row whose ID column text equals the record date.
     */
    public static void delete(AnimalCarerHistory history) {
        HistoryTableModel TM = (HistoryTableModel) AnimalCarerData.getModel();
        TM.deleteRow(history.getRecordDate());
        // A full data-changed event is sent because deleteRow may remove several rows at once.
        TM.fireTableDataChanged();
        AnimalCarerData.updateUI();
    }

    public void update(AnimalCarerHistory history) {
        // A record date not in the grid is ignored, so update never adds a row.
        int row = getHistoryRow(history.getRecordDate());
        if (row == -1) {
            return;
        }
        // Each cell that is set fires its own cell-updated event, so no further model event is
        // sent here.
        buildRow(row, history);
        AnimalCarerData.updateUI();
    }

    private void buildRow(int row, AnimalCarerHistory history) {
        HistoryTableModel TM = (HistoryTableModel) AnimalCarerData.getModel();
        // Cells are written by model index, so the sorter's view order does not matter.
        TM.setValueAt(history.getRecordDateFormatted(), row, dateCol.getModelIndex());
        Animal animal = new Animal(animalNumber);

        Log.debug("record date=" + history.getRecordDate());
        animal.stringToDate(history.getRecordDate());
        TM.setValueAt(history.getCarer(), row, fromCol.getModelIndex());
        TM.setValueAt(history.getNotes(), row, notesCol.getModelIndex());
        TM.setValueAt(history.getCarerTo(), row, toCol.getModelIndex());
        // The raw record date goes in the hidden ID column, where getHistoryRow and deleteRow
        // match on this text; the visible date column shows the formatted form.
        TM.setValueAt(history.getRecordDate(), row, idCol.getModelIndex());
    }

    // returns the grid row number of the date passed in
    private static int getHistoryRow(String rdate) {
        HistoryTableModel TM = (HistoryTableModel) AnimalCarerData.getModel();
        int Row = -1;

        // Linear scan over the model rows that stops at the first match, so with duplicate dates
        // the later rows are never returned.
        for (int row = 0; row < TM.getRowCount(); row++) {
            String DateString = TM.getValueAt(row, idCol.getModelIndex()).toString();
            if (DateString.equals(rdate)) {
                Row = row;
                break;
            }
        }
        if (Row == -1) {
            Log.logDebug("AnimalCarerHistoryTable.getHistoryRow..Date not found in table");
        }
        return Row;
    }

//  ****************************************************************************************************************************
//  ************************************************  Table Model Class  *******************************************************
//  ****************************************************************************************************************************
    private class HistoryTableModel extends AbstractTableModel {

        final String[] columnNames = {
                "Date",
                "From",
                "To",
                "Notes", "ID" // col 4
        };
        /**
         * Starts with zero rows; setRowCount, addRow and deleteRow each replace the whole array.
         */
        Object[][] rowData = new Object[0][columnNames.length];

        @Override
        public String getColumnName(int col) {
            return columnNames[col];
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // No cell can be edited in the grid; values change only through buildRow.
            return false;
        }

        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            return rowData.length;
        }

        private void setRowCount(int newRowCount) {
            // A negative count is ignored, and zero gives an empty table.
            if (newRowCount > -1) {
                rowData = new Object[newRowCount][columnNames.length];
            }
        }

        private int addRow() {
            Object[][] newData = new Object[rowData.length + 1][columnNames.length];
            // Copies row references, not cell values, into an array one row longer.
            System.arraycopy(rowData, 0, newData, 0, rowData.length);
            rowData = newData;
            return newData.length - 1;
        }

        /**
         * The new array is one row shorter. If no row matches, nothing is removed. With duplicates,
         * the trailing rows stay null.
         */
        private void deleteRow(String rdate) {
            // Checked first, so a table with no match, including an empty one, never builds an
            // array of length minus one.
            if (getHistoryRow(rdate) == -1) {
                return;
            }
            Object[][] oldData = rowData;
            Object[][] newData = new Object[rowData.length - 1][columnNames.length];

            int newRowCount = 0;
            // For example, rows with IDs A, B and C and a delete of B give a two-row array holding
            // A then C.
            for (int oldRowCount = 0; oldRowCount < oldData.length; oldRowCount++)
                if (!rowData[oldRowCount][idCol.getModelIndex()].toString().equals(rdate)) {
                    System.arraycopy(oldData[oldRowCount], 0, newData[newRowCount], 0, columnNames.length);
                    newRowCount++;
                }
            rowData = newData;
        }

        public Object getValueAt(int row, int col) {
            Object returnValue = null;
            // An empty model answers every cell with placeholder text instead of indexing the
            // empty array.
            if (getRowCount() == 0) {
                returnValue = "empty table";
            } else {
                returnValue = rowData[row][col];
            }
            return returnValue;
        }

        @Override
        public void setValueAt(Object value, int row, int col) {
            rowData[row][col] = value;
            // An IndexOutOfBoundsException raised while listeners handle the cell update is
            // ignored, because the value is already stored; populateTable and insert send a
            // data-changed or rows-inserted event afterwards.
            try {
                fireTableCellUpdated(row, col);
            } catch (IndexOutOfBoundsException e) {
            }
        }
    } // end class
}
