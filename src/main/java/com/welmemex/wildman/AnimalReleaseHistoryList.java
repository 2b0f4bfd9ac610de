/*
 * Lists the release dates recorded for one animal, newest first when the first constructor is
 * used. Each row exposes its ReleaseDate as the entry name and the constant 1 as the entry number,
 * with the filter on AnimalNumber added to any caller-supplied conditions.
 */
package com.welmemex.wildman;

public class AnimalReleaseHistoryList extends GenericList{
	private int ID;
	public AnimalReleaseHistoryList(int id){
		ID=id;
		this.OrderBy="ReleaseDate DESC";
		this.WhereClause="AnimalNumber="+id;
		setQuery();
		fetch();
	}
	public AnimalReleaseHistoryList(int id,String order, String where){
		super(order,where);
		ID=id;
		this.addToWhereClause("AnimalNumber="+ID);
		setQuery();
		fetch();
	}
	public int getAnimalNumber() {
		return ID;
	}
	private void setQuery() {
		allItemsText="Any Date";
		query = "SELECT 1 as number,ReleaseDate as name FROM AnimalReleaseHistory ";
		countquery = "SELECT COUNT(*) as rowCount FROM AnimalReleaseHistory ";
	}
}
