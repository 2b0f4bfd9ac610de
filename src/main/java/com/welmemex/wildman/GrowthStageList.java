/*
 * Loads growth stages as number and name pairs from the GrowthStage table through GenericList;
 * each constructor sets ordering and both queries before calling fetch.
 */
package com.welmemex.wildman;

public class GrowthStageList extends GenericList{
    public GrowthStageList(){
        allItemsText="";
        OrderBy="GrowthStageName";
        setQuery();
        fetch();
    }
    public GrowthStageList(String order, String where){
        super(order, where);
        setQuery();
        fetch();
    }
    public GrowthStageList(Boolean includeAll){
        OrderBy="GrowthStageName";
        setQuery();
        // When includeAll is false the all-items text is blanked; otherwise the value inherited
        // from GenericList stays.
        if (!includeAll) allItemsText="";
        fetch();
    }
    private void setQuery(){
        query="SELECT GrowthStageNumber as number,GrowthStageName as name FROM GrowthStage ";
        countquery="SELECT COUNT(*) as rowCount FROM GrowthStage " ;
    }
}
