/*
 * Lists the distinct values of one BatGrowth column, BatAge unless another column name is given,
 * ordered by that column, by filling the GenericList query fields and then calling fetch.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Log;

public class BatFeedList extends GenericList
{
	private String Type="BatAge";
	private String Milk="Wombaroo";	
	
	public BatFeedList()
	{
		OrderBy="BatAge";
		setQuery();
		fetch();
	}
	public BatFeedList(String type)
	{
		Log.logDebug(className + ".constructor2");
		Type=type;
		OrderBy=type;
		setQuery();
		fetch();
	}		

	private void setQuery()
	{
		allItemsText="";
		// The type is spliced in as a column name: new BatFeedList("BatArmLength") yields "SELECT
		// DISTINCT BatArmLength as name, 1 as number FROM BatGrowth ".
		query="SELECT DISTINCT "  + Type + " as name" + ", 1 as number" + " FROM BatGrowth ";
		countquery="SELECT COUNT(*) as rowCount FROM BatGrowth ";
	}
}
