/*
 * Stores carer history rows for animals in the AnimalCarerHistory table, each row found by
 * AnimalNumber together with RecordDate. Every constructor runs init, which fills in defaults and
 * creates the table and its index when the metadata lookup finds none; the two-argument
 * constructor then loads the matching row. insert, update, delete and lock all read the current
 * field values, so the key fields must be set first. lock turns off auto-commit on the
 * DBConnection connection and unlock commits and turns it back on, so they must be called as a
 * pair. getXML and setXML move the fields to and from XML text.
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

public class AnimalCarerHistory {

	// class variables

	private int AnimalNumber;
	/**
	 * Half of the row key: fetch, update, delete and lock all match on AnimalNumber and this text
	 * together.
	 */
	private String RecordDate;
	private String Carer;
	private String CarerTo;
	private String Notes;

	public AnimalCarerHistory() {
		init();
	}

	public AnimalCarerHistory(final int ID, final String rdate) {
		init();
		AnimalNumber = ID;
		RecordDate = rdate;
		fetch();
	}

	/**
	 * init Initialise class
	 */
	private void init() {
		AnimalNumber = 0;
		// New records default to today's date from DateFunctions, so a no-argument instance that
		// is inserted as-is is stored under today.
		RecordDate = DateFunctions.getTodaysDate(7)
				.toString();
		// Both carer fields start as the owner from Settings, so an insert without setters records
		// the owner as carer and carer-to.
		Carer = Settings.getowner();
		CarerTo = Settings.getowner();
		Notes = "";
		// Runs on every construction, so building an instance can also create the table and index
		// as a side effect.
		if (!AnimalCarerHistory.existsDB()) {
			AnimalCarerHistory.createDB();
		}

	}

	/**
	 * display Display contents of class
	 */
	public void display() {
		Log.logAlways("AnimalNumber=" + AnimalNumber);
		Log.logAlways("RecordDate=" + RecordDate);
		Log.logAlways("Carer=" + Carer);
		Log.logAlways("CarerTo=" + CarerTo);
		Log.logAlways("Notes=" + Notes);
	}

	// getters and setters
	public int getAnimalNumber() {
		return AnimalNumber;
	}

	public String getRecordDate() {
		return RecordDate;
	}

	/**
	 * Reformats the stored date text through DateFunctions; the stored RecordDate itself is not
	 * changed.
	 */
	public String getRecordDateFormatted() {
		return DateFunctions.convertDate(RecordDate, 5,
				9);
	}

	public String getCarer() {
		return Carer;
	}

	public String getCarerTo() {
		return CarerTo;
	}

	public String getNotes() {
		return Notes;
	}

	public void setAnimalNumber(final int value) {
		AnimalNumber = value;
	}

	public void setRecordDate(final String value) {
		RecordDate = value;
	}

	public void setCarer(final String value) {
		Carer = value;
	}

	public void setCarerTo(final String value) {
		CarerTo = value;
	}

	public void setNotes(final String value) {
		Notes = value;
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
			// The table name is looked up in upper case because the unquoted name in CREATE TABLE
			// is stored folded to upper case under standard SQL rules.
			final ResultSet rs = dbm.getTables(null, null, "ANIMALCARERHISTORY",
					null);
			if (rs.next()) {
				result = true;
			} else {
				result = false;
			}
			rs.close();
		} catch (final SQLException e) {
			Log.logError("AnimalCarerHistory.existsDB - sql exception " + e);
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
					.prepareStatement("DROP TABLE AnimalCarerHistory");
			ps.executeUpdate();
			ps.close();
		} catch (final SQLException e) {
			Log.logError("AnimalCarerHistory.dropDB - sql exception " + e);
		}

	}

	/**
	 * createDB Create the database table
	 */
	public static void createDB() {

		try {
			// There is no key or unique constraint, so nothing in the table stops two rows sharing
			// the same AnimalNumber and RecordDate.
			PreparedStatement ps = DBConnection
					.getConnection()
					.prepareStatement(
							"CREATE TABLE AnimalCarerHistory(AnimalNumber INTEGER NOT NULL DEFAULT 0,"
									+ "RecordDate VARCHAR(32000) NOT NULL DEFAULT '',"
									+ "Carer VARCHAR(32000) NOT NULL DEFAULT '',"
									+ "CarerTo VARCHAR(32000) NOT NULL DEFAULT '',"
									+ "Notes VARCHAR(32000) NOT NULL DEFAULT ''"
									+ ")");

			ps.executeUpdate();
			ps.close();

			// The index covers AnimalNumber only; queries that also filter by RecordDate scan that
			// animal's rows.
			ps = DBConnection
					.getConnection()
					.prepareStatement(
							"CREATE INDEX AnimalCarerHistoryIndex01 ON AnimalCarerHistory(AnimalNumber ASC)");
			ps.executeUpdate();
			ps.close();

		} catch (final Exception e) {
			e.printStackTrace();
			Log.logError("AnimalCarerHistory.createDB - sql exception " + e);
		}

	}

	/**
	 * exists Check if row exists in database table
	 *
	 * @param ID
	 *            - id for AnimalCarerHistory to check
	 * @return true if the row exists otherwise return false
	 */
	public static boolean exists(final int ID) {
		ResultSet rs = null;
		try {
			// Matches on AnimalNumber alone, so this is true when the animal has any history row
			// at all, whatever its date.
			rs = DBConnection
					.getConnection()
					.createStatement()
					.executeQuery(
							"select AnimalNumber from AnimalCarerHistory where AnimalNumber= "
									+ ID);

			// The result is read before the statement is closed because closing a JDBC Statement
			// also closes its ResultSet.
			final boolean found = rs.next();
			rs.getStatement().close();
			if (!found) {
				return false;
			}
		} catch (final SQLException e) {
			e.printStackTrace();
			Log.logError("AnimalCarerHistory.exists-SQL Exception =" + e);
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
			// AnimalNumber is an int and is joined into the SQL directly, while the RecordDate
			// text is bound as a parameter.
			final PreparedStatement ps = DBConnection
					.getConnection()
					.prepareStatement(
							"SELECT AnimalNumber,RecordDate,Carer,CarerTo,Notes FROM AnimalCarerHistory "
									+ " WHERE AnimalNumber = "
									+ AnimalNumber
									+ " AND RecordDate=?");
			ps.setString(1, RecordDate);
			rs = ps.executeQuery();

			// When no row matches, the fields keep the init defaults and the values passed to the
			// constructor.
			if (rs.next()) {
				AnimalNumber = rs.getInt("AnimalNumber");
				RecordDate = rs.getString("RecordDate");
				Carer = rs.getString("Carer");
				CarerTo = rs.getString("CarerTo");
				Notes = rs.getString("Notes");

			}
			rs.close();
			ps.close();

		} catch (final Exception e) {
			e.printStackTrace();
			Log.logError("AnimalCarerHistory.fetch - SQL Exception =" + e);
		}
	}

	/**
	 * insert Insert row into database table
	 *
	 * @return AnimalNumber - id for AnimalCarerHistory
	 */
	public int insert() {
		// No key is generated, so the return value is the AnimalNumber field as set by the caller,
		// returned even when the insert fails.
		try {
			final PreparedStatement ps = DBConnection
					.getConnection()
					.prepareStatement(
							"INSERT INTO AnimalCarerHistory(AnimalNumber,RecordDate,Carer,CarerTo,Notes)"
									+ " VALUES(?,?,?,?,?) ");

			int i = 1;
			ps.setInt(i++, AnimalNumber);
			ps.setString(i++, RecordDate);
			ps.setString(i++, Carer);
			ps.setString(i++, CarerTo);
			ps.setString(i++, Notes);
			ps.executeUpdate();
			ps.close();

		} catch (final Exception e) {
			e.printStackTrace();
			Log.logError("AnimalCarerHistory.insert - SQL Exception =" + e);
		}
		return (AnimalNumber);
	}

	/**
	 * update Update row in database table
	 */
	public void update() {
		try {
			// The WHERE clause uses the current field values, so after setRecordDate("B") only a
			// row stored under "B" is matched, not one stored under an earlier date.
			final PreparedStatement ps = DBConnection
					.getConnection()
					.prepareStatement(
							"Update AnimalCarerHistory SET "
									+ "AnimalNumber=?,RecordDate=?,Carer=?,CarerTo=?,Notes=?"
									+ " WHERE AnimalNumber=" + AnimalNumber
									+ " AND RecordDate=?");
			int i = 1;
			ps.setInt(i++, AnimalNumber);
			ps.setString(i++, RecordDate);
			ps.setString(i++, Carer);
			ps.setString(i++, CarerTo);
			ps.setString(i++, Notes);
			// The sixth parameter fills the RecordDate placeholder in the WHERE clause.
			ps.setString(i++, RecordDate);
			ps.executeUpdate();
			ps.close();
		} catch (final Exception e) {
			e.printStackTrace();
			Log.logError("AnimalCarerHistory.update - SQL Exception =" + e);
		}
	}

	/**
	 * delete Delete row from database table
	 */
	public void delete() {
		try {
			final PreparedStatement ps = DBConnection
					.getConnection()
					.prepareStatement(
							"DELETE FROM AnimalCarerHistory "
									+ " WHERE AnimalNumber=" + AnimalNumber
									+ " AND RecordDate=?");
			ps.setString(1, RecordDate);
			ps.executeUpdate();
			ps.close();
		} catch (final Exception e) {
			e.printStackTrace();
			Log.logError("AnimalCarerHistory.delete - SQL Exception =" + e);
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
			// Matches on the AnimalNumber and RecordDate fields; FOR UPDATE keeps the row locked
			// until the transaction is committed.
			final PreparedStatement ps = DBConnection
					.getConnection()
					.prepareStatement(
							"SELECT AnimalNumber from AnimalCarerHistory "
									+ " WHERE AnimalNumber = " + AnimalNumber
									+ " AND RecordDate=?"
									+ " FOR UPDATE");
			ps.setString(1, RecordDate);

			// set auto commit to false
			DBConnection.getConnection().setAutoCommit(false);

			final ResultSet rs = ps.executeQuery();
			rowLocked = rs.next();
			// With no row to lock there is nothing to hold, so auto-commit is restored at once.
			if (!rowLocked) {
				DBConnection.getConnection().setAutoCommit(true);
			}

		} catch (final SQLException e) {
			e.printStackTrace();
			Log.logError("AnimalCarerHistory.lock-SQL Exception =" + e);
			rowLocked = false;
			try {
				DBConnection.getConnection().setAutoCommit(true);
			} catch (final SQLException e2) {
				Log.logError("AnimalCarerHistory.lock-SQL Exception =" + e2);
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
			// This first read happens before auto-commit is restored, and the second try block
			// overwrites it with the state after restoring, so the result is true exactly when the
			// connection is back in auto-commit mode.
			rowLockReleased = DBConnection.getConnection().getAutoCommit();
			DBConnection.getConnection().setAutoCommit(true);
		} catch (final SQLException e) {
			Log.logError("AnimalCarerHistory.unlock-SQL Exception =" + e);
		}

		try {
			rowLockReleased = DBConnection.getConnection().getAutoCommit();
		} catch (final SQLException e) {
			e.printStackTrace();
			Log.logError("AnimalCarerHistory.unlock-SQL Exception =" + e);
		}
		return rowLockReleased;
	}

	/**
	 * getXML Convert class to XML text
	 *
	 * @return String[] xml text displaying instance of class.
	 */
	public String[] getXML() {
		// Seven slots, one for each line written below: the two wrapper tags and five fields.
		final int XMLEntries = 7;

		final String[] XMLArray = new String[XMLEntries];
		int i = 0;
		XMLArray[i++] = "<AnimalCarerHistory>";
		XMLArray[i++] = "<AnimalNumber>" + AnimalNumber + "</AnimalNumber>";
		XMLArray[i++] = "<RecordDate>" + xmlValue(RecordDate) + "</RecordDate>";
		XMLArray[i++] = "<Carer>" + xmlValue(Carer) + "</Carer>";
		XMLArray[i++] = "<CarerTo>" + xmlValue(CarerTo) + "</CarerTo>";
		XMLArray[i++] = "<Notes>" + xmlValue(Notes) + "</Notes>";
		XMLArray[i++] = "</AnimalCarerHistory>";

		return XMLArray;
	}

	// empty values are written as a single space
	private String xmlValue(final String value) {
		// An empty field is written as one space; setXML trims text, so " " reads back as "" and
		// the round trip keeps empty fields empty.
		if (value.isEmpty()) {
			return " ";
		} else {
			return value.replace("&", "&amp;").replace("<", "&lt;")
					.replace(">", "&gt;");
		}
	}

	/**
	 * setXML Fill class with xml document text
	 *
	 * @param node
	 *            xml node containing values for class
	 */
	public void setXML(final Node node) {
		final Element element = (Element) node;
		// The XML must carry a numeric AnimalNumber, because the parse in getXMLNodeIntValue fails
		// on anything else.
		AnimalNumber = getXMLNodeIntValue(element, "AnimalNumber");
		RecordDate = getXMLNodeValue(element, "RecordDate");
		Carer = getXMLNodeValue(element, "Carer");
		CarerTo = getXMLNodeValue(element, "CarerTo");
		Notes = getXMLNodeValue(element, "Notes");

	}

	// TODO : create generic XML functions to reduce code.

	private String getXMLNodeValue(final Element element, final String tag) {
		// getElementsByTagName searches all descendants, and only the first match's first child
		// node is read.
		final NodeList list = element.getElementsByTagName(tag);
		if (list != null) {
			final Element subElement = (Element) list.item(0);
			if (subElement != null) {
				final NodeList subList = subElement.getChildNodes();
				if (subList != null) {
					if (subList.item(0) != null) {
						// Text equal to "null" in any letter case is read as an empty string, as
						// is a missing tag or an empty element.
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

	/**
	 * A missing or empty tag yields "", and Integer.parseInt throws NumberFormatException for it.
	 */
	private Integer getXMLNodeIntValue(final Element element, final String tag) {
		return Integer.parseInt(getXMLNodeValue(element, tag));
	}

}
