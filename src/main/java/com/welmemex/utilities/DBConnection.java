package com.welmemex.utilities;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Holds one shared connection to the embedded Derby database WildMan in the application path,
 * opened (and created) at first use.
 */
public class DBConnection {

    private static Connection con = null;
    private static final String URL = "jdbc:derby:" + ApplicationPath.getApplicationPath() + "WildMan";

    public static Connection getConnection() {
        if (con == null) {
            try {
                con = DriverManager.getConnection(URL + ";create=true");
                Log.logDebug("DBConnection.getConnection connection opened " + URL);
            } catch (SQLException e) {
                Log.logError("DBConnection.getConnection - SQL Exception =" + e);
            }
        }
        return con;
    }

    /**
     * Closes the shared connection, and with it every result set still open on it. The next
     * getConnection opens a new one.
     */
    public static void closeConnection() {
        Log.logDebug("DBConnection.closeConnection");
        try {
            if (con != null) {
                con.close();
            }
        } catch (SQLException e) {
            Log.logError("DBConnection.closeConnection - SQL Exception =" + e);
        }
        con = null;
    }

    /**
     * Closes the connection and shuts the database down, so that the next start needs no recovery
     * and loses none of the record numbers set aside.
     */
    public static void shutdown() {
        closeConnection();
        try {
            DriverManager.getConnection(URL + ";shutdown=true");
        } catch (SQLException e) {
            // Derby reports a clean shutdown as an SQLException
            Log.logDebug("DBConnection.shutdown " + e);
        }
    }

    /**
     * Replaces the live database with the copy in backupFolder/WildMan.
     */
    public static boolean DBRestore(String backupFolder) {
        Log.logDebug("DBConnection.DBRestore from " + backupFolder);
        shutdown();
        try {
            con = DriverManager.getConnection(URL + ";restoreFrom=" + backupFolder + File.separator + "WildMan");
            return true;
        } catch (SQLException e) {
            Log.logAlways("DBConnection.DBRestore - SQL Exception =" + e);
            return false;
        }
    }
}
