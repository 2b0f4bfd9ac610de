/*
 * Holds one formula record and maps it to the Formula table through the shared connection from
 * DBConnection, creating the table on first construction when metadata shows it is absent. The ID
 * constructor loads a row by number. fetchByName turns a name into a number and then reuses fetch.
 * insert stores the database-assigned number back into the object, and update and delete act on
 * the row whose number the object currently holds. lock and unlock bracket a row lock by turning
 * the connection's auto-commit off and committing later, so they must be called as a pair on the
 * same connection. getXML and setXML turn the fields into element strings and back.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Formula {

    /**
     * Primary key, 0 until fetch or insert sets it; fetch, update and delete use it in their WHERE
     * clauses.
     */
    private int FormulaNumber;
    private String FormulaName;
    private String FormulaInstructions;
    private String FormulaNotes;
    private String FormulaManufacturer;
    /**
     * Defaults to "All" in init, matching the column default in createDB.
     */
    private String FormulaSpeciesType;

    public Formula() {
        init();
    }

    /**
     * When no row has this number the blank defaults stay and only FormulaNumber differs: new
     * Formula(42) with no row 42 holds 42, empty strings and "All".
     */
    public Formula(int ID) {
        init();
        FormulaNumber = ID;
        fetch();
    }

    private void init() {
        FormulaNumber = 0;
        FormulaName = "";
        FormulaInstructions = "";
        FormulaNotes = "";
        FormulaManufacturer = "";
        FormulaSpeciesType = "All";
        // Runs on every construction, so each new Formula costs a metadata query. The table is
        // created when existsDB reports it absent, which also happens when that check itself
        // fails.
        if (!existsDB()) createDB();
    }

    public void display() {
        Log.logAlways("FormulaNumber=" + FormulaNumber);
        Log.logAlways("FormulaName=" + FormulaName);
        Log.logAlways("FormulaInstructions=" + FormulaInstructions);
        Log.logAlways("FormulaNotes=" + FormulaNotes);
        Log.logAlways("FormulaManufacturer=" + FormulaManufacturer);
        Log.logAlways("FormulaSpeciesType=" + FormulaSpeciesType);
    }

    public int getFormulaNumber() {
        return FormulaNumber;
    }

    public String getFormulaName() {
        return FormulaName;
    }

    public String getFormulaInstructions() {
        return FormulaInstructions;
    }

    public String getFormulaNotes() {
        return FormulaNotes;
    }

    public String getFormulaManufacturer() {
        return FormulaManufacturer;
    }

    public String getFormulaSpeciesType() {
        return FormulaSpeciesType;
    }

    public void setFormulaNumber(int value) {
        FormulaNumber = value;
    }

    public void setFormulaName(String value) {
        FormulaName = value;
    }

    public void setFormulaInstructions(String value) {
        FormulaInstructions = value;
    }

    public void setFormulaNotes(String value) {
        FormulaNotes = value;
    }

    public void setFormulaManufacturer(String value) {
        FormulaManufacturer = value;
    }

    public void setFormulaSpeciesType(String value) {
        FormulaSpeciesType = value;
    }

    // Database Stuff
    public static boolean existsDB() {

        boolean result = false;

        Connection con = DBConnection.getConnection();
        try {
            DatabaseMetaData dbm = con.getMetaData();
            // The name is given in upper case because the unquoted name in createDB is stored
            // folded to upper case, as standard SQL does with unquoted identifiers.
            ResultSet rs = dbm.getTables(null, null, "FORMULA", null);
            if (rs.next()) {
                result = true;
            } else {
                result = false;
            }
            rs.close();
        } catch (SQLException e) {
            Log.logError("Formula.existsDB - sql exception " + e);
            e.printStackTrace();
        }

        return result;
    }

    public static void dropDB() {
        try {
            PreparedStatement ps = DBConnection.getConnection().prepareStatement("DROP TABLE Formula");
            ps.executeUpdate();
            ps.close();
        } catch (SQLException e) {
            Log.logError("Formula.dropDB - sql exception " + e);
        }
    }

    // Creates the FORMULA table and its index
    public static void createDB() {
        try {
            // FormulaNumber is generated always, so insert must leave it out and read the value
            // back. Every text column is NOT NULL with a default, so a null field makes insert or
            // update fail rather than store null.
            PreparedStatement ps = DBConnection.getConnection().prepareStatement("CREATE TABLE Formula(FormulaNumber INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY,FormulaName VARCHAR(32000) NOT NULL DEFAULT '',FormulaInstructions VARCHAR(32000) NOT NULL DEFAULT '',FormulaNotes VARCHAR(32000) NOT NULL DEFAULT '',FormulaManufacturer VARCHAR(32000) NOT NULL DEFAULT '',FormulaSpeciesType VARCHAR(32000) NOT NULL DEFAULT 'All')");
            ps.executeUpdate();
            ps.close();
            ps = DBConnection.getConnection().prepareStatement("CREATE INDEX FormulaIndex01 ON Formula(FormulaNumber ASC)");
            ps.executeUpdate();
            ps.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.logError("Formula.createDB - sql exception " + e);
        }

    }

    public static boolean exists(int ID) {

        ResultSet rs = null;

        try {
            rs = DBConnection.getConnection().createStatement().executeQuery("select FormulaNumber from Formula where FormulaNumber=" + " " + ID);
            if (rs.next()) {
                return true;
            } else {
                return false;
            }

        } catch (SQLException e) {
            // A false result covers both a missing row and a failed query.
            e.printStackTrace();
            Log.logError("Formula.exists-SQL Exception =" + e);
            return false;
        } finally {
            // Closes the result set and also the unnamed Statement created above, which has no
            // other reference.
            closeResultSet(rs);
        }

    }

    /**
     * Uses FormulaNumber as the key and overwrites every field from the row. With no matching row
     * nothing changes, so callers see the previous values.
     */
    private void fetch() {

        ResultSet rs = null;

        try {

            // Retrieve by ID.
            rs = DBConnection.getConnection().createStatement().executeQuery(
                    "SELECT FormulaNumber,FormulaName,FormulaInstructions,FormulaNotes,FormulaManufacturer,FormulaSpeciesType" +
                            " FROM Formula " +
                            " WHERE FormulaNumber = " + FormulaNumber);
            if (rs.next()) {
                FormulaNumber = rs.getInt("FormulaNumber");
                FormulaName = rs.getString("FormulaName");
                FormulaInstructions = rs.getString("FormulaInstructions");
                FormulaNotes = rs.getString("FormulaNotes");
                FormulaManufacturer = rs.getString("FormulaManufacturer");
                FormulaSpeciesType = rs.getString("FormulaSpeciesType");

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.logError("Formula.fetch - SQL Exception =" + e);
        } finally {
            closeResultSet(rs);
        }
    }

    /**
     * Matches the name exactly and takes the first row returned, since the table does not require
     * names to be unique. The number found goes to fetch, which loads the whole row in a second
     * query. If no row matches, the object keeps its current values.
     */
    public void fetchByName(String name) {

        ResultSet rs = null;

        try {

            // Retrieve by Name.
            PreparedStatement ps = DBConnection.getConnection().prepareStatement(
                    "SELECT FormulaNumber" +
                            " FROM Formula " +
                            " WHERE FormulaName = ?");
            ps.setString(1, name);
            rs = ps.executeQuery();
            if (rs.next()) {
                FormulaNumber = rs.getInt("FormulaNumber");
                fetch();
            }
            // Under JDBC, closing the statement also closes its result set, so rs needs no
            // separate close on this path.
            ps.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.logError("Formula.fetchByName - SQL Exception =" + e);
        }
    }

    /**
     * Writes the five text fields, then reads the generated key back into FormulaNumber, which is
     * also the return value. On any failure the error is logged and the previous number is
     * returned, so a failed insert on a new Formula returns 0.
     */
    public int insert() {
        try {
            PreparedStatement ps = DBConnection.getConnection().prepareStatement("INSERT INTO Formula(FormulaName,FormulaInstructions,FormulaNotes,FormulaManufacturer,FormulaSpeciesType) VALUES(?,?,?,?,?) ");
            int i = 1;

            ps.setString(i++, FormulaName);
            ps.setString(i++, FormulaInstructions);
            ps.setString(i++, FormulaNotes);
            ps.setString(i++, FormulaManufacturer);
            ps.setString(i++, FormulaSpeciesType);


            ps.executeUpdate();
            ps.close();

            // Get Created ID

            ResultSet rs = DBConnection.getConnection().createStatement().executeQuery("SELECT IDENTITY_VAL_LOCAL() AS ID FROM Formula ");
            // IDENTITY_VAL_LOCAL() gives the identity assigned by this connection's latest
            // single-row insert, repeated on every table row, so the first row is enough; the
            // table holds at least the row just inserted.
            rs.next();
            FormulaNumber = rs.getInt("ID");
            closeResultSet(rs);

        } catch (Exception e) {
            e.printStackTrace();
            Log.logError("Formula.insert - SQL Exception =" + e);
        }
        return FormulaNumber;
    }

    /**
     * Rewrites every text column of the row keyed by the current FormulaNumber; if no row has that
     * number, nothing changes and no error is raised.
     */
    public void update() {

        try {

            PreparedStatement ps = DBConnection.getConnection().prepareStatement(
                    "Update Formula" +
                            " SET FormulaName=?,FormulaInstructions=?,FormulaNotes=?,FormulaManufacturer=?,FormulaSpeciesType=?" +
                            " WHERE FormulaNumber=" + FormulaNumber);
            int i = 1;

            ps.setString(i++, FormulaName);
            ps.setString(i++, FormulaInstructions);
            ps.setString(i++, FormulaNotes);
            ps.setString(i++, FormulaManufacturer);
            ps.setString(i++, FormulaSpeciesType);


            ps.executeUpdate();
            ps.close();

        } catch (Exception e) {
            e.printStackTrace();
            Log.logError("Formula.update - SQL Exception =" + e);
            // Unlike insert and delete, a failure here is rethrown unchecked, so
            // FormulaDetailPanel.save sees it.
            throw new RuntimeException("Formula.update failed", e);
        }
    }

    /**
     * Removes the row keyed by FormulaNumber and leaves the in-memory fields as they were; a
     * failure is only logged.
     */
    public void delete() {
        try {

            PreparedStatement ps = DBConnection.getConnection().prepareStatement("DELETE FROM Formula " +
                    " WHERE FormulaNumber=" + FormulaNumber);
            ps.executeUpdate();
            ps.close();

        } catch (Exception e) {
            e.printStackTrace();
            Log.logError("Formula.delete - SQL Exception =" + e);
        }
    }

    /**
     * Auto-commit stays off after this returns, so the lock lasts until unlock commits. True means
     * a row matched.
     */
    public boolean lock(int ID) {

        boolean rowLocked = false;
        try {

            // Lock the table row for update.
            PreparedStatement ps = DBConnection.getConnection().prepareStatement(
                    "SELECT FormulaNumber from Formula " +
                            " WHERE FormulaNumber = ? FOR UPDATE");
            ps.setInt(1, ID);

            // Turn off Auto Commit
            DBConnection.getConnection().setAutoCommit(false);

            // Process  Query
            ResultSet rs = ps.executeQuery();
            // True only when a row with this ID exists; with none, auto-commit still stays off
            // until unlock.
            rowLocked = rs.next();

        } catch (SQLException e) {
            e.printStackTrace();
            Log.logError("Formula.lock-SQL Exception =" + e);
            // Restores auto-commit on failure, so later statements on the shared connection are
            // not left inside an open transaction.
            try {
                DBConnection.getConnection().setAutoCommit(true);
            } catch (SQLException e2) {
                Log.logError("Formula.lock-SQL Exception =" + e2);
            }
        }
        return rowLocked;
    }

    /**
     * The result is read after both steps and is true exactly when auto-commit is on at the end. A
     * commit failure skips the reset, so after a real lock it returns false. Calling it with
     * auto-commit already on makes JDBC reject the commit, but the result is still true.
     */
    public boolean unlock() {
        boolean rowLockReleased = false;

        try {
            // Commit the update
            DBConnection.getConnection().commit();

            // Confirm Release the table lock.
            rowLockReleased = DBConnection.getConnection().getAutoCommit();

            // Release the lock and reset auto commit
            DBConnection.getConnection().setAutoCommit(true);
        } catch (SQLException e) {
            Log.logError("Formula.unlock-SQL Exception =" + e);
        }
        try {
            // Confirm Unlock the table row.
            rowLockReleased = DBConnection.getConnection().getAutoCommit();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.logError("Formula.unlock-SQL Exception =" + e);
        }
        return rowLockReleased;
    }

    // XML Utilities
    public String[] getXML() {

        // *** Populate the XML String Array

        int XMLEntries = 22;

        String XMLArray[] = new String[XMLEntries];

        int i = 0;

        // Tags are written in the order and with the names that setXML reads. Only the text fields
        // pass through escapeXML; the number needs none.
        XMLArray[i++] = "<Formula>";
        XMLArray[i++] = "<FormulaNumber>" + FormulaNumber + "</FormulaNumber>";
        XMLArray[i++] = "<FormulaName>" + escapeXML(FormulaName) + "</FormulaName>";
        XMLArray[i++] = "<FormulaInstructions>" + escapeXML(FormulaInstructions) + "</FormulaInstructions>";
        XMLArray[i++] = "<FormulaNotes>" + escapeXML(FormulaNotes) + "</FormulaNotes>";
        XMLArray[i++] = "<FormulaManufacturer>" + escapeXML(FormulaManufacturer) + "</FormulaManufacturer>";
        XMLArray[i++] = "<FormulaSpeciesType>" + escapeXML(FormulaSpeciesType) + "</FormulaSpeciesType>";
        XMLArray[i++] = "</Formula>";

        return XMLArray;
    }


    /**
     * Expects an element wrapping the six field tags as getXML writes them; any other node type
     * fails the cast. A missing or empty FormulaNumber makes parseInt throw NumberFormatException,
     * and since it is read first, every field stays unchanged.
     */
    public void setXML(Node node) {
        Element element = (Element) node;


        FormulaNumber = getXMLNodeIntValue(element, "FormulaNumber");
        FormulaName = getXMLNodeValue(element, "FormulaName");
        FormulaInstructions = getXMLNodeValue(element, "FormulaInstructions");
        FormulaNotes = getXMLNodeValue(element, "FormulaNotes");
        FormulaManufacturer = getXMLNodeValue(element, "FormulaManufacturer");
        FormulaSpeciesType = getXMLNodeValue(element, "FormulaSpeciesType");
    }

    /**
     * Reads the trimmed text of the first descendant with this tag and returns an empty string
     * when the tag or its child is missing. Only the first child node is read, so the tag's text
     * must be a single text node.
     */
    private String getXMLNodeValue(Element element, String tag) {
        NodeList list = element.getElementsByTagName(tag);
        if (list != null) {
            Element subElement = (Element) list.item(0);
            if (subElement != null) {
                NodeList subList = subElement.getChildNodes();
                if (subList != null) {
                    if (subList.item(0) != null) {
                        // the text "null" is treated as an empty value
                        if (subList.item(0).getNodeValue().trim().equalsIgnoreCase("null")) {
                            return "";
                        }
                        return subList.item(0).getNodeValue().trim();
                    } else return "";
                } else {
                    return "";
                }

            } else {
                return "";
            }

        } else {
            return "";
        }


    }

    private Integer getXMLNodeIntValue(Element element, String tag) {
        return Integer.parseInt(getXMLNodeValue(element, tag));
    }

    /**
     * String.valueOf turns a null field into "null", which getXMLNodeValue reads back as empty.
     * Ampersands are replaced first so the entities added afterwards are not escaped again: "a<b"
     * becomes "a&lt;b", whereas replacing & last would give "a&amp;lt;b".
     */
    private static String escapeXML(String value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Closes the result set's Statement as well, because callers create statements inline and keep
     * no reference to them. Null input is ignored and close errors are only logged.
     */
    private static void closeResultSet(ResultSet rs) {
        if (rs == null) return;
        try {
            if (rs.getStatement() != null) rs.getStatement().close();
            rs.close();
        } catch (SQLException e) {
            Log.logError("Formula.closeResultSet - SQL Exception =" + e);
        }
    }

}
