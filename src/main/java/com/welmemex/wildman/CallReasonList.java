/*
 * Lists every call reason from the database, sorted by its text, with an optional catch-all entry
 * that can be blanked.
 */
package com.welmemex.wildman;

public class CallReasonList extends GenericList {

	public CallReasonList()
	{
		OrderBy = "CallReason";
		setQuery();
    	fetch();
	}
	
	public CallReasonList(Boolean includeAll)
	{
		OrderBy = "CallReason";
		setQuery();
		// Passing false blanks the catch-all label. Passing true keeps "Any Reason".
		if(!includeAll)
		{
			this.allItemsText = "";
		}
    	fetch();
	}
	
	private void setQuery()
	{
		allItemsText = "Any Reason";
		query = 	"SELECT CallReasonNumber as number,CallReason as name FROM CallReason ";
		countquery = "SELECT COUNT(*) as rowCount FROM CallReason ";
	}
}
