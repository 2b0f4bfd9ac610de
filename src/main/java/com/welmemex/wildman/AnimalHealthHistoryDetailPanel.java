package com.welmemex.wildman;

import com.welmemex.utilities.Log;

import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Record form for an animal's health incident. The date is typed in the stored form yyyy-mm-dd and, being the
 * record's key, can only be set when the record is added.
 */
public class AnimalHealthHistoryDetailPanel extends RecordForm {

	JTextField incidentDate = field("Incident Date");
	JComboBox<String> incidentTypeSelector = selector("Incident Type");
	JTextField shortDescription = field("Short Description");
	JTextArea incidentDescription = area("Description");
	JTextArea treatmentDescription = area("Treatment");
	JTextArea treatmentOutcome = area("Outcome");

	public void showPanel(AnimalHealthHistory history, WildManGUI.mode mode) {
		Log.logDebug("AnimalHealthHistoryDetailPanel.showPanel " + history.getAnimalNumber() + " " + mode);
		incidentDate.setText(history.getIncidentDate());
		fill(new HealthIncidentList(false), incidentTypeSelector, history.getIncidentType());
		shortDescription.setText(history.getShortDescription());
		incidentDescription.setText(history.getIncidentDescription());
		treatmentDescription.setText(history.getTreatmentDescription());
		treatmentOutcome.setText(history.getTreatmentOutcome());
		showMode(mode);
		incidentDate.setEditable(mode == WildManGUI.mode.Add);
	}

	/**
	 * Add inserts the entry and Edit updates it.
	 */
	public void save(AnimalHealthHistory history, WildManGUI.mode mode) {
		Log.logDebug("AnimalHealthHistoryDetailPanel.save " + mode);
		history.setIncidentDate(incidentDate.getText().trim());
		history.setIncidentType(selected(incidentTypeSelector));
		history.setShortDescription(shortDescription.getText());
		history.setIncidentDescription(incidentDescription.getText());
		history.setTreatmentDescription(treatmentDescription.getText());
		history.setTreatmentOutcome(treatmentOutcome.getText());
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
