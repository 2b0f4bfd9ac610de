/*
 * Gives a fixed two-entry list of call statuses, Open as 1 and Closed as 2, built without any
 * database query.
 */
package com.welmemex.wildman;

public class CallStatusList extends GenericList {

	public CallStatusList()
	{
		allItemsText = "Any Status";
		
		NumberArray = new int[2];
		NameArray = new String[2];
	    
		Count = 2;

		NumberArray[0] = 1;
		NameArray[0] = "Open";
		
		NumberArray[1] = 2;
		NameArray[1] = "Closed";
		
	}
	
	/**
	 * The argument is never read, so this constructor always blanks the catch-all label whether it
	 * gets true or false.
	 */
	public CallStatusList(Boolean includeAll)
	{
		allItemsText = "";
		NumberArray = new int[2];
		NameArray = new String[2];
	    
		Count = 2;

		NumberArray[0] = 1;
		NameArray[0] = "Open";
		
		NumberArray[1] = 2;
		NameArray[1] = "Closed";
		
	}

}
