/*
 * Builds two lookup tables, once when the class is initialized, that turn the ordinal of a
 * WildManGUI.mode or WildManGUI.view constant into a fixed case number starting at 1. Callers can
 * then switch on the table entry instead of on the ordinal itself. Both arrays are sized from the
 * enum's values(), so any ordinal is a valid index, and a constant with no assignment keeps the
 * default 0. Each assignment sits in its own try block, so a constant missing at run time only
 * leaves its slot at 0 rather than stopping the other entries or the class from loading.
 */
package com.welmemex.wildman;

/**
 * Maps the ordinals of WildManGUI's view and mode enums to the case numbers
 * used when switching on them.
 */
class WildManGUISwitchMaps {
    /**
     * Blank final filled in the static block below; Java requires it to be assigned exactly once
     * there, which the single allocation before the view entries does.
     */
    static final int[] viewSwitchMap;
    /**
     * Created by its initializer, which runs before the static block because static initializers
     * execute in source order, so the mode writes below land in an existing array.
     */
    static final int[] modeSwitchMap = new int[WildManGUI.mode.values().length];

    static {
        // Reading an enum constant that is absent from the loaded WildManGUI.mode throws
        // NoSuchFieldError; catching it per entry lets the remaining entries and class
        // initialization finish, leaving that slot at 0.
        try {
            // Case 1 is tied to Add by name, not by position: if Add moved elsewhere in the enum,
            // its new ordinal would still map to 1.
            modeSwitchMap[WildManGUI.mode.Add.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {}
        try {
            modeSwitchMap[WildManGUI.mode.Edit.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {}
        try {
            modeSwitchMap[WildManGUI.mode.View.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {}
        // Allocated after the mode entries; its length equals the number of view constants, so
        // each ordinal indexes inside the array, and any constant not listed below maps to 0,
        // which no case number uses.
        viewSwitchMap = new int[WildManGUI.view.values().length];
        try {
            // For example, a switch on viewSwitchMap[v.ordinal()] with v equal to Group reads the
            // 3 stored two entries below, whatever Group's position in the enum.
            viewSwitchMap[WildManGUI.view.Animal.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.Carer.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.Group.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.Site.ordinal()] = 4;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.Call.ordinal()] = 5;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.Asset.ordinal()] = 6;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.Tool.ordinal()] = 7;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.Report.ordinal()] = 8;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.Admin.ordinal()] = 9;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.Settings.ordinal()] = 10;
        } catch (NoSuchFieldError ex) {}
        try {
            // From 11 onward the numbers continue the same sequence, one higher per entry; every
            // value from 1 to 51 is used exactly once, so no two view constants share a case.
            viewSwitchMap[WildManGUI.view.AnimalDetails.ordinal()] = 11;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.AnimalGrowthHistory.ordinal()] = 12;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.AnimalGrowthHistoryDetails.ordinal()] = 13;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.AnimalCarerHistory.ordinal()] = 14;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.AnimalCarerHistoryDetails.ordinal()] = 15;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.CarerDetails.ordinal()] = 16;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.GroupDetails.ordinal()] = 17;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.SiteDetails.ordinal()] = 18;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.AssetDetails.ordinal()] = 19;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.CallDetails.ordinal()] = 20;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.AnimalHealthHistory.ordinal()] = 21;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.AnimalHealthHistoryDetails.ordinal()] = 22;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.AnimalDietHistory.ordinal()] = 23;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.AnimalDietHistoryDetails.ordinal()] = 24;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.AnimalPhotoHistory.ordinal()] = 25;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.AnimalPhotoHistoryDetails.ordinal()] = 26;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.AnimalReleaseHistory.ordinal()] = 27;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.AnimalReleaseHistoryDetails.ordinal()] = 28;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.AnimalPostReleaseHistory.ordinal()] = 29;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.AnimalPostReleaseHistoryDetails.ordinal()] = 30;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.AnimalNecropsy.ordinal()] = 31;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.AnimalHistory.ordinal()] = 32;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.FormulaDetails.ordinal()] = 33;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.AssetConditionDetails.ordinal()] = 34;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.AssetTypeDetails.ordinal()] = 35;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.CallActionDetails.ordinal()] = 36;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.CallReasonDetails.ordinal()] = 37;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.GrowthStagesDetails.ordinal()] = 38;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.CallOutcomeDetails.ordinal()] = 39;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.CallReferrerDetails.ordinal()] = 40;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.HealthIncidentTypeDetails.ordinal()] = 41;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.AnimalStatusDetails.ordinal()] = 42;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.CareReasonDetails.ordinal()] = 43;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.SpeciesListDetails.ordinal()] = 44;
        } catch (NoSuchFieldError ex) {}
        try {
            // V1Import, Initial, Backup and Restore take 45 to 48 between detail entries; case
            // numbers follow the order of this listing, which need not match the enum's
            // declaration order.
            viewSwitchMap[WildManGUI.view.V1Import.ordinal()] = 45;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.Initial.ordinal()] = 46;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.Backup.ordinal()] = 47;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.Restore.ordinal()] = 48;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.SpeciesTypeDetails.ordinal()] = 49;
        } catch (NoSuchFieldError ex) {}
        try {
            viewSwitchMap[WildManGUI.view.SpeciesDetails.ordinal()] = 50;
        } catch (NoSuchFieldError ex) {}
        try {
            // GrowthRateDetails gets 51, the highest view case number; any view constant without
            // an entry in this block reads as 0.
            viewSwitchMap[WildManGUI.view.GrowthRateDetails.ordinal()] = 51;
        } catch (NoSuchFieldError ex) {}
    }
}
