/*
 * Lists the distinct continents found in SpeciesType, ordered by continent, with an optional "Any
 * Continent" entry; each constructor sets the query and then calls fetch.
 */
package com.welmemex.wildman;

public class SpeciesListList extends GenericList {

    public SpeciesListList() {
        this.OrderBy = "Continent";
        setQuery();
        fetch();
    }

    public SpeciesListList(Boolean includeAll) {
        this.OrderBy = "Continent";
        setQuery();
        if (!includeAll) {
            allItemsText = ""; // remove "Any Continent" from the list
        }
        fetch();
    }

    public SpeciesListList(final String theOrder, final String theWhereClause) {
        super(theOrder, theWhereClause);
        setQuery();
        fetch();
    }

    private void setQuery() {
        this.allItemsText = "Any Continent";
        // Every row gets the constant number '1', so entries differ by continent name alone.
        this.query = "SELECT DISTINCT(Continent) as name,'1' as number FROM SpeciesType ";
        this.countquery = "SELECT COUNT(Distinct continent) as rowCount FROM SpeciesType ";
    }
}
