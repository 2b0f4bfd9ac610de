/*
 * Lists one animal's growth records ordered by RecordDate descending unless the caller supplies an
 * order; each entry's name is a RecordDate and its number is the floored weight.
 */
package com.welmemex.wildman;

public class AnimalGrowthHistoryList extends GenericList {

  private int    ID;

  public AnimalGrowthHistoryList(int ID) {
    super();
    this.ID               = ID;
    this.OrderBy          = "RecordDate DESC";
    this.WhereClause      = "AnimalNumber="+ID;
    this.setQuery();
    this.fetch();
  }

  public AnimalGrowthHistoryList(int ID, String OrderBy, String WhereClause) {
    super(OrderBy,WhereClause);
    this.ID               = ID;
    this.addToWhereClause("AnimalNumber="+this.ID);
    this.setQuery();
    this.fetch();
  }

  public int getAnimalNumber() { return ID; }

  private void setQuery() {
    this.allItemsText = "Any Date";
    // FLOOR drops the fraction before INTEGER converts, so a stored weight of 12.7 gives number
    // 12.
    this.query ="SELECT INTEGER(FLOOR(DOUBLE(Weight))) as number,RecordDate as name FROM AnimalGrowthHistory ";
    this.countquery ="SELECT COUNT(*) as rowCount FROM AnimalGrowthHistory ";
  }

}
