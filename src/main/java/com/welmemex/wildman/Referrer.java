/*
 * Maps one row of the Referrer table (number and name) to an object, to XML and back. Each
 * constructor runs init, which creates the table and its index when the metadata does not list
 * REFERRER. Rows are read by number or by name, and insert, update and delete work on the current
 * number. lock and unlock wrap an edit in a manual transaction using DBConnection.getConnection(),
 * and getXML and setXML carry the same two fields through element text.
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

public class Referrer {

	/**
	 * Key of the row, set to 0 by init until it is fetched, inserted or set, and the value that
	 * fetch, update and delete match on.
	 */
	private int ReferrerNumber;
	private String ReferrerName;

//========================================================================================
//	Constructors and Initializations
//========================================================================================
	public Referrer() {
		init();
	} // Referrer
	
	/**
	 * Loads the row with this ID; if none matches, the name stays empty while the number keeps ID.
	 */
	public Referrer(int ID) {
		init();
		ReferrerNumber =  ID;
		fetch();
	} // Referrer

	private void init()
	{
		ReferrerNumber = 0;
		ReferrerName = "";
		// existsDB returns false on SQLException as well, so a failed lookup also leads to
		// createDB, whose own errors are only logged.
		if (!existsDB())
			createDB();
	} // init
	
	public void display() {
		Log.logAlways("ReferrerNumber="+ReferrerNumber);
		Log.logAlways("ReferrerName="+ReferrerName);
	} // display

//========================================================================================
//	Getters
//========================================================================================
	public int getReferrerNumber() {
		return ReferrerNumber;
	} // getReferrerNumber
	
	public String getReferrerName() {
		return ReferrerName;
	} // getReferrerName
	
//========================================================================================
//	Setters
//========================================================================================
	public void setReferrerNumber(int value) {
		ReferrerNumber = value;
	} // setReferrerNumber
	
	public void setReferrerName(String value) {
		ReferrerName = value;
	} // setReferrerName
	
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

			// The name is upper case because the unquoted Referrer identifier in createDB is
			// stored upper-case; null catalog and schema arguments do not narrow the search.
			ResultSet rs = dbm.getTables(null, null, "REFERRER", null);
			if (rs.next())
				result = true;
			else
				result = false;
			rs.close();
		} catch (SQLException e) {
			Log.logError("Referrer.existsDB - sql exception " + e);
			e.printStackTrace();
		}
		return result;
	} // existsDB
	
	/* dropDB
	 */
	public static void dropDB() {
		try {
			PreparedStatement ps = DBConnection.getConnection().prepareStatement("DROP TABLE Referrer");
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			Log.logError("Referrer.dropDB - sql exception " + e);
		}
	} // dropDB
	
	/* createDB
	 */
	public static void createDB() {
		try {
			// ReferrerNumber is an identity column generated always, so insert omits it and reads
			// the assigned value back; the name defaults to the empty string.
			PreparedStatement ps = DBConnection.getConnection().prepareStatement(
					"CREATE TABLE Referrer" + "(ReferrerNumber INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY" + ",ReferrerName VARCHAR(32000) NOT NULL DEFAULT ''"
							+ ")");
			ps.executeUpdate();
			ps.close();
			// Reached only if CREATE TABLE succeeded, since both statements share one try block.
			ps = DBConnection.getConnection()  .prepareStatement("CREATE INDEX ReferrerIndex01 ON Referrer" + "(ReferrerNumber ASC)");
			ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.logError("Referrer.createDB - sql exception " + e);
		}
	} // createDB

	/* exists
	 */
	public static boolean exists(int ID) {
		ResultSet rs;
		rs = null;
		try {
			rs = DBConnection.getConnection()
				.createStatement()
				.executeQuery("select ReferrerNumber from Referrer where ReferrerNumber= " + ID);
			// The row is read before the statement is closed, because closing a Statement also
			// closes its current ResultSet; an SQL error returns false, the same as absent.
			boolean found = rs.next();
			rs.getStatement().close();
			return found;
		} catch (SQLException e) {
			e.printStackTrace();
			Log.logError("Referrer.exists-SQL Exception =" + e);
			return false;
		}
	} // exists

	/* fetch
	 */
	private void fetch()
	{
		ResultSet rs;
		rs = null;
		
		try 
		{
			String stmt;
			stmt = "SELECT ReferrerNumber,ReferrerName FROM Referrer ";
			stmt = stmt + " WHERE ReferrerNumber = " + ReferrerNumber;

			rs = DBConnection.getConnection().createStatement().executeQuery(stmt);
			// With no match the fields keep their values, so an unknown number leaves the name
			// unchanged.
			if (rs.next()) {
				ReferrerNumber =  rs.getInt("ReferrerNumber");
				ReferrerName =  rs.getString("ReferrerName");
			}
			rs.getStatement().close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.logError("Referrer.fetch - SQL Exception =" + e);
		}
	} // fetch

	/* fetchByName
	 */
	public void fetchByName(String name)
	{
		ResultSet rs;
		rs = null;
		
		try 
		{
			String stmt;
			stmt = "SELECT ReferrerNumber FROM Referrer ";
			stmt = stmt + " WHERE ReferrerName = ?";

			PreparedStatement ps = DBConnection.getConnection().prepareStatement(stmt);
			ps.setString(1, name);
			rs = ps.executeQuery();
			// Only the first match is used when names repeat; fetch then reloads both fields by
			// that number.
			if (rs.next()) {
				ReferrerNumber =  rs.getInt("ReferrerNumber");
				fetch();
			}
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.logError("Referrer.fetchByName - SQL Exception =" + e);
		}
	} // fetchByName
	
	/* insert
	 * 
	 * returns:  ReferrerNumber
	 */
	public int insert()
	{
		try {
			PreparedStatement ps;
			String stmt;
			stmt = "INSERT INTO Referrer";
			stmt = stmt + "(ReferrerName";
			stmt = stmt + ") ";
			stmt = stmt + "VALUES(?) ";
			
			ps = DBConnection.getConnection().prepareStatement(stmt);

			int i = 1;
			ps.setString(i++,  ReferrerName);
			ps.executeUpdate();
			// IDENTITY_VAL_LOCAL gives the identity from the latest single-row insert on this
			// connection, so it runs straight after executeUpdate; only the first row is read.
			ResultSet rs = DBConnection.getConnection().createStatement().executeQuery("SELECT IDENTITY_VAL_LOCAL() AS ID FROM Referrer ");
			rs.next();
			ReferrerNumber = rs.getInt("ID");
			rs.getStatement().close();
			ps.close();
		} 
		catch (Exception e) {
			e.printStackTrace();
			Log.logError("Referrer.insert - SQL Exception =" + e);
		} // catch

		// If the insert fails, this returns the number held before the call, which is 0 for a
		// fresh object.
		return ReferrerNumber;
	} // insert
	
	/* update
	 */
	public void update()
	{
		try {
			PreparedStatement ps;
			String stmt;
			stmt = "Update Referrer SET ReferrerName=? ";
			// Keys on the current field; a number with no row changes nothing and raises no error.
			stmt = stmt + "WHERE ReferrerNumber=" + ReferrerNumber;
			ps = DBConnection.getConnection().prepareStatement(stmt);

			int i = 1;
			ps.setString(i++,  ReferrerName);
			ps.executeUpdate();
			ps.close();
		} 
		catch (Exception e) {
			e.printStackTrace();
			Log.logError("Referrer.update - SQL Exception =" + e);
		} // catch
	} // update
	
	/* delete
	 */
	public void delete()
	{
		try {
			PreparedStatement ps;
			String stmt;
			stmt = "DELETE FROM Referrer ";
			// Deletes by the current number only; the fields keep their values afterwards.
			stmt += " WHERE ReferrerNumber=" + ReferrerNumber;
			ps = DBConnection.getConnection().prepareStatement(stmt); 

			ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.logError("Referrer.delete - SQL Exception =" + e);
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
		
		try {
			// FOR UPDATE locks the row for the ID argument, not the object's own number, until the
			// transaction ends.
			PreparedStatement ps  = DBConnection.getConnection().prepareStatement("SELECT ReferrerNumber from Referrer " +
											" WHERE ReferrerNumber = ?" +
											" FOR UPDATE");
			ps.setInt(1, ID);
			// set autocommit off
			DBConnection.getConnection().setAutoCommit(false);
			// Autocommit is turned off just above, so the lock outlives this query until unlock
			// commits; the result is true only when a row with ID exists.
			rs = ps.executeQuery();  // we don't need the result, just need the lock
			rowLocked = rs.next();
		} catch (SQLException e) {
			// assume lock failed
			e.printStackTrace();
			Log.logError("Referrer.lock-SQL Exception =" + e);
			// Unlike Outcome.lock, this turns autocommit back on after any error, with no rollback
			// and whatever the earlier setting was.
			try {
				DBConnection.getConnection().setAutoCommit(true);
			} catch (SQLException e2) {
				Log.logError("Referrer.lock-SQL Exception =" + e2);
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
			Log.logError("Referrer.unlock-SQL Exception =" + e1);
		}
		
		try {
			// Overwrites the earlier read, so the result is true once autocommit is back on, and
			// false if commit failed while it was off.
			rowLockReleased = DBConnection.getConnection().getAutoCommit();
		} catch (SQLException e) {
			e.printStackTrace();
			Log.logError("Referrer.unlock-SQL Exception =" + e);
		}

		return rowLockReleased;
	} // unlock
	
//========================================================================================
// XML
//========================================================================================
	public String[] getXML() {

		int XMLEntries;
		// Only four entries are filled (opening tag, two fields, closing tag); the other 15 stay
		// null.
		XMLEntries = 19;  // (no. elements)
		String[] XMLArray = new String[XMLEntries];
		int i;
		i = 0;
		XMLArray[i++] = "<Referrer>";
		XMLArray[i++] = "<ReferrerNumber>" + ReferrerNumber + "</ReferrerNumber>";
		// A null name is escaped to null and written as the text null, which getXMLNodeValue reads
		// back as empty.
		XMLArray[i++] = "<ReferrerName>" + escapeXML(ReferrerName) + "</ReferrerName>";

		XMLArray[i++] = "</Referrer>";

		return XMLArray;
	} // getXML

	private static String escapeXML(String s) {
		if (s == null)
			return null;
		// The ampersand is replaced first so the entities added next are not escaped twice, for
		// example a<b&c becomes a&lt;b&amp;c.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	} // escapeXML
	
	
	public void setXML(Node node) {
		Element element = (Element) node;
		// An absent or empty ReferrerNumber makes parseInt throw NumberFormatException before the
		// name is set.
		ReferrerNumber = getXMLNodeIntValue(element, "ReferrerNumber");
		ReferrerName = getXMLNodeValue(element, "ReferrerName");
	}// setXML
	
	private String getXMLNodeValue(Element element, String tag) {
		String ret = "";
		// The search covers all descendants, so the first matching element in document order wins.
		NodeList list = element.getElementsByTagName(tag);
		if (list != null) {
			Element subElement = (Element) list.item(0);	
			if (subElement != null){
				NodeList subList = subElement.getChildNodes();
				if (subList != null){
					if (subList.item(0) != null) {				
						// Trimmed text equal to null in any letter case becomes empty; an element
						// with no children also yields the empty string.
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
	
} // Referrer
