/*
 * Binds a Swing JTable to one animal's health incidents, using a private array-backed model with
 * columns for date, incident type, short description and a hidden ID holding the raw incident
 * date. The constructor installs the model and captures its four columns. It then sets widths, a
 * row sorter and a date comparator, loads rows when the list is non-empty, and removes the ID
 * column from view while it stays at model index 3. insert, update and delete keep the model in
 * step with later edits, and they find rows by that raw date. The JTable and column fields are
 * static, so all instances and the static delete share whichever table was built last.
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

public class AnimalHealthHistoryTable {
 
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
	private static JTable AnimalHealthData;
	private AnimalHealthHistoryList animalHealthHistoryList;
	private int animalNumber;
	public static final Font textFont = new Font("MS Sans Serif",Font.PLAIN, 12);


	public AnimalHealthHistoryTable ( JTable aT, AnimalHealthHistoryList list) {
		Log.logDebug("AnimalHealthHistoryTable.constructor");
		AnimalHealthData = aT;
		animalHealthHistoryList = list;
		animalNumber = animalHealthHistoryList.getAnimalNumber();
		Log.debug("Animal Number=" + animalNumber + ",List count=" + animalHealthHistoryList.getCounter());
		AnimalHealthData = createHistoryTable();		
		
	}
	
	private JTable createHistoryTable() {
		Log.logDebug("AnimalHealthHistoryTable.createHistoryTable");
		// The fresh model has four columns and zero rows, so the getColumn(i++) calls below take
		// Date, Incident Type, Short Description and ID in that order.
		AnimalHealthData.setModel(new HistoryTableModel());
		int i = 0;
		dateCol = AnimalHealthData.getColumnModel().getColumn(i++);
		typeCol = AnimalHealthData.getColumnModel().getColumn(i++);
		descriptionCol = AnimalHealthData.getColumnModel().getColumn(i++);
		idCol = AnimalHealthData.getColumnModel().getColumn(i++);

		dateCol.setPreferredWidth(50);
		dateCol.setMinWidth(15);
		typeCol.setPreferredWidth(120);
		descriptionCol.setPreferredWidth(200);
		
		AnimalHealthData.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		AnimalHealthData.setRowHeight(25);	
		AnimalHealthData.setFont(textFont);			
		HistoryTableModel TM = (HistoryTableModel) AnimalHealthData.getModel();
		// Once a column is sorted, view rows can differ from model rows; every model method here
		// works in model rows.
		TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(TM);
		AnimalHealthData.setRowSorter(sorter);
 		//for sorting we need comparators
		for (int j = 0; j < AnimalHealthData.getColumnModel().getColumnCount(); j++) {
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

		// Only the date column gets a custom order: each cell is parsed with
		// DateFunctions.stringToDate and the Dates are compared instead of the text, while the
		// other columns keep the sorter's default order.
		sorter.setComparator(dateCol.getModelIndex(), dC);	
		
		// An empty list skips loading and leaves the model at zero rows.
		if (animalHealthHistoryList.getCounter() > 0  )
			populateTable();
		// remove ID column from display
		AnimalHealthData.removeColumn(AnimalHealthData.getColumnModel().getColumn(idCol.getModelIndex()));
		return AnimalHealthData;
	}
	

	/**
	 * A model index, valid only against the model, since the ID column has no view position.
	 */
	public int getIDColumnIndex() {
		return idCol.getModelIndex();
	}

		public void populateTable(){
			Log.logDebug("AnimalHealthHistoryTable.populateTable");
			final HistoryTableModel TM = (HistoryTableModel) AnimalHealthData.getModel();
			// Sized before the loop because setValueAt writes straight into rowData; any earlier
			// rows are replaced.
			TM.setRowCount(animalHealthHistoryList.getCounter());
			for ( int row = 0;row < animalHealthHistoryList.getCounter(); row++)  {
				// The int is only logged; each row's details come from an AnimalHealthHistory
				// loaded by animal number and the current date.
				int w = animalHealthHistoryList.getNext();
				String rdate = animalHealthHistoryList.getCurrentName();
				Log.debug("animalNumber=" + animalNumber + ",w=" + w + ",date=" + rdate);
				AnimalHealthHistory history = new AnimalHealthHistory(animalNumber,rdate);
				buildRow(row, history);	
			}			
			// This event gives the sorter the new row count.
			TM.fireTableDataChanged();
			AnimalHealthData.updateUI();
			
			
		}
		
		public void insert(AnimalHealthHistory history){	
			HistoryTableModel TM = (HistoryTableModel) AnimalHealthData.getModel();
			int row = TM.addRow(); 
			buildRow(row, history);  
			TM.fireTableRowsInserted(row, row);
			AnimalHealthData.updateUI();		
		}

		/**
		 * A date that matches no row, or an empty table, makes deleteRow throw.
		 */
		public static void delete(AnimalHealthHistory history){
			HistoryTableModel TM = (HistoryTableModel) AnimalHealthData.getModel();
			TM.deleteRow(history.getIncidentDate());  
			TM.fireTableDataChanged();
			AnimalHealthData.updateUI();		
		}


		/**
		 * Expects a row whose ID cell equals the incident date.
		 */
		public void update(AnimalHealthHistory history){
			// If no row holds this date, row is -1 and the first array write in setValueAt throws
			// ArrayIndexOutOfBoundsException.
			int row = getHistoryRow(history.getIncidentDate()); 
			buildRow(row, history);
			AnimalHealthData.updateUI();		
		}


	
		private void buildRow(int row, AnimalHealthHistory history) {
			HistoryTableModel TM = (HistoryTableModel) AnimalHealthData.getModel();

			// The visible column gets the formatted date, while the ID cell keeps the raw incident
			// date that getHistoryRow and deleteRow match on.
			TM.setValueAt(history.getIncidentDateFormatted(), row, dateCol
					.getModelIndex());
			TM.setValueAt(history.getIncidentType(), row, typeCol
					.getModelIndex());
			TM.setValueAt(history.getShortDescription(), row,
					descriptionCol.getModelIndex());
			TM.setValueAt(history.getIncidentDate(), row, idCol.getModelIndex());

		}

		/**
		 * Linear scan of the ID column. The first match wins, and -1 means no row matched.
		 */
		private static int getHistoryRow(String rdate) {

			HistoryTableModel TM = (HistoryTableModel) AnimalHealthData.getModel();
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
						.logDebug("AnimalHealthHistoryTable.getHistoryRow..Date not found in table");

			return Row;
		}
	

		 
		private class HistoryTableModel extends AbstractTableModel {  

	        /**
	         * Order must match the getColumn calls in createHistoryTable: 0 Date, 1 Incident Type,
	         * 2 Short Description, 3 ID.
	         */
	        final String[] columnNames = {"Date","Incident Type","Short Description","ID"};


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
 	    	// this should only happen with inital load
  	    	if (newRowCount >  -1) {
  	    		rowData = new Object[newRowCount][columnNames.length];
  	    	}
  	    }

  	    private int addRow() {
  	    	// arraycopy copies row references, so existing rows are reused and only the new last
  	    	// row is empty. Example: 3 rows become 4 and index 3 is returned.
  	    	Object[][] newData = new Object[rowData.length + 1][columnNames.length];
	  	    System.arraycopy(rowData, 0, newData, 0, rowData.length);
	  	    rowData = newData;
  			return newData.length -1;
  			
  		}


  	    /**
  	     * Drops rows whose ID column text equals rdate. The new array is exactly one row shorter,
  	     * so exactly one row must match.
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
  		    // The array is written before the event, so the value is kept even when the event is
  		    // rejected.
  		    rowData[row][col] = value;  
  		    try{
  		    	// A new row is announced only once it is filled, so the row sorter can still hold
  		    	// the older row count and reject this update.
  		    	fireTableCellUpdated(row, col);
  		    } catch (IndexOutOfBoundsException e) {
  			 //dont worry about it
  		    }
		}  
		}			
	
}
