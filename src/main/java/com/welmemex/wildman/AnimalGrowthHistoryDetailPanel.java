/*
 * Fills the form from an AnimalGrowthHistory and, on save, copies the fields back and inserts or
 * updates the entry according to the mode. Each measurement is kept as the text typed, with no
 * parsing or units, and only the date is trimmed.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Log;

import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Record form for an animal's growth entry. The date is typed in the stored form yyyy-mm-dd and, being the
 * record's key, can only be set when the record is added.
 */
public class AnimalGrowthHistoryDetailPanel extends RecordForm {

	JTextField recordDate = field("Date");
	JTextField weight = field("Weight");
	JTextField tailLength = field("Tail Length");
	JTextField wingLength = field("Wing Length");
	JTextField legLength = field("Leg Length");
	JTextField armLength = field("Arm Length");
	JTextField earLength = field("Ear Length");
	JTextField headLength = field("Head Length");
	JTextField totalBodyLength = field("Total Body Length");
	JTextField footLength = field("Foot Length");
	JTextArea growthNotes = area("Notes");

	public void showPanel(AnimalGrowthHistory history, WildManGUI.mode mode) {
		Log.logDebug("AnimalGrowthHistoryDetailPanel.showPanel " + history.getAnimalNumber() + " " + mode);
		recordDate.setText(history.getRecordDate());
		weight.setText(history.getWeight());
		tailLength.setText(history.getTailLength());
		wingLength.setText(history.getWingLength());
		legLength.setText(history.getLegLength());
		armLength.setText(history.getArmLength());
		earLength.setText(history.getEarLength());
		headLength.setText(history.getHeadLength());
		totalBodyLength.setText(history.getTotalBodyLength());
		footLength.setText(history.getFootLength());
		growthNotes.setText(history.getGrowthNotes());
		showMode(mode);
		// Set after showMode so that, whatever showMode does to editability, the date stays locked
		// outside Add mode.
		recordDate.setEditable(mode == WildManGUI.mode.Add);
	}

	/**
	 * Add inserts the entry and Edit updates it.
	 */
	public void save(AnimalGrowthHistory history, WildManGUI.mode mode) {
		Log.logDebug("AnimalGrowthHistoryDetailPanel.save " + mode);
		// The trimmed date is written back in every mode; outside Add it is the locked text
		// showPanel put there, so Edit keeps the key the entry was shown with.
		history.setRecordDate(recordDate.getText().trim());
		history.setWeight(weight.getText());
		history.setTailLength(tailLength.getText());
		history.setWingLength(wingLength.getText());
		history.setLegLength(legLength.getText());
		history.setArmLength(armLength.getText());
		history.setEarLength(earLength.getText());
		history.setHeadLength(headLength.getText());
		history.setTotalBodyLength(totalBodyLength.getText());
		history.setFootLength(footLength.getText());
		history.setGrowthNotes(growthNotes.getText());
		// Only Add and Edit touch the database; other modes leave the copied values in the object
		// unsaved.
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
