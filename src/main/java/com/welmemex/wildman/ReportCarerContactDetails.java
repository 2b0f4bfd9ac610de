/*
 * Lists each carer's name, home address, home phone and notes, sorted by first name and then last
 * name. The list can be narrowed by care group and membership type: each filter not on its "Any"
 * value adds a SQL condition to the clause passed to CarerList. Each Carer is then loaded by ID
 * for one row.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Log;

import javax.swing.JTable;

public class ReportCarerContactDetails extends Report {
	public ReportCarerContactDetails(JTable table, Filters filters) {
		super(table);
		Log.debug("ReportCarerContactDetails");
		reportName = "Carer Contact Details";
		columns = new String[] { "Name", "Address",	"Phone", "Notes"};
		widths = new Integer[] {100,300,120,200 };
		createReport(filters);
	}

	private void createReport(Filters filters) {		
		Log.debug("ReportCarerContactDetails.createReport");
		reportHeader(reportName);
		reportSeparator();
		reportTableHeader(columns, widths);
		// filter values are quoted SQL literals, so embedded quotes are doubled
		String where = "";
		// AND stays empty until a condition is added: group "North" alone gives
		// CarerCareGroup='North', and adding type "Full" appends AND MembershipType='Full'.
		String AND = "";

		if (!filters.getGroupFilter().equalsIgnoreCase("Any Group")) {
			where += "CarerCareGroup='"+filters.getGroupFilter().replace("'", "''")+"'";
			AND = " AND ";
			} 
	        if (!filters.getMemberTypeFilter().equalsIgnoreCase("Any Type")) {
	            where += AND+"MembershipType='"+filters.getMemberTypeFilter().replace("'", "''")+"'";
	            AND = " AND ";
	            } 

		// The sort order string is passed to CarerList along with the built clause.
		CarerList carerList = new CarerList("CarerFirstName ASC,CarerLastName ASC",where);

		for (int i = 0; i < carerList.getCounter(); i++) {			
			int ID = carerList.getNext();			
			Carer carer = new Carer(ID);           
            columns = new String[]{                		
            	carer.getCarerName(),
            	carer.getCarerHomeAddress(),
            	carer.getCarerHomePhone(),
            	carer.getCarerNotes()
            };						
			reportDetail(columns, widths);
		}
						
	}


}
