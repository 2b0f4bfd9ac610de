/*
 * Writes the heading, a separator and a seven-column table header for the flying fox feed roster;
 * createReport writes no detail rows and does not read the filters it is given.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Log;

import javax.swing.JTable;

// Report for a Flying Fox Feeding Roster
public class ReportFlyingFoxFeedRoster extends com.welmemex.wildman.Report {

      	private void createReport(Filters selections) {
            Log.debug("ReportFlyingFoxFeedRoster.createReport");

            reportHeader(reportName);
            reportSeparator();
            reportTableHeader(columns,widths);


      }
      	public ReportFlyingFoxFeedRoster(JTable theTable, Filters selections) {
			// constructor
			super(theTable);
            Log.debug("ReportFlyingFoxFeedRoster");

            // specify fields and width of columns
            reportName="Flying Fox Feed Roster"; 
            // Labels and widths are paired by position, so both arrays must keep seven entries.
            columns = new String[] {"ID","Name","Carer","Common Name","Origin","Birth Date","Status"};
            widths = new Integer[] {35,100,150,150,150,80,80};


            createReport(selections);

        }

}
