/*
 * Moves a care group's details between a CareGroup and the form. showPanel copies each value into
 * its field, puts the logo into careGroupLogo and its label, and then applies the mode. save
 * copies everything back and inserts or updates by mode. The logo travels through careGroupLogo,
 * which both loading and the Choose Photo button set, so save stores the image shown last. The
 * month and fee fields are plain text and are passed through without parsing.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Log;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Record form for a care group.
 */
public class GroupDetailPanel extends RecordForm {

	JTextField careGroupName = field("Name");
	JTextArea careGroupAddress = area("Address");
	JTextField careGroupContact = field("Contact");
	JTextField careGroupPhone = field("Phone");
	JTextField careGroupEmail = field("Email");
	JTextField careGroupWebsite = field("Website");
	JTextField careGroupAreaCovered = field("Area Covered");
	JTextField careGroupSpeciesList = field("Species List");
	JTextField membershipRenewalMonth = field("Membership Renewal Month");
	/**
	 * The four fee fields map one to one to the record's type 01 to 04 fees.
	 */
	JTextField membershipType01Fee = field("Membership Type 1 Fee");
	JTextField membershipType02Fee = field("Membership Type 2 Fee");
	JTextField membershipType03Fee = field("Membership Type 3 Fee");
	JTextField membershipType04Fee = field("Membership Type 4 Fee");
	JTextArea careGroupNotes = area("Notes");
	JLabel careGroupLogoLabel = addRow("Logo", new JLabel());
	JButton chooseCareGroupLogo = button("", "Choose Photo...");
	/**
	 * Bytes of the logo now shown, set only through showCareGroupLogo. It holds Java's default
	 * null until a group is shown or a logo is chosen.
	 */
	byte[] careGroupLogo;

	public GroupDetailPanel() {
		chooseCareGroupLogo.addActionListener(evt -> {
			// A null result leaves the logo and icon unchanged; otherwise both are replaced and
			// save will store the new bytes.
			byte[] photo = choosePhoto();
			if (photo != null) {
				showCareGroupLogo(photo);
			}
		});
	}

	public void showPanel(CareGroup group, WildManGUI.mode mode) {
		Log.logDebug("GroupDetailPanel.showPanel " + group.getCareGroupNumber() + " " + mode);
		careGroupName.setText(group.getCareGroupName());
		careGroupAddress.setText(group.getCareGroupAddress());
		careGroupContact.setText(group.getCareGroupContact());
		careGroupPhone.setText(group.getCareGroupPhone());
		careGroupEmail.setText(group.getCareGroupEmail());
		careGroupWebsite.setText(group.getCareGroupWebsite());
		careGroupAreaCovered.setText(group.getCareGroupAreaCovered());
		careGroupSpeciesList.setText(group.getCareGroupSpeciesList());
		membershipRenewalMonth.setText(group.getMembershipRenewalMonth());
		membershipType01Fee.setText(group.getMembershipType01Fee());
		membershipType02Fee.setText(group.getMembershipType02Fee());
		membershipType03Fee.setText(group.getMembershipType03Fee());
		membershipType04Fee.setText(group.getMembershipType04Fee());
		careGroupNotes.setText(group.getCareGroupNotes());
		// This goes through showCareGroupLogo so that the saved bytes and the displayed icon are
		// the same image.
		showCareGroupLogo(group.getCareGroupLogo());
		showMode(mode);
	}

	/**
	 * Keeps careGroupLogo and the label icon in step; both loading and the button call this.
	 */
	private void showCareGroupLogo(byte[] photo) {
		careGroupLogo = photo;
		careGroupLogoLabel.setIcon(scaledIcon(photo));
	}

	/**
	 * Add inserts the record and Edit updates it.
	 */
	public void save(CareGroup group, WildManGUI.mode mode) {
		Log.logDebug("GroupDetailPanel.save " + mode);
		group.setCareGroupName(careGroupName.getText());
		group.setCareGroupAddress(careGroupAddress.getText());
		group.setCareGroupContact(careGroupContact.getText());
		group.setCareGroupPhone(careGroupPhone.getText());
		group.setCareGroupEmail(careGroupEmail.getText());
		group.setCareGroupWebsite(careGroupWebsite.getText());
		group.setCareGroupAreaCovered(careGroupAreaCovered.getText());
		group.setCareGroupSpeciesList(careGroupSpeciesList.getText());
		group.setMembershipRenewalMonth(membershipRenewalMonth.getText());
		group.setMembershipType01Fee(membershipType01Fee.getText());
		group.setMembershipType02Fee(membershipType02Fee.getText());
		group.setMembershipType03Fee(membershipType03Fee.getText());
		group.setMembershipType04Fee(membershipType04Fee.getText());
		group.setCareGroupNotes(careGroupNotes.getText());
		// Writes the logo last set through showCareGroupLogo, whether it came from the group or
		// from the chooser.
		group.setCareGroupLogo(careGroupLogo);
		// Add inserts and Edit updates. Other modes store nothing, though the group already holds
		// the form's values.
		switch (mode) {
		case Add:
			group.insert();
			break;
		case Edit:
			group.update();
			break;
		default:
			break;
		}
	}
}
