/*
 * Lists the growth-rate rows for the species and sex chosen in two selectors, and edits one row in
 * the form below the table. Changing either selector rebuilds the table and blanks the form.
 * Choosing a table row loads that row into currentGrowthRate and the form. loadingSelectors is
 * shared by these paths, so events raised while the selectors are refilled or the table is rebuilt
 * neither start a second rebuild nor load a row. save and delete act on currentGrowthRate, using
 * the mode set by the last showPanel call.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Log;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * The growth-rate table of a species and sex, and a record form for one of its rows. Choosing a
 * row shows it in the form below the table.
 */
public class GrowthRateDetailPanel extends RecordForm {

	/**
	 * Mode from the last showPanel call; save uses it to choose between insert and update.
	 */
	private WildManGUI.mode currentMode = WildManGUI.mode.View;
	private SpeciesGrowthRate currentGrowthRate = new SpeciesGrowthRate();
	/**
	 * True while the selectors are refilled or the table is rebuilt; the listeners do nothing
	 * while it is set.
	 */
	private Boolean loadingSelectors = false;
	JTable growthRateTable = new JTable();
	JComboBox<String> speciesSelector = selector("Species");
	JComboBox<String> sexSelector = selector("Sex");
	JTextField age = field("Age (days)");
	JTextField weight = field("Weight");
	JTextField armLength = field("Arm Length");
	JTextField footLength = field("Foot Length");
	JTextField legLength = field("Leg Length");
	JTextField headLength = field("Head Length");
	JTextField earLength = field("Ear Length");
	JTextField tailLength = field("Tail Length");
	JTextField totalBodyLength = field("Total Body Length");
	JTextField reference = field("Reference");

	public GrowthRateDetailPanel() {
		// Moves the panel's first child 200 pixels down. The table sits above it at the top, 195
		// pixels high, leaving a 5-pixel gap.
		getComponent(0).setBounds(0, 200, 840, 300);
		JScrollPane tableScrollPane = new JScrollPane(growthRateTable);
		tableScrollPane.setBounds(0, 0, 840, 195);
		add(tableScrollPane);
		speciesSelector.addActionListener(evt -> showTable());
		sexSelector.addActionListener(evt -> showTable());
		growthRateTable.getSelectionModel().addListSelectionListener(evt -> {
			int row = growthRateTable.getSelectedRow();
			if (!loadingSelectors && row >= 0) {
				// The view row is converted to a model row so that a sorted table still loads the
				// right record. Column 0 of the model holds the row's number, read as an Integer.
				currentGrowthRate = new SpeciesGrowthRate((Integer) growthRateTable.getModel().getValueAt(growthRateTable.convertRowIndexToModel(row), 0));
				showRecord();
			}
		});
	}

	/**
	 * View chooses the species and sex and shows their table, Add starts a new row for them and
	 * Edit opens the row chosen in the table.
	 */
	public void showPanel(WildManGUI.mode mode) {
		Log.logDebug("GrowthRateDetailPanel.showPanel mode=" + mode);
		currentMode = mode;
		switch (mode) {
		case Add:
			// A new row keeps the current species and sex, because save reads both from the
			// selectors.
			currentGrowthRate = new SpeciesGrowthRate();
			break;
		case Edit:
			// Edit keeps the row already chosen in the table.
			break;
		default:
			// View, and any other mode, refill both selectors while keeping their current
			// selections. The flag stops their listeners from rebuilding during the refill, so the
			// table is built once afterwards.
			loadingSelectors = true;
			fill(new SpeciesList("", false), speciesSelector, selected(speciesSelector));
			fill(new SexList(false), sexSelector, selected(sexSelector));
			loadingSelectors = false;
			showTable();
		}
		showRecord();
		showMode(mode);
		// Selectors and table accept input only in View. This stops the species, sex or row from
		// changing while a row is added or edited, since save reads species and sex from the
		// selectors.
		speciesSelector.setEnabled(mode == WildManGUI.mode.View);
		sexSelector.setEnabled(mode == WildManGUI.mode.View);
		growthRateTable.setEnabled(mode == WildManGUI.mode.View);
	}

	/**
	 * Looks up the species by the common name shown in the selector and returns its scientific
	 * name. The growth-rate list and saved rows both use that scientific name.
	 */
	private String scientificName() {
		Species species = new Species();
		species.fetchByCommonName(selected(speciesSelector));
		return species.getScientificName();
	}

	private void showTable() {
		if (!loadingSelectors) {
			loadingSelectors = true;
			// The flag is set while the table gets its new contents, so selection events from the
			// rebuild do not load a row.
			new SpeciesGrowthRateListTable(growthRateTable, new SpeciesGrowthRateList(scientificName(), selected(sexSelector)));
			loadingSelectors = false;
			// Blanks the form so that a row from the previous species or sex does not stay shown.
			currentGrowthRate = new SpeciesGrowthRate();
			showRecord();
		}
	}

	private void showRecord() {
		age.setText(currentGrowthRate.getAge().toString());
		weight.setText(currentGrowthRate.getWeight().toString());
		armLength.setText(currentGrowthRate.getArmLength().toString());
		footLength.setText(currentGrowthRate.getFootLength().toString());
		legLength.setText(currentGrowthRate.getLegLength().toString());
		headLength.setText(currentGrowthRate.getHeadLength().toString());
		earLength.setText(currentGrowthRate.getEarLength().toString());
		tailLength.setText(currentGrowthRate.getTailLength().toString());
		totalBodyLength.setText(currentGrowthRate.getTotalBodyLength().toString());
		reference.setText(currentGrowthRate.getReference());
	}

	public void save() {
		Log.logDebug("GrowthRateDetailPanel.save mode=" + currentMode);
		// In Edit with no row chosen, this logs a warning and stops before anything is copied. Add
		// needs no chosen row.
		if (currentMode == WildManGUI.mode.Edit && !chosen()) {
			return;
		}
		currentGrowthRate.setSpecies(scientificName());
		currentGrowthRate.setSex(selected(sexSelector));
		// Measurements go through number, so 12.5 stays 12.5 while a blank or non-numeric field
		// becomes 0.0.
		currentGrowthRate.setAge(number(age));
		currentGrowthRate.setWeight(number(weight));
		currentGrowthRate.setArmLength(number(armLength));
		currentGrowthRate.setFootLength(number(footLength));
		currentGrowthRate.setLegLength(number(legLength));
		currentGrowthRate.setHeadLength(number(headLength));
		currentGrowthRate.setEarLength(number(earLength));
		currentGrowthRate.setTailLength(number(tailLength));
		currentGrowthRate.setTotalBodyLength(number(totalBodyLength));
		currentGrowthRate.setReference(reference.getText());
		switch (currentMode) {
		case Add:
			currentGrowthRate.insert();
			break;
		case Edit:
			currentGrowthRate.update();
			break;
		default:
			break;
		}
	}

	public void delete() {
		if (!chosen()) {
			return;
		}
		int confirm = JOptionPane.showConfirmDialog(this, "<html>Are you sure you want to delete<br>the growth rate at age "
				+ age.getText() + "<br></html>", "Confirm Deletion", JOptionPane.YES_NO_OPTION);
		// Only a Yes answer deletes. No, or closing the dialog, is logged as cancelled.
		if (confirm == JOptionPane.YES_OPTION) {
			currentGrowthRate.delete();
			Log.logInfo("Growth rate at age " + age.getText() + " Deleted");
		} else {
			Log.logInfo("Delete of growth rate at age " + age.getText() + " cancelled at your request");
		}
	}

	private boolean chosen() {
		// A growth-rate number of 0 counts as no row chosen.
		if (currentGrowthRate.getSpeciesGrowthRateNumber() == 0) {
			Log.logWarning("Choose a growth rate in the table first");
			return false;
		}
		return true;
	}

	/**
	 * A measurement that is not a number is saved as 0.
	 */
	private Double number(JTextField field) {
		try {
			// Spaces are trimmed first, so " 3.5 " gives 3.5. An empty field throws
			// NumberFormatException and becomes 0.0.
			return Double.valueOf(field.getText().trim());
		} catch (NumberFormatException e) {
			return 0.0;
		}
	}
}
