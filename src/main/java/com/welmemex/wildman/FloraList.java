package com.welmemex.wildman;

import com.welmemex.utilities.Log;

/**
 * This Class holds information about the FloraList.
 */
public class FloraList extends GenericList {

    public FloraList() {
        // OrderBy must be set before fetch, which runs the query built by setQuery.
        OrderBy = "FaunaAndFloraScientificName";
        setQuery();
        fetch();
    }
    public FloraList(String order, String where) {
        // The caller's where clause comes first. setQuery then adds the Flora filter through
        // addToWhereClause.
        super(order, where);
        setQuery();
        fetch();
    }
    /*
     * returns a list of flora for the given release site
     * if site is negative return all flora records
     */
    public FloraList(int site) {
        Log.logDebug(className + ".constructor3");
        OrderBy = "FaunaAndFloraScientificName";
        setQuery();
        // Zero counts as a site. Only negative values skip the site filter.
        if (site >= 0) {
            addToWhereClause("FaunaAndFloraReleaseSiteNumber ='" + site + "'");
        }
        fetch();
    }

    private void setQuery() {
        allItemsText = "Any Type";
        query = "SELECT FaunaAndFloraNumber as number,"
                + "FaunaAndFloraScientificName as name "
                + "FROM FaunaAndFlora ";
        addToWhereClause("FaunaAndFloraType='Flora'");
        countquery = "SELECT COUNT(*) as rowCount FROM FaunaAndFlora ";

    }

}
