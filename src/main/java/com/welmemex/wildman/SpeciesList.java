/*
 * Loads species for selection lists from the Species table, with each entry carrying the species
 * number, common name and scientific name. Every constructor sets the sort column, calls setQuery,
 * adds any filters and then calls fetch2Names, so the query text and where clause are complete
 * before the fetch. All four constructors narrow the list to the continent from
 * Settings.getDefaultSpeciesList when it is not empty, and two also filter on species type.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Log;

public class SpeciesList extends GenericList {

   public SpeciesList() {
      super();
	   this.OrderBy = "CommonName"; // Set the default sort order
      setQuery();

      // only fetch species that belong to default species list
      String continent = Settings.getDefaultSpeciesList();
      if (!continent.isEmpty()) {
         // Single quotes are doubled so the value stays inside the SQL literal, so a'b becomes
         // a''b.
         addToWhereClause("Continent ='" + continent.replace("'", "''") + "'");
      }

      fetch2Names();
   }

   public SpeciesList(final String theOrder, final String theWhereClause) {
      // Order and where clause come from the caller, and the default continent filter is still
      // added to that clause.
      super(theOrder, theWhereClause);
      setQuery();

      // only fetch species that belong to default species list
      String continent = Settings.getDefaultSpeciesList();
      if (!continent.isEmpty()) {
         addToWhereClause("Continent ='" + continent.replace("'", "''") + "'");
      }

      fetch2Names();
   }

   public SpeciesList(final String type) {
      super();
      Log.logDebug(className + ".constructor3");
      this.OrderBy = "CommonName"; // Set the default sort order
      setQuery();

      // An empty type and the "Any Species Type" choice, in any letter case, add no type filter.
      if (!type.isEmpty() && !(type.equalsIgnoreCase("Any Species Type"))) {
         addToWhereClause("Type ='" + type.replace("'", "''") + "'");
      }
      String continent = Settings.getDefaultSpeciesList();
      if (!continent.isEmpty()) {
         addToWhereClause("Continent ='" + continent.replace("'", "''") + "'");
      }

      fetch2Names();
   }

   public SpeciesList(final String type, Boolean includeAll) {
      super();
      this.OrderBy = "CommonName"; // Set the default sort order
      setQuery();

      if (!type.isEmpty() && !(type.equalsIgnoreCase("Any Species Type"))) {
         addToWhereClause("Type ='" + type.replace("'", "''") + "'");
      }

      String continent = Settings.getDefaultSpeciesList();
      if (!continent.isEmpty()) {
         addToWhereClause("Continent ='" + continent.replace("'", "''") + "'");
      }

      // Passing false blanks the "Any Species" text that setQuery set, which is why this check
      // follows setQuery.
      if (!includeAll) {
         allItemsText = "";
      }

      fetch2Names();
   }

   private void setQuery() {
      this.allItemsText = "Any Species";
      this.query = "SELECT SpeciesNumber as number,CommonName as name,ScientificName as name2 FROM Species ";
      this.countquery = "SELECT COUNT(*) as rowCount FROM Species ";
   }
}
