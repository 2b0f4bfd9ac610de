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

/**
 * One row of the Action table. ActionNumber is the key the database assigns; ActionName is free
 * text. Building any instance creates the table first if it is absent.
 */
public class Action {

	// class variables

	private int ActionNumber;
	private String ActionName;

	public Action() {
		init();
	}

	public Action(final int ID) {
		init();
		ActionNumber = ID;
		// If no row has this ID, ActionNumber keeps ID and ActionName stays empty.
		fetch();
	}

	/**
	 * init Initialise class
	 */
	private void init() {
		ActionNumber = 0;
		ActionName = "";
		// This runs on every construction, so callers need no separate setup step before first
		// use.
		if (!Action.existsDB()) {
			Action.createDB();
		}

	}

	/**
	 * display Display contents of class
	 */
	public void display() {
		Log.logAlways("ActionNumber=" + ActionNumber);
		Log.logAlways("ActionName=" + ActionName);
	}

	// getters and setters
	public int getActionNumber() {
		return ActionNumber;
	}

	public String getActionName() {
		return ActionName;
	}

	public void setActionNumber(final int value) {
		ActionNumber = value;
	}

	public void setActionName(final String value) {
		ActionName = value;
	}

	/**
	 * existsDB Check if database table exists
	 *
	 * @return - true if database table exists otherwise return false
	 */
	public static boolean existsDB() {
		boolean result = false;
		final Connection con = DBConnection.getConnection();
		try {
			final DatabaseMetaData dbm = con.getMetaData();
			// Unquoted names in CREATE TABLE are stored in upper case, and getTables matches the
			// pattern as stored, so the name is given as "ACTION".
			final ResultSet rs = dbm.getTables(null, null, "ACTION", null);
			if (rs.next()) {
				result = true;
			} else {
				result = false;
			}
			rs.close();
		} catch (final SQLException e) {
			// On a metadata error this returns false, so init will try to create the table again.
			Log.logError("Action.existsDB - sql exception " + e);
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * dropDB Drop the database table
	 */
	public static void dropDB() {
		try {
			final PreparedStatement ps = DBConnection.getConnection()
					.prepareStatement("DROP TABLE Action");
			ps.executeUpdate();
			ps.close();
		} catch (final SQLException e) {
			Log.logError("Action.dropDB - sql exception " + e);
		}

	}

	/**
	 * createDB Create the database table
	 */
	public static void createDB() {

		try {
			// ActionNumber is GENERATED ALWAYS, so inserts must leave it out and let the database
			// assign it.
			PreparedStatement ps = DBConnection
					.getConnection()
					.prepareStatement(
							"CREATE TABLE Action(ActionNumber INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY,"
									+ "ActionName VARCHAR(32000) NOT NULL DEFAULT ''"
									+ ")");

			ps.executeUpdate();
			ps.close();

			ps = DBConnection
					.getConnection()
					.prepareStatement(
							"CREATE INDEX ActionIndex01 ON Action(ActionNumber ASC)");
			ps.executeUpdate();
			ps.close();

		} catch (final Exception e) {
			e.printStackTrace();
			Log.logError("Action.createDB - sql exception " + e);
		}

	}

	/**
	 * exists Check if row exists in database table
	 *
	 * @param ID
	 *            - id for Action to check
	 * @return true if the row exists otherwise return false
	 */
	public static boolean exists(final int ID) {
		ResultSet rs = null;
		try {
			rs = DBConnection
					.getConnection()
					.createStatement()
					.executeQuery(
							"select ActionNumber from Action where ActionNumber= "
									+ ID);

			// Any matching row counts. An SQL error is reported the same as "no row".
			if (!rs.next()) {
				rs.getStatement().close();
				return false;
			}
			rs.getStatement().close();
		} catch (final SQLException e) {
			e.printStackTrace();
			Log.logError("Action.exists-SQL Exception =" + e);
			return false;
		}

		return true;
	}

	/**
	 * fetch Retrieve row from database table
	 */
	private void fetch() {
		ResultSet rs = null;
		try {
			rs = DBConnection
					.getConnection()
					.createStatement()
					.executeQuery(
							"SELECT ActionNumber,ActionName FROM Action "
									+ " WHERE ActionNumber = " + ActionNumber);

			// When no row matches, both fields keep their current values.
			if (rs.next()) {
				ActionNumber = rs.getInt("ActionNumber");
				ActionName = rs.getString("ActionName");

			}
			rs.getStatement().close();

		} catch (final Exception e) {
			e.printStackTrace();
			Log.logError("Action.fetch - SQL Exception =" + e);
		}
	}

	/**
	 * fetchByName Retrieve row from database table
	 */
	public void fetchByName(final String name) {
		ResultSet rs = null;
		try {
			final PreparedStatement ps = DBConnection
					.getConnection()
					.prepareStatement(
							"SELECT ActionNumber FROM Action "
									+ " WHERE ActionName = ?");
			ps.setString(1, name);
			rs = ps.executeQuery();

			// If several rows share the name, only the first returned is used. fetch then reloads
			// both fields by that number. A name with no match leaves the object unchanged.
			if (rs.next()) {
				ActionNumber = rs.getInt("ActionNumber");
				fetch();

			}
			ps.close();

		} catch (final Exception e) {
			e.printStackTrace();
			Log.logError("Action.fetchByName - SQL Exception =" + e);
		}
	}

	/**
	 * insert Insert row into database table
	 *
	 * @return ActionNumber - id for Action
	 */
	public int insert() {
		try {
			PreparedStatement ps = DBConnection
					.getConnection()
					.prepareStatement(
							"INSERT INTO Action(ActionName)"
									+ " VALUES(?) ");

			int i = 1;
			ps.setString(i++, ActionName);
			ps.executeUpdate();
			ps.close();

			// get last inserted identity
			final ResultSet rs = DBConnection.getConnection()
					.createStatement()
					.executeQuery("SELECT IDENTITY_VAL_LOCAL() AS ID "
							+ "FROM Action ");
			rs.next();
			ActionNumber = rs.getInt("ID");
			rs.getStatement().close();

		} catch (final Exception e) {
			e.printStackTrace();
			Log.logError("Action.insert - SQL Exception =" + e);
		}
		// On failure this returns the previous ActionNumber, which is 0 for a new object.
		return (ActionNumber);
	}

	/**
	 * update Update row in database table
	 */
	public void update() {
		try {
			final PreparedStatement ps = DBConnection.getConnection()
					.prepareStatement(
							"Update Action SET "
									+ "ActionName=?"
									+ " WHERE ActionNumber=" + ActionNumber);
			int i = 1;
			ps.setString(i++, ActionName);
			ps.executeUpdate();
			ps.close();
		} catch (final Exception e) {
			e.printStackTrace();
			Log.logError("Action.update - SQL Exception =" + e);
		}
	}

	/**
	 * delete Delete row from database table
	 */
	public void delete() {
		try {
			final PreparedStatement ps = DBConnection.getConnection()
					.prepareStatement(
							"DELETE FROM Action "
									+ " WHERE ActionNumber=" + ActionNumber);
			ps.executeUpdate();
			ps.close();
		} catch (final Exception e) {
			e.printStackTrace();
			Log.logError("Action.delete - SQL Exception =" + e);
		}
	}

	/**
	 * lock Lock row in database table
	 *
	 * @return true if the row has been locked by this process otherwise return
	 *         false
	 */
	public boolean lock(final int ID) {
		boolean rowLocked = false;
		try {
			final PreparedStatement ps = DBConnection
					.getConnection()
					.prepareStatement(
							"SELECT ActionNumber from Action "
									+ " WHERE ActionNumber = ?"
									+ " FOR UPDATE");
			ps.setInt(1, ID);

			// set auto commit to false
			DBConnection.getConnection().setAutoCommit(false);

			final ResultSet rs = ps.executeQuery();
			// This becomes true only when a row matched.
			rowLocked = rs.next();

		} catch (final SQLException e) {
			e.printStackTrace();
			Log.logError("Action.lock-SQL Exception =" + e);
			try {
				DBConnection.getConnection().setAutoCommit(true);
			} catch (final SQLException e2) {
				Log.logError("Action.lock-SQL Exception =" + e2);
			}
		}
		return rowLocked;
	}

	/**
	 * unlock Unlock row in database table
	 *
	 * @return true if the row lock has been released
	 */
	public boolean unlock() {
		boolean rowLockReleased = false;
		try {
			// commit and reset Auto Commit
			DBConnection.getConnection().commit();
			rowLockReleased = DBConnection.getConnection().getAutoCommit();
			DBConnection.getConnection().setAutoCommit(true);
		} catch (final SQLException e) {
			Log.logError("Action.unlock-SQL Exception =" + e);
		}

		try {
			rowLockReleased = DBConnection.getConnection().getAutoCommit();
		} catch (final SQLException e) {
			e.printStackTrace();
			Log.logError("Action.unlock-SQL Exception =" + e);
		}
		return rowLockReleased;
	}

	/**
	 * getXML Convert class to XML text
	 *
	 * @return String[] xml text displaying instance of class.
	 */
	public String[] getXML() {
		final int XMLEntries = 19;

		// Only the first four entries are filled; the rest stay null, so readers must stop at or
		// skip null entries.
		final String[] XMLArray = new String[XMLEntries];
		int i = 0;
		XMLArray[i++] = "<Action>";
		XMLArray[i++] = "<ActionNumber>" + ActionNumber + "</ActionNumber>";
		XMLArray[i++] = "<ActionName>" + escapeXML(ActionName) + "</ActionName>";
		XMLArray[i++] = "</Action>";

		return XMLArray;
	}

	/**
	 * setXML Fill class with xml document text
	 *
	 * @param node
	 *            xml node containing values for class
	 */
	public void setXML(final Node node) {
		final Element element = (Element) node;
		// A missing or empty ActionNumber tag gives "", which Integer.parseInt rejects with
		// NumberFormatException.
		ActionNumber = getXMLNodeIntValue(element, "ActionNumber");
		ActionName = getXMLNodeValue(element, "ActionName");

	}

	// TODO : create generic XML functions to reduce code.

	private static String escapeXML(final String value) {
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;");
	}

	private String getXMLNodeValue(final Element element, final String tag) {
		final NodeList list = element.getElementsByTagName(tag);
		if (list != null) {
			final Element subElement = (Element) list.item(0);
			if (subElement != null) {
				final NodeList subList = subElement.getChildNodes();
				if (subList != null) {
					if (subList.item(0) != null) {
						if (subList.item(0).getNodeValue().trim()
								.equalsIgnoreCase("null")) {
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

	private Integer getXMLNodeIntValue(final Element element, final String tag) {
		return Integer.parseInt(getXMLNodeValue(element, tag));
	}

}
