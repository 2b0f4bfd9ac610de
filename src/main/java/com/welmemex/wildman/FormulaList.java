/*
 * Lists formula numbers and names for selectors by giving GenericList a query and a count query
 * over the Formula table, then fetching.
 */
package com.welmemex.wildman;

public class FormulaList extends GenericList {

    public FormulaList() {
        allItemsText = "Any Formula";
        OrderBy = "FormulaName";
        setQuery();
        fetch();
    }

    public FormulaList(String order, String where) {
        super(order, where);
        setQuery();
        fetch();
    }

    public FormulaList(Boolean includeAll) {
        OrderBy = "FormulaName";
        setQuery();
        // Must follow setQuery, which resets allItemsText to "Any Formula".
        if (!includeAll) {
            allItemsText = "";
        }
        fetch();
    }

    private void setQuery() {
        allItemsText = "Any Formula";
        query = "SELECT FormulaNumber as number,FormulaName as name FROM Formula ";
        countquery = "SELECT COUNT(*) as rowCount FROM Formula ";
    }
}
