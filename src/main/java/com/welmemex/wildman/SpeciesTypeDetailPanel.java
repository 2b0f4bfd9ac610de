/*
 * Edits species types through the ReferenceForm cycle, with the superclass's name selector first
 * and the two text fields after it. newRecord and load replace currentSpeciesType, and showRecord
 * and write copy between it and the fields.
 */
package com.welmemex.wildman;

import javax.swing.JTextField;

/**
 * Reference form for the species types and their continents.
 */
public class SpeciesTypeDetailPanel extends ReferenceForm {

	private SpeciesType currentSpeciesType;
	/**
	 * Returned by nameField, so ReferenceForm makes it read only in Edit and open in Add.
	 */
	JTextField speciesType = field("Species Type");
	JTextField continent = field("Continent");

	public SpeciesTypeDetailPanel() {
		super("Species Type");
	}

	protected GenericList newList() {
		return new SpeciesTypeList(false);
	}

	protected void newRecord() {
		currentSpeciesType = new SpeciesType();
	}

	protected void load(int id) {
		currentSpeciesType = new SpeciesType(id);
	}

	protected void showRecord() {
		speciesType.setText(currentSpeciesType.getSpeciesType());
		continent.setText(currentSpeciesType.getContinent());
	}

	/**
	 * In View mode nothing is stored; Add inserts and Edit updates.
	 */
	protected void write(WildManGUI.mode mode) {
		currentSpeciesType.setSpeciesType(speciesType.getText());
		currentSpeciesType.setContinent(continent.getText());
		switch (mode) {
		case Add:
			currentSpeciesType.insert();
			break;
		case Edit:
			currentSpeciesType.update();
			break;
		default:
			break;
		}
	}

	protected void remove() {
		currentSpeciesType.delete();
	}

	protected JTextField nameField() {
		return speciesType;
	}
}
