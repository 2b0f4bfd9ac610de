package com.welmemex.wildman;

/**
 * Asset conditions as number/name items, ordered by name.
 */
public class AssetConditionList extends GenericList {

	// includeAll false leaves out the "Any Condition" entry
	public AssetConditionList(Boolean includeAll) {
		OrderBy = "AssetConditionName";
		setQuery();
		// Must follow setQuery, which resets allItemsText to "Any Condition".
		if (!includeAll) {
			allItemsText = "";
		}
		fetch();
	}

	private void setQuery() {
		allItemsText = "Any Condition";
		query = "SELECT AssetConditionNumber as number,AssetConditionName as name FROM AssetCondition ";
		countquery = "SELECT COUNT(*) as rowCount FROM AssetCondition ";
	}
}
