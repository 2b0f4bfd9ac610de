/*
 * Builds a GenericList of growth-rate rows for one species and sex, exposing the row number as
 * number and Weight as name. Each constructor stores the filters, builds the query strings, then
 * calls the inherited fetch.
 */
package com.welmemex.wildman;

public class SpeciesGrowthRateList extends GenericList {
	
	private String Species;
	private String Sex;
	
	public SpeciesGrowthRateList(String species,String sex) {

		this.Species=species;
		this.Sex=sex;
		// The first constructor sorts by Age; the second passes its own order and where clause to
		// GenericList.
		OrderBy="Age";
		setQuery();
		fetch();
	}
	
	public SpeciesGrowthRateList(String species,String sex,String order,String where) {
		
		super(order,where);
		this.Species=species;
		this.Sex=sex;
		setQuery();
		fetch();
	}
	
	private void setQuery()
	{
		allItemsText="";
		query = "SELECT SpeciesGrowthRateNumber as number,Weight as name "
				+ "FROM SpeciesGrowthRate "
				+ "WHERE Species='"+ escapeLiteral(Species) + "' AND Sex='" + escapeLiteral(Sex) + "'";
		countquery = "SELECT COUNT(*) as rowCount FROM SpeciesGrowthRate ";
	}

	private static String escapeLiteral(String value)
	{
		// Doubles single quotes so the value stays inside its SQL literal, for example "O'Hara"
		// becomes "O''Hara".
		return value == null ? null : value.replace("'", "''");
	}
}
