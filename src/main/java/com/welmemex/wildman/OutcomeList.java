/*
 * Lists Outcome rows as number and name pairs ordered by OutcomeName, filling the inherited query
 * fields before the inherited fetch runs; passing false blanks the Any Outcome text after setQuery
 * has set it.
 */
package com.welmemex.wildman;

public class OutcomeList extends GenericList {

// Navigate all

	public OutcomeList() {
		super();
		OrderBy = "OutcomeName";
		setQuery(); 
		fetch();
	} // Constructor
	
	public OutcomeList(Boolean includeAll) {
		super();
		OrderBy = "OutcomeName";
		setQuery(); 
		if(!includeAll)allItemsText = "";
		fetch();
	} // Constructor

	private void setQuery()
	{
		allItemsText = "Any Outcome";
		query= "SELECT OutcomeNumber as number,OutcomeName as name FROM Outcome ";
		countquery= "SELECT COUNT(*) as rowCount FROM Outcome ";
	}
} // OutcomeList
