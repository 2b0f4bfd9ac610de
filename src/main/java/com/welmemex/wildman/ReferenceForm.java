package com.welmemex.wildman;

import com.welmemex.utilities.Log;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * The reference-data panels' contract on a record form: showPanel(mode), save() and delete(). View
 * shows a selector of the entries, Add starts a blank record, and Edit opens the record last viewed
 * with its name read only.
 */
public abstract class ReferenceForm extends RecordForm {

	private WildManGUI.mode currentMode = WildManGUI.mode.View;
	private GenericList list;
	private Boolean loadingSelectors = false;
	private String entryName;
	JComboBox<String> nameSelector;

	public ReferenceForm(String entryName) {
		this.entryName = entryName;
		nameSelector = selector(entryName);
		nameSelector.addActionListener(evt -> {
			if (!loadingSelectors && nameSelector.getSelectedIndex() >= 0) {
				load(list.getNumberByID(nameSelector.getSelectedIndex()));
				showRecord();
			}
		});
	}

	/** The entries, without an all-items entry */
	protected abstract GenericList newList();

	protected abstract void newRecord();

	protected abstract void load(int id);

	protected abstract void showRecord();

	/** Copies the fields into the record, then Add inserts it and Edit updates it */
	protected abstract void write(WildManGUI.mode mode);

	protected abstract void remove();

	protected abstract JTextField nameField();

	public void showPanel(WildManGUI.mode mode) {
		Log.logDebug(getClass().getSimpleName() + ".showPanel mode=" + mode);
		currentMode = mode;
		loadingSelectors = true;
		switch (mode) {
		case Add:
			newRecord();
			break;
		case Edit:
			break;
		default:
			list = newList();
			list.populateFilter(nameSelector);
			newRecord();
			if (nameSelector.getItemCount() > 0) {
				load(list.getNumberByID(nameSelector.getSelectedIndex()));
			}
		}
		showRecord();
		showMode(mode);
		nameSelector.setEnabled(mode == WildManGUI.mode.View);
		nameField().setEditable(mode == WildManGUI.mode.Add);
		loadingSelectors = false;
	}

	public void save() {
		Log.logDebug(getClass().getSimpleName() + ".save mode=" + currentMode);
		write(currentMode);
	}

	public void delete() {
		int confirm = JOptionPane.showConfirmDialog(this, "<html>Are you sure you want to delete<br>" + entryName + " "
				+ nameField().getText() + "<br></html>", "Confirm Deletion", JOptionPane.YES_NO_OPTION);
		if (confirm == JOptionPane.YES_OPTION) {
			remove();
			Log.logInfo(entryName + " " + nameField().getText() + " Deleted");
		} else {
			Log.logInfo("Delete of " + entryName + " " + nameField().getText() + " cancelled at your request");
		}
	}
}
