/*
 * Shows species growth rate records in a read-only, sortable Swing table with one row per record
 * and eleven columns, the first being a hidden ID. The constructor hands the caller's JTable to
 * createSpeciesGrowthRateTable, which installs the inner array-backed model, captures the columns,
 * sets up sorting, fills rows with populateTable and then hides the ID column from view. insert,
 * update and delete then keep the model in step with single records, finding rows through the
 * hidden ID in model column 0. The table and column fields are static, so every instance shares
 * the last table built, and the static delete works only after a constructor has run.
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

public class SpeciesGrowthRateListTable {
   private static TableColumn idCol;
   private static TableColumn ageCol;
   private static TableColumn weightCol;
   private static TableColumn armCol;
   private static TableColumn footCol;
   private static TableColumn legCol;
   private static TableColumn headCol;
   private static TableColumn earCol;
   private static TableColumn tailCol;
   private static TableColumn totalBodyCol;
   private static TableColumn referenceCol;
   /**
    * Static, so each new instance replaces it, and it is the table that the static delete and
    * getSpeciesGrowthRateRow act on.
    */
   private static JTable SpeciesGrowthRateTable;
   private SpeciesGrowthRateList SpeciesGrowthRateList;

   public static final Font textFont = new Font("Arial", Font.PLAIN, 12);

   public SpeciesGrowthRateListTable(final JTable t, SpeciesGrowthRateList l) {
      Log.logDebug("SpeciesGrowthRateListTable.constructor");
      SpeciesGrowthRateTable = t;
      SpeciesGrowthRateList = l;
      // The argument table is stored first because createSpeciesGrowthRateTable configures the
      // field in place and returns that same object.
      SpeciesGrowthRateTable = createSpeciesGrowthRateTable();
   }

   private JTable createSpeciesGrowthRateTable() {
      Log.logDebug("SpeciesGrowthRateListTable.createSpeciesGrowthRateTable");
      SpeciesGrowthRateTable.setModel(new SpeciesGrowthRateTableModel());
      SpeciesGrowthRateTable.setRowHeight(25);
      SpeciesGrowthRateTable.setFont(textFont);
      // Columns are taken by position before any is removed, so this order must match columnNames
      // in the model: ID, Age, Weight, Arm, Foot, Leg, Head, Ear, Tail, Total Body, Reference.
      int i = 0;
      idCol = SpeciesGrowthRateTable.getColumnModel().getColumn(i++);
      ageCol = SpeciesGrowthRateTable.getColumnModel().getColumn(i++);
      weightCol = SpeciesGrowthRateTable.getColumnModel().getColumn(i++);
      armCol = SpeciesGrowthRateTable.getColumnModel().getColumn(i++);
      footCol = SpeciesGrowthRateTable.getColumnModel().getColumn(i++);
      legCol = SpeciesGrowthRateTable.getColumnModel().getColumn(i++);
      headCol = SpeciesGrowthRateTable.getColumnModel().getColumn(i++);
      earCol = SpeciesGrowthRateTable.getColumnModel().getColumn(i++);
      tailCol = SpeciesGrowthRateTable.getColumnModel().getColumn(i++);
      totalBodyCol = SpeciesGrowthRateTable.getColumnModel().getColumn(i++);
      referenceCol = SpeciesGrowthRateTable.getColumnModel().getColumn(i++);

      // No width is set for idCol, which is removed from view once the rows are filled.
      ageCol.setPreferredWidth(50);
      ageCol.setMinWidth(50);
      weightCol.setPreferredWidth(80);
      armCol.setPreferredWidth(50);
      footCol.setPreferredWidth(50);
      legCol.setPreferredWidth(50);
      headCol.setPreferredWidth(50);
      tailCol.setPreferredWidth(50);
      earCol.setPreferredWidth(50);
      totalBodyCol.setPreferredWidth(80);
      referenceCol.setPreferredWidth(150);

      // Can only select one SpeciesGrowthRate at a time
      SpeciesGrowthRateTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

      // The cast holds because the model was set at the start of this method.
      SpeciesGrowthRateTableModel SpeciesGrowthRateTM = (SpeciesGrowthRateTableModel) SpeciesGrowthRateTable.getModel();

      // The sorter works on the model, so clicking a header reorders view rows while insert,
      // update and delete keep addressing model rows.
      TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(SpeciesGrowthRateTM);
      SpeciesGrowthRateTable.setRowSorter(sorter);

      // Runs while all 11 columns are still in the column model, so j equals the model index the
      // sorter expects.
      for (int j=0;j<SpeciesGrowthRateTable.getColumnModel().getColumnCount();j++) {
         sorter.setSortable(j, true);
      }

      // comparators for numbers, labels and dates
      Comparator<Integer> comparatorInteger = new Comparator<Integer>() {
         @Override
         public int compare(Integer n1, Integer n2) {
            // Integer.compareTo gives numeric order, so 9 sorts before 30, whereas text order
            // would put "30" first.
            return n1.compareTo(n2);
         }
      };
      Comparator<JLabel> comparatorPicture = new Comparator<JLabel>() {
         @Override
         public int compare(JLabel l1, JLabel l2) {
            // Labels are ordered by their text with String.compareTo, which is case-sensitive.
            String s1 = l1.getText();
            String s2 = l2.getText();
            return s1.compareTo(s2);
         }
      };
      Comparator<String> comparatorDate = new Comparator<String>() {
         @Override
         public int compare(String s1, String s2) {
        	 // Both strings are parsed by DateFunctions.stringToDate and the resulting Dates are
        	 // compared.
        	 Date date1 = DateFunctions.stringToDate(s1);
       	  Date date2 = DateFunctions.stringToDate(s2);
       	  return date1.compareTo(date2);
         }
      };
      // Ages are compared as dates rather than as text
      Comparator<String> ageComparator = new Comparator<String>() {

         @Override
         public int compare(String s1, String s2) {
        	 // Each age string becomes a three-int array from ageToDMY; its elements go to
        	 // getDateWithZeroTime in reverse order (index 2, 1, 0), and the returned millisecond
        	 // values are compared as Dates.
        	 int[] DMY1= DateFunctions.ageToDMY(s1);
        	 int[] DMY2= DateFunctions.ageToDMY(s2);
        	 Date date1=new Date(DateFunctions.getDateWithZeroTime( DMY1[2], DMY1[1], DMY1[0]));
        	 Date date2=new Date(DateFunctions.getDateWithZeroTime( DMY2[2], DMY2[1], DMY2[0]));
        	 return date1.compareTo(date2);
         }
      };
      // The age cells hold whole days as Integers
      sorter.setComparator(ageCol.getModelIndex(), comparatorInteger);

      // Rows are filled before the ID column is hidden; removeColumn affects only the view, so
      // idCol keeps model index 0 for buildRow and getSpeciesGrowthRateRow.
      populateTable();

      // hide the id column;
      SpeciesGrowthRateTable.removeColumn(idCol);

      return SpeciesGrowthRateTable;

   }

   /**
    * Rebuilds every row: setRowCount replaces the old row array and each record is reloaded by id
    * from the list.
    */
   public void populateTable() {
      Log.logDebug("SpeciesGrowthRateListTable.populateTable");
      SpeciesGrowthRateTableModel SpeciesGrowthRateTM = (SpeciesGrowthRateTableModel) SpeciesGrowthRateTable.getModel();
      // A null or empty list still yields one row, built from a no-argument SpeciesGrowthRate, so
      // this method never leaves the table with zero rows.
      if (SpeciesGrowthRateList == null || SpeciesGrowthRateList.getCounter() == 0) {
         SpeciesGrowthRateTM.setRowCount(1);
         SpeciesGrowthRate SpeciesGrowthRate = new SpeciesGrowthRate();
         buildRow(0, SpeciesGrowthRate);
      } else {
         SpeciesGrowthRateTM.setRowCount(SpeciesGrowthRateList.getCounter());
         for (int row = 0; row < SpeciesGrowthRateList.getCounter(); row++) {
            // One getNext call per row, so rows follow the order in which the list hands out ids;
            // a counter of 3 fills rows 0 to 2 from three successive calls.
            int SpeciesGrowthRateId = SpeciesGrowthRateList.getNext();
            SpeciesGrowthRate SpeciesGrowthRate = new SpeciesGrowthRate(SpeciesGrowthRateId);
            buildRow(row, SpeciesGrowthRate);
         }
      }

      // A full data-changed event is needed because the whole array was swapped; the sorter and
      // view then rebuild from the new row count.
      SpeciesGrowthRateTM.fireTableDataChanged();
      SpeciesGrowthRateTable.updateUI();
   }

   public void insert(SpeciesGrowthRate SpeciesGrowthRate) {
      Log.logDebug("SpeciesGrowthRateListTable.insert..SpeciesGrowthRateNumber=" + SpeciesGrowthRate.getSpeciesGrowthRateNumber() + " SpeciesGrowthRate age =" + SpeciesGrowthRate.getAge());
      SpeciesGrowthRateTableModel SpeciesGrowthRateTM = (SpeciesGrowthRateTableModel) SpeciesGrowthRateTable.getModel();
      // addRow grows the array by one and returns the new last index, so 4 rows become 5 and 4 is
      // returned; the row is filled before listeners hear of the insert.
      int row = SpeciesGrowthRateTM.addRow();
      buildRow(row, SpeciesGrowthRate);
      SpeciesGrowthRateTM.fireTableRowsInserted(row, row);
      SpeciesGrowthRateTable.updateUI();
   }

   /**
    * Static, so it works on the shared table from the most recent constructor; the row is matched
    * by the record's number against the hidden ID column.
    */
   public static void delete(SpeciesGrowthRate SpeciesGrowthRate) {
      Log.logDebug("SpeciesGrowthRateListTable.delete..SpeciesGrowthRateNumber="
            + SpeciesGrowthRate.getSpeciesGrowthRateNumber() + " SpeciesGrowthRate age =" + SpeciesGrowthRate.getAge());
      SpeciesGrowthRateTableModel SpeciesGrowthRateTM = (SpeciesGrowthRateTableModel) SpeciesGrowthRateTable.getModel();
      SpeciesGrowthRateTM.deleteRow(SpeciesGrowthRate.getSpeciesGrowthRateNumber());
      // Rows after the removed one shift up, so a full data-changed event is sent rather than a
      // single-row one.
      SpeciesGrowthRateTM.fireTableDataChanged();
      SpeciesGrowthRateTable.updateUI();
   }

   public void update(SpeciesGrowthRate SpeciesGrowthRate) {
      Log.logDebug("SpeciesGrowthRateListTable.update..SpeciesGrowthRateNumber="
            + SpeciesGrowthRate.getSpeciesGrowthRateNumber() + " SpeciesGrowthRate age =" + SpeciesGrowthRate.getAge());
      // Finds the model row holding this number and overwrites its cells in place; the row count
      // is unchanged, so the cell events from each setValueAt suffice.
      int row = getSpeciesGrowthRateRow(SpeciesGrowthRate.getSpeciesGrowthRateNumber());
      buildRow(row, SpeciesGrowthRate);
      SpeciesGrowthRateTable.updateUI();
   }

   /**
    * Writes each field to its column's model index, so it works whatever the view order and
    * whether or not ID is hidden. Age is stored as an int to match the age comparator, and each
    * setValueAt fires its own cell-updated event.
    */
   private void buildRow(int row, SpeciesGrowthRate SpeciesGrowthRate) {
      SpeciesGrowthRateTableModel SpeciesGrowthRateTM = (SpeciesGrowthRateTableModel) SpeciesGrowthRateTable.getModel();
      SpeciesGrowthRateTM.setValueAt(SpeciesGrowthRate.getSpeciesGrowthRateNumber(), row, idCol.getModelIndex());
      SpeciesGrowthRateTM.setValueAt(SpeciesGrowthRate.getAge().intValue(), row, ageCol.getModelIndex());
      SpeciesGrowthRateTM.setValueAt(SpeciesGrowthRate.getWeight(), row, weightCol.getModelIndex());
      SpeciesGrowthRateTM.setValueAt(SpeciesGrowthRate.getFootLength(), row, footCol.getModelIndex());
      SpeciesGrowthRateTM.setValueAt(SpeciesGrowthRate.getLegLength(), row, legCol.getModelIndex());
      SpeciesGrowthRateTM.setValueAt(SpeciesGrowthRate.getHeadLength(), row, headCol.getModelIndex());
      SpeciesGrowthRateTM.setValueAt(SpeciesGrowthRate.getTailLength(), row, tailCol.getModelIndex());
      SpeciesGrowthRateTM.setValueAt(SpeciesGrowthRate.getEarLength(), row, earCol.getModelIndex());
      SpeciesGrowthRateTM.setValueAt(SpeciesGrowthRate.getArmLength(), row, armCol.getModelIndex());
      SpeciesGrowthRateTM.setValueAt(SpeciesGrowthRate.getTotalBodyLength(), row, totalBodyCol.getModelIndex());
      SpeciesGrowthRateTM.setValueAt(SpeciesGrowthRate.getReference(), row, referenceCol.getModelIndex());
   }

   private static int getSpeciesGrowthRateRow(int SpeciesGrowthRateID) {
      SpeciesGrowthRateTableModel SpeciesGrowthRateTM = (SpeciesGrowthRateTableModel) SpeciesGrowthRateTable.getModel();
      int SpeciesGrowthRateRow = -1;
      // Linear scan of model rows. The first row whose ID, read as text and parsed back to int,
      // equals the argument wins; otherwise -1 is returned and logged.
      for (int row = 0; row < SpeciesGrowthRateTM.getRowCount(); row++) {
         String SpeciesGrowthRateTableSpeciesGrowthRateIDString = SpeciesGrowthRateTM
               .getValueAt(row, idCol.getModelIndex()).toString();
         int SpeciesGrowthRateTableSpeciesGrowthRateID = Integer.parseInt(SpeciesGrowthRateTableSpeciesGrowthRateIDString);
         if (SpeciesGrowthRateTableSpeciesGrowthRateID == SpeciesGrowthRateID) {
            SpeciesGrowthRateRow = row;
            break;
         }
      }
      if (SpeciesGrowthRateRow == -1) {
         Log.logDebug("SpeciesGrowthRateListTable.getSpeciesGrowthRateRow..SpeciesGrowthRateId not found in SpeciesGrowthRateList");
      }
      return SpeciesGrowthRateRow;
   }

   /**
    * Array-backed model with a fixed column set; rowData is replaced wholesale on every size
    * change instead of being resized.
    */
   private class SpeciesGrowthRateTableModel extends AbstractTableModel {
      final String[] columnNames = { "ID", "Age", "Weight", "Arm", "Foot", "Leg", "Head", "Ear",  "Tail", "Total Body", "Reference" };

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
         // all cells false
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
       * Discards all current rows; a negative count leaves the data untouched, while zero gives an
       * empty array.
       */
      private void setRowCount(int newRowCount) {
         if (newRowCount > -1) {
            rowData = new Object[newRowCount][columnNames.length];
         }
      }

      private int addRow() {

         // System.arraycopy copies row references only, so the existing rows are shared with the
         // new array, and the added last row is all nulls until buildRow fills it.
         Object[][] newData = new Object[rowData.length + 1][columnNames.length];
         System.arraycopy(rowData, 0, newData, 0, rowData.length);
         rowData = newData;
         return (rowData.length - 1);
      }

      private void deleteRow(int SpeciesGrowthRateID) {
         int newRowCount = 0;
         int oldRowCount = 0;
         Object[][] oldData = rowData;
         // The new array is one row shorter, and a row is copied only when its column 0 id differs
         // from the argument; five rows with ids 1 to 5 and id 3 leave the rows for 1, 2, 4 and 5.
         Object[][] newData = new Object[rowData.length - 1][columnNames.length];
         // only add those rows that are not being deleted
         while (oldRowCount < oldData.length) {
            if (Integer.parseInt(rowData[oldRowCount][0].toString()) != SpeciesGrowthRateID) {
               System.arraycopy(oldData[oldRowCount], 0, newData[newRowCount], 0, columnNames.length);
               newRowCount++;
            }
            oldRowCount++;
         }

         rowData = newData;

      }

      // method called by table engine to get text to present
      @Override
      public Object getValueAt(int row, int col) {
         Object returnValue = null;
         // With no rows this returns the text "empty table" for any cell instead of indexing the
         // array.
         if (getRowCount() == 0) {
            return "empty table";
         }
         returnValue = rowData[row][col];
         return returnValue;
      }

      @Override
      public void setValueAt(Object value, int row, int col) {
         rowData[row][col] = value;
         // The value is stored before notification, and any IndexOutOfBoundsException raised while
         // listeners handle the event is dropped, so the write stands.
         try {
            fireTableCellUpdated(row, col);
         } catch (IndexOutOfBoundsException e) {
            // ignored
         }
      }
   }
}
