/*
 * Shows an animal's growth history in a read-only, sortable Swing table. The constructor takes the
 * records list, installs an in-memory model with six columns, fills one row per listed record date
 * and hides the ID column, which keeps the raw record date used to find rows again. insert, update
 * and delete then keep the model in step with single record changes. The table and its columns sit
 * in static fields, so the static delete acts on whichever instance was constructed last.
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

public class AnimalGrowthHistoryTable {

  private static TableColumn idCol, dateCol, ageCol, weightCol, wfaCol, notesCol;
  private static JTable AnimalGrowthData;
  private AnimalGrowthHistoryList  animalGrowthHistoryList;
  private int animalNumber;
  public final static Font textFont = new Font("MS Sans Serif", Font.PLAIN, 12);

  public AnimalGrowthHistoryTable(JTable aT, AnimalGrowthHistoryList animalGrowthHistoryList) {
    Log.logDebug("AnimalGrowthHistoryTable.constructor");
    // The passed table is stored before createHistoryTable runs, because that method configures
    // and returns this same static table.
    AnimalGrowthData = aT;
    this.animalGrowthHistoryList=animalGrowthHistoryList;
    this.animalNumber=animalGrowthHistoryList.getAnimalNumber();
    AnimalGrowthData = createHistoryTable();
  }

  private JTable createHistoryTable() {
    Log.logDebug("AnimalGrowthHistoryTable.createHistoryTable");
    AnimalGrowthData.setModel(new HistoryTableModel());
    int i=0;
    // Columns are taken by position, so this order must match columnNames in the model: Date 0,
    // Age 1, Weight 2, WFA 3, Notes 4, ID 5.
    dateCol = AnimalGrowthData.getColumnModel().getColumn(i++);
    ageCol = AnimalGrowthData.getColumnModel().getColumn(i++);
    weightCol = AnimalGrowthData.getColumnModel().getColumn(i++);
    wfaCol = AnimalGrowthData.getColumnModel().getColumn(i++);
    notesCol = AnimalGrowthData.getColumnModel().getColumn(i++);
    idCol = AnimalGrowthData.getColumnModel().getColumn(i++);
    dateCol.setPreferredWidth(50);
    dateCol.setMinWidth(15);
    ageCol.setPreferredWidth(120);
    weightCol.setPreferredWidth(50);
    wfaCol.setPreferredWidth(80);
    notesCol.setPreferredWidth(200);
    AnimalGrowthData.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    AnimalGrowthData.setRowHeight(25);
    AnimalGrowthData.setFont(textFont);
    // This is the widget that does the sorting
    HistoryTableModel TM = (HistoryTableModel) AnimalGrowthData.getModel();
    TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(TM);
    AnimalGrowthData.setRowSorter(sorter);
    // Every column is marked sortable; only the Date column gets a custom comparator below, and
    // the others are ordered by the sorter's default text comparison.
    for(int j=0;j<AnimalGrowthData.getColumnModel().getColumnCount();j++) sorter.setSortable(j,true);
    // Comparator for integers (not registered with the sorter)
    Comparator<Integer> intComparator = new Comparator<Integer>() {
      public int compare(Integer i1, Integer i2) {
        return i1.compareTo(i2);
      }
    };
    // Comparator for JLabel text (not registered with the sorter)
    Comparator<JLabel> JLabelComparator = new Comparator<JLabel>() {
      public int compare(JLabel l1, JLabel l2) {
        String s1 = l1.getText();
        String s2 = l2.getText();
        return s1.compareTo(s2);
      }
    };
    // Comparator for dates held as strings
    Comparator<String> dateComparator = new Comparator<String>() {
      // Both strings are turned into Date objects so rows order by date rather than by their text.
      public int compare(String s1, String s2) {
        Date date1 = DateFunctions.stringToDate(s1);
        Date date2 = DateFunctions.stringToDate(s2);
        return date1.compareTo(date2);
      }
    };
    // Comparator for ages (not registered with the sorter)
    Comparator<String> ageComparator = new Comparator<String>() {
      public int compare(String s1, String s2) {
        int DMY1[] = DateFunctions.ageToDMY(s1);
        int DMY2[] = DateFunctions.ageToDMY(s2);
        Date date1 = new Date(DateFunctions.getDateWithZeroTime(DMY1[2],DMY1[1],DMY1[0]));
        Date date2 = new Date(DateFunctions.getDateWithZeroTime(DMY2[2],DMY2[1],DMY2[0]));
        return date1.compareTo(date2);
      }
    };
    // This tells the sorter which comparator to use when sorting
    sorter.setComparator(dateCol.getModelIndex(), dateComparator);
    // fill the table
    if(animalGrowthHistoryList.getCounter() > 0) populateTable();
    // Removing the column hides it from the view only; the model keeps it, so getIDColumnIndex and
    // row lookups still use model index 5. The view index used here equals the model index as long
    // as the columns sit in model order.
    AnimalGrowthData.removeColumn(AnimalGrowthData.getColumnModel().getColumn(idCol.getModelIndex())); // hide column
    return(AnimalGrowthData);
  }

  public int getIDColumnIndex() {
    return(idCol.getModelIndex());
  }

  public void populateTable() {
    Log.logDebug("AnimalGrowthHistoryTable.populateTable");
    HistoryTableModel TM = (HistoryTableModel) AnimalGrowthData.getModel();
    // Replaces all existing rows with empty ones sized to the list; each pass then advances the
    // list once and reads its current name as the record date.
    TM.setRowCount(animalGrowthHistoryList.getCounter());
    for(int row = 0; row < animalGrowthHistoryList.getCounter(); row++) {
      animalGrowthHistoryList.getNext();
      String rdate = animalGrowthHistoryList.getCurrentName();
      AnimalGrowthHistory history = new AnimalGrowthHistory(animalNumber, rdate);
      buildRow(row, history) ;
    }
    // One data-changed event after all rows are filled lets the sorter see complete rows.
    TM.fireTableDataChanged();
    AnimalGrowthData.updateUI();
  }

  public void insert( AnimalGrowthHistory history) {
    HistoryTableModel TM = (HistoryTableModel) AnimalGrowthData.getModel();
    // addRow appends an empty row at the end, for example index 3 when the model held 3 rows, and
    // the insert event fires only after buildRow fills it.
    int row = TM.addRow();
    buildRow(row, history) ;
    TM.fireTableRowsInserted(row, row);
    AnimalGrowthData.updateUI();
  }

  public static void delete( AnimalGrowthHistory history) {
    HistoryTableModel TM = (HistoryTableModel) AnimalGrowthData.getModel();
    // Matches the ID column, which holds getRecordDate(), against the stored date.
    TM.deleteRow(history.getRecordDate());
    TM.fireTableDataChanged();
    AnimalGrowthData.updateUI();
  }

  public void update(AnimalGrowthHistory history) {
    // Precondition: the record's date is already in the ID column. Otherwise the row is -1 and
    // buildRow indexes row -1.
    int row = getHistoryRow(history.getRecordDate());
    buildRow(row, history) ;
    AnimalGrowthData.updateUI();
  }

  private void buildRow(int row, AnimalGrowthHistory history) {
    HistoryTableModel TM = (HistoryTableModel) AnimalGrowthData.getModel();
    // The Date cell shows the formatted date, while the ID cell at the end keeps the raw
    // getRecordDate string that getHistoryRow and deleteRow compare against.
    TM.setValueAt( history.getRecordDateFormatted(),  row,  dateCol.getModelIndex());
    Animal animal = new Animal(animalNumber);
    Date recordDate = animal.stringToDate(history.getRecordDate());
    // Age in days both labels the Age cell, giving text such as "... (45 days)" when it is 45, and
    // feeds the weight-for-age lookup.
    int ageInDays = animal.ageInDaysAtDate(recordDate);
    TM.setValueAt( animal.ageAtDate(recordDate) + " (" + ageInDays + " days)",  row,  ageCol.getModelIndex());
    WeightForAge WFA = new WeightForAge(animal.getAnimalScientificName(),animal.getAnimalSex(), ageInDays);
    // The record's weight string is parsed as a double, so a non-numeric value throws
    // NumberFormatException here; the WFA cell shows the expected weight followed by this
    // difference in brackets.
    String diff = WFA.getDifferenceFormatted(Double.parseDouble(history.getWeight()));
    TM.setValueAt(WFA.getWeightFormatted() + " (" + diff + ")",  row, wfaCol.getModelIndex());
    TM.setValueAt( history.getGrowthNotes(),  row,  notesCol.getModelIndex());
    TM.setValueAt( history.getWeightFormatted(),  row,  weightCol.getModelIndex());
    TM.setValueAt( history.getRecordDate(),  row,  idCol.getModelIndex());
  }

  private static int getHistoryRow(String rdate) {
    HistoryTableModel TM = (HistoryTableModel) AnimalGrowthData.getModel();
    // Linear scan of the ID column; returns the first matching row, or -1 when none matches,
    // including on an empty model.
    int Row = -1;
    for (int row = 0; row < TM.getRowCount(); row++) {
      String DateString = (TM.getValueAt(row,idCol.getModelIndex())).toString();
      if (DateString.equals(rdate) ) {
        Row = row;
        break;
      }
    }
    if (Row == -1) {
      Log.logDebug("AnimalGrowthHistoryTable.getHistoryRow..Date not found in table");
    }
    return Row;
  }


  /**
   * Rows live in a plain array that is copied on every add and delete. The table's public methods
   * fire the row events once a row is filled.
   */
  private class HistoryTableModel extends AbstractTableModel {

    final String[] columnNames = {"Date","Age","Weight","WFA","Notes","ID"};
    Object[][] rowData = new Object[0][columnNames.length];

    public String getColumnName(int col) {
      String ReturnValue = null;
      ReturnValue = columnNames[col];
      return(ReturnValue);
    }

    /**
     * All cells are read-only; rows change only through the table's own methods.
     */
    public boolean isCellEditable(int row, int column) {
      return false;
    }

    public int getColumnCount() {
      int ReturnValue = 0;
      ReturnValue = columnNames.length;
      return(ReturnValue);
    }

    public int getRowCount()  {
      return(rowData.length);
    }

    private void setRowCount(int newRowCount) {
      // A negative count is ignored; any other count discards the old rows and leaves new ones
      // filled with nulls.
      if(newRowCount > -1) rowData = new Object[newRowCount][columnNames.length];
    }

    private int addRow() {
      Object[][] newData = new Object[rowData.length +1][columnNames.length];
      // Copies references to the existing row arrays, so old rows are shared rather than
      // duplicated, and the new last row stays empty.
      System.arraycopy(rowData,0,newData,0,rowData.length);
      rowData = newData;
      return(newData.length-1);
    }

    private void deleteRow(String rdate) {
      Object[][] oldData = rowData;
      // The new array is one row shorter, so exactly one row is expected to carry the given date
      // in its ID cell.
      Object[][] newData = new Object[rowData.length-1][columnNames.length];
      int newRowCount=0;
      for(int oldRowCount=0; oldRowCount < oldData.length; oldRowCount++) {
        if(rowData[oldRowCount][idCol.getModelIndex()].toString().equals(rdate) == false ) {
          System.arraycopy(oldData[oldRowCount],0,newData[newRowCount],0,columnNames.length);
          newRowCount++;
        }
      }
      rowData = newData;
    }

    public Object getValueAt(int row, int col) {
      Object ReturnValue = null;
      if((this.getRowCount() == 0 )) return("empty table");
      ReturnValue = rowData[row][col];
      return(ReturnValue);
    }

    public void setValueAt(Object value, int row,int col) {
      rowData[row][col] = value;
      // A new row is announced only once it is filled, so the sorter can reject its cells until then.
      // Their index errors are ignored.
      try{
        fireTableCellUpdated(row,col);
      } catch (IndexOutOfBoundsException e) {
        // ignored
      }
    }
  }
}
