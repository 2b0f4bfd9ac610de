/*
 * Builds and maintains a read-only Swing table of one animal's photo history inside a JTable
 * supplied by the caller. The constructor installs a private array-backed model with Date, Photo,
 * Notes and ID columns, adds a sorter with a chronological date comparator, and fills one row per
 * entry of the AnimalPhotoHistoryList. It then hides the ID column from the view while keeping it
 * in the model. insert, update and the static delete keep the model in step with single records,
 * finding rows by the photo date stored in the hidden ID column. The table and column references
 * are static, so the static methods act on the table of the most recently constructed instance.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.LabelRenderer;
import com.welmemex.utilities.Log;

import java.awt.Font;
import java.util.Comparator;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Table class for displaying photo history
 * 
 */

public class AnimalPhotoHistoryTable
{

/**
 * Static, like the other column and table fields, so each new instance overwrites them for every
 * instance and for the static delete.
 */
private static TableColumn	        idCol;
private static TableColumn	        dateCol;
private static javax.swing.JTable	 AnimalPhotoData;
private AnimalPhotoHistoryList		animalPhotoHistoryList;
private int							animalNumber;
public static final Font	    textFont 	= new Font("MS Sans Serif", Font.PLAIN, 12);
private static TableColumn	     photoCol;
private static TableColumn	     notesCol;


public AnimalPhotoHistoryTable(final JTable aT,AnimalPhotoHistoryList list)
{
	Log.logDebug("AnimalPhotoHistoryTable.constructor");
	AnimalPhotoData = aT;
	animalPhotoHistoryList = list;
	animalNumber = animalPhotoHistoryList.getAnimalNumber();	
	// createHistoryTable configures the JTable passed in and returns that same object, so this
	// reassignment keeps the caller's table.
	AnimalPhotoData = createHistoryTable();
}

private JTable createHistoryTable()
{
	Log.logDebug("AnimalPhotoHistoryTable.createHistoryTable");
	AnimalPhotoData.setModel(new HistoryTableModel());
	
	int i=0;
    // Columns are taken in model order, which must match columnNames in HistoryTableModel: Date,
    // Photo, Notes, ID.
    dateCol = AnimalPhotoData.getColumnModel().getColumn(i++);
    photoCol = AnimalPhotoData.getColumnModel().getColumn(i++);
    notesCol = AnimalPhotoData.getColumnModel().getColumn(i++);
    idCol = AnimalPhotoData.getColumnModel().getColumn(i++);
    
    // set column widths
    dateCol.setPreferredWidth(30);
    dateCol.setMinWidth(15);
    photoCol.setPreferredWidth(100);
    photoCol.setWidth(100);
    notesCol.setPreferredWidth(450);
    
    photoCol.setCellRenderer(new LabelRenderer());
    
    // set table settings (single selection, row height, font)
    AnimalPhotoData.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Tall rows leave room for the thumbnail icon with its caption below it in the Photo column.
    AnimalPhotoData.setRowHeight(120);
    AnimalPhotoData.setFont(textFont);
    
	HistoryTableModel TM = (HistoryTableModel) AnimalPhotoData.getModel();
	// The sorter reorders view rows only, so the model row indexes used by buildRow and
	// getHistoryRow are unaffected by sorting.
	final TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(TM);
	AnimalPhotoData.setRowSorter(sorter);
	for (int j=0;j<AnimalPhotoData.getColumnModel().getColumnCount();j++){
		sorter.setSortable(j, true);
	}
	

	final Comparator<Integer> idComparator = new Comparator<Integer>() {
		public int compare(Integer i1, Integer i2) {
	        return i1.compareTo(i2);
	    }
	};
	final Comparator<JLabel> photoComparator = new Comparator<JLabel>() {
		 public int compare(JLabel l1, JLabel l2) {
			 String s1 = l1.getText();
			 String s2 = l2.getText();
			 return s1.compareTo(s2);
		}
	};			
	final Comparator<String> dateComparator = new Comparator<String>() {
		public int compare(String s1, String s2) {
			Date date1 = DateFunctions.stringToDate(s1);
			Date date2 = DateFunctions.stringToDate(s2);
			return date1.compareTo(date2);
	    }
	};
	
	final Comparator<String> ageComparator = new Comparator<String>() {
		public int compare(String s1, String s2) {
			int[] DMY1 = DateFunctions.ageToDMY(s1);
			int[] DMY2 = DateFunctions.ageToDMY(s2);
			// DMY are in "wrong" order for a date, so swap so that we have YMD
			Date date1 = new Date(DateFunctions.getDateWithZeroTime(DMY1[2], DMY1[1], DMY1[0]));
			Date date2 = new Date(DateFunctions.getDateWithZeroTime(DMY2[2], DMY2[1], DMY2[0]));
			return date1.compareTo(date2);
	    }
	};

	// Only the date column gets a custom comparator. It parses each formatted date with
	// DateFunctions.stringToDate and compares Date values, so sorting is chronological rather than
	// by text.
	sorter.setComparator(dateCol.getModelIndex(), dateComparator);

	
    // populate table if there is data
    if (animalPhotoHistoryList.getCounter() > 0)
    {
        populateTable();
    }
    
    // remove ID field from the table
    AnimalPhotoData.removeColumn(AnimalPhotoData.getColumnModel().getColumn(idCol.getModelIndex()));
  
    return AnimalPhotoData;
}

public int getIDColumnIndex()
{
	// Returns the model index (3), which stays valid after the ID column is removed from the view.
	return idCol.getModelIndex();
}
public void populateTable()
{
	Log.logDebug("AnimalPhotoHistoryTable.populateTable");
	// get model and set the required rows
	HistoryTableModel TM = (HistoryTableModel) AnimalPhotoData.getModel();
	// setRowCount replaces all existing rows with empty ones, so this rebuilds the model from
	// scratch rather than appending.
	TM.setRowCount(animalPhotoHistoryList.getCounter());
	for (int row = 0; row < animalPhotoHistoryList.getCounter(); row++)
	{
		// getNext advances the list and returns the number that the AnimalPhotoHistory constructor
		// uses to load each record.
		int w = animalPhotoHistoryList.getNext();
		animalPhotoHistoryList.getCurrentName();
		AnimalPhotoHistory history= new AnimalPhotoHistory(w);
		buildRow(row, history);
	}
	// setRowCount and addRow fire no model events, so the sorter and the view are told of the new
	// rows here.
	TM.fireTableDataChanged();
	AnimalPhotoData.updateUI();
}

public void insert(AnimalPhotoHistory history)
{
	// add a row to the model
	HistoryTableModel TM = (HistoryTableModel) AnimalPhotoData.getModel();
	// addRow grows the array by one and returns the new last index; for a two-row model it returns
	// 2.
	int row = TM.addRow();
	// populate the new row
	buildRow(row, history);
	TM.fireTableRowsInserted(row, row);
	AnimalPhotoData.updateUI();
}

public static void delete(AnimalPhotoHistory history)
{
	HistoryTableModel TM = (HistoryTableModel) AnimalPhotoData.getModel();	
	// The row is matched by the photo date held in the hidden ID column.
	TM.deleteRow(history.getPhotoDate());
	TM.fireTableDataChanged();
	AnimalPhotoData.updateUI();
}

public void update(AnimalPhotoHistory history)
{
	// getHistoryRow returns -1 when no ID cell equals the photo date, and buildRow then indexes
	// row -1 and throws.
	int row = getHistoryRow(history.getPhotoDate());
	buildRow(row, history);
	AnimalPhotoData.updateUI();
}

/**
 * Fills every model column of one row; row is a model index, not a view index.
 */
private void buildRow(int row, AnimalPhotoHistory history)
{
	HistoryTableModel TM = (HistoryTableModel) AnimalPhotoData.getModel();
	TM.setValueAt(history.getRecordDateFormatted(), row, dateCol.getModelIndex());
	

	JLabel label1;		
	label1 = new JLabel();
	label1.setHorizontalTextPosition(SwingConstants.LEFT);
	label1.setHorizontalAlignment(SwingConstants.LEFT);
	label1.setVerticalTextPosition(SwingConstants.TOP);
	label1.setFont(textFont);
	label1.setIcon(new ImageIcon(history.getThumbnail()));
	label1.setText(history.getCaption());
	// These later calls override the text positions set above, so the caption ends up centred
	// below the thumbnail.
	label1.setVerticalTextPosition(SwingConstants.BOTTOM);
	label1.setHorizontalTextPosition(SwingConstants.CENTER);

	TM.setValueAt(label1, row, photoCol.getModelIndex());

	TM.setValueAt(history.getPhotoNotes(), row, notesCol.getModelIndex());

	// The photo date goes into the hidden ID column as the row's key for getHistoryRow and
	// deleteRow.
	TM.setValueAt(history.getPhotoDate(), row, idCol.getModelIndex());
	
	}

private static int getHistoryRow(String rdate)
{
	int Row = -1;
	String DateString;
	// get the model
	HistoryTableModel TM = (HistoryTableModel) AnimalPhotoData.getModel();
	// iterate through the rows looking for a match
	for (int row = 0; row < TM.getRowCount(); row++)
	{
		// Scans model rows in order and stops at the first whose ID text equals rdate, so with
		// duplicate dates only the first is found. The result is a model index.
		DateString = TM.getValueAt(row, idCol.getModelIndex()).toString();
		if (DateString.equals(rdate))
		{
			Row = row;
			break;
		}
	}
	if (Row == -1)
	{
		Log.logDebug("AnimalPhotoHistoryTable.getHistoryRow..Date not found in table");
	}
	return Row;
}

/**
 * Holds rows as an array of Object arrays. Every resize replaces the array, and callers fire the
 * matching model events themselves.
 */
private class HistoryTableModel extends AbstractTableModel
{
	final String[] columnNames = { "Date", "Photo", "Notes", "ID" };
	Object[][] rowData = new Object[0][columnNames.length];
	
	@Override
	public String getColumnName(int col)
	{
		return columnNames[col];
	}
	
	public boolean isCellEditable(int row, int column)
	{
		// Cells are never edited in place; every change goes through buildRow.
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
    // Negative counts are ignored; zero empties the table.
    if (newRowCount > -1)
        {
        rowData = new Object[newRowCount][columnNames.length];
        }
    }
	private int addRow()
	{
		Object[][] newData = new Object[rowData.length + 1][columnNames.length];
		System.arraycopy(rowData, 0, newData, 0, rowData.length);
		rowData = newData;
		return newData.length - 1;
	}

	private void deleteRow(String rdate)
	{
		Object[][] oldData = rowData;
		// The new array is one row shorter, so rdate is expected to match exactly one row. For
		// three rows with the middle one matching, rows 0 and 2 move to 0 and 1.
		Object[][] newData = new Object[rowData.length - 1][columnNames.length];
		int newRowCount = 0;
		for (int oldRowCount = 0; oldRowCount < oldData.length; oldRowCount++)
		{
			if (! rowData[oldRowCount][idCol.getModelIndex()].toString().equals(rdate))
			{
				System.arraycopy(oldData[oldRowCount], 0, newData[newRowCount], 0, columnNames.length);
				newRowCount++;
			}
		}
		rowData = newData; 
	}
		
	public Object getValueAt(int row, int col)
	{
		Object returnValue = null;
		// With no rows, a placeholder string is returned instead of indexing the empty array.
		if (this.getRowCount() == 0)
        {
			return "empty table";
        }
		returnValue = rowData[row][col]; 
		return returnValue;
	}
	
	public void setValueAt(Object value, int row, int col)
	{
		rowData[row][col] = value;
		// A new row is announced only once it is filled, so the sorter can lag behind and throw
		// IndexOutOfBoundsException; it is swallowed so the stored value still stands.
		try {
			fireTableCellUpdated(row, col);
		} catch (IndexOutOfBoundsException exception){
		}
	}
}
}
