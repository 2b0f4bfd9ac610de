/*
 * Fixed two-entry list: number 1 named Soft and number 2 named Hard.
 */
package com.welmemex.wildman;

public class ReleaseTypeList extends GenericList {

    
    public ReleaseTypeList() {
        super();
         allItemsText = "";
         NumberArray = new int[2];
         NameArray = new String[2];
         Count = 2;
         NumberArray[0] = 1;
         NameArray[0] = "Soft";
         NumberArray[1] = 2;
         NameArray[1] = "Hard";
    }
}
