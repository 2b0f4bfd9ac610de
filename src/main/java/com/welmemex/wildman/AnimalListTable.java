package com.welmemex.wildman;

import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.LabelRenderer;
import com.welmemex.utilities.Log;

import java.awt.Color;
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
 * This class takes control of the core animal list table and populates it. It gets the data from the 
 * AnimalList object and populates the table working with the subclass AnimalTableModel to do so.
 * This class also understands the various status's and displays the animal name related to the 
 * Animal list object.
 */

public class AnimalListTable {
 
	// Table cols
    private static TableColumn idCol;
    private static TableColumn nameCol;
    private static TableColumn speciesCol;
    private static TableColumn statusCol;
    private static TableColumn dateOfArrivalCol;
    private static TableColumn ageCol;
    private static TableColumn dateOfBirthCol;
    private static TableColumn timeInCareCol;
    private static JTable AnimalTable; 
    private AnimalList animalList;
    private Color colorTurquoise = new Color(0, 185, 185);
    private Color colorPurple = new Color(120, 0, 240);
    private Color colorGreen = new Color(0, 130, 0);
    
    // Font properties
    public static final Font textFont = new Font("Arial", Font.PLAIN, 12);
    
    public AnimalListTable(JTable aT, AnimalList a) {
    	Log.logDebug("AnimalListTable.constructor");
    	AnimalTable = aT;
    	animalList = a;
    	AnimalTable = createAnimalTable(); // Create the table
    }
    
    /**
     * Create the table of animal data for the animal list object. The objects should have already
     * been instantiated by the caller.
     * @return The created JTable so that the caller can do additional formatting outwith this class.
     */
    private JTable createAnimalTable() {
       Log.logDebug("AnimalListTable.createAnimalTable");
       
       // Create object to manage the data. 
       AnimalTable.setModel(new AnimalTableModel());
       
       int i =0;
       
       // Set the column properties
       AnimalTable.setRowHeight(25);
       AnimalTable.setFont(textFont);
       idCol = AnimalTable.getColumnModel().getColumn(i++);
       nameCol = AnimalTable.getColumnModel().getColumn(i++);
       speciesCol = AnimalTable.getColumnModel().getColumn(i++);
       statusCol = AnimalTable.getColumnModel().getColumn(i++);
       dateOfBirthCol = AnimalTable.getColumnModel().getColumn(i++);
       ageCol = AnimalTable.getColumnModel().getColumn(i++);
       dateOfArrivalCol = AnimalTable.getColumnModel().getColumn(i++);
       timeInCareCol = AnimalTable.getColumnModel().getColumn(i++);
       
       // Set size of columns
       idCol.setPreferredWidth(15);
       idCol.setMinWidth(15);
       nameCol.setPreferredWidth(80);
       speciesCol.setPreferredWidth(120);
       statusCol.setPreferredWidth(60);
       dateOfArrivalCol.setPreferredWidth(50);
       ageCol.setPreferredWidth(100);
       timeInCareCol.setPreferredWidth(100);
       dateOfBirthCol.setPreferredWidth(50);
       
       // Create a label renderer for the Name column (change font colour for example).
       nameCol.setCellRenderer(new LabelRenderer());
     
       // Allow only one row to be selected at a time
       AnimalTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
       
       // lets make the table sortable now
	   AnimalTableModel AnimalTM = (AnimalTableModel) AnimalTable.getModel();
	   TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(AnimalTM);
	   AnimalTable.setRowSorter(sorter);
	   
	   // Enable sorting by default for all columns
	   int k =0;
	   for (k=0;k < AnimalTable.getColumnModel().getColumnCount();k++)
		   sorter.setSortable(k, true); // allow user to sort
	   
	   // Declare the custom comparitors for sort
	   Comparator<Integer> IDComparator  = new Comparator<Integer>() {
		  public int compare(Integer i1, Integer i2) {
			  return(i1.compareTo(i2));
		  }
	   };
	   
	   Comparator<JLabel> nameComparator  = new Comparator<JLabel>() {
			  public int compare(JLabel l1, JLabel l2) {
				  String s1 = l1.getText();
				  String s2 = l2.getText();
				  return(s1.compareTo(s2));
			  }
		   };
		   
     
	   Comparator<String> dateComparator  = new Comparator<String>() {
			  public int compare(String s1, String s2) {
				  Date date1 = DateFunctions.stringToDate(s1);
				  Date date2 = DateFunctions.stringToDate(s2);
				  return(date1.compareTo(date2));
			  }
	   };
	   
	   Comparator<String> ageComparator  = new Comparator<String>() {
			  public int compare(String s1, String s2) {
				  int[] dMY1 = DateFunctions.ageToDMY(s1);
				  int[] dMY2 = DateFunctions.ageToDMY(s2);
				  Date date1 = new Date(DateFunctions.getDateWithZeroTime(dMY1[2],dMY1[1],dMY1[0]));
				  Date date2 = new Date(DateFunctions.getDateWithZeroTime(dMY2[2],dMY2[1],dMY2[0]));
				  return(date1.compareTo(date2));
			  }
	   };
	   
	   // Set the custom comparators
	   sorter.setComparator(idCol.getModelIndex(), IDComparator);
	   sorter.setComparator(nameCol.getModelIndex(), nameComparator);
	   sorter.setComparator(dateOfArrivalCol.getModelIndex(), dateComparator);
	   sorter.setComparator(dateOfBirthCol.getModelIndex(), dateComparator);
	   sorter.setComparator(ageCol.getModelIndex(), ageComparator);
	   sorter.setComparator(timeInCareCol.getModelIndex(), ageComparator);
	   
       populateTable(); // Now populate the cells with data
       return(AnimalTable);
    } // end createAnimalTable
	
 
    
    /**
     * Populate the table with animals and associated data. Data fetched from database using 
     * setup query.
     */
    public void populateTable() {
    	  Log.logDebug("AnimalListTable.populateTable");
          AnimalTableModel AnimalTM = (AnimalTableModel)AnimalTable.getModel();
          AnimalTM.setRowCount(animalList.getCounter());
  
          //now populate the rows going through the animals in the list
	      for (int row = 0 ; row < animalList.getCounter() ; row++) {
	    	  int AnimalId = animalList.getNext();
	    	  Animal Animal = new Animal(AnimalId);
	    	  buildRow(row, Animal); // call method to build row
	      } // end for loop
	      
	      AnimalTM.fireTableDataChanged();
	      AnimalTable.updateUI();
    }
    
    /**
     * Get the correct colour for the status of the animal, This is used to display the name in the list.
     * @param status
     * @return The colour requested in the form of a Color object.
     */
    private Color getColour(String status) {
    	
    	if (status.equalsIgnoreCase("In Care") || status.equalsIgnoreCase("In Care With Baby"))
    		return Color.BLUE;
    	else if (status.equalsIgnoreCase("Unknown") || status.equalsIgnoreCase("Escaped"))
    			return Color.RED;
    		 else if (status.equalsIgnoreCase("Died") || status.equalsIgnoreCase("Died after release") || status.equalsIgnoreCase("Euthanased"))
    		    return Color.PINK;
    	     else if (status.equalsIgnoreCase("Sent to Creche") || status.equalsIgnoreCase("Sent to Release"))
    	    	 return colorTurquoise;
    	     else if (status.equalsIgnoreCase("Transferred"))
    	    	 return colorPurple;
    	     else if (status.equalsIgnoreCase("Released"))
    	    	 return colorGreen;
    	     else
    	    	 return Color.BLACK;
    } // end getColour
    
    /**
     * This method is called when an animal is added to the list post master population. This might be
     * caused by a full add animal or via quick add.
     * @param a
     */
    public void insert(Animal a) {   
          Log.logDebug("AnimalListTable.insert..AnimalNumber=" + a.getAnimalNumber() + " Animal name =" + a.getAnimalName());
          AnimalTableModel AnimalTM = (AnimalTableModel)AnimalTable.getModel();
          int row = AnimalTM.addRow(); // new row populate below
          buildRow(row, a); // call method to build row
          AnimalTM.fireTableRowsInserted(row, row);
          AnimalTable.updateUI();
    } // end insert
    
    /**
     * This method is called when an animal is about to be deleted and therefore needs to be removed
     * the list.
     * @param a
     */
    public static void delete(Animal a) {   
          Log.logDebug("AnimalListTable.delete..AnimalNumber=" + a.getAnimalNumber() + " Animal name =" + a.getAnimalName());
          AnimalTableModel AnimalTM = (AnimalTableModel)AnimalTable.getModel();
          AnimalTM.deleteRow(a.getAnimalNumber()); // call method to remove animal from the list
          AnimalTM.fireTableDataChanged();
          AnimalTable.updateUI();
    } // end delete
    
    /**
     * This method is called when an animal in the list has been updated and needs to be
     * populated with modified data.
     * @param a
     */
    public void update(Animal a) {   
          Log.logDebug("AnimalListTable.update..AnimalNumber=" + a.getAnimalNumber() + " Animal name =" + a.getAnimalName());
          int row = getAnimalRow(a.getAnimalNumber());
          buildRow(row, a); // call method to build row
          AnimalTable.updateUI();
    } // end update
    
	/**
	 * Method to build up a row in the table for the given animal
	 * @param row The row number animal is going in
	 * @param a The animal to put in the list
	 */
	private void buildRow(int row, Animal a) {
		  // populate row data
          AnimalTableModel AnimalTM = (AnimalTableModel)AnimalTable.getModel();
          AnimalTM.setValueAt(a.getAnimalNumber(), row, idCol.getModelIndex());
	      JLabel label = new JLabel(a.getAnimalName());
	      if (a.anyPhotos()) // if this animal has any photos upload to db display camera icon
	    	  label.setIcon(new ImageIcon(getClass().getResource("/images/Camera.gif")));
	      label.setHorizontalTextPosition(SwingConstants.LEFT);
	      label.setHorizontalAlignment(SwingConstants.LEFT);
	      label.setVerticalTextPosition(SwingConstants.TOP);
	      label.setForeground(getColour(a.getAnimalStatus()));
	      label.setFont(textFont);
          AnimalTM.setValueAt(label, row, nameCol.getModelIndex());
          AnimalTM.setValueAt(a.getAnimalStatus(), row, statusCol.getModelIndex());
          AnimalTM.setValueAt(a.getAnimalArrivalDateFormatted(), row, dateOfArrivalCol.getModelIndex());
          AnimalTM.setValueAt(a.getAnimalAge(), row, ageCol.getModelIndex());
          AnimalTM.setValueAt(a.getAnimalTimeInCare(), row, timeInCareCol.getModelIndex());
          AnimalTM.setValueAt(a.getAnimalBirthDateFormatted(), row, dateOfBirthCol.getModelIndex());
          AnimalTM.setValueAt(a.getAnimalCommonName(), row, speciesCol.getModelIndex());
	} // end buildRow
	
	/**
	 * Method to return row number given the animal id
	 * @param AnimalID the animal id for the animal concerned
	 */
	private static int getAnimalRow(int AnimalID) {
		int row;
		String AnimalTableAnimalIDString;
		int AnimalTableAnimalID;
        AnimalTableModel AnimalTM = (AnimalTableModel)AnimalTable.getModel();
        
     	// find out the row where the animal resides
		int AnimalRow = -1;
	    for (row = 0 ; row <AnimalTM.getRowCount() ; row++) {
	    	 AnimalTableAnimalIDString = AnimalTM.getValueAt(row, idCol.getModelIndex()).toString();
	    	 AnimalTableAnimalID = Integer.parseInt(AnimalTableAnimalIDString);
	    	 if (AnimalTableAnimalID == AnimalID) {
	    		 AnimalRow = row;
	    		 break;
	    	 }
	      }
	    
	    if (AnimalRow == -1)
	    	Log.logDebug("AnimalListTable.getAnimalRow..AnimalId not found in AnimalList");
	    
	    return(AnimalRow);
	} // end getAnimalRow
	
	private class AnimalTableModel extends AbstractTableModel {
		
	    final String[] columnNames = {"ID","Name","Species","Status","Date of Birth","Age","Date of Arrival","Time in Care"};
	    Object[][] rowData = new Object[0][columnNames.length];
	    
	    public String getColumnName(int col) {
	        return columnNames[col];
	    }
	    
	    /**
	     * Cannot edit cells
	     */
	    public boolean isCellEditable(int row, int column) {
	       return false;
	    }
	    
	    public int getColumnCount() {
	        return columnNames.length;
	    }
	    
	    public int getRowCount() {
	        
	        return rowData.length;
	    }
	    
	    /*
	     * Replace the row data with a new empty array of the given number of rows
	     */
	    private void setRowCount(int newRowCount) {
	       if (newRowCount > -1) {
	        rowData = new Object[newRowCount][columnNames.length];
	       }
	        
	    }
	    
	    /*
	     * This method is internal to the table data only allocating an extra
	     * row object in the array
	     */
	    private int addRow() {
	        // Grow the table size by one
	        Object[][] newData = new Object[rowData.length + 1][columnNames.length];
	        
	        // Copy the old data to the new data
	        System.arraycopy(this.rowData, 0, newData, 0, rowData.length);

	        // Now, replace the old data with the new data
	        rowData = newData;
	        
	        return newData.length - 1;
	    }
	    
	    /*
	     * This method is internal to the table data only removing the row
	     * of the given animal from the array
	     */
	    private void deleteRow(int AnimalID) {
	        // Shrink the table size by one
	    	Object[][] oldData = rowData;
	  
	        Object[][] newData = new Object[rowData.length-1][columnNames.length];
	        int oldRowCount=0;
	        int newRowCount=0;
	        for (oldRowCount=0;oldRowCount < oldData.length;oldRowCount++) {
	        	if (!(Integer.parseInt(rowData[oldRowCount][0].toString()) == AnimalID)) {
	        		System.arraycopy(oldData[oldRowCount], 0, newData[newRowCount], 0, columnNames.length);
	        		newRowCount++;
	        	}
	        }
	        
	        // Now, replace the old data with the new data
	        rowData = newData;
	    }
	    
	    public Object getValueAt(int row, int col) {
	        Object returnValue = null;
		
	        if (getRowCount() == 0) {
	            return "empty table";
	        }

	        returnValue = rowData[row][col];

	        return returnValue;
	    }
	    
	    public void setValueAt(Object value, int row, int col) {
	        rowData[row][col] = value;
	        
	        try {
	            // At this stage, we need to update the table
	            fireTableCellUpdated(row, col);
	        } catch (IndexOutOfBoundsException x) {
	            // ignored, the row data has been stored already
	        }
	    } 
	} // end inner class
	
}
