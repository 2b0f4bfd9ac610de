/*
 * Supplies cause numbers and names from the Cause table through GenericList, with select and count
 * queries set by setQuery before each constructor calls fetch.
 */
package com.welmemex.wildman;

public class CauseList extends GenericList {

    //constructors
    public CauseList() {
        allItemsText = "Any Cause";
        OrderBy = "Cause";
        setQuery();
        fetch();
    }

    public CauseList(String order, String where) {
        super(order, where);
        setQuery();
        fetch();
    }

    public CauseList(Boolean includeAll) {
        OrderBy = "Cause";
        setQuery();
        // This must come after setQuery, which always resets allItemsText to "Any Cause"; passing
        // false blanks it.
        if (includeAll == false) {
            allItemsText = "";
        }
        fetch();
    }

    private void setQuery() {
        allItemsText = "Any Cause";
        query = "SELECT CauseNumber as number,Cause as name FROM Cause ";
        countquery = "SELECT COUNT(*) as rowCount FROM Cause ";
    }
}
