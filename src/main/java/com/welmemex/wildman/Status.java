/*
 * Maps one status row (number, name, six-character code) between a Java object, a table that is
 * created on demand, and a small XML form. Each constructor runs init, which resets the fields and
 * creates the table and index when the metadata lookup finds none. fetch and fetchByName load the
 * fields, and insert, update and delete write them back keyed on StatusNumber. lock leaves the
 * shared connection out of auto-commit until unlock commits, so the two must be used together.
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

public class Status 

/**
 *
 * Status
 *
 * WildMan Status Object Class
 *
 */

{


	//member data
	private int			StatusNumber;
	private String		StatusName;
	private String		VictoriaDSECode;





	public Status()
	{
		init();
	}



	/**
	 * Loads the row with this number. If none matches, the name and code stay empty while the
	 * number keeps ID.
	 */
	public Status(int ID)
	{
		init();
		StatusNumber			= ID;
		fetch();
	}




	private void init()
	{
		StatusNumber		= 0;
		StatusName			= "";
		VictoriaDSECode		= "";

		// Runs on every construction, so the first Status made against a new database creates the
		// table.
		if(!existsDB())
		{
			createDB();
		}
	}




	public void display()
	{
		Log.logAlways("StatusNumber="			+ StatusNumber);
		Log.logAlways("StatusName="				+ StatusName);
		Log.logAlways("VictoriaDSECode="		+ VictoriaDSECode);
	}




	//Get and Set methods




	public int getStatusNumber()
	{
		return StatusNumber;
	}



	public String getStatusName()
	{
		return StatusName;
	}



	public String getVictoriaDSECode()
	{
		return VictoriaDSECode;
	}
	




	public void setStatusNumber(int value)
	{
		StatusNumber=value;
	}



	public void setStatusName(String value)
	{
		StatusName=value;
	}



	public void setVictoriaDSECode(String value)
	{
		VictoriaDSECode=value;
	}
	




	public static boolean existsDB()
	{
		boolean result=false;
		Connection con=null;
		con=DBConnection.getConnection();
		try
		{

			DatabaseMetaData dbm = con.getMetaData();
			// Upper case matches how the unquoted name Status in createDB is stored in the
			// catalog. An SQLException returns false, which makes init call createDB.
			ResultSet rs=dbm.getTables(null, null, "STATUS", null);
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
			Log.logError("Status.existsDB - sql exception "+e);
			e.printStackTrace();
		}

		return result;
	}





	public static void dropDB()
	{
		try
		{
			PreparedStatement ps =
				DBConnection.getConnection().prepareStatement("DROP TABLE Status");

			ps.executeUpdate();
			ps.close();
		}

		catch(SQLException e)
		{
			Log.logError("Status.dropDB - sql exception "+e);
		}
	}





	public static void createDB()
	{
		try
		{
			// StatusNumber is generated by the database, so insert omits it. VictoriaDSECode is a
			// fixed six-character column, so shorter values come back space-padded to six.
			// Failures, including an existing table, are only logged.
			PreparedStatement ps =
				DBConnection.getConnection().
				prepareStatement("CREATE TABLE Status(" +
						"StatusNumber INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY," +
						"StatusName VARCHAR(32000) NOT NULL DEFAULT ''," +
						"VictoriaDSECode CHAR(6) NOT NULL DEFAULT ''" +								
						")");
			ps.executeUpdate();
			ps.close();

			ps = DBConnection.getConnection().
					prepareStatement("CREATE INDEX StatusIndex01 ON Status(StatusNumber ASC)");
			ps.executeUpdate();
			ps.close();
		}

		catch(Exception e)
		{
			e.printStackTrace();
			Log.logError("Status.createDB - sql exception "+e);
		}
	}





	/**
	 * ID is an int and is concatenated into the query. Both no match and a failed query return
	 * false.
	 */
	public static boolean exists(int ID)
	{
		ResultSet rs=null;
		Statement st=null;
		try
		{
			st = DBConnection.getConnection().createStatement();
			rs = st.executeQuery(
					"select StatusNumber from Status where StatusNumber= "+ID);
			if (rs.next()) 
			{
				return true;
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			Log.logError("Status.exists-SQL Exception ="+e);
		}
		finally
		{
			// Closing st also closes rs, which came from it.
			close(st);
		}
		return false;
	}




	/**
	 * Matches on the name only, with no continent filter, unlike the species lookup.
	 */
	public static boolean exists(String ID)
	{
		ResultSet rs=null;
		try
		{
			PreparedStatement ps = DBConnection.getConnection().prepareStatement(
					"select StatusNumber from Status where StatusName= ?"
					);
			ps.setString(1,ID);
			rs = ps.executeQuery();
			boolean found = rs.next();
			// The PreparedStatement is closed only after rs.next() has been read into found,
			// because closing it closes rs too.
			ps.close();
			if (found) 
			{
				return true;
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			Log.logError("Status.exists-SQL Exception ="+e);
		}
		return false;
	}




	/**
	 * Relies on StatusNumber being set first. With no matching row, the fields are left unchanged.
	 */
	private void fetch()
	{
		ResultSet rs=null;
		Statement st=null;
		try
		{

			st = DBConnection.getConnection().createStatement();
			rs = st.executeQuery(
					"SELECT StatusNumber,"+
							"StatusName,"+
							"VictoriaDSECode "+
							"FROM Status " + 
							" WHERE StatusNumber = "+StatusNumber);

			if(rs.next())
			{
				StatusNumber					= rs.getInt("StatusNumber");
				StatusName						= rs.getString("StatusName");
				VictoriaDSECode					= rs.getString("VictoriaDSECode");
			}

		}

		catch(Exception e)
		{
			e.printStackTrace();
			Log.logError("Status.fetch - SQL Exception ="+e);
		}
		finally
		{
			close(st);
		}
	}




	/**
	 * Looks up the number by exact name, then lets fetch load the row. The first match wins, and
	 * with no match the fields keep their old values.
	 */
	public void fetchByName(String name)
	{
		ResultSet rs=null;
		try
		{

			PreparedStatement ps = DBConnection.getConnection()
					.prepareStatement(
							"SELECT StatusNumber "+
									"FROM Status " + 
									" WHERE StatusName = ?"
									);
			ps.setString(1,name);
			rs = ps.executeQuery();

			if(rs.next())
			{
				StatusNumber					= rs.getInt("StatusNumber");
				fetch();
			}
			ps.close();
		}

		catch(Exception e)
		{
			e.printStackTrace();
			Log.logError("Status.fetchByName - SQL Exception ="+e);
		}
	}






	/**
	 * Returns the generated number, or the old StatusNumber if any step fails before the
	 * read-back.
	 */
	public int insert()
	{
		PreparedStatement ps=null;
		Statement st=null;
		try
		{
			ps = DBConnection.getConnection().
					prepareStatement("INSERT INTO Status(" +
							"StatusName," +
							"VictoriaDSECode" +
							") VALUES(?,?) "
							);

			int i=1;

			ps.setString(i++,StatusName);
			ps.setString(i++,VictoriaDSECode);

			ps.executeUpdate();

			st=DBConnection.getConnection().createStatement();
			// IDENTITY_VAL_LOCAL() reads the identity most recently generated on this connection,
			// so it must run after the insert on the same connection. Only the first row is read.
			ResultSet rs=st.executeQuery("SELECT IDENTITY_VAL_LOCAL() AS ID FROM Status ");
			rs.next();
			StatusNumber=rs.getInt("ID");
		}

		catch(Exception e)
		{
			e.printStackTrace();
			Log.logError("Status.insert - SQL Exception ="+e);
		}			
		finally
		{
			// Both statements close here. Closing st also closes the ResultSet it produced.
			close(ps);
			close(st);
		}

		return StatusNumber;
	}




	/**
	 * Writes the name and code to the row matching StatusNumber. If nothing matches, nothing
	 * changes.
	 */
	public void update()
	{
		try
		{
			PreparedStatement ps = DBConnection.getConnection().
					prepareStatement("Update Status " +
							"SET " +
							"StatusName=?,VictoriaDSECode=? " +
							"WHERE StatusNumber="+StatusNumber
							);
			int i=1;
			ps.setString(i++,StatusName);
			ps.setString(i++,VictoriaDSECode);
			ps.executeUpdate();
			ps.close();
		}

		catch(Exception e)
		{
			e.printStackTrace();
			Log.logError("Status.update - SQL Exception ="+e);
		}

	}




	public void delete()
	{
		try
		{
			PreparedStatement ps = DBConnection.getConnection().
					prepareStatement("DELETE FROM Status " +
							" WHERE StatusNumber="+StatusNumber);
			ps.executeUpdate();
			ps.close();
		}

		catch(Exception e)
		{
			e.printStackTrace();
			Log.logError("Status.delete - SQL Exception ="+e);
		}
	}




	/**
	 * Turns auto-commit off before the FOR UPDATE query so the row lock holds until unlock
	 * commits. Returns true only when the row exists.
	 */
	public boolean lock(int ID)
	{
		boolean rowLocked=false;
		try
		{

			PreparedStatement ps = DBConnection.getConnection().
					prepareStatement("SELECT StatusNumber from Status " +
							" WHERE StatusNumber = ? FOR UPDATE");
			ps.setInt(1, ID);

			DBConnection.getConnection().setAutoCommit(false);
			ResultSet rs=ps.executeQuery();

			rowLocked = rs.next();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			Log.logError("Status.lock-SQL Exception ="+e);
			// A failed lock puts the connection back into auto-commit.
			try {
				DBConnection.getConnection().setAutoCommit(true);
			} catch (SQLException e2) {
				Log.logError("Status.lock-SQL Exception =" + e2);
			}
		}
		return rowLocked;
	}


	/**
	 * Commits to release the lock, then restores auto-commit. The return value is re-read at the
	 * end, so it is true only when the connection is back in auto-commit mode. A failed commit
	 * skips the restore and returns false.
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
		catch(SQLException e)
		{
			Log.logError("Status.unlock-SQL Exception ="+e);
		}
		try
		{
			rowLockReleased=DBConnection.getConnection().getAutoCommit();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			Log.logError("Status.unlock-SQL Exception ="+e);
		}
		return rowLockReleased;
	}




	/**
	 * Five of the nineteen slots are filled, and the rest stay null.
	 */
	public String[] getXML()
	{
		int XMLEntries=19;
		String[] XMLArray=new String[XMLEntries];
		int i=0;

		XMLArray[i++]="<Status>";
		XMLArray[i++]="<StatusNumber>"		+StatusNumber 		+"</StatusNumber>";
		XMLArray[i++]="<StatusName>"		+escapeXML(StatusName)			+"</StatusName>";
		XMLArray[i++]="<VictoriaDSECode>"	+escapeXML(VictoriaDSECode)	+"</VictoriaDSECode>";
		XMLArray[i++]="</Status>";

		return XMLArray;
	}






	/**
	 * node must be an Element with a numeric StatusNumber child. Otherwise NumberFormatException
	 * is thrown before the text fields change.
	 */
	public void setXML(Node node)
	{
		Element element=(Element) node;
		StatusNumber				=getXMLNodeIntValue(element,	"StatusNumber");
		StatusName					=getXMLNodeValue(element,		"StatusName");
		VictoriaDSECode				=getXMLNodeValue(element,		"VictoriaDSECode");
	}



	/**
	 * Searches descendants for the first tag, trims its first child's text and maps the text null,
	 * a missing tag or an empty element to an empty string.
	 */
	private String getXMLNodeValue(Element element, String tag)
	{
		String returnValue="";
		NodeList nodeList=element.getElementsByTagName(tag);
		if(nodeList!=null)
		{
			Element subElement=(Element)nodeList.item(0);
			if(subElement!=null)
			{
				nodeList=subElement.getChildNodes();
				if(nodeList!=null)
				{
					if(nodeList.item(0)!=null)
					{
						if(nodeList.item(0).getNodeValue().trim().equalsIgnoreCase("null"))
						{
							returnValue="";
						}
						else
						{
							returnValue=nodeList.item(0).getNodeValue().trim();	
						}

					}

				}
			}
		}
		return returnValue;
	}





	/**
	 * An empty value, for example from a missing tag, makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	private Integer getXMLNodeIntValue(Element element, String tag)
	{
		String tempValue=getXMLNodeValue(element,tag);
		return Integer.parseInt(tempValue);
	}



	/**
	 * String.valueOf turns null into the text null, which getXMLNodeValue reads back as an empty
	 * string. & is replaced first so the new entities are not escaped twice.
	 */
	private static String escapeXML(String value)
	{
		return String.valueOf(value).replace("&","&amp;").replace("<","&lt;").replace(">","&gt;");
	}



	/**
	 * Ignores null and only logs close errors, so it can run in finally blocks where st may never
	 * have been set.
	 */
	private static void close(Statement st)
	{
		try
		{
			if(st!=null)
			{
				st.close();
			}
		}
		catch(SQLException e)
		{
			Log.logError("Status.close - SQL Exception ="+e);
		}
	}




} //end class Status
