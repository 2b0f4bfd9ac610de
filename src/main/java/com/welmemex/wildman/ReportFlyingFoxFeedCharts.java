/*
 * Produces a two-half flying fox feed chart using the milk chosen in the first filter value. For
 * each of 47 rows it fetches the feed entry for day d and for day d+47, then writes both side by
 * side as one 20-column row. The constructor sets the header labels, widths and alignments that
 * createReport reads. Row shading alternates between white and light grey through the rowColour
 * field.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Log;

import javax.swing.JTable;

// Report listing flying fox feeding details by age
public class ReportFlyingFoxFeedCharts extends com.welmemex.wildman.Report {
	/**
	 * Holds one alignment name for each of the 20 columns; it is passed to the header and to every
	 * detail row.
	 */
	String[] alignments;
	String rowColour = "White";
  	private void createReport(Filters selections) {
        Log.debug("ReportFlyingFoxFeedCharts.createReport");
        reportHeader(reportName);
		reportSeparator();
        reportTableHeader(columns,widths,alignments);
        rowColour = "White";
        // Days 0 to 46 inclusive give 47 rows; with the +47 offset the right half covers days 47
        // to 93.
        for (Integer d=0; d<=46; d++) {    

			BatFeed Feed = new BatFeed();
			Feed.setBatMilk(selections.getFilterValue(0));
           	Feed.fetchByAge(d);
           	
           	String BatFeed1 = Feed.getBatFeed1();
           	String BatFeed2 = Feed.getBatFeed2();
           	String BatFeed3 = Feed.getBatFeed3();
           	String BatFeed4 = Feed.getBatFeed4();
           	String BatFeed5 = Feed.getBatFeed5();

           	String Days = d.toString();
           	// Every seventh day after day 0 is shown as a bold week label instead of a number; for
           	// example d=14 gives "<b>Wk2</b>", while d=0 stays "0".
           	if (d > 0 && (d%7) == 0) { 
           		Double week = Math.floor(d/7);
           		Integer wk = week.intValue();
           		Days = "<b>Wk"+wk.toString()+"</b>";
           	}

           	// second half of the chart continues from day 47
           	Integer d1 = d + 47;
           	String Days1 = d1.toString();

			BatFeed Feed1 = new BatFeed();
			Feed1.setBatMilk(selections.getFilterValue(0));

           	// The same week rule applies to the right half, so d=2 gives d1=49 and the label
           	// "<b>Wk7</b>".
           	if (d1 > 0 && d1%7 == 0) { 
           		Double week = Math.floor(d1/7);
           		Integer wk = week.intValue();
           		Days1 = "<b>Wk"+wk.toString()+"</b>";
           	}
           	
           	Feed1.fetchByAge(d1);
           	String BatFeed6 = Feed1.getBatFeed1();
           	String BatFeed7 = Feed1.getBatFeed2();
           	String BatFeed8 = Feed1.getBatFeed3();
           	String BatFeed9 = Feed1.getBatFeed4();
           	String BatFeed10 = Feed1.getBatFeed5();

			// The column order matches the constructor's header: age, forearm, weight, daily
			// amount, five feeds and notes, first for day d and then for day d1.
			columns = new String[] {
					Days,
					Feed.getBatArmLength(),     
					Feed.getBatWeight(),
					Feed.getBatDailyFeedAmount(),
					BatFeed1,
					BatFeed2,
					BatFeed3,
					BatFeed4,
					BatFeed5,
					Feed.getNotes(),
					Days1,
					Feed1.getBatArmLength(),       
					Feed1.getBatWeight(),
					Feed1.getBatDailyFeedAmount(), 
					BatFeed6,
					BatFeed7,
					BatFeed8,
					BatFeed9,	
					BatFeed10	,	
					Feed1.getNotes()
					}; 
					
			reportDetail(columns,widths,alignments,rowColour);
			// Toggling after each row makes consecutive rows alternate, starting white because
			// rowColour is reset before the loop.
			if (rowColour.equalsIgnoreCase("White")) {
				rowColour = "#d0d0d0"; // actually light grey
			} else {
				rowColour = "White";
			}   
  		}
 	}

      	public ReportFlyingFoxFeedCharts(JTable theTable, Filters selections) {
			// constructor
			super(theTable);
            Log.debug("ReportFlyingFoxFeedCharts");
   			reportName="Flying Fox Feed Charts"; 
   			// specify fields and width and alignment of columns
            columns = new String[] {
            		"Age",
            		"FA",               // Forearm Length
            		"Wt",               // Weight
            		"Amt",         		// Daily Amount (ml)
            		"F1",        	// Feed Times x 5
            		"F2",
            		"F3",
            		"F4",
            		"F5",
            		"Notes",
            		"Age",
            		"FA",               // Forearm Length
            		"Wt",               // Weight
            		"Amt",         		// Daily Amount (ml)
            		"F1",        	// Feed Times x 5
            		"F2",
            		"F3",
            		"F4",
            		"F5",
            		"Notes"
            };

            // Each half has ten values, nine narrow numeric columns then a wider notes column,
            // matching the 20 labels by position.
            widths = new Integer[] {30,30,30,30,30,30,30,30,30,95,30,30,30,30,30,30,30,30,30,95};
            alignments = new String[] {"RIGHT","RIGHT","RIGHT","RIGHT","RIGHT","RIGHT","RIGHT","RIGHT","RIGHT","LEFT","RIGHT","RIGHT","RIGHT","RIGHT","RIGHT","RIGHT","RIGHT","RIGHT","RIGHT","LEFT"};

            createReport(selections);
        }
}
