/*
 * Offers seven years numbered 0 to 6, counting back from the current year; index 6 is six years
 * before now.
 */
package com.welmemex.wildman;

import java.util.Calendar;

public class StartDateList extends GenericList
{

	public StartDateList()
	{
		allItemsText="Any Date";
		Calendar today = Calendar.getInstance();
		Integer year=today.get(Calendar.YEAR);
		
		NumberArray=new int[7];
		NameArray=new String[7];
		Count=7;
		
		for(int i=0;i<7;i++)
		{
			NumberArray[i]=i;
			NameArray[i]=year.toString();
			year--;
		}
	}
}
