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

/**
 * this class will be used to populate the display of the carer database
 *
 */
public class CarerListTable {

    /**
     * These fields are static, so the table and columns belong to the most recently constructed
     * instance. The static delete and getCarerRow act on that table.
     */
    private static TableColumn idCol;
    private static TableColumn nameCol;
    private static TableColumn addressCol;
    private static TableColumn areaCol;
    private static TableColumn notesCol;
    private static JTable CarerTable;
    private CarerList CarerList;
    public static final Font textFont = new Font("Arial", Font.PLAIN, 12);

    /**
     * The constructor will be used to return the jTable and associated objects
     * that contain a list of Carers and their details
     *
     * @param jTable represents the table to be configured with cols,
     * formatting etc.
     * @param carerlist containing the ids/names of the Carers in the db
     */
    public CarerListTable(JTable jTable, CarerList carerlist) {
        Log.logDebug("CarerListTable.constructor");
        CarerTable = jTable;
        CarerList = carerlist;
        // createCarerTable configures the same JTable in place and returns it.
        CarerTable = createCarerTable();
    }

    private JTable createCarerTable() {
        Log.logDebug("CarerListTable.createCarerTable");
        CarerTable.setModel(new CarerTableModel());

        //Set common look'n'feel
        CarerTable.setRowHeight(25);
        CarerTable.setFont(textFont);

        // The columns are read in the same order as columnNames in the model: ID, Name, Address,
        // Area, Notes.
        int i = 0;
        // ID col
        idCol = CarerTable.getColumnModel().getColumn(i++);
        // name col
        nameCol = CarerTable.getColumnModel().getColumn(i++);
        // address col
        addressCol = CarerTable.getColumnModel().getColumn(i++);
        // area col
        areaCol = CarerTable.getColumnModel().getColumn(i++);
        // notes col
        notesCol = CarerTable.getColumnModel().getColumn(i++);

        idCol.setPreferredWidth(35);
        idCol.setMinWidth(35);
        idCol.setMaxWidth(35);
        nameCol.setPreferredWidth(80);

        addressCol.setPreferredWidth(120);

        areaCol.setPreferredWidth(60);

        notesCol.setPreferredWidth(150);

        nameCol.setCellRenderer(new LabelRenderer());

        CarerTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        //Mess with the sorting
        CarerTableModel AnimalTM = (CarerTableModel) CarerTable.getModel();
        final TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(AnimalTM);
        CarerTable.setRowSorter(sorter);

        for (int j = 0; j < CarerTable.getColumnModel().getColumnCount(); j++) {
            sorter.setSortable(j, true);
        }

        // custom sorting
        Comparator<Integer> IDComparator = new Comparator<Integer>() {

            @Override
            public int compare(Integer a, Integer b) {
                return a.compareTo(b);
            }
        };

        sorter.setComparator(idCol.getModelIndex(), IDComparator);

        populateTable();

        return CarerTable;
    }

    // this method will populate the table with the carers in the CarerList object passed in by the caller
    public void populateTable() {
        Log.logDebug("CarerListTable.populateTable");
        // Read data
        CarerTableModel CarerTM = (CarerTableModel) CarerTable.getModel();
        // Discards all existing rows. The loop then fills one row per id, taking ids from
        // CarerList.getNext in list order.
        CarerTM.setRowCount(CarerList.getCounter());

        for (int row = 0; row < CarerList.getCounter(); row++) {
            int CarerId = CarerList.getNext();
            Carer carer = new Carer(CarerId);
            buildRow(row, carer);
        }

        //Display
        CarerTM.fireTableDataChanged();
        CarerTable.updateUI();
    }

    /**
     * Fills every column of one model row. The name is stored as a JLabel for LabelRenderer, and
     * the other cells hold plain values.
     */
    private void buildRow(int row, Carer carer) {
        CarerTableModel CarerTM = (CarerTableModel) CarerTable.getModel();

        //Number
        CarerTM.setValueAt(carer.getCarerNumber(), row, idCol.getModelIndex());

        // carer name label
        JLabel label = new JLabel();
        label.setHorizontalTextPosition(JLabel.LEFT);
        label.setHorizontalAlignment(JLabel.LEFT);
        label.setVerticalTextPosition(JLabel.TOP);
        label.setFont(textFont);
        label.setText(carer.getCarerName());
        CarerTM.setValueAt(label, row, nameCol.getModelIndex());

        // area covered
        CarerTM.setValueAt(carer.getCarerAreaCovered(), row, areaCol.getModelIndex());

        // notes
        CarerTM.setValueAt(carer.getCarerNotes(), row, notesCol.getModelIndex());

        // Carer Address
        CarerTM.setValueAt(carer.getCarerHomeAddress(), row, addressCol.getModelIndex());
    }  
    
    // insert a carer into the table
    public void insert(Carer carer) {

        Log.logDebug("CarerListTable.insert..CarerNumber=" + carer.getCarerNumber() + " Carer name =" + carer.getCarerName());
        CarerTableModel CarerTM = (CarerTableModel) CarerTable.getModel();

        // The row is appended to the end of the model, and the row sorter places it in the view.
        int row = CarerTM.addRow();

        buildRow(row, carer);

        //Display
        CarerTM.fireTableRowsInserted(row, row);
        CarerTable.updateUI();
    }

    // delete a carer from the table
    public static void delete(Carer carer) {

        Log.logDebug("CarerListTable.delete..CarerNumber=" + carer.getCarerNumber() + " Carer name =" + carer.getCarerName());
        CarerTableModel CarerTM = (CarerTableModel) CarerTable.getModel();

        // remove the row that has this CarerId, it has to be in the table
        CarerTM.deleteRow(carer.getCarerNumber());

        //Display
        CarerTM.fireTableDataChanged();
        CarerTable.updateUI();
    }

    // update a carer in the table
    public void update(Carer carer) {

        Log.logDebug("CarerListTable.update..CarerNumber=" + carer.getCarerNumber() + " Carer name =" + carer.getCarerName());
        CarerTableModel CarerTM = (CarerTableModel) CarerTable.getModel();

        // find the row that has this carerId, it has to be in the table
        int row = getCarerRow(carer.getCarerNumber());
        buildRow(row, carer);

        //Display
        CarerTable.updateUI();
    }

    // search in the table for the carer that matches the specified id
    // return the row number of the specified CarerId
    // return -1 if not found
    private static int getCarerRow(int CarerID) {
        CarerTableModel CarerTM = (CarerTableModel) CarerTable.getModel();
        int CarerRow = -1;
        for (int row = 0; row < CarerTM.getRowCount(); row++) {
            String CarerTableCarerIDString = CarerTM.getValueAt(row, idCol.getModelIndex()).toString();
            int CarerTableCarerID = Integer.parseInt(CarerTableCarerIDString);
            if (CarerTableCarerID == CarerID) {
                CarerRow = row;
                break;
            }

        }
        if (CarerRow == -1) {
            Log.logDebug("CarerListTable.getCarerRow..CarerId not found in CarerList");
        }
        return CarerRow;
    }

    private class CarerTableModel extends AbstractTableModel {

        final String[] columnNames = {"ID", "Name", "Address", "Area", "Notes"};
        /**
         * Starts with zero rows until setRowCount or addRow is called.
         */
        Object[][] rowData = new Object[0][columnNames.length];

        @Override
        public String getColumnName(int col) {
            return columnNames[col];
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }

        @Override
        public int getColumnCount() {
            return columnNames.length;
        }

        @Override
        public int getRowCount() {
            return rowData.length;
        }

        private void setRowCount(int newRowCount) {
            // A negative count is ignored and the existing rows are kept.
            if (newRowCount > -1) {
                rowData = new Object[newRowCount][columnNames.length];
            }
        }

        private int addRow() {
            // Grows the array by one and keeps existing rows. Example: with 3 rows the new array
            // has 4 and the method returns 3.
            Object[][] newData = new Object[rowData.length + 1][columnNames.length];
            System.arraycopy(rowData, 0, newData, 0, rowData.length);
            rowData = newData;
            return (newData.length - 1);
        }

        // this will delete a row, use when deleting carers
        private void deleteRow(int CarerID) {
            Object[][] oldData = rowData;
            Object[][] newData = new Object[rowData.length - 1][columnNames.length];
            int newRowCount = 0;
            for (int oldRowCount = 0; oldRowCount < oldData.length; oldRowCount++) {
                if (Integer.parseInt(rowData[oldRowCount][0].toString()) != CarerID) {
                    System.arraycopy(oldData[oldRowCount], 0, newData[newRowCount], 0, columnNames.length);
                    newRowCount++;
                }
            }
            rowData = newData;
        }

        @Override
        public Object getValueAt(int row, int col) {
            Object returnValue = null;
            // With no rows, a placeholder string is returned instead of indexing into the empty
            // array.
            if (getRowCount() == 0) {
                return "empty table";
            }
            returnValue = rowData[row][col];
            return returnValue;
        }

        @Override
        public void setValueAt(Object value, int row, int col) {
            // code below updates the table object
            rowData[row][col] = value;
            // notify listeners; the try/catch captures occasional out of bounds errors
            try {
                fireTableCellUpdated(row, col);
            } catch (IndexOutOfBoundsException e) {
                // dont care, it works..most of the time
            }
        }
    }
}
