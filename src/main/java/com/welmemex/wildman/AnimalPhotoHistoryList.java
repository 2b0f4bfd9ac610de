/*
 * Builds one animal's photo list, filtered on AnimalNumber and ordered by PhotoNumber by default,
 * with its query text set before fetch.
 */
package com.welmemex.wildman;

public class AnimalPhotoHistoryList extends GenericList {
	private int ID;

	public AnimalPhotoHistoryList(int id) {
		ID = id;
		OrderBy = "PhotoNumber";
		WhereClause = "AnimalNumber=" + ID;
		setQuery();
		fetch();
	}

	public AnimalPhotoHistoryList(int id, String order, String where) {
		super(order, where);
		ID = id;

		// Unlike the one-argument constructor, the animal filter goes to addToWhereClause rather
		// than replacing WhereClause.
		addToWhereClause("AnimalNumber=" + ID);
		setQuery();
		fetch();
	}

	public int getAnimalNumber() {
		return ID;
	}


	private void setQuery(){
		allItemsText = "Any Photo";
		query = "SELECT PhotoNumber as number,PhotoDate as name FROM AnimalPhotoHistory ";
		countquery = "SELECT COUNT(*) as rowCount FROM AnimalPhotoHistory ";
	}

}
