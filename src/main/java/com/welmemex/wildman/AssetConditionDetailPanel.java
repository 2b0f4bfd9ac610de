/*
 * Binds one asset condition record to a single name field within the shared reference form, which
 * calls these hooks to create, load, show, save and remove records. newRecord or load must run
 * before showRecord, write or remove, since each of them uses currentAssetCondition.
 */
package com.welmemex.wildman;

import javax.swing.JTextField;

/**
 * Reference form for the asset conditions.
 */
public class AssetConditionDetailPanel extends ReferenceForm {

	private AssetCondition currentAssetCondition;
	JTextField assetConditionName = field("Name");

	public AssetConditionDetailPanel() {
		super("Asset Condition");
	}

	protected GenericList newList() {
		return new AssetConditionList(false);
	}

	protected void newRecord() {
		currentAssetCondition = new AssetCondition();
	}

	protected void load(int id) {
		currentAssetCondition = new AssetCondition(id);
	}

	protected void showRecord() {
		assetConditionName.setText(currentAssetCondition.getAssetConditionName());
	}

	/**
	 * Copies the text field into the record before choosing insert or update. Any mode other than
	 * Add or Edit saves nothing.
	 */
	protected void write(WildManGUI.mode mode) {
		currentAssetCondition.setAssetConditionName(assetConditionName.getText());
		switch (mode) {
		case Add:
			currentAssetCondition.insert();
			break;
		case Edit:
			currentAssetCondition.update();
			break;
		default:
			break;
		}
	}

	protected void remove() {
		currentAssetCondition.delete();
	}

	protected JTextField nameField() {
		return assetConditionName;
	}
}
