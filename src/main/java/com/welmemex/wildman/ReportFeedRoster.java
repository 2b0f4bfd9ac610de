/*
 * Produces a feed roster with one row for each animal in care (with or without a baby). Each row
 * shows the first diet record read from that animal's diet history, with amount per day, feeds per
 * day and amount per feed enlarged in HTML. The alignments array, passed to both the header and
 * the rows, right-aligns those three columns. Row backgrounds alternate between white and grey.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Log;

import javax.swing.JTable;

public class ReportFeedRoster extends Report {
	/**
	 * One alignment per column, in the same order as columns.
	 */
	String[] alignments;
	/**
	 * Toggled only after a row is printed, so skipped animals do not break the alternation.
	 */
	String rowColour = "White";
	
	public ReportFeedRoster(JTable table, Filters filters) {
		super(table);
		Log.debug("ReportFeedRoster");
		reportName = "Feed Roster";
		columns = new String[] { "ID", "Name",	"Formula", "Amount/Day", "Feeds/Day","Amount/Feed","Notes"};
		widths = new Integer[] {30,100,100,100,100,100,300};
		alignments = new String[] { "LEFT", "LEFT", "LEFT", "RIGHT", "RIGHT","RIGHT","LEFT" };  

		createReport(filters);
	}

	/**
	 * The amount is trimmed before parsing, so " 0 " is skipped as well, and negative amounts
	 * count as having no amount too.
	 */
	private boolean hasDailyAmount(String amount) {
		if (amount.isEmpty()) {
			return false;
		}
		try {
			return Double.parseDouble(amount.trim()) > 0;
		} catch (NumberFormatException e) {
			return true;
		}
	}

	private void createReport(Filters filters) {		
		Log.debug("ReportFeedRoster.createReport");
		reportHeader(reportName);
		reportSeparator();
		reportTableHeader(columns, widths,alignments);
		AnimalList animalList = new AnimalList(filters);
		
		for (int i = 0; i < animalList.getCounter(); i++) {			
			int AnimalId = animalList.getNext();			
            Animal animal = new Animal(AnimalId); 
            if (animal.getAnimalStatus().equalsIgnoreCase("In Care") ||
            	animal.getAnimalStatus().equalsIgnoreCase("In Care With Baby")) {
	            
	            AnimalDietHistoryList list = new AnimalDietHistoryList(AnimalId);
	            // Only the first record returned by the list is used; which diet that is depends
	            // on the list's ordering.
	            if (list.getCounter()>0) {
	            	
		             AnimalDietHistory diet = new AnimalDietHistory(AnimalId,list.getNextName());
		             // Skips diets with an empty or zero daily amount. An amount that is not a plain
		             // number, such as one with a unit, is still shown.
		             if (hasDailyAmount(diet.getAmountPerDay())) {
		         columns = new String[]{ 
		                		Integer.valueOf(animal.getAnimalNumber()).toString(),
		                		animal.getAnimalName(),
		                		diet.getFormula(),
		                		"<b><font size=+1>"+diet.getAmountPerDay()+"</font></b>",
		                		"<b><font size=+1>"+diet.getFeedsPerDay()+"</font></b>",
				                "<b><font size=+1>"+diet.getAmountPerFeed()+"</font></b>",
		                		diet.getDietNotes()
		                };						
						reportDetail(columns, widths,alignments,rowColour);
						// The colour flips after each printed row: white, grey, white and so on.
						if (rowColour.equalsIgnoreCase("White")) {
							rowColour = "#d0d0d0";
						} else {
							rowColour = "White";
						}
		             } // amount per day
	            } // diet list
            }
            
		} // animals list
						
	}


}
