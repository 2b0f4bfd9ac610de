/*
 * Fills the form from an AnimalPostReleaseHistory and, on save, copies the fields back and inserts
 * or updates the event according to the mode. The status selector uses the same StatusList as the
 * animal form, while location, type, latitude and longitude are free text stored as typed.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Log;

import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Record form for a post-release monitoring event. The date is typed in the stored form yyyy-mm-dd and, being the
 * record's key, can only be set when the record is added.
 */
public class AnimalPostReleaseHistoryDetailPanel extends RecordForm {

	JTextField monitorEventDate = field("Date");
	JComboBox<String> animalStatusSelector = selector("Status");
	JTextField monitorEventLocation = field("Location");
	JTextField monitorEventType = field("Type");
	JTextField monitorEventLatitude = field("Latitude");
	JTextField monitorEventLongitude = field("Longitude");
	JTextArea monitorEventNotes = area("Notes");

	public void showPanel(AnimalPostReleaseHistory history, WildManGUI.mode mode) {
		Log.logDebug("AnimalPostReleaseHistoryDetailPanel.showPanel " + history.getAnimalNumber() + " " + mode);
		monitorEventDate.setText(history.getMonitorEventDate());
		fill(new StatusList(false), animalStatusSelector, history.getAnimalStatus());
		monitorEventLocation.setText(history.getMonitorEventLocation());
		monitorEventType.setText(history.getMonitorEventType());
		monitorEventLatitude.setText(history.getMonitorEventLatitude());
		monitorEventLongitude.setText(history.getMonitorEventLongitude());
		monitorEventNotes.setText(history.getMonitorEventNotes());
		showMode(mode);
		// Set after showMode so the date, the entry's key, can be typed only when adding.
		monitorEventDate.setEditable(mode == WildManGUI.mode.Add);
	}

	/**
	 * Add inserts the entry and Edit updates it.
	 */
	public void save(AnimalPostReleaseHistory history, WildManGUI.mode mode) {
		Log.logDebug("AnimalPostReleaseHistoryDetailPanel.save " + mode);
		// Only the date is trimmed; latitude and longitude are not parsed, so any text is
		// accepted.
		history.setMonitorEventDate(monitorEventDate.getText().trim());
		history.setAnimalStatus(selected(animalStatusSelector));
		history.setMonitorEventLocation(monitorEventLocation.getText());
		history.setMonitorEventType(monitorEventType.getText());
		history.setMonitorEventLatitude(monitorEventLatitude.getText());
		history.setMonitorEventLongitude(monitorEventLongitude.getText());
		history.setMonitorEventNotes(monitorEventNotes.getText());
		// Modes other than Add and Edit change the object but store nothing.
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
