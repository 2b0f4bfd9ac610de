/*
 * Loads numbered, named rows from the database into parallel arrays and serves them through a
 * cursor, index lookups and Swing combo boxes. query and countquery start empty and must hold a
 * SELECT without WHERE or ORDER BY before a fetch. fetch or fetch2Names appends the stored
 * clauses, sizes the arrays from the count query and fills them from the main query. Afterwards
 * Count holds the rows read, and Pointer is the cursor shared by the getNext methods.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JComboBox;

public class GenericList {

    /**
     * Parallel arrays indexed by row position: entry i of each one belongs to the same row.
     */
    protected int[] NumberArray;
    protected String[] NameArray;
    protected String[] Name2Array;
    protected int Count = 0;
    /**
     * Cursor for the getNext methods; -1 means before the first row.
     */
    protected int Pointer = -1;
    protected String OrderBy = "";
    protected String WhereClause = "";
    /**
     * Runtime subclass name, used to prefix every log line.
     */
    protected String className = getClass().getSimpleName();
    protected String query ="";
    protected String countquery ="";
    /**
     * Label for the all-items entry. A non-empty value makes the populate methods add that entry
     * even when includeAllEntry is false.
     */
    protected String allItemsText = "";
    protected Boolean includeAllEntry=false;
    protected String selectedEntry="";
 
   public GenericList(){
        Log.logDebug(className + ".constructor1");
   }
    
    /**
     * OrderBy is stored as a raw SQL fragment, while where goes through addToWhereClause, which
     * skips an empty string.
     */
    public GenericList(String order, String where){
        Log.logDebug(className + ".constructor3");
        OrderBy = order;
        addToWhereClause(where);
    }

    /**
     * Conditions accumulate with AND: adding a=1 and then b=2 yields a=1 AND b=2. The method is
     * final, so a subclass cannot override it while the constructor calls it.
     */
    public final void addToWhereClause(String condition) {
        Log.logDebug(className + ".addToWhereClause - " + condition);
        if (!condition.isEmpty()) {
            if (WhereClause.isEmpty()) {
                WhereClause = condition;
            } else {
                WhereClause = WhereClause + " AND " + condition;
            }
        }
    }

    public void setIncludeAllEntry(Boolean value) {
        includeAllEntry = value;
    }
    public void setSelectedEntry(String value) {
        selectedEntry = value;
    }

    /**
     * countquery must return one row with a rowCount column, and query must return number and name
     * columns. The count sets the array sizes before the rows are read. Exceptions are logged
     * rather than thrown, so callers see whatever was filled before a failure.
     */
    protected void fetch() {
        ResultSet rs = null;
        Statement stmt = null;
        // The clauses are appended to the stored strings themselves. ORDER BY goes only on the
        // main query, since the count needs no order.
        if (!WhereClause.isEmpty()) {
            query += " WHERE " + WhereClause;
            countquery += " WHERE " + WhereClause;
        }
        if (!OrderBy.isEmpty()) {
            query += " ORDER BY " + OrderBy;
        }
        Log.logDebug(className + ".fetch - query=" + query);
        Log.logDebug(className + ".fetch - countquery=" + countquery);
        try {
            stmt = DBConnection.getConnection().createStatement();
            rs = stmt.executeQuery(countquery);
            rs.next();
            int rowcount = rs.getInt("rowCount");
            rs.close();
            NumberArray = new int[rowcount];
            NameArray = new String[rowcount];
            rs = stmt.executeQuery(query);
            while (rs.next()) {
                NumberArray[Count] = rs.getInt("number");
                // Count advances once per row, after both arrays at that index are set; names are
                // trimmed.
                NameArray[Count++] = rs.getString("name").trim();
            }
            rs.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            Log.logAlways(className + ".fetch - query =" + query);
            Log.logError(className + ".fetch - SQL Exception =" + sqle);
        } finally {
            // Runs whether or not the queries succeed, closing the statement along with its open
            // result set.
            closeStatement(stmt);
        }
    }

    /**
     * Same flow as fetch, except query must also return a name2 column, which fills Name2Array.
     */
    protected void fetch2Names() {
        ResultSet rs = null;
        Statement stmt = null;
        if (!WhereClause.isEmpty()) {
            query += " WHERE " + WhereClause;
            countquery += " WHERE " + WhereClause;
        }
        if (!OrderBy.isEmpty()) {
            query += " ORDER BY " + OrderBy;
        }
        Log.logDebug(className + ".fetch - query=" + query);
        Log.logDebug(className + ".fetch - countquery=" + countquery);
        try {
            stmt = DBConnection.getConnection().createStatement();
            rs = stmt.executeQuery(countquery);
            rs.next();
            int rowcount = rs.getInt("rowCount");
            rs.close();
            NumberArray = new int[rowcount];
            NameArray = new String[rowcount];
            Name2Array = new String[rowcount];
            rs = stmt.executeQuery(query);
            while (rs.next()) {
                NumberArray[Count] = rs.getInt("number");
                NameArray[Count] = rs.getString("name").trim();
                Name2Array[Count++] = rs.getString("name2").trim();
            }
            rs.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            Log.logAlways(className + ".fetch - query =" + query);
            Log.logError(className + ".fetch - SQL Exception =" + sqle);
        } finally {
            closeStatement(stmt);
        }
    }

    private void closeStatement(Statement stmt) {
        if (stmt != null) {
            try {
                stmt.close();
            } catch (SQLException e) {
                Log.logError(className + ".closeStatement - SQL Exception =" + e);
            }
        }
    }

    /**
     * Scans only the filled positions, up to Count.
     */
    public Boolean contains(int value){
        for (int i=0; i< Count; i++){
            if(NumberArray[i] == value ) return true;
        }
        return false;
    }

    /**
     * Reads index 0 directly, so at least one row must have been fetched.
     */
    public int getFirst() {
        return NumberArray[0];
    }

    public String getFirstName() {
        return NameArray[0];
    }

     public String getFirstName2() {
        return Name2Array[0];
    }
   
    public int getCounter() {
        return Count;
    }

    public void rewind() {
        Pointer = -1;
    }

    /**
     * Advances the shared cursor and returns 0 once it passes Count. getNextName and getNextName2
     * move the same cursor, so calling two of them for one row skips a row.
     */
    public int getNext() {
        Pointer++;
        if (Pointer < Count) {
            return NumberArray[Pointer];
        } else {
            return 0;
        }
    }

    /**
     * Returns the row at the cursor without moving it, or 0 before the first getNext.
     */
    public int getCurrent() {
        if (Pointer >= 0) {
            return NumberArray[Pointer];
        }
        return 0;
    }

    public String getCurrentName() {
        if (Pointer >= 0) {
            return NameArray[Pointer];
        }
        return "";
    }

    public String getCurrentName2() {
        if (Pointer >= 0) {
            return Name2Array[Pointer];
        }
        return "";
    }
    /**
     * ID is a position in the arrays, not a row number; positions at or beyond Count give 0.
     */
    public int getNumberByID(int ID){
        if (Count > ID) {
            return NumberArray[ID];
        }
        return 0;
    }
    public String getNameByID(int ID){
        if (Count > ID) {
            return NameArray[ID];
        }
        return "";
    }

    public String getNextName() {
        Pointer++;
        if (Pointer < Count) {
            return NameArray[Pointer];
        } else {
            return "";
        }
    }

    public String getName2ByID(int ID) {
        if (Count > ID) {
            return Name2Array[ID];
        }
        return "";
    }

    public String getNextName2() {
        Pointer++;
        if (Pointer < Count) {
            return Name2Array[Pointer];
        } else {
            return "";
        }
    }

   public void populateFilter(JComboBox b) {
        populateFilter(b, selectedEntry);
    }

    /**
     * Clears the box first so repeated calls do not stack entries. The all-items entry, when
     * present, comes first, and selected is matched against the added items by setSelectedItem.
     */
    public void populateFilter(JComboBox b, String selected) {
        b.removeAllItems();
        if(!allItemsText.isEmpty()) includeAllEntry=true;
        if (includeAllEntry) b.addItem(allItemsText);
        for (int i = 0; i < Count; i++) {
            b.addItem(NameArray[i]);
        }
        if (!selected.isEmpty()) {
            b.setSelectedItem(selected);
        }
    }
 
     public void populateFilterWithBothNames(JComboBox b) {
        populateFilterWithBothNames(b, selectedEntry);
     }
      /**
       * Shows each row as name(name2), so selected must be given in that same form to match.
       */
      public void populateFilterWithBothNames(JComboBox b, String selected) {
        b.removeAllItems();
        if(!allItemsText.isEmpty()) includeAllEntry=true;
        if (includeAllEntry) b.addItem(allItemsText);
        for (int i = 0; i < Count; i++) {
            b.addItem(NameArray[i] + "(" + Name2Array[i] + ")");
        }
        if (!selected.isEmpty()) {
            b.setSelectedItem(selected);
        }
    }

 }
