package com.welmemex.wildman;

import com.welmemex.utilities.Log;

import javax.swing.JComboBox;

/**
 * The species lists are the continents of the species types. The one chosen here is the default
 * species list, which the species and species type lists are narrowed to.
 */
public class SpeciesListDetailPanel extends RecordForm {

	JComboBox<String> continentSelector = selector("Default Species List");

	public void showPanel(WildManGUI.mode mode) {
		Log.logDebug("SpeciesListDetailPanel.showPanel mode=" + mode);
		fill(new SpeciesListList(false), continentSelector, Settings.getDefaultSpeciesList().trim());
		showMode(mode);
	}

	public void save() {
		Log.logDebug("SpeciesListDetailPanel.save " + selected(continentSelector));
		Settings.setDefaultSpeciesList(selected(continentSelector));
		Settings.update();
	}
}
