/*
 * Fills GenericList's arrays by hand, with no query: ten entries numbered 0 to 9, named from next
 * year counting down, so index 9 is eight years back.
 */
package com.welmemex.wildman;

import java.util.Calendar;

public class EndDateList extends GenericList {

    public EndDateList() {
        allItemsText = "Any Date";
        Calendar today = Calendar.getInstance();
        Integer nextYear = today.get(Calendar.YEAR) + 1;
        NumberArray = new int[10];
        NameArray = new String[10];
        Count = 10;
        for (int i=0;i<10;i++) {
            NumberArray[i]=i;
            NameArray[i]=nextYear.toString();
            nextYear--;
        }
       
    }
    
}
