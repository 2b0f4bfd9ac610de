/*
 * Configures the inherited GenericList for the HealthIncident table, pairing each IncidentNumber
 * with its IncidentType as the columns number and name. Every constructor sets the query strings
 * before calling the inherited fetch.
 */
package com.welmemex.wildman;

public class HealthIncidentList extends GenericList {

//******************************************************************************
    public HealthIncidentList() {
        this.allItemsText = "Any Type";
        this.OrderBy = "IncidentType";
        setQuery();
        fetch();
    }

//==============================================================================
    public HealthIncidentList(String order, String where) {
        super(order, where);
        setQuery();
        fetch();
    }
//==============================================================================
    public HealthIncidentList(Boolean includeAll) {
        this.OrderBy = "IncidentType";
        setQuery();
        // This runs after setQuery because setQuery always resets allItemsText to Any Type, which
        // would undo the clearing.
        if (!includeAll) {
            this.allItemsText = "";
        }
        fetch();
    }
//==============================================================================
    private void setQuery() {
        this.allItemsText = "Any Type";
        this.query = "SELECT IncidentNumber as number,IncidentType as name "
                + "FROM HealthIncident ";
        this.countquery = "SELECT COUNT(*) as rowCount "
                + "FROM HealthIncident ";
    }
}
