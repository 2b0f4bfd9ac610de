/*
 * Builds a shelter return covering arrivals from 1 March of the year before the chosen year up to
 * 1 March of that year, one row of codes per animal. Each animal's species, status, growth stage,
 * care reason and earliest health incident are looked up by name and replaced by their Victoria
 * DSE code. A code stays blank when none is stored. A footer row adds the authority holder and
 * licence number from Settings.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Log;

import javax.swing.JTable;

public class ReportDSEVictoria extends Report {

	private Integer year = 0;

	public ReportDSEVictoria(JTable table, Filters filters) {
		super(table);
		Log.debug("ReportDSEVictoria");
		reportName = "Victorian DSE Report";
		columns = new String[] { "ID", "Common Name", "Species Code",
				"Date In", "Sex", "Age", "Injury", "Cause", "Found",
				"Date Out", "Status" };
		widths = new Integer[] { 25, 180, 80, 80, 50, 50, 50, 50, 80, 80, 50 };
		createReport(filters);
	}

	private void createReport(Filters filters) {
		Log.debug("ReportDSEVictoria.createReport");
		// Integer.parseInt throws NumberFormatException if the year filter is not a number.
		year = Integer.parseInt(filters.getYearFilter());

		reportHeader("Wildlife Shelter Records");
		addTextReportRow("<html><font color='blue'>For the period between 1st March "
						+ (year - 1) + " and 1st March " + year + "</font></html>",0);
		
		reportSeparator();
		reportTableHeader(columns, widths);
		
		// For year N the window is 1 March of N-1 inclusive to 1 March of N exclusive, so each
		// arrival date falls in exactly one year's report.
		String startDate= (year -1) + "-03-01";
		String endDate= (year) + "-03-01";
		// The date condition goes to AnimalList together with the filters, and rows are ordered by
		// AnimalNumber.
		AnimalList animalList = new AnimalList(filters,"AnimalNumber","(AnimalArrivalDate>='"+startDate+"' AND AnimalArrivalDate<'"+endDate+"')");

		for (int i = 0; i < animalList.getCounter(); i++) {
			int AnimalId = animalList.getNext();
			Animal animal = new Animal(AnimalId);
			String speciesCode = "";
			Species species = new Species();
			species.fetchByScientificName(animal.getAnimalScientificName());
			// A null or empty code leaves the column blank; the same pattern is used for status,
			// age, reason and injury codes.
			if (species.getVictoriaDSECode() != null) {
				if (species.getVictoriaDSECode().isEmpty()) {
					speciesCode = "";
				} else {
					speciesCode = species.getVictoriaDSECode();
				}
			}
			String statusCode = "";
			Status status = new Status();
			status.fetchByName(animal.getAnimalStatus());
			if (status.getVictoriaDSECode() != null) {
				if (status.getVictoriaDSECode().isEmpty()) {
					statusCode = "";
				} else {
					statusCode = status.getVictoriaDSECode();
				}
			}
			// Animals still in care, with or without a baby, show the literal "In Care" regardless
			// of any stored status code.
			if (animal.getAnimalStatus().equalsIgnoreCase("In Care")
					|| animal.getAnimalStatus().equalsIgnoreCase(
							"In Care With Baby")) {
				statusCode = "In Care";
			}

			String ageCode = "";
			GrowthStage growthStage = new GrowthStage();
			growthStage.fetchByName(animal.getAnimalGrowthStage());
			if (growthStage.getVictoriaDSECode() != null) {
				if (growthStage.getVictoriaDSECode().isEmpty()) {
					ageCode = "";
				} else {
					ageCode = growthStage.getVictoriaDSECode();
				}
			}

			String reasonCode = "";
			Cause cause = new Cause();
			cause.fetchByName(animal.getAnimalCareReason());
			if (cause.getVictoriaDSECode() != null) {
				if (cause.getVictoriaDSECode().isEmpty()) {
					reasonCode = "";
				} else {
					reasonCode = cause.getVictoriaDSECode();
				}
			}

			String postcode = "";
			// Place of origin is cut to its first 20 characters for the Found column.
			if (animal.getAnimalPlaceOfOrigin().length() > 20) {
				postcode = animal.getAnimalPlaceOfOrigin().substring(0, 20);
			} else {
				postcode = animal.getAnimalPlaceOfOrigin();
			}
			// get health
			String injury = "";
			// Health incidents are ordered by IncidentDate ascending, so the first name read is
			// the earliest incident.
			AnimalHealthHistoryList list = new AnimalHealthHistoryList(
					animal.getAnimalNumber(), "IncidentDate ASC", "AnimalNumber="
							+ animal.getAnimalNumber());

			// Only the earliest incident's type is coded; an animal with no health records gets a
			// blank injury.
			if (list.Count > 0) {
				// get first record
				AnimalHealthHistory history = new AnimalHealthHistory(
						animal.getAnimalNumber(), list.getFirstName());
				// get the incident type
				String injuryType = history.getIncidentType();
				// get the code
				HealthIncident hit = new HealthIncident();
				hit.fetchByName(injuryType);
				if (hit.getVictoriaDSECode() != null) {
					if (hit.getVictoriaDSECode().isEmpty()) {
						injury = "";
					} else {
						injury = hit.getVictoriaDSECode();
					}
				}
			}

			// The Sex column keeps only the first character; substring(0, 1) throws on an empty
			// sex string.
			columns = 			
			
			new String[] { Integer.valueOf(animal.getAnimalNumber()).toString(),
							animal.getAnimalCommonName(), 
							speciesCode,
							animal.getAnimalArrivalDateFormatted(), 
							animal.getAnimalSex().substring(0, 1), 
							ageCode, 
							injury,
							reasonCode, 
							postcode, 
							animal.getAnimalDateLeftCareFormatted(),
							statusCode
			};
			
			reportDetail(columns, widths);
		}
		reportSeparator();
		// The footer is written after all animal rows, with the owner and licence number read from
		// Settings.
		addTextReportRow("Authority Holder:"
				+ Settings.getowner() + "                            "+
				" Authority Number:"
				+ Settings.getrehabLicenseNumber(),0);
	}
}
