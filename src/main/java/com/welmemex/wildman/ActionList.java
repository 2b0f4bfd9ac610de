/*
 * Lists Action rows ordered by ActionName through GenericList; passing includeAll as false blanks
 * the "Any Action" label before the fetch runs.
 */
package com.welmemex.wildman;

public class ActionList extends GenericList {

	public ActionList() {
		OrderBy = "ActionName";
		setQuery();
		fetch();
	}

	public ActionList(Boolean includeAll) {
		OrderBy = "ActionName";
		setQuery();
		if (!includeAll) {
			allItemsText = "";
		}
		fetch();
	}

	private void setQuery() {
		allItemsText = "Any Action";
		this.query = "SELECT ActionNumber as number,ActionName as name FROM Action ";
		this.countquery = "SELECT COUNT(*) as rowCount FROM Action ";

	}

}
