/*
 * Produces a summary with one row per animal that AnimalList returns for the given filters,
 * listing number, name, carer, common name, origin, birth date and status. The constructor sets
 * the title and seven columns, then builds the report immediately.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Log;

import javax.swing.JTable;

public class ReportAnimalSummary extends Report  {
	public ReportAnimalSummary(JTable table, Filters filters) {
		super(table);	
		Log.debug("ReportAnimalSummary");
		reportName = "Animal Summary Report";
		columns = new String[] { "ID", "Name","Carer", "Common Name",	"Origin", "Birth Date", "Status"};
		widths = new Integer[] {35,100,150,150,150,80,80 };
		createReport(filters);
	}

	private void createReport(Filters filters) {		
		Log.debug("ReportAnimalSummary.createReport");
		reportHeader(reportName);
		reportSeparator();
		reportTableHeader(columns, widths);

		AnimalList animalList = new AnimalList(filters);

		for (int i = 0; i < animalList.getCounter(); i++) {			
			// After the header is written, the columns field is reused to hold each row's values,
			// while widths keeps the header widths for every row.
			int AnimalId = animalList.getNext();			
            Animal animal = new Animal(AnimalId);           
            columns = new String[]{                		
            	Integer.valueOf(animal.getAnimalNumber()).toString(),
            	animal.getAnimalName(),
            	animal.getAnimalCarer(),
                animal.getAnimalCommonName(),
                animal.getAnimalPlaceOfOrigin(),
                animal.getAnimalBirthDateFormatted(),
                animal.getAnimalStatus()
            };						
			reportDetail(columns, widths);
		}
						
	}


}
