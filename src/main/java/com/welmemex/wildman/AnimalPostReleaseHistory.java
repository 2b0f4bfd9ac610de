/*
 * Represents one post-release monitoring event for an animal, keyed by animal number and event
 * date, and persists it in the AnimalPostReleaseHistory table through the shared connection from
 * DBConnection. Every construction checks that the table exists and creates it with its index if
 * not; the two-argument constructor then loads the matching row. insert, update and delete write
 * the current field values. StoredEventDate remembers the date last read or written, so update can
 * move a record to a new date. lock and unlock bracket a row lock in a manual transaction, and
 * getXML and setXML convert the fields to and from XML elements.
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

public class AnimalPostReleaseHistory {

    private int AnimalNumber ;
    private String MonitorEventDate ;
    private String MonitorEventNotes ;
    private String AnimalStatus ;
    private String MonitorEventLocation ;
    private String MonitorEventType ;
    private String MonitorEventLatitude ;
    private String MonitorEventLongitude ;
    /**
     * Date of the row as last fetched, inserted or updated. It stays null until one of these
     * succeeds and is used by update to find the row even after MonitorEventDate changes.
     */
    private String StoredEventDate ;

    public AnimalPostReleaseHistory()
    {
        init();
    }

    public AnimalPostReleaseHistory(int ID, String rdate)
    {
        init();
        AnimalNumber=ID;
        MonitorEventDate = rdate;
        fetch();
    }

    private void init()
    {
    	AnimalNumber = 0;
    	// Defaults to today's date from DateFunctions.getTodaysDate(7), so a new record is dated
    	// today unless a date is set or fetched.
    	MonitorEventDate = DateFunctions.getTodaysDate(7).toString();
    	MonitorEventNotes = "";
    	AnimalStatus = "";
    	MonitorEventLocation = "";
    	MonitorEventType = "";
    	MonitorEventLatitude = "";
    	MonitorEventLongitude = "";
        // This metadata check runs on every construction, before any fetch, so the table exists
        // for the queries that follow.
        if (!existsDB()){
            createDB();
        }
    }

    public void display()
    {
        Log.logAlways("AnimalNumber="+AnimalNumber);
        Log.logAlways("MonitorEventDate="+MonitorEventDate);
        Log.logAlways("MonitorEventNotes="+MonitorEventNotes);
        Log.logAlways("AnimalStatus="+AnimalStatus);
        Log.logAlways("MonitorEventLocation="+MonitorEventLocation);
        Log.logAlways("MonitorEventType="+MonitorEventType);
        Log.logAlways("MonitorEventLatitude="+MonitorEventLatitude);
        Log.logAlways("MonitorEventLongitude="+MonitorEventLongitude);
    }
    public int getAnimalNumber() 
    {
        return AnimalNumber;
    }

    public String getMonitorEventDate() 
    {
        return MonitorEventDate;
    }

    public String getRecordDateFormatted()
    {
    	// Reformats the date with DateFunctions.convertDate for display, leaving MonitorEventDate
    	// itself unchanged.
    	return DateFunctions.convertDate(MonitorEventDate, 5, 9);
    }

    public String getMonitorEventNotes() 
    {
        return MonitorEventNotes;
    }

    public String getAnimalStatus() 
    {
        return AnimalStatus;
    }

    public String getMonitorEventLocation() 
    {
        return MonitorEventLocation;
    }

    public String getMonitorEventType() 
    {
        return MonitorEventType;
    }

    public String getMonitorEventLatitude() 
    {
        return MonitorEventLatitude;
    }

    public String getMonitorEventLongitude() 
    {
        return MonitorEventLongitude;
    }

    public void setAnimalNumber(int value)
    {
        AnimalNumber = value;
    }
    public void setMonitorEventDate(String value)
    {
        MonitorEventDate = value;
    }

    public void setMonitorEventNotes(String value)
    {
        MonitorEventNotes = value;
    }
    public void setAnimalStatus(String value)
    {
        AnimalStatus = value;
    }
    public void setMonitorEventLocation(String value)
    {
        MonitorEventLocation = value;
    }
    public void setMonitorEventType(String value)
    {
        MonitorEventType = value;
    }
    public void setMonitorEventLatitude(String value)
    {
        MonitorEventLatitude = value;
    }
    public void setMonitorEventLongitude(String value)
    {
        MonitorEventLongitude = value;
    }

    public static boolean existsDB()
    {
        boolean result = false;
        Connection con = DBConnection.getConnection();
        try
        {
            DatabaseMetaData dbm = con.getMetaData();
            // The name is given in upper case because standard SQL databases fold unquoted
            // identifiers in CREATE TABLE to upper case, and metadata lookups match the stored
            // name.
            ResultSet rs = dbm.getTables(null, null, "ANIMALPOSTRELEASEHISTORY", null);
            if (rs.next())
            {
                result=true;
            } else {
                result=false;
            }
            rs.close();
        } catch (SQLException e) {
            Log.logError("AnimalPostReleaseHistory.existsDB - sql exception "+e);
            e.printStackTrace();
        }//end of catch SQLException e
        // An SQLException yields false, so init would then attempt createDB.
        return result;
    }//end of existsDB

    public static void dropDB()
    {
       try
        {
            PreparedStatement ps = DBConnection.getConnection().prepareStatement("DROP TABLE AnimalPostReleaseHistory");
            ps.executeUpdate();
            ps.close();
        } catch (SQLException e) {
            Log.logError("AnimalPostReleaseHistory.dropDB - sql exception "+e);
        }//end of catch SQLException
    }

    public static void createDB()
    {
        try
        {
            // Every column is declared NOT NULL with a default, so a row can only be written with
            // non-null values.
            PreparedStatement ps = DBConnection.getConnection().prepareStatement(
            		"CREATE TABLE AnimalPostReleaseHistory(AnimalNumber INTEGER NOT NULL DEFAULT 0,MonitorEventDate VARCHAR(32) NOT NULL DEFAULT '',MonitorEventNotes VARCHAR(32000) NOT NULL DEFAULT '',AnimalStatus VARCHAR(320) NOT NULL DEFAULT '',MonitorEventLocation VARCHAR(32000) NOT NULL DEFAULT '',MonitorEventType VARCHAR(32) NOT NULL DEFAULT '',MonitorEventLatitude VARCHAR(32) NOT NULL DEFAULT '',MonitorEventLongitude VARCHAR(32) NOT NULL DEFAULT '')");
            ps.executeUpdate();
            ps.close();
            // now add the index
            ps = DBConnection.getConnection().prepareStatement(
            		"CREATE INDEX AnimalPostReleaseHistoryIndex01 ON AnimalPostReleaseHistory(AnimalNumber ASC)");
            ps.executeUpdate();
            ps.close();

        } catch (Exception e) {
            e.printStackTrace(); 
            Log.logError("AnimalPostReleaseHistory.createDB - sql exception "+e);
        }//end of catch Exception
   }//end of create

    public static boolean exists(int ID){
        ResultSet rs=null;
        Statement st=null;
        try  {

            st = DBConnection.getConnection().createStatement();
            // Checks for any row of the animal regardless of date. ID is an int, so concatenating
            // it adds only digits to the SQL.
            rs = st.executeQuery(
            		"select AnimalNumber from AnimalPostReleaseHistory where AnimalNumber= "+ID);
            if (rs.next()){
                return true;
            } else {
                return false;
            }
        } catch(SQLException e) {
        	e.printStackTrace();
            Log.logError("AnimalPostReleaseHistory.exists-SQL Exception ="+e);
            return false;
        } finally {
            // Closing the statement also closes its result set, and this runs after either return.
            closeStatement(st);
        }
        }


    private void fetch()
    {
        ResultSet rs=null;
        PreparedStatement ps=null;
        try {
            // The animal number is concatenated while the date is bound as a parameter; the row
            // must match both.
            ps = DBConnection.getConnection().prepareStatement(

            		"SELECT AnimalNumber,MonitorEventDate,MonitorEventNotes,AnimalStatus,MonitorEventLocation,MonitorEventType,MonitorEventLatitude,MonitorEventLongitude" +
            		" FROM AnimalPostReleaseHistory  WHERE AnimalNumber = " + AnimalNumber + " AND MonitorEventDate=?");
            ps.setString(1, MonitorEventDate);
            rs = ps.executeQuery();
            // make sure a row is returned
            if (rs.next())
            {
                // a row has been returned
                AnimalNumber = rs.getInt("AnimalNumber");
                MonitorEventDate = rs.getString("MonitorEventDate");
                MonitorEventNotes = rs.getString("MonitorEventNotes");
                AnimalStatus = rs.getString("AnimalStatus");
                MonitorEventLocation = rs.getString("MonitorEventLocation");
                MonitorEventType = rs.getString("MonitorEventType");
                MonitorEventLatitude = rs.getString("MonitorEventLatitude");
                MonitorEventLongitude = rs.getString("MonitorEventLongitude");
                // Recording the fetched date lets a later update find this row after
                // setMonitorEventDate changes the date. When no row matches, the fields keep their
                // init defaults and StoredEventDate stays null.
                StoredEventDate = MonitorEventDate;
            }
        } catch(Exception e) {
        	e.printStackTrace();
            Log.logError("AnimalPostReleaseHistory.fetch - SQL Exception ="+e);
        } finally {
            closeStatement(ps);
        }
   }

    public int insert() 
    {
        PreparedStatement ps = null;
        try 
        {
            ps = DBConnection.getConnection().prepareStatement("INSERT INTO AnimalPostReleaseHistory(AnimalNumber,MonitorEventDate,MonitorEventNotes,AnimalStatus,MonitorEventLocation,MonitorEventType,MonitorEventLatitude,MonitorEventLongitude) VALUES(?,?,?,?,?,?,?,?) ");

            int i = 1;
            ps.setInt(  i++, AnimalNumber);
            ps.setString(  i++, MonitorEventDate);
            ps.setString(  i++, MonitorEventNotes);
            ps.setString(  i++, AnimalStatus);
            ps.setString(  i++, MonitorEventLocation);
            ps.setString(  i++, MonitorEventType);
            ps.setString(  i++, MonitorEventLatitude);
            ps.setString(  i++, MonitorEventLongitude);

            ps.executeUpdate();
            // Set only after executeUpdate succeeds, so update then matches the row just written.
            StoredEventDate = MonitorEventDate;
        } catch (Exception e) {
        	e.printStackTrace();
            Log.logError("AnimalPostReleaseHistory.insert - SQL Exception ="+e);
        } finally {
            closeStatement(ps);
        }//end of catch Exception
        // Returns AnimalNumber whether or not the insert succeeded; failures are only logged.
        return AnimalNumber;
    }//end of insert

    public void update()
    {
        PreparedStatement ps = null;
        try
        {
            // The WHERE clause uses the current AnimalNumber and the stored date. The date can
            // therefore be changed, but a changed AnimalNumber would no longer match the existing
            // row.
            ps = DBConnection.getConnection().prepareStatement(
            		"Update AnimalPostReleaseHistory SET AnimalNumber=?,MonitorEventDate=?,MonitorEventNotes=?,AnimalStatus=?,MonitorEventLocation=?,MonitorEventType=?,MonitorEventLatitude=?,MonitorEventLongitude=? " +
            		" WHERE AnimalNumber=" + AnimalNumber + " AND MonitorEventDate=?");
           
            int i = 1;
            ps.setInt(  i++, AnimalNumber);
            ps.setString(  i++, MonitorEventDate);
            ps.setString(  i++, MonitorEventNotes);
            ps.setString(  i++, AnimalStatus);
            ps.setString(  i++, MonitorEventLocation);
            ps.setString(  i++, MonitorEventType);
            ps.setString(  i++, MonitorEventLatitude);
            ps.setString(  i++, MonitorEventLongitude);
            // Example: a row fetched with date A and then given date B by setMonitorEventDate is
            // updated WHERE MonitorEventDate=A with SET MonitorEventDate=B. Without a stored date,
            // the current date is used as the key.
            ps.setString(  i++, StoredEventDate != null ? StoredEventDate : MonitorEventDate);

            ps.executeUpdate();
            // The new date becomes the key for the next update.
            StoredEventDate = MonitorEventDate;
        } catch (Exception e) {
        	e.printStackTrace();
            Log.logError("AnimalPostReleaseHistory.update - SQL Exception ="+e);
        } finally {
            closeStatement(ps);
        }//end of catch Exception
    }//end of update
    
    public void delete()
    {
        PreparedStatement ps = null;
        try
        {
            // Unlike update, this matches on the current MonitorEventDate rather than
            // StoredEventDate.
            ps = DBConnection.getConnection().prepareStatement(
            		"DELETE FROM AnimalPostReleaseHistory  WHERE AnimalNumber=" + AnimalNumber + " AND MonitorEventDate=?");
            ps.setString(1, MonitorEventDate);
            ps.executeUpdate();
        } catch (Exception e) {
        	e.printStackTrace();
            Log.logError("AnimalPostReleaseHistory.delete - SQL Exception ="+e);
        } finally {
            closeStatement(ps);
        }//end of catch Exception
    }//end of delete

    /**
     * Switches the shared connection out of auto-commit and selects the row FOR UPDATE, so the
     * lock is held until unlock() commits. This returns true only when a row
     * matched.
     */
    public boolean lock(int ID)
    {
        boolean rowLocked = false;
        try {
            PreparedStatement ps = DBConnection.getConnection().prepareStatement(
            		new StringBuilder()
            		.append("SELECT AnimalNumber from AnimalPostReleaseHistory  WHERE AnimalNumber = ")
            		.append(this.AnimalNumber)
            		.append(" AND MonitorEventDate=?")
            		.append(" FOR UPDATE")
            		.toString());
            ps.setString(1, this.MonitorEventDate);

            // Auto-commit is turned off before the query runs, so the FOR UPDATE lock belongs to
            // an open transaction that only unlock's commit ends.
            DBConnection.getConnection().setAutoCommit(false);
            ResultSet rs = ps.executeQuery();
            // have to do rs.next to make sure a row is retrieved and locked
            // calling commit will unlock the table
            rowLocked = rs.next();

        } catch (SQLException e) {
        	e.printStackTrace();
            Log.logError("AnimalPostReleaseHistory.lock-SQL Exception ="+e);
            try {
                // On failure, auto-commit is restored so the shared connection is not left inside
                // a transaction. When the query succeeds but no row matches, auto-commit stays off
                // until unlock runs.
                DBConnection.getConnection().setAutoCommit(true);
            } catch (SQLException e2) {
                Log.logError("AnimalPostReleaseHistory.lock-SQL Exception ="+e2);
            }
        }//end catch
        return rowLocked;
   }
        
    public boolean unlock()
    {
        boolean rowLockReleased = false;
        // commit the transaction
        try {
            // The commit ends the transaction started by lock and releases its row locks.
            DBConnection.getConnection().commit();
            rowLockReleased = DBConnection.getConnection().getAutoCommit();
            DBConnection.getConnection().setAutoCommit(true);
        } catch (SQLException e) {
            Log.logError("AnimalPostReleaseHistory.unlock-SQL Exception ="+e);
        }
        try {
            // The result is re-read here, so it reports whether the connection is back in
            // auto-commit mode, even when the commit above threw and setAutoCommit(true) was
            // skipped.
            rowLockReleased = DBConnection.getConnection().getAutoCommit();
        } catch (SQLException e1) {
        	e1.printStackTrace();
            Log.logError("AnimalPostReleaseHistory.unlock-SQL Exception ="+e1);
        }
        return rowLockReleased;
    }//end unlock

    
    // XML ROUTINES
    public String[] getXML()
    {
        // Only the first ten of the 25 slots are filled; the rest stay null.
        int XMLEntries = 25;
        String[] XMLArray = new String[XMLEntries];

        int i=0;

        XMLArray[i++] = "<AnimalPostReleaseHistory>";
        XMLArray[i++] = "<AnimalNumber>"+AnimalNumber+"</AnimalNumber>";
        XMLArray[i++] = "<MonitorEventDate>"+MonitorEventDate+"</MonitorEventDate>";
        // Only notes, status and location are escaped; the other values are written as they are. A
        // null field becomes the text null through concatenation, which getXMLNodeValue reads back
        // as an empty string.
        XMLArray[i++] = "<MonitorEventNotes>"+escapeXML(MonitorEventNotes)+"</MonitorEventNotes>";
        XMLArray[i++] = "<AnimalStatus>"+escapeXML(AnimalStatus)+"</AnimalStatus>";
        XMLArray[i++] = "<MonitorEventLocation>"+escapeXML(MonitorEventLocation)+"</MonitorEventLocation>";
        XMLArray[i++] = "<MonitorEventType>"+MonitorEventType+"</MonitorEventType>";
        XMLArray[i++] = "<MonitorEventLatitude>"+MonitorEventLatitude+"</MonitorEventLatitude>";
        XMLArray[i++] = "<MonitorEventLongitude>"+MonitorEventLongitude+"</MonitorEventLongitude>";

        XMLArray[i++] = "</AnimalPostReleaseHistory>";

        return XMLArray;
    }//end of getXML

    public void setXML(Node node) {

        Element element = (Element) node;
        // A missing or empty AnimalNumber element gives an empty string, and Integer.parseInt then
        // throws NumberFormatException. StoredEventDate is not changed by this method.
        AnimalNumber = getXMLNodeIntValue(element,"AnimalNumber");
        MonitorEventDate = getXMLNodeValue(element,"MonitorEventDate");
        MonitorEventNotes = getXMLNodeValue(element,"MonitorEventNotes");
        AnimalStatus = getXMLNodeValue(element,"AnimalStatus");
        MonitorEventLocation = getXMLNodeValue(element,"MonitorEventLocation");
        MonitorEventType = getXMLNodeValue(element,"MonitorEventType");
        MonitorEventLatitude = getXMLNodeValue(element,"MonitorEventLatitude");
        MonitorEventLongitude = getXMLNodeValue(element,"MonitorEventLongitude");

    }//end ofsetXML

	private String getXMLNodeValue(Element element, String tag)
    {
        NodeList list;
        Element subElement;
        NodeList subList;
        // getElementsByTagName searches all descendants, and only the first match and its first
        // child node are read. Any absent level yields an empty string.
        list = element.getElementsByTagName(tag);
        if (list 			!= null)
        {
        subElement 	= (Element)list.item(0);
        if (subElement	!= null)
            {
            subList = subElement.getChildNodes();
            if (subList 	!=null)
            {
            if (subList.item(0) 	!= null)
                {
                // getnodevalue may return "null" if the field has no text in it
                if (subList.item(0).getNodeValue().trim().equalsIgnoreCase("null"))
                {
                    return "";
                }else{
                    return (subList.item(0).getNodeValue().trim());
                }
                }else{
                return "";
                }
            }else{
                    return "";
            }
            }else{
       			return "";
            }
        }else{
        	return "";
       }
}

	private Integer getXMLNodeIntValue(Element element, String tag)
	{
		return Integer.parseInt(getXMLNodeValue(element, tag));
	}

    private static String escapeXML(String value)
    {
        if (value == null) return null;
        // The ampersand is replaced first, so the ampersands introduced by the later entities are
        // not escaped again.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void closeStatement(Statement st)
    {
        // Null-safe, so finally blocks can call it when prepareStatement failed; close errors are
        // only logged.
        if (st != null) {
            try {
                st.close();
            } catch (SQLException e) {
                Log.logError("AnimalPostReleaseHistory.closeStatement - SQL Exception ="+e);
            }
        }
    }
    
}
