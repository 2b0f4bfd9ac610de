/*
 * Builds a fortnightly feed chart for one joey identified by ID. Starting from today, each row
 * works out the joey's age, its expected weight for that age, the Wombaroo formula, the feeds per
 * day and a daily total, then moves the date forward 14 days. Rows stop after 81 fortnights or
 * once the age reaches the weaning age of 548 days, whichever comes first. Shading alternates
 * between white and light grey.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;

// Feed chart for a grey kangaroo joey, one row per fortnight until weaning
public class ReportGreyKangarooFeedChart extends com.welmemex.wildman.Report {
	String[] alignments;
	String rowColour = "White";
	String name;

  	private void createReport(int ID) {
        Log.debug("ReportGreyKangarooFeedChart.createReport");
        reportHeader(reportName);
		reportSeparator();
        reportTableHeader(columns,widths);

        rowColour = "White";
        
        // weaning age in days
        Integer weaningAge=548;
        
        Animal joey = new Animal(ID);
        Date dt = new Date();
	    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
        // The loop runs at most 81 times (d from 0 to 80); d is only a counter, while dt carries
        // the date.
        for (Integer d=0; d<=80; d++) {    

			int age = joey.ageInDaysAtDate(dt);
			
			// The check comes before writing, so the row on which the age first reaches 548 days
			// is not printed.
			if (age>=weaningAge) {
				Log.debug("Weaned");
				break;
			}
			
			String displayDate = sdf.format(dt);

			WeightForAge wfa  = new WeightForAge(joey.getAnimalScientificName(), joey.getAnimalSex(),  joey.ageInDaysAtDate(dt));
			Integer wt = wfa.getWeight().intValue();
			WombarooFeed WF = new WombarooFeed("Grey Kangaroo", wt);
			WF.setNominalAge(joey.ageInDaysAtDate(dt));
			WF.determineFormula();
			String formula1 = WF.getFormula1();
			String formula2 = WF.getFormula2();
			int amount1 = WF.getAmount1();
			int amount2 = WF.getAmount2();
			
			// A zero first amount from WombarooFeed means none was supplied, so it is computed
			// from the first formula and the weight.
			if (WF.getAmount1()==0) {
				// calculate amount1
	 			WombarooFormula F = new WombarooFormula(WF.getFormula1(),wt);
				amount1 = F.getAmountPerDay();
			}

			Integer feeds = WF.getFeedsPerDay();
			Integer total = amount1 + amount2;
			
			// heavier joeys get a reduced daily amount
			if (wt>=6000) {
				// From a weight of 6000 upward, the computed total is replaced by a fixed amount
				// that falls as weight rises: 6500 gets 250, 9500 gets 150, 12500 gets 50, and
				// 18000 passes the 50 check and then becomes 0.
				total=250;
				if (wt>=7000 && wt<9000) {
					total=200;
				}
				if (wt>=9000 && wt<10000) {
					total=150;
				}
				if (wt>=10000 && wt<12000) {
					total=100;
				}
				if (wt>=12000) {
					total=50;
				}
				if (wt>=17500) {
					total = 0;
				}
				
			}

			String formula = "Wombaroo "+formula1;
			// The transition wording is added only when a second formula exists and differs from
			// the first.
			if (!formula2.isEmpty() && !formula1.equals(formula2)) {
				formula=formula = "Wombaroo "+formula1+" transition to "+formula2;
			}
			
			// escape < and >
			formula=formula.replace("<", "&lt;");
			// Angle brackets are escaped so that a formula name containing them shows as text in
			// the HTML-rendered cell.
			formula=formula.replace(">", "&gt;");
			
 			
			columns = new String[] {
					displayDate,
					joey.ageAtDate(dt),
					wfa.getWeightFormatted(),               // Weight
					feeds.toString(),       // Feeds
					total.toString(),         // Total Daily Amount (ml)
					formula

					}; 
					
			reportDetail(columns,widths,alignments,rowColour);
			
			// Advancing the date here is what gives the next row a later age and weight.
			dt = DateFunctions.addDaysToDate(14, dt);
			
			if (rowColour.equalsIgnoreCase("White")) {
				rowColour = "#d0d0d0"; // actually light grey
			} else {
				rowColour = "White";
			}
  		}
 	}

      	public ReportGreyKangarooFeedChart(JTable theTable, int ID) {
			// constructor
			super(theTable);
            Log.debug("ReportGreyKangarooFeedChart");
           	Animal joey = new Animal(ID);
   			reportName="Grey Kangaroo Feed Chart ("+joey.getAnimalName()+")"; 
   			// specify fields and width and alignment of columns
            columns = new String[] {
            		"Date",
            		"Age",
            		"WFA",               // Weight
            		"Feeds",
            		"Amount",         		// Daily Amount (ml)
            		"Formula"
            };

            widths = new Integer[] {150,180,120,80,80,250};

            alignments = new String[] {"LEFT","LEFT","LEFT","LEFT","LEFT","LEFT"};

            createReport(ID);
        }
}
