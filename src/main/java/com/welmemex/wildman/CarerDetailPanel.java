/*
 * Moves a carer's details between a Carer and the form, including address, membership, yes/no
 * flags, login data and a photograph. showPanel copies each value into its field, checkbox or
 * selector, loads the photograph, drops the all-items entries from two selectors and then applies
 * the mode. save reads every control back onto the same Carer and inserts or updates it by mode.
 * The photograph travels separately through carerPhotograph, which both loading and the Choose
 * Photo button set, so save writes whichever image was shown last. Checkbox values are stored as
 * the strings Y and N.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Log;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Record form for a carer. The all-items entries of the species preference and membership type lists are
 * left out, since the choice is saved.
 */
public class CarerDetailPanel extends RecordForm {

	JTextField carerFirstName = field("First Name");
	JTextField carerLastName = field("Last Name");
	JTextField carerHomeAddressStreet = field("Street");
	JTextField carerHomeAddressTown = field("Town");
	JTextField carerHomeAddressPostcode = field("Postcode");
	JTextField carerHomeAddressState = field("State");
	JTextField carerHomeAddressCountry = field("Country");
	JTextField carerHomeAddressLatitude = field("Latitude");
	JTextField carerHomeAddressLongitude = field("Longitude");
	JTextArea carerPostalAddress = area("Postal Address");
	JTextField carerHomePhone = field("Home Phone");
	JTextField carerWorkPhone = field("Work Phone");
	JTextField carerMobilePhone = field("Mobile Phone");
	JTextField carerEmailAddress = field("Email Address");
	JTextField carerPartnersName = field("Partner's Name");
	JTextField carerAreaCovered = field("Area Covered");
	JComboBox<String> carerCareGroupSelector = selector("Care Group");
	JTextArea carerFacilities = area("Facilities");
	JComboBox<String> carerSpeciesPreferencesSelector = selector("Species Preferences");
	JComboBox<String> membershipTypeSelector = selector("Membership Type");
	JTextField membershipYearPaid = field("Membership Year Paid");
	JTextField carerMembershipNumber = field("Membership Number");
	JTextField dateJoinedGroup = field("Date Joined Group");
	JCheckBox vaccinated = check("Vaccinated");
	JTextArea vaccinationDetails = area("Vaccination Details");
	JTextField carerUserid = field("Userid");
	/**
	 * The row is given a JPasswordField 20 columns wide. It is a JTextField subclass that masks
	 * what is typed.
	 */
	JTextField carerPassword = field("Password", new JPasswordField(20));
	JCheckBox carerPrivilegeViewOwn = check("Privilege View Own");
	JCheckBox carerPrivilegeUpdateOwn = check("Privilege Update Own");
	JCheckBox carerPrivilegeViewGroup = check("Privilege View Group");
	JCheckBox carerPrivilegeUpdateGroup = check("Privilege Update Group");
	JCheckBox carerPrivilegeViewAll = check("Privilege View All");
	JCheckBox carerPrivilegeUpdateAll = check("Privilege Update All");
	JCheckBox carerPrivilegeAdd = check("Privilege Add");
	JCheckBox carerPrivilegeDelete = check("Privilege Delete");
	JCheckBox carerPrivilegeCallLog = check("Privilege Call Log");
	JCheckBox carerPrivilegeGroupAdmin = check("Privilege Group Admin");
	JCheckBox carerPrivilegeAdmin = check("Privilege Admin");
	JCheckBox carerPrivilegeViewCarers = check("Privilege View Carers");
	JCheckBox carerSpeciesPreference1 = check("Species Preference 1");
	JCheckBox carerSpeciesPreference2 = check("Species Preference 2");
	JCheckBox carerSpeciesPreference3 = check("Species Preference 3");
	JCheckBox carerSpeciesPreference4 = check("Species Preference 4");
	JCheckBox carerSpeciesPreference5 = check("Species Preference 5");
	JCheckBox carerSpeciesPreference6 = check("Species Preference 6");
	JCheckBox carerSpeciesPreference7 = check("Species Preference 7");
	JCheckBox carerSpeciesPreference8 = check("Species Preference 8");
	JCheckBox carerSpeciesPreference9 = check("Species Preference 9");
	JCheckBox carerSpeciesPreference10 = check("Species Preference 10");
	JCheckBox carerSpeciesPreference11 = check("Species Preference 11");
	JCheckBox carerSpeciesPreference12 = check("Species Preference 12");
	JCheckBox carerSpeciesPreference13 = check("Species Preference 13");
	JCheckBox carerSpeciesPreference14 = check("Species Preference 14");
	JCheckBox carerSpeciesPreference15 = check("Species Preference 15");
	JCheckBox carerSpeciesPreference16 = check("Species Preference 16");
	JCheckBox carerSpeciesPreference17 = check("Species Preference 17");
	JCheckBox carerSpeciesPreference18 = check("Species Preference 18");
	JCheckBox carerSpeciesPreference19 = check("Species Preference 19");
	JCheckBox carerSpeciesPreference20 = check("Species Preference 20");
	JTextArea carerNotes = area("Notes");
	/**
	 * The label starts empty; showCarerPhotograph later puts the photo on it as its icon.
	 */
	JLabel carerPhotographLabel = addRow("Photo", new JLabel());
	JButton chooseCarerPhotograph = button("", "Choose Photo...");
	/**
	 * Bytes of the photo now shown, set only through showCarerPhotograph and written to the carer
	 * by save. It holds Java's default null until a carer is shown or a photo is chosen.
	 */
	byte[] carerPhotograph;

	/**
	 * Field initialisers have already run before this body, so the button exists when the listener
	 * is attached.
	 */
	public CarerDetailPanel() {
		chooseCarerPhotograph.addActionListener(evt -> {
			// A null result from choosePhoto leaves the current photo and icon as they were.
			// Otherwise the new bytes replace both and are what save will store.
			byte[] photo = choosePhoto();
			if (photo != null) {
				showCarerPhotograph(photo);
			}
		});
	}

	/**
	 * Loads every control from the carer before the mode is applied. The yes/no checks call
	 * equalsIgnoreCase on each stored flag, so every flag needs to be non-null when this runs.
	 */
	public void showPanel(Carer carer, WildManGUI.mode mode) {
		Log.logDebug("CarerDetailPanel.showPanel " + carer.getCarerNumber() + " " + mode);
		carerFirstName.setText(carer.getCarerFirstName());
		carerLastName.setText(carer.getCarerLastName());
		carerHomeAddressStreet.setText(carer.getCarerHomeAddressStreet());
		carerHomeAddressTown.setText(carer.getCarerHomeAddressTown());
		carerHomeAddressPostcode.setText(carer.getCarerHomeAddressPostcode());
		carerHomeAddressState.setText(carer.getCarerHomeAddressState());
		carerHomeAddressCountry.setText(carer.getCarerHomeAddressCountry());
		carerHomeAddressLatitude.setText(carer.getCarerHomeAddressLatitude());
		carerHomeAddressLongitude.setText(carer.getCarerHomeAddressLongitude());
		carerPostalAddress.setText(carer.getCarerPostalAddress());
		carerHomePhone.setText(carer.getCarerHomePhone());
		carerWorkPhone.setText(carer.getCarerWorkPhone());
		carerMobilePhone.setText(carer.getCarerMobilePhone());
		carerEmailAddress.setText(carer.getCarerEmailAddress());
		carerPartnersName.setText(carer.getCarerPartnersName());
		carerAreaCovered.setText(carer.getCarerAreaCovered());
		// Each selector is filled from a new list together with the carer's stored value. The
		// species preference and membership type lists are built with no arguments, and their Any
		// Species and Any Type entries are taken out further down.
		fill(new CareGroupList(false), carerCareGroupSelector, carer.getCarerCareGroup());
		carerFacilities.setText(carer.getCarerFacilities());
		fill(new SpeciesPreferenceList(), carerSpeciesPreferencesSelector, carer.getCarerSpeciesPreferences());
		fill(new MemberTypeList(), membershipTypeSelector, carer.getMembershipType());
		membershipYearPaid.setText(carer.getMembershipYearPaid());
		carerMembershipNumber.setText(carer.getCarerMembershipNumber());
		dateJoinedGroup.setText(carer.getDateJoinedGroup());
		// The box is ticked for a stored Y or y and left clear for anything else. A stored N or an
		// empty string both show as clear and are saved back as N.
		vaccinated.setSelected(carer.getVaccinated().equalsIgnoreCase("Y"));
		vaccinationDetails.setText(carer.getVaccinationDetails());
		carerUserid.setText(carer.getCarerUserid());
		// The stored password is put into the masked field as it is.
		carerPassword.setText(carer.getCarerPassword());
		// All twelve privilege flags follow the same rule as Vaccinated: only Y or y ticks the
		// box.
		carerPrivilegeViewOwn.setSelected(carer.getCarerPrivilegeViewOwn().equalsIgnoreCase("Y"));
		carerPrivilegeUpdateOwn.setSelected(carer.getCarerPrivilegeUpdateOwn().equalsIgnoreCase("Y"));
		carerPrivilegeViewGroup.setSelected(carer.getCarerPrivilegeViewGroup().equalsIgnoreCase("Y"));
		carerPrivilegeUpdateGroup.setSelected(carer.getCarerPrivilegeUpdateGroup().equalsIgnoreCase("Y"));
		carerPrivilegeViewAll.setSelected(carer.getCarerPrivilegeViewAll().equalsIgnoreCase("Y"));
		carerPrivilegeUpdateAll.setSelected(carer.getCarerPrivilegeUpdateAll().equalsIgnoreCase("Y"));
		carerPrivilegeAdd.setSelected(carer.getCarerPrivilegeAdd().equalsIgnoreCase("Y"));
		carerPrivilegeDelete.setSelected(carer.getCarerPrivilegeDelete().equalsIgnoreCase("Y"));
		carerPrivilegeCallLog.setSelected(carer.getCarerPrivilegeCallLog().equalsIgnoreCase("Y"));
		carerPrivilegeGroupAdmin.setSelected(carer.getCarerPrivilegeGroupAdmin().equalsIgnoreCase("Y"));
		carerPrivilegeAdmin.setSelected(carer.getCarerPrivilegeAdmin().equalsIgnoreCase("Y"));
		carerPrivilegeViewCarers.setSelected(carer.getCarerPrivilegeViewCarers().equalsIgnoreCase("Y"));
		// Species preference flags 1 to 20 map one to one by number, each ticked only for Y or y.
		carerSpeciesPreference1.setSelected(carer.getCarerSpeciesPreference1().equalsIgnoreCase("Y"));
		carerSpeciesPreference2.setSelected(carer.getCarerSpeciesPreference2().equalsIgnoreCase("Y"));
		carerSpeciesPreference3.setSelected(carer.getCarerSpeciesPreference3().equalsIgnoreCase("Y"));
		carerSpeciesPreference4.setSelected(carer.getCarerSpeciesPreference4().equalsIgnoreCase("Y"));
		carerSpeciesPreference5.setSelected(carer.getCarerSpeciesPreference5().equalsIgnoreCase("Y"));
		carerSpeciesPreference6.setSelected(carer.getCarerSpeciesPreference6().equalsIgnoreCase("Y"));
		carerSpeciesPreference7.setSelected(carer.getCarerSpeciesPreference7().equalsIgnoreCase("Y"));
		carerSpeciesPreference8.setSelected(carer.getCarerSpeciesPreference8().equalsIgnoreCase("Y"));
		carerSpeciesPreference9.setSelected(carer.getCarerSpeciesPreference9().equalsIgnoreCase("Y"));
		carerSpeciesPreference10.setSelected(carer.getCarerSpeciesPreference10().equalsIgnoreCase("Y"));
		carerSpeciesPreference11.setSelected(carer.getCarerSpeciesPreference11().equalsIgnoreCase("Y"));
		carerSpeciesPreference12.setSelected(carer.getCarerSpeciesPreference12().equalsIgnoreCase("Y"));
		carerSpeciesPreference13.setSelected(carer.getCarerSpeciesPreference13().equalsIgnoreCase("Y"));
		carerSpeciesPreference14.setSelected(carer.getCarerSpeciesPreference14().equalsIgnoreCase("Y"));
		carerSpeciesPreference15.setSelected(carer.getCarerSpeciesPreference15().equalsIgnoreCase("Y"));
		carerSpeciesPreference16.setSelected(carer.getCarerSpeciesPreference16().equalsIgnoreCase("Y"));
		carerSpeciesPreference17.setSelected(carer.getCarerSpeciesPreference17().equalsIgnoreCase("Y"));
		carerSpeciesPreference18.setSelected(carer.getCarerSpeciesPreference18().equalsIgnoreCase("Y"));
		carerSpeciesPreference19.setSelected(carer.getCarerSpeciesPreference19().equalsIgnoreCase("Y"));
		carerSpeciesPreference20.setSelected(carer.getCarerSpeciesPreference20().equalsIgnoreCase("Y"));
		carerNotes.setText(carer.getCarerNotes());
		// This goes through showCarerPhotograph so that carerPhotograph matches the displayed
		// photo. Without it, save would write back whatever photo was shown or chosen before.
		showCarerPhotograph(carer.getCarerPhotograph());
		// These removals must come after the fill calls above. removeItem ignores text that is not
		// in the list. With the default combo box model, removing the selected entry moves the
		// selection to a neighbouring item, which save would then store.
		carerSpeciesPreferencesSelector.removeItem("Any Species");
		membershipTypeSelector.removeItem("Any Type");
		// The mode is applied only after every control is loaded and the entries are removed.
		showMode(mode);
	}

	/**
	 * Keeps the stored bytes and the label icon in step; both loading and the button go through
	 * here.
	 */
	private void showCarerPhotograph(byte[] photo) {
		carerPhotograph = photo;
		carerPhotographLabel.setIcon(scaledIcon(photo));
	}

	/**
	 * Add inserts the record and Edit updates it.
	 */
	public void save(Carer carer, WildManGUI.mode mode) {
		// Reads every control back onto the carer whatever the mode; only Add and Edit then write
		// it.
		Log.logDebug("CarerDetailPanel.save " + mode);
		carer.setCarerFirstName(carerFirstName.getText());
		carer.setCarerLastName(carerLastName.getText());
		carer.setCarerHomeAddressStreet(carerHomeAddressStreet.getText());
		carer.setCarerHomeAddressTown(carerHomeAddressTown.getText());
		carer.setCarerHomeAddressPostcode(carerHomeAddressPostcode.getText());
		carer.setCarerHomeAddressState(carerHomeAddressState.getText());
		carer.setCarerHomeAddressCountry(carerHomeAddressCountry.getText());
		carer.setCarerHomeAddressLatitude(carerHomeAddressLatitude.getText());
		carer.setCarerHomeAddressLongitude(carerHomeAddressLongitude.getText());
		carer.setCarerPostalAddress(carerPostalAddress.getText());
		carer.setCarerHomePhone(carerHomePhone.getText());
		carer.setCarerWorkPhone(carerWorkPhone.getText());
		carer.setCarerMobilePhone(carerMobilePhone.getText());
		carer.setCarerEmailAddress(carerEmailAddress.getText());
		carer.setCarerPartnersName(carerPartnersName.getText());
		carer.setCarerAreaCovered(carerAreaCovered.getText());
		// The four selectors are read through selected. The two whose all-items entries showPanel
		// removed can no longer offer those entries here.
		carer.setCarerCareGroup(selected(carerCareGroupSelector));
		carer.setCarerFacilities(carerFacilities.getText());
		carer.setCarerSpeciesPreferences(selected(carerSpeciesPreferencesSelector));
		carer.setMembershipType(selected(membershipTypeSelector));
		carer.setMembershipYearPaid(membershipYearPaid.getText());
		carer.setCarerMembershipNumber(carerMembershipNumber.getText());
		carer.setDateJoinedGroup(dateJoinedGroup.getText());
		// A ticked box saves uppercase Y and a clear one saves N, so a flag loaded as lowercase y
		// is written back as Y.
		carer.setVaccinated(vaccinated.isSelected() ? "Y" : "N");
		carer.setVaccinationDetails(vaccinationDetails.getText());
		carer.setCarerUserid(carerUserid.getText());
		// The password text is read from the masked field and stored as typed.
		carer.setCarerPassword(carerPassword.getText());
		// The privilege flags are written with the same Y/N mapping, each from its own checkbox.
		carer.setCarerPrivilegeViewOwn(carerPrivilegeViewOwn.isSelected() ? "Y" : "N");
		carer.setCarerPrivilegeUpdateOwn(carerPrivilegeUpdateOwn.isSelected() ? "Y" : "N");
		carer.setCarerPrivilegeViewGroup(carerPrivilegeViewGroup.isSelected() ? "Y" : "N");
		carer.setCarerPrivilegeUpdateGroup(carerPrivilegeUpdateGroup.isSelected() ? "Y" : "N");
		carer.setCarerPrivilegeViewAll(carerPrivilegeViewAll.isSelected() ? "Y" : "N");
		carer.setCarerPrivilegeUpdateAll(carerPrivilegeUpdateAll.isSelected() ? "Y" : "N");
		carer.setCarerPrivilegeAdd(carerPrivilegeAdd.isSelected() ? "Y" : "N");
		carer.setCarerPrivilegeDelete(carerPrivilegeDelete.isSelected() ? "Y" : "N");
		carer.setCarerPrivilegeCallLog(carerPrivilegeCallLog.isSelected() ? "Y" : "N");
		carer.setCarerPrivilegeGroupAdmin(carerPrivilegeGroupAdmin.isSelected() ? "Y" : "N");
		carer.setCarerPrivilegeAdmin(carerPrivilegeAdmin.isSelected() ? "Y" : "N");
		carer.setCarerPrivilegeViewCarers(carerPrivilegeViewCarers.isSelected() ? "Y" : "N");
		// Species preference flags 1 to 20 are written back by number, Y when ticked and N
		// otherwise.
		carer.setCarerSpeciesPreference1(carerSpeciesPreference1.isSelected() ? "Y" : "N");
		carer.setCarerSpeciesPreference2(carerSpeciesPreference2.isSelected() ? "Y" : "N");
		carer.setCarerSpeciesPreference3(carerSpeciesPreference3.isSelected() ? "Y" : "N");
		carer.setCarerSpeciesPreference4(carerSpeciesPreference4.isSelected() ? "Y" : "N");
		carer.setCarerSpeciesPreference5(carerSpeciesPreference5.isSelected() ? "Y" : "N");
		carer.setCarerSpeciesPreference6(carerSpeciesPreference6.isSelected() ? "Y" : "N");
		carer.setCarerSpeciesPreference7(carerSpeciesPreference7.isSelected() ? "Y" : "N");
		carer.setCarerSpeciesPreference8(carerSpeciesPreference8.isSelected() ? "Y" : "N");
		carer.setCarerSpeciesPreference9(carerSpeciesPreference9.isSelected() ? "Y" : "N");
		carer.setCarerSpeciesPreference10(carerSpeciesPreference10.isSelected() ? "Y" : "N");
		carer.setCarerSpeciesPreference11(carerSpeciesPreference11.isSelected() ? "Y" : "N");
		carer.setCarerSpeciesPreference12(carerSpeciesPreference12.isSelected() ? "Y" : "N");
		carer.setCarerSpeciesPreference13(carerSpeciesPreference13.isSelected() ? "Y" : "N");
		carer.setCarerSpeciesPreference14(carerSpeciesPreference14.isSelected() ? "Y" : "N");
		carer.setCarerSpeciesPreference15(carerSpeciesPreference15.isSelected() ? "Y" : "N");
		carer.setCarerSpeciesPreference16(carerSpeciesPreference16.isSelected() ? "Y" : "N");
		carer.setCarerSpeciesPreference17(carerSpeciesPreference17.isSelected() ? "Y" : "N");
		carer.setCarerSpeciesPreference18(carerSpeciesPreference18.isSelected() ? "Y" : "N");
		carer.setCarerSpeciesPreference19(carerSpeciesPreference19.isSelected() ? "Y" : "N");
		carer.setCarerSpeciesPreference20(carerSpeciesPreference20.isSelected() ? "Y" : "N");
		carer.setCarerNotes(carerNotes.getText());
		// Writes the bytes last passed to showCarerPhotograph, whether they came from the carer or
		// from the chooser.
		carer.setCarerPhotograph(carerPhotograph);
		// Add inserts and Edit updates. Other modes write nothing, though the carer object already
		// holds the form's values.
		switch (mode) {
		case Add:
			carer.insert();
			break;
		case Edit:
			carer.update();
			break;
		default:
			break;
		}
	}
}
