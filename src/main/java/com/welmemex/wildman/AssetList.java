/*
 * Passes order and where to GenericList, sets the asset number/name query, then fetches. setQuery
 * must run before fetch.
 */
package com.welmemex.wildman;

/**
 * Assets as number/name items.
 */
public class AssetList extends GenericList {

	public AssetList(String order, String where) {
		super(order, where);
		setQuery();
		fetch();
	}

	private void setQuery() {
		query = "SELECT AssetNumber as number,AssetName as name FROM Asset ";
		countquery = "SELECT COUNT(*) as rowCount FROM Asset ";
	}
}
