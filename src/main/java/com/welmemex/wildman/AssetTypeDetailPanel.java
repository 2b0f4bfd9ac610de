/*
 * Edits asset-type records one at a time, listing asset types without the "Any Asset Type" entry.
 * newRecord or load must set currentAssetType before showRecord, write or remove use it.
 */
package com.welmemex.wildman;

import javax.swing.JTextField;

/**
 * Reference form for the asset types.
 */
public class AssetTypeDetailPanel extends ReferenceForm {

	private AssetType currentAssetType;
	JTextField assetTypeName = field("Name");

	public AssetTypeDetailPanel() {
		super("Asset Type");
	}

	protected GenericList newList() {
		return new AssetTypeList(false);
	}

	protected void newRecord() {
		currentAssetType = new AssetType();
	}

	protected void load(int id) {
		currentAssetType = new AssetType(id);
	}

	protected void showRecord() {
		assetTypeName.setText(currentAssetType.getAssetTypeName());
	}

	protected void write(WildManGUI.mode mode) {
		currentAssetType.setAssetTypeName(assetTypeName.getText());
		// Add inserts and Edit updates. Any other mode leaves the typed name on the record but
		// writes nothing.
		switch (mode) {
		case Add:
			currentAssetType.insert();
			break;
		case Edit:
			currentAssetType.update();
			break;
		default:
			break;
		}
	}

	protected void remove() {
		currentAssetType.delete();
	}

	protected JTextField nameField() {
		return assetTypeName;
	}
}
