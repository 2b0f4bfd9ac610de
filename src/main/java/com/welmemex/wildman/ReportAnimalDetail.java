/*
 * Builds a detail report, one block per listed animal whose name matches the selected name filter,
 * into the table owned by the Report base class. The constructor sets the title and a two-column
 * layout. createReport then walks the filtered AnimalList and loads each Animal into the shared ID
 * and animal fields. For each match it appends a base-detail block followed by growth, carer,
 * health, photo, diet and release sections. Each section calls reportTableHeader with its own
 * columns and widths, and the row helpers reuse those inherited widths, so a section's header must
 * be written before its rows.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Log;

import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.RectangleInsets;

// print each animal
// detail
// growth chart
// carer
// health
// photo
// diet
// release

public class ReportAnimalDetail extends Report {
	/**
	 * The current animal's ID and record, set at the top of each loop pass in createReport and
	 * read by baseDetails, growthChart and growthDetails, so those helpers only see the animal of
	 * the current pass.
	 */
	private Integer ID;
	private Animal animal;

	public ReportAnimalDetail(JTable table, Filters filter) {
		super(table);
		Log.debug("ReportAnimalDetail");
		reportName = "Animal Detail Report";
		columns = new String[] { " ", " " };
		widths = new Integer[] { 150, 680 };
		// The whole report is written from the constructor, so the table is filled once the object
		// exists.
		createReport(filter);
	}

	private void createReport(Filters filters) {
		Log.debug("ReportAnimalDetail.createReport");
		reportHeader(reportName);
		reportSeparator();
		AnimalList animalList = new AnimalList(filters);
		// Every animal matching the filters is loaded, but only those whose name equals filter
		// value 5 (ignoring case) produce output; several animals sharing that name each get their
		// own block.
		for (int i = 0; i < animalList.getCounter(); i++) { // for each animal
			ID = animalList.getNext();

			animal = new Animal(ID);
			// filter value 5 holds the selected animal name
			if (animal.getAnimalName().equalsIgnoreCase(
					filters.getFilterValue(5))) {
				baseDetails();

				// growth
				AnimalGrowthHistoryList growthList = new AnimalGrowthHistoryList(
						ID);

				// print growth details
				reportSeparator();
				reportSection("Growth History", "");
				// A chart needs at least two growth records; with one record only the table
				// follows the heading, and with none the section stays empty.
				if (growthList.getCounter() > 1) {
					// The chart goes in as a single-cell row; the cast throws ClassCastException
					// if the table's model is not a DefaultTableModel.
					DefaultTableModel tm = (DefaultTableModel) reportTable
							.getModel();
					Object[] rowData = new Object[1];
					rowData[0] = growthChart(growthList);
					tm.addRow(rowData);
					// A height of 600 matches the 800x600 image returned by growthChart, so the
					// chart row is not clipped.
					reportTable.setRowHeight(reportTable.getRowCount() - 1, 600);
				}

				// growthChart leaves the list's cursor at the end after reading every record with
				// getNextName, so it is rewound before the table pass reads the same records
				// again.
				growthList.rewind();
				if (growthList.getCounter() > 0) {
					columns = new String[] { "Date", "Age", "Weight",
							"Weight for Age", "Notes" };
					widths = new Integer[] { 80, 80, 100, 150, 400 };
					reportTableHeader(columns, widths);
					for (int i2 = 0; i2 < growthList.getCounter(); i2++) {
						AnimalGrowthHistory growthHistory = new AnimalGrowthHistory(
								ID, growthList.getNextName());
						growthDetails(growthHistory);
					}
				}

				// carer history
				reportSeparator();
				reportSection("Carer History", "");
				AnimalCarerHistoryList carerList = new AnimalCarerHistoryList(
						ID);
				// print carer details
				if (carerList.getCounter() > 0) {
					columns = new String[] { "Date", "Carer", "To", "Notes" };
					widths = new Integer[] { 80, 150, 150, 300 };
					reportTableHeader(columns, widths);
					for (int i2 = 0; i2 < carerList.getCounter(); i2++) {
						AnimalCarerHistory carerHistory = new AnimalCarerHistory(
								ID, carerList.getNextName());
						carerDetails(carerHistory);
					}

				}

				// health history
				reportSeparator();
				reportSection("Health History", "");
				AnimalHealthHistoryList healthList = new AnimalHealthHistoryList(
						ID);
				// print health details
				if (healthList.getCounter() > 0) {
					columns = new String[] { "Date", "Incident Type",
							"Short Description" };
					widths = new Integer[] { 80, 250, 450 };
					reportTableHeader(columns, widths);
					for (int i2 = 0; i2 < healthList.getCounter(); i2++) {
						AnimalHealthHistory HealthHistory = new AnimalHealthHistory(
								ID, healthList.getNextName());
						healthDetails(HealthHistory);
					}

				}

				// photo gallery
				reportSeparator();
				reportSection("Photo Gallery", "");
				AnimalPhotoHistoryList photoList = new AnimalPhotoHistoryList(
						ID);
				// print photo details
				if (photoList.getCounter() > 0) {
					columns = new String[] { "Photo", "Date", "Caption",
							"Notes" };
					widths = new Integer[] { 120, 80, 100, 250 };
					reportTableHeader(columns, widths);
					for (int i2 = 0; i2 < photoList.getCounter(); i2++) {
						AnimalPhotoHistory photoHistory = new AnimalPhotoHistory(
								ID, photoList.getNextName());
						photoDetails(photoHistory);
					}

				}

				// diet history
				reportSeparator();
				reportSection("Diet History", "");
				AnimalDietHistoryList dietList = new AnimalDietHistoryList(ID);
				// print diet details
				if (dietList.getCounter() > 0) {
					columns = new String[] { "Date", "Formula", "Amount/Day",
							"Feeds/Day", "Notes" };
					widths = new Integer[] { 80, 100, 100, 100, 300 };
					reportTableHeader(columns, widths);
					for (int i2 = 0; i2 < dietList.getCounter(); i2++) {
						AnimalDietHistory dietHistory = new AnimalDietHistory(
								ID, dietList.getNextName());
						dietDetails(dietHistory);
					}

				}

				// release history
				reportSeparator();
				reportSection("Release History", "");
				AnimalReleaseHistoryList releaseList = new AnimalReleaseHistoryList(
						ID);
				// print release details
				if (releaseList.getCounter() > 0) {
					columns = new String[] { "Date", "releaseRelease Site",
							"Notes" };
					widths = new Integer[] { 80, 150, 450 };
					reportTableHeader(columns, widths);
					for (int i2 = 0; i2 < releaseList.getCounter(); i2++) {
						AnimalReleaseHistory releaseHistory = new AnimalReleaseHistory(
								ID, releaseList.getNextName());
						releaseDetails(releaseHistory);
					}

				}

			}
		}
	}

	/**
	 * Resets the two-column label/value layout, because the previous animal's sections leave
	 * columns and widths set to their last table's layout.
	 */
	private void baseDetails() {
		columns = new String[] { " ", " " };
		widths = new Integer[] { 150, 680 };

		// ID, species, name, distinguishing marks,
		// Date of birth, age, sex, current carer, date arrived,
		// time in care, status, growth stage, reason
		reportRow("ID", ID.toString());
		reportRow("Name", animal.getAnimalName());
		reportRow("Species Type", animal.getAnimalSpeciesType());
		reportRow("Species", animal.getAnimalSpecies());
		reportRow("Status", animal.getAnimalStatus());
		reportRow("Sex", animal.getAnimalSex());
		reportRow("Growth Stage on Entry", animal.getAnimalGrowthStage());
		reportRow("Date of Birth", animal.getAnimalBirthDateFormatted());
		reportRow("Age", animal.getAnimalAge());
		reportRow("Date Entered Care", animal.getAnimalArrivalDateFormatted());
		reportRow("Time in Care", animal.getAnimalTimeInCare());
		reportRow("Current Carer", animal.getAnimalCarer());
		reportRow("Place of Origin", animal.getAnimalPlaceOfOrigin());
		reportRow("Care Reason", animal.getAnimalCareReason());
		reportRow("Band Number", animal.getAnimalBandNumber());
		reportRow("Vet Number", animal.getAnimalVetNumber());
		reportRow("Trasnponder Number", animal.getAnimalTransponderNumber());
		reportRow("ID Marks", animal.getAnimalIDMarks());

	}

	/**
	 * Each growth record becomes one point in both series at the animal's age in days on the
	 * record date: "Actual" holds the recorded weight and "Predicted" holds WeightForAge's weight
	 * for the scientific name, sex and that age. For example, a record taken at 30 days with
	 * weight "120" adds (30, 120) to Actual and (30, predicted weight) to Predicted.
	 */
	private JLabel growthChart(AnimalGrowthHistoryList gl) {
		XYSeries series1 = new XYSeries("Actual");
		XYSeries series2 = new XYSeries("Predicted");

		XYSeriesCollection seriesCollection = new XYSeriesCollection();
		gl.rewind();

		Log.debug("growth count=" + gl.getCounter());
		for (int i = 0; i < gl.getCounter(); i++) {

			AnimalGrowthHistory gh = new AnimalGrowthHistory(ID,
					gl.getNextName());
			Date date = animal.stringToDate(gh.getRecordDate());
			int days = 0;
			days = animal.ageInDaysAtDate(date);

			WeightForAge WFA = new WeightForAge(
					animal.getAnimalScientificName(),
					animal.getAnimalSex(), days);

			// Float.parseFloat throws NumberFormatException on a weight string that is not a
			// number, which stops the whole report.
			series1.add(days, Float.parseFloat(gh.getWeight()));
			series2.add(days, WFA.getWeight());
		}

		seriesCollection.addSeries(series1);
		seriesCollection.addSeries(series2);

		JFreeChart chart;

		String chartTitle = "Growth Chart";
		NumberAxis xAxis = new NumberAxis("Age in Days");
		NumberAxis yAxis = new NumberAxis("Weight in Grams");
		xAxis.setAutoRangeIncludesZero(false);
		yAxis.setAutoRangeIncludesZero(false);

		XYItemRenderer xyRenderer = new XYLineAndShapeRenderer(true, false);
		XYPlot xyPlot = new XYPlot(seriesCollection, xAxis, yAxis, xyRenderer);

		String xLabel;
		xLabel = "Age in days";
		String yLabel;
		yLabel = "Weight in grams";
		// The chart is built from the same series collection, with legend and tooltips on and URLs
		// off.
		chart = ChartFactory.createXYLineChart(chartTitle, // chartTitle
				xLabel, // xAxisLabel
				yLabel, // yAxisLabel
				seriesCollection, // dataset
				PlotOrientation.VERTICAL, // orientation
				true, // legend
				true, // tooltips
				false // urls
				);

		// Only when there are points: 20 is added to the top and bottom padding, and the plot's
		// line renderer is fetched so markers can be set.
		if (series1.getItemCount() > 0) {
			RectangleInsets ri = chart.getPadding();
			chart.setPadding(new RectangleInsets(ri.getTop() + 20, ri.getLeft(),
					ri.getBottom() + 20, ri.getRight()));
			xyPlot = (XYPlot) chart.getXYPlot();
			// adjust renderer so shapes on the line are visible
			XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) xyPlot
					.getRenderer();
			// Only series 0 (Actual) gets hollow circles 4 pixels wide at each point; Predicted
			// stays a plain line.
			renderer.setShape(new Ellipse2D.Double(-2, -2, 4, 4));
			renderer.setSeriesShapesVisible(0, true);
			renderer.setSeriesShapesFilled(0, false);
		}

		// The chart is rendered once into a fixed 800x600 bitmap, so the table shows a static
		// picture.
		BufferedImage image = chart.createBufferedImage(800, 600);
		JLabel l = new JLabel();
		l.setIcon(new ImageIcon(image));
		return l;
	}

	/**
	 * Writes one growth row: age in days at the record date, and the predicted weight for that age
	 * followed by the recorded weight's difference from it in parentheses; Double.parseDouble
	 * throws on a non-numeric weight.
	 */
	private void growthDetails(AnimalGrowthHistory growth) {

		Date date = animal.stringToDate(growth.getRecordDate());
		Integer AgeInDays = 0;
		AgeInDays = animal.ageInDaysAtDate(date);

		WeightForAge WFA = new WeightForAge(animal.getAnimalScientificName(),
				animal.getAnimalSex(), AgeInDays);

		String diff = WFA.getDifferenceFormatted(Double.parseDouble(growth
				.getWeight()));

		columns = new String[] { growth.getRecordDateFormatted(),
				AgeInDays.toString(), growth.getWeightFormatted(),
				WFA.getWeightFormatted() + " (" + diff + ")",
				growth.getGrowthNotes() };
		reportDetail(columns, widths);
	}

	/**
	 * This and the other single-row helpers below use the widths left by their section's
	 * reportTableHeader call.
	 */
	private void carerDetails(AnimalCarerHistory carer) {
		columns = new String[] { carer.getRecordDateFormatted(),
				carer.getCarer(), carer.getCarerTo(), carer.getNotes() };
		reportDetail(columns, widths);
	}

	private void healthDetails(AnimalHealthHistory health) {
		columns = new String[] { health.getIncidentDateFormatted(),
				health.getIncidentType(), health.getShortDescription() };
		reportDetail(columns, widths);
	}

	/**
	 * The photo row is an HTML table whose pixel widths follow the Date, Caption and Notes header
	 * widths, with a small spacer cell first; the thumbnail image is passed separately to
	 * addTextReportRow.
	 */
	private void photoDetails(AnimalPhotoHistory photo) {
		// photo, date, caption, notes
		String text = "<html><table>" + "<tr><td width='5px'>&nbsp</td>"
				+ "<td align='LEFT' width='80px'>"
				+ photo.getRecordDateFormatted() + "</td>"
				+ "<td align='LEFT' width='100px'>" + photo.getCaption()
				+ "</td>" + "<td align='LEFT' width='250px'>"
				+ photo.getPhotoNotes() + "</td>" + "</tr></table></html>";

		ImageIcon image = new ImageIcon(photo.getThumbnail());
		addTextReportRow(text, 2, image.getImage());
		// A height of 120 gives the thumbnail row room to show the image.
		reportTable.setRowHeight(reportTable.getRowCount() - 1, 120);

	}

	private void dietDetails(AnimalDietHistory diet) {
		columns = new String[] { diet.getRecordDateFormatted(),
				diet.getFormula(), diet.getAmountPerDay(), diet.getFeedsPerDay(), diet.getDietNotes() };
		reportDetail(columns, widths);
	}

	private void releaseDetails(AnimalReleaseHistory release) {
		columns = new String[] { release.getRecordDateFormatted(),
				release.getReleaseSiteName(), release.getReleaseNotes() };
		reportDetail(columns, widths);
	}

	/**
	 * Writes one label/value pair of the base block; it relies on baseDetails having set the
	 * 150/680 widths first.
	 */
	private void reportRow(String t1, String t2) {

		columns = new String[] { t1, t2 };
		reportDetail(columns, widths);

	}
}
