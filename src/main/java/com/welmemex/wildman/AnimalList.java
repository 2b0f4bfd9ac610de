package com.welmemex.wildman;

import com.welmemex.utilities.Log;

/**
 * The Animal List object contains a summary list (not full object) of animals.
 */

public class AnimalList extends GenericList {
	
	/**
	 * Animal List constructor for all Animals no filtering
	 */
	public AnimalList() {
		OrderBy = "AnimalName";
	    setQuery();
	    fetch();
	} // end constructor
	
	/**
	 * Animal List constructor for filtered animals
	 * @param filters
	 */
	public AnimalList(Filters filters) {
		Log.logDebug(className + ".constructor2");
		OrderBy = "AnimalName";
	    setQuery();
	    
	    // See if we need any filtering
	   
	    if (filters.exists("Species Type")) 
	    	addFilterToWhereClause("AnimalSpeciesType", filters.getSpeciesTypeFilter());
	    
	    if (filters.exists("Species")) 
	    	addFilterToWhereClause("AnimalCommonName", filters.getSpeciesFilter());
	    
	    if (filters.exists("Group")) 
	    	addFilterToWhereClause("AnimalCareGroup", filters.getGroupFilter());
	    
	    if (filters.exists("Status")) 
	    	addFilterToWhereClause("AnimalStatus", filters.getStatusFilter());
	    
	    if (filters.exists("Carer")) 
	    	addFilterToWhereClause("AnimalCarer", filters.getCarerFilter());
	    
	    fetch();
	} // end constructor2
	
	/**
	 * Animal List constructor for filtered animals with custom order by
	 * @param filters
	 * @param order
	 * @param where
	 */
	public AnimalList(Filters filters, String order, String where) {
		super(order, where);
		Log.logDebug(className + ".constructor3");
		setQuery();
	    
	    // See if we need any filtering
	   
	    if (filters.exists("Species Type")) 
	    	addFilterToWhereClause("AnimalSpeciesType", filters.getSpeciesTypeFilter());
	    
	    if (filters.exists("Species")) 
	    	addFilterToWhereClause("AnimalCommonName", filters.getSpeciesFilter());
	    
	    if (filters.exists("Group")) 
	    	addFilterToWhereClause("AnimalCareGroup", filters.getGroupFilter());
	    
	    if (filters.exists("Status")) 
	    	addFilterToWhereClause("AnimalStatus", filters.getStatusFilter());
	    
	    if (filters.exists("Carer")) 
	    	addFilterToWhereClause("AnimalCarer", filters.getCarerFilter());
	    
	    fetch();
	} // end constructor3
	
	/**
	 * Animal List constructor for filtered animals
	 * @param filters
	 * @param includeAll
	 */
	public AnimalList(Filters filters, Boolean includeAll) {
		Log.logDebug(className + ".constructor4");
		OrderBy = "AnimalName";
	    setQuery();
	    
	    // See if we need any filtering
	   
	    if (filters.exists("Species Type")) 
	    	addFilterToWhereClause("AnimalSpeciesType", filters.getSpeciesTypeFilter());
	    
	    if (filters.exists("Species")) 
	    	addFilterToWhereClause("AnimalCommonName", filters.getSpeciesFilter());
	    
	    if (filters.exists("Group")) 
	    	addFilterToWhereClause("AnimalCareGroup", filters.getGroupFilter());
	    
	    if (filters.exists("Status")) 
	    	addFilterToWhereClause("AnimalStatus", filters.getStatusFilter());
	    
	    if (filters.exists("Carer")) 
	    	addFilterToWhereClause("AnimalCarer", filters.getCarerFilter());
	    
	    if (!includeAll)
	    	allItemsText = "";
	    
	    fetch();
	} // end constructor4
	
	/**
	 * Animal List constructor for filtered animals with custom order by
	 * @param order
	 * @param where
	 */
	public AnimalList(String order, String where) {
		super(order, where);
		setQuery();
		fetch();
	} // end constructor5
	
	
	/**
	 * Method to set the base query for all Animal list objects.
	 */
	private void setQuery() {
		allItemsText = "Any Animal";
		
		query = "SELECT AnimalNumber as number,AnimalName as name FROM Animal ";
		
		countquery = "SELECT COUNT(*) as rowCount FROM Animal ";
	} // end setQuery
	
	/**
	 * Add filter to the Where clause variable
	 * @param column to add to
	 * @param condition to filter
	 */
	private void addFilterToWhereClause(String column, String condition) {
		 Log.logDebug(className + ".addFilterToWhereClause " + condition);
	   if (!condition.isEmpty()) {
		   if ((condition.equalsIgnoreCase("Any Group")) || (condition.equalsIgnoreCase("Any Carer")) ||
				   (condition.equalsIgnoreCase("Any Type")) || (condition.equalsIgnoreCase("Any Species Type")))
			   return;
		   
		   if ((condition.equalsIgnoreCase("Any Species")) || (condition.equalsIgnoreCase("Any Status")))
			   return;
			   
		   condition = condition.replaceAll("'", "''"); // Replace all single quotes with double single quotes (escape)
		   addToWhereClause(column + "='" + condition + "'");
		
	   }
	   
	} // end addFilterToWhereClause
	
	
	
}
