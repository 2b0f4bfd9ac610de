/*
 * Holds a fixed number of named filter slots in three parallel arrays of names, string values and
 * integer IDs, all indexed by the same slot number. The no-argument constructor makes 12 slots and
 * names them. The Integer constructor makes n unnamed slots, which the caller names with
 * setFilterName or setFilterNames. The named setters and getters find a slot with a
 * case-insensitive name search and then read or write its value, so a name must be present before
 * its accessor is used.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Log;

public class Filters {
    
    private String[] filterNames;
    private String[] filterValues;
    private int[] filterIDValues;
    /**
     * Slot count shared by all three arrays; both constructors overwrite this initial value.
     */
    private Integer filterCount = 12;

    
    public Filters() {
        Log.logDebug("Filters.constructor");
        filterCount = 12;
        filterNames = new String[filterCount];
        filterValues = new String[filterCount];
        filterIDValues = new int[filterCount];
        initFilters();
        defaultFilters();
    }
    
    /**
     * All names start empty, so the named accessors find no slot until names are assigned. n must
     * be neither null nor negative.
     */
    public Filters(Integer n) {
        Log.logDebug("Filters.constructor1");
        filterCount = n;
        filterNames = new String[filterCount];
        filterValues = new String[filterCount];
        filterIDValues = new int[filterCount];
        initFilters();
    }
    
    /**
     * Resets the names as well as the values, and sets every ID to -1.
     */
    public final void initFilters() {
        for (int i=0;i<filterCount;i++) {
            filterNames[i] = "";
            filterValues[i] = "";
            filterIDValues[i] = -1;
        }
    }
    /**
     * Fixes the slot order used by callers that index by number, from slot 0 Group to slot 11
     * Condition. Year, Start Date, End Date, Site and Animal are not among these names, so their
     * accessors need a slot with that name first.
     */
    private void defaultFilters() {
        this.filterNames[0] = "Group";
        this.filterNames[1] = "Carer";
        this.filterNames[2] = "Status";
        this.filterNames[3] = "Species";
        this.filterNames[4] = "Species Type";
        this.filterNames[5] = "Sex";
        this.filterNames[6] = "Member Type";        
        this.filterNames[7] = "Species Preference";
        this.filterNames[8] = "Date";
        this.filterNames[9] = "Call Status";
        this.filterNames[10] = "Asset Type";
        this.filterNames[11] = "Condition";
        
    }
    
    public Boolean exists(String name) {
        if (findFilter(name) >=0)
            return true;
        else
            return false;
    }
    
    /**
     * Copies exactly filterCount entries, so names must hold at least that many. A shorter array
     * throws IndexOutOfBoundsException, and extra entries are ignored.
     */
    public void setFilterNames(String[] names) {
        System.arraycopy(names, 0, filterNames, 0, filterCount);
    }
    
    public void setFilterValues(String[] values) {
        System.arraycopy(values, 0, filterValues, 0, filterCount);    
    }

    public void setFilterName(int i, String name) {
        filterNames[i] = name;
    }
    
    public void setFilterValue(int i, String value) {
        filterValues[i] = value;
    }
    
    /**
     * Only this overload sets the ID; the two-argument form leaves any earlier ID in place.
     */
    public void setFilterValue(int i, String value, int ID) {
        filterValues[i] = value;
        filterIDValues[i] = ID;
    }
    
    public String getFilterName(int i) {
        return filterNames[i];
    }
    
    public String getFilterValue(int i) {
        return filterValues[i];    
    }
    
    public int getFilterIDValue(int i) {
        return filterIDValues[i];    
    }
    
    /**
     * Each named accessor indexes the array with the result of findFilter. When the name is absent
     * that result is -1, and the access throws ArrayIndexOutOfBoundsException.
     */
    public void setCarerFilter(String s) {
        filterValues[findFilter("Carer")] = s;
    }
    public void setGroupFilter(String s) {
        filterValues[findFilter("Group")] = s;
    }
    public void setStatusFilter(String s) {
        filterValues[findFilter("Status")] = s;
    }
    public void setSpeciesFilter(String s) {
        filterValues[findFilter("Species")] = s;
    }
    public void setSpeciesTypeFilter(String s) {
        filterValues[findFilter("Species Type")] = s;        
    }
    public void setSexFilter(String s) {
        filterValues[findFilter("Sex")] = s;        
    }
    public void setMemberTypeFilter(String s) {
        filterValues[findFilter("Member Type")] = s; 
    }
    
    public void setSpeciesPreferenceFilter(String s) {
        filterValues[findFilter("Species Preference")] = s; 
    }
    
    public void setDateFilter(String s) {
        filterValues[findFilter("Date")] = s;
    }
    
    public void setYearFilter(String s) {
        filterValues[findFilter("Year")] = s;
    }
    
    public void setStartDateFilter(String s) {
        filterValues[findFilter("Start Date")] = s;
    }
    public void setEndDateFilter(String s) {
        filterValues[findFilter("End Date")] = s;
    }
    
    public void setCallStatusFilter(String s) {
        filterValues[findFilter("Call Status")] = s;       
    }
    
    public void setAssetTypeFilter(String s) {
        filterValues[findFilter("Asset Type")] = s;        
    }
    public void setAssetConditionFilter(String s) {
        filterValues[findFilter("Condition")] = s;        
    }
    
    public void setReleaseSiteFilter(String s) {
        filterValues[findFilter("Site")] = s;        
    }
    
    
    public String getCarerFilter() {
        return filterValues[findFilter("Carer")];
    }
    public String getGroupFilter() {
        return filterValues[findFilter("Group")];
    }
    public String getStatusFilter() {
        return filterValues[findFilter("Status")];
    }
    public String getSpeciesFilter()     {
        return filterValues[findFilter("Species")];
    }
    public String getSpeciesTypeFilter() {
        return filterValues[findFilter("Species Type")];        
    }
    public String getSexFilter() {
        return filterValues[findFilter("Sex")];        
    }
    public String getMemberTypeFilter() {
        return filterValues[findFilter("Member Type")]; 
    }
    
    public String getSpeciesPreferenceFilter() {
        return filterValues[findFilter("Species Preference")]; 
    }
    
    public String getDateFilter() {
        return filterValues[findFilter("Date")];
    }
    
    public String getYearFilter() {
        return filterValues[findFilter("Year")];
    }    
    
    public String getStartDateFilter() {
        return filterValues[findFilter("Start Date")];
    }
    public String getEndDateFilter() {
        return filterValues[findFilter("End Date")];
    }
    
    public String getCallStatusFilter() {
        return filterValues[findFilter("Call Status")];        
    }
    
    public String getAssetTypeFilter() {
        return filterValues[findFilter("Asset Type")];        
    }
    
    public String getAssetConditionFilter() {
        return filterValues[findFilter("Condition")];        
    }
    
    public String getAnimalFilter() {
        return filterValues[findFilter("Animal")];                
    }
    
    public String getReleaseSiteFilter() {
        return filterValues[findFilter("Site")];                
    }
    
    /**
     * Because initFilters also blanks the names, every named accessor finds no slot after clear
     * until names are set again.
     */
    public void clear() {
        this.initFilters();
    }
    /**
     * Compares whole names ignoring case and returns the first match, so 'species' finds slot 3,
     * Species, and not slot 4, Species Type. Duplicate names resolve to the lower slot, and -1
     * means no match.
     */
    private int findFilter(String name) {
        for (int i = 0;i<filterCount;i++) {
            if (filterNames[i].equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }
}
