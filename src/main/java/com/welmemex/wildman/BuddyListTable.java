/*
 * Shows, in a single-selection Swing table, the animals from an AnimalList whose age is within 365
 * days of a given age in days, optionally adding those with unknown birth dates. The constructor
 * installs a private table model, caches the six columns, attaches a row sorter with per-column
 * comparators and fills the rows via populateTable and buildRow. The JTable and column references
 * are static and overwritten by each new instance, so the static delete and getAnimalRow act on
 * the table of the most recently constructed instance. insert, delete and update change single
 * rows afterwards, matching rows on the ID column.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.Log;

import java.awt.Font;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class BuddyListTable {

    private static TableColumn idCol;           // id of AnimalElement
    private static TableColumn nameCol;         // name of AnimalElement
    private static TableColumn ageCol;          // age of AnimalElement
    private static TableColumn differenceCol;   // difference between Buddy and search list Animal's
    private static TableColumn sexCol;          // sex of AnimalElement
    private static TableColumn carerCol;        // Carer of AnimalElement

    /**
     * Static so the static delete and getAnimalRow can reach it without an instance.
     */
    private static JTable AnimalTable;

    private AnimalList animalList;
    /**
     * Reference age in days that each animal's age in days is compared against.
     */
    private Integer compareAge = 0;
    /**
     * When true, animals whose birth date is unknown are listed as well, since no age difference
     * can be computed for them.
     */
    private Boolean showUnknown = false;
    public static final Font textFont = new Font("Arial", 0, 12);
    
    public BuddyListTable(JTable aT, AnimalList list, Integer age, Boolean unknowns ) {
        Log.logDebug("BuddyListTable.constructor");
        AnimalTable = aT;
        animalList = list;
        compareAge = age; 
        showUnknown = unknowns;
        // createBuddyTable configures and returns the same JTable, so this reassignment keeps the
        // passed-in table.
        AnimalTable = createBuddyTable();
    }

    private JTable createBuddyTable() {
        Log.logDebug("BuddyListTable.createBuddyTable");

        // The model must be installed before the columns are read below, so that the column model
        // holds the six model columns in the order of columnNames.
        AnimalTable.setModel(new AnimalTableModel());
        AnimalTable.setRowHeight(25);
        AnimalTable.setFont(textFont);

        // Columns are taken by position, so this order must match columnNames in AnimalTableModel:
        // ID, Name, Age, Difference, Sex, Carer.
        int i = 0;
        idCol = AnimalTable.getColumnModel().getColumn(i++);
        nameCol = AnimalTable.getColumnModel().getColumn(i++);
        ageCol = AnimalTable.getColumnModel().getColumn(i++);
        differenceCol = AnimalTable.getColumnModel().getColumn(i++);
        sexCol = AnimalTable.getColumnModel().getColumn(i++);
        carerCol = AnimalTable.getColumnModel().getColumn(i++);

        idCol.setPreferredWidth(25);
        idCol.setMinWidth(25);
        nameCol.setPreferredWidth(180);
        differenceCol.setPreferredWidth(80);
        sexCol.setPreferredWidth(60);
        carerCol.setPreferredWidth(120);
        ageCol.setPreferredWidth(100);

        AnimalTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Set up differing comparators for columns with different types of data and format
        AnimalTableModel AnimalTM = (AnimalTableModel) AnimalTable.getModel();
        TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(AnimalTM);
        AnimalTable.setRowSorter(sorter);

        // set all columns sortable
        for (int j = 0; j < AnimalTable.getColumnModel().getColumnCount(); j++) {
            sorter.setSortable(j, true);
        }
        
        // Cells in the ID column hold the boxed animal number, so they compare numerically rather
        // than as text.
        final Comparator<Integer> IDComparator = new Comparator<Integer>() {
            @Override
            public int compare(Integer i1, Integer i2) {
                return (i1.compareTo(i2));
            }
        };
        
        // Used for both the Name and Carer columns, whose cells hold the names as Strings.
        final Comparator<String> nameComparator = new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return (s1.compareTo(s2));
            }
        };

        final Comparator<String> dateComparator1 = new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                Date date1 = DateFunctions.stringToDate(s1);
                Date date2 = DateFunctions.stringToDate(s2);
                return (date1.compareTo(date2));
            }
        };

        // ageToDMY turns an age string into a three-int array, whose elements are passed in
        // reverse order to getDateWithZeroTime; the two resulting Dates are then compared.
        final Comparator<String> ageComparator = new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                int[] DMY1 = DateFunctions.ageToDMY(s1);
                int[] DMY2 = DateFunctions.ageToDMY(s2);
                Date date1 = new Date(DateFunctions.getDateWithZeroTime(DMY1[2], DMY1[1], DMY1[0]));
                Date date2 = new Date(DateFunctions.getDateWithZeroTime(DMY2[2], DMY2[1], DMY2[0]));
                return (date1.compareTo(date2));
            }
        };

        // Sorts the Difference column by signed day count: younger first, then older, with
        // unknown birth dates last.
        final Comparator<String> differenceComparator = new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return Integer.compare(daysOf(s1), daysOf(s2));
            }

            // Maps a cell back to signed days, e.g. "12 days younger" to -12, "Same age" to 0, "30
            // days older" to 30 and "Unknown" to Integer.MAX_VALUE; the number is the text before
            // the first space.
            private int daysOf(String s) {
                if (s.equals("Unknown")) return Integer.MAX_VALUE;
                if (s.equals("Same age")) return 0;
                int days = Integer.parseInt(s.substring(0, s.indexOf(' ')));
                return s.endsWith(" days older") ? days : -days;
            }
        };

        // Sex gets no comparator here, so the sorter falls back to its default, which for this
        // model's Object column class compares the cells' string forms.
        sorter.setComparator(idCol.getModelIndex(), IDComparator);
        sorter.setComparator(nameCol.getModelIndex(), nameComparator);
        sorter.setComparator(carerCol.getModelIndex(), nameComparator);
        sorter.setComparator(ageCol.getModelIndex(), ageComparator);
        sorter.setComparator(differenceCol.getModelIndex(), differenceComparator);
        populateTable();
        
        return AnimalTable;
    }

    /**
     * Rebuilds every row from animalList, calling getNext once for each of its getCounter entries
     * and keeping only the animals that qualify as buddies.
     */
    public void populateTable() {
        Log.logDebug("BuddyListTable.populateTable");
        AnimalTableModel AnimalTM = (AnimalTableModel) AnimalTable.getModel();
        // The array is first sized for every animal, so buildRow can write at any index the loop
        // reaches before the unused tail is cut off.
        AnimalTM.setRowCount(animalList.getCounter());                                     // set table rows to number in AnimalList
        int row = 0;
        for (int i = 0; i < animalList.getCounter(); i++) {
            int AnimalId = animalList.getNext();
            Animal Animal = new Animal(AnimalId);
            // Absolute gap in days, e.g. an animal of 700 days against compareAge 400 gives 300,
            // which is kept; 800 days gives 400, which is dropped.
            Integer difference = Math.abs(Animal.getAnimalAgeInDays() - compareAge);
            if(!Animal.birthDateUnknown()) {
                if(difference <= 365) {  // only within 12 months is buddy
                    buildRow(row, Animal);
                    row++;
                }            
            } else if(showUnknown) {
                buildRow(row,Animal);
                row++;
            }
        }
        // Only the buddies are listed, so the rows left over are dropped. setRowCount replaces the
        // row array without firing any model event, so the whole view has to be refreshed here.
        AnimalTM.rowData = Arrays.copyOf(AnimalTM.rowData, row);
        AnimalTM.fireTableDataChanged();
        AnimalTable.updateUI();
    }
    
    /**
     * Appends the given animal as a new last row; the 365-day filter of populateTable is not
     * applied here.
     */
    public void insert(Animal Animal) {
        Log.logDebug("BuddyListTable.insert.."+"AnimalNumber="+Animal.getAnimalNumber()+" Animal name ="+Animal.getAnimalName());
        
        AnimalTableModel AnimalTM = (AnimalTableModel) AnimalTable.getModel();
        int row = AnimalTM.addRow();    // add a row
        buildRow(row, Animal);      // now fill it
        AnimalTM.fireTableDataChanged();
        AnimalTable.updateUI();
    }

    /**
     * Removes the row whose ID equals the animal's number; the model rebuilds its array one row
     * shorter.
     */
    public static void delete(Animal Animal) {
        Log.logDebug("BuddyListTable.delete.."+"AnimalNumber="+Animal.getAnimalNumber()+" Animal name ="+Animal.getAnimalName());
        
        AnimalTableModel AnimalTM = (AnimalTableModel) AnimalTable.getModel();
        AnimalTM.deleteRow(Animal.getAnimalNumber());
        AnimalTM.fireTableDataChanged();
        AnimalTable.updateUI();
    }

    /**
     * Rewrites the cells of the animal's existing row; the animal must already be listed, because
     * getAnimalRow returns -1 otherwise.
     */
    public void update(Animal Animal) {
        Log.logDebug("BuddyListTable.update.."+"AnimalNumber="+Animal.getAnimalNumber()+" Animal name ="+Animal.getAnimalName());
        
        int row = getAnimalRow(Animal.getAnimalNumber());
        buildRow(row, Animal);
        AnimalTable.updateUI();
    }

    /**
     * Read-only model backed by a plain Object[][], replaced as a whole on each resize rather than
     * grown in place.
     */
    private class AnimalTableModel extends AbstractTableModel {

        final String[] columnNames = {"ID", "Name", "Age", "Difference", "Sex", "Carer"};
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
        
        /**
         * Negative counts are ignored; any other count discards all existing rows and starts with
         * null cells.
         */
        private void setRowCount(int newRowCount) {
            if (newRowCount > -1) {
                rowData = new Object[newRowCount][columnNames.length];
            }
        }
        
        /**
         * Copies the existing row references into an array one longer and returns the index of the
         * new, empty last row.
         */
        private int addRow() {
            Object[][] newData = new Object[rowData.length + 1][columnNames.length];

            System.arraycopy(rowData, 0, newData, 0, rowData.length);
            rowData = newData;
            return newData.length - 1;
        }

        /**
         * Copies every row whose first cell, parsed as an int, differs from AnimalID; exactly one
         * matching row is expected so the copies fill the shorter array.
         */
        private void deleteRow(int AnimalID) {
            Object[][] oldData = rowData;
            Object[][] newData = new Object[rowData.length-1][columnNames.length];
            int oldRowCount=0;
            int newRowCount=0;

            while (oldRowCount < oldData.length) {
                if(Integer.parseInt(rowData[oldRowCount][0].toString())!=AnimalID) {        // if this row not for Animal to be deleted
                    System.arraycopy(oldData[oldRowCount], 0, newData[newRowCount], 0, columnNames.length);
                    newRowCount++;
                }
                oldRowCount++;
            }
            rowData = newData;
        }

        @Override
        public Object getValueAt(int row, int col) {
            Object returnValue = null;
            // With no rows, a placeholder text is returned instead of indexing rowData.
            if (getRowCount() == 0) {
                return "empty table";
            }
            returnValue = rowData[row][col];
            return returnValue;
        }

        @Override
        public void setValueAt(Object value, int row, int col) {
            rowData[row][col] = value;
            // An IndexOutOfBoundsException raised while listeners handle the cell event is
            // ignored; the value is already stored in rowData.
            try {
                fireTableCellUpdated(row, col);
            } catch (java.lang.IndexOutOfBoundsException e) {
            }
        }
    }
        
    /**
     * Linear scan comparing each row's ID cell, parsed as an int, with AnimalID; returns the first
     * matching model row, or -1 when none matches.
     */
    private static int getAnimalRow(int AnimalID) {
        AnimalTableModel AnimalTM = (AnimalTableModel) AnimalTable.getModel();
        int AnimalRow = -1;
        for (int row = 0; row < AnimalTM.getRowCount(); row++) {
            String AnimalTableAnimalIDString = AnimalTM.getValueAt(row, idCol.getModelIndex()).toString();
            int AnimalTableAnimalID = Integer.parseInt(AnimalTableAnimalIDString);
            if (AnimalTableAnimalID == AnimalID) {
                AnimalRow = row;
                break;
            }
        }
        if(AnimalRow == -1)
            Log.logDebug("BuddyListTable.getAnimalRow..AnimalId not found in AnimalList");
        return AnimalRow;
    }
        
    /**
     * Fills all six cells of the given model row; each setValueAt also fires a cell update.
     */
    private void buildRow(int row, Animal Animal) {
        AnimalTableModel AnimalTM = (AnimalTableModel) AnimalTable.getModel();

        AnimalTM.setValueAt(Animal.getAnimalNumber(), row, idCol.getModelIndex());
        AnimalTM.setValueAt(Animal.getAnimalName(), row, nameCol.getModelIndex());
        AnimalTM.setValueAt(Animal.getAnimalSex(), row, sexCol.getModelIndex());
        AnimalTM.setValueAt(Animal.getAnimalCarer(), row, carerCol.getModelIndex());
        AnimalTM.setValueAt(Animal.getAnimalAge(), row, ageCol.getModelIndex());
        // Signed days, e.g. an animal of 400 days against compareAge 365 gives 35, shown as "35
        // days older", and 345 days gives -20, shown as "20 days younger".
        Integer difference = Animal.getAnimalAgeInDays() - compareAge;
        String diff = "Unknown";
        if(!Animal.birthDateUnknown()) {
            String direction=" days younger";
            if(difference > 0) direction=" days older";
            if(difference == 0) {
                diff = "Same age";
            }
            else {
                diff = Math.abs(difference) + direction;
            }
        }
        AnimalTM.setValueAt(diff, row, differenceCol.getModelIndex());
    }
}
