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
 * Description This class represents FaunaAndFlora.
 * It is intended to store faunaAndFlora's details to and from the database
 * which is a persistent mechanism.
 */

public class FaunaAndFlora {
	/**
	 * One instance mirrors one row of table FaunaAndFlora. FaunaAndFloraNumber is the row key, and
	 * 0 means no row has been loaded or assigned.
	 */
	private int	 FaunaAndFloraNumber;
	private String	 FaunaAndFloraReleaseSiteNumber;
	private String	 FaunaAndFloraType;
	private String	 FaunaAndFloraSpeciesType;
	private String	 FaunaAndFloraScientificName;
	private String	 FaunaAndFloraCommonName;
	private String	 FaunaAndFloraNotes;
	
    /**
     * The constructor FaunaAndFlora															<br>
     * Description	:	This will create an empty record with initialised instance fields.	<br>
     * 																					<br>
     */
	public FaunaAndFlora()
	{
		// init also creates the table when it is missing, so building even an empty record can run
		// a CREATE TABLE.
		init();		
	}

	/**
     * The constructor FaunaAndFlora															<br>
     * Description	:	This will read a record using the keys passed by the client class into the instance fields.	<br>
     * 																					<br>
     * @param		ID (User value for faunaAndFlora Number)											<br>
     */
	public FaunaAndFlora(int ID) {
    	
		init();		
		// The key has to be set after init, which zeroes it, and before fetch, which builds its
		// WHERE clause from it.
		FaunaAndFloraNumber = ID;
		
		// If no row has this number, fetch leaves the other fields as the empty strings set by
		// init, and no error is reported.
		fetch();
	}

    /**
     * Method: init				<br>
     * Description : Initialise all fields in this class.
     */
	private void init()
	{
		FaunaAndFloraNumber = 0;
		// Empty strings match the column defaults of '' in createDB, so an unsaved record inserts
		// the same values the table would default to.
		FaunaAndFloraReleaseSiteNumber = "";
		FaunaAndFloraType = "";
		FaunaAndFloraSpeciesType = "";
		FaunaAndFloraScientificName = "";
		FaunaAndFloraCommonName = "";
		FaunaAndFloraNotes = "";
		
		// This check runs on every construction and costs one metadata query each time.
		if(!FaunaAndFlora.existsDB()){
			FaunaAndFlora.createDB();
		}

	}

    /**
     * Method: display				<br>
     * Description : Display all fields in this class.
     */
    public void display(){

		Log.logAlways("FaunaAndFloraNumber=" + FaunaAndFloraNumber);
		Log.logAlways("FaunaAndFloraReleaseSiteNumber=" + FaunaAndFloraReleaseSiteNumber);
		Log.logAlways("FaunaAndFloraType=" + FaunaAndFloraType);
		Log.logAlways("FaunaAndFloraSpeciesType=" + FaunaAndFloraSpeciesType);
		Log.logAlways("FaunaAndFloraScientificName=" + FaunaAndFloraScientificName);
		Log.logAlways("FaunaAndFloraCommonName=" + FaunaAndFloraCommonName);
		Log.logAlways("FaunaAndFloraNotes=" + FaunaAndFloraNotes);
    }
	
    /**
     * Method: getters				<br>
     * 										<br>
     * Description : Get value of instance fields.	<br>
     */
	public int getFaunaAndFloraNumber(){		return FaunaAndFloraNumber;	}
	public String getFaunaAndFloraReleaseSiteNumber(){		return FaunaAndFloraReleaseSiteNumber;	}
	public String getFaunaAndFloraType(){		return FaunaAndFloraType;	}
	public String getFaunaAndFloraSpeciesType(){		return FaunaAndFloraSpeciesType;	}
	public String getFaunaAndFloraScientificName(){		return FaunaAndFloraScientificName;	}
	public String getFaunaAndFloraCommonName(){		return FaunaAndFloraCommonName;	}
	public String getFaunaAndFloraNotes(){		return FaunaAndFloraNotes;	}

    /**
     * Method: setters				<br>
     * 																	<br>
     * Description : set an instance fields with user entered values.	<br>
     * @param  value														<br>
     */
	public void setFaunaAndFloraNumber(int value){FaunaAndFloraNumber = value;}
	public void setFaunaAndFloraReleaseSiteNumber(String value){FaunaAndFloraReleaseSiteNumber = value;}
	public void setFaunaAndFloraType(String value){FaunaAndFloraType = value;}
	public void setFaunaAndFloraSpeciesType(String value){FaunaAndFloraSpeciesType = value;}
	public void setFaunaAndFloraScientificName(String value){FaunaAndFloraScientificName = value;}
	public void setFaunaAndFloraCommonName(String value){FaunaAndFloraCommonName = value;}
	public void setFaunaAndFloraNotes(String value){FaunaAndFloraNotes = value;}

	/**
     * Method: existsDB																			<br>
     * 																							<br>
     * Description : Check if FaunaAndFlora table exists.										<br>
     * @return true - if table FaunaAndFlora already exists										<br>
     * @return false - if table FaunaAndFlora doesn't already exist								<br>
     */	
	public static boolean existsDB(){

    	ResultSet rs;
    	boolean result = false;

    	Connection con = DBConnection.getConnection();

    	DatabaseMetaData dbm;
		try {
			dbm = con.getMetaData();
	    	// The name is upper case because the unquoted name in createDB is stored folded to
	    	// upper case under standard SQL. A mixed-case pattern would not match it.
	    	rs = dbm.getTables(null, null, "FAUNAANDFLORA", null);
	    	if (rs.next()) {
	    	    result = true;
	    	}
	    	else { result = false; }
	    	
            rs.close();
		} catch (SQLException e) {
			// After an SQL error the result stays false, so init goes on to call createDB. If the
			// table does exist, that CREATE fails and the failure is only logged.
			Log.logError("FaunaAndFlora.existsDB - sql exception " + e);
			e.printStackTrace();
		}

    	
    	return result;
	}

	/**
     * Method: dropDB							<br>
     * Description : Drop table FaunaAndFlora	<br>
     * 
     */	
	public static void dropDB()
	{
		Connection con = null;
		PreparedStatement ps;
		    
		try {
			con = DBConnection.getConnection();
		    ps = con.prepareStatement("DROP TABLE FaunaAndFlora");
		    ps.executeUpdate();
		    ps.close();
		} catch (SQLException e) {
			// Errors, such as the table not existing, are logged only and not passed to the
			// caller.
			Log.logError("FaunaAndFlora.dropDB - sql exception " + e);
		}
		    
	}
	
	/**
     * Method: createDB		<br>
     * 								<br>
     * Description : Create table FaunaAndFlora	<br>
     * 								<br>
     */
	public static void createDB()
	{
		Connection con = null;
		PreparedStatement ps;

	    try {
	    	// FaunaAndFloraNumber is GENERATED ALWAYS AS IDENTITY, so the database assigns it and
	    	// insert must leave it out of its column list. Every text column is NOT NULL with
	    	// default ''.
	    	con = DBConnection.getConnection();

	    	// Create the table
	    	ps = con.prepareStatement("CREATE TABLE FaunaAndFlora" +
	    			"(FaunaAndFloraNumber INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY," +
					  "FaunaAndFloraReleaseSiteNumber VARCHAR(32000) NOT NULL DEFAULT ''," +				  
					  "FaunaAndFloraType VARCHAR(32000) NOT NULL DEFAULT ''," +				  
					  "FaunaAndFloraSpeciesType VARCHAR(32000) NOT NULL DEFAULT ''," +				  
					  "FaunaAndFloraScientificName VARCHAR(32000) NOT NULL DEFAULT ''," +
					  "FaunaAndFloraCommonName VARCHAR(32000) NOT NULL DEFAULT ''," +
					  "FaunaAndFloraNotes VARCHAR(32000) NOT NULL DEFAULT ''" +					  
	    			")");
	    	ps.executeUpdate();
	    	ps.close();

	    	// Create the index
	    	ps = con.prepareStatement("CREATE INDEX FaunaAndFloraIndex01 ON FaunaAndFlora" +
	    			"(FaunaAndFloraNumber ASC)");
	    	ps.executeUpdate();
	    	ps.close();

	    }
	    catch (Exception e)
	    {
	       // Every exception is caught here, so callers cannot tell whether the table was created.
	       e.printStackTrace();
	 	   Log.logError("FaunaAndFlora.createDB - sql exception " + e);
	    }

	} 

	/**
     * Method: exists
     * Description : Check if FaunaAndFlora record exists
     * @param ID 			<br>
     * @return true if found		<br>
     * @return false if not found	<br>
     */	
	public static boolean exists(int ID) {

		Connection con;
		Statement st = null;
		
    	ResultSet rs = null;

		try {
			con = DBConnection.getConnection();
	        st = con.createStatement();
	    	// ID is an int joined into the text, so only digits and a sign can reach the SQL.
	    	rs = st.executeQuery("select FaunaAndFloraNumber" +
	    		" from FaunaAndFlora" + 
	    		" where FaunaAndFloraNumber= " + ID);

	    	if (rs.next()) {
	        	return true;
	    	} else {
	    		return false;
	    	}
	        
		} catch (SQLException e) {
			e.printStackTrace();
			Log.logError("FaunaAndFlora.exists-SQL Exception =" + e);
		} finally {
			close(st);
		}
    	// This line is reached only after an SQL exception, so false also means the check could
    	// not be made.
    	return false;
	}
	
	/**
     * This will read a record using the keys passed by the client class into the instance fields. 	<br>
     * A fetch is used to extract a single faunaAndFlora from the DB
     * and load the fields of this class, keyed by FaunaAndFloraNumber.
     */
	private void fetch()
	{

		Connection con = null;
		Statement st = null;
		ResultSet rs = null;
		String selectStatement = 
			"SELECT FaunaAndFloraNumber," +
			"FaunaAndFloraReleaseSiteNumber," +
			"FaunaAndFloraType," +
			"FaunaAndFloraSpeciesType," +
			"FaunaAndFloraScientificName," +
			"FaunaAndFloraCommonName," +
			"FaunaAndFloraNotes" +
		" FROM FaunaAndFlora " + 
		" WHERE FaunaAndFloraNumber = "+FaunaAndFloraNumber;


		try {
			con = DBConnection.getConnection();
			st = con.createStatement();
			// The identity key is unique, so at most one row matches and only the first is read.
			rs = st.executeQuery(selectStatement);
			
	    	if (rs.next())
			{
                    FaunaAndFloraNumber = rs.getInt("FaunaAndFloraNumber");
                    FaunaAndFloraReleaseSiteNumber = rs.getString("FaunaAndFloraReleaseSiteNumber");
                    FaunaAndFloraType = rs.getString("FaunaAndFloraType");
                    FaunaAndFloraSpeciesType = rs.getString("FaunaAndFloraSpeciesType");
                    FaunaAndFloraScientificName = rs.getString("FaunaAndFloraScientificName");
                    FaunaAndFloraCommonName = rs.getString("FaunaAndFloraCommonName");
                    FaunaAndFloraNotes = rs.getString("FaunaAndFloraNotes");
			}
		} catch (Exception e) {
			// On a failure part way through, the fields already assigned keep their new values and
			// the rest keep their old ones.
			e.printStackTrace();
			Log.logError("FaunaAndFlora.fetch - SQL Exception =" + e);
			throw new RuntimeException("FaunaAndFlora.fetch failed", e);
		} finally {
			close(st);
		}
	}

	/**
     * Method: insert			<br>
     * 										<br>
     * Description : Insert a faunaAndFlora (table row)			<br>
     * @return	FaunaAndFloraNumber			<br>
     */
	public int insert()
	{
		Connection con = null;
		PreparedStatement ps = null;
		try {
			con = DBConnection.getConnection();
	        ps = con.prepareStatement("INSERT INTO FaunaAndFlora(FaunaAndFloraReleaseSiteNumber,FaunaAndFloraType,FaunaAndFloraSpeciesType,FaunaAndFloraScientificName,FaunaAndFloraCommonName,FaunaAndFloraNotes) VALUES(?,?,?,?,?,?) ", Statement.RETURN_GENERATED_KEYS);
            // JDBC placeholders count from 1. The six setString calls must follow the same order
            // as the column list above.
            int i = 1;
            ps.setString(i++, FaunaAndFloraReleaseSiteNumber);
            ps.setString(i++, FaunaAndFloraType);
            ps.setString(i++, FaunaAndFloraSpeciesType);
            ps.setString(i++, FaunaAndFloraScientificName);
            ps.setString(i++, FaunaAndFloraCommonName);
            ps.setString(i++, FaunaAndFloraNotes);
            ps.executeUpdate();
            ResultSet keys = ps.getGeneratedKeys();
            if (keys.next()) {
                FaunaAndFloraNumber = keys.getInt(1);
            }
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.logError("FaunaAndFlora.insert - SQL Exception =" + e);
			throw new RuntimeException("FaunaAndFlora.insert failed", e);
		} finally {
			close(ps);
		}
		
		// This returns the key the database generated for the new row.
		return FaunaAndFloraNumber;
	}
	
	/**
     * Method: update			<br>
     * 										<br>
     * Description : update a faunaAndFlora (table row) given an FaunaAndFloraNumber			<br>
     */
	public void update()
	{
		Connection con = null;
		PreparedStatement ps = null;

		try {
			
			con = DBConnection.getConnection();
            // The key is joined in as an int. The six placeholders take the same field order as
            // insert. If no row matches, nothing changes and no error is raised.
            ps = con.prepareStatement("Update FaunaAndFlora SET FaunaAndFloraReleaseSiteNumber=?,FaunaAndFloraType=?,FaunaAndFloraSpeciesType=?,FaunaAndFloraScientificName=?,FaunaAndFloraCommonName=?,FaunaAndFloraNotes=? WHERE FaunaAndFloraNumber="+FaunaAndFloraNumber);
            int i = 1;
            ps.setString(i++, FaunaAndFloraReleaseSiteNumber);
            ps.setString(i++, FaunaAndFloraType);
            ps.setString(i++, FaunaAndFloraSpeciesType);
            ps.setString(i++, FaunaAndFloraScientificName);
            ps.setString(i++, FaunaAndFloraCommonName);
            ps.setString(i++, FaunaAndFloraNotes);
            ps.executeUpdate();
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.logError("FaunaAndFlora.update - SQL Exception =" + e);
			throw new RuntimeException("FaunaAndFlora.update failed", e);
		} finally {
			close(ps);
		}

	}

	/**
     * 	Method: delete											<br>
     * 																	<br>
     * 	Description	: Delete the row associated with this faunaAndFloraNumber.	<br>
     * 																	<br>
     */
	public void delete()
	{
		Connection con = null;
		PreparedStatement ps = null;

		try {
			
			con = DBConnection.getConnection();
            // This removes at most one row, the one whose key equals the current
            // FaunaAndFloraNumber.
            ps = con.prepareStatement("DELETE FROM FaunaAndFlora  WHERE FaunaAndFloraNumber="+FaunaAndFloraNumber);
            ps.executeUpdate();
			
		} catch (Exception e) {			
			e.printStackTrace();
			Log.logError("FaunaAndFlora.delete - SQL Exception =" + e);
		} finally {
			close(ps);
		}

	}
	
	/**
     * The lock holds on to rows using SELECT FOR UPDATE inside a transaction.                            <br>
     * The rows remain locked so signal other users to wait                                                <br>
     * until the update or rollback of the transaction.	This is good only if <u>not</u> inserting a new  <br>
     * faunaAndFlora as there is no faunaAndFlora ID to lock.	<br>
     * 																										<br>
     * @param ID																			<br>
     * @return true if a row was found and locked													<br>
     * @return false if no row matched or an SQL exception occurred																<br>
     */

	public boolean lock(int ID)
	{

		PreparedStatement ps;
		ResultSet rs;
		boolean rowLocked = false;

		try {
            // The lock is only held across lock and unlock if DBConnection.getConnection returns
            // the same connection on each call.
            ps = DBConnection.getConnection().prepareStatement("SELECT FaunaAndFloraNumber from FaunaAndFlora " + 
				          						" WHERE FaunaAndFloraNumber = ?" + 
				          						" FOR UPDATE");
            ps.setInt(1, ID);

            // Start transaction
            DBConnection.getConnection().setAutoCommit(false);
            
			 // Auto-commit is already off at this point, so the FOR UPDATE locks stay held until
			 // unlock commits.
			 rs = ps.executeQuery();
			 
             rowLocked = rs.next();
		} catch (SQLException e) {
			e.printStackTrace();
			Log.logError("FaunaAndFlora.lock-SQL Exception =" + e);
			try {
				DBConnection.getConnection().setAutoCommit(true);
			} catch (SQLException e2) {
				Log.logError("FaunaAndFlora.lock-SQL Exception =" + e2);
			}
		}

		return rowLocked;
	}

	/**
     * The unlock routine commits the transaction and returns to auto-commit mode.    <br>
     * 
     * @return the auto-commit state of the connection after unlocking.	<br>
     */

	public boolean unlock()
	{
		boolean rowLockReleased = false;
		
        try {
        	// Commit the transaction
			DBConnection.getConnection().commit();
			
			// Return to live mode
			rowLockReleased = DBConnection.getConnection().getAutoCommit();
            DBConnection.getConnection().setAutoCommit(true);

        } catch (SQLException e) {
			// If commit throws, setAutoCommit(true) is skipped and the connection stays in
			// manual-commit mode.
			Log.logError("FaunaAndFlora.unlock-SQL Exception =" + e);
		}

		
        try {
			// This value replaces the one read above. True means the connection is back in
			// auto-commit mode, whether or not the commit succeeded.
			rowLockReleased = DBConnection.getConnection().getAutoCommit();
		} catch (SQLException e) {
			e.printStackTrace();
			Log.logError("FaunaAndFlora.unlock-SQL Exception =" + e);
		}

		return rowLockReleased;

	}

	/**
     * Method: getXML		<br>
     * 							<br>
     * Description : XML		<br>
     * 
     */
	public String[] getXML()
	{
        // Only the first nine slots are filled and the rest stay null, so readers must stop at the
        // closing tag or at the first null.
        int XMLEntries = 10 + 14;
        String[] XMLArray = new String[XMLEntries];
        int i = 0;
        
		XMLArray[i++] = "<FaunaAndFlora>";
		XMLArray[i++] = "<FaunaAndFloraNumber>" + FaunaAndFloraNumber + "</FaunaAndFloraNumber>";
		XMLArray[i++] = "<FaunaAndFloraReleaseSiteNumber>" + escapeXML(FaunaAndFloraReleaseSiteNumber) + "</FaunaAndFloraReleaseSiteNumber>";
		XMLArray[i++] = "<FaunaAndFloraType>" + escapeXML(FaunaAndFloraType) + "</FaunaAndFloraType>";
		XMLArray[i++] = "<FaunaAndFloraSpeciesType>" + escapeXML(FaunaAndFloraSpeciesType) + "</FaunaAndFloraSpeciesType>";
		XMLArray[i++] = "<FaunaAndFloraScientificName>" + escapeXML(FaunaAndFloraScientificName) + "</FaunaAndFloraScientificName>";
		XMLArray[i++] = "<FaunaAndFloraCommonName>" + escapeXML(FaunaAndFloraCommonName) + "</FaunaAndFloraCommonName>";
		XMLArray[i++] = "<FaunaAndFloraNotes>" + escapeXML(FaunaAndFloraNotes) + "</FaunaAndFloraNotes>";
		
		XMLArray[i++] = "</FaunaAndFlora>";
		
		return XMLArray;
	}

	/**
     * Method: setXML		<br>
     * 							<br>
     * Description : XML		<br>
     * @param node			<br>
     */
	public void setXML(Node node)
	{
		// The node must be an Element, or the cast throws ClassCastException. getElementsByTagName
		// searches all descendants and uses the first match.
		Element element = (Element) node;
		
		// The number is parsed first, so a missing or empty tag throws NumberFormatException
		// before any field changes. setXML does not catch it.
		FaunaAndFloraNumber = getXMLNodeIntValue(element, "FaunaAndFloraNumber");
		FaunaAndFloraReleaseSiteNumber = getXMLNodeValue(element, "FaunaAndFloraReleaseSiteNumber");
		FaunaAndFloraType = getXMLNodeValue(element, "FaunaAndFloraType");
		FaunaAndFloraSpeciesType = getXMLNodeValue(element, "FaunaAndFloraSpeciesType");
		FaunaAndFloraScientificName = getXMLNodeValue(element, "FaunaAndFloraScientificName");
		FaunaAndFloraCommonName = getXMLNodeValue(element, "FaunaAndFloraCommonName");
		FaunaAndFloraNotes = getXMLNodeValue(element, "FaunaAndFloraNotes");
	}

	/**
     * Method: getXMLNodeValue								<br>
     * Description : Get an XML value based on a tag  		<br>
     * @param String				element					<br>
     * @param String				tag						<br>
     * @return String				XML element value		<br>
     * 							empty if it is empty		<br>
     * 							empty if xml contains "null"	<br>
     * 
     */
	private String getXMLNodeValue(Element element, String tag)
	{
		// Only the first child node's text is used, and it is trimmed. For example, " Fox " gives
		// "Fox", and "null" or "NULL" gives "".
		NodeList list = element.getElementsByTagName(tag);
		
		if (list != null) {
			Element subElement = (Element) list.item(0);
			if (subElement != null) {
				NodeList subList = subElement.getChildNodes();
				
				if (subList != null) {
					if (subList.item(0) != null) 
					{
						if (subList.item(0).getNodeValue().trim().equalsIgnoreCase("null"))
						{
							return "";
						}
						else
						{
							return subList.item(0).getNodeValue().trim();
						}
					}
					else
					{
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
     * Method: getXMLNodeIntValue							<br>			
     * Description : Get an XML integer value based on a tag	<br>
     * @param String				element					<br>
     * @param String				tag							<br>
     * @return Integer				XML element value	<br>
     */
	private Integer getXMLNodeIntValue(Element element, String tag)
	{
		
		// "12" gives 12. A missing tag, an empty tag or "null" gives "", which makes parseInt
		// throw NumberFormatException.
		return Integer.parseInt(getXMLNodeValue(element, tag));
	}

	private static String escapeXML(String value)
	{
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void close(Statement st)
	{
		if (st != null) {
			try {
				st.close();
			} catch (SQLException e) {
				Log.logError("FaunaAndFlora.close - SQL Exception =" + e);
			}
		}
	}

}
