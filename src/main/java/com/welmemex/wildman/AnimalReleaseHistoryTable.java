/*
 * Wires a caller-supplied JTable to a private array-backed model listing one animal's release
 * history in four columns: Date, Release Site, Notes and a hidden ID column that holds each row's
 * release date as its key. The constructor reads the animal number from the list, then
 * createHistoryTable installs the model, column widths and a sorter that orders the Date column by
 * parsed dates. It also fills rows when the list is non-empty and removes the ID column from the
 * view only. Later, insert, update and delete change model rows through buildRow and find rows by
 * that key. The table and column references are static, so every instance and the static delete
 * share the most recently built table.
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

public class AnimalReleaseHistoryTable {
	/**
	 * Captured in createHistoryTable; they keep their model indexes after the ID column leaves the
	 * view, which is how buildRow and getHistoryRow still write and read the hidden key.
	 */
	private static TableColumn idCol,dateCol,siteCol,notesCol;
	/**
	 * Static so that the static delete and getHistoryRow can reach it; each new instance replaces
	 * it.
	 */
	private static JTable AnimalReleaseData;
	private AnimalReleaseHistoryList animalReleaseHistoryList;
	private	int animalNumber;
	public static final Font textFont = new Font("MS Sans Serif", Font.PLAIN, 12);

	/**
	 * The table and list must be stored and the animal number read before createHistoryTable,
	 * because populating rows builds each AnimalReleaseHistory from animalNumber.
	 */
	public	AnimalReleaseHistoryTable(JTable table,AnimalReleaseHistoryList list){
		Log.logDebug("AnimalReleaseHistoryTable.constructor");
		AnimalReleaseData=table;
		animalReleaseHistoryList=list;
		animalNumber = animalReleaseHistoryList.getAnimalNumber();
		AnimalReleaseData=createHistoryTable();
	}

	private JTable createHistoryTable(){
		Log.logDebug("AnimalReleaseHistoryTable.createHistoryTable");
		AnimalReleaseData.setModel(new HistoryTableModel());
		// Columns are taken in model order 0 to 3, matching columnNames: Date, Release Site,
		// Notes, ID.
		int i=0;
		dateCol=AnimalReleaseData.getColumnModel().getColumn(i++);
		siteCol=AnimalReleaseData.getColumnModel().getColumn(i++);
		notesCol=AnimalReleaseData.getColumnModel().getColumn(i++);
		idCol=AnimalReleaseData.getColumnModel().getColumn(i++);

		dateCol.setPreferredWidth(50);
		dateCol.setMinWidth(15);
		siteCol.setPreferredWidth(120);
		notesCol.setPreferredWidth(200);

		// one at a time please
		AnimalReleaseData.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		AnimalReleaseData.setRowHeight(25);
		AnimalReleaseData.setFont(textFont);

		  HistoryTableModel TM = (HistoryTableModel) AnimalReleaseData.getModel();
		  // The sorter maps view rows to model rows; every method below reads and writes model
		  // indexes.
		  TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(TM);
		  AnimalReleaseData.setRowSorter(sorter);
		   for (int j=0;j<AnimalReleaseData.getColumnModel().getColumnCount();j++) {
		     sorter.setSortable(j,true);
		   }

		  Comparator<Integer> compareIntegers = new Comparator<Integer>(){
            public int compare(Integer x, Integer y) {
                return x.compareTo(y);
                }
            };
		  Comparator<JLabel> compareLabels = new Comparator<JLabel>(){
            public int compare(JLabel x, JLabel y) {
            	String s1 = x.getText();
            	String s2= y.getText();
                return s1.compareTo(s2);
                }
            };

		  // Parses both cell strings with DateFunctions.stringToDate, so dates sort by calendar
		  // order rather than by text.
		  Comparator<String> compareDates = new Comparator<String>(){
            public int compare(String x, String y) {
              	Date s1=DateFunctions.stringToDate(x);
            	Date s2=DateFunctions.stringToDate(y);
                return s1.compareTo(s2);
               }
            };





            Comparator<String> compareAge = new Comparator<String>(){
                public int compare(String x, String y) {

                	int[] date1=DateFunctions.ageToDMY(x);
                	int[] date2=DateFunctions.ageToDMY(y);
                	Date s1=new Date(DateFunctions.getDateWithZeroTime(date1[2],date1[1],date1[0]));
                	Date s2=new Date(DateFunctions.getDateWithZeroTime(date2[2],date2[1],date2[0]));
                    return s1.compareTo(s2);
                   }
                };

					// Only the Date column gets a custom comparator; the others keep the sorter's
					// default ordering.
					sorter.setComparator(dateCol.getModelIndex(), compareDates);




            // Rows are filled before the ID column is removed; removeColumn changes only the
            // column model, so the key stays in the model data.
            if(animalReleaseHistoryList.getCounter()>0)populateTable();
            // No column has moved yet, so view index 3 equals model index 3 and this lookup finds
            // the ID column.
            AnimalReleaseData.removeColumn(AnimalReleaseData.getColumnModel().getColumn(idCol.getModelIndex()));
		return AnimalReleaseData;
	}

	/**
	 * This is a model index, valid for model lookups but not as a view index, since the column is
	 * no longer shown.
	 */
	public int getIDColumnIndex(){
		return idCol.getModelIndex();
	}
	/**
	 * Reallocates the model to getCounter() empty rows, dropping earlier rows. It then calls
	 * getNext before each read, once per row, and treats each entry's current name as a release
	 * date that loads a fresh AnimalReleaseHistory for this animal.
	 */
	public void populateTable(){
		Log.logDebug("AnimalReleaseHistoryTable.populateTable");
		HistoryTableModel TM = (HistoryTableModel) AnimalReleaseData.getModel();
		TM.setRowCount(animalReleaseHistoryList.getCounter());
		for(int row=0;row<animalReleaseHistoryList.getCounter();row++){
			animalReleaseHistoryList.getNext();
			String rdate=animalReleaseHistoryList.getCurrentName();
			Log.debug("animalNumber="+animalNumber+",date="+rdate);
			AnimalReleaseHistory history = new AnimalReleaseHistory(animalNumber,rdate);

			buildRow(row,history);
		}
		TM.fireTableDataChanged();
		AnimalReleaseData.updateUI();
	}



  /**
   * Grows the model by one row at the end, fills it, then fires an insert event for that row so
   * the sorter places it in the view.
   */
  public void insert(AnimalReleaseHistory history){
	  HistoryTableModel TM = (HistoryTableModel) AnimalReleaseData.getModel();
      int row=TM.addRow();
      buildRow(row,history);
      TM.fireTableRowsInserted(row, row);
      AnimalReleaseData.updateUI();
  }

  /**
   * Rebuilds the model without rows whose ID matches the release date, then refreshes the whole
   * table. deleteRow sizes its new array exactly one row smaller, so the date must match exactly
   * one row.
   */
  public static void delete(AnimalReleaseHistory history){
	  HistoryTableModel TM = (HistoryTableModel) AnimalReleaseData.getModel();
	  TM.deleteRow(history.getReleaseDate());
      TM.fireTableDataChanged();
      AnimalReleaseData.updateUI();
  }

  /**
   * The history must already be in the table: getHistoryRow returns -1 for an unknown date. Each
   * cell write in buildRow fires its own update event.
   */
  public void update(AnimalReleaseHistory history){
	  int row=getHistoryRow(history.getReleaseDate());
      buildRow(row,history);
      AnimalReleaseData.updateUI();
  }

  /**
   * Writes go through the model's setValueAt, which fires a cell-updated event for each cell. The
   * release date stored in the ID column is the key that getHistoryRow and deleteRow compare
   * against.
   */
  private void  buildRow(int row, AnimalReleaseHistory history){
	  HistoryTableModel TM = (HistoryTableModel) AnimalReleaseData.getModel();

      TM.setValueAt(history.getRecordDateFormatted(),row,dateCol.getModelIndex());
      TM.setValueAt(history.getReleaseSiteName(),row,siteCol.getModelIndex());
      TM.setValueAt(history.getReleaseNotes(),row,notesCol.getModelIndex());
      //store primary key
      TM.setValueAt(history.getReleaseDate(),row,idCol.getModelIndex());
    }

    /**
     * Scans model rows, not sorted view rows, comparing the ID column text. It returns the first
     * match, or logs and returns -1 when nothing matches.
     */
    private static int getHistoryRow(String rdate){
    	HistoryTableModel TM = (HistoryTableModel) AnimalReleaseData.getModel();
    	int Row=-1;
    	for(int row=0;row<TM.getRowCount();row++){
        	// Cells are compared through toString, so the stored key's text must equal the date
        	// string exactly.
        	String DateString=TM.getValueAt(row,idCol.getModelIndex()).toString();
        	if(DateString.equals(rdate)){
        		Row=row;
        		break;
        	}
    	}
    	if(Row==-1)Log.logDebug("AnimalReleaseHistoryTable.getHistoryRow..Date not found in table");
        return Row;
     }

    /**
     * Rows live in a fixed-width Object[][] that is replaced, not grown in place, on each resize;
     * no cell is editable from the table.
     */
    private class HistoryTableModel extends AbstractTableModel {
        final String[] columnNames = { "Date","Release Site","Notes","ID"};
        Object[][] rowData = new Object[0][columnNames.length];

        @Override
        public String getColumnName(int col){
        	return columnNames[col];
         }

        @Override
		public boolean isCellEditable(int row, int column) {
            return false;
        }

         public int getColumnCount() {
        	 return columnNames.length;
         }

         public int getRowCount() {
            return rowData.length;
         }
         /**
          * A negative count leaves the data unchanged; any other count, zero included, replaces
          * every row with empty cells.
          */
         private void setRowCount(int newRowCount){
        	 if(newRowCount>-1)rowData = new Object[newRowCount][columnNames.length];
         }

         //expand array by 1 row
         private int addRow(){
        	 // Copies the existing row references into an array one row longer; for 3 rows the new
        	 // length is 4 and index 3 is returned.
        	 Object[][] newData = new Object[rowData.length  +  (1)][columnNames.length];
        	 System.arraycopy(rowData, 0, newData, 0, rowData.length);
        	 rowData=newData;
        	 return newData.length-1;
         }
         //contract array by 1 row
         private void deleteRow(String rdate){
        	 Object[][] oldData = rowData;
        	 // With 4 rows and one match, newData gets 3 rows and the other three are copied in
        	 // order; a null ID cell throws NullPointerException on toString.
        	 Object[][] newData = new Object[rowData.length  -  (1)][columnNames.length];
        	 int newRowCount=0;
        	 for(int oldRowCount=0;oldRowCount<oldData.length;oldRowCount++){
        		 if(!rowData[oldRowCount][idCol.getModelIndex()].toString().equals(rdate)){
        	    	 System.arraycopy(oldData[oldRowCount], 0, newData[newRowCount], 0, columnNames.length);
        	    	 newRowCount++;
        		 }
        	 }
        	 rowData=newData;
         }

         @Override
 		public Object getValueAt(int row, int col) {
             Object returnValue=null;
             // With no rows, returns a fixed string instead of indexing into the empty array.
             if(getRowCount()==0)return "empty table";
             returnValue= rowData[row][col];
             return returnValue;

         }
         @Override
		public void setValueAt(Object value, int row, int col) {
				rowData[row][col] = value;
				// The value is stored before the event fires; an IndexOutOfBoundsException raised
				// while listeners handle the event is swallowed, so the stored value stands.
				try{
					fireTableCellUpdated(row, col);
				}catch(IndexOutOfBoundsException e){
					//ignore
				}
		}


   }

}
