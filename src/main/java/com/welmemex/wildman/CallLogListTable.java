/*
 * Builds and keeps a nine-column, read-only, single-selection Swing table of call logs, backed by
 * an inner array model. The constructor binds the given JTable and list, installs the model, sizes
 * the columns, adds a row sorter, and fills the rows by walking the list and loading each call log
 * by ID. The table and column handles are static, so the static insert, delete and update methods,
 * which apply single-record changes, work only after one instance has been constructed.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Log;

import java.awt.Font;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class CallLogListTable {

    /**
     * Column handles are looked up by position in createCallLogTable; other methods address model
     * cells through their getModelIndex values, so cells stay correct even if the user drags
     * columns into another view order.
     */
    private static TableColumn idCol;
    private static TableColumn statusCol;
    private static TableColumn dateCol;
    private static TableColumn reasonCol;
    private static TableColumn nameCol;
    private static TableColumn phoneCol;
    private static TableColumn detailsCol;
    private static TableColumn assigneeCol;
    private static TableColumn animalCol;

    private static JTable CallLogTable;
    private CallLogList CallLogList;

    public static final Font textFont = new Font("Arial", Font.PLAIN, 12);


    public CallLogListTable(JTable table, CallLogList list) {
	Log.logDebug("CallLogListTable.constructor");
	CallLogTable = table;
	this.CallLogList = list;
	// createCallLogTable configures and returns the same static table, so this assignment keeps
	// the reference unchanged.
	CallLogTable = createCallLogTable();
    }

    private JTable createCallLogTable() {
	Log.logDebug("CallLogListTable.createCallLogTable");

	// create tablemodel to manage data

	CallLogTable.setModel(new CallLogTableModel());

	// default single line selections
	CallLogTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	// set column widths
	CallLogTable.setRowHeight(25);
	CallLogTable.setFont(textFont);

	int i = 0;
	// Positions 0 to 8 must follow the columnNames order in CallLogTableModel (Status first, ID
	// second); reordering one without the other writes values under the wrong headers.
	statusCol = CallLogTable.getColumnModel().getColumn(i++);
	idCol = CallLogTable.getColumnModel().getColumn(i++);
	dateCol = CallLogTable.getColumnModel().getColumn(i++);
	reasonCol = CallLogTable.getColumnModel().getColumn(i++);
	nameCol = CallLogTable.getColumnModel().getColumn(i++);
	phoneCol = CallLogTable.getColumnModel().getColumn(i++);
	detailsCol = CallLogTable.getColumnModel().getColumn(i++);
	assigneeCol = CallLogTable.getColumnModel().getColumn(i++);
	animalCol = CallLogTable.getColumnModel().getColumn(i++);

	idCol.setPreferredWidth(15);
	idCol.setMinWidth(15);

	statusCol.setPreferredWidth(50);
	dateCol.setPreferredWidth(50);
	reasonCol.setPreferredWidth(100);
	nameCol.setPreferredWidth(50);
	phoneCol.setPreferredWidth(50);
	detailsCol.setPreferredWidth(120);
	assigneeCol.setPreferredWidth(50);
	animalCol.setPreferredWidth(15);

	CallLogTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	CallLogTableModel AnimalTM = (CallLogTableModel) CallLogTable.getModel();

	// add sorting
	TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(AnimalTM);
	CallLogTable.setRowSorter(sorter);

	// Marks all nine columns sortable; the view column model still has the model's column count
	// here.
	for (int j = 0; j < CallLogTable.getColumnModel().getColumnCount(); j++) {
	    sorter.setSortable(j, true); // enable sorting
	}

	// AbstractTableModel reports every column class as Object, so without this the sorter compares
	// IDs as text and puts "10" before "9"; with it 9 sorts before 10. The cast requires ID cells
	// to hold Integer values.
	Comparator<Integer> IDComparator = new Comparator<Integer>() {
	    @Override
	    public int compare(Integer i1, Integer i2) {
		return i1.compareTo(i2);
	    }
	};
	sorter.setComparator(idCol.getModelIndex(), IDComparator);

	// fill the table from the call log list
	populateTable();

	Log.debug("callloglisttable returning");
	return CallLogTable;

    }

    /**
     * setRowCount discards all rows, then for each of getCounter() rows the next ID from getNext()
     * is turned into a CallLog and its fields are written in. A single fireTableDataChanged at the
     * end gives the view and sorter the new row count.
     */
    public void populateTable() {
	Log.logDebug("CallLogListTable.populateTable");

	CallLogTable.getModel();
	CallLogTableModel CallLogTM = (CallLogTableModel) CallLogTable.getModel();

	CallLogTM.setRowCount(CallLogList.getCounter());
	Log.debug("Callloglisttable row count=" + CallLogList.getCounter());

	for (int row = 0; row < CallLogList.getCounter(); row++) {
	    int CallLogId = CallLogList.getNext();
	    CallLogTM.setValueAt(CallLogId, row, idCol.getModelIndex());
	    CallLog callLog = new CallLog(CallLogId);

	    CallLogTM.setValueAt(callLog.getCallStatus(), row, statusCol.getModelIndex());
	    CallLogTM.setValueAt(callLog.getCallReason(), row, reasonCol.getModelIndex());
	    CallLogTM.setValueAt(callLog.getCallerName(), row, nameCol.getModelIndex());
	    CallLogTM.setValueAt(callLog.getCallDateFormatted(), row, dateCol.getModelIndex());
	    CallLogTM.setValueAt(callLog.getCallerPhone(), row, phoneCol.getModelIndex());
	    CallLogTM.setValueAt(callLog.getCallDetails(), row, detailsCol.getModelIndex());
	    CallLogTM.setValueAt(callLog.getCallAssignedTo(), row, assigneeCol.getModelIndex());
	    CallLogTM.setValueAt(callLog.getCallAnimalNumber(), row, animalCol.getModelIndex());
	}
	CallLogTM.fireTableDataChanged();
	CallLogTable.updateUI();
    }

    /**
     * Appends one row: addRow grows the model, the cells are filled, then fireTableRowsInserted
     * lets the sorter pick up the row.
     */
    public static void insert(CallLog callLog) {
	Log.logDebug("CallLogListTable.insert.." + "CallLogNumber=" + callLog.getCallNumber() + " CallLog Date ="
		+ callLog.getCallDate());
	CallLogTableModel CallLogTM = (CallLogTableModel) CallLogTable.getModel();
	int row = CallLogTM.addRow();
	CallLogTM.setValueAt(callLog.getCallNumber(), row, idCol.getModelIndex());

	CallLogTM.setValueAt(callLog.getCallStatus(), row, statusCol.getModelIndex());
	CallLogTM.setValueAt(callLog.getCallReason(), row, reasonCol.getModelIndex());
	CallLogTM.setValueAt(callLog.getCallerName(), row, nameCol.getModelIndex());
	CallLogTM.setValueAt(callLog.getCallDate(), row, dateCol.getModelIndex());
	CallLogTM.setValueAt(callLog.getCallerPhone(), row, phoneCol.getModelIndex());
	CallLogTM.setValueAt(callLog.getCallDetails(), row, detailsCol.getModelIndex());
	CallLogTM.setValueAt(callLog.getCallAssignedTo(), row, assigneeCol.getModelIndex());
	CallLogTM.setValueAt(callLog.getCallAnimalNumber(), row, animalCol.getModelIndex());

	CallLogTM.fireTableRowsInserted(row, row);
	CallLogTable.updateUI();

    }

    /**
     * Removes the row whose ID cell equals the call number; because deleteRow sizes its new array
     * one row smaller, the number should appear in exactly one row.
     */
    public static void delete(CallLog callLog) {
	Log.logDebug("CallLogListTable.delete.." + "CallLogNumber=" + callLog.getCallNumber() + " CallLog Date ="
		+ callLog.getCallDate());
	CallLogTableModel CallLogTM = (CallLogTableModel) CallLogTable.getModel();
	CallLogTM.deleteRow(callLog.getCallNumber());
	CallLogTM.fireTableDataChanged();
	CallLogTable.updateUI();
    }

    /**
     * Rewrites every column except ID, and each setValueAt fires its own cell event. The call
     * number must already be in the table, or the -1 from getCallLogRow is used as a row index.
     */
    public static void update(CallLog callLog) {
	Log.logDebug("CallLogListTable.update.." + "CallLogNumber=" + callLog.getCallNumber() + " CallLog Date ="
		+ callLog.getCallDate());
	CallLogTableModel CallLogTM = (CallLogTableModel) CallLogTable.getModel();
	int row = getCallLogRow(callLog.getCallNumber());
	CallLogTM.setValueAt(callLog.getCallStatus(), row, statusCol.getModelIndex());
	CallLogTM.setValueAt(callLog.getCallReason(), row, reasonCol.getModelIndex());
	CallLogTM.setValueAt(callLog.getCallerName(), row, nameCol.getModelIndex());
	CallLogTM.setValueAt(callLog.getCallDate(), row, dateCol.getModelIndex());
	CallLogTM.setValueAt(callLog.getCallerPhone(), row, phoneCol.getModelIndex());
	CallLogTM.setValueAt(callLog.getCallDetails(), row, detailsCol.getModelIndex());
	CallLogTM.setValueAt(callLog.getCallAssignedTo(), row, assigneeCol.getModelIndex());
	CallLogTM.setValueAt(callLog.getCallAnimalNumber(), row, animalCol.getModelIndex());
	CallLogTable.updateUI();
    }

    /**
     * Scans model rows in order, parsing each ID cell's text as an int, and returns the first
     * match. If nothing matches it logs and returns -1; with no rows the loop never runs.
     */
    private static int getCallLogRow(int CallLogID) {
	CallLogTableModel CallLogTM = (CallLogTableModel) CallLogTable.getModel();
	int CallLogRow = -1;
	for (int row = 0; row < CallLogTM.getRowCount(); row++) {
	    String CallLogTableCallLogIDString = CallLogTM.getValueAt(row, idCol.getModelIndex()).toString();
	    int CallLogTableCallLogID = Integer.parseInt(CallLogTableCallLogIDString);
	    if (CallLogTableCallLogID == CallLogID) {
		CallLogRow = row;
		break;
	    }
	}
	if (CallLogRow == -1) {
	    Log.logDebug("CallLogListTable.getCallLogRow.." + "CallLogId not found in " + "CallLogList");
	}
	return CallLogRow;
    }

    private class CallLogTableModel extends AbstractTableModel {

	final String[] columnNames = { "Status", "ID", "Date", "Reason", "Caller", "Phone", "Details", "Assignee",
		"Animal" };

	/**
	 * Starts with no rows; setRowCount, addRow and deleteRow replace the whole array rather than
	 * resize it.
	 */
	Object[][] rowData = new Object[0][columnNames.length];

	@Override
	public String getColumnName(int col) {
	    return columnNames[col];
	}

	@Override
	public boolean isCellEditable(int row, int column) {
	    return false;
	}

	@Override
	public int getColumnCount() {
	    return columnNames.length;
	}

	@Override
	public int getRowCount() {
	    // get number of rows
	    return rowData.length;
	}

	private void setRowCount(int newRowCount) {
	    // set number of rows
	    if (newRowCount > -1) {
		rowData = new Object[newRowCount][columnNames.length];
	    }
	}

	private int addRow() {
	    // add a row at end
	    Object[][] newData = new Object[rowData.length + 1][columnNames.length];
	    System.arraycopy(rowData, 0, newData, 0, rowData.length);
	    rowData = newData;
	    int rowNumber = newData.length - 1;
	    return rowNumber;
	}

	private void deleteRow(int CallLogID) {
	    Object[][] oldData = rowData;
	    Object[][] newData = new Object[rowData.length - 1][columnNames.length];
	    int oldRowCount = 0;
	    int newRowCount = 0;
	    while (oldRowCount < oldData.length) {
		// Keeps each row whose ID differs, packing them in order into newData.
		if (Integer.parseInt(rowData[oldRowCount][idCol.getModelIndex()].toString()) != CallLogID) {
		    System.arraycopy(oldData[oldRowCount], 0, newData[newRowCount], 0, columnNames.length);
		    newRowCount++;
		}
		oldRowCount++;
	    }
	    rowData = newData;
	}

	@Override
	public Object getValueAt(int row, int col) {
	    Object returnValue = null;
	    // With no rows, any lookup returns the text "empty table" instead of indexing rowData.
	    if (getRowCount() == 0) {
		return "empty table";
	    }
	    returnValue = rowData[row][col];
	    return returnValue;
	}

	@Override
	public void setValueAt(Object value, int row, int col) {
	    rowData[row][col] = value;

	    // The sorter keeps the old row count until fireTableRowsInserted or fireTableDataChanged.
	    // A cell event for a row beyond that count can therefore throw IndexOutOfBoundsException
	    // during insert or populateTable; it is ignored, and the later event brings the view up to
	    // date.
	    try {
		fireTableCellUpdated(row, col);
	    } catch (IndexOutOfBoundsException e) {
		// ignored
	    }
	}

    }

}
