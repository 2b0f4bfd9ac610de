/*
 * Holds one dated growth record for an animal, with every measurement kept as a string, and maps
 * it to a database table keyed by AnimalNumber plus RecordDate. Every constructor runs init, which
 * sets defaults and creates the table and its index if existsDB does not find the table. The
 * two-argument constructor then loads the matching row. insert, update and delete write this
 * object's fields through the shared DBConnection, while lock and unlock wrap an edit by switching
 * off autocommit for a SELECT FOR UPDATE and committing afterwards. getXML and setXML turn the
 * same fields into XML elements and back, and SQL errors are logged instead of being passed to the
 * caller.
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

public class AnimalGrowthHistory {
	/**
	 * Each field mirrors one column of the AnimalGrowthHistory table, and AnimalNumber with
	 * RecordDate together select a row.
	 */
	private int AnimalNumber;
	private String RecordDate,Weight,TailLength,WingLength,LegLength,ArmLength,EarLength,HeadLength,
	               TotalBodyLength,FootLength,GrowthNotes;
    public AnimalGrowthHistory()
    {
    	init();
    }
    /**
     * The key is set after init so the defaults do not overwrite it; when fetch finds no row, the
     * other fields keep their empty-string defaults.
     */
    public AnimalGrowthHistory(int ID,String rdate)
    {
    	init();
        AnimalNumber = ID;
        RecordDate   = rdate;
        fetch();
    }
    private void init()
    {
    	AnimalNumber      = 0;
    	RecordDate        = DateFunctions.getTodaysDate(7).toString();
    	Weight            = "";
    	TailLength        = "";
    	WingLength        = "";
    	LegLength         = "";
    	ArmLength         = "";
    	EarLength         = "";
    	HeadLength        = "";
    	TotalBodyLength   = "";
    	FootLength        = "";
    	GrowthNotes       = "";
	    /* Create the table if necessary*/
		if(!existsDB())
		{
			// Reached only when existsDB reports no table, and the check runs on every
			// construction, so each new object first makes a metadata lookup.
			createDB();
		}
    }
    public void display()
    {
        Log.logAlways("AnimalNumber=" + AnimalNumber);
        Log.logAlways("RecordDate=" + RecordDate);
        Log.logAlways("Weight=" + Weight);
        Log.logAlways("TailLength=" + TailLength);
        Log.logAlways("WingLength=" + WingLength);
        Log.logAlways("LegLength=" + LegLength);
        Log.logAlways("ArmLength=" + ArmLength);
        Log.logAlways("EarLength=" + EarLength);
        Log.logAlways("HeadLength=" + HeadLength);
        Log.logAlways("TotalBodyLength=" + TotalBodyLength);
        Log.logAlways("FootLength=" + FootLength);
        Log.logAlways("GrowthNotes=" + GrowthNotes);
    }
    public int    getAnimalNumber()
    {
    	return AnimalNumber;
    }
    public String getRecordDate()
    {
    	return RecordDate;
    }
    public String getRecordDateFormatted()
    {
    	// Reformats the stored date through DateFunctions for display; the raw RecordDate remains
    	// the value used as a key.
    	return DateFunctions.convertDate(RecordDate,5,9);	
    }
    public String getWeight()
    {
    	return Weight;
    }
    public String getWeightFormatted()
    {
    	// An empty weight returns early because Double.parseDouble throws on an empty string.
    	if(Weight.isEmpty())
    	{
    		return "";
    	}
    	// Values that came through setWeight hold only digits and dots, e.g. "12.5g" is stored as
    	// "12.5" and parses to 12.5; fetch and setXML assign Weight without that stripping.
    	return WeightForAge.formatWeight(Double.parseDouble(Weight));
    }
    public String getTailLength()
    {
    	return TailLength;
    }
    public String getWingLength()
    {
    	return WingLength;
    }
    public String getLegLength()
    {
    	return LegLength;
    }
    public String getArmLength()
    {
    	return ArmLength;
    }
    public String getEarLength()
    {
    	return EarLength;
    }
    public String getHeadLength()
    {
    	return HeadLength;
    }
    public String getTotalBodyLength()
    {
    	return TotalBodyLength;
    }
    public String getFootLength()
    {
    	return FootLength;
    }
    public String getGrowthNotes()
    {
    	return GrowthNotes;
    }
    public void   setAnimalNumber(int value)
    {
    	AnimalNumber = value;
    }
    public void   setRecordDate(String value)
    {
    	RecordDate = value;
    }
    public void   setWeight(String value)
    {
    	// Keeps digits and dots only, e.g. "1,250 g" becomes "1250".
    	Weight = stripBadCharacters(value);
    }
    public void   setTailLength(String value)
    {
    	TailLength = value;
    }
    public void   setWingLength(String value)
    {
    	WingLength = value;
    }
    public void   setLegLength(String value)
    {
    	LegLength = value;
    }
    public void   setArmLength(String value)
    {
    	ArmLength = value;
    }
    public void   setEarLength(String value)
    {
    	EarLength = value;
    }
    public void   setHeadLength(String value)
    {
    	HeadLength = value;
    }
    public void   setTotalBodyLength(String value)
    {
    	TotalBodyLength = value;
    }
    public void   setFootLength(String value)
    {
    	FootLength = value;
    }
    public void   setGrowthNotes(String value)
    {
    	GrowthNotes = value;
    }
/************************************************************************************************************************************
 * This returns true if the database table exists
 * 
 *
 ************************************************************************************************************************************/
   public static boolean existsDB()
   {
	    // Any row returned by getTables means a table of this name exists; on an SQLException the
	    // result stays false, so init would then call createDB.
	    boolean result = false;
	    ResultSet rs = null;
	    Connection con = DBConnection.getConnection();
	    try
	    {
	        DatabaseMetaData dbm = con.getMetaData ();
	        rs = dbm.getTables(null,null,"ANIMALGROWTHHISTORY",null);
	        if (rs.next())
	        {
	        	// Table exists
	        	result = true;
	        }
	        else
	        {
	        	result = false;	
	        }
	        rs.close();
		} 
	    catch (SQLException e) 
	    {
			Log.logError("AnimalGrowthHistory.existsDB - sql exception "+e);
	        e.printStackTrace();
	    }
	    return result;	
   }
   public static void dropDB()
   {
		try 
		{
			// Removes the table with all its rows; a failure is logged only.
			PreparedStatement ps = DBConnection.getConnection().prepareStatement("DROP TABLE AnimalGrowthHistory");
			ps.executeUpdate();	
			ps.close();
		} 
		catch (SQLException e) 
		{
			Log.logError("AnimalGrowthHistory.dropDB - sql exception "+e);
		}
   }
/************************************************************************************************************************************
 * This creates the database table
 * 
 *
 ************************************************************************************************************************************/
	public static void createDB()
	{
		try 
		{
			// Every text column is NOT NULL with an empty default, and measurements hold up to 32
			// characters while notes hold up to 32000.
			PreparedStatement ps = DBConnection.getConnection().prepareStatement("CREATE TABLE AnimalGrowthHistory(AnimalNumber INTEGER NOT NULL DEFAULT 0,"+
                                                                                 "RecordDate VARCHAR(32) NOT NULL DEFAULT '',"+
                                                                                 "Weight VARCHAR(32) NOT NULL DEFAULT '',"+
                                                                                 "TailLength VARCHAR(32) NOT NULL DEFAULT '',"+
                                                                                 "WingLength VARCHAR(32) NOT NULL DEFAULT '',"+
                                                                                 "LegLength VARCHAR(32) NOT NULL DEFAULT '',"+
                                                                                 "ArmLength VARCHAR(32) NOT NULL DEFAULT '',"+
                                                                                 "EarLength VARCHAR(32) NOT NULL DEFAULT '',"+
                                                                                 "HeadLength VARCHAR(32) NOT NULL DEFAULT '',"+
                                                                                 "TotalBodyLength VARCHAR(32) NOT NULL DEFAULT '',"+
                                                                                 "FootLength VARCHAR(32) NOT NULL DEFAULT '',"+
                                                                                 "GrowthNotes VARCHAR(32000) NOT NULL DEFAULT ''"+                                                                               
			                                                                     ")");
			ps.executeUpdate();	
			ps.close();
		    // The index covers AnimalNumber only, and the RecordDate conditions in the queries
		    // then narrow the rows for that animal.
		    ps = DBConnection.getConnection().prepareStatement("CREATE INDEX AnimalGrowthHistoryIndex01 ON AnimalGrowthHistory(AnimalNumber ASC)");		 
		    ps.executeUpdate();
		    ps.close();
			} 
		catch (Exception e) 
		{
			// One catch covers both statements, so if CREATE TABLE fails the index is not
			// attempted.
			e.printStackTrace();
			Log.logError("AnimalGrowthHistory.createDB - sql exception "+e);
		}
	}
	public static boolean exists(int ID)
	{
		ResultSet rs = null;
		try 
		{
			// ID is an int, so concatenating it gives the whole numeric value; any growth row for
			// the animal counts as found.
			rs = DBConnection.getConnection().createStatement().executeQuery("select AnimalNumber from AnimalGrowthHistory where AnimalNumber= " + ID);
			boolean found = rs.next();
			// Closing the statement also closes its result set under JDBC rules.
			rs.getStatement().close();
			if(!found) 
			{
				return false;	 // no such AnimalNumber 
			}
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
			Log.logError("AnimalGrowthHistory.exists-SQL Exception ="+e);
			return false;
	
		}
		return true;  // found
	}
	private void fetch()
	{
		ResultSet rs = null;

		try 
		{
			  // The animal number is concatenated into the SQL while the date is bound as
			  // parameter 1.
			  PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT AnimalNumber,RecordDate,Weight,TailLength,WingLength,LegLength,ArmLength,EarLength,HeadLength,TotalBodyLength,FootLength,GrowthNotes " +   
					                                                       " FROM AnimalGrowthHistory "+                       
					                                                       " WHERE AnimalNumber = "+AnimalNumber+" AND RecordDate=?");
			  ps.setString(1,RecordDate);
			  rs = ps.executeQuery();
					                                                    
		      // Only the first matching row is read, and it overwrites every field, including the
		      // two key fields.
		      if(rs.next())
		      {       
		    	AnimalNumber = rs.getInt("AnimalNumber");
		    	RecordDate   = rs.getString("RecordDate");
		    	Weight       = rs.getString("Weight");
		    	TailLength   = rs.getString("TailLength");
		    	WingLength   = rs.getString("WingLength");
		    	LegLength    = rs.getString("LegLength");
		    	ArmLength    = rs.getString("ArmLength");
		    	EarLength    = rs.getString("EarLength");
		    	HeadLength   = rs.getString("HeadLength");
		    	TotalBodyLength   = rs.getString("TotalBodyLength");		    	
		    	FootLength   = rs.getString("FootLength");
		    	GrowthNotes  = rs.getString("GrowthNotes");
		      }
		      else
		      {
		    	Log.always("AnimalGrowthHistory.fetch no record found for AnimalNumber="+AnimalNumber+",Date="+RecordDate);
		      }
		      rs.getStatement().close();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			Log.logError("AnimalGrowthHistory.fetch - SQL Exception ="+e);
		}
	}
	public int insert()
	{
		try 
		{
			// The placeholder order must match the column list, with i running from 1 for
			// AnimalNumber to 12 for GrowthNotes.
			PreparedStatement ps = DBConnection.getConnection().prepareStatement("INSERT INTO AnimalGrowthHistory(AnimalNumber,RecordDate,Weight,TailLength,WingLength,LegLength,ArmLength,"+
                        "EarLength,HeadLength,TotalBodyLength,FootLength,GrowthNotes) VALUES(?,?,?,?,?,?,?,?,?,?,?,?) ");
            // AnimalNumber,RecordDate,Weight,TailLength,WingLength,LegLength,ArmLength,                  
            //EarLength,HeadLength,TotalBodyLength,FootLength,GrowthNotes
            int i = 1;           
			ps.setInt(i++,AnimalNumber);
			ps.setString(i++,RecordDate);
			ps.setString(i++,Weight);
			ps.setString(i++,TailLength);
			ps.setString(i++,WingLength);
			ps.setString(i++,LegLength);
			ps.setString(i++,ArmLength);
			ps.setString(i++,EarLength);
			ps.setString(i++,HeadLength);
			ps.setString(i++,TotalBodyLength);
			ps.setString(i++,FootLength);
			ps.setString(i++,GrowthNotes);			
			ps.executeUpdate();	
			ps.close();
			
	     } 
	    catch (Exception e) 
	    {
	    	e.printStackTrace();
		    Log.logError("AnimalGrowthHistory.insert - SQL Exception ="+e);
	    }
		// Returns this object's AnimalNumber whether or not the insert succeeded.
		return AnimalNumber;
   }
	public void update()
	{
		try 
		{
	   	    // RecordDate is both set and matched on, and both bind to the same field, so this
	   	    // statement cannot move a record to a different date.
	   	    PreparedStatement ps = DBConnection.getConnection().prepareStatement("Update AnimalGrowthHistory SET RecordDate=?,Weight=?,TailLength=?,WingLength=?,"+
                    "LegLength=?,ArmLength=?,EarLength=?,HeadLength=?,TotalBodyLength=?,FootLength=?,GrowthNotes=?"+
                    " WHERE AnimalNumber="+AnimalNumber+" AND RecordDate=?");
            int i = 1;
            ps.setString(i++,RecordDate);
            ps.setString(i++,Weight);
            ps.setString(i++,TailLength);
            ps.setString(i++,WingLength);
            ps.setString(i++,LegLength);
            ps.setString(i++,ArmLength);
            ps.setString(i++,EarLength);
            ps.setString(i++,HeadLength);
            ps.setString(i++,TotalBodyLength);
            ps.setString(i++,FootLength);
            ps.setString(i++,GrowthNotes);       
            // The twelfth parameter is the WHERE clause's RecordDate, after the eleven SET values.
            ps.setString(i++,RecordDate);
	   
			ps.executeUpdate();	
			ps.close();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			Log.logError("AnimalGrowthHistory.update - SQL Exception ="+e);
		}
	}
	public void delete()
	{
		try 
		{
			// Deletes the rows that match this object's animal number and record date.
			PreparedStatement ps = DBConnection.getConnection().prepareStatement("DELETE FROM AnimalGrowthHistory "+
    			                                                               " WHERE AnimalNumber="+AnimalNumber+" AND RecordDate=?");
			ps.setString(1,RecordDate);

	   	    ps.executeUpdate();	
	   	    ps.close();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			Log.logError("AnimalGrowthHistory.delete - SQL Exception ="+e);
		}
	}
	/**
	 * The row is selected by this object's AnimalNumber and RecordDate fields. Autocommit is
	 * turned off before the query so the FOR UPDATE lock lasts until unlock commits. Returns true
	 * only when a row matched.
	 */
	public boolean lock(int ID)
	{
		boolean rowLocked = false;
		try 
		{
			PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT AnimalNumber from AnimalGrowthHistory "+                          
                    " WHERE AnimalNumber = "+AnimalNumber+" AND RecordDate=?"+
                    " FOR UPDATE");
			ps.setString(1,RecordDate);
 
			// Autocommit is switched off after the statement is prepared but before it runs, so
			// the SELECT opens the transaction that holds the row lock.
			DBConnection.getConnection().setAutoCommit(false);

			ResultSet rs = ps.executeQuery();
			rowLocked = rs.next();
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
			Log.logError("AnimalGrowthHistory.lock-SQL Exception ="+e);
			try {
				// Autocommit is restored when the lock query fails, so later statements on the
				// shared connection commit normally.
				DBConnection.getConnection().setAutoCommit(true);
			} catch (SQLException e2) {
				Log.logError("AnimalGrowthHistory.lock-SQL Exception =" + e2);
			}
		}
		return rowLocked;
	}
	public boolean unlock()
	{
		boolean rowLockReleased = false;
		try 
		{
			// The commit ends the transaction opened by lock and so releases its row lock.
			DBConnection.getConnection().commit();
			rowLockReleased = DBConnection.getConnection().getAutoCommit();
			// return it to normal
			DBConnection.getConnection().setAutoCommit(true);

		} 
		catch (SQLException e) 
		{
			// ignore exception .. this is just a precaution
			Log.logError("AnimalGrowthHistory.unlock-SQL Exception ="+e);
		}
		// now check that autocommit is true
		try 
		{
			// The returned value is the connection's autocommit state after the reset, so true
			// means normal mode even if the commit above failed.
			rowLockReleased = DBConnection.getConnection().getAutoCommit();
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
			Log.logError("AnimalGrowthHistory.unlock-SQL Exception ="+e);
		}
		return rowLockReleased;
	}
	/**************************************************************************************************************
	 * getXML returns XML representation of data.
	 * 
	 **************************************************************************************************************/ 
	public String[] getXML()
	{
		// Fourteen entries are the opening tag, twelve field elements and the closing tag.
		int XMLEntries = 14;
		String[] XMLArray = new String[XMLEntries];
		int i = 0;
		XMLArray[i++] = "<AnimalGrowthHistory>";
		XMLArray[i++] = "<AnimalNumber>"+AnimalNumber+"</AnimalNumber>";
        XMLArray[i++] = "<RecordDate>"+xmlValue(RecordDate)+"</RecordDate>";
        XMLArray[i++] = "<Weight>"+xmlValue(Weight)+"</Weight>";
        XMLArray[i++] = "<TailLength>"+xmlValue(TailLength)+"</TailLength>";
        XMLArray[i++] = "<WingLength>"+xmlValue(WingLength)+"</WingLength>";
        XMLArray[i++] = "<LegLength>"+xmlValue(LegLength)+"</LegLength>";
        XMLArray[i++] = "<ArmLength>"+xmlValue(ArmLength)+"</ArmLength>";
        XMLArray[i++] = "<EarLength>"+xmlValue(EarLength)+"</EarLength>";
        XMLArray[i++] = "<HeadLength>"+xmlValue(HeadLength)+"</HeadLength>";
        XMLArray[i++] = "<TotalBodyLength>"+xmlValue(TotalBodyLength)+"</TotalBodyLength>";
        XMLArray[i++] = "<FootLength>"+xmlValue(FootLength)+"</FootLength>";
        XMLArray[i++] = "<GrowthNotes>"+xmlValue(GrowthNotes)+"</GrowthNotes>";
		XMLArray[i++] = "</AnimalGrowthHistory>";
        return XMLArray;
	}
	private String xmlValue(String value)
	{
		// An empty value becomes a single space so the element still has text; getXMLNodeValue
		// trims it back to "" when reading.
		if(value.isEmpty())
		{
			return " ";
		}
		// Ampersands are escaped first so the entities added by the later replacements are not
		// escaped again, e.g. "a<b" becomes "a&lt;b".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	public void setXML(Node node)
	{
		Element element  = (Element ) node;
		// A missing or empty AnimalNumber element yields "", and Integer.parseInt then throws a
		// NumberFormatException.
		AnimalNumber     = getXMLNodeIntValue(element, "AnimalNumber");
		RecordDate       = getXMLNodeValue(element, "RecordDate");
		Weight           = getXMLNodeValue(element, "Weight");
		TailLength       = getXMLNodeValue(element, "TailLength");
    	WingLength       = getXMLNodeValue(element, "WingLength");
    	LegLength        = getXMLNodeValue(element, "LegLength");
    	ArmLength        = getXMLNodeValue(element, "ArmLength");
    	EarLength        = getXMLNodeValue(element, "EarLength");
    	HeadLength       = getXMLNodeValue(element, "HeadLength");
    	TotalBodyLength  = getXMLNodeValue(element, "TotalBodyLength");
    	FootLength       = getXMLNodeValue(element, "FootLength");
    	GrowthNotes      = getXMLNodeValue(element, "GrowthNotes");
	}
	/**
	 * getElementsByTagName searches all descendants, so the first element with the tag anywhere
	 * under this node is used, and only its first child node's trimmed value is read.
	 */
	private String getXMLNodeValue(Element element,String tag)
	{
		NodeList list      = null;
		Element  subElement = null;
		list = element.getElementsByTagName(tag);
		if(list != null)
		{
			subElement = (Element)list.item(0);
			if (subElement != null)
			{
				NodeList subList = subElement.getChildNodes();
				if(subList != null)
				{
					if(subList.item(0) !=null)
					{	
						// The literal text "null" in any letter case is read as an empty string,
						// the same as a missing tag or an element with no children.
						if(subList.item(0).getNodeValue().trim().equalsIgnoreCase("null"))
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
				}
			}
		}
		return "";
	}
	private Integer getXMLNodeIntValue(Element element,String tag)
	{
		return Integer.parseInt(getXMLNodeValue(element,tag));
	}
	private static String stripBadCharacters(String in)
 	{
       // The pattern matches every character that is not a dot or a digit and deletes it.
       String out = in.replaceAll("[^.\\d]", "");
       return out;
	}
}
