/*
 * Maps one row of the Species table to an object and back, keeping the table's schema, its CRUD
 * queries, row locking and an XML form in one class. Constructors and the fetchBy methods load
 * fields from a row, where every name lookup first finds a SpeciesNumber and then reuses fetch to
 * fill all columns. insert, update and delete write the current fields back, keyed by
 * SpeciesNumber. lock and unlock must be called as a pair, because lock turns autocommit off and
 * only unlock's commit turns it back on. getXML and setXML turn the same eleven fields into
 * element strings and read them back.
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

public class Species {

	private int 	SpeciesNumber;
	private String 	CommonName;
	private String 	ScientificName;
	private String 	Continent;
	private String 	Description;
	private String 	Distribution;
	private String 	SpeciesStatus;
	private String 	CareNotes;
	private String 	GeneralNotes;
	private String	Type;
	private String  VictoriaDSECode;


	// This is the constructor with the default values
	public Species() {
		init();
	}

	// Loads the species with the given number from the database
	public Species(int ID) {
		init();
		SpeciesNumber=ID;
		fetch();
	}

	/**
	 * Resets every field to 0 or an empty string and makes sure the table exists; it is called by
	 * both constructors before any query uses the table.
	 */
	private void init() {

		SpeciesNumber	= 0;
		CommonName		="";
		ScientificName	="";
		Continent		="";
		Description		="";
		Distribution	="";
		SpeciesStatus	="";
		CareNotes		="";
		GeneralNotes	="";
		Type			="";
		VictoriaDSECode	="";
		if (!existsDB()) 
		{
			createDB();
		}
	}

	public void display () {

		Log.logAlways("SpeciesNumber=" + SpeciesNumber);
		Log.logAlways("CommonName=" + CommonName);
		Log.logAlways("ScientificName=" + ScientificName);
		Log.logAlways("Continent=" + Continent);
		Log.logAlways("Description=" + Description);
		Log.logAlways("Distribution=" + Distribution);
		Log.logAlways("SpeciesStatus=" + SpeciesStatus);
		Log.logAlways("CareNotes=" + CareNotes);
		Log.logAlways("GeneralNotes=" + GeneralNotes);
		Log.logAlways("Type=" + Type);
		Log.logAlways("VictoriaDSECode=" + VictoriaDSECode);
	}
	// GET VALUES
	public int		getSpeciesNumber		() { return SpeciesNumber;}
	public String	getCommonName			() { return CommonName;}
	public String	getScientificName		() { return ScientificName;}
	public String	getContinent			() { return Continent;}
	public String	getDescription			() { return Description;}
	public String	getDistribution			() { return Distribution;}
	public String	getSpeciesStatus		() { return SpeciesStatus;}
	public String	getCareNotes			() { return CareNotes;}
	public String	getGeneralNotes			() { return GeneralNotes;}
	public String	getType					() { return Type;}
	public String	getVictoriaDSECode		() { return VictoriaDSECode;}

	// SET VALUES

	public void setSpeciesNumber	(int value   ) { SpeciesNumber		=value;}
	public void setCommonName		(String value) { CommonName			=value;}
	public void setScientificName	(String value) { ScientificName		=value;}
	public void setContinent		(String value) { Continent			=value;}
	public void setDescription		(String value) { Description		=value;}
	public void setDistribution		(String value) { Distribution		=value;}
	public void setSpeciesStatus	(String value) { SpeciesStatus		=value;}
	public void setCareNotes		(String value) { CareNotes			=value;}
	public void setGeneralNotes		(String value) { GeneralNotes		=value;}
	public void setType				(String value) { Type				=value;}
	public void setVictoriaDSECode	(String value) { VictoriaDSECode	=value;}


	/**
	 * 
	 * @return true if table Species exists in database 
	 */
	public static boolean existsDB() {
		// Asks the JDBC metadata for a table named SPECIES in capitals, the form in which the
		// database records an unquoted name like the one createDB uses; if the lookup throws, the
		// result stays false.
		ResultSet result;
		boolean Flag = false;
		
		Connection con = DBConnection.getConnection();
		try {
			DatabaseMetaData dbm = con.getMetaData();

			result = dbm.getTables(null, null, "SPECIES", null);
			if (result.next()) {
				Flag = true;
			} else {
				Flag = false;
			}
			result.close();
		} catch (SQLException e) {
			Log.logError("Species.existsDB - sql exception " + e);
			e.printStackTrace();
		}
		return (Flag);
	}

	/**
	 *  drop table Species if it exists
	 */
	public static void dropDB() {

		// A failure, for example when the table is absent, is only logged, so callers can't tell
		// whether the drop happened.
		PreparedStatement ps;
		
		try {
			ps = DBConnection.getConnection().prepareStatement(
					"DROP TABLE Species");
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {

			Log.logError("Species.dropDB - sql exception " + e);
		}

	}
	
	/**
	 *  create table Species only - no data added by this function
	 */
	public static void createDB()
	{
		// SpeciesNumber is an identity column the database fills on insert, so insert never
		// supplies it; every text column defaults to an empty string, and VictoriaDSECode is a
		// fixed CHAR(6), so longer codes are rejected by the database.
		PreparedStatement ps;
		
		try {
			ps  = DBConnection.getConnection().prepareStatement(
					"CREATE TABLE Species("
					+ "SpeciesNumber INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY,"
					+ "CommonName VARCHAR(32000) NOT NULL DEFAULT '',"
					+ "ScientificName VARCHAR(32000) NOT NULL DEFAULT '',"
					+ "Continent VARCHAR(32000) NOT NULL DEFAULT '',"
					+ "Description VARCHAR(32000) NOT NULL DEFAULT '',"
					+ "Distribution VARCHAR(32000) NOT NULL DEFAULT '',"
					+ "SpeciesStatus VARCHAR(32000) NOT NULL DEFAULT '',"
					+ "CareNotes VARCHAR(32000) NOT NULL DEFAULT '',"
					+ "GeneralNotes VARCHAR(32000) NOT NULL DEFAULT '',"
					+ "Type VARCHAR(32000) NOT NULL DEFAULT '',"
					+ "VictoriaDSECode CHAR(6) NOT NULL DEFAULT ''"
					+ ")");
			ps.executeUpdate();
			ps.close();

			// The index is created only if the table statement succeeded; any exception from
			// either step is logged and not thrown.
			ps = DBConnection.getConnection().prepareStatement("CREATE INDEX SpeciesIndex01 ON Species(SpeciesNumber ASC)");
			ps.executeUpdate();
			ps.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.logError("Species.createDB - sql exception " + e);
		}
	}


	/**
	 * 
	 * @param ID
	 * @return true if a species with this number exists in the database
	 */

	public static boolean exists(int ID) {
		// The int is put straight into the SQL text; a query error is logged and reported as
		// false, the same as "no such row".
		ResultSet rs = null;
		Statement st = null;
		try {
			st = DBConnection.getConnection().createStatement();
			rs = st.executeQuery("select SpeciesNumber from Species where SpeciesNumber= "+ ID);
			if (rs.next())
			{
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			Log.logError("Species.exists-SQL Exception ="+ e);
		} finally {
			close(rs, st);
		}
		return false;
	}
	
	/**
	 * 
	 * @param ID
	 * @return true if a species with this scientific name exists in the database
	 */

	public static boolean exists(String ID) {
		// Matches the scientific name exactly through a bound parameter, in any continent;
		// statement and result set are closed in finally.
		ResultSet rs = null;
		PreparedStatement ps = null;
		try {
			ps = DBConnection.getConnection()
					.prepareStatement("select ScientificName from Species where ScientificName= ?");
			ps.setString(1, ID);
			rs = ps.executeQuery();
			if (rs.next()){
				return true;
			} 
		} catch (SQLException e) {
			e.printStackTrace();
			Log.logError("Species.exists-SQL Exception ="+ e);
		} finally {
			close(rs, ps);
		}
		return false;
	}
	
	/**
	 * 
	 * @param scientific
	 * @param common
	 * @return true if a species with both names exists in the default species list
	 */

	public static boolean exists(String scientific,String common ) {
		// Besides both names, the Continent column must equal Settings.getDefaultSpeciesList(), so
		// a species stored under another continent counts as absent.
		ResultSet rs = null;
		PreparedStatement ps;
		String statement;
		
		statement = "select ScientificName from Species where ScientificName= ?"
		+ " AND CommonName=? AND Continent=?";

		
		try {
			ps = DBConnection.getConnection().prepareStatement(statement);
			ps.setString(1, scientific);
			ps.setString(2, common);
			ps.setString(3, Settings.getDefaultSpeciesList());
			rs = ps.executeQuery();
			boolean found = rs.next();
			ps.close();
			if (found){
				return true;
			} 
		} catch (SQLException e) {
			e.printStackTrace();
			Log.logError("Species.exists-SQL Exception ="+ e);
		}
		return false;
	}

	/**
	 * Loads all columns for the current SpeciesNumber; with no matching row the fields keep their
	 * earlier values, and errors are only logged.
	 */
	private void fetch() {

		ResultSet rs = null;
		Statement st = null;

		try {

			st = DBConnection
					.getConnection()
					.createStatement();
			rs = st
					.executeQuery(
					"SELECT SpeciesNumber,CommonName,ScientificName,Continent,Description,Distribution,SpeciesStatus,CareNotes,GeneralNotes,Type,VictoriaDSECode" +	
					" FROM Species " +
					" WHERE SpeciesNumber = " + SpeciesNumber);

			// update fields in this object
			if (rs.next()) {
				SpeciesNumber	= rs.getInt("SpeciesNumber");
				CommonName		= rs.getString("CommonName");
				ScientificName	= rs.getString("ScientificName");
				Continent		= rs.getString("Continent");
				Description		= rs.getString("Description");
				Distribution	= rs.getString("Distribution");
				SpeciesStatus	= rs.getString("SpeciesStatus");
				CareNotes		= rs.getString("CareNotes");
				GeneralNotes	= rs.getString("GeneralNotes");
				Type			= rs.getString("Type");
				VictoriaDSECode	= rs.getString("VictoriaDSECode");
			}


		} catch (Exception e) {
			e.printStackTrace();
			Log.logError("Species.fetch - SQL Exception =" + e);
		} finally {
			close(rs, st);
		}

	}
	


	/**
	 * Looks up the number in the default species list, then calls fetch to load every column; if
	 * several rows match, the first one returned is used.
	 */
	public void fetchByCommonName(String Name) {

		ResultSet rs = null;
		PreparedStatement ps;

		try {

			ps = DBConnection
					.getConnection()
					.prepareStatement(
					"SELECT SpeciesNumber FROM Species " +
					" WHERE CommonName = ?" +
					" AND Continent=?");
			ps.setString(1, Name);
			ps.setString(2, Settings.getDefaultSpeciesList());
			rs = ps.executeQuery();

			// update fields in this object
			if (rs.next()) {
				SpeciesNumber	= rs.getInt("SpeciesNumber");

				fetch(); // go back to the database to get ALL values for the record
			}
			else
			{
				Log.always("Species.fetchByCommonName - no record found for " + Name + " in list "+ Settings.getDefaultSpeciesList());
			}
			ps.close();


		} catch (Exception e) {
			e.printStackTrace();
			Log.logError("Species.fetchByCommonName - SQL Exception =" + e);
		}

	}
	
	/**
	 * Works like fetchByCommonName but matches ScientificName within the default species list; a
	 * miss is logged and leaves the fields unchanged.
	 */
	public void fetchByScientificName(String Name) {

		ResultSet rs = null;
		PreparedStatement ps;

		try {

			ps = DBConnection
					.getConnection()
					.prepareStatement(
					"SELECT SpeciesNumber FROM Species " +
					" WHERE ScientificName = ?" +
					" AND Continent=?");
			ps.setString(1, Name);
			ps.setString(2, Settings.getDefaultSpeciesList());
			rs = ps.executeQuery();

			// update fields in this object
			if (rs.next()) {
				SpeciesNumber	= rs.getInt("SpeciesNumber");

				fetch(); // go back to the database to get ALL values for the record
			}
			else
			{
				Log.always("Species.fetchByScientificName - no record found for " + Name + " in list "+ Settings.getDefaultSpeciesList());
			}
			ps.close();

		} catch (Exception e) {
			e.printStackTrace();
			Log.logError("Species.fetchByScientificName - SQL Exception =" + e);
		}

	}
	
	// Name is expected in the form "CommonName(ScientificName)"
	public void fetchByBothNames(String Name) {

		ResultSet rs = null;
		PreparedStatement ps;
		String Name1;
		String Name2;
		
		// This parsing sits outside the try, so input without "(" or ")" throws
		// StringIndexOutOfBoundsException to the caller.
		Name1 = Name.substring(0, Name.indexOf("("));
		Name2 = Name.substring(Name.indexOf("(")+1, Name.indexOf(")"));
		Log.debug("Name=" + Name + ",Name1=" + Name1 + ",Name2=" + Name2);
		
		try {

			ps = DBConnection
					.getConnection()
					.prepareStatement(
					"SELECT SpeciesNumber FROM Species " +
					" WHERE CommonName = ?" +
					" AND ScientificName = ?" +
					" AND Continent=?");
			ps.setString(1, Name1);
			ps.setString(2, Name2);
			ps.setString(3, Settings.getDefaultSpeciesList());
			rs = ps.executeQuery();

			// update fields in this object
			if (rs.next()) {
				SpeciesNumber	= rs.getInt("SpeciesNumber");

				fetch(); // go back to the database to get ALL values for the record
			}
			else
			{
				Log.always("Species.fetchByBothNames - no record found for " + Name1 + "("+ Name2 + ") in list "+ Settings.getDefaultSpeciesList());
			}
			ps.close();

		} catch (Exception e) {
			e.printStackTrace();
			Log.logError("Species.fetchByBothNames - SQL Exception =" + e);
		}

	}

	/**
	 * Writes every field except SpeciesNumber, then reads the identity the database generated and
	 * stores it in SpeciesNumber. On failure the exception is logged and the previous
	 * SpeciesNumber, 0 for a new object, is returned.
	 */
	public int insert() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Statement st = null;
		int iID = 0;

		try {
			
			ps = DBConnection
					.getConnection()
					.prepareStatement(
					"INSERT INTO Species" +
					"(CommonName,ScientificName,Continent,Description,Distribution,SpeciesStatus,CareNotes,GeneralNotes,Type,VictoriaDSECode) VALUES(?,?,?,?,?,?,?,?,?,?) "
					);


			int i = 1;
			// single quotes are removed from the common name
			CommonName=CommonName.replaceAll("'", "");
			ps.setString(i++, CommonName);
			ps.setString(i++, ScientificName);
			ps.setString(i++, Continent);
			ps.setString(i++, Description);
			ps.setString(i++, Distribution);
			ps.setString(i++, SpeciesStatus);
			ps.setString(i++, CareNotes);
			ps.setString(i++, GeneralNotes);
			ps.setString(i++, Type);
			ps.setString(i++, VictoriaDSECode);
			
			ps.executeUpdate(); // insert on Species Table
			
			st = DBConnection.getConnection().createStatement();
			// IDENTITY_VAL_LOCAL returns the identity made by the most recent single-row insert on
			// this connection, so the query must run on the same connection and directly after
			// executeUpdate.
			rs = st.executeQuery(
					"SELECT IDENTITY_VAL_LOCAL() AS ID FROM "
					+ "Species "); 
			rs.next();
			iID = rs.getInt("ID"); // the column name is just made up
			
			SpeciesNumber = iID;

		} catch (Exception e) {
			e.printStackTrace();
			Log.logError("Species.insert - SQL Exception =" + e);
		} finally {
			close(rs, st);
			close(null, ps);
		}
		return (SpeciesNumber);
	}


	/**
	 * Overwrites all ten text columns of the row whose number equals SpeciesNumber; if no row has
	 * that number, nothing changes and no error is raised.
	 */
	public void update() {

		PreparedStatement ps;
		String str   = "";

		try {

			str    = "Update Species "+"SET CommonName=?,ScientificName=?,Continent=?,Description=?,Distribution=?" + 
					",SpeciesStatus=?,CareNotes=?,GeneralNotes=?,Type=?,VictoriaDSECode=? " +
					"WHERE SpeciesNumber="+ SpeciesNumber;

			ps = DBConnection.getConnection().prepareStatement(str);

			int i = 1;
			// single quotes are removed from the common name
			CommonName=CommonName.replaceAll("'", "");
			ps.setString(i++, CommonName); // pos 1
			ps.setString(i++, ScientificName);    // pos 2
			ps.setString(i++, Continent);  // pos 3
			ps.setString(i++, Description);    // pos 4
			ps.setString(i++, Distribution);        // pos 5
			ps.setString(i++, SpeciesStatus);    // pos6
			ps.setString(i++, CareNotes);    // pos7
			ps.setString(i++, GeneralNotes);    // pos8
			ps.setString(i++, Type);    // pos9
			ps.setString(i++, VictoriaDSECode);    // pos10

			ps.executeUpdate(); 
			ps.close();

		} catch (Exception e) {
			e.printStackTrace();
			Log.logError("Species.update - SQL Exception =" + e);
		}
	}

	/**
	 * Removes the row for the current SpeciesNumber; the object's fields are left as they were.
	 */
	public void delete() {

		PreparedStatement ps;

		try {
			ps = DBConnection.getConnection().prepareStatement(
					"DELETE FROM Species " + " WHERE SpeciesNumber="
					+ SpeciesNumber);
			ps.executeUpdate(); 
			ps.close();

		} catch (Exception e) {
			e.printStackTrace();
			Log.logError("Species.delete - SQL Exception =" + e);
		}
	}

	/**
	 * 
	 * @param ID
	 * @return true if successfully locked row '
	 */
	public boolean lock(int ID) {
		PreparedStatement ps;
		ResultSet rs;
		boolean rowLocked = false;

		try {
			rowLocked = false;
			ps = DBConnection
					.getConnection()
					.prepareStatement(
					"SELECT SpeciesNumber "
					+ "from Species "
					+ " WHERE SpeciesNumber = ? FOR UPDATE");
			ps.setInt(1, ID);

			DBConnection.getConnection().setAutoCommit(false); // override
			// Autocommit


			// Reaches here if you got a return
			rs = ps.executeQuery();
			rowLocked = rs.next(); // Move from BOF to first record

		} catch (SQLException e) {
			e.printStackTrace();
			Log.logError("Species.lock-SQL Exception =" + e);
			try {
				DBConnection.getConnection().setAutoCommit(true);
			} catch (SQLException e2) {
				Log.logError("Species.lock-SQL Exception =" + e2);
			}
		}

		return (rowLocked);

	}
	/**
	 * 
	 * @return true if row lock was released
	 */
	public boolean unlock() {
		boolean rowLockReleased = false;
		try {

			DBConnection.getConnection().commit(); // commit any pending updates
			// to all tables
			rowLockReleased = DBConnection.getConnection().getAutoCommit();

			DBConnection.getConnection().setAutoCommit(true);
		} catch (SQLException e) {
			Log.logError("Species.unlock-SQL Exception =" + e);
		}
		try {
			rowLockReleased = DBConnection.getConnection().getAutoCommit();

		} catch (SQLException e) {
			e.printStackTrace();
			Log.logError("Species.unlock-SQL Exception =" + e);
		}
		return (rowLockReleased);
	}
	
	/**
	 * Returns one string per element, opening tag first and closing tag last; text fields pass
	 * through escapeXML, and the number is written as is.
	 */
	public String [] getXML() {
		
		// get xml for the Species entity
		String [] XMLArray;
		int i=0;
		
		// The array is sized 27, but only the first 13 slots are filled here.
		int XMLEntries=27;
		
		XMLArray = new String[XMLEntries];

		XMLArray[i++]="<Species>";
		XMLArray[i++]="<SpeciesNumber>"+ SpeciesNumber + "</SpeciesNumber>";
		XMLArray[i++]="<CommonName>"+ escapeXML(CommonName) + "</CommonName>";
		XMLArray[i++]="<ScientificName>"+ escapeXML(ScientificName) + "</ScientificName>";
		XMLArray[i++]="<Continent>"+ escapeXML(Continent) + "</Continent>";
		XMLArray[i++]="<Description>"+ escapeXML(Description) + "</Description>";
		XMLArray[i++]="<Distribution>"+ escapeXML(Distribution) + "</Distribution>";
		
		XMLArray[i++]="<SpeciesStatus>"+ escapeXML(SpeciesStatus) + "</SpeciesStatus>";
		XMLArray[i++]="<CareNotes>"+ escapeXML(CareNotes) + "</CareNotes>";
		XMLArray[i++]="<GeneralNotes>"+ escapeXML(GeneralNotes) + "</GeneralNotes>";
		XMLArray[i++]="<Type>"+ escapeXML(Type) + "</Type>";
		XMLArray[i++]="<VictoriaDSECode>"+ escapeXML(VictoriaDSECode) + "</VictoriaDSECode>";
		
		XMLArray[i++]="</Species>";
		
		return(XMLArray);
		
	}
	
	/**
	 * Assumes node is an Element holding child elements named like the fields. A missing or empty
	 * SpeciesNumber makes parseInt throw NumberFormatException before any string field is set.
	 */
	public void setXML(Node node) {
		
		Element element;
		element=(Element) node;
		SpeciesNumber=getXMLNodeIntValue(element,"SpeciesNumber");
		CommonName=getXMLNodeValue(element,"CommonName");
		ScientificName=getXMLNodeValue(element,"ScientificName");
		Continent=getXMLNodeValue(element,"Continent");
		Description=getXMLNodeValue(element,"Description");
		Distribution=getXMLNodeValue(element,"Distribution");
		SpeciesStatus=getXMLNodeValue(element,"SpeciesStatus");
		CareNotes=getXMLNodeValue(element,"CareNotes");
		GeneralNotes=getXMLNodeValue(element,"GeneralNotes");
		Type=getXMLNodeValue(element,"Type");
		VictoriaDSECode=getXMLNodeValue(element,"VictoriaDSECode");
	}

	/**
	 * Reads the trimmed text of the first child of the first matching element anywhere below
	 * element. A missing tag, an empty element or the literal text "null" in any letter case all
	 * give "".
	 */
	private String getXMLNodeValue(Element element, String tag) {
		NodeList nlist;
		Element subElement;
		NodeList sublist;

		String value = "";

		nlist = element.getElementsByTagName(tag);
		if (nlist != null) {
			subElement = (Element) nlist.item(0); // only the first match is used
			if (subElement != null) {
				sublist = subElement.getChildNodes(); 
				if (sublist != null) {
					if (sublist.item(0) != null) { // some value is present
						if (sublist.item(0).getNodeValue().trim().equalsIgnoreCase("null")) {
							value = "";
						} else {
							value = sublist.item(0).getNodeValue().trim();
						}
					}
				}
			}
		}
		return (value);
	}

	private Integer getXMLNodeIntValue(Element element, String tag) {
		return Integer.parseInt(getXMLNodeValue(element, tag));
	}

	/**
	 * "&" is replaced first so the "&" inside the later "&lt;" and "&gt;" is not escaped again;
	 * for example "a<b&c" becomes "a&lt;b&amp;c". A null value becomes the text "null".
	 */
	private static String escapeXML(String value) {
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * Each resource is closed in its own try, so a failure closing the result set still lets the
	 * statement be closed; null arguments are skipped.
	 */
	private static void close(ResultSet rs, Statement st) {
		try {
			if (rs != null) rs.close();
		} catch (SQLException e) {
			Log.logError("Species.close-SQL Exception =" + e);
		}
		try {
			if (st != null) st.close();
		} catch (SQLException e) {
			Log.logError("Species.close-SQL Exception =" + e);
		}
	}
	

}
