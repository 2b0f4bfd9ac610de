/*
 * Builds a fixed list of twenty species preference entries straight from Settings, with no
 * database query. Slot numbers run from 1 to 20, names come from the matching numbered preference
 * getter, and the all-items text is the same "Any Species" used by the species list.
 */
package com.welmemex.wildman;

public class SpeciesPreferenceList extends GenericList {

    /**
     * No super call is written, so GenericList's no-argument constructor runs before the arrays
     * are set.
     */
    public SpeciesPreferenceList() {
        // No need for a sql call. Simply initialise a preset array based on the
        // settings
        this.allItemsText = "Any Species";
        NumberArray = new int[20]; // create an array with 20 spaces
        NameArray = new String[20]; // create an array with 20 spaces
        // populate the arrays with what is in the settings
        Count = 20;
        // Each slot's number is its index plus one, so index 0 holds 1 and index 19 holds 20,
        // paired with preference getters 01 to 20.
        NumberArray[0] = 1;
        NameArray[0] = Settings.getSpeciesPreferences01();
        
        NumberArray[1] = 2;
        NameArray[1] = Settings.getSpeciesPreferences02();

        NumberArray[2] = 3;
        NameArray[2] = Settings.getSpeciesPreferences03();

        NumberArray[3] = 4;
        NameArray[3] = Settings.getSpeciesPreferences04();

        NumberArray[4] = 5;
        NameArray[4] = Settings.getSpeciesPreferences05();

        NumberArray[5] = 6;
        NameArray[5] = Settings.getSpeciesPreferences06();

        NumberArray[6] = 7;
        NameArray[6] = Settings.getSpeciesPreferences07();

        NumberArray[7] = 8;
        NameArray[7] = Settings.getSpeciesPreferences08();

        NumberArray[8] = 9;
        NameArray[8] = Settings.getSpeciesPreferences09();

        NumberArray[9] = 10;
        NameArray[9] = Settings.getSpeciesPreferences10();

        NumberArray[10] = 11;
        NameArray[10] = Settings.getSpeciesPreferences11();

        NumberArray[11] = 12;
        NameArray[11] = Settings.getSpeciesPreferences12();

        NumberArray[12] = 13;
        NameArray[12] = Settings.getSpeciesPreferences13();

        NumberArray[13] = 14;
        NameArray[13] = Settings.getSpeciesPreferences14();

        NumberArray[14] = 15;
        NameArray[14] = Settings.getSpeciesPreferences15();

        NumberArray[15] = 16;
        NameArray[15] = Settings.getSpeciesPreferences16();

        NumberArray[16] = 17;
        NameArray[16] = Settings.getSpeciesPreferences17();

        NumberArray[17] = 18;
        NameArray[17] = Settings.getSpeciesPreferences18();

        NumberArray[18] = 19;
        NameArray[18] = Settings.getSpeciesPreferences19();

        // This is the last slot; both arrays hold exactly 20 entries, so any further preference
        // would need larger arrays and a higher Count.
        NumberArray[19] = 20;
        NameArray[19] = Settings.getSpeciesPreferences20();
    }
}
