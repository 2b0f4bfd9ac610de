/*
 * Maps one row of the HealthIncident table to an object and back, and also to and from XML. Every
 * construction runs init, which resets the fields and creates the table and its index when the
 * metadata lookup does not find it; the ID constructor then loads that row through fetch.
 * fetchByName finds a key by IncidentType and reuses fetch, insert reads back the generated key,
 * and update and delete target the row whose key is in IncidentNumber. lock must be paired with a
 * later unlock, which commits and turns auto-commit back on. SQL errors are caught and logged,
 * never thrown to the caller.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class for interfacing with the HealthIncident Table
 */
public class HealthIncident {
    
    /**
     * Key of the row; 0 for an object that has not been loaded, inserted or given a key by a
     * setter or setXML.
     */
    private int IncidentNumber;
    private String IncidentType;
    private String IncidentShortDescription;
    private String IncidentInstructions;
    private String VictoriaDSECode;

//==============================================================================
    public HealthIncident() {
        init();
    }

//==============================================================================
    public HealthIncident(int ID) {
        init();
        // The key is set before fetch so the query can find the row; if no row has that key, the
        // other fields keep their empty defaults.
        this.IncidentNumber = ID;
        fetch();
    }

//==============================================================================
    private void init() {
        this.IncidentNumber = 0;
        this.IncidentType = "";
        this.IncidentShortDescription = "";
        this.IncidentInstructions = "";
        this.VictoriaDSECode = "";
        // Every new object pays for a metadata lookup, and the first one creates the table if the
        // lookup does not find it.
        if (!existsDB()) {
            createDB();
        }
    }

//==============================================================================
    public void display() {
        Log.logAlways("IncidentNumber=" + this.IncidentNumber);
        Log.logAlways("IncidentType=" + this.IncidentType);
        Log.logAlways("IncidentShortDescription=" + this.IncidentShortDescription);
        Log.logAlways("IncidentInstructions=" + this.IncidentInstructions);
        Log.logAlways("VictoriaDSECode=" + this.VictoriaDSECode);
    }

//==============================================================================
    public int getIncidentNumber() {
        return this.IncidentNumber;
    }

//==============================================================================
    public String getIncidentType() {
        return this.IncidentType;
    }

//==============================================================================
    public String getIncidentShortDescription() {
        return this.IncidentShortDescription;
    }

//==============================================================================
    public String getIncidentInstructions() {
        return this.IncidentInstructions;
    }

//==============================================================================
    public String getVictoriaDSECode() {
        return this.VictoriaDSECode;
    }

//==============================================================================
    public void setIncidentNumber(int value) {
        this.IncidentNumber = value;
    }

//==============================================================================
    public void setIncidentType(String value) {
        this.IncidentType = value;
    }

//==============================================================================
    public void setIncidentShortDescription(String value) {
        this.IncidentShortDescription = value;
    }

//==============================================================================
    public void setIncidentInstructions(String value) {
        this.IncidentInstructions = value;
    }

//==============================================================================
    public void setVictoriaDSECode(String value) {
        this.VictoriaDSECode = value;
    }

//==============================================================================
// DB routines
    public static boolean existsDB() {
        boolean result = false;
        Connection con = DBConnection.getConnection();
        try {
            DatabaseMetaData dbm = con.getMetaData();
            // The name is upper case because unquoted identifiers, such as HealthIncident in
            // createDB, are stored upper-cased in the catalog and getTables matches the stored
            // name.
            ResultSet rs = dbm.getTables(null, null, "HEALTHINCIDENT", null);
            if (rs.next()) {
                result = true;
            } else {
                result = false;
            }
            rs.close();
        } catch (SQLException e) {
            Log.logError("HealthIncident.existsDB - sql exception " + e);
            e.printStackTrace();
        }
        return result;
    }

//==============================================================================
    public static void dropDB() {
        try {
            PreparedStatement ps = DBConnection.getConnection().prepareStatement("DROP TABLE HealthIncident");
            ps.executeUpdate();
            ps.close();
        } catch (SQLException e) {
            Log.logError("HealthIncident.dropDB - sql exception " + e);
        }
    }

//==============================================================================
    public static void createDB() {
        try {
            // IncidentNumber is generated by the database on each insert and cannot be supplied,
            // which is why insert leaves it out and reads the value back; the text columns reject
            // null and default to empty, and VictoriaDSECode holds at most six characters, so
            // longer codes are refused.
            PreparedStatement ps = DBConnection.getConnection().
                    prepareStatement("CREATE TABLE HealthIncident("
                            + "IncidentNumber INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY,"
                            + "IncidentType VARCHAR(32000) NOT NULL DEFAULT '',"
                            + "IncidentShortDescription VARCHAR(32000) NOT NULL DEFAULT '',"
                            + "IncidentInstructions VARCHAR(32000) NOT NULL DEFAULT '',"
                            + "VictoriaDSECode CHAR(6) NOT NULL DEFAULT '')");
            ps.executeUpdate();
            ps.close();
            
            // The index is created in a second statement once the table exists; if creating the
            // table throws, control goes to the catch and no index is made.
            ps = DBConnection.getConnection().
                    prepareStatement("CREATE INDEX HealthIncidentIndex01 ON HealthIncident(IncidentNumber ASC)");
            ps.executeUpdate();
            ps.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.logError("HealthIncident.createDB - sql exception " + e);
        }
    }

//==============================================================================
    public static boolean exists(int ID) {
        ResultSet rs = null;
        try {
            rs = DBConnection.getConnection().createStatement().
                    executeQuery("select IncidentNumber from HealthIncident where IncidentNumber= " + ID);
            if (rs.next()) {
                return true;
            } else {
                return false;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            Log.logError("HealthIncident.exists-SQL Exception =" + e);
            return false;
        } finally {
            // Passing only the result set lets close fetch and close the statement made inline by
            // createStatement(); the finally block runs after either return.
            close(null, rs);
        }
    }

//==============================================================================
    private void fetch() {
        // Reads the row keyed by the current IncidentNumber; when no row matches, every field
        // keeps its value and nothing is logged.
        ResultSet rs = null;
        try {
            rs = DBConnection.getConnection().createStatement().
                    executeQuery("SELECT "
                            + "IncidentNumber,"
                            + "IncidentType,"
                            + "IncidentShortDescription,"
                            + "IncidentInstructions,"
                            + "VictoriaDSECode "
                            + " FROM HealthIncident "
                            + " WHERE IncidentNumber = " + this.IncidentNumber);
            if (rs.next()) {
                this.IncidentNumber = rs.getInt("IncidentNumber");
                this.IncidentType = rs.getString("IncidentType");
                this.IncidentShortDescription = rs.getString("IncidentShortDescription");
                this.IncidentInstructions = rs.getString("IncidentInstructions");
                this.VictoriaDSECode = rs.getString("VictoriaDSECode");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.logError("HealthIncident.fetch - SQL Exception =" + e);
        } finally {
            close(null, rs);
        }
    }

//==============================================================================
    public void fetchByName(String name) {
        ResultSet rs = null;
        PreparedStatement ps = null;
        try {
            ps = DBConnection.getConnection().
                    prepareStatement("SELECT IncidentNumber"
                            + " FROM HealthIncident "
                            + " WHERE IncidentType = ?");
            ps.setString(1, name);
            rs = ps.executeQuery();

            if (rs.next()) {
                this.IncidentNumber = rs.getInt("IncidentNumber");
                fetch();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.logError("HealthIncident.fetchByName - SQL Exception =" + e);
        } finally {
            close(ps, rs);
        }
    }

//==============================================================================
    public int insert() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = DBConnection.getConnection().
                    prepareStatement("INSERT INTO HealthIncident("
                            + "IncidentType,"
                            + "IncidentShortDescription,"
                            + "IncidentInstructions,"
                            + "VictoriaDSECode)"
                            + " VALUES(?,?,?,?) ");
            int i = 1;
            ps.setString(i++, this.IncidentType);
            ps.setString(i++, this.IncidentShortDescription);
            ps.setString(i++, this.IncidentInstructions);
            ps.setString(i++, this.VictoriaDSECode);
            ps.executeUpdate();
            
            // IDENTITY_VAL_LOCAL() gives the identity generated by this connection's latest
            // single-row insert; selected FROM HealthIncident it appears on every row, and the row
            // just inserted means there is at least one, so reading the first row is enough.
            rs = DBConnection.getConnection().createStatement().
                    executeQuery("SELECT IDENTITY_VAL_LOCAL() AS ID FROM HealthIncident ");
            rs.next();
            this.IncidentNumber = rs.getInt("ID");
        } catch (Exception e) {
            e.printStackTrace();
            Log.logError("HealthIncident.insert - SQL Exception =" + e);
        } finally {
            // Closed in two calls because rs comes from its own statement: close(null, rs) fetches
            // and closes that statement, whereas close(ps, rs) would close ps and leave it open.
            close(ps, null);
            close(null, rs);
        }
        // If the insert or the read-back fails, the previous key is returned, which is 0 for an
        // object that was never stored.
        return this.IncidentNumber;
    }

//==============================================================================
    public void update() {
        PreparedStatement ps = null;
        try {
            ps = DBConnection.getConnection().
                    prepareStatement("Update HealthIncident SET "
                            + "IncidentType=?,"
                            + "IncidentShortDescription=?,"
                            + "IncidentInstructions=?,"
                            + "VictoriaDSECode=?"
                            + " WHERE IncidentNumber=" + this.IncidentNumber);
            int i = 1;
            ps.setString(i++, this.IncidentType);
            ps.setString(i++, this.IncidentShortDescription);
            ps.setString(i++, this.IncidentInstructions);
            ps.setString(i++, this.VictoriaDSECode);
            ps.executeUpdate();
        } catch (Exception e) {
            e.printStackTrace();
            Log.logError("HealthIncident.update - SQL Exception =" + e);
        } finally {
            close(ps, null);
        }
    }

//==============================================================================
    public void delete() {
        PreparedStatement ps = null;
        try {
            ps = DBConnection.getConnection().
                    prepareStatement("DELETE FROM HealthIncident "
                            + " WHERE IncidentNumber=" + this.IncidentNumber);
            ps.executeUpdate();
        } catch (Exception e) {
            e.printStackTrace();
            Log.logError("HealthIncident.delete - SQL Exception =" + e);
        } finally {
            close(ps, null);
        }
    }

//==============================================================================
    public boolean lock(int ID) {
        boolean rowLocked = false;
        boolean manualCommit = false;
        try {
            PreparedStatement ps = DBConnection.getConnection().
                    prepareStatement("SELECT IncidentNumber from HealthIncident "
                            + " WHERE IncidentNumber = " + ID
                            + " FOR UPDATE");
            // With auto-commit off, the lock taken by the query stays held in an open transaction
            // that only unlock commits.
            DBConnection.getConnection().setAutoCommit(false);
            manualCommit = true;
            ResultSet rs = ps.executeQuery();
            rowLocked = rs.next();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.logError("HealthIncident.lock-SQL Exception =" + e);
            // Auto-commit is restored only if the failure came after it had been switched off.
            if (manualCommit) {
                try {
                    DBConnection.getConnection().setAutoCommit(true);
                } catch (SQLException e2) {
                    Log.logError("HealthIncident.lock-SQL Exception =" + e2);
                }
            }
        }
        return rowLocked;
    }

//==============================================================================
    public boolean unlock() {
        boolean rowLockReleased = false;
        try {
            DBConnection.getConnection().commit();
            rowLockReleased = DBConnection.getConnection().getAutoCommit();
            // set auto commit back on
            DBConnection.getConnection().setAutoCommit(true);
        } catch (SQLException e) {
            Log.logError("HealthIncident.unlock-SQL Exception =" + e);
        }
        try {
            // The result comes from this second read, so it reports whether auto-commit is on when
            // the method ends, not whether the commit succeeded.
            rowLockReleased = DBConnection.getConnection().getAutoCommit();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.logError("HealthIncident.unlock-SQL Exception =" + e);
        }
        return rowLockReleased;
    }

//==============================================================================
    public String[] getXML() {
        // The array size must match the seven assignments below, one opening tag, five fields and
        // one closing tag, or the last assignment goes past the end.
        int XMLEntries = 7;
        String[] XMLArray = new String[XMLEntries];
        int i = 0;
        XMLArray[i++] = "<HealthIncident>";
        XMLArray[i++] = "<IncidentNumber>" + this.IncidentNumber + "</IncidentNumber>";
        // A null field makes escapeXML return null, which concatenation writes as the text null;
        // getXMLNodeValue reads that text back as an empty string.
        XMLArray[i++] = "<IncidentType>" + escapeXML(this.IncidentType) + "</IncidentType>";
        XMLArray[i++] = "<IncidentShortDescription>" + escapeXML(this.IncidentShortDescription) + "</IncidentShortDescription>";
        XMLArray[i++] = "<IncidentInstructions>" + escapeXML(this.IncidentInstructions) + "</IncidentInstructions>";
        XMLArray[i++] = "<VictoriaDSECode>" + escapeXML(this.VictoriaDSECode) + "</VictoriaDSECode>";
        XMLArray[i++] = "</HealthIncident>";
        return XMLArray;
    }

//==============================================================================
    public void setXML(Node n) {
        // The node must be an element holding these child tags; a missing or empty IncidentNumber
        // makes Integer.parseInt throw NumberFormatException out of this method, while missing
        // text tags just become empty strings.
        Element e = (Element) n;
        this.IncidentNumber = getXMLNodeIntValue(e, "IncidentNumber");
        this.IncidentType = getXMLNodeValue(e, "IncidentType");
        this.IncidentShortDescription = getXMLNodeValue(e, "IncidentShortDescription");
        this.IncidentInstructions = getXMLNodeValue(e, "IncidentInstructions");
        this.VictoriaDSECode = getXMLNodeValue(e, "VictoriaDSECode");
    }

//==============================================================================
    private String getXMLNodeValue(Element e, String n) {
        // Searches all descendants for the tag, then uses only the first match and only its first
        // child node, trimmed; the text null in any case maps to empty, so
        // <IncidentType>NULL</IncidentType> gives an empty type.
        NodeList nl = e.getElementsByTagName(n);
        if (nl != null) {
            Element subElement = (Element) nl.item(0);
            if (subElement != null) {
                NodeList subList = subElement.getChildNodes();
                if (subList != null) {
                    if (subList.item(0) != null) {
                        if (subList.item(0).getNodeValue().trim().equalsIgnoreCase("null")) {
                            return "";
                        } else {
                            return subList.item(0).getNodeValue().trim();
                        }
                    } else {
                        return "";
                    }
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

//==============================================================================
    private Integer getXMLNodeIntValue(Element e, String n) {
        String valueString = getXMLNodeValue(e, n);
        return Integer.parseInt(valueString);
    }

//==============================================================================
    private static String escapeXML(String s) {
        if (s == null) {
            return null;
        }
        // Ampersands are replaced first so the & in the &lt; and &gt; entities added next is not
        // escaped again: "a<b&c" becomes "a&lt;b&amp;c".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

//==============================================================================
    private static void close(Statement st, ResultSet rs) {
        try {
            if (rs != null) {
                if (st == null) {
                    st = rs.getStatement();
                }
                rs.close();
            }
            if (st != null) {
                st.close();
            }
        } catch (SQLException e) {
            Log.logError("HealthIncident.close-SQL Exception =" + e);
        }
    }
//==============================================================================
}
