/*
 * Binds a Swing JTable to one animal's combined history, using a private array-backed model with
 * columns for date, type, short description and a hidden ID holding the raw record date. The
 * constructor installs the model and captures its four columns. It then sets widths, a row sorter
 * and a date comparator, loads rows when the list is non-empty, and removes the ID column from
 * view while it stays at model index 3. insert, update and delete keep the model in step
 * afterwards, and they find rows by that raw date. The JTable and column fields are static, so all
 * instances and the static delete share the table built last.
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

public class AnimalHistoryTable {
 
	/**
	 * Static, so each new instance replaces these references; they are taken in model order 0 to 3
	 * before the ID column leaves the view.
	 */
	private static TableColumn idCol;
	private static TableColumn dateCol;
	private static TableColumn typeCol;
	private static TableColumn descriptionCol;
	
	/**
	 * Static so that the static delete can reach it; it refers to the JTable given to the most
	 * recent constructor.
	 */
	private static JTable AnimalHistoryData;
	private AnimalHistoryList animalHistoryList;
	private int animalNumber;
	public static final Font textFont = new Font("MS Sans Serif",Font.PLAIN, 12);


	public AnimalHistoryTable ( JTable aT, AnimalHistoryList list) {
		Log.logDebug("AnimalHistoryTable.constructor");
		AnimalHistoryData = aT;
		animalHistoryList = list;
		animalNumber = animalHistoryList.getAnimalNumber();
		AnimalHistoryData = createHistoryTable();		
		
	}
	
	private JTable createHistoryTable() {
		Log.logDebug("AnimalHistoryTable.createHistoryTable");
		// The fresh model has four columns and zero rows, so the getColumn(i++) calls below take
		// Date, Type, Short Description and ID in order.
		AnimalHistoryData.setModel(new HistoryTableModel());
		int i = 0;
		dateCol = AnimalHistoryData.getColumnModel().getColumn(i++);
		typeCol = AnimalHistoryData.getColumnModel().getColumn(i++);
		descriptionCol = AnimalHistoryData.getColumnModel().getColumn(i++);
		idCol = AnimalHistoryData.getColumnModel().getColumn(i++);

		dateCol.setPreferredWidth(50);
		dateCol.setMinWidth(15);
		typeCol.setPreferredWidth(60);
		descriptionCol.setPreferredWidth(300);
		
		AnimalHistoryData.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		AnimalHistoryData.setRowHeight(25);	
		AnimalHistoryData.setFont(textFont);			
		HistoryTableModel TM = (HistoryTableModel) AnimalHistoryData.getModel();
		// Once a column is sorted, view rows can differ from model rows; every model method here
		// works in model rows.
		TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(TM);
		AnimalHistoryData.setRowSorter(sorter);
 		//for sorting we need comparators
		for (int j = 0; j < AnimalHistoryData.getColumnModel().getColumnCount(); j++) {
			sorter.setSortable(j,true);
			
		}

		// generic int comparator
		Comparator<Integer> iC = new Comparator<Integer>() {
			public int compare(Integer i1, Integer i2) {
				return i1.compareTo(i2);
			}
		};

		// generic label comparator
		Comparator<JLabel> jLC = new Comparator<JLabel>() {
			public int compare(JLabel l1, JLabel l2) {
				// this Comparator works with JLabel objects
				String s1 = l1.getText();
				String s2 = l2.getText();
				return s1.compareTo(s2);
			}
		};

		// date comparator
		Comparator<String> dC = new Comparator<String>() {
			public int compare(String s1, String s2) {

				// this Comparator works with String objects containing dates
				Date date1 = DateFunctions.stringToDate(s1);
				Date date2 = DateFunctions.stringToDate(s2);

				return date1.compareTo(date2);
			}
		};

		// Age comparator
		Comparator<String> aC = new Comparator<String>() {
			public int compare(String s1, String s2) {
				int[] DMY1 = DateFunctions.ageToDMY(s1);
				int[] DMY2 = DateFunctions.ageToDMY(s2);
				Date date1 = new Date(DateFunctions.getDateWithZeroTime(
						DMY1[2], DMY1[1], DMY1[0]));// Y,M,D
				Date date2 = new Date(DateFunctions.getDateWithZeroTime(
						DMY2[2], DMY2[1], DMY2[0]));// Y,M,D

				return date1.compareTo(date2);
			}
		};

		// Only the date column gets a custom order: cells are parsed with
		// DateFunctions.stringToDate and compared as Dates, not as text.
		sorter.setComparator(dateCol.getModelIndex(), dC);	
		
		// An empty list skips loading and leaves the model at zero rows.
		if (animalHistoryList.getCounter() > 0  )
			populateTable();
		// remove ID column from display
		AnimalHistoryData.removeColumn(AnimalHistoryData.getColumnModel().getColumn(idCol.getModelIndex()));
		return AnimalHistoryData;
	}
	

	/**
	 * A model index, valid only against the model.
	 */
	public int getIDColumnIndex() {
		return idCol.getModelIndex();
	}

		public void populateTable(){
			Log.logDebug("AnimalHistoryTable.populateTable");
			final HistoryTableModel TM = (HistoryTableModel) AnimalHistoryData.getModel();
			// Sized first because setValueAt writes straight into rowData; earlier rows are
			// replaced.
			TM.setRowCount(animalHistoryList.getCounter());
			for ( int row = 0;row < animalHistoryList.getCounter(); row++)  {
				int w = animalHistoryList.getNext();
				String rdate = animalHistoryList.getCurrentName();
				// The int from getNext is the type code from the list's number column; for example
				// 2 with a date gives a Growth row with the weight as its description.
				AnimalHistory history = new AnimalHistory(animalNumber,w,rdate);
				buildRow(row, history);	
			}			
			// This event gives the sorter the new row count.
			TM.fireTableDataChanged();
			AnimalHistoryData.updateUI();
			
			
		}
		
		public void insert(AnimalHistory history){	
			HistoryTableModel TM = (HistoryTableModel) AnimalHistoryData.getModel();
			int row = TM.addRow(); 
			buildRow(row, history);  
			TM.fireTableRowsInserted(row, row);
			AnimalHistoryData.updateUI();		
		}

		/**
		 * A date matching no row, or an empty table, makes deleteRow throw.
		 */
		public static void delete(AnimalHistory history){
			HistoryTableModel TM = (HistoryTableModel) AnimalHistoryData.getModel();
			TM.deleteRow(history.getRecordDate());  
			TM.fireTableDataChanged();
			AnimalHistoryData.updateUI();		
		}


		/**
		 * Expects a row whose ID cell equals the record date.
		 */
		public void update(AnimalHistory history){
			// If no row holds this date, row is -1 and setValueAt throws
			// ArrayIndexOutOfBoundsException.
			int row = getHistoryRow(history.getRecordDate()); 
			buildRow(row, history);
			AnimalHistoryData.updateUI();		
		}


	
		private void buildRow(int row, AnimalHistory history) {
			HistoryTableModel TM = (HistoryTableModel) AnimalHistoryData.getModel();

			// The visible column gets the formatted date; the ID cell keeps the raw record date
			// used for matching.
			TM.setValueAt(history.getRecordDateFormatted(), row, dateCol
					.getModelIndex());
			TM.setValueAt(history.getType(), row, typeCol
					.getModelIndex());
			TM.setValueAt(history.getDescription(), row,
					descriptionCol.getModelIndex());
			TM.setValueAt(history.getRecordDate(), row, idCol.getModelIndex());

		}

		/**
		 * Linear scan of the ID column. The first match wins, and -1 means no match.
		 */
		private static int getHistoryRow(String rdate) {

			HistoryTableModel TM = (HistoryTableModel) AnimalHistoryData.getModel();
			// Need to loop through all rows to find the date
			int Row = -1;
			for (int row = 0; row < TM.getRowCount(); row++) {
				String DateString = TM.getValueAt(row, idCol.getModelIndex()).toString();
				if (DateString.equals(rdate)) {
					Row = row;
					break;
				}
			}
			
			if (Row == -1)
				Log
						.logDebug("AnimalHistoryTable.getHistoryRow..Date not found in table");

			return Row;
		}
	

		 
		private class HistoryTableModel extends AbstractTableModel {  

	        /**
	         * Order must match the getColumn calls: 0 Date, 1 Type, 2 Short Description, 3 ID.
	         */
	        final String[] columnNames = {"Date","Type","Short Description","ID"};


	        Object[][] rowData = new Object[0][columnNames.length];


	        @Override
  		  public String getColumnName(int col) {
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


  	    private void setRowCount(int newRowCount) {
 	    	// this should only happen with initial load
  	    	if (newRowCount >  -1) {
  	    		rowData = new Object[newRowCount][columnNames.length];
  	    	}
  	    }

  	    private int addRow() {
  	    	// arraycopy copies row references, so existing rows are reused. Example: 3 rows become
  	    	// 4 and index 3 is returned.
  	    	Object[][] newData = new Object[rowData.length + 1][columnNames.length];
	  	    System.arraycopy(rowData, 0, newData, 0, rowData.length);
	  	    rowData = newData;
  			return newData.length -1;
  			
  		}


  	    /**
  	     * Removes rows whose ID column text equals rdate. The result is exactly one row shorter, so
  	     * exactly one row must match.
  	     */
  	    private void deleteRow(String rdate) {
  	    	
  	    	Object[][] oldData = rowData;
  	    	// Example: 5 rows with one match give 4 rows. With no match the fifth copy targets
  	    	// index 4 and throws; with two matches the last row keeps null cells.
  	    	Object[][] newData = new Object[rowData.length -1][columnNames.length];
 	  	   	int newRowCount = 0;
  		    for ( int oldRowCount = 0; oldRowCount < oldData.length; oldRowCount++) {
  		    	if (!rowData[oldRowCount][idCol.getModelIndex()].toString().equals(rdate)){
  		    		System.arraycopy(oldData[oldRowCount],0,newData[newRowCount],0,columnNames.length);
  		    		newRowCount++;
  		    	}
  		    } 		  	 
  	    	rowData = newData;
  			
  		}


	    public Object getValueAt(int row, int col) { 
  	        Object returnValue = null;
  	        // With zero rows a placeholder string is returned instead of indexing the empty array.
  	        if( this.getRowCount() == 0 )  return "empty table";
  	        returnValue = rowData[row][col];
  	        return returnValue;
		}  
  
		@Override
	    public void setValueAt(Object value, int row, int col) {  
  		    // Written before the event, so the value is kept even if the event is rejected.
  		    rowData[row][col] = value;  
  		    try{
  		    	// A new row is announced only once it is filled, so the row sorter can reject this
  		    	// cell update.
  		    	fireTableCellUpdated(row, col);
  		    } catch (IndexOutOfBoundsException e) {
  			 //dont worry about it
  		    }
		}  
		}			
	
}
