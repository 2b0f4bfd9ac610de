/*
 * Maps one row of the Outcome table (number, name and colour) to an object, to XML fragments and
 * back. Every constructor runs init, which creates the table and its index when the metadata does
 * not list it, so later queries have a table to use. Rows are read by number or by name into the
 * fields, and insert, update and delete write them back keyed on the current number. lock and
 * unlock wrap an edit in a manual transaction on the connection from DBConnection.getConnection(),
 * and getXML and setXML carry the same three fields through element text.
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

public class Outcome {

	/**
	 * Key of the row, set to 0 by init until it is fetched, inserted or set, and the value that
	 * fetch, update and delete put in their WHERE clause.
	 */
	private int OutcomeNumber;
	private String OutcomeName;
	private String OutcomeColour;

//========================================================================================
//	Constructors and Initializations
//========================================================================================
	public Outcome() {
		init();
	} // Outcome
	
	/**
	 * Loads the row with this ID; if no row matches, name and colour stay empty while the number
	 * keeps ID.
	 */
	public Outcome(int ID) {
		init();
		OutcomeNumber =  ID;
		fetch();
	} // Outcome

	private void init()
	{
		OutcomeNumber = 0;
		OutcomeName = "";
		OutcomeColour = "";
		// Runs on each construction, so every object costs a metadata lookup; createDB also runs
		// when the lookup itself failed, since existsDB returns false on SQLException.
		if (!existsDB())
			createDB();
	} // init
	
	public void display() {
		Log.logAlways("OutcomeNumber="+OutcomeNumber);
		Log.logAlways("OutcomeName="+OutcomeName);
		Log.logAlways("OutcomeColour="+OutcomeColour);
	} // display

//========================================================================================
//	Getters
//========================================================================================
	public int getOutcomeNumber() {
		return OutcomeNumber;
	} // getOutcomeNumber
	
	public String getOutcomeName() {
		return OutcomeName;
	} // getOutcomeName
	
	public String getOutcomeColour() {
		return OutcomeColour;
	} // getOutcomeColour
	
//========================================================================================
//	Setters
//========================================================================================
	public void setOutcomeNumber(int value) {
		OutcomeNumber = value;
	} // setOutcomeNumber
	
	public void setOutcomeName(String value) {
		OutcomeName = value;
	} // setOutcomeName
	
	public void setOutcomeColour(String value) {
		OutcomeColour = value;
	} // setOutcomeColour
	
//========================================================================================
//	Database
//========================================================================================
	/* existsDB
	 */
	public static boolean existsDB() {
		Connection con = DBConnection.getConnection();
		boolean result = false;

		try {
			DatabaseMetaData dbm = con.getMetaData();

			// The name is given in upper case because unquoted identifiers such as Outcome in
			// createDB are stored upper-case; null catalog and schema arguments do not narrow the
			// search.
			ResultSet rs = dbm.getTables(null, null, "OUTCOME", null);
			if (rs.next())
				result = true;
			else
				result = false;
			rs.close();
		} catch (SQLException e) {
			Log.logError("Outcome.existsDB - sql exception " + e);
			e.printStackTrace();
		}
		return result;
	} // existsDB
	
	/* dropDB
	 */
	public static void dropDB() {
		try {
			PreparedStatement ps = DBConnection.getConnection().prepareStatement("DROP TABLE Outcome");
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			Log.logError("Outcome.dropDB - sql exception " + e);
		}
	} // dropDB
	
	/* createDB
	 */
	public static void createDB() {
		try {
			// OutcomeNumber is an identity column generated always, so insert leaves it out and
			// reads the assigned value back; both text columns default to the empty string.
			PreparedStatement ps = DBConnection.getConnection().prepareStatement(
					"CREATE TABLE Outcome" + "(OutcomeNumber INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY" + ",OutcomeName VARCHAR(32000) NOT NULL DEFAULT ''"
							+ ",OutcomeColour VARCHAR(32000) NOT NULL DEFAULT ''"
							+ ")");
			ps.executeUpdate();
			ps.close();
			// Reached only if CREATE TABLE succeeded, because both statements share one try block.
			ps = DBConnection.getConnection()  .prepareStatement("CREATE INDEX OutcomeIndex01 ON Outcome" + "(OutcomeNumber ASC)");
			ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.logError("Outcome.createDB - sql exception " + e);
		}
	} // createDB

	/* exists
	 */
	public static boolean exists(int ID) {
		ResultSet rs;
		rs = null;
		Statement st = null;
		try {
			st = DBConnection.getConnection().createStatement();
			// True when at least one row has this number; an SQL error is reported as false, the
			// same as an absent row.
			rs = st.executeQuery("select OutcomeNumber from Outcome where OutcomeNumber= " + ID);
			if (rs.next() == false)
				return false;
			else
				return true;
		} catch (SQLException e) {
			e.printStackTrace();
			Log.logError("Outcome.exists-SQL Exception =" + e);
			return false;
		} finally {
			close(st);
		}
	} // exists

	/**
	 * Shared by exists, fetch and insert; it skips null so it can run in a finally block even when
	 * createStatement failed, and it only logs a failed close.
	 */
	private static void close(Statement st) {
		if (st != null) {
			try {
				st.close();
			} catch (SQLException e) {
				Log.logError("Outcome.close - SQL Exception =" + e);
			}
		}
	} // close

	/* fetch
	 */
	private void fetch()
	{
		ResultSet rs;
		rs = null;
		Statement st = null;
		
		try 
		{
			String stmt;
			stmt = "SELECT OutcomeNumber,OutcomeName,OutcomeColour FROM Outcome ";
			stmt = stmt + " WHERE OutcomeNumber = " + OutcomeNumber;

			st = DBConnection.getConnection().createStatement();
			rs = st.executeQuery(stmt);
			// With no match the fields keep their values, so fetching an unknown number leaves
			// name and colour as they were.
			if (rs.next()) {
				OutcomeNumber =  rs.getInt("OutcomeNumber");
				OutcomeName =  rs.getString("OutcomeName");
				OutcomeColour =  rs.getString("OutcomeColour");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.logError("Outcome.fetch - SQL Exception =" + e);
		} finally {
			close(st);
		}
	} // fetch

	/* fetchByName
	 */
	public void fetchByName(String name)
	{
		Log.debug("Outcome.fetchByName - name=" + name);

		ResultSet rs;
		rs = null;
		
		try 
		{
			String stmt;
			stmt = "SELECT OutcomeNumber FROM Outcome ";
			stmt = stmt + " WHERE OutcomeName = ?";

			PreparedStatement ps = DBConnection.getConnection().prepareStatement(stmt);
			ps.setString(1, name);
			rs = ps.executeQuery();
			// When names repeat, only the first match is used; fetch then reloads all three fields
			// by the number found.
			if (rs.next()) {
				OutcomeNumber =  rs.getInt("OutcomeNumber");
				Log.debug("Outcome.fetchByName - number=" + OutcomeNumber);
				fetch();
			} else
				Log.debug("Outcome.fetchByName - name =" + name + " not found");
				// Not part of the else branch: it runs whether or not the name was found.
				ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.logError("Outcome.fetchByName - SQL Exception =" + e);
		}
	} // fetchByName
	
	/* insert
	 * 
	 * returns:  OutcomeNumber
	 */
	public int insert()
	{
		PreparedStatement ps = null;
		Statement st = null;
		try {
			String stmt;
			stmt = "INSERT INTO Outcome";
			stmt = stmt + "(OutcomeName";
			stmt = stmt + ",OutcomeColour";
			stmt = stmt + ") ";
			stmt = stmt + "VALUES(?,?) ";
			
			ps = DBConnection.getConnection().prepareStatement(stmt);

			int i = 1;
			ps.setString(i++,  OutcomeName);
			ps.setString(i++,  OutcomeColour);
			ps.executeUpdate();
			st = DBConnection.getConnection().createStatement();
			// IDENTITY_VAL_LOCAL gives the identity assigned by the latest single-row insert on
			// this connection, so it must run right after executeUpdate; only the first result row
			// is read.
			ResultSet rs = st.executeQuery("SELECT IDENTITY_VAL_LOCAL() AS ID FROM Outcome ");
			rs.next();
			OutcomeNumber = rs.getInt("ID");
		} 
		catch (Exception e) {
			e.printStackTrace();
			Log.logError("Outcome.insert - SQL Exception =" + e);
		} // catch
		finally {
			close(ps);
			close(st);
		}

		// If the insert fails, this returns the number held before the call, which is 0 for a
		// fresh object.
		return OutcomeNumber;
	} // insert
	
	/* update
	 */
	public void update()
	{
		try {
			PreparedStatement ps;
			String stmt;
			stmt = "Update Outcome SET OutcomeName=?,OutcomeColour=? ";
			// Keys on the current field; if no row has that number, nothing changes and no error
			// is raised.
			stmt = stmt + "WHERE OutcomeNumber=" + OutcomeNumber;
			ps = DBConnection.getConnection().prepareStatement(stmt);

			int i = 1;
			ps.setString(i++,  OutcomeName);
			ps.setString(i++,  OutcomeColour);
			ps.executeUpdate();
			ps.close();
		} 
		catch (Exception e) {
			e.printStackTrace();
			Log.logError("Outcome.update - SQL Exception =" + e);
		} // catch
	} // update
	
	/* delete
	 */
	public void delete()
	{
		try {
			PreparedStatement ps;
			String stmt;
			stmt = "DELETE FROM Outcome ";
			// Deletes by the current number only; the fields keep their values afterwards.
			stmt += " WHERE OutcomeNumber=" + OutcomeNumber;
			ps = DBConnection.getConnection().prepareStatement(stmt); 

			ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.logError("Outcome.delete - SQL Exception =" + e);
		}
	} // delete
	
	/* lock
	 * 
	 * returns: true if row locked
	 */
	public boolean lock(int ID)
	{
		ResultSet rs;
		boolean rowLocked = false;
		boolean restoreAutoCommit = false;
		
		try {
			// FOR UPDATE holds a lock on the matching row until the transaction ends, which is why
			// autocommit is turned off before the query runs; this locks the row for the ID
			// argument, not the object's own number.
			PreparedStatement ps  = DBConnection.getConnection().prepareStatement("SELECT OutcomeNumber from Outcome " +
											" WHERE OutcomeNumber = ?" +
											" FOR UPDATE");
			ps.setInt(1, ID);
			// set autocommit off
			restoreAutoCommit = DBConnection.getConnection().getAutoCommit();
			DBConnection.getConnection().setAutoCommit(false);
			rs = ps.executeQuery();  // we don't need the result, just need the lock
			// True only when a row with ID exists; for a missing row it returns false and
			// autocommit stays off until unlock runs.
			rowLocked = rs.next();
		} catch (SQLException e) {
			// assume lock failed
			e.printStackTrace();
			Log.logError("Outcome.lock-SQL Exception =" + e);
			// If the exception came before autocommit was read, restoreAutoCommit is still false
			// and nothing is rolled back.
			if (restoreAutoCommit) {
				try {
					DBConnection.getConnection().rollback();
					DBConnection.getConnection().setAutoCommit(true);
				} catch (SQLException e1) {
					Log.logError("Outcome.lock-SQL Exception =" + e1);
				}
			}
		}

		return rowLocked;
	} // lock
	
	/* unlock
	 */
	public boolean unlock()
	{
		boolean rowLockReleased = false;
		
		try {
			// Committing ends the transaction and so releases the FOR UPDATE lock taken in lock.
			DBConnection.getConnection().commit();
			rowLockReleased = DBConnection.getConnection().getAutoCommit();
			DBConnection.getConnection().setAutoCommit(true);	
		} catch (SQLException e1) {
			Log.logError("Outcome.unlock-SQL Exception =" + e1);
		}
		
		try {
			// Overwrites the earlier read, so the result is true when autocommit was restored, and
			// false when commit failed and autocommit was still off.
			rowLockReleased = DBConnection.getConnection().getAutoCommit();
		} catch (SQLException e) {
			e.printStackTrace();
			Log.logError("Outcome.unlock-SQL Exception =" + e);
		}

		return rowLockReleased;
	} // unlock
	
//========================================================================================
// XML
//========================================================================================
	public String[] getXML() {

		int XMLEntries;
		// Only five entries are filled (opening tag, three fields, closing tag); the other 15 stay
		// null.
		XMLEntries = 20;  // (no. elements)
		String[] XMLArray = new String[XMLEntries];
		int i;
		i = 0;
		XMLArray[i++] = "<Outcome>";
		XMLArray[i++] = "<OutcomeNumber>" + OutcomeNumber + "</OutcomeNumber>";
		// A null name is escaped to null and concatenated as the text null, which getXMLNodeValue
		// reads back as an empty string.
		XMLArray[i++] = "<OutcomeName>" + escapeXML(OutcomeName) + "</OutcomeName>";
		XMLArray[i++] = "<OutcomeColour>" + escapeXML(OutcomeColour) + "</OutcomeColour>";

		XMLArray[i++] = "</Outcome>";

		return XMLArray;
	} // getXML
	
	
	public void setXML(Node node) {
		Element element = (Element) node;
		// The element text is parsed as an int: an absent or empty OutcomeNumber makes parseInt
		// throw NumberFormatException before name and colour are set.
		OutcomeNumber = getXMLNodeIntValue(element, "OutcomeNumber");
		OutcomeName = getXMLNodeValue(element, "OutcomeName");
		OutcomeColour = getXMLNodeValue(element, "OutcomeColour");
	}// setXML
	
	private String getXMLNodeValue(Element element, String tag) {
		String ret = "";
		// getElementsByTagName searches all descendants, so the first matching element in document
		// order is used.
		NodeList list = element.getElementsByTagName(tag);
		if (list != null) {
			Element subElement = (Element) list.item(0);	
			if (subElement != null){
				NodeList subList = subElement.getChildNodes();
				if (subList != null){
					// Only the first child's value is taken; an element with no children yields
					// the empty string.
					if (subList.item(0) != null) {				
						// Trimmed text equal to null in any letter case becomes empty, matching
						// how getXML writes a null field.
						if (subList.item(0).getNodeValue().trim().equalsIgnoreCase("null"))
							ret = "";
						else
							ret = subList.item(0).getNodeValue().trim();
					}
				}
			}
		}

		return ret;
	} // getXMLNodeValue

	private Integer getXMLNodeIntValue(Element element, String tag) {
		return Integer.parseInt(getXMLNodeValue(element, tag));
	} // getXMLNodeIntValue

	private static String escapeXML(String value) {
		// The ampersand is replaced first so the ampersands added by the later replacements are
		// not escaped again, for example a<b&c becomes a&lt;b&amp;c; quotes are left as they are.
		return value == null ? null : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
} // Outcome
