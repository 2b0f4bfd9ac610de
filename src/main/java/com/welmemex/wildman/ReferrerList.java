/*
 * Lists Referrer rows as number and name pairs ordered by ReferrerName, setting the inherited
 * query fields before the inherited fetch runs; passing false blanks the Any Referrer text after
 * setQuery has set it.
 */
package com.welmemex.wildman;

public class ReferrerList extends GenericList {

// Navigate all

	public ReferrerList() {
		super();
		OrderBy = "ReferrerName";
		setQuery(); 
		fetch();
	} // Constructor
	
	public ReferrerList(Boolean includeAll) {
		super();
		OrderBy = "ReferrerName";
		setQuery(); 
		if(!includeAll)allItemsText = "";
		fetch();
	} // Constructor

	private void setQuery()
	{
		allItemsText = "Any Referrer";
		query= "SELECT ReferrerNumber as number,ReferrerName as name FROM Referrer ";
		countquery= "SELECT COUNT(*) as rowCount FROM Referrer ";
	}
} // ReferrerList
