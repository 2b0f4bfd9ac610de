/*
 * Shows the program's settings as a form of twenty-nine rows and writes them back. showPanel
 * constructs a Settings, reads each value through the static Settings getters, trims it, fills the
 * three selectors from their lists and the twenty-six text fields, and then applies the mode. save
 * copies each field back through its setter and calls Settings.update once at the end. The panel
 * keeps no settings object of its own, so both methods go through the static Settings members.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Log;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * The program's settings. The stored values are fixed-width text, so they are shown trimmed.
 */
public class SettingsDetailPanel extends RecordForm {

	/**
	 * Fields are laid out two to a row in declaration order. Owner and Default Species Type share
	 * row 0, and the twenty-nine fields fill fifteen rows, the last holding only Species
	 * Preference 20.
	 */
	JComboBox<String> ownerSelector = selector("Owner");
	JComboBox<String> defaultSpeciesTypeSelector = selector("Default Species Type");
	JComboBox<String> defaultSpeciesListSelector = selector("Default Species List");
	/**
	 * Every text field is added through field, so showMode opens it in Add and Edit and makes it
	 * read only in View.
	 */
	JTextField propertyName = field("Property Name");
	JTextField rehabLicenseNumber = field("Rehab Licence Number");
	/**
	 * Four membership type names, each read and written through its own getter and setter.
	 */
	JTextField membershipType01 = field("Membership Type 1");
	JTextField membershipType02 = field("Membership Type 2");
	JTextField membershipType03 = field("Membership Type 3");
	JTextField membershipType04 = field("Membership Type 4");
	/**
	 * Twenty species preference names, in cells 9 to 28 of the grid.
	 */
	JTextField speciesPreferences01 = field("Species Preference 1");
	JTextField speciesPreferences02 = field("Species Preference 2");
	JTextField speciesPreferences03 = field("Species Preference 3");
	JTextField speciesPreferences04 = field("Species Preference 4");
	JTextField speciesPreferences05 = field("Species Preference 5");
	JTextField speciesPreferences06 = field("Species Preference 6");
	JTextField speciesPreferences07 = field("Species Preference 7");
	JTextField speciesPreferences08 = field("Species Preference 8");
	JTextField speciesPreferences09 = field("Species Preference 9");
	JTextField speciesPreferences10 = field("Species Preference 10");
	JTextField speciesPreferences11 = field("Species Preference 11");
	JTextField speciesPreferences12 = field("Species Preference 12");
	JTextField speciesPreferences13 = field("Species Preference 13");
	JTextField speciesPreferences14 = field("Species Preference 14");
	JTextField speciesPreferences15 = field("Species Preference 15");
	JTextField speciesPreferences16 = field("Species Preference 16");
	JTextField speciesPreferences17 = field("Species Preference 17");
	JTextField speciesPreferences18 = field("Species Preference 18");
	JTextField speciesPreferences19 = field("Species Preference 19");
	JTextField speciesPreferences20 = field("Species Preference 20");

	/**
	 * Refills every field from the stored settings on each call, so any unsaved edits are
	 * replaced. The mode is applied last, after the values are in.
	 */
	public void showPanel(WildManGUI.mode mode) {
		Log.logDebug("SettingsDetailPanel.showPanel mode=" + mode);
		// A Settings is constructed before the static getters are read, the same order the main
		// window's constructor keeps.
		new Settings();
		// fill adds and selects a stored value that its list lacks. Trimming first lets a padded
		// value compare equal to the list entry, and an empty stored value is not added.
		fill(new CarerList(false), ownerSelector, Settings.getowner().trim());
		fill(new SpeciesTypeList(false), defaultSpeciesTypeSelector, Settings.getDefaultSpeciesType().trim());
		fill(new SpeciesListList(false), defaultSpeciesListSelector, Settings.getDefaultSpeciesList().trim());
		// Each text value is trimmed on the way in; save passes the text back exactly as it stands
		// in the field.
		propertyName.setText(Settings.getpropertyName().trim());
		rehabLicenseNumber.setText(Settings.getrehabLicenseNumber().trim());
		membershipType01.setText(Settings.getMembershipType01().trim());
		membershipType02.setText(Settings.getMembershipType02().trim());
		membershipType03.setText(Settings.getMembershipType03().trim());
		membershipType04.setText(Settings.getMembershipType04().trim());
		speciesPreferences01.setText(Settings.getSpeciesPreferences01().trim());
		speciesPreferences02.setText(Settings.getSpeciesPreferences02().trim());
		speciesPreferences03.setText(Settings.getSpeciesPreferences03().trim());
		speciesPreferences04.setText(Settings.getSpeciesPreferences04().trim());
		speciesPreferences05.setText(Settings.getSpeciesPreferences05().trim());
		speciesPreferences06.setText(Settings.getSpeciesPreferences06().trim());
		speciesPreferences07.setText(Settings.getSpeciesPreferences07().trim());
		speciesPreferences08.setText(Settings.getSpeciesPreferences08().trim());
		speciesPreferences09.setText(Settings.getSpeciesPreferences09().trim());
		speciesPreferences10.setText(Settings.getSpeciesPreferences10().trim());
		speciesPreferences11.setText(Settings.getSpeciesPreferences11().trim());
		speciesPreferences12.setText(Settings.getSpeciesPreferences12().trim());
		speciesPreferences13.setText(Settings.getSpeciesPreferences13().trim());
		speciesPreferences14.setText(Settings.getSpeciesPreferences14().trim());
		speciesPreferences15.setText(Settings.getSpeciesPreferences15().trim());
		speciesPreferences16.setText(Settings.getSpeciesPreferences16().trim());
		speciesPreferences17.setText(Settings.getSpeciesPreferences17().trim());
		speciesPreferences18.setText(Settings.getSpeciesPreferences18().trim());
		speciesPreferences19.setText(Settings.getSpeciesPreferences19().trim());
		speciesPreferences20.setText(Settings.getSpeciesPreferences20().trim());
		// In View every field is read only and the selectors are disabled; in Add and Edit they
		// are open.
		showMode(mode);
	}

	/**
	 * The main window calls this from Save, which shows only in Add or Edit, and then reshows the
	 * settings in View.
	 */
	public void save() {
		Log.logDebug("SettingsDetailPanel.save");
		// selected gives "" when a selector has no entry chosen, so a selector with an empty list
		// stores an empty value.
		Settings.setowner(selected(ownerSelector));
		Settings.setDefaultSpeciesType(selected(defaultSpeciesTypeSelector));
		Settings.setDefaultSpeciesList(selected(defaultSpeciesListSelector));
		// Text fields are stored as typed, untrimmed.
		Settings.setpropertyName(propertyName.getText());
		Settings.setrehabLicenseNumber(rehabLicenseNumber.getText());
		Settings.setMembershipType01(membershipType01.getText());
		Settings.setMembershipType02(membershipType02.getText());
		Settings.setMembershipType03(membershipType03.getText());
		Settings.setMembershipType04(membershipType04.getText());
		Settings.setSpeciesPreferences01(speciesPreferences01.getText());
		Settings.setSpeciesPreferences02(speciesPreferences02.getText());
		Settings.setSpeciesPreferences03(speciesPreferences03.getText());
		Settings.setSpeciesPreferences04(speciesPreferences04.getText());
		Settings.setSpeciesPreferences05(speciesPreferences05.getText());
		Settings.setSpeciesPreferences06(speciesPreferences06.getText());
		Settings.setSpeciesPreferences07(speciesPreferences07.getText());
		Settings.setSpeciesPreferences08(speciesPreferences08.getText());
		Settings.setSpeciesPreferences09(speciesPreferences09.getText());
		Settings.setSpeciesPreferences10(speciesPreferences10.getText());
		Settings.setSpeciesPreferences11(speciesPreferences11.getText());
		Settings.setSpeciesPreferences12(speciesPreferences12.getText());
		Settings.setSpeciesPreferences13(speciesPreferences13.getText());
		Settings.setSpeciesPreferences14(speciesPreferences14.getText());
		Settings.setSpeciesPreferences15(speciesPreferences15.getText());
		Settings.setSpeciesPreferences16(speciesPreferences16.getText());
		Settings.setSpeciesPreferences17(speciesPreferences17.getText());
		Settings.setSpeciesPreferences18(speciesPreferences18.getText());
		Settings.setSpeciesPreferences19(speciesPreferences19.getText());
		Settings.setSpeciesPreferences20(speciesPreferences20.getText());
		// update is called once, after all twenty-nine setters have run.
		Settings.update();
	}
}
