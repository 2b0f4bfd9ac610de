package com.welmemex.wildman;

import com.welmemex.utilities.LabelRenderer;
import com.welmemex.utilities.Log;

import java.util.Comparator;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * FileListTable populates a given JTable with the contents of a file list. 
 *
 */
public class FileListTable  {
	
	/**
	 * The columns and the table are static. The static insert, delete and update calls act on the
	 * table given to the last constructor, and they fail if no instance has been built.
	 */
	private static TableColumn idCol;
	private static TableColumn nameCol;
	private static TableColumn descriptionCol;
	private static JTable FileTable;
	private FileList FileList;

	public FileListTable(JTable table, FileList list)
	{
		Log.logDebug("FileListTable.constructor");

		// The table has to be stored before createFileTable runs, because that method installs the
		// model on this field.
		FileTable = table;
		FileList = list;
		FileTable = createFileTable();
	}

	private JTable createFileTable()
	{
		Log.logDebug("FileListTable.createFileTable");

	      /*
	       * Install the table model (cells are not editable)
	       */
		FileTable.setModel(new FileTableModel());

	      /*
	       * Set the column widths
	       */
	      int i = 0;
	      // Columns are taken in model order 0, 1, 2. The model heads column 2 "Contact", yet it
	      // holds the file description, and columns 3 and 4 stay empty.
	      idCol = FileTable.getColumnModel().getColumn(i++);
	      nameCol = FileTable.getColumnModel().getColumn(i++);
	      descriptionCol = FileTable.getColumnModel().getColumn(i++);
	      
	      idCol.setPreferredWidth(15);
	      idCol.setMinWidth(15);
	      nameCol.setPreferredWidth(80);
	      descriptionCol.setPreferredWidth(120);
	      
	      // Render the name column as labels
	      nameCol.setCellRenderer(new LabelRenderer());
	      
	      // Allow single row selection only
	      FileTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	      /*
	       * Set the rows that are sorted by clicking on the column header
	       */
	      FileTableModel AnimalTM = (FileTableModel) FileTable.getModel();
	      
		  // Once a sorter is set, view rows can differ from model rows. All setValueAt calls here
		  // use model rows and model indices.
		  TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(AnimalTM);
		  FileTable.setRowSorter(sorter);
		  
	      for (int j = 0; j < FileTable.getColumnModel().getColumnCount(); j++) {
	    	  sorter.setSortable(j, true);
	      }

	      // Sort the ID (Integer) column so that 10 comes after 9 not 1
	      Comparator<Integer> IDComparator = new Comparator<Integer>() {
		      public int compare(Integer i1, Integer i2) {
		          return i1.compareTo(i2);
		      }        
		  };
		  // The model reports Object as its column class, so without this comparator the sorter
		  // would compare the string forms of the IDs.
		  sorter.setComparator(idCol.getModelIndex(), IDComparator);

		  // To load all files into the table
	      populateTable();
	      
		  return FileTable;
	}

	/**
	 * Method: populateTable												<br>
	 * 																			<br>
	 * Description : Populate the Table									<br>
	 */
	public void populateTable()
	{
		Log.logDebug("FileListTable.populateTable");

			int FileId;
			int row;
	    	FileTableModel FileTM = (FileTableModel) FileTable.getModel();
	    	FileRecord fileRecord;
	    	JLabel label;
			
	    	// set the row count
    		FileTM.setRowCount(FileList.getCounter());
			
		    // iterate through the list of files adding each one to a row in the file table
	    	for (row = 0; row < FileList.getCounter(); row++)
			{
				FileId = FileList.getNext();
				
				Log.logDebug("FileListTable.populateTable setting ID to " + FileId);
				FileTM.setValueAt(FileId, row, idCol.getModelIndex());
				
				// Get the file object and populate the row fields
			    fileRecord = new FileRecord(FileId);
			    
			    label = new JLabel(fileRecord.getFileName());
			    FileTM.setValueAt(label, row, nameCol.getModelIndex());
				
			    FileTM.setValueAt(fileRecord.getFileDescription(), row, descriptionCol.getModelIndex());
			}
			FileTM.fireTableDataChanged();
			FileTable.updateUI();
 	}

	/**
	 * Method: insert														<br>
	 * 																			<br>
	 * Description : Insert to the Table									<br>
	 * @param File
	 */
	public static void insert(FileRecord File)
	{
		Log.logDebug("FileListTable.insert.." + 
				"FileNumber=" + File.getFileNumber() + " File name =" + File.getFileName());

		FileTableModel FileTM = (FileTableModel) FileTable.getModel();
	    
	    // Add a new row
	    int row = FileTM.addRow();

		FileTM.setValueAt(File.getFileNumber(), row, idCol.getModelIndex());
		JLabel label = new JLabel(File.getFileName());
		FileTM.setValueAt(label, row, nameCol.getModelIndex());
	    FileTM.setValueAt(File.getFileDescription(), row, descriptionCol.getModelIndex());
	    
	    FileTM.fireTableRowsInserted(row, row);
	    FileTable.updateUI();
	}
	
	/**
	 * Method: delete
	 * 
	 * Description: Delete a row from the table
	 * 				Identify it by the file number
	 * @param File
	 */
	public static void delete(FileRecord File)
	{
		
		Log.logDebug("FileListTable.delete.." + 
				"FileNumber=" + File.getFileNumber() + " File name =" + File.getFileName());

		FileTableModel FileTM = (FileTableModel) FileTable.getModel();
		// deleteRow builds an array exactly one row shorter, so the file number must appear in
		// exactly one row.
		FileTM.deleteRow(File.getFileNumber());
	    FileTM.fireTableDataChanged();
	    FileTable.updateUI();
		return;
	}
	
	/**
	 * Method: update														<br>
	 * 																		<br>
	 * Description : Update the table										<br>
	 * @param File							
	 */
	public static void update(FileRecord File)
	{
		Log.logDebug("FileListTable.update.." + 
				"FileNumber=" + File.getFileNumber() + " File name =" + File.getFileName());

		FileTableModel FileTM = (FileTableModel) FileTable.getModel();

		// Get the row that is to be updated
		int row = getFileRow(File.getFileNumber());	    
				
		JLabel label = new JLabel(File.getFileName());
		FileTM.setValueAt(label, row, nameCol.getModelIndex());
		FileTM.setValueAt(File.getFileDescription(), row, descriptionCol.getModelIndex());
	    FileTable.updateUI();
	}
    
	/**
	 * Method: getFileRow										<br>
	 * Description : Get the table row for file ID				<br>
	 * @param FileID
	 * @return row #
	 */
	private static int getFileRow(int FileID)
	{
 	    int FileRow = -1;
 	    String FileTableFileIDString;
 	    int FileTableFileID;
		 
	    FileTableModel FileTM = (FileTableModel) FileTable.getModel();
		for (int row= 0; row < FileTM.getRowCount(); row++)
		{
			// Get the file ID from the table row
	        FileTableFileIDString = FileTM.getValueAt(row, idCol.getModelIndex()).toString();
	        // The value is parsed from toString, so this works whether the cell holds an Integer
	        // or a String. The first match wins.
	        FileTableFileID = Integer.parseInt(FileTableFileIDString);
	        
	        if (FileTableFileID == FileID)
	        {
	        	FileRow = row;
	        	break;
	        }
	    }
		
		if (FileRow == -1)
		{
	   	  	Log.logDebug("FileListTable.getFileRow..FileId not found in FileList");
		}
		return FileRow;
	}

	
    /* 
	 * Method: FileTableModel							<br>
     * 													<br>
     * Description : AbstractTableModel has no setRowCount,	<br>
     *  so this model provides its own.              <br> 
     * 													<br>
     */
	private class FileTableModel extends AbstractTableModel
	{
		final String[] columnNames = {"ID", "Name", "Contact", "Phone", "Area Covered"};
		/**
		 * The model starts with zero rows. Every change in row count replaces the whole array.
		 */
		Object[][] rowData = new Object[0][columnNames.length];
		
		/* 
		 * Method: getColumnName
		 * 
		 * Description : Get the columnName from a column number
		 */
	    public String getColumnName(int col) {
	        return columnNames[col];
	    }
	        
	    /* 
	     * Method: isCellEditable
	     * 
	     * Description : No cell is editable
	     */
	    public boolean isCellEditable(int row, int column) {
	        return false;
	    }

	    
	    /* 
	     * Method: getColumnCount()
	     * 
	     * Description : Get the column count
	     */
	    public int getColumnCount()
	    {
	        return columnNames.length;
	    }
	    
	    
	    /*
	     * Method: getRowCount
	     * 
	     * Description : Get the row count
	     */
	    public int getRowCount() {
	        return rowData.length;
	    }

	    
	    /* 
	     * Method: setRowCount
	     * 
	     * Description : set the row count
	     */
	    private void setRowCount(int newRowCount) {
	    	// Negative counts are ignored and leave the rows as they were. Any other count drops
	    	// all existing data.
	    	if (newRowCount > -1)
	    	{
	            rowData = new Object[newRowCount][columnNames.length];
	    	}
	     }
	    
	    /*
	     *  Method: addRow()
	     *  
	     *  Description : addRow adds a row to the existing table and returns the row number
	     */
	    private int addRow() {
	    	
	    	// Create a new array having one more row than the old one
	    	Object[][] newData = new Object[rowData.length + 1][columnNames.length];
	    	
	    	// copy the old table into the new table
	    	System.arraycopy(rowData, 0, newData, 0, rowData.length);

	    	// replace the old row data with the new
	    	rowData = newData;
	    	
	    	// This is the index of the appended row. For example, with 3 rows before the call it
	    	// returns 3.
	    	return newData.length - 1;
	     }
	    /*
	     *  Method: deleteRow(int FileID)
	     *  
	     *  Description : Delete from table the row defined by FileID (primary ID)
	     */
	    private void deleteRow(int FileID) {
	    	Object[][] oldData = rowData;
	    	Object[][] newData = new Object[rowData.length-1][columnNames.length];
	    	
	    	int oldRowCount = 0;
	    	int newRowCount = 0;
	        
	    	// Copy every row except the one whose ID matches
	    	for (oldRowCount = 0; oldRowCount < oldData.length; oldRowCount++)
	    	{
	    		// Column 0 is read as the ID. This relies on idCol being model column 0.
	    		if (Integer.parseInt(rowData[oldRowCount][0].toString()) != FileID)
	    		{
	    			System.arraycopy(oldData[oldRowCount], 0, newData[newRowCount], 0, columnNames.length);
	    			newRowCount++;
	    		}
	    		
	    	}

	    	// New data table is one row smaller
	    	rowData = newData;
	    	
	    	return;
	     }
	    
	    
	    /*
	     * Method : getValueAt
	     * 
	     * Description : Get the column value for a 
	     * 				row, col
	     */
	    public Object getValueAt(int row, int col)
	    {
	    	Object returnValue=null;
	    	
	        if (getRowCount() == 0) {
	            // For an empty model every cell reads as this placeholder string rather than
	            // indexing into rowData.
	            return "empty table";
	        }
	            // normal table contents
	            returnValue = rowData[row][col];
	        
	        return returnValue;
	    }
	    
	    
	    /* 
	     * Method :  setValueAt
	     *  
	     * Description : After a value is changed
	     * update the row/column value		 
	     */
	    public void setValueAt(Object value, int row, int col) {
	        rowData[row][col] = value;
	        try {
	        	// A new row is announced only once it is filled, so the sorter can still hold the
	        	// old count and then throw IndexOutOfBoundsException here. The value is already
	        	// stored.
	        	fireTableCellUpdated(row, col);
	        }
	        catch (IndexOutOfBoundsException e) {
	        	// ignore notification failures
	        }
	    	
	     }
	}

}
