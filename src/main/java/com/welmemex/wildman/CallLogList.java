/*
 * Loads call log entries from the CallLogs table through GenericList, selecting CallNumber as
 * number and CallDate as name. Each constructor sets the ordering or where clause, then calls
 * setQuery, optionally adds filter conditions and finally calls fetch, so filters must be added
 * before fetch runs. The Filters constructor lists calls oldest first and the no-argument one
 * newest first.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Log;

public class CallLogList extends GenericList {

    public CallLogList() {
        OrderBy = "CallDate DESC,CallTime DESC";
        setQuery();
        fetch();
    }

    public CallLogList(String order, String where) {
        super(order, where);
        setQuery();
        fetch();
    }

    public CallLogList(Filters filters) {
        Log.logDebug(className + ".constructor2");
        OrderBy = "CallDate,CallTime";
        setQuery();
        addFilterToWhereClause("CallStatus", filters.getCallStatusFilter());
        addFilterToWhereClause("CallGroup", filters.getGroupFilter());
        addDateFilterToWhereClause("CallDate", filters.getDateFilter());
        fetch();
    }

    /**
     * Empty values and the "Any ..." selections add no condition; other values have single quotes
     * doubled and become an equality test on the column.
     */
    private void addFilterToWhereClause(String column, String condition) {
        Log.logDebug(className + ".addFilterToWhereClause " + condition);
        if(condition.isEmpty()
                        || condition.equalsIgnoreCase("Any Group")
                        || condition.equalsIgnoreCase("Any Status")
                        || condition.equalsIgnoreCase("Any Date"))
                return;
        condition = condition.replaceAll("'", "''");
        addToWhereClause(column + "='" + condition + "'");
    }
    
    /**
     * The value is treated as the start of a date: a value Y becomes column>='Y-01-01', so only
     * calls from the first of January of Y onwards remain.
     */
    private void addDateFilterToWhereClause(String column, String condition) {
        Log.logDebug(className + ".addFilterToWhereClause " + condition);
        if(condition.isEmpty() || condition.equalsIgnoreCase("Any Date"))
                return;
        condition = condition.replaceAll("'", "''");
        addToWhereClause(column + ">='" + condition + "-01-01'");
    }
    
    private void setQuery() {
        allItemsText = "Any CallLog";
        query = "SELECT CallNumber as number,CallDate as name FROM CallLogs ";                  // must always contain nameColumn
        countquery = "SELECT COUNT(*) as rowCount FROM CallLogs ";
    }
}
