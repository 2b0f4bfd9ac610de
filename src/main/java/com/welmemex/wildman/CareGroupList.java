package com.welmemex.wildman;

/**
 * Care groups as number/name items, ordered by name unless a caller gives another order.
 */
public class CareGroupList extends GenericList {

	public CareGroupList() {//constructor
		OrderBy = "CareGroupName";
		setQuery();
		fetch();
	}

	public CareGroupList(String order, String where) {//constructor
		super(order, where);
		setQuery();
		fetch();
	}

	// includeAll false leaves out the "Any Group" entry
	public CareGroupList(Boolean includeAll) {//constructor
		OrderBy = "CareGroupName";
		setQuery();
		// This must follow setQuery, which always resets allItemsText to "Any Group".
		if (!includeAll) {
			allItemsText="";
		}
		fetch();
	}

	// the query returns the columns as number and name for the list items
	private void setQuery() {
		allItemsText = "Any Group";
		query = "SELECT CareGroupNumber as number,CareGroupName as name FROM CareGroup ";
		countquery = "SELECT COUNT(*) as rowCount FROM CareGroup ";
	}
}
