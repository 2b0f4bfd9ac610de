package com.welmemex.wildman;

import com.welmemex.utilities.Log;

import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Record form for an animal's diet entry. The date is typed in the stored form yyyy-mm-dd and, being the
 * record's key, can only be set when the record is added.
 */
public class AnimalDietHistoryDetailPanel extends RecordForm {

	JTextField recordDate = field("Date");
	JComboBox<String> formulaSelector = selector("Formula");
	JTextField amountPerDay = field("Amount per Day");
	JTextField feedsPerDay = field("Feeds per Day");
	JTextArea dietNotes = area("Notes");

	public void showPanel(AnimalDietHistory history, WildManGUI.mode mode) {
		Log.logDebug("AnimalDietHistoryDetailPanel.showPanel " + history.getAnimalNumber() + " " + mode);
		recordDate.setText(history.getRecordDate());
		fill(new FormulaList(false), formulaSelector, history.getFormula());
		amountPerDay.setText(history.getAmountPerDay());
		feedsPerDay.setText(history.getFeedsPerDay());
		dietNotes.setText(history.getDietNotes());
		showMode(mode);
		recordDate.setEditable(mode == WildManGUI.mode.Add);
	}

	/**
	 * Add inserts the entry and Edit updates it.
	 */
	public void save(AnimalDietHistory history, WildManGUI.mode mode) {
		Log.logDebug("AnimalDietHistoryDetailPanel.save " + mode);
		history.setRecordDate(recordDate.getText().trim());
		history.setFormula(selected(formulaSelector));
		history.setAmountPerDay(amountPerDay.getText());
		history.setFeedsPerDay(feedsPerDay.getText());
		history.setDietNotes(dietNotes.getText());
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
