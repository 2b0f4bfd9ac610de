/*
 * Holds one release record, keyed by animal number together with release date, and stores it
 * through JDBC on the shared connection from DBConnection. Both constructors run init, which sets
 * default values and creates the table and its index if the table is missing. The two-argument
 * constructor then overwrites those defaults with the stored row when one matches. fetch, update,
 * delete and lock all select their row by the current AnimalNumber and ReleaseDate fields. lock
 * and unlock work as a pair around a transaction on that shared connection. getXML and setXML
 * write and read the same six fields as a flat element.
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
import java.sql.Statement;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AnimalReleaseHistory  {
	private int AnimalNumber;
	/**
	 * Together with AnimalNumber, this field forms the row key used by fetch, update, delete and
	 * lock.
	 */
	private String ReleaseDate;
	private String ReleaseNotes;
	private String ReleaseSiteArrivalDate;
	private String ReleaseType;
	private String ReleaseSiteName;
	/**
	 * Sets defaults only and reads nothing from the database.
	 */
	public AnimalReleaseHistory() {
		init();
	}
	/**
	 * init runs first so the table exists before fetch queries it. If no row matches, the other
	 * fields keep their defaults and ReleaseDate stays as passed in.
	 */
	public AnimalReleaseHistory( int ID, String rdate) {
		init();
		AnimalNumber=ID;
		ReleaseDate=rdate;
		fetch();
	}
	private void init() {
		AnimalNumber=0;
		// Both date fields default to the string form of DateFunctions.getTodaysDate(7).
		ReleaseDate=DateFunctions.getTodaysDate(7).toString();
		ReleaseNotes="";
		ReleaseSiteArrivalDate=DateFunctions.getTodaysDate(7).toString();
		ReleaseType="Soft";
		ReleaseSiteName="";
		// The table check runs on every construction, so each new instance makes a metadata query.
		if(!existsDB()) createDB();
	}
	public void display() {
		Log.logAlways("AnimalNumber="+AnimalNumber);
		Log.logAlways("ReleaseDate="+ReleaseDate);
		Log.logAlways("ReleaseNotes="+ReleaseNotes);
		Log.logAlways("ReleaseSiteArrivalDate="+ReleaseSiteArrivalDate);
		Log.logAlways("ReleaseType="+ReleaseType);
		Log.logAlways("ReleaseSiteName="+ReleaseSiteName);
	}
	public int getAnimalNumber() {
		return AnimalNumber;
	}
	public String getReleaseDate() {
		return ReleaseDate;
	}
	/**
	 * Reformats ReleaseDate with DateFunctions.convertDate for display only; the stored field is
	 * unchanged.
	 */
	public String getRecordDateFormatted() {
		return DateFunctions.convertDate(ReleaseDate, 5, 9);	
	}
	public String getReleaseNotes() {
		return ReleaseNotes;
	}
	public String getReleaseSiteArrivalDate() {
		return ReleaseSiteArrivalDate;
	}
	public String getReleaseSiteArrivalDateFormatted() {
		return DateFunctions.convertDate(ReleaseSiteArrivalDate, 5, 9);	
	}
	public String getReleaseType() {
		return ReleaseType;
	}
	public String getReleaseSiteName() {
		return ReleaseSiteName;
	}	
	public void setAnimalNumber(int value) {
		AnimalNumber=value;
	}
	public void setReleaseDate(String value) {
		ReleaseDate=value;
	}
	public void setReleaseNotes(String value) {
		ReleaseNotes=value;
	}
	public void setReleaseSiteArrivalDate(String value) {
		ReleaseSiteArrivalDate=value;
	}
	public void setReleaseType(String value) {
		ReleaseType=value;
	}
	public void setReleaseSiteName(String value) {
		ReleaseSiteName=value;
	}
	public static boolean existsDB() {
		boolean result = false;
		Connection con = DBConnection.getConnection();
		try {
		    DatabaseMetaData dbm = con.getMetaData();			
		    // The table name is given in upper case, so the lookup succeeds only if the database
		    // reports the table under that exact name.
		    ResultSet rs = dbm.getTables(null, null, "ANIMALRELEASEHISTORY", null);
			if (rs.next()) 
	           result = true;
			else 
		           result = false;
		    rs.close();
		} catch (SQLException e){
			// When an SQLException occurs, the method returns false, and init will then try
			// createDB.
			Log.logError("AnimalReleaseHistory.existsDB - sql exception "+e);
			e.printStackTrace();
		}
		return result;
	}	
	public static void dropDB() {
		try {
			PreparedStatement ps = DBConnection.getConnection().prepareStatement("DROP TABLE AnimalReleaseHistory");
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			Log.logError("AnimalReleaseHistory.dropDB - sql exception "+e);
		}
	} 
	/**
	 * Every column is NOT NULL with a default value. The index on AnimalNumber serves lookups for
	 * one animal. If the CREATE TABLE statement fails, the index statement is skipped because both
	 * share the same try block.
	 */
	public static void createDB() {
		try {
			PreparedStatement ps = DBConnection.getConnection().prepareStatement("CREATE TABLE AnimalReleaseHistory(AnimalNumber INTEGER NOT NULL DEFAULT 0,ReleaseDate VARCHAR(32) NOT NULL DEFAULT '',ReleaseNotes VARCHAR(32000) NOT NULL DEFAULT '',ReleaseSiteArrivalDate VARCHAR(32) NOT NULL DEFAULT '',ReleaseType VARCHAR(32) NOT NULL DEFAULT '',ReleaseSiteName VARCHAR(320) NOT NULL DEFAULT '')");
			ps.executeUpdate();
			ps.close();
			ps = DBConnection.getConnection().prepareStatement("CREATE INDEX AnimalReleaseHistoryIndex01 ON AnimalReleaseHistory(AnimalNumber ASC)");
			ps.executeUpdate();
			ps.close();
		}catch(Exception e) {
			e.printStackTrace();
			Log.logError("AnimalReleaseHistory.createDB - sql exception "+e);
		}
	}
	/**
	 * Returns true if any row exists for the animal, whatever its date. A failed query also
	 * returns false, so false does not prove the animal has no rows.
	 */
	public static boolean exists(int ID) {
	    ResultSet rs = null;
		try {
			try (Statement st = DBConnection.getConnection().createStatement()) {
				rs = st.executeQuery("select AnimalNumber from AnimalReleaseHistory where AnimalNumber= "+ID);
			    // Closing the Statement through try-with-resources also closes its ResultSet.
			    if (rs.next()==false) return false;
			    else return true;
			}
		}catch(SQLException e) {
			e.printStackTrace();
			Log.logError("AnimalReleaseHistory.exists-SQL Exception ="+e);
			return false;
		}
	}
	/**
	 * Only the first matching row is read. When none matches, every field keeps its current value.
	 */
	private void fetch() {
		ResultSet rs = null;
		try {
			try (PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT AnimalNumber,ReleaseDate,ReleaseNotes,ReleaseSiteArrivalDate,ReleaseType,ReleaseSiteName FROM AnimalReleaseHistory "+ " WHERE AnimalNumber = "+AnimalNumber+" AND ReleaseDate=?")) {
			ps.setString(1, ReleaseDate);
			rs=ps.executeQuery();
			if(rs.next()){
				AnimalNumber = rs.getInt("AnimalNumber");
				ReleaseDate = rs.getString("ReleaseDate");
				ReleaseNotes = rs.getString("ReleaseNotes");
				ReleaseSiteArrivalDate = rs.getString("ReleaseSiteArrivalDate");
				ReleaseType = rs.getString("ReleaseType");
				ReleaseSiteName = rs.getString("ReleaseSiteName");
			}
			}
		}catch(Exception e) {
			e.printStackTrace();
			Log.logError("AnimalReleaseHistory.fetch - SQL Exception ="+e);
		}
    }
	/**
	 * Writes all six fields as a new row. The animal number is returned whether or not the insert
	 * succeeded; failures are only logged.
	 */
	public int insert() {
		try {
			PreparedStatement ps = DBConnection.getConnection().prepareStatement("INSERT INTO AnimalReleaseHistory(AnimalNumber,ReleaseDate,ReleaseNotes,ReleaseSiteArrivalDate,ReleaseType,ReleaseSiteName) VALUES(?,?,?,?,?,?) ");
			int i=1;
			ps.setInt(i++, AnimalNumber);
			ps.setString(i++, ReleaseDate);
			ps.setString(i++, ReleaseNotes);
			ps.setString(i++, ReleaseSiteArrivalDate);
			ps.setString(i++, ReleaseType);
			ps.setString(i++, ReleaseSiteName);
			ps.executeUpdate();
			ps.close();
		}catch(Exception e) {
			e.printStackTrace();
			Log.logError("AnimalReleaseHistory.insert - SQL Exception ="+e);
		}
		return AnimalNumber;
	}
	public void  update() {
		try {
			// The WHERE clause uses the same AnimalNumber and ReleaseDate values as the SET
			// clause, so the key cannot be changed here. If ReleaseDate is changed with its setter
			// first, update targets the row that already has the new date.
			PreparedStatement ps = DBConnection.getConnection().prepareStatement("Update AnimalReleaseHistory SET AnimalNumber=?,ReleaseDate=?,ReleaseNotes=?,ReleaseSiteArrivalDate=?,ReleaseType=?,ReleaseSiteName=? WHERE AnimalNumber="+AnimalNumber+" AND ReleaseDate=?");
			int i=1;
			ps.setInt(i++, AnimalNumber);
			ps.setString(i++, ReleaseDate);
			ps.setString(i++, ReleaseNotes);
			ps.setString(i++, ReleaseSiteArrivalDate);
			ps.setString(i++, ReleaseType);
			ps.setString(i++, ReleaseSiteName);
			ps.setString(i++, ReleaseDate);
			ps.executeUpdate();
			ps.close();
		}catch(Exception e) {
			e.printStackTrace();
			Log.logError("AnimalReleaseHistory.update - SQL Exception ="+e);
		}
	}
	public void delete() {
		try {
		    // Deletes every row that matches the current key, not just one.
		    PreparedStatement ps = DBConnection.getConnection().prepareStatement("DELETE FROM AnimalReleaseHistory " + " WHERE AnimalNumber="+AnimalNumber+" AND ReleaseDate=?");
		    ps.setString(1, ReleaseDate);
		    ps.executeUpdate();
		    ps.close();
		}catch(Exception e) {
			e.printStackTrace();
			Log.logError("AnimalReleaseHistory.delete - SQL Exception ="+e);
		}
	}
	/**
	 * Turns off auto-commit on the shared connection and holds the row lock until unlock commits.
	 * This affects every other user of that connection. True means a row
	 * matched.
	 */
	public boolean lock(int ID) {
		boolean rowLocked =false;
		boolean autoCommitOff =false;
		try{
		    // FOR UPDATE locks the matched row. The lock lasts beyond this statement only because
		    // auto-commit is turned off before the query runs.
		    PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT AnimalNumber from AnimalReleaseHistory "+ " WHERE AnimalNumber = "+AnimalNumber+" AND ReleaseDate=?"+" FOR UPDATE");
		    ps.setString(1, ReleaseDate);
		    DBConnection.getConnection().setAutoCommit(false);
		    autoCommitOff =true;
		    ResultSet rs = ps.executeQuery();
		    // When no row matches, the method returns false and auto-commit is still off until
		    // unlock is called.
		    rowLocked = rs.next();
		}catch(SQLException e) {
			e.printStackTrace();
			Log.logError("AnimalReleaseHistory.lock-SQL Exception ="+e);
			// Auto-commit is restored only if it had already been turned off. On failure the
			// transaction is rolled back, so the connection is not left in manual commit mode.
			if (autoCommitOff) {
				try {
					DBConnection.getConnection().rollback();
					DBConnection.getConnection().setAutoCommit(true);
				} catch (SQLException e2) {
					Log.logError("AnimalReleaseHistory.lock-SQL Exception ="+e2);
				}
			}
		}
		return rowLocked ;
	}

	/**
	 * Commits, which releases any locks held by the transaction, and then switches auto-commit
	 * back on. The result is read again afterwards, so true means the connection is back in
	 * auto-commit mode, not that a lock was held. If commit fails, auto-commit is not restored and
	 * the result reads false.
	 */
	public boolean unlock() {
		boolean rowLockReleased =false;
		try{
			DBConnection.getConnection().commit();
			rowLockReleased =DBConnection.getConnection().getAutoCommit();
			DBConnection.getConnection().setAutoCommit(true);
		}catch(SQLException e) {Log.logError("AnimalReleaseHistory.unlock-SQL Exception ="+e);}
		try{
		    rowLockReleased = DBConnection.getConnection().getAutoCommit();
		}catch(SQLException e) {
			e.printStackTrace();
			Log.logError("AnimalReleaseHistory.unlock-SQL Exception ="+e);
		}
		return rowLockReleased ;
	}
	/**
	 * Returns eight lines: the opening wrapper, one element per field in a fixed order, and the
	 * closing wrapper. No XML declaration is included.
	 */
	public String[] getXML() {
		int XMLEntries=8;
		String [] XMLArray = new String[XMLEntries];
		int i=0;
		XMLArray[i++]="<AnimalReleaseHistory>";
		XMLArray[i++]="<AnimalNumber>"+AnimalNumber+"</AnimalNumber>";
		XMLArray[i++]="<ReleaseDate>"+xmlValue(ReleaseDate)+"</ReleaseDate>";
		XMLArray[i++]="<ReleaseNotes>"+xmlValue(ReleaseNotes)+"</ReleaseNotes>";
		XMLArray[i++]="<ReleaseSiteArrivalDate>"+xmlValue(ReleaseSiteArrivalDate)+"</ReleaseSiteArrivalDate>";
		XMLArray[i++]="<ReleaseType>"+xmlValue(ReleaseType)+"</ReleaseType>";
		XMLArray[i++]="<ReleaseSiteName>"+xmlValue(ReleaseSiteName)+"</ReleaseSiteName>";
		XMLArray[i++]="</AnimalReleaseHistory>";
		return XMLArray;
	}
	/**
	 * An empty value becomes a single space so its element still has a text child, and
	 * getXMLNodeValue trims it back to "". For example, "" is written as " " and read back as "".
	 * The & character is replaced first so that the entities added by the later replacements are
	 * not escaped a second time.
	 */
	private String xmlValue(String value) {
		if (value.isEmpty()) return " ";
		else return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	/**
	 * The node must be an Element shaped like getXML output. If AnimalNumber is missing or blank,
	 * the read returns "", and Integer.parseInt rejects it with a NumberFormatException.
	 */
	public void setXML(Node node) {
		Element element = (Element) node;
		AnimalNumber=getXMLNodeIntValue(element, "AnimalNumber");
		ReleaseDate=getXMLNodeValue(element, "ReleaseDate");
		ReleaseNotes=getXMLNodeValue(element, "ReleaseNotes");
		ReleaseSiteArrivalDate=getXMLNodeValue(element, "ReleaseSiteArrivalDate");
		ReleaseType=getXMLNodeValue(element, "ReleaseType");
		ReleaseSiteName=getXMLNodeValue(element, "ReleaseSiteName");
	}
	/**
	 * Reads the first element with the tag anywhere under the given element, then takes its first
	 * child node's value with surrounding spaces trimmed. A missing element or an element with no
	 * children gives "", and the text "null" in any letter case also becomes "".
	 */
	private String getXMLNodeValue(Element element, String tag) {
	    NodeList list = element.getElementsByTagName(tag);                                              
	    if (list != null) {   
	        Element subElement = (Element)list.item(0);                                    
	        if (subElement != null){  
	            NodeList subList = subElement.getChildNodes();     
	            if (subList != null){
	                if (subList.item(0) != null){
	                	if (subList.item(0).getNodeValue().trim().equalsIgnoreCase("null")) return "";
	                	else return subList.item(0).getNodeValue().trim();
	                }else return "";
	            }else return "";
	        }else return "";  
	    }else return "";
	}
	private Integer getXMLNodeIntValue(Element element, String tag) {
		return Integer.parseInt(getXMLNodeValue(element, tag));
	}
}
