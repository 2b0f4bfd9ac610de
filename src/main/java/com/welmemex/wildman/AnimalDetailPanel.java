/*
 * Copies an Animal into the form's fields and selectors and, on save, copies the fields back and
 * stores the animal. The species list depends on the chosen species type: showPanel fills the
 * type, then the species for that type, and a type the user chooses later reloads the species. The
 * ID, age and time in care are shown but never written back.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Log;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Record form for an animal. Dates are typed in the stored form yyyy-mm-dd.
 */
public class AnimalDetailPanel extends RecordForm {

	JTextField animalID = shown("ID");
	JTextField animalName = field("Name");
	JComboBox<String> speciesTypeSelector = selector("Species Type");
	JComboBox<String> speciesSelector = selector("Species");
	JComboBox<String> sexSelector = selector("Sex");
	JComboBox<String> statusSelector = selector("Status");
	JComboBox<String> growthStageSelector = selector("Growth Stage");
	JTextField birthDate = field("Birth Date");
	JCheckBox birthDateUnknown = check("Birth Date Unknown");
	JTextField age = shown("Age");
	JTextField arrivalDate = field("Arrival Date");
	JTextField timeInCare = shown("Time in Care");
	JTextArea arrivalNotes = area("Arrival Notes");
	JTextField placeOfOrigin = field("Place of Origin");
	JComboBox<String> careReasonSelector = selector("Care Reason");
	JComboBox<String> carerSelector = selector("Carer");
	JComboBox<String> careGroupSelector = selector("Care Group");
	JTextField bandNumber = field("Band Number");
	JTextField vetNumber = field("Vet Number");
	JTextField transponderNumber = field("Transponder Number");
	JTextField groupIDNumber = field("Group ID Number");
	JTextField idMarks = field("ID Marks");
	JTextField crecheNumber = field("Creche Number");
	JTextField releaseNumber = field("Release Number");
	JTextField callNumber = field("Call Number");
	JTextField dateDied = field("Date Died");
	JTextField dateLeftCare = field("Date Left Care");
	// Stops a new species type from reloading the species while the panel is filled
	private Boolean loadingSelectors = false;

	public AnimalDetailPanel() {
		// Action events from the type selector are ignored while showPanel fills it, since
		// showPanel then loads the species itself with the animal's species kept; at any other
		// time a new type reloads the species with none kept.
		speciesTypeSelector.addActionListener(evt -> {
			if (!loadingSelectors) {
				fillSpecies("");
			}
		});
	}

	public void showPanel(Animal animal, WildManGUI.mode mode) {
		Log.logDebug("AnimalDetailPanel.showPanel " + animal.getAnimalNumber() + " " + mode);
		loadingSelectors = true;
		animalID.setText(Integer.toString(animal.getAnimalNumber()));
		animalName.setText(animal.getAnimalName());
		fill(new SpeciesTypeList(false), speciesTypeSelector, animal.getAnimalSpeciesType());
		// The stored species is passed on only when the animal has a common name; otherwise an
		// empty name is passed.
		fillSpecies(animal.getAnimalCommonName().isEmpty() ? "" : animal.getAnimalSpecies());
		fill(new SexList(false), sexSelector, animal.getAnimalSex());
		fill(new StatusList(false), statusSelector, animal.getAnimalStatus());
		fill(new GrowthStageList(false), growthStageSelector, animal.getAnimalGrowthStage());
		birthDate.setText(animal.getAnimalBirthDate());
		// Any stored text beginning with Y or y ticks the box, so "Yes" and "y" both do; save
		// writes back only "Y" or "N".
		birthDateUnknown.setSelected(animal.getAnimalBirthDateUnknown().toUpperCase().startsWith("Y"));
		age.setText(animal.getAnimalAge());
		arrivalDate.setText(animal.getAnimalArrivalDate());
		timeInCare.setText(animal.getAnimalTimeInCare());
		arrivalNotes.setText(animal.getAnimalArrivalNotes());
		placeOfOrigin.setText(animal.getAnimalPlaceOfOrigin());
		fill(new CauseList(false), careReasonSelector, animal.getAnimalCareReason());
		fill(new CarerList(false), carerSelector, animal.getAnimalCarer());
		fill(new CareGroupList(false), careGroupSelector, animal.getAnimalCareGroup());
		bandNumber.setText(animal.getAnimalBandNumber());
		vetNumber.setText(animal.getAnimalVetNumber());
		transponderNumber.setText(animal.getAnimalTransponderNumber());
		groupIDNumber.setText(animal.getAnimalGroupIDNumber());
		idMarks.setText(animal.getAnimalIDMarks());
		crecheNumber.setText(Integer.toString(animal.getAnimalCrecheNumber()));
		releaseNumber.setText(Integer.toString(animal.getAnimalReleaseNumber()));
		callNumber.setText(Integer.toString(animal.getAnimalCallNumber()));
		dateDied.setText(animal.getAnimalDateDied());
		dateLeftCare.setText(animal.getAnimalDateLeftCare());
		// Cleared only once every selector is filled, so that type changes the user makes
		// afterwards reload the species.
		loadingSelectors = false;
		showMode(mode);
	}

	private void fillSpecies(String species) {
		// Loads the species of the currently selected type, then passes the given species to keep
		// for the species selector.
		new SpeciesList(selected(speciesTypeSelector), false).populateFilterWithBothNames(speciesSelector, species);
		keep(speciesSelector, species);
	}

	/**
	 * Add inserts the animal and Edit updates it. A number that is not a whole number is saved as 0.
	 */
	public void save(Animal animal, WildManGUI.mode mode) {
		Log.logDebug("AnimalDetailPanel.save " + mode);
		animal.setAnimalName(animalName.getText());
		animal.setAnimalSpeciesType(selected(speciesTypeSelector));
		// Only a selection containing "(" is looked up by its combined names to set the common and
		// scientific names; a selection without it leaves both names as they were on the animal,
		// though the species type above is always replaced.
		if (selected(speciesSelector).contains("(")) {
			Species species = new Species();
			species.fetchByBothNames(selected(speciesSelector));
			animal.setAnimalCommonName(species.getCommonName());
			animal.setAnimalScientificName(species.getScientificName());
		}
		animal.setAnimalSex(selected(sexSelector));
		animal.setAnimalStatus(selected(statusSelector));
		animal.setAnimalGrowthStage(selected(growthStageSelector));
		// Dates are trimmed but not checked, so any text, including empty text, is stored as
		// typed.
		animal.setAnimalBirthDate(birthDate.getText().trim());
		animal.setAnimalBirthDateUnknown(birthDateUnknown.isSelected() ? "Y" : "N");
		animal.setAnimalArrivalDate(arrivalDate.getText().trim());
		animal.setAnimalArrivalNotes(arrivalNotes.getText());
		animal.setAnimalPlaceOfOrigin(placeOfOrigin.getText());
		animal.setAnimalCareReason(selected(careReasonSelector));
		animal.setAnimalCarer(selected(carerSelector));
		animal.setAnimalCareGroup(selected(careGroupSelector));
		animal.setAnimalBandNumber(bandNumber.getText());
		animal.setAnimalVetNumber(vetNumber.getText());
		animal.setAnimalTransponderNumber(transponderNumber.getText());
		animal.setAnimalGroupIDNumber(groupIDNumber.getText());
		animal.setAnimalIDMarks(idMarks.getText());
		animal.setAnimalCrecheNumber(number(crecheNumber));
		animal.setAnimalReleaseNumber(number(releaseNumber));
		animal.setAnimalCallNumber(number(callNumber));
		animal.setAnimalDateDied(dateDied.getText().trim());
		animal.setAnimalDateLeftCare(dateLeftCare.getText().trim());
		// Every field has already been copied into the animal, so a mode other than Add or Edit
		// changes the object in memory but stores nothing.
		switch (mode) {
		case Add:
			animal.insert();
			break;
		case Edit:
			animal.update();
			break;
		default:
			break;
		}
	}

	/**
	 * Reads a whole number from trimmed text: " 12 " gives 12, while "", "12.5" or a value beyond
	 * the int range such as 3000000000 throw NumberFormatException and give 0.
	 */
	private int number(JTextField field) {
		try {
			return Integer.parseInt(field.getText().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
