/*
 * Shows one animal's post-release history in a JTable that is backed by a private array-based
 * model with Date, Notes and ID columns. The constructor passes the given table to
 * createHistoryTable, which installs the model, sizes the columns and attaches a row sorter with a
 * date comparator. It then fills the rows from the history list when the list has entries, and
 * removes the ID column from the view. insert, update and delete keep the model in step with
 * single records, and they use the monitor event date stored in the ID column as the row key. The
 * table and the column handles are static, so all instances and the static methods work on
 * whichever table was set up last.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.Log;

import java.awt.Font;
import java.util.Comparator;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class AnimalPostReleaseHistoryTable {
	/**
	 * These column handles are shared by all instances and are set in createHistoryTable. Their
	 * model indices (Date 0, Notes 1, ID 2) stay valid after the ID column is removed from the
	 * view.
	 */
	private static TableColumn idCol,dateCol,notesCol;
	/**
	 * This field is static, so each constructor replaces it, and the static delete and
	 * getHistoryRow act on the table of the most recently built instance.
	 */
	private static JTable AnimalPostReleaseData;
	private AnimalPostReleaseHistoryList AnimalPostReleaseHistoryList;
	private int animalNumber;
	public static final Font textFont = new Font( "MS Sans Serif",  Font.PLAIN, 12);
	/**
	 * The animal number is read from the list before the table is built, because populateTable
	 * passes it to every record it loads.
	 */
	public AnimalPostReleaseHistoryTable(JTable AnimalPostReleaseData,com.welmemex.wildman.AnimalPostReleaseHistoryList AnimalPostReleaseHistoryList){
		Log.logDebug("AnimalPostReleaseHistoryTable.constructor");
		this.AnimalPostReleaseData=AnimalPostReleaseData;
		this.AnimalPostReleaseHistoryList=AnimalPostReleaseHistoryList;
		this.animalNumber=this.AnimalPostReleaseHistoryList.getAnimalNumber();
		// createHistoryTable configures the same JTable it was given and returns it, so this
		// assignment keeps the same reference.
		this.AnimalPostReleaseData= createHistoryTable();
	}	
	private JTable createHistoryTable() {
		Log.logDebug("AnimalPostReleaseHistoryTable.createHistoryTable");
		// The model is installed first so that the column model holds its three columns. The
		// lookups below take those columns in model order: Date, Notes, ID.
		AnimalPostReleaseData.setModel(new HistoryTableModel());		
		int i=0;
		dateCol = AnimalPostReleaseData.getColumnModel().getColumn(i++);	
		notesCol= AnimalPostReleaseData.getColumnModel().getColumn(i++);	
		idCol = AnimalPostReleaseData.getColumnModel().getColumn(i++);	
		dateCol.setPreferredWidth(50);
		dateCol.setMinWidth(15);
		notesCol.setPreferredWidth(600);
		// Mode 0 is ListSelectionModel.SINGLE_SELECTION, so at most one row can be selected at a
		// time.
		AnimalPostReleaseData.setSelectionMode(0);
		AnimalPostReleaseData.setRowHeight(25);
		AnimalPostReleaseData.setFont(textFont);		
		HistoryTableModel TM = (HistoryTableModel) AnimalPostReleaseData.getModel();
		// Once the sorter is attached, view row indices can differ from model row indices. Code
		// that maps a selected row back to data must convert between them.
		TableRowSorter <TableModel> sorter = new TableRowSorter<TableModel>(TM);
		AnimalPostReleaseData.setRowSorter(sorter);
		// All three columns are still in the view at this point, so the loop marks columns 0 to 2
		// as sortable.
		for(int j=0;j < AnimalPostReleaseData.getColumnModel().getColumnCount();++j) {
			sorter.setSortable(j, true);
		}		
		Comparator<Integer> intComparator = new Comparator<Integer>() {
			@Override
			public int compare(Integer i1, Integer i2) {
				return i1.compareTo(i2);
		    }
		};				
		Comparator<JLabel> labelComparator = new Comparator<JLabel>() {
			@Override
			public int compare(JLabel l1, JLabel l2) {
				String s1 = l1.getText();
				String s2 = l2.getText();
				return s1.compareTo(s2);
			}
		};
		// Both display strings are parsed with DateFunctions.stringToDate, so rows sort by date
		// value rather than by the characters of the formatted text.
		Comparator<String> dateComparator = new Comparator<String>() {
		    @Override 
		    public int  compare(String s1, String s2) {
		    	Date date1 = DateFunctions.stringToDate(s1);
		    	Date date2 = DateFunctions.stringToDate(s2);
		    	return date1.compareTo(date2);
		    }
		};		
		// Each age string goes through DateFunctions.ageToDMY. Elements 2, 1 and 0 of the
		// resulting array are then passed to getDateWithZeroTime, so two Date values are compared
		// instead of the raw text.
		Comparator<String> ageComparator = new Comparator<String>() {
		    @Override 
		    public int  compare(String s1, String s2) {
		    	int [] DMY1=DateFunctions.ageToDMY(s1);	    	
		    	int [] DMY2=DateFunctions.ageToDMY(s2);
		    	Date date1 = new Date(DateFunctions.getDateWithZeroTime(DMY1[2],DMY1[1],DMY1[0]));
		    	Date date2 = new Date(DateFunctions.getDateWithZeroTime(DMY2[2],DMY2[1],DMY2[0]));
		    	return date1.compareTo(date2);
		    }
		};
			// TableRowSorter looks up comparators by model index, so the Date column's model index
			// is used here.
			sorter.setComparator(dateCol.getModelIndex(), dateComparator);
		// An empty list leaves the model at zero rows.
		if (AnimalPostReleaseHistoryList.getCounter()>0) populateTable();
		// the ID column stays in the model but is hidden from the view
		AnimalPostReleaseData.removeColumn(AnimalPostReleaseData.getColumnModel().getColumn(idCol.getModelIndex()));			
		return AnimalPostReleaseData;
	}
	/**
	 * This returns the ID column's model index, which is 2. The index still addresses the model
	 * after the column is hidden, but it is not a valid view column index.
	 */
	public int getIDColumnIndex() {
		return idCol.getModelIndex();
	}
	/**
	 * The model is resized to the list's counter, which discards any earlier rows. The list is
	 * then walked with getNext, and each entry's name is used as the date to load an
	 * AnimalPostReleaseHistory for this animal into the row with the same position.
	 */
	public void populateTable() {
		Log.logDebug("AnimalPostReleaseHistoryTable.populateTable");
		HistoryTableModel TM = (HistoryTableModel)AnimalPostReleaseData.getModel();
		TM.setRowCount(AnimalPostReleaseHistoryList.getCounter());
		for (int row=0;row< AnimalPostReleaseHistoryList.getCounter();row++) {
			AnimalPostReleaseHistoryList.getNext();
			String rdate = AnimalPostReleaseHistoryList.getCurrentName();
			AnimalPostReleaseHistory AnimalPostReleaseHistory = new AnimalPostReleaseHistory(this.animalNumber,rdate);
			buildRow(row,AnimalPostReleaseHistory);
		}
		// A single full-data event is fired after every row is written, so the sorter and the view
		// rebuild once.
		TM.fireTableDataChanged();
		AnimalPostReleaseData.updateUI();
	}
	/**
	 * The new record is appended as the last model row, and the sorter decides where it appears in
	 * the view.
	 */
	public void insert(AnimalPostReleaseHistory AnimalPostReleaseHistory) {
		HistoryTableModel TM = (HistoryTableModel)AnimalPostReleaseData.getModel();
		// addRow grows the array by one and returns the new last index; for example, with 4
		// existing rows it returns 4.
		int row = TM.addRow();
		buildRow(row,AnimalPostReleaseHistory);
		// The insert event fires only after all three cells are written, so listeners see a
		// complete row.
		TM.fireTableRowsInserted(row, row);
		AnimalPostReleaseData.updateUI();
	}
	/**
	 * The model shrinks by exactly one row, so the date must match exactly one row's ID column.
	 */
	public static void delete(AnimalPostReleaseHistory AnimalPostReleaseHistory) {
		HistoryTableModel TM = (HistoryTableModel)AnimalPostReleaseData.getModel();
		// Rows are matched by comparing the record's monitor event date with the text of each
		// row's ID cell.
		TM.deleteRow(AnimalPostReleaseHistory.getMonitorEventDate());
		// A full data-changed event is fired because the index of the removed row is not tracked.
		TM.fireTableDataChanged();
		AnimalPostReleaseData.updateUI();
	}
	/**
	 * The record's monitor event date must already be in the ID column; its matching row is
	 * overwritten in place.
	 */
	public void update(AnimalPostReleaseHistory AnimalPostReleaseHistory) {
		int row = getHistoryRow(AnimalPostReleaseHistory.getMonitorEventDate());
		buildRow(row,AnimalPostReleaseHistory);
		AnimalPostReleaseData.updateUI();
	}
	/**
	 * Writes the formatted record date, the notes, and the raw monitor event date. The raw date in
	 * the ID column is the key that getHistoryRow and deleteRow compare against.
	 */
	private void buildRow(int row, AnimalPostReleaseHistory AnimalPostReleaseHistory) {
		HistoryTableModel TM = (HistoryTableModel)AnimalPostReleaseData.getModel();
		TM.setValueAt(AnimalPostReleaseHistory.getRecordDateFormatted(), row, dateCol.getModelIndex());
		TM.setValueAt(AnimalPostReleaseHistory.getMonitorEventNotes(), row, notesCol.getModelIndex());
		TM.setValueAt(AnimalPostReleaseHistory.getMonitorEventDate(), row, idCol.getModelIndex());
	}
	/**
	 * Linear search of the ID column that returns the first match, or -1 if there is none.
	 */
	private static int getHistoryRow(String rdate) {
		HistoryTableModel TM = (HistoryTableModel)AnimalPostReleaseData.getModel();
		String DateString;
		int Row=-1;
		for (int row=0;row<TM.getRowCount();row++) {
			// Each ID cell is compared as text, so it must hold the same string form as the event
			// date passed in.
			DateString=TM.getValueAt(row, idCol.getModelIndex()).toString();
			if(DateString.equals(rdate)) {
				Row=row;
				break;
			}
		}
		if (Row==-1) Log.logDebug("AnimalPostReleaseHistoryTable.getHistoryRow..Date not found in table");
		return Row;
	}	
	/**
	 * Keeps the rows in a plain two-dimensional array that is replaced whenever the row count
	 * changes. No cell is editable through the table.
	 */
	private class HistoryTableModel extends AbstractTableModel {
		final String[] columnNames = {"Date","Notes","ID"};
	  	/**
	  	 * The model starts with zero rows.
	  	 */
	  	Object[][] rowData=new Object[0][columnNames.length];
	  	@Override public String getColumnName(int col){
	  		return columnNames[col]; 
	  	}
	  	@Override public boolean isCellEditable(int row, int column){  return false;}	 
		public int getColumnCount(){ 
			return columnNames.length;
		}	
		public int getRowCount() {
			return rowData.length;
		}
		/**
		 * A negative count is ignored and leaves the data as it was. Zero gives an empty table,
		 * and any other count gives that many rows of null cells.
		 */
		private void setRowCount(int newRowCount) {
			if(newRowCount > -1) { 
				rowData=new Object [newRowCount][columnNames.length];
			}
		}
	    private int addRow() {
	    	Object[][] newData = new Object [rowData.length+1][columnNames.length];
	    	// System.arraycopy copies the row array references, so existing rows are carried over
	    	// as they are. The new last row holds nulls until buildRow fills it.
	    	System.arraycopy(rowData, 0, newData, 0, rowData.length);
	    	rowData=newData;	    	
	    	return newData.length-1;
	    }
	    /**
	     * Builds an array one row shorter and copies over every row whose ID cell differs from the
	     * given date. This keeps the order of the remaining rows.
	     */
	    private void deleteRow(String rdate) {
	        Object[][] oldData = rowData;	        
	        Object[][] newData = new Object[rowData.length-1][columnNames.length];
	        int newRowCount=0;
	        for(int oldRowCount=0;oldRowCount<oldData.length;oldRowCount++) {
	            if(!rowData[oldRowCount][idCol.getModelIndex()].toString().equals(rdate)) {
	            	System.arraycopy(oldData[oldRowCount],0,newData[newRowCount],0,columnNames.length);
	            	newRowCount++;
	            }
	        }
	        rowData=newData;
	    }
		public Object getValueAt(int row,int col){
			Object returnValue = null;
			// With zero rows the model returns the text "empty table" instead of indexing the
			// array.
			if (getRowCount()==0) return "empty table";
			returnValue=rowData[row][col];
			return returnValue;
		}
		@Override public void setValueAt(Object value, int row, int col) {
			// The value is stored before listeners are notified. An IndexOutOfBoundsException
			// raised during that notification is ignored, so the stored value stays and the caller
			// continues.
			rowData[row][col] = value;
			try {
				fireTableCellUpdated(row, col);
			} catch (IndexOutOfBoundsException e) {}
		}
	}
}
