/*
 * Maps rows of the BatGrowth table to an object of eleven fields and moves them between the
 * database, the log and XML. Both constructors run init, which resets the fields and creates the
 * table and its BatAge index when the metadata lookup finds no table. Lookups copy the first
 * matching row into the fields. insert, update and delete write from those fields, and update and
 * delete match on BatAge and BatMilk together. lock and unlock bracket a transaction on the
 * connection returned by DBConnection.getConnection(), while getXML and setXML convert the fields
 * to and from a BatFeed element.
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

public class BatFeed
{
	/**
	 * Key column used by fetch, exists, lock, update and delete; it is 0 until set or loaded.
	 */
	private int BatAge;
	private String BatWeight;
	private String BatArmLength;
	private String BatDailyFeedAmount;
	private String BatFeed1;
	private String BatFeed2;
	private String BatFeed3;
	private String BatFeed4;
	private String BatFeed5;
	/**
	 * Second match column: fetchByAge, fetchByArm, update and delete only touch rows whose BatMilk
	 * equals this value, so set it before calling them.
	 */
	private String BatMilk;
	private String Notes;
	

	public BatFeed()
	{
		init();
	}
	
	/**
	 * Loads the row whose BatAge equals ID; when none exists the fields keep their empty defaults
	 * and only BatAge holds ID.
	 */
	public BatFeed(int ID)
	{
		init();
		BatAge=ID;
		fetch();
	}
	
	/**
	 * Both constructors pass through here, so building any BatFeed checks for the table and
	 * creates it on first use; string fields start as "" to match the column defaults.
	 */
	private void init()
	{
		BatAge=0;	
		BatWeight="";
		BatArmLength="";
		BatDailyFeedAmount="";
		BatFeed1="";
		BatFeed2="";
		BatFeed3="";
		BatFeed4="";
		BatFeed5="";
		BatMilk="";
		Notes="";
		if (!existsDB())
			createDB();
	}
	public void display()
	{
		Log.logAlways("BatAge=" + BatAge);
		Log.logAlways("BatWeight=" + BatWeight);
		Log.logAlways("BatArmLength=" + BatArmLength);
		Log.logAlways("BatDailyFeedAmount=" + BatDailyFeedAmount);
		Log.logAlways("BatFeed1=" + BatFeed1);
		Log.logAlways("BatFeed2=" + BatFeed2);
		Log.logAlways("BatFeed3=" + BatFeed3);
		Log.logAlways("BatFeed4=" + BatFeed4);
		Log.logAlways("BatFeed5=" + BatFeed5);
		Log.logAlways("BatMilk=" + BatMilk);
		Log.logAlways("Notes=" + Notes);
	}

	
	/**
	 * The int field is autoboxed, so this never returns null.
	 */
	public Integer getBatAge()
	{
		return BatAge;
	}

	public String getBatWeight()
	{
		return (BatWeight);
	}

	public String getBatArmLength()
	{
		return (BatArmLength);
	}

	public String getBatDailyFeedAmount()
	{
		return (BatDailyFeedAmount);
	}

	public String getBatFeed1()
	{
		return (BatFeed1);
	}

	public String getBatFeed2()
	{
		return (BatFeed2);
	}

	public String getBatFeed3()
	{
		return (BatFeed3);
	}

	public String getBatFeed4()
	{
		return (BatFeed4);
	}

	public String getBatFeed5()
	{
		return (BatFeed5);
	}

	public String getBatMilk()
	{
		return BatMilk;
	}

	public String getNotes()
	{
		return Notes;
	}


	public void setBatAge( int value)
	{
		BatAge= value;
	}

	public void setBatWeight(String value)
	{
		BatWeight= value;
	}

	public void setBatArmLength(String value)
	{
		BatArmLength= value;
	}

	public void setBatDailyFeedAmount(String value)
	{
		BatDailyFeedAmount= value;
	}

	public void setBatFeed1(String value)
	{
		BatFeed1= value;
	}

	public void setBatFeed2(String value)
	{
		BatFeed2= value;
	}

	public void setBatFeed3(String value)
	{
		BatFeed3= value;
	}

	public void setBatFeed4(String value)
	{
		BatFeed4= value;
	}

	public void setBatFeed5(String value)
	{
		BatFeed5= value;
	}

	public void setBatMilk(String value)
	{
		BatMilk= value;
	}


	public void setNotes(String value)
	{
		Notes= value;
	}
	

	
		 /**
		  * Asks the driver's metadata for a table with this name in any catalog and schema, and a
		  * returned row means it exists. On SQLException the error is logged and false is
		  * returned, which makes init call createDB.
		  */
		 public static boolean existsDB()
		 {
			boolean result=false;
			Connection con=DBConnection.getConnection();
			try
			{
				DatabaseMetaData dbm = con.getMetaData();
				ResultSet   rs = dbm.getTables(null, null, "BATGROWTH", null);
				if (rs.next())
				{
					result=true;
			    }
				else
				{
					result=false;
				}
				rs.close();
			} 
			catch(SQLException e)
			{
				Log.logError("BatFeed.existsDB - sql exception " + e);
				e.printStackTrace();
			}
			return result;
		 }
		 
		 /**
		  * Errors from the DROP, for instance when the table is absent, are logged and not thrown.
		  */
		 public static void dropDB()
		 {
			 try
			 {
				 PreparedStatement ps = DBConnection.getConnection().prepareStatement("DROP TABLE BatGrowth");
				 ps.executeUpdate();
				 ps.close();
			 } 
			 catch(SQLException e)
			 {
				Log.logError("BatFeed.dropDB - sql exception " + e);
			 }
		 }
		 
		 /**
		  * Every column is NOT NULL with a default of 0 or ''. Both statements share one try, so
		  * if creating the table fails the index is not attempted, and any exception is only
		  * logged.
		  */
		 public static void createDB()
		 {
			PreparedStatement ps=null; 
 			try
			{
				ps=DBConnection.getConnection().prepareStatement(
				    "CREATE TABLE BatGrowth(" +
					"BatAge INTEGER NOT NULL DEFAULT 0," +
					"BatWeight VARCHAR(32000) NOT NULL DEFAULT ''," +
					"BatArmLength VARCHAR(32000) NOT NULL DEFAULT ''," +
					"BatDailyFeedAmount VARCHAR(32000) NOT NULL DEFAULT ''," +
					"BatFeed1 VARCHAR(32000) NOT NULL DEFAULT ''," +
					"BatFeed2 VARCHAR(32000) NOT NULL DEFAULT ''," +
					"BatFeed3 VARCHAR(32000) NOT NULL DEFAULT ''," +
					"BatFeed4 VARCHAR(32000) NOT NULL DEFAULT ''," +
					"BatFeed5 VARCHAR(32000) NOT NULL DEFAULT ''," +
					"BatMilk VARCHAR(32000) NOT NULL DEFAULT ''," +
					"Notes VARCHAR(32000) NOT NULL DEFAULT '')");
				ps.executeUpdate();
				ps.close();
			   // The index is not UNIQUE, so several rows may share one BatAge, for example one
			   // per milk.
			   ps=DBConnection.getConnection().prepareStatement("CREATE INDEX BatFeedIndex01 ON BatGrowth(BatAge ASC)");
			   ps.executeUpdate();
			   ps.close();
							} 
			catch(Exception e)
			{
				e.printStackTrace();
				Log.logError("BatFeed.createDB - sql exception " + e);
			}
			
		 }

		 /**
		  * Reports whether any row has this BatAge, whatever its milk; an SQL error counts as not
		  * found.
		  */
		 public static boolean exists(int ID)
		 {
			 ResultSet rs=null;
			 Statement st=null;
			 try
			 { 
			 
				st=DBConnection.getConnection().createStatement();
				rs=st.executeQuery("select BatAge from BatGrowth where BatAge= " + ID);
			 	if (rs.next()==false)
			 		return false;
			 	else
			 		return true;
			 }		 	
			 catch (SQLException e)
			 {
			 	e.printStackTrace();
			 	Log.logError("BatFeed.exists-SQL Exception =" + e);
			 	return false;
			 }
			 finally
			 {
			 	try
			 	{
			 		if (st!=null) st.close();
			 	}
			 	catch (SQLException e)
			 	{
			 		Log.logError("BatFeed.exists-SQL Exception =" + e);
			 	}
			 }
		 }

		 /**
		  * Matches on BatAge alone, so when one age has rows for several milks, the first row the
		  * database returns wins; with no match the fields are left unchanged.
		  */
		 private void fetch()
		{
			ResultSet rs=null;
			PreparedStatement ps=null;
			try
			{ 
			 	ps=DBConnection.getConnection().prepareStatement( 
			      "SELECT BatAge," +
					"BatWeight," +
					"BatArmLength," +
					"BatDailyFeedAmount," +
					"BatFeed1," +
					"BatFeed2," +
					"BatFeed3," +
					"BatFeed4," +
					"BatFeed5," +
					"BatMilk," +
					"Notes" +
			      	" FROM BatGrowth" + 
			      	"  WHERE BatAge = ?");
			 	ps.setInt(1,BatAge);
			 	rs=ps.executeQuery();
			 	if (rs.next()==true)
			 	{
			 		BatAge=rs.getInt("BatAge");
					BatWeight=rs.getString("BatWeight");
					BatArmLength=rs.getString("BatArmLength");
					BatDailyFeedAmount=rs.getString("BatDailyFeedAmount");
					BatFeed1=rs.getString("BatFeed1");
					BatFeed2=rs.getString("BatFeed2");
					BatFeed3=rs.getString("BatFeed3");
					BatFeed4=rs.getString("BatFeed4");
					BatFeed5=rs.getString("BatFeed5");
					BatMilk=rs.getString("BatMilk");
					Notes=rs.getString("Notes");
			 	}
			 }		 	
			 catch (Exception e)
			 {
			 	e.printStackTrace();
			 	Log.logError("BatFeed.fetch - SQL Exception =" + e);
			 }
			 finally
			 {
			 	try
			 	{
			 		if (rs!=null) rs.close();
			 		if (ps!=null) ps.close();
			 	}
			 	catch (SQLException e)
			 	{
			 		Log.logError("BatFeed.fetch - SQL Exception =" + e);
			 	}
			 }
		}  


		/**
		 * Fetch the feed record for the given age and the current milk.
		 * Only the first matching row is loaded.
		 */
		public void fetchByAge(Integer age)
		{
			ResultSet rs=null;
			try
			{ 
			 	// The age is written into the SQL text while the milk is bound as a parameter; a
			 	// null age renders as "BatAge = null", which in standard SQL matches no row.
			 	PreparedStatement ps=DBConnection.getConnection().prepareStatement( 
			      "SELECT BatAge," +
					"BatWeight," +
					"BatArmLength," +
					"BatDailyFeedAmount," +
					"BatFeed1," +
					"BatFeed2," +
					"BatFeed3," +
					"BatFeed4," +
					"BatFeed5," +
					"BatMilk," +
					"Notes" +
			      	" FROM BatGrowth" + 
			      	"  WHERE BatAge = " + age + " AND BatMilk=?");
			 	// Uses the milk already in the field, so call setBatMilk before this.
			 	ps.setString(1,BatMilk);
			 	rs=ps.executeQuery();
			 	if (rs.next()==true)
			 	{
			 		BatAge=rs.getInt("BatAge");
					BatWeight=rs.getString("BatWeight");
					BatArmLength=rs.getString("BatArmLength");
					BatDailyFeedAmount=rs.getString("BatDailyFeedAmount");
					BatFeed1=rs.getString("BatFeed1");
					BatFeed2=rs.getString("BatFeed2");
					BatFeed3=rs.getString("BatFeed3");
					BatFeed4=rs.getString("BatFeed4");
					BatFeed5=rs.getString("BatFeed5");
					BatMilk=rs.getString("BatMilk");
					Notes=rs.getString("Notes");
			 	}
			 	ps.close();
			 }		 	
			 catch (Exception e)
			 {
			 	e.printStackTrace();
			 	Log.logError("BatFeed.fetchByAge - SQL Exception =" + e);;
			 }			
		}  

		/**
		 * Fetch the feed record for the given arm length and the current milk.
		 * Only the first matching row is loaded.
		 */
		public void fetchByArm(String arm)
		{
			ResultSet rs=null;
			try
			{ 
			 	PreparedStatement ps=DBConnection.getConnection().prepareStatement( 
			      "SELECT BatAge," +
					"BatWeight," +
					"BatArmLength," +
					"BatDailyFeedAmount," +
					"BatFeed1," +
					"BatFeed2," +
					"BatFeed3," +
					"BatFeed4," +
					"BatFeed5," +
					"BatMilk," +
					"Notes" +
			      	" FROM BatGrowth" + 
			      	"  WHERE BatArmLength = ?" +
			      	" AND BatMilk=?");
			 	// String.valueOf on a null arm yields the text "null", so the search then looks
			 	// for that literal text rather than failing.
			 	ps.setString(1,String.valueOf(arm));
			 	ps.setString(2,BatMilk);
			 	rs=ps.executeQuery();
			 	if (rs.next()==true)
			 	{
			 		BatAge=rs.getInt("BatAge");
					BatWeight=rs.getString("BatWeight");
					BatArmLength=rs.getString("BatArmLength");
					BatDailyFeedAmount=rs.getString("BatDailyFeedAmount");
					BatFeed1=rs.getString("BatFeed1");
					BatFeed2=rs.getString("BatFeed2");
					BatFeed3=rs.getString("BatFeed3");
					BatFeed4=rs.getString("BatFeed4");
					BatFeed5=rs.getString("BatFeed5");
					BatMilk=rs.getString("BatMilk");
					Notes=rs.getString("Notes");
			 	}
			 	ps.close();
			 }		 	
			 catch (Exception e)
			 {
			 	e.printStackTrace();
			 	Log.logError("BatFeed.fetchByArm - SQL Exception =" + e);;
			 }			
		}  

		/**
		 * Writes all eleven fields as a new row and returns BatAge. Because failures are only
		 * logged, the same value comes back whether or not the row was stored, and a second insert
		 * with the same age and milk adds a second row.
		 */
		public int insert() 
		{
			PreparedStatement ps=null;
			try 
			{
				ps=DBConnection.getConnection().prepareStatement(
					"INSERT INTO BatGrowth(BatAge,BatWeight,BatArmLength,BatDailyFeedAmount,BatFeed1,BatFeed2,BatFeed3,BatFeed4,BatFeed5,BatMilk,Notes) VALUES(?,?,?,?,?,?,?,?,?,?,?) "
					);
				// Placeholders are filled in the order of the column list, 1 to 11.
				int i=1;
				ps.setInt(i++,BatAge);
				ps.setString(i++,BatWeight);
				ps.setString(i++,BatArmLength);
				ps.setString(i++,BatDailyFeedAmount);
				ps.setString(i++,BatFeed1);
				ps.setString(i++,BatFeed2);
				ps.setString(i++,BatFeed3);
				ps.setString(i++,BatFeed4);
				ps.setString(i++,BatFeed5);
				ps.setString(i++,BatMilk);
				ps.setString(i++,Notes);
				ps.executeUpdate();			
			} 
			catch (Exception e)
			{
				e.printStackTrace();
				Log.logError("BatFeed.insert - SQL Exception =" + e);
			}
			finally
			{
				try
				{
					if (ps!=null) ps.close();
				}
				catch (SQLException e)
				{
					Log.logError("BatFeed.insert - SQL Exception =" + e);
				}
			}
			return BatAge;
		}

		/**
		 * Rewrites the ten non-key columns of every row matching BatAge and the current BatMilk;
		 * BatAge itself is never changed here.
		 */
		public void update()
		{
			PreparedStatement ps=null;
			try 
			{
				int i=1;
				ps=DBConnection.getConnection().prepareStatement(
					"Update BatGrowth " + 
					"SET " +
					"BatWeight=?," +
					"BatArmLength=?," +
					"BatDailyFeedAmount=?," +
					"BatFeed1=?," +
					"BatFeed2=?," +
					"BatFeed3=?," +
					"BatFeed4=?," +
					"BatFeed5=?," +
					"BatMilk=?," +
					"Notes=?" +
					" WHERE BatAge=" + BatAge + " AND BatMilk=?");
				// The SET clause holds placeholders 1 to 10, so the WHERE clause's BatMilk is
				// placeholder 11; it is bound first, and the counter below then fills 1 to 10.
				// Since SET BatMilk and WHERE BatMilk receive the same value, a row's milk cannot
				// be changed through this method.
				ps.setString(11,BatMilk);
				ps.setString(i++,BatWeight);
				ps.setString(i++,BatArmLength);
				ps.setString(i++,BatDailyFeedAmount);
				ps.setString(i++,BatFeed1);
				ps.setString(i++,BatFeed2);
				ps.setString(i++,BatFeed3);
				ps.setString(i++,BatFeed4);
				ps.setString(i++,BatFeed5);
				ps.setString(i++,BatMilk);
				ps.setString(i++,Notes);
				ps.executeUpdate();			
				ps.close();
			} 
			catch (Exception e)
			{
				e.printStackTrace();
				Log.logError("BatFeed.update - SQL Exception =" + e);
			}
		}

		/**
		 * Removes every row with this BatAge and BatMilk; rows for the same age with another milk
		 * stay.
		 */
		public void delete()
		{
			PreparedStatement ps=null;
			try {
				ps=DBConnection.getConnection().prepareStatement(
					"DELETE FROM BatGrowth " + 
					" WHERE BatAge=" + BatAge + " AND BatMilk=?");
				ps.setString(1,BatMilk);
				ps.executeUpdate();
				ps.close();
			}catch (Exception e){
				e.printStackTrace();
				Log.logError("BatFeed.delete - SQL Exception =" + e);
			}
		}

		/**
		 * Selects the row FOR UPDATE so the database holds its lock until unlock commits. Returns
		 * true only when a row with BatAge = ID exists; on an SQL error auto-commit is switched
		 * back on and false is returned.
		 */
		public boolean lock(int ID)
		{
			boolean rowLocked=false;
			try
			{ 
				PreparedStatement ps=DBConnection.getConnection().prepareStatement(
					"SELECT BatAge " +
					"from BatGrowth " + 
					" WHERE BatAge = ?" +
			              	" FOR UPDATE");
				// Auto-commit must be off when the query runs, otherwise the statement commits at
				// once and the row lock ends immediately.
				DBConnection.getConnection().setAutoCommit(false);
				ps.setInt(1,ID);
		 		ResultSet rs=ps.executeQuery();
		 		rowLocked = rs.next();
			}		 	
			catch (SQLException e)
			{
				e.printStackTrace();
				Log.logError("BatFeed.lock-SQL Exception =" + e);
				try {
					DBConnection.getConnection().setAutoCommit(true);
				} catch (SQLException e2) {
					Log.logError("BatFeed.lock-SQL Exception =" + e2);
				}
			}			
			return rowLocked;
		}
	 
		/**
		 * The commit ends the transaction begun by lock and releases its row locks, and
		 * auto-commit is then turned back on.
		 */
		public boolean unlock()
		{
			boolean rowLockReleased=false;
			try
			{ 
				DBConnection.getConnection().commit();
				rowLockReleased=DBConnection.getConnection().getAutoCommit();
				DBConnection.getConnection().setAutoCommit(true);
			}		 	
			catch (SQLException e)
			{
				Log.logError("BatFeed.unlock-SQL Exception =" + e);
			}			

			try
			{ 	
				// Right after a lock the first read returned false; this second read replaces it,
				// so the result is true exactly when auto-commit is on again.
				rowLockReleased=DBConnection.getConnection().getAutoCommit();	
			}		 	
			catch (SQLException e)
			{
				e.printStackTrace();
				Log.logError("BatFeed.unlock-SQL Exception =" + e);
			}			
			return rowLockReleased;
		}

		
 		/**
 		 * Returns one string per line of a BatFeed element: the opening tag, eleven field elements
 		 * and the closing tag. That makes 13 entries in a 28-slot array, and the slots after the
 		 * closing tag stay null.
 		 */
 		public String[] getXML()
		{
			int i=0;
			int XMLEntries=28;
			String[] XMLArray = new String[XMLEntries];
			XMLArray[i++]="<BatFeed>";
			// BatAge is an int, so it needs no escaping.
			XMLArray[i++]="<BatAge>" + BatAge + "</BatAge>";
			XMLArray[i++]="<BatWeight>" +escapeXML(BatWeight) +"</BatWeight>";
			XMLArray[i++]="<BatArmLength>" +escapeXML(BatArmLength) +"</BatArmLength>";
			XMLArray[i++]="<BatDailyFeedAmount>" +escapeXML(BatDailyFeedAmount) +"</BatDailyFeedAmount>";
			XMLArray[i++]="<BatFeed1>" +escapeXML(BatFeed1) +"</BatFeed1>";
			XMLArray[i++]="<BatFeed2>" +escapeXML(BatFeed2) +"</BatFeed2>";
			XMLArray[i++]="<BatFeed3>" +escapeXML(BatFeed3) +"</BatFeed3>";
			XMLArray[i++]="<BatFeed4>" +escapeXML(BatFeed4) +"</BatFeed4>";
			XMLArray[i++]="<BatFeed5>" +escapeXML(BatFeed5) +"</BatFeed5>";
			XMLArray[i++]="<BatMilk>" +escapeXML(BatMilk) +"</BatMilk>";
			XMLArray[i++]="<Notes>" +escapeXML(Notes) +"</Notes>";
			XMLArray[i++]="</BatFeed>";
			return XMLArray;
		}

		/**
		 * The & is replaced first so the & inside &lt; and &gt; is not escaped again; "a<b&c"
		 * becomes "a&lt;b&amp;c". A null passes through, getXML then writes the text null, and
		 * getXMLNodeValue reads that back as "".
		 */
		private String escapeXML(String value)
		{
			if (value == null)
				return value;
			return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		}

		/**
		 * Expects node to be an Element that contains the child tags written by getXML, and
		 * overwrites each field, with a missing tag giving "". BatAge is read first, so if it is
		 * missing or not numeric, Integer.parseInt throws NumberFormatException before any field
		 * changes.
		 */
		public void setXML(Node node)
		{
			Element element = (Element) node;
			
			this.BatAge=getXMLNodeIntValue(element, "BatAge");
			this.BatWeight=getXMLNodeValue(element, "BatWeight");
			this.BatArmLength=getXMLNodeValue(element, "BatArmLength");
			this.BatDailyFeedAmount=getXMLNodeValue(element, "BatDailyFeedAmount");
			this.BatFeed1=getXMLNodeValue(element, "BatFeed1");
			this.BatFeed2=getXMLNodeValue(element, "BatFeed2");
			this.BatFeed3=getXMLNodeValue(element, "BatFeed3");
			this.BatFeed4=getXMLNodeValue(element, "BatFeed4");
			this.BatFeed5=getXMLNodeValue(element, "BatFeed5");
			this.BatMilk=getXMLNodeValue(element, "BatMilk");
			this.Notes=getXMLNodeValue(element, "Notes");
		}


		/**
		 * Takes the first descendant with this tag name and returns its first child's value,
		 * trimmed. A missing tag, an element with no children, or the text "null" in any letter
		 * case all give "". For example, <BatWeight> 12g </BatWeight> gives "12g".
		 */
		private String getXMLNodeValue(Element element, String tag)
		{
			NodeList list = element.getElementsByTagName(tag);
			if (list != null)
			{
				Element subElement = (Element)list.item(0);
				if (subElement != null)
				{
					NodeList subList = subElement.getChildNodes();
					if (subList != null)
					{
					if (subList.item(0)!=null)
					{
						if (subList.item(0).getNodeValue().trim().equalsIgnoreCase("null"))
							return "";
						else
							return subList.item(0).getNodeValue().trim();
					}
					return "";
					}
					else
					{
						return "";
					}
				}
				return "";
			}
			return "";
		}

		/**
		 * A missing tag yields "" here, and parseInt then throws NumberFormatException.
		 */
		private Integer getXMLNodeIntValue(Element element, String tag)
		{
			return Integer.parseInt(getXMLNodeValue(element, tag));
		}
}
