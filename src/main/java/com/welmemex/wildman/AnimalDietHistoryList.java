package com.welmemex.wildman;

/**
 * Class used to create a drop down containing the AnimalDietHistory choices.
 * Functionality can be either for a specific Animal or for all.
 * Both instances of this class are as separate objects and are NOT related.
 *
 */
public class AnimalDietHistoryList extends GenericList {
    private int ID;
    /**
     * Use this constructor for a list of histories related to id'd animal
     * @param id AnimalID number
     */
    public AnimalDietHistoryList(int id) {
        this.ID = id;
        // Lists only this animal's records, most recent first.
        this.OrderBy = "RecordDate DESC"; // show most recent first
        this.WhereClause = "AnimalNumber=" + id;
        setQuery();
        fetch();
    }
    /**
     * Use this constructor for a list of related histories.
     * @param id AnimalID number
     * @param order order by clause
     * @param where where clause
     */
    public AnimalDietHistoryList(int id, String order, String where) {
        super(order, where);
        this.ID = id;
        // Adds the animal filter to the caller's where clause.
        addToWhereClause("AnimalNumber=" + this.ID);  // add this clause to the main where clause
        setQuery();
        fetch();
    }

    public int getAnimalNumber() {
        return this.ID;
    }

    /**
     * Generates the Sql statements used to fetch the table records
     */
    private void setQuery() {
        this.allItemsText = "Any Date";
        // RecordDate is returned as the item name. The number is 1 for every row, so only the name
        // tells records apart.
        this.query = "SELECT 1 as number,RecordDate as name FROM AnimalDietHistory ";
        this.countquery = "SELECT COUNT(*) as rowCount FROM AnimalDietHistory ";
    }
}
