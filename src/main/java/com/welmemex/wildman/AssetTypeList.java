package com.welmemex.wildman;

/**
 * Asset types as number/name items, ordered by name.
 */
public class AssetTypeList extends GenericList {

	// includeAll false leaves out the "Any Asset Type" entry
	public AssetTypeList(Boolean includeAll) {
		OrderBy = "AssetTypeName";
		setQuery();
		// Must follow setQuery, which resets allItemsText to "Any Asset Type".
		if (!includeAll) {
			allItemsText = "";
		}
		fetch();
	}

	private void setQuery() {
		allItemsText = "Any Asset Type";
		query = "SELECT AssetTypeNumber as number,AssetTypeName as name FROM AssetType ";
		countquery = "SELECT COUNT(*) as rowCount FROM AssetType ";
	}
}
