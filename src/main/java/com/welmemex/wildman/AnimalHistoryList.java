/*
 * Lists the dated entries of one animal's history across five tables as one list, setting its
 * query strings before loading.
 */
package com.welmemex.wildman;

public class AnimalHistoryList extends GenericList {

	private int ID;

	public AnimalHistoryList(int id) {
		ID = id;
		// Newest first; the other constructor passes its order and where to the superclass
		// instead.
		this.OrderBy = "RecordDate DESC";
		// Both query strings are assigned here, before fetch loads the list.
		setQuery();
		fetch();// load table
	}

	public AnimalHistoryList(int id,String order, String where) {
		super(order, where);

		ID = id;
		setQuery();
		fetch();// load table
	}

	public int getAnimalNumber() {

		return ID;
	}

	private void setQuery() {
		// need dates of all history which has AnimalCarer,Weight etc..
		allItemsText = "";

		// Each select yields number as a type code 1 to 5, name as the date and a RecordDate
		// column, so all five share one layout that UNION ALL can join, keeping duplicate dates
		// from different tables.
		String carerHistorySelect = "SELECT 1 AS number, RecordDate as name,RecordDate FROM AnimalCarerHistory"
				+ " WHERE AnimalNumber=" + ID;
		String growthHistorySelect = "SELECT 2 number, RecordDate as name,RecordDate FROM AnimalGrowthHistory"
				+ " WHERE AnimalNumber=" + ID;
		String healthHistorySelect = "SELECT 3 AS number,IncidentDate AS name,IncidentDate as RecordDate FROM AnimalHealthHistory"
				+ " WHERE AnimalNumber=" + ID;
		String dietHistorySelect = "SELECT 4 AS number,RecordDate AS name,RecordDate FROM AnimalDietHistory"
				+ " WHERE AnimalNumber=" + ID;
		String releaseHistorySelect = "SELECT 5 AS number,ReleaseDate AS name,ReleaseDate as RecordDate FROM AnimalReleaseHistory"
				+ " WHERE AnimalNumber=" + ID;

		query = "" + carerHistorySelect + " UNION ALL " + growthHistorySelect
				+ " UNION ALL " + healthHistorySelect + " UNION ALL "
				+ dietHistorySelect + " UNION ALL " + releaseHistorySelect;

		// Adds the five per-table counts for the same animal to match the union's row total;
		// example: 2 carer and 3 growth rows with none elsewhere give 5.
		countquery = "SELECT C1+C2+C3+C4+C5 as rowCount FROM"
				+ " (select COUNT(*) AS C1 from AnimalCarerHistory"
				+ " WHERE AnimalNumber=" + ID + ") AS x1"
				+ ",(select COUNT(*) AS C2 from AnimalGrowthHistory"
				+ " WHERE AnimalNumber=" + ID + ") as x2 "
				+ ",(select COUNT(*) AS C3 from AnimalhealthHistory"
				+ " WHERE AnimalNumber=" + ID + ") as x3 "
				+ ",(select COUNT(*) AS C4 from AnimaldietHistory"
				+ " WHERE AnimalNumber=" + ID + ") as x4 "
				+ ",(select COUNT(*) AS C5 from AnimalreleaseHistory"
				+ " WHERE AnimalNumber=" + ID + ") as x5";

	}

}
