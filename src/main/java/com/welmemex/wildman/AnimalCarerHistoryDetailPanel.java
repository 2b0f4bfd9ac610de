package com.welmemex.wildman;

import com.welmemex.utilities.Log;

import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Record form for a change of an animal's carer. The date is typed in the stored form yyyy-mm-dd and, being the
 * record's key, can only be set when the record is added.
 */
public class AnimalCarerHistoryDetailPanel extends RecordForm {

	JTextField recordDate = field("Date");
	JComboBox<String> carerSelector = selector("From Carer");
	JComboBox<String> carerToSelector = selector("To Carer");
	JTextArea notes = area("Notes");

	public void showPanel(AnimalCarerHistory history, WildManGUI.mode mode) {
		Log.logDebug("AnimalCarerHistoryDetailPanel.showPanel " + history.getAnimalNumber() + " " + mode);
		recordDate.setText(history.getRecordDate());
		fill(new CarerList(false), carerSelector, history.getCarer());
		fill(new CarerList(false), carerToSelector, history.getCarerTo());
		notes.setText(history.getNotes());
		showMode(mode);
		recordDate.setEditable(mode == WildManGUI.mode.Add);
	}

	/**
	 * Add inserts the entry and Edit updates it.
	 */
	public void save(AnimalCarerHistory history, WildManGUI.mode mode) {
		Log.logDebug("AnimalCarerHistoryDetailPanel.save " + mode);
		history.setRecordDate(recordDate.getText().trim());
		history.setCarer(selected(carerSelector));
		history.setCarerTo(selected(carerToSelector));
		history.setNotes(notes.getText());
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
