/*
 * Lists the monitoring event dates of one animal from AnimalPostReleaseHistory, built on
 * GenericList, with the animal number always added to the where clause.
 */
package com.welmemex.wildman;

public class AnimalPostReleaseHistoryList extends GenericList {

    private int ID;

    public AnimalPostReleaseHistoryList(int id)
    {
        ID=id;
        OrderBy="MonitorEventDate DESC";
        WhereClause="AnimalNumber="+id;
        setQuery();
        fetch();
    }
    public AnimalPostReleaseHistoryList(int id,String order,String where)
    {
        super(order,where);
        ID=id;
        addToWhereClause("AnimalNumber="+ID);
        setQuery();
        fetch();
    }

    public int getAnimalNumber()
    {
        return ID;
    }

    private void setQuery()
    {
        allItemsText = "Any Date";
        // Each row yields a constant 1 as number and the event date as name.
        query = "SELECT 1 as number,MonitorEventDate as name FROM AnimalPostReleaseHistory ";
        countquery="SELECT COUNT(*) as rowCount FROM AnimalPostReleaseHistory ";
               
    }
}
