/*
 * Lists the record dates of one animal's AnimalCarerHistory rows through GenericList, filtered by
 * AnimalNumber and newest first by default; every row carries the constant number '1' and its
 * RecordDate as name.
 */
package com.welmemex.wildman;

public class AnimalCarerHistoryList extends GenericList {

	private int ID;

	public AnimalCarerHistoryList(final int id) {
		ID = id;
		OrderBy = "RecordDate DESC";
		WhereClause = "AnimalNumber=" + id;
		setQuery();
		fetch();
	}

	public AnimalCarerHistoryList(final int id, final String order,
			final String where) {
		super(order, where);
		ID = id;
		addToWhereClause("AnimalNumber=" + ID);
		setQuery();
		fetch();
	}

	public int getAnimalNumber() {
		return ID;
	}

	private void setQuery() {
		allItemsText = "Any Date";
		query = "SELECT '1' as number,RecordDate as name FROM AnimalCarerHistory ";
		countquery = "SELECT COUNT(*) as rowCount FROM AnimalCarerHistory ";
	}

}
