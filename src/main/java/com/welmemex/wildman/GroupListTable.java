package com.welmemex.wildman;

import com.welmemex.utilities.LabelRenderer;
import com.welmemex.utilities.Log;

import java.awt.Font;
import java.util.Comparator;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Binds a JTable to a model with one row per CareGroup. The table and column fields are static, so
 * insert, delete and update act on the table of the most recently built instance.
 */
public class GroupListTable {
	private static TableColumn idCol;
	private static TableColumn nameCol;
	private static TableColumn contactCol;
	private static TableColumn phoneCol;
        private static TableColumn areaCol;
	private static JTable GroupTable;
	private CareGroupList GroupList;

	public static final Font textFont = new Font("Arial", Font.PLAIN, 12);

	/*
	 * constructor
	 */
	public GroupListTable(JTable aT, CareGroupList list) {
		Log.logDebug("GroupListTable.constructor");
		// Assigned before createGroupTable, which configures the static field rather than taking a
		// parameter.
		GroupTable = aT;
		GroupList = list;
		GroupTable = createGroupTable();
	}

	/*
	 * Creates the GroupListTable Screen
	 */
	private JTable createGroupTable() {
		Log.logDebug("GroupListTable.createGroupTable");
		GroupTable.setModel(new GroupTableModel());
		// Using a single selection model
		GroupTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		GroupTable.setRowHeight(25);
		GroupTable.setFont(textFont);

		// Width and rendering for columns in the table
		int i = 0;
		// Columns are taken in the order of columnNames: ID, Name, Contact, Phone, Area Covered.
		// Reordering that array changes which column each field refers to.
		idCol = GroupTable.getColumnModel().getColumn(i++);
		nameCol = GroupTable.getColumnModel().getColumn(i++);
		contactCol = GroupTable.getColumnModel().getColumn(i++);
		phoneCol = GroupTable.getColumnModel().getColumn(i++);
                areaCol = GroupTable.getColumnModel().getColumn(i++);


		// set initial column widths
		idCol.setPreferredWidth(15);
		idCol.setMinWidth(15);
		nameCol.setPreferredWidth(150);
		contactCol.setPreferredWidth(80);
		phoneCol.setPreferredWidth(30);
                areaCol.setPreferredWidth(30);

		nameCol.setCellRenderer(new LabelRenderer());

		// Get a model we can use for sorting
		GroupTableModel AnimalTM = (GroupTableModel) GroupTable.getModel();
		// Cause the headers to invoke a sort on column click
		TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(
				AnimalTM);
		GroupTable.setRowSorter(sorter);
		for (int j = 0; j < GroupTable.getColumnModel().getColumnCount(); j++) {
			sorter.setSortable(j, true);
		}
		// need to set a special ID comparator or else it will sort as a String
		Comparator<Integer> IDComparator = new Comparator<Integer>() {
			public int compare(Integer o1, Integer o2) {
				return o1.compareTo(o2);
			}
		};
		sorter.setComparator(idCol.getModelIndex(), IDComparator);

		populateTable();
		return GroupTable;
	}

	// Fill the grid with the current contents of the Group list
	public void populateTable() {
		Log.logDebug("GroupListTable.populateTable");
		GroupTableModel GroupTM = (GroupTableModel) GroupTable.getModel();
		// Discards every existing row, then refills from the list. getNext is called once per row,
		// in list order.
		GroupTM.setRowCount(GroupList.getCounter());
		Log.debug("GroupListTable setting row count to "
				+ GroupList.getCounter());

		// populate GroupTable with a row for each Group
		for (int row = 0; row < GroupList.getCounter(); row++) {
			int GroupId = GroupList.getNext();

			// save the ID row
			GroupTM.setValueAt(GroupId, row, idCol.getModelIndex());
			// now we need to generate the rest of the row
			CareGroup aN = new CareGroup(GroupId);
                        // The name is stored as a JLabel because nameCol is drawn by
                        // LabelRenderer.
                        JLabel label = new JLabel(aN.getCareGroupName());
			// add the name
			GroupTM.setValueAt(label, row, nameCol.getModelIndex());
			// add the phone
			GroupTM.setValueAt(aN.getCareGroupPhone(), row, phoneCol.getModelIndex());
			// add the area covered
                        GroupTM.setValueAt(aN.getCareGroupAreaCovered(), row, areaCol.getModelIndex());
			// add the contact
			GroupTM.setValueAt(aN.getCareGroupContact(), row, contactCol.getModelIndex());
		}
		// Repaints after the whole batch, not after each cell.
		GroupTM.fireTableDataChanged();
		GroupTable.updateUI();
	}

	// inserts a new Group in the GroupTable
	public static void insert(CareGroup Group) {
		Log.logDebug("GroupListTable.insert..GroupNumber="
				+ Group.getCareGroupNumber() + " Group name ="
				+ Group.getCareGroupName());
		GroupTableModel GroupTM = (GroupTableModel) GroupTable.getModel();
		// Appends an empty row at the end and returns its index, e.g. 3 rows become 4 and 3 is
		// returned.
		int row = GroupTM.addRow();

		// save the ID row
		GroupTM.setValueAt(Group.getCareGroupNumber(), row, idCol.getModelIndex());
		JLabel label = new JLabel(Group.getCareGroupName());
		// add the name
		GroupTM.setValueAt(label, row, nameCol.getModelIndex());
		// add the phone, area covered and contact
		GroupTM.setValueAt(Group.getCareGroupPhone(), row, phoneCol.getModelIndex());
		GroupTM.setValueAt(Group.getCareGroupAreaCovered(), row, areaCol.getModelIndex());
		GroupTM.setValueAt(Group.getCareGroupContact(), row, contactCol.getModelIndex());
		GroupTM.fireTableRowsInserted(row, row);
		GroupTable.updateUI();
	}

	// deletes a Group from the GroupTable
	public static void delete(CareGroup Group) {
		Log.logDebug("GroupListTable.delete..GroupNumber="
				+ Group.getCareGroupNumber() + " Group name ="
				+ Group.getCareGroupName());
		GroupTableModel GroupTM = (GroupTableModel) GroupTable.getModel();
		// Rows are removed by matching the ID in column 0, not by row index.
		GroupTM.deleteRow(Group.getCareGroupNumber());
		GroupTM.fireTableDataChanged();
		GroupTable.updateUI();
	}

	// updates a Group in the GroupTable
	public static void update(CareGroup Group) {
		Log.logDebug("GroupListTable.update..GroupNumber="
				+ Group.getCareGroupNumber() + " Group name ="
				+ Group.getCareGroupName());
		GroupTableModel GroupTM = (GroupTableModel) GroupTable.getModel();
		// The group must already be in the table. Otherwise row is -1 and the writes below index
		// out of range.
		int row = getGroupRow(Group.getCareGroupNumber());
		JLabel label = new JLabel(Group.getCareGroupName());
		// add the name
		GroupTM.setValueAt(label, row, nameCol.getModelIndex());
		// add the phone, area covered and contact
		GroupTM.setValueAt(Group.getCareGroupPhone(), row, phoneCol.getModelIndex());
		GroupTM.setValueAt(Group.getCareGroupAreaCovered(), row, areaCol.getModelIndex());
		GroupTM.setValueAt(Group.getCareGroupContact(), row, contactCol.getModelIndex());
		GroupTable.updateUI();
	}

	/**
	 * Gets the row number in the table that contains the selected Group ID,
	 * or -1 if it is not found
	 */
	private static int getGroupRow(int GroupID) {
		GroupTableModel GroupTM = (GroupTableModel) GroupTable.getModel();
		int GroupRow = -1;
		for (int row = 0; row < GroupTM.getRowCount(); row++) {
			// The cell is read through toString and parseInt, so an Integer or numeric String ID
			// both match. Non-numeric text throws NumberFormatException.
			String GroupTableGroupIDString = GroupTM.getValueAt(row,
					idCol.getModelIndex()).toString();
			int GroupTableGroupID = Integer.parseInt(GroupTableGroupIDString);
			if (GroupTableGroupID == GroupID) {
				GroupRow = row;
				break;
			}
		}
		if (GroupRow == -1) {
			Log.logDebug("GroupListTable.getGroupRow..GroupId not found in GroupList");
		}
		return GroupRow;
	}

	/**
	 * Table model backed by the columnNames and rowData arrays.
	 */
	private class GroupTableModel extends AbstractTableModel {
		final String[] columnNames = { "ID", "Name", "Contact", "Phone", "Area Covered" };

		Object[][] rowData = new Object[0][columnNames.length];

		// returns the column name for each column
		public String getColumnName(int col) {
			return columnNames[col];
		}

		// Is the cell editable?
		public boolean isCellEditable(int row, int column) {
			return false;
		}

		// Returns number of columns in table
		public int getColumnCount() {
			return columnNames.length;
		}

		// Returns number of rows in table
		public int getRowCount() {
			return rowData.length;
		}

		/**
		 * Sets the number of rows in the list, discarding the current rows
		 */
		private void setRowCount(int newRowCount) {
			// A negative count is ignored and the current rows are kept. Zero leaves an empty
			// table.
			if (newRowCount > -1) {
				rowData = new Object[newRowCount][columnNames.length];
			}
		}

		/**
		 * Adds a row to the end of the table and returns the row for the
		 * caller's use
		 */
		private int addRow() {
			Object[][] newData = new Object[rowData.length + 1][columnNames.length];
			System.arraycopy(rowData, 0, newData, 0, rowData.length);
			rowData = newData;
			return newData.length - 1;
		}

		private void deleteRow(int GroupID) {
			Object[][] oldData = rowData;
			// The new array is exactly one row shorter, so exactly one row must carry the ID.
			Object[][] newData = new Object[rowData.length - 1][columnNames.length];
			int newRowCount = 0;
			for (int oldRowCount = 0; oldRowCount < oldData.length; oldRowCount++) {
				if (Integer.parseInt(rowData[oldRowCount][0].toString()) != GroupID) {
					System.arraycopy(oldData[oldRowCount], 0,
							newData[newRowCount], 0, columnNames.length);
					newRowCount++;
				}
			}
			rowData = newData;
		}

		// what value is stored in a cell
		public Object getValueAt(int row, int col) {
			Object returnValue = null;
			// An empty table answers with placeholder text instead of indexing rowData.
			if (getRowCount() == 0) {
				return "empty table";
			}
			returnValue = rowData[row][col];
			return returnValue;
		}

		// set value in a cell
		public void setValueAt(Object value, int row, int col) {
			rowData[row][col] = value;
			try {
				// Index errors raised while notifying listeners are ignored. The value is already
				// stored.
				fireTableCellUpdated(row, col);
			} catch (IndexOutOfBoundsException e) {
			}
		}

	}
}
