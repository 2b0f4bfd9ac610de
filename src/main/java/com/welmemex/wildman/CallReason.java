/*
 * Keeps one call reason (a generated number plus free text) in memory and mirrors it to the
 * CallReason table. Every constructor first makes sure the table exists, and the numbered
 * constructor then loads that row. The CRUD methods all act on the row named by the current
 * CallReasonNumber, and insert is what sets that number. lock and unlock must be called as a pair
 * on the same connection, because lock leaves auto commit off until unlock commits. getXML and
 * setXML turn the two fields into nested XML tags and read them back.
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

public class CallReason {
	
	// Call Reason FIELDS
	private int CallReasonNumber;
	/**
	 * Holds the reason text; set to an empty string by init rather than left null, so getXML can
	 * escape it without a null check.
	 */
	private String CallReason;

	public CallReason()
	{
		init();
	}
	public CallReason(int ID)
	{
		init();
		// If no row has this number, fetch changes nothing, so the object keeps ID with empty
		// text.
		CallReasonNumber = ID;
		fetch();
	}
	
	private void init()
	{
		CallReasonNumber = 0;
		CallReason = "";
		// Runs on every construction, so each new object costs a metadata query.
		if(!existsDB() )
		{
			createDB();
		}
	}
	
	public void display()
	{
		// write out all fields
		Log.logAlways( "CallReasonNumber="+CallReasonNumber);
		Log.logAlways( "CallReason="+CallReason );
	}
	
	//getter functions for all fields
	public int getCallReasonNumber(){return CallReasonNumber;}
	public String getCallReason(){return CallReason;}
	
	//setter functions for all fields

	public void setCallReasonNumber(int value){CallReasonNumber = value;}
	public void setCallReason(String value){CallReason = value;}

	/**
	 * Catalogs store unquoted identifiers in upper case, so the lookup uses CALLREASON. An
	 * SQLException is logged and reported as false, which makes init try createDB.
	 */
	public static boolean existsDB()
	{
		boolean result = false;

		Connection con = DBConnection.getConnection();
		try 
		{
			DatabaseMetaData dbm = con.getMetaData();
			// check if "CallReason" table is there
			ResultSet rs = dbm.getTables(null, null, "CALLREASON", null);
			if (rs.next()) {
				// Table exists
				result = true;
			}
			else {
				//Table does not exist
				result = false;
			}
			rs.close();
		} catch( SQLException e)
		{ 
			Log.logError("CallReason.existsDB - sql exception "+e);
			e.printStackTrace();
		}
		
		return result;
	}
	
	public static void dropDB()
	{
		try 
		{
			// A failure, for example a missing table, is only logged.
			PreparedStatement ps = DBConnection.getConnection().prepareStatement("DROP TABLE CallReason");
			ps.executeUpdate();
			ps.close();
		} catch( SQLException e)
		{
			Log.logError("CallReason.dropDB - sql exception "+e);
		}

	}
	
	public static void createDB()
	{
		try 
		{
			// The identity column means inserts must leave out CallReasonNumber, which insert
			// does. Text defaults to an empty string and cannot be NULL.
			PreparedStatement ps = DBConnection.getConnection().prepareStatement("CREATE TABLE CallReason("
					+ "CallReasonNumber INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY,"
					+ "CallReason VARCHAR(32000) NOT NULL DEFAULT ''"
					+ ")");
			ps.executeUpdate();
			ps.close();

			ps = DBConnection.getConnection().prepareStatement("CREATE INDEX CallReasonIndex01 ON CallReason(CallReasonNumber ASC)");
			ps.executeUpdate();
			ps.close();

		} catch (Exception e) {
			e.printStackTrace();
			Log.logError("CallReason.createDB - sql exception "+e);
		}
	}
	
	 /**
	  * Returns true only when a row with ID is found. A query error is logged and treated the same
	  * as not found.
	  */
	 public static boolean exists(int ID)
	 {
		 ResultSet rs = null;
		 Statement st = null;
		 try {
			 st = DBConnection.getConnection().createStatement();
			 rs = st.executeQuery("select CallReasonNumber from CallReason where CallReasonNumber= "+ID);
			 if(rs.next())
			 {
	  			 return true;
			 } else {
				 return false;
			 }
		 } catch (SQLException e) {
			 e.printStackTrace();
	    	 Log.logError("CallReason.exists-SQL Exception ="+e);
		 } finally {
			 try { if (st != null) st.close(); } catch (SQLException e) { }
		 }
		 return false;
	 }
	
	/**
	 * Loads the row for the current CallReasonNumber. When no row matches, both fields keep their
	 * old values.
	 */
	private void fetch()
	{
		 ResultSet rs = null;
		 Statement st = null;
		 try {
			 st = DBConnection.getConnection().createStatement();
			 rs=st.executeQuery("SELECT CallReasonNumber,CallReason FROM CallReason  WHERE CallReasonNumber = "+CallReasonNumber);
			 if(rs.next()){
				CallReasonNumber = rs.getInt("CallReasonNumber");
				CallReason = rs.getString("CallReason");
			}
		 } catch (Exception e) {
			 e.printStackTrace();
	    	 Log.logError("CallReason.fetch - SQL Exception ="+e);
		 } finally {
			 try { if (st != null) st.close(); } catch (SQLException e) { }
		 }
	}
		 
	/**
	 * Matches the text exactly through a bound parameter. If several rows share the text, the
	 * first row returned wins, and its number is then passed to fetch. When nothing matches, the
	 * object is left unchanged.
	 */
	public void fetchByName(String name)
	{
		 ResultSet rs = null;
		 PreparedStatement ps = null;
		 try {
			 ps = DBConnection.getConnection().prepareStatement("SELECT CallReasonNumber FROM CallReason  WHERE CallReason = ?");
			 ps.setString(1, name);
			 rs=ps.executeQuery();
			 if(rs.next()){
				CallReasonNumber = rs.getInt("CallReasonNumber");
				fetch();	
			}
		 } catch (Exception e) {
			 e.printStackTrace();
	    	 Log.logError("CallReason.fetchByName - SQL Exception ="+e);
		 } finally {
			 try { if (ps != null) ps.close(); } catch (SQLException e) { }
		 }
	}
	
	/**
	 * Stores only the text, since the database assigns the number, and then copies the new number
	 * into this object. On failure it returns whatever number the object already held, which is 0
	 * for a new object.
	 */
	public int insert()
	{
        PreparedStatement ps = null;
        Statement st = null;
        try
        {
        	ps = DBConnection.getConnection().prepareStatement("INSERT INTO CallReason(CallReason) VALUES(?) ");
			int i=1;
			ps.setString(i++, CallReason);
			ps.executeUpdate();

        	// now get the call reason number
     		st = DBConnection.getConnection().createStatement();
     		// The generated key is read on the same connection right after the insert. The FROM
     		// clause only gives the function a table to run against, and rs.next is not checked.
     		ResultSet rs=st.executeQuery("SELECT IDENTITY_VAL_LOCAL() AS ID FROM CallReason ");
     		rs.next();
        	CallReasonNumber = rs.getInt("ID");
        } catch (Exception e) {
    		e.printStackTrace();
	    	Log.logError("CallReason.insert - SQL Exception ="+e);
        } finally {
        	try { if (ps != null) ps.close(); } catch (SQLException e) { }
        	try { if (st != null) st.close(); } catch (SQLException e) { }
        }
        
		return CallReasonNumber;
	}

	/**
	 * Rewrites the text of the row whose number matches this object. A number with no row, such as
	 * 0, updates nothing and raises no error.
	 */
	public void update()
	{
		PreparedStatement ps = null;
		try {
			ps = DBConnection.getConnection().prepareStatement("Update CallReason SET CallReason=? WHERE CallReasonNumber="+CallReasonNumber);
			int i=1;
			ps.setString(i++, CallReason);
			ps.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
	    	Log.logError("CallReason.update - SQL Exception ="+e);
		} finally {
			try { if (ps != null) ps.close(); } catch (SQLException e) { }
		}
	}

	/**
	 * Removes the row only; this object keeps its fields, so calling insert afterwards would add
	 * the text back under a new number.
	 */
	public void delete()
	{
		PreparedStatement ps = null;
		try {
			ps = DBConnection.getConnection().prepareStatement("DELETE FROM CallReason  WHERE CallReasonNumber="+CallReasonNumber);
			ps.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
	    	Log.logError("CallReason.delete - SQL Exception ="+e);
		} finally {
			try { if (ps != null) ps.close(); } catch (SQLException e) { }
		}
	}
	
	/**
	 * Auto commit is turned off before the query so locks taken by FOR UPDATE stay held until
	 * unlock commits. Returns true only when a row came back.
	 */
	public boolean lock(int ID)
	{
		boolean rowLocked = false;
		
		try {
			PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT CallReasonNumber from CallReason  WHERE CallReasonNumber = ? FOR UPDATE");
			ps.setInt(1, ID);
			// auto commit stays off so the lock is held until unlock()
			DBConnection.getConnection().setAutoCommit(false);
		    ResultSet rs = ps.executeQuery();
		    // Get the records
		    rowLocked = rs.next();
		} catch (SQLException e) {
			e.printStackTrace();
	    	Log.logError("CallReason.lock-SQL Exception ="+e);
	    	// Turns auto commit back on so that a failed lock does not leave the connection in
	    	// manual commit mode.
	    	try {
	    		DBConnection.getConnection().setAutoCommit(true);
	    	} catch (SQLException e2) {
	    		Log.logError("CallReason.lock-SQL Exception =" + e2);
	    	}
		}
		
		return rowLocked;
		
	}
	
	/**
	 * Committing ends the transaction and releases the FOR UPDATE locks. This relies on
	 * getConnection returning the same connection that lock used.
	 */
	public boolean unlock()
	{
		boolean rowLockReleased = false;
		try {
			DBConnection.getConnection().commit();
			rowLockReleased = DBConnection.getConnection().getAutoCommit();
			DBConnection.getConnection().setAutoCommit(true);
		} catch (SQLException e) {
	    	Log.logError("CallReason.unlock-SQL Exception ="+e);
		}
		
		// check status
		try {
			// The result is read after auto commit has been restored, so true means the connection
			// is back in auto commit mode. If commit threw, setAutoCommit was skipped and this
			// reads false.
			rowLockReleased = DBConnection.getConnection().getAutoCommit();
		} catch (SQLException e) {
			e.printStackTrace();
	    	Log.logError("CallReason.unlock-SQL Exception ="+e);
		}
		
		return rowLockReleased;
	}
	
	/**
	 * Escapes &, < and > in the text so that setXML gets back the same string. The outer and inner
	 * tags are both named CallReason.
	 */
	public String[] getXML()
	{
		int XMLEntries=19;
		String[] XMLArray = new String[XMLEntries];
		int i =0;
		// Start CallReason
		XMLArray[i++]="<CallReason>";
		XMLArray[i++]="<CallReasonNumber>"+CallReasonNumber+"</CallReasonNumber>";
		XMLArray[i++]="<CallReason>"+CallReason.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;")+"</CallReason>";
		XMLArray[i++]="</CallReason>";
		return XMLArray;
	}
	
	/**
	 * The number goes through getXMLNodeIntValue, so a missing or empty CallReasonNumber tag
	 * throws NumberFormatException out of this method.
	 */
	public void setXML(Node node)
	{
		// The XML tag is of the format <CallReason> </CallReason>
		// <CallReason> is the node value we need to process
		Element element = (Element)node;

		CallReasonNumber = getXMLNodeIntValue(element,"CallReasonNumber");
		CallReason = getXMLNodeValue(element,"CallReason");
	}
	
	private String getXMLNodeValue(Element element, String tag)
	{
		// tag passed in is of the format <tag> </tag>
		// value is the node value we need to process
		String result = "";
		// getElementsByTagName searches only descendants, so for the outer CallReason element this
		// finds the inner CallReason field, not the element itself.
		NodeList list = element.getElementsByTagName(tag);
		
		if(list != null)
		{
			Element subElement = (Element)list.item(0);
			if(subElement != null)
			{
				NodeList subList = subElement.getChildNodes();
				if (subList != null)
				{
					if(subList.item(0) != null)
					{
						// The literal text null, in any letter case, is read as an empty string,
						// and surrounding whitespace is trimmed.
						if(subList.item(0).getNodeValue().trim().equalsIgnoreCase("null"))
						{
							result = "";
						}
						else
						{
							result = subList.item(0).getNodeValue().trim();
						}
					}
					else
					{
						result = "";
					}
				}
				else
				{
					result = "";
				}
			}
			else
			{
				result = "";
			}
		} 
		
		return result;
	}
	
	private Integer getXMLNodeIntValue(Element element, String tag)
	{
		// For example, " 7 " trims to "7" and parses to 7, while an empty or null value becomes ""
		// and parseInt throws.
		return Integer.parseInt(this.getXMLNodeValue(element, tag));
	}

}
