/*
 * Moves an animal's necropsy findings between a Necropsy and the form. showPanel copies each value
 * into its text field or area and then applies the mode. save copies every field back and then
 * chooses between insert and update by asking whether the animal already has a necropsy, not by a
 * mode. Every value is plain text, so the date and time are stored exactly as typed.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Log;

import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Record form for an animal's necropsy, one per animal. The date is typed in the stored form
 * yyyy-mm-dd.
 */
public class NecropsyDetailPanel extends RecordForm {

	/**
	 * Short values use single-line fields and the findings use text areas; all of them are copied
	 * as plain text.
	 */
	JTextField datePerformed = field("Date Performed");
	JTextField performedBy = field("Performed By");
	JTextField timeCommenced = field("Time Commenced");
	JTextField bodyState = field("Body State");
	JTextField decompositionState = field("Decomposition State");
	JTextArea circumstancesOfDeath = area("Circumstances of Death");
	JTextArea externalFindings = area("External Findings");
	JTextField hydration = field("Hydration");
	JTextField fatDeposits = field("Fat Deposits");
	JTextField muscleMass = field("Muscle Mass");
	JTextArea bodyCavity = area("Body Cavity");
	JTextArea musculoskeletal = area("Musculoskeletal");
	JTextArea haemolymphatics = area("Haemolymphatics");
	JTextArea respiratory = area("Respiratory");
	JTextArea cardiovascular = area("Cardiovascular");
	JTextArea digestive = area("Digestive");
	JTextArea urinary = area("Urinary");
	JTextArea reproductive = area("Reproductive");
	JTextArea endocrine = area("Endocrine");
	JTextArea nervous = area("Nervous");
	JTextArea sensory = area("Sensory");
	JTextArea freeformText = area("Freeform Text");
	JTextField freeformIndicator = field("Freeform Indicator");

	public void showPanel(Necropsy necropsy, WildManGUI.mode mode) {
		Log.logDebug("NecropsyDetailPanel.showPanel " + necropsy.getAnimalNumber() + " " + mode);
		datePerformed.setText(necropsy.getDatePerformed());
		performedBy.setText(necropsy.getPerformedBy());
		timeCommenced.setText(necropsy.getTimeCommenced());
		bodyState.setText(necropsy.getBodyState());
		decompositionState.setText(necropsy.getDecompositionState());
		circumstancesOfDeath.setText(necropsy.getCircumstancesOfDeath());
		externalFindings.setText(necropsy.getExternalFindings());
		hydration.setText(necropsy.getHydration());
		fatDeposits.setText(necropsy.getFatDeposits());
		muscleMass.setText(necropsy.getMuscleMass());
		bodyCavity.setText(necropsy.getBodyCavity());
		musculoskeletal.setText(necropsy.getMusculoskeletal());
		haemolymphatics.setText(necropsy.getHaemolymphatics());
		respiratory.setText(necropsy.getRespiratory());
		cardiovascular.setText(necropsy.getCardiovascular());
		digestive.setText(necropsy.getDigestive());
		urinary.setText(necropsy.getUrinary());
		reproductive.setText(necropsy.getReproductive());
		endocrine.setText(necropsy.getEndocrine());
		nervous.setText(necropsy.getNervous());
		sensory.setText(necropsy.getSensory());
		freeformText.setText(necropsy.getFreeformText());
		freeformIndicator.setText(necropsy.getFreeformIndicator());
		// The mode only affects how the form is shown, since save takes no mode.
		showMode(mode);
	}

	/**
	 * Inserts the animal's necropsy, or updates it when it already has one.
	 */
	public void save(Necropsy necropsy) {
		// Every field is copied onto the necropsy before the existence check.
		Log.logDebug("NecropsyDetailPanel.save " + necropsy.getAnimalNumber());
		necropsy.setDatePerformed(datePerformed.getText());
		necropsy.setPerformedBy(performedBy.getText());
		necropsy.setTimeCommenced(timeCommenced.getText());
		necropsy.setBodyState(bodyState.getText());
		necropsy.setDecompositionState(decompositionState.getText());
		necropsy.setCircumstancesOfDeath(circumstancesOfDeath.getText());
		necropsy.setExternalFindings(externalFindings.getText());
		necropsy.setHydration(hydration.getText());
		necropsy.setFatDeposits(fatDeposits.getText());
		necropsy.setMuscleMass(muscleMass.getText());
		necropsy.setBodyCavity(bodyCavity.getText());
		necropsy.setMusculoskeletal(musculoskeletal.getText());
		necropsy.setHaemolymphatics(haemolymphatics.getText());
		necropsy.setRespiratory(respiratory.getText());
		necropsy.setCardiovascular(cardiovascular.getText());
		necropsy.setDigestive(digestive.getText());
		necropsy.setUrinary(urinary.getText());
		necropsy.setReproductive(reproductive.getText());
		necropsy.setEndocrine(endocrine.getText());
		necropsy.setNervous(nervous.getText());
		necropsy.setSensory(sensory.getText());
		necropsy.setFreeformText(freeformText.getText());
		necropsy.setFreeformIndicator(freeformIndicator.getText());
		// The check uses the animal number already on the necropsy, so that number must be set
		// before save. A first save inserts, and every later save for the same animal updates that
		// record.
		if (Necropsy.exists(necropsy.getAnimalNumber())) {
			necropsy.update();
		} else {
			necropsy.insert();
		}
	}
}
