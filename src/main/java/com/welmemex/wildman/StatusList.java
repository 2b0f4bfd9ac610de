package com.welmemex.wildman;

/**
 * Animal statuses from the Status table as number/name items, ordered by name.
 */
public class StatusList extends GenericList {

	public StatusList() {
		OrderBy = "StatusName";
		setQuery();
		fetch();
	}

	// includeAll false leaves out the "Any Status" entry
	public StatusList(Boolean includeAll) {
		OrderBy = "StatusName";
		setQuery();
		// Must follow setQuery, which resets allItemsText to "Any Status".
		if (!includeAll) {
			allItemsText = "";
		}
		fetch();
	}

	private void setQuery() {
		allItemsText = "Any Status";
		query = "SELECT StatusNumber as number,StatusName as name FROM Status ";
		countquery = "SELECT COUNT(*) as rowCount FROM Status ";
	}
}
