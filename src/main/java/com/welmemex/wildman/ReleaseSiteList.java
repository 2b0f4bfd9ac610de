/*
 * Lists ReleaseSite rows as number and name pairs through the inherited fetch; the default and
 * Boolean constructors order by ReleaseSiteName, the two-string one passes order and where to the
 * superclass, and false blanks Any Site.
 */
package com.welmemex.wildman;

public class ReleaseSiteList extends GenericList {

// Navigate all

	public ReleaseSiteList() {
		super();		
		OrderBy = "ReleaseSiteName";
		setQuery();
		fetch();
	} // Constructor
		
	public ReleaseSiteList(String order,String where) {
		super(order,where);
		setQuery();
		fetch();
	} // Constructor

	public ReleaseSiteList(Boolean includeAll) {
		super();
		OrderBy = "ReleaseSiteName";
		setQuery(); 
		if(!includeAll)allItemsText = "";
		fetch();
	} // Constructor

	private void setQuery()
	{
		allItemsText = "Any Site";
		query= "SELECT ReleaseSiteNumber as number,ReleaseSiteName as name FROM ReleaseSite ";
		countquery= "SELECT COUNT(*) as rowCount FROM ReleaseSite ";
	}
} // ReleaseSiteList
