/*
 * Writes a grey kangaroo feed roster: a heading, a separator and a seven-column header, followed
 * by 47 shaded rows. The animal filter picks a male or female template Animal with the scientific
 * name Macropus giganteus and an empty birth date; any other value leaves a default Animal.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Log;

import javax.swing.JTable;

// Report for a Grey Kangaroo Feeding Roster
public class ReportGreyKangarooFeedRoster extends com.welmemex.wildman.Report {
	String[] alignments;
	String rowColour = "White";
	String name;
	
      	private void createReport(Filters selections) {
            Log.debug("ReportGreyKangarooFeedRoster.createReport");
            reportHeader(reportName);
            reportSeparator();
            reportTableHeader(columns,widths);
            rowColour = "White";
            
            name=selections.getAnimalFilter();
            
            Animal joey = new Animal();
            
            // Matching ignores case, so "male" and "MALE" also select the male template.
            if (name.equalsIgnoreCase("Male")) {
            	joey.setAnimalName("Male Kangaroo");
            	String birthDate="";
            	joey.setAnimalBirthDate(birthDate);
            	joey.setAnimalSex("Male");
            	joey.setAnimalScientificName("Macropus giganteus");
            } else {
            	if (name.equalsIgnoreCase("Female")) {
                	joey.setAnimalName("Female Kangaroo");
                	String birthDate="";
                	joey.setAnimalBirthDate(birthDate);
                	joey.setAnimalSex("Female");
                	joey.setAnimalScientificName("Macropus giganteus");
            	} else {
                	joey = new Animal();
            	}
            	
            }
            
            
            // d runs from 0 to 46, giving 47 rows; each row passes the current columns array,
            // which here still holds the header labels set in the constructor.
            for (Integer d=0; d<=46; d++) {  
				reportDetail(columns,widths,alignments,rowColour);
				// This uses the same white and grey toggle as the feed charts, starting white
				// because rowColour is reset above.
				if (rowColour.equalsIgnoreCase("White")) {
					rowColour = "#d0d0d0"; // actually light grey
				} else {
					rowColour = "White";
				}   
  			}
  			
  			
	}
  
      	public ReportGreyKangarooFeedRoster(JTable theTable, Filters selections) {
			// constructor
			super(theTable);
            Log.debug("ReportGreyKangarooFeedRoster");
   			reportName="Grey Kangaroo Feed Roster"; 
            // specify fields and width of columns
            columns = new String[] {"ID","Name","Carer","Common Name","Origin","Birth Date","Status"};
            widths = new Integer[] {35,100,150,150,150,80,80};
            alignments = new String[] {"LEFT","LEFT","LEFT","LEFT","LEFT","LEFT","LEFT"};

            createReport(selections);

        }

}
