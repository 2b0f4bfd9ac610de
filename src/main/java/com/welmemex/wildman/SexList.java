/*
 * Lists Sex rows as number and name through GenericList; the no-argument and Boolean constructors
 * order them by name.
 */
package com.welmemex.wildman;

public class SexList extends GenericList {

	public SexList() {
		super();

		OrderBy="SexName";
		setQuery();
		fetch();
	}

	public SexList(String order, String where) {
		super(order,where);
		setQuery();
		fetch();
	}

	public SexList(Boolean includeAll) {
		super();	
		OrderBy="SexName";
		setQuery();
        // setQuery sets the "Any Sex" row-0 text, so clearing it for false must come after that
        // call.
        if (includeAll!=true) {
            allItemsText="";
        }
		fetch();
	}

	private void setQuery() {
		allItemsText="Any Sex"; // text if row 0
		query      = "SELECT SexNumber as number,SexName as name FROM Sex ";
		countquery = "SELECT COUNT(*) as rowCount FROM Sex ";
	}
}
