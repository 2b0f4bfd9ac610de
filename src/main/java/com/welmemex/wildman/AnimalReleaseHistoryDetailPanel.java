package com.welmemex.wildman;

import com.welmemex.utilities.Log;

import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Record form for an animal's release. The date is typed in the stored form yyyy-mm-dd and, being the
 * record's key, can only be set when the record is added.
 */
public class AnimalReleaseHistoryDetailPanel extends RecordForm {

	JTextField releaseDate = field("Release Date");
	JComboBox<String> releaseSiteNameSelector = selector("Release Site");
	JTextField releaseSiteArrivalDate = field("Arrival Date at Site");
	JComboBox<String> releaseTypeSelector = selector("Release Type");
	JTextArea releaseNotes = area("Notes");

	public void showPanel(AnimalReleaseHistory history, WildManGUI.mode mode) {
		Log.logDebug("AnimalReleaseHistoryDetailPanel.showPanel " + history.getAnimalNumber() + " " + mode);
		releaseDate.setText(history.getReleaseDate());
		fill(new ReleaseSiteList(false), releaseSiteNameSelector, history.getReleaseSiteName());
		releaseSiteArrivalDate.setText(history.getReleaseSiteArrivalDate());
		fill(new ReleaseTypeList(), releaseTypeSelector, history.getReleaseType());
		releaseNotes.setText(history.getReleaseNotes());
		showMode(mode);
		releaseDate.setEditable(mode == WildManGUI.mode.Add);
	}

	/**
	 * Add inserts the entry and Edit updates it.
	 */
	public void save(AnimalReleaseHistory history, WildManGUI.mode mode) {
		Log.logDebug("AnimalReleaseHistoryDetailPanel.save " + mode);
		history.setReleaseDate(releaseDate.getText().trim());
		history.setReleaseSiteName(selected(releaseSiteNameSelector));
		history.setReleaseSiteArrivalDate(releaseSiteArrivalDate.getText());
		history.setReleaseType(selected(releaseTypeSelector));
		history.setReleaseNotes(releaseNotes.getText());
		switch (mode) {
		case Add:
			history.insert();
			break;
		case Edit:
			history.update();
			break;
		default:
			break;
		}
	}
}
