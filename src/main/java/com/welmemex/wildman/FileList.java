package com.welmemex.wildman;

/**
 * This class represents a list of files. The list
 * may come from the database and will be formatted
 * according to the usage scenario.
 */

public class FileList extends GenericList {
	
	/**
    * The constructor FileList													<br>
    * Description	: 	Set up the query for files, ordered by FileName			<br>
    * 																				<br>
    */
   public FileList()
   {
	   // OrderBy has to be set before setQuery and fetch, because fetch runs the query straight
	   // away in the constructor.
	   OrderBy = "FileName";  
	   setQuery();
	   fetch();
   }
   
   /**
   * The constructor FileList													<br>
   * Description	: 	Set up the query for files								<br>
   * 					with where and order by extensions.							<br>
   * 																				<br>
   */
  public FileList(String order, String where)
  {
	  super(order, where);
	  setQuery();
	  fetch();
  }
   
	/**
	 * Set up all the query
	 */
	private void setQuery() {
		/* No items query */
		this.allItemsText = "Any File";

        /* 
         * Query to return a list of files.                          <br>
         * 																<br>
         * Select the FileNumber as the 1st element and                <br>
         * FileName as the 2nd element.                        <br>
         */
        this.query = "SELECT FileNumber as number,FileName as name FROM Files ";
    	
    	// The count query uses the same table as the list query, so the counter matches the number
    	// of rows fetched.
    	this.countquery = "SELECT COUNT(*) as rowCount FROM Files ";
    	
     }

}
