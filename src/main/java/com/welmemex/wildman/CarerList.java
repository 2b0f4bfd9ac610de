package com.welmemex.wildman;

import com.welmemex.utilities.Log;

/**
 * Carer list for combo boxes and tables. Each constructor sets OrderBy, calls setQuery and adds
 * any filters before fetch, so the query is complete when it runs.
 */
public class CarerList extends GenericList {

    public CarerList() {
        OrderBy = "CarerFirstName,CarerLastName";
        setQuery();
        fetch();
    }

    public CarerList(String order, String where) {
        super(order, where);

        setQuery();
        fetch();
    }

    public CarerList(final Filters filters) {

        Log.logDebug(className + ".constructor2");
        OrderBy = "CarerFirstName,CarerLastName";
        setQuery();
        // add the filters to where clause
        addFilterToWhereClause("CarerSpeciesPreferences", filters.getSpeciesPreferenceFilter());
        addFilterToWhereClause("CarerCareGroup", filters.getGroupFilter());
        addFilterToWhereClause("MembershipType", filters.getMemberTypeFilter());
        fetch();
    }

    // this returns a carerlist of any carer in a specific group
    public CarerList(String group) {

        Log.logDebug(className + ".constructor3");
        OrderBy = "CarerFirstName,CarerLastName";
        setQuery();
        // add the filters to where clause
        addFilterToWhereClause("CarerCareGroup", group);
        fetch();
    }

    // when includeAll is false the "Any Carer" entry is left out of the list
    public CarerList(String group, Boolean includeAll) {

        Log.logDebug(className + ".constructor3");
        OrderBy = "CarerFirstName,CarerLastName";
        setQuery();
        // add the filters to where clause
        addFilterToWhereClause("CarerCareGroup", group);
        // Must come after setQuery, which always resets allItemsText to "Any Carer".
        if (!includeAll) {
            this.allItemsText = "";
        }

        fetch();
    }

    // when includeAll is false the "Any Carer" entry is left out of the list
    public CarerList(Boolean includeAll) {
        OrderBy = "CarerFirstName,CarerLastName";
        setQuery();
        if (!includeAll) {
            this.allItemsText = "";
        }

        fetch();
    }

    // adds conditions to the where clause
    private void addFilterToWhereClause(String column, String condition) {
        Log.logDebug(className + ".addFilterToWhereClause " + condition);

        // skip the "Any ..." entries and escape single quotes
        if (!condition.isEmpty() && !condition.equalsIgnoreCase("Any Group") && !condition.equalsIgnoreCase("Any Carer") 
            && !condition.equalsIgnoreCase("Any Type") && !condition.equalsIgnoreCase("Any Species") ) {
            condition = condition.replaceAll("'", "''");
            addToWhereClause(column + "='" + condition + "'");
        }
    }

    private void setQuery() {
        allItemsText = "Any Carer";
        // Each row yields a number and a display name joined as first name, space, last name.
        query = "SELECT CarerNumber as number,CarerFirstName||' '||CarerLastName as name FROM Carers ";
        countquery = "SELECT COUNT(*) as rowCount FROM Carers ";
    }
}
