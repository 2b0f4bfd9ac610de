/*
 * Builds the number/name choices of species types for GenericList, sorted by name by default. When
 * a default continent is set, the choices are limited to that continent plus rows marked All.
 */
package com.welmemex.wildman;

public class SpeciesTypeList extends GenericList
{

	public SpeciesTypeList()
	{
		OrderBy="SpeciesType";//default
		setQuery();
		fetch();
	}

	


	public SpeciesTypeList(String order,String where)
	{
		super(order,where);
		setQuery();
		fetch();
	}



	public SpeciesTypeList(Boolean includeAll)
	{

		OrderBy="SpeciesType";//default
		setQuery();
		// This runs after setQuery, which sets allItemsText, so the blank value is the one kept.
		if(includeAll==false)
		{
			allItemsText="";
		}
		fetch();
	}



	private void setQuery()
	{
		allItemsText="Any Species Type";
		query="SELECT SpeciesTypeNumber as number,SpeciesType as name FROM SpeciesType ";
		countquery="SELECT COUNT(*) as rowCount FROM SpeciesType ";

		//set species list for this continent
		String continent=Settings.getDefaultSpeciesList();
		if(!continent.isEmpty())
		{
			addToWhereClause("Continent ='"+continent+"' OR Continent='All'");
		}


	}


}
