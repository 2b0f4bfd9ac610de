/*
 * Lists one animal's health incidents ordered by IncidentDate descending unless the caller gives
 * an order; the three-argument form adds the animal filter to the caller's where clause.
 */
package com.welmemex.wildman;

public class AnimalHealthHistoryList extends GenericList {

  private int    ID;

  public AnimalHealthHistoryList(int ID) {
    super();
    this.ID               = ID;
    this.OrderBy          = "IncidentDate DESC";
    this.WhereClause      = "AnimalNumber="+ID;
    this.setQuery();
    this.fetch();
  }

  public AnimalHealthHistoryList(int ID, String OrderBy, String WhereClause) {
    super(OrderBy,WhereClause);
    this.ID               = ID;
    this.addToWhereClause("AnimalNumber="+this.ID);
    this.setQuery();
    this.fetch();
  }

  public int getAnimalNumber() { return ID; }

  private void setQuery() {
    this.allItemsText = "Any Date";
    // The number column is the constant 1, so only the date names tell entries apart.
    this.query ="SELECT 1 as number,IncidentDate as name FROM AnimalHealthHistory ";
    this.countquery ="SELECT COUNT(*) as rowCount FROM AnimalHealthHistory ";
  }

}
