/*
 * Shows one animal's diet history in a supplied JTable as a read-only, single-selection grid
 * backed by the inner array-based HistoryTableModel. The constructor installs the model, fixes
 * column widths, attaches a row sorter with a date comparator on the Date column and fills one row
 * per stored date from the history list. It then drops the ID column from the view but keeps it in
 * the model. insert, update and delete later edit single rows, found by the raw record date held
 * in that ID column. The table and column references are static, so the most recently constructed
 * instance's table is the one every call, including the static delete, works on.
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

public class AnimalDietHistoryTable 
{
	/**
	 * Filled by position in createHistoryTable, so model indexes run Date 0, Formula 1, Amount/Day
	 * 2, Feeds/Day 3, Notes 4, ID 5, matching the model's columnNames order.
	 */
	private static TableColumn idCol,            // holds id
	                           dateCol,          // Date
	                           amountCol,        // AmountPerDay
	                           feedsCol,         // Feeds Per Day
	                           formulaCol,       // Formula selected for that date
	                           notesCol;         // notes

	private static JTable AnimalDietData = null;
	
	private AnimalDietHistoryList animalDietHistoryList = null;
	private int animalNumber = 0;
	public static final Font textFont     = new Font("MS Sans Serif", Font.PLAIN, 12);

	public AnimalDietHistoryTable(JTable aT,AnimalDietHistoryList list)
	{
		Log.logDebug("AnimalDietHistoryTable.constructor");
		// The table must be stored before createHistoryTable runs, because that method reads and
		// configures this static field rather than taking a parameter.
		AnimalDietData = aT;
		animalDietHistoryList = list;
		animalNumber = animalDietHistoryList.getAnimalNumber();
		// createHistoryTable returns the same JTable it configured, so this assignment leaves the
		// reference unchanged.
		AnimalDietData = createHistoryTable();    // builds a table with defined columns widths
	}

	@SuppressWarnings("unchecked")
	private JTable createHistoryTable()
	{

		Log.logDebug("AnimalDietHistoryTable.createHistoryTable");
		// The model goes in first: JTable builds its column model from the new model's six
		// columns, and the getColumn calls below depend on that.
		AnimalDietData.setModel(new HistoryTableModel ());
		int i = 0;
		
		// Each i++ takes the next column in model order, so changing columnNames means changing
		// this sequence too.
		dateCol    	  = AnimalDietData.getColumnModel ().getColumn (i++);
		formulaCol    = AnimalDietData.getColumnModel ().getColumn(i++);
		amountCol     = AnimalDietData.getColumnModel ().getColumn(i++);
		feedsCol      = AnimalDietData.getColumnModel ().getColumn(i++);
		notesCol      = AnimalDietData.getColumnModel ().getColumn(i++);
		idCol         = AnimalDietData.getColumnModel ().getColumn(i++);
		
		// The ID column gets no width because it is removed from the view at the end of this
		// method.
		dateCol.setPreferredWidth(50);
		dateCol.setMinWidth(15);
		amountCol.setPreferredWidth(120);
		feedsCol.setPreferredWidth(50);
		formulaCol.setPreferredWidth(80);
		notesCol.setPreferredWidth(200);
		
		AnimalDietData.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
		AnimalDietData.setRowHeight (25);
		AnimalDietData.setFont(textFont);
		
        // add sorter to the table
	    HistoryTableModel TM = (HistoryTableModel) AnimalDietData.getModel();
	    // The sorter only reorders the view; getHistoryRow, buildRow and deleteRow work on model
	    // rows, so sorting does not change which row they touch.
	    TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(TM);

	    // set the sorter to the table
	    AnimalDietData.setRowSorter(sorter); 
	    
	 // allow sorting by all columns
	    for (i = 0; i < AnimalDietData.getColumnModel().getColumnCount(); ++i) {
	            sorter.setSortable(i, true);
	    }
	 // create comparators for integer, label and date values
	    @SuppressWarnings("rawtypes")
		Comparator<Integer> intComparator = new Comparator<Integer>() {
	        public int compare(Integer i1, Integer i2) {
	            return i1.compareTo(i2);
	        }
	    };
	    @SuppressWarnings("rawtypes")
		Comparator<JLabel> stringComparator = new Comparator<JLabel>() {
	        public int compare(JLabel l1, JLabel l2) {
	            String s1 = l1.getText();
	            String s2 = l2.getText();
	            return s1.compareTo(s2);
	        }
	    };
	    // The Date column holds formatted strings, so each one is parsed back into a Date through
	    // DateFunctions and rows sort by the dates rather than by the text.
	    Comparator<String> dateComparator = new Comparator<String>() // normal date format
        {
            public int compare(String s1, String s2) 
            {
              Date date1 = DateFunctions.stringToDate(s1);
              Date date2 = DateFunctions.stringToDate(s2);
              return date1.compareTo(date2);
            }
        };
        @SuppressWarnings("unused")
		Comparator<String> birthdatedateComparator = new Comparator<String>()  // birthdate needs converting to Years:months:days
         {
             public int compare(String s1, String s2) 
             {
            	  int[] DMY1 = DateFunctions.ageToDMY(s1);
             	  int[] DMY2 = DateFunctions.ageToDMY(s2);
             	  Date date1 = new Date(DateFunctions.getDateWithZeroTime(DMY1[2],DMY1[1],DMY1[0]));
               	  Date date2 = new Date(DateFunctions.getDateWithZeroTime(DMY2[2],DMY2[1],DMY2[0]));
                  return date1.compareTo(date2);
             }
         };
	    
	    // set the comparators to columns
	    sorter.setComparator(dateCol.getModelIndex(), dateComparator);                            // 0   Date
	    
	    // With an empty list the model keeps its initial zero rows and nothing is built.
	    if(animalDietHistoryList.getCounter()>0)
	    {
			populateTable();
	    }
	    // get rid of the id column
	    AnimalDietData.removeColumn (AnimalDietData.getColumnModel ().getColumn(idCol.getModelIndex()));
		// Only the view column is removed; model index 5 still holds each row's raw record date,
		// which row lookups and deletes compare against.
		return AnimalDietData;
	}
	public int getIDColumnIndex()
	{
		// The model index stays 5 after the view column is removed.
		return idCol.getModelIndex();
	}
	@SuppressWarnings("unused")
	public void  populateTable()
	{
		Log.logDebug("AnimalDietHistoryTable.populateTable");
		String rdate = "";
		HistoryTableModel TM = (HistoryTableModel )AnimalDietData.getModel() ;
		// Replaces all model data with blank rows sized to the list's count, so any earlier rows
		// are discarded before refilling.
		TM.setRowCount(animalDietHistoryList.getCounter());
		for(int row = 0;row< animalDietHistoryList.getCounter();row++)
		{
		     // Each pass advances the list, takes its current name as the record date, and builds
		     // an AnimalDietHistory for this animal and that date to fill the row.
		     animalDietHistoryList.getNext();
			 rdate = animalDietHistoryList.getCurrentName();
			 AnimalDietHistory history = new AnimalDietHistory(animalNumber,rdate);
			buildRow(row,history);
		}
		// One data-changed event after the loop lets the view and sorter refresh once for the
		// whole refill.
		TM.fireTableDataChanged();
		AnimalDietData.updateUI();
	
	}
	@SuppressWarnings("unused")
	public void insert(AnimalDietHistory history)
	{
	        HistoryTableModel TM = (HistoryTableModel )AnimalDietData.getModel();
		    // addRow grows the array by one and returns the new last index, e.g. with 3 rows it
		    // returns 3.
		    int row = TM.addRow();
		    buildRow(row,history);
		    TM.fireTableRowsInserted(row, row);
		    AnimalDietData.updateUI();
	}
	public static void delete(AnimalDietHistory history)
	{
		    HistoryTableModel TM = (HistoryTableModel )AnimalDietData.getModel();
		    // Removes the row whose ID column text equals the record date passed in. deleteRow
		    // builds an array one row shorter, so exactly one row must match. This is static
		    // because it works on the shared static table.
		    TM.deleteRow(history.getRecordDate());         
		    TM.fireTableDataChanged();
		    AnimalDietData.updateUI();
	}
	@SuppressWarnings("unused")
	public void update(AnimalDietHistory history)
	{
	    // Locates the model row by the raw record date, then overwrites all six cells of that row
	    // in place.
	    int row = getHistoryRow(history.getRecordDate());
	    buildRow(row,history);
	    AnimalDietData.updateUI();
	}
	/**
	 * Writes the formatted date for display and the raw date into the hidden ID cell; each
	 * setValueAt fires its own cell-updated event.
	 */
	private void buildRow(int row,AnimalDietHistory history)
	{
	    HistoryTableModel TM = (HistoryTableModel )AnimalDietData.getModel();
	    TM.setValueAt(history.getRecordDateFormatted(),row,dateCol.getModelIndex()); 
		TM.setValueAt(history.getAmountPerDay(),row,amountCol.getModelIndex());
	    TM.setValueAt(history.getFormula(),row,formulaCol.getModelIndex());
	    TM.setValueAt(history.getDietNotes(),row,notesCol.getModelIndex());
	    TM.setValueAt(history.getFeedsPerDay(),row,feedsCol.getModelIndex());
	    TM.setValueAt(history.getRecordDate(),row,idCol.getModelIndex());
	}
	/**
	 * Returns the first model row whose ID column text equals rdate, or -1 when no row does.
	 */
	private static int getHistoryRow(String rdate)
	{
		HistoryTableModel TM = (HistoryTableModel )AnimalDietData.getModel();
		int Row =-1;
		for(int row=0;row<TM.getRowCount();row++)
		{
			// The ID cell is compared through toString, so it has to hold the same text that
			// getRecordDate returns.
			String DateString = TM.getValueAt(row,idCol.getModelIndex()).toString();
			if(DateString.equals(rdate))
			{
				Row = row;
				break; // found
			}
		}
		if(Row == -1)
		{
			Log.logDebug("AnimalDietHistoryTable.getHistoryRow..Date not found in table");
		}
		return Row;
	}

/**
 * Stores cells in a plain two-dimensional array whose length is the row count; resizing replaces
 * the array.
 */
private class HistoryTableModel extends AbstractTableModel
// table model for the history table
{
	         
    final String[] columnNames ={"Date","Formula","Amount/Day","Feeds/Day","Notes","ID"};

	/**
	 * Starts with zero rows, so getValueAt returns its placeholder until rows are added.
	 */
	Object[][] rowData = new Object[0][columnNames.length];

	public String getColumnName(int col) 
	{
		return columnNames[col];
	} 
	public boolean isCellEditable(int row,int column)
	{
        // Every cell is read-only, so rows change only through the table's insert, update, delete
        // and populate calls.
        return false;
	}

	public int getColumnCount() 
	{
		return columnNames.length;
	}

	public int getRowCount() 
	{
		return rowData.length;
	}
	private void setRowCount(int newRowCount)
	{
		// Negative counts are ignored and the current data is kept; zero gives an empty table.
		if(newRowCount>-1)
		{    
			rowData = new Object [newRowCount][columnNames.length];
		}
	}
	private int addRow ()
	{
		// arraycopy copies the existing row references into the larger array, leaving the new last
		// row with null cells.
		Object [][] newData = new Object [rowData.length+1][columnNames.length];
		System.arraycopy(rowData, 0, newData,0, rowData.length);
		rowData = newData;
		return newData.length-1;
	}
	private void deleteRow(String rdate)
	{
		Object oldData[][] = rowData;
		// The new array is one row shorter, so each pass copies the non-matching rows into the
		// next free slot, tracked by newRowCount.
		Object [][] newData = new Object [rowData.length-1][columnNames.length];
		// copy every row except the one with the matching date
		int newRowCount = 0;
		for(int oldRowCount=0;oldRowCount<oldData.length;oldRowCount++)
		{
			// Matching uses the enclosing table's ID column index and compares by toString.
			if(!rowData[oldRowCount][idCol.getModelIndex()].toString().equals(rdate))
			{
				System.arraycopy(oldData[oldRowCount],0,newData[newRowCount],0,columnNames.length);
				newRowCount++;
			}
		}
		rowData = newData; // update the record
	}

	public Object getValueAt(int row, int col) 
	{
		Object returnValue = null;
		if(getRowCount()==0)
		{
			// With no rows, a placeholder string is returned instead of indexing into the array.
			return "empty table";
		}
		returnValue = rowData[row][col];
	    return returnValue;
	}

	public void setValueAt(Object value, int row, int col)
	{
		rowData[row][col] = value;
		// An IndexOutOfBoundsException thrown while listeners handle the cell event is discarded;
		// the value has already been stored.
		try
		{
			fireTableCellUpdated(row,col);	
		}
		catch(IndexOutOfBoundsException ie)
		{
			// ignored
		}
	}
} 


}
