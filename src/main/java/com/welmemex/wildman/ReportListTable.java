/*
 * Fills a caller-supplied JTable with the fixed list of report names for selection. The
 * constructor stores the table and then installs a read-only two-column model, sets the widths,
 * allows single selection and hides the grid lines. populateTable then writes one row per name,
 * with each row's ID being its position in the list. The table and column references are static,
 * so a later instance replaces them for every instance.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.LabelRenderer;
import com.welmemex.utilities.Log;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

//Table used to select a report from the list
public class ReportListTable {
	/**
	 * Order matters: each name's position becomes its ID in the table, so inserting a name shifts
	 * the IDs of every name after it.
	 */
	private static String[] ReportList = {
		"Animal Detail Report",
		"Animal Summary Report",
		"Asset Summary Report",
		"Carer Contact Details",
		"Feed Roster",
		"Flying Fox Feed Charts",
		"Grey Kangaroo Feed Chart",
		"Victorian DSE Report",
		"Flora Summary Report",
		"Flying Fox Feed Roster",
		"Grey Kangaroo Feed Roster"
			};
	private static JTable ReportTable = null;
	private static TableColumn IDCol;
	private static TableColumn nameCol;

	public ReportListTable(JTable aT) {  

                    Log.logDebug("ReportListTable.constructor");

                    ReportTable = aT;
                    // createReportTable configures and returns the same table stored just above,
                    // so this reassignment keeps that table.
                    ReportTable = createReportTable();

        }


   	private JTable createReportTable() {
        // create the table

        Log.logDebug("ReportListTable.createReportTable");

        ReportTable.setModel(new ReportTableModel());
        ReportTable.setRowHeight(20);
		int i=0;

        	// ID column
        	IDCol = ReportTable.getColumnModel().getColumn(i++);
        	IDCol.setPreferredWidth(15);

        	// name column
        	nameCol = ReportTable.getColumnModel().getColumn(i++);
        	nameCol.setPreferredWidth(750);

        	ReportTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        	ReportTable.setShowHorizontalLines(false);   // remove the horizontal lines
        	ReportTable.setShowVerticalLines(false);     // remove the vertical lines

        	// set the renderer for JLabel cells
        	TableCellRenderer cellRenderer = new LabelRenderer();
        	ReportTable.setDefaultRenderer(JLabel.class, cellRenderer);

			populateTable();
        	return ReportTable;
	}

	public void populateTable() {

        	Log.logDebug("ReportListTable.populateTable");

        	ReportTableModel ReportTM = (ReportTableModel) ReportTable.getModel();

        	// update the model to reflect the newly-required rows
        	ReportTM.setRowCount(ReportList.length);

		for (int row=0;row<ReportList.length;row++) {

			ReportTM.setValueAt(row,row,IDCol.getModelIndex());

			ReportTM.setValueAt(ReportList[row],row,nameCol.getModelIndex());

		}
		ReportTable.updateUI();
	}

	// custom table model
	private class ReportTableModel extends AbstractTableModel {

        	final String[] columnNames = {"ID", "Name"};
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

        	public int getRowCount() {

			return rowData.length;
		}

        	private void setRowCount(int newRowCount) {

			// A negative count is ignored and keeps the current rows; zero gives an empty table.
			if (newRowCount > -1) {
				rowData = new Object[newRowCount][columnNames.length];
			}
		}

		@Override
		public Object getValueAt(int row, int col) {

			Object returnValue = null;

			// With no rows, the model reports "empty table" instead of indexing an empty array.
			if (getRowCount() == 0) {
				return "empty table";
			}

			returnValue = rowData[row][col];

			return returnValue;
		}

		@Override
		public void setValueAt(Object value, int row, int col) {

			rowData[row][col] = value;
	
			try {
				// Index errors raised while notifying listeners are swallowed, so the value stays
				// stored even if the view rejects the update.
				fireTableCellUpdated(row, col);
			}
			catch (IndexOutOfBoundsException e) {
	
				// Do nothing
	
			}
		}
	}// end inner class


}// end class
