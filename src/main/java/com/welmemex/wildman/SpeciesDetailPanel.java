/*
 * Edits species records through the ReferenceForm cycle. The name selector built by the superclass
 * constructor takes the first cell, so Common Name lands beside it and the other nine rows follow
 * in declaration order. newRecord and load replace currentSpecies, showRecord copies it into the
 * fields, and write copies the fields back before inserting or updating it.
 */
package com.welmemex.wildman;

import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Reference form for the species.
 */
public class SpeciesDetailPanel extends ReferenceForm {

	/**
	 * Null until showPanel first calls newRecord or load. Edit does not reload it, which is how
	 * Edit opens the species last shown.
	 */
	private Species currentSpecies;
	JTextField commonName = field("Common Name");
	JTextField scientificName = field("Scientific Name");
	JComboBox<String> typeSelector = selector("Species Type");
	JComboBox<String> continentSelector = selector("Continent");
	JTextField speciesStatus = field("Status");
	JTextField victoriaDSECode = field("DSE Code");
	JTextArea description = area("Description");
	JTextArea distribution = area("Distribution");
	JTextArea careNotes = area("Care Notes");
	JTextArea generalNotes = area("General Notes");

	public SpeciesDetailPanel() {
		super("Species");
	}

	protected GenericList newList() {
		return new SpeciesList("", false);
	}

	protected void newRecord() {
		currentSpecies = new Species();
	}

	protected void load(int id) {
		currentSpecies = new Species(id);
	}

	protected void showRecord() {
		commonName.setText(currentSpecies.getCommonName());
		scientificName.setText(currentSpecies.getScientificName());
		// A stored type or continent missing from its list is still added and selected by fill, so
		// saving keeps it.
		fill(new SpeciesTypeList(false), typeSelector, currentSpecies.getType());
		fill(new SpeciesListList(false), continentSelector, currentSpecies.getContinent());
		speciesStatus.setText(currentSpecies.getSpeciesStatus());
		victoriaDSECode.setText(currentSpecies.getVictoriaDSECode());
		description.setText(currentSpecies.getDescription());
		distribution.setText(currentSpecies.getDistribution());
		careNotes.setText(currentSpecies.getCareNotes());
		generalNotes.setText(currentSpecies.getGeneralNotes());
	}

	/**
	 * In View mode the fields are copied into the record but nothing is stored.
	 */
	protected void write(WildManGUI.mode mode) {
		currentSpecies.setCommonName(commonName.getText());
		currentSpecies.setScientificName(scientificName.getText());
		currentSpecies.setType(selected(typeSelector));
		currentSpecies.setContinent(selected(continentSelector));
		currentSpecies.setSpeciesStatus(speciesStatus.getText());
		currentSpecies.setVictoriaDSECode(victoriaDSECode.getText());
		currentSpecies.setDescription(description.getText());
		currentSpecies.setDistribution(distribution.getText());
		currentSpecies.setCareNotes(careNotes.getText());
		currentSpecies.setGeneralNotes(generalNotes.getText());
		switch (mode) {
		case Add:
			currentSpecies.insert();
			break;
		case Edit:
			currentSpecies.update();
			break;
		default:
			break;
		}
	}

	protected void remove() {
		currentSpecies.delete();
	}

	/**
	 * ReferenceForm makes this field read only in Edit and open in Add, and puts its text in the
	 * delete prompt.
	 */
	protected JTextField nameField() {
		return commonName;
	}
}
