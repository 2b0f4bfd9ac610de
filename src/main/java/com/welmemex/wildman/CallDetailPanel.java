/*
 * Moves a phone call's details between a CallLog and the form. showPanel loads each text field
 * from the call, fills each selector from a list built for it with the call's stored value, and
 * then applies the mode. save reads every field and selector back onto the same call object and
 * then inserts or updates it according to the mode. Text is copied exactly as typed, with no
 * parsing or checking here, so the date and time reach the record unchanged.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Log;

import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Record form for a phone call. The date is in the stored form yyyy-mm-dd.
 */
public class CallDetailPanel extends RecordForm {

	/**
	 * The selectors get their items from the fill calls in showPanel, one list per selector.
	 */
	JComboBox<String> callGroupSelector = selector("Group");
	JComboBox<String> callReasonSelector = selector("Reason");
	JTextField callDate = field("Date");
	JTextField callTime = field("Time");
	JComboBox<String> callStatusSelector = selector("Status");
	JTextField callerFirstName = field("Caller First Name");
	JTextField callerLastName = field("Caller Last Name");
	JTextField callerPhone = field("Phone");
	JTextField callerAddress = field("Address");
	JTextField callerAddressStreet = field("Street");
	JTextField callerAddressTown = field("Town");
	JTextField callerAddressState = field("State");
	JTextField callerAddressPostcode = field("Postcode");
	JTextField callerAddressCountry = field("Country");
	JComboBox<String> callTakenBySelector = selector("Taken By");
	JComboBox<String> callAssignedToSelector = selector("Assigned To");
	JTextArea callDetails = area("Details");
	JTextField callGroupIDNumber = field("Group ID Number");
	JTextField callAnimalNumber = field("Animal Number");
	JComboBox<String> callActionSelector = selector("Action");
	JComboBox<String> callOutcomeSelector = selector("Outcome");
	JComboBox<String> callReferrerSelector = selector("Referrer");
	JTextField callPoleNumbers = field("Pole Numbers");

	public void showPanel(CallLog call, WildManGUI.mode mode) {
		Log.logDebug("CallDetailPanel.showPanel " + call.getCallNumber() + " " + mode);
		// Each fill gets a newly built list object, so the choices are built again every time a
		// call is shown. The third argument is the call's stored value for that selector.
		fill(new CareGroupList(false), callGroupSelector, call.getCallGroup());
		fill(new CallReasonList(false), callReasonSelector, call.getCallReason());
		callDate.setText(call.getCallDate());
		callTime.setText(call.getCallTime());
		fill(new CallStatusList(false), callStatusSelector, call.getCallStatus());
		callerFirstName.setText(call.getCallerFirstName());
		callerLastName.setText(call.getCallerLastName());
		callerPhone.setText(call.getCallerPhone());
		callerAddress.setText(call.getCallerAddress());
		callerAddressStreet.setText(call.getCallerAddressStreet());
		callerAddressTown.setText(call.getCallerAddressTown());
		callerAddressState.setText(call.getCallerAddressState());
		callerAddressPostcode.setText(call.getCallerAddressPostcode());
		callerAddressCountry.setText(call.getCallerAddressCountry());
		// Taken By and Assigned To each get their own CarerList object, even though both offer
		// carers.
		fill(new CarerList(false), callTakenBySelector, call.getCallTakenBy());
		fill(new CarerList(false), callAssignedToSelector, call.getCallAssignedTo());
		callDetails.setText(call.getCallDetails());
		callGroupIDNumber.setText(call.getCallGroupIDNumber());
		callAnimalNumber.setText(call.getCallAnimalNumber());
		fill(new ActionList(false), callActionSelector, call.getCallAction());
		fill(new OutcomeList(false), callOutcomeSelector, call.getCallOutcome());
		fill(new ReferrerList(false), callReferrerSelector, call.getCallReferrer());
		callPoleNumbers.setText(call.getCallPoleNumbers());
		// The mode is applied last, after every field and selector holds the call's values.
		showMode(mode);
	}

	/**
	 * Add inserts the record and Edit updates it.
	 */
	public void save(CallLog call, WildManGUI.mode mode) {
		Log.logDebug("CallDetailPanel.save " + mode);
		// Every value is copied onto the call whatever the mode. The object passed in therefore
		// always ends up holding the form's values, even when nothing is written.
		call.setCallGroup(selected(callGroupSelector));
		call.setCallReason(selected(callReasonSelector));
		call.setCallDate(callDate.getText());
		call.setCallTime(callTime.getText());
		call.setCallStatus(selected(callStatusSelector));
		call.setCallerFirstName(callerFirstName.getText());
		call.setCallerLastName(callerLastName.getText());
		call.setCallerPhone(callerPhone.getText());
		call.setCallerAddress(callerAddress.getText());
		call.setCallerAddressStreet(callerAddressStreet.getText());
		call.setCallerAddressTown(callerAddressTown.getText());
		call.setCallerAddressState(callerAddressState.getText());
		call.setCallerAddressPostcode(callerAddressPostcode.getText());
		call.setCallerAddressCountry(callerAddressCountry.getText());
		// The two carer selectors are read independently, so the same carer can be saved as both
		// taker and assignee.
		call.setCallTakenBy(selected(callTakenBySelector));
		call.setCallAssignedTo(selected(callAssignedToSelector));
		call.setCallDetails(callDetails.getText());
		call.setCallGroupIDNumber(callGroupIDNumber.getText());
		call.setCallAnimalNumber(callAnimalNumber.getText());
		call.setCallAction(selected(callActionSelector));
		call.setCallOutcome(selected(callOutcomeSelector));
		call.setCallReferrer(selected(callReferrerSelector));
		call.setCallPoleNumbers(callPoleNumbers.getText());
		// Add inserts and Edit updates. View, or any other mode, falls to the default branch and
		// stores nothing.
		switch (mode) {
		case Add:
			call.insert();
			break;
		case Edit:
			call.update();
			break;
		default:
			break;
		}
	}
}
