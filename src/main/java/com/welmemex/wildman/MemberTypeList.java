/*
 * Fixed list of four membership types for GenericList, numbered 1 to 4 and named from the Settings
 * values, with allItemsText set to "Any Type".
 */
package com.welmemex.wildman;

public class MemberTypeList extends GenericList {
    
    // constructor
    public MemberTypeList() {
        allItemsText = "Any Type";
        NumberArray = new int[4];
        NameArray = new String[4];
        Count = 4;
        NumberArray[0]=1;
        NameArray[0]=Settings.getMembershipType01();
        NumberArray[1]=2;
        NameArray[1]=Settings.getMembershipType02();
        NumberArray[2]=3;
        NameArray[2]=Settings.getMembershipType03();
        NumberArray[3]=4;
        NameArray[3]=Settings.getMembershipType04();
    }
}
