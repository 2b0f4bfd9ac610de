/*
 * Holds one diet record for an animal, keyed by animal number and record date, and reads and
 * writes it in the AnimalDietHistory table over the shared DBConnection. Every constructor creates
 * the table if it is missing, defaults the date to today and carries forward the formula from the
 * animal's latest stored record; the two-argument form then loads the stored row for the given
 * date. insert, update and delete act on rows matching the current number and date, and lock and
 * unlock wrap an edit in a transaction that holds a row lock. getXML and setXML convert the fields
 * to and from XML lines for a readable file.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.Log;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AnimalDietHistory {
    /**
     * Together with RecordDate this identifies a row; the table has no unique key, so several rows
     * may share both values.
     */
    private int AnimalNumber;

    /**
     * Stored as text; it is a column value and also the key used by fetch, update, delete and
     * lock.
     */
    private String RecordDate;

    private String Formula;

    private String AmountPerDay;

    private String FeedsPerDay;

    private String DietNotes;

    /**
     * Default constructor
     */
    public AnimalDietHistory() {
        // Uses animal number 0, so the previous formula is looked up for animal 0.
        init();
    }

    public AnimalDietHistory(int ID) {
        init(ID);
        this.AnimalNumber = ID;
    }

    public AnimalDietHistory(int ID, String rdate) {
        init(ID);
        this.AnimalNumber = ID;
        // Set before fetch because fetch binds this date in its WHERE clause; if no row matches,
        // the other fields keep the defaults from init.
        this.RecordDate = rdate;
        fetch();
    }

    private void init(int ID) {
        // Runs on every construction, so the first object built creates the table and its index.
        if (! existsDB()) createDB();
        // Must be set before fetchPreviousFormula, which filters on it.
        this.AnimalNumber = ID;
        this.RecordDate = DateFunctions.getTodaysDate(7).toString();
        // A new record starts with the formula of the animal's latest stored record, or an empty
        // string when there is none or the query fails.
        this.Formula = fetchPreviousFormula();
        this.AmountPerDay = "";
        this.FeedsPerDay = "";
        this.DietNotes = "";
    }

    private void init() {
        init(0); // set ID to 0
    }

    /**   *************  NOTE - Display method below  ******************************   */

    public void display() {
        // Writes each field through the always-on log level, one line per field.
        Log.logAlways("AnimalNumber=" + AnimalNumber);
        Log.logAlways("RecordDate=" + RecordDate);
        Log.logAlways("Formula=" + Formula);
        Log.logAlways("AmountPerDay=" + AmountPerDay);
        Log.logAlways("FeedsPerDay=" + FeedsPerDay);
        Log.logAlways("DietNotes=" + DietNotes);
    }

    /**   *************  NOTE - Retrieval methods below  ******************************   */

    public int getAnimalNumber() {
        return this.AnimalNumber;
    }

    public String getRecordDate() {
        return this.RecordDate;
    }

    public String getRecordDateFormatted() {
        return DateFunctions.convertDate(this.RecordDate, 5, 9);
    }

    public String getFormula() {
        return this.Formula;
    }

    public String getAmountPerDay() {
        return this.AmountPerDay;
    }

    public String getFeedsPerDay() {
        return this.FeedsPerDay;
    }

    public String getAmountPerFeed() {
        // Whole-number division that drops the remainder: an AmountPerDay of "250" and a
        // FeedsPerDay of "4" give "62". Zero feeds returns "0" without dividing, and a null field
        // fails parseInt and returns "".
        Integer perFeed = 0;
        try {
            Integer feeds = Integer.parseInt(this.FeedsPerDay);
            Integer perDay = Integer.parseInt(this.AmountPerDay);
            if (feeds != 0) {
                perFeed = perDay / feeds;
            }
        } catch (NumberFormatException e) {
            // an amount that is not a whole number, such as "1.5" or "300ml", is not divided
            return "";
        }
        return perFeed.toString();
    }

    public String getDietNotes() {
        return this.DietNotes;
    }

    /**   *************  NOTE - Setter methods below  ******************************   */

    public void setAnimalNumber(int value) {
        this.AnimalNumber = value;
    }

    public void setRecordDate(String value) {
        this.RecordDate = value;
    }

    public void setFormula(String value) {
        this.Formula = value;
    }

    public void setAmountPerDay(String value) {
        this.AmountPerDay = value;
    }

    public void setFeedsPerDay(String value) {
        this.FeedsPerDay = value;
    }

    public void setDietNotes(String value) {
        this.DietNotes = value;
    }

    /**   *************  NOTE - DATABASE methods below  ******************************  */

    public static boolean existsDB() {
        boolean result = false;
        // Any SQLException leaves the result false, so init will then try createDB.
        Connection con = DBConnection.getConnection();
        try {
            DatabaseMetaData dbm = con.getMetaData();
            // The name is upper case because createDB uses an unquoted identifier, which databases
            // following standard SQL store in upper case.
            ResultSet rs = dbm.getTables(null, null, "ANIMALDIETHISTORY", null);
            // check if the AnimalDietHistory table is there
            if (rs.next()) {
                result = true;
            } else {
                result = false;
            }
            rs.close();
        } catch (SQLException e) {
            Log.logError("AnimalDietHistory.existsDB - sql exception " + e);
            e.printStackTrace();
        }
        return result;
    }

    public static void dropDB() {
        try {
            // Errors, such as a missing table, are logged and not rethrown.
            PreparedStatement ps = DBConnection.getConnection().prepareStatement("DROP TABLE AnimalDietHistory");
            ps.executeUpdate();
            ps.close();
        } catch (SQLException e) {
            Log.logError("AnimalDietHistory.dropDB - sql exception " + e);
        }
    }

    public static void createDB() {

        try {
            // Every column is NOT NULL with a default, and there is no primary key, so duplicate
            // number and date pairs are allowed.
            PreparedStatement ps = DBConnection.getConnection().prepareStatement(
            "CREATE TABLE AnimalDietHistory("
                +  "AnimalNumber INTEGER" 
                + " NOT NULL DEFAULT 0"
                +  ",RecordDate VARCHAR(32)"
                + " NOT NULL DEFAULT ''"
                +  ",Formula VARCHAR(320)"
                + " NOT NULL DEFAULT ''"
                +  ",AmountPerDay VARCHAR(32)"
                + " NOT NULL DEFAULT ''"
                +  ",FeedsPerDay VARCHAR(32)"
                + " NOT NULL DEFAULT ''"
                +  ",DietNotes VARCHAR(32000)"
                + " NOT NULL DEFAULT ''"
                + ")");
            ps.executeUpdate();
            ps.close();
        
            // The index covers queries that filter on AnimalNumber, which every lookup in this
            // class and the history list does.
            ps = DBConnection.getConnection().prepareStatement(
                "CREATE INDEX AnimalDietHistoryIndex01 ON AnimalDietHistory(AnimalNumber ASC)");
            ps.executeUpdate();
            ps.close();

        } catch (Exception e) {
            // Failures are only logged, so callers are not told whether the table or the index was
            // made.
            e.printStackTrace();
            Log.logError("AnimalDietHistory.createDB - sql exception " + e);
        }
    }

    public static boolean exists(int ID) {
        ResultSet rs = null;
        try {
            // True when at least one diet record exists for the animal; an SQL error is reported
            // as false.
            rs = DBConnection.getConnection().createStatement().executeQuery("select AnimalNumber from AnimalDietHistory where AnimalNumber= " + ID);
            if (!rs.next()) {
                return false;
            } else {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            Log.logError("AnimalDietHistory.exists-SQL Exception =" + e);
            return false;
        } finally {
            // Closes the statement behind the result set, which under JDBC also closes the result
            // set.
            closeQuery(rs);
        }
    }

    private static void closeQuery(ResultSet rs) {
        // rs is null when the query itself failed, so there is nothing to close.
        if (rs == null) return;
        try {
            rs.getStatement().close();
        } catch (SQLException e) {
            Log.logError("AnimalDietHistory.closeQuery-SQL Exception =" + e);
        }
    }

    /**  fetches the table data for the current row */
    private void fetch() {
        ResultSet rs = null;
        try {
            // The animal number is an int joined into the SQL text, while the date is bound as a
            // parameter.
            PreparedStatement ps = DBConnection.getConnection().prepareStatement(
                 "SELECT AnimalNumber,RecordDate,Formula,AmountPerDay,FeedsPerDay,DietNotes"
                + " FROM AnimalDietHistory "
                + " WHERE AnimalNumber = "+ this.AnimalNumber
                + " AND RecordDate=?"
                );
            ps.setString(1, this.RecordDate);
            rs = ps.executeQuery();
            // Only the first matching row is read; with no match the fields keep their current
            // values.
            if (rs.next()) {

                this.AnimalNumber = rs.getInt("AnimalNumber");
                this.RecordDate = rs.getString("RecordDate");
                this.Formula = rs.getString("Formula");
                this.AmountPerDay = rs.getString("AmountPerDay");
                this.FeedsPerDay = rs.getString("FeedsPerDay");
                this.DietNotes = rs.getString("DietNotes");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.logError("AnimalDietHistory.fetch - SQL Exception =" + e);
        } finally {
            closeQuery(rs);
        }
    }
    /**  fetches the previous most recent formula */
    private String fetchPreviousFormula() {
        String previousFormula = "";
        ResultSet rs = null;
        try {
            // Rows are sorted by the VARCHAR text of RecordDate, so the first row is the latest
            // only when stored dates order as text in date order.
            rs = DBConnection.getConnection().createStatement().executeQuery(
                 "SELECT Formula"
                + " FROM AnimalDietHistory "
                + " WHERE AnimalNumber = "+ this.AnimalNumber
                + " "
                + " ORDER BY recordDate DESC"
                );
            if (rs.next()) {
                previousFormula = rs.getString("Formula");
                Log.debug("AnimalDietHistory.fetchPreviousFormula Previous formula="+ previousFormula);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.logError("AnimalDietHistory.fetchPreviousFormula - SQL Exception =" + e);
        } finally {
            closeQuery(rs);
        }
        return previousFormula;
    }

    /** inserts the table data for the current row */
    public int insert() {
        try {
            PreparedStatement ps = DBConnection.getConnection().prepareStatement(
              "INSERT INTO AnimalDietHistory(AnimalNumber,RecordDate,Formula,AmountPerDay,FeedsPerDay,DietNotes)"
            + " VALUES(?,?,?,?,?,?) "
            );

            int i = 1;
                // Parameter order must match the column list in the INSERT text.
                ps.setInt(i++, this.AnimalNumber);
                ps.setString(i++, this.RecordDate);
                ps.setString(i++, this.Formula);
                ps.setString(i++, this.AmountPerDay);
                ps.setString(i++, this.FeedsPerDay);
                ps.setString(i++, this.DietNotes);

            ps.executeUpdate();
            ps.close();
           } catch (Exception e) {
                e.printStackTrace();
                Log.logError("AnimalDietHistory.insert - SQL Exception =" + e);
                // Rethrown unchecked so callers see the failure, whereas delete only logs it.
                throw new RuntimeException(e);
           }
           // Returns the animal number, not a generated key.
           return this.AnimalNumber;
    }

    /** updates the table data for the current row */
    public void update() {
        try {
            // The WHERE date is the same value as the SET date, so update rewrites the other
            // fields of the row for the current date and cannot move a record to another date.
            PreparedStatement ps = DBConnection.getConnection().prepareStatement(
                  "Update AnimalDietHistory"
                + " SET RecordDate=?"
                + ",Formula=?"
                + ",AmountPerDay=?"
                + ",FeedsPerDay=?"
                + ",DietNotes=?"
                + " WHERE " + "AnimalNumber=" + this.AnimalNumber
                + " AND RecordDate=?"
            );

            int i = 1;
                ps.setString(i++, this.RecordDate);
                ps.setString(i++, this.Formula);
                ps.setString(i++, this.AmountPerDay);
                ps.setString(i++, this.FeedsPerDay);
                ps.setString(i++, this.DietNotes);
                ps.setString(i++, this.RecordDate);

            ps.executeUpdate();
            ps.close();

        } catch (Exception e) {
            e.printStackTrace();
            Log.logError("AnimalDietHistory.update - SQL Exception =" + e);
            // Rethrown unchecked, as in insert.
            throw new RuntimeException(e);
        }
    }

    /**   Deletes the row for the current animal number and record date */
    public void delete() {
        try {
            // Removes every row with this number and date, since the table allows duplicates;
            // errors are only logged.
            PreparedStatement ps = DBConnection.getConnection().prepareStatement(
                  "DELETE FROM AnimalDietHistory "
                + " WHERE " + "AnimalNumber=" + this.AnimalNumber 
                + " AND RecordDate=?"
            );
            ps.setString(1, this.RecordDate);
            ps.executeUpdate();
            ps.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.logError("AnimalDietHistory.delete - SQL Exception =" + e);
        }
    }
    /**  Locks the current row for update */
    public boolean lock(int ID) {
        boolean rowLocked = false;
        try {
            // FOR UPDATE keeps the row lock in an open transaction until unlock commits; the
            // result is true only when a row for the current number and date exists.
            PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT AnimalNumber from AnimalDietHistory "
                                                                               + " WHERE AnimalNumber ="+this.AnimalNumber 
                                                                               + " AND RecordDate=?"
                                                                               + " FOR UPDATE");
            ps.setString(1, this.RecordDate);
            // Auto-commit is turned off before the query so the lock outlives the statement; it
            // stays off for the whole shared connection until unlock runs or this method fails.
            DBConnection.getConnection().setAutoCommit(false);
            ResultSet rs = ps.executeQuery();
            rowLocked = rs.next();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.logError("AnimalDietHistory.lock-SQL Exception =" + e);
            try {
                // On failure auto-commit is restored so the connection is not left inside a
                // transaction.
                DBConnection.getConnection().setAutoCommit(true);
            } catch (SQLException e2) {
                Log.logError("AnimalDietHistory.lock-SQL Exception =" + e2);
            }
        }
        return rowLocked;
    }
    /**   Unlocks the database*/
    public boolean unlock() {
        boolean rowLockReleased = false;
        try {
            // The commit ends the transaction and releases locks taken by lock, together with any
            // other uncommitted work on the shared connection.
            DBConnection.getConnection().commit();
            rowLockReleased = DBConnection.getConnection().getAutoCommit();
            DBConnection.getConnection().setAutoCommit(true);
        } catch (SQLException e) {
            Log.logError("AnimalDietHistory.unlock-SQL Exception =" + e);
        }

        try {
            // Re-read after setAutoCommit(true), so the result is true when auto-commit is back
            // on; if commit threw, setAutoCommit was skipped and this can return false.
            rowLockReleased = DBConnection.getConnection().getAutoCommit();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.logError("AnimalDietHistory.unlock-SQL Exception =" + e);
        }
        return rowLockReleased;
    }
    /**   Returns the fields in XML form for saving to a readable file
     * called as... data=theRowOBject.getXML();
     */
    public String[] getXML() {
        // Eight lines: the opening tag, one per field and the closing tag.
        int XMLEntries = 8;
        String[] XMLArray = new String[XMLEntries];
        int i = 0;
        XMLArray[i++] = "<AnimalDietHistory>";
        XMLArray[i++] = "<AnimalNumber>" + AnimalNumber + "</AnimalNumber>";
        XMLArray[i++] = "<RecordDate>" + xmlValue(RecordDate) + "</RecordDate>";
        XMLArray[i++] = "<Formula>" + xmlValue(Formula) + "</Formula>";
        XMLArray[i++] = "<AmountPerDay>" + xmlValue(AmountPerDay) + "</AmountPerDay>";
        XMLArray[i++] = "<FeedsPerDay>" + xmlValue(FeedsPerDay) + "</FeedsPerDay>";
        XMLArray[i++] = "<DietNotes>" + xmlValue(DietNotes) + "</DietNotes>";
        XMLArray[i++] = "</AnimalDietHistory>";
        return XMLArray;
    }
    /**
     * Checks if a XML value is empty and if so returns a space.
     * @param value string value of xml element to be written to file
     * @return non-empty string
     */
    private String xmlValue(String value) {
        // An empty value becomes a space so the element is not empty, and setXML's trim turns it
        // back into "". The ampersand is escaped first so the entities added for < and > are not
        // escaped again.
        if (value.isEmpty()) value = " ";
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
    /**   Sets the fields in XML form when reading from an XML file
     * called as... theRowOBject.setXML(node);
     */
    public void setXML(Node node) {
        // Expects an element as written by getXML; the XML parser has already turned the escaped
        // entities back into characters.
        Element e = (Element)node;
        // A missing or blank AnimalNumber makes parseInt throw NumberFormatException before any
        // field is assigned.
        AnimalNumber = getXMLNodeIntValue(e,"AnimalNumber");
        RecordDate = getXMLNodeValue(e,"RecordDate");
        Formula = getXMLNodeValue(e,"Formula");
        AmountPerDay = getXMLNodeValue(e,"AmountPerDay");
        FeedsPerDay = getXMLNodeValue(e,"FeedsPerDay");
        DietNotes = getXMLNodeValue(e,"DietNotes");
    }
    private String getXMLNodeValue(Element element, String tag) {
        // Reads the first descendant element with this tag and the trimmed text of its first
        // child. A missing element, a missing child or the text "null" in any case gives "".
        NodeList nodeList = element.getElementsByTagName(tag);
        if ( nodeList != null ) {
           Element subElement = (Element)nodeList.item(0);
           if ( subElement != null ) {
                NodeList subNodeList = subElement.getChildNodes();
                if ( subNodeList != null )
                   if ( subNodeList.item(0) != null ) {
                      if ( subNodeList.item(0).getNodeValue().trim().equalsIgnoreCase("null") ) 
                          return "";
                      else return subNodeList.item(0).getNodeValue().trim();
                   }
                   else return "";
                else return "";
           }
           else return "";
        }
    return "";
    }
    private Integer getXMLNodeIntValue(Element element, String tag) {
        // Throws NumberFormatException when the value is empty or not a whole number.
        return Integer.parseInt(getXMLNodeValue(element,tag));
    }
}
