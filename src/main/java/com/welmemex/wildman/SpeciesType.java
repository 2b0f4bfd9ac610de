/*
 * Maps one species-type row (number, name, continent) between a Java object, a database table that
 * is created on demand, and a small XML form. Every constructor runs init, which resets the fields
 * and creates the table and its index when the metadata lookup finds none, so later queries have a
 * table to use. fetch and fetchByName fill the fields from a row, and insert, update and delete
 * write them back keyed on the number. lock and unlock work as a pair: lock takes the shared
 * connection out of auto-commit, and only unlock commits and restores it.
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

public class SpeciesType 

/**
 *
 * SpeciesType
 *
 * WildMan SpeciesType Object Class
 *
 */

{


	//member data
	private int			SpeciesTypeNumber;
	private String		SpeciesType;
	private String		Continent;





	public SpeciesType()
	{
		init();
	}



	/**
	 * Loads the row with this number. If no row matches, the name and continent keep the empty
	 * strings from init, while the number keeps ID.
	 */
	public SpeciesType(int ID)
	{
		init();
		SpeciesTypeNumber			= ID;
		fetch();
	}




	private void init()
	{
		SpeciesTypeNumber		= 0;
		SpeciesType				= "";
		Continent				= "";

		// This check runs on every construction, so the first object made against a new database
		// creates the table, and later objects only pay for the metadata lookup.
		if(!existsDB())
		{
			createDB();
		}
	}




	public void display()
	{
		Log.logAlways("SpeciesTypeNumber="		+ SpeciesTypeNumber);
		Log.logAlways("SpeciesType="			+ SpeciesType);
		Log.logAlways("Continent="				+ Continent);
	}




	//Get and Set methods




	public int getSpeciesTypeNumber()
	{
		return SpeciesTypeNumber;
	}



	public String getSpeciesType()
	{
		return SpeciesType;
	}



	public String getContinent()
	{
		return Continent;
	}
	




	public void setSpeciesTypeNumber(int value)
	{
		SpeciesTypeNumber=value;
	}



	public void setSpeciesType(String value)
	{
		SpeciesType=value;
	}



	public void setContinent(String value)
	{
		Continent=value;
	}
	




	public static boolean existsDB()
	{
		boolean result=false;
		Connection con=null;
		con=DBConnection.getConnection();
		try
		{

			DatabaseMetaData dbm = con.getMetaData();
			// The name is in upper case because an unquoted identifier such as SpeciesType in
			// createDB is stored upper-cased in the catalog. An SQLException leaves result false,
			// which makes init try createDB.
			ResultSet rs=dbm.getTables(null, null, "SPECIESTYPE", null);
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
			Log.logError("SpeciesType.existsDB - sql exception "+e);
			e.printStackTrace();
		}

		return result;
	}





	public static void dropDB()
	{
		try
		{
			PreparedStatement ps =
				DBConnection.getConnection().prepareStatement("DROP TABLE SpeciesType");

			ps.executeUpdate();
			ps.close();
		}

		catch(SQLException e)
		{
			Log.logError("SpeciesType.dropDB - sql exception "+e);
		}
	}





	/**
	 * The number column is GENERATED ALWAYS, so insert never supplies it and reads the generated
	 * value back. Any failure, including an existing table, is only logged, and whatever was
	 * already created stays in place.
	 */
	public static void createDB()
	{
		try
		{
			PreparedStatement ps =
				DBConnection.getConnection().
				prepareStatement("CREATE TABLE SpeciesType(" +
						"SpeciesTypeNumber INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY," +
						"SpeciesType VARCHAR(32000) NOT NULL DEFAULT ''," +
						"Continent VARCHAR(32000) NOT NULL DEFAULT ''" +

						")");
			ps.executeUpdate();
			ps.close();

			ps = DBConnection.getConnection().
					prepareStatement("CREATE INDEX SpeciesTypeIndex01 ON SpeciesType(SpeciesTypeNumber ASC)");
			ps.executeUpdate();
			ps.close();
		}

		catch(Exception e)
		{
			e.printStackTrace();
			Log.logError("SpeciesType.createDB - sql exception "+e);
		}
	}





	public static boolean exists(int ID)
	{
		ResultSet rs=null;
		try
		{
			rs = DBConnection.getConnection().createStatement().executeQuery(
					"select SpeciesTypeNumber from SpeciesType where SpeciesTypeNumber= "+ID);
			if (rs.next()) 
			{
				return true;
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			Log.logError("SpeciesType.exists-SQL Exception ="+e);
		}
		finally
		{
			// Passing rs lets close reach the Statement made inline by createStatement(), which
			// has no other reference here.
			close(rs,null);
		}
		return false;
	}




	/**
	 * Matches on the name and on the configured default continent only. A name stored under a
	 * different Continent value, including 'All', counts as absent here.
	 */
	public static boolean exists(String ID)
	{
		ResultSet rs=null;
		try
		{
			PreparedStatement ps = DBConnection.getConnection().prepareStatement(
					"select SpeciesType from SpeciesType where SpeciesType= ?"
					+ " AND Continent=?"
					);
			ps.setString(1,ID);
			ps.setString(2,Settings.getDefaultSpeciesList());
			rs = ps.executeQuery();
			boolean found = rs.next();
			// Closing the PreparedStatement also closes rs, so the answer is copied into found
			// first.
			ps.close();
			if (found) 
			{
				return true;
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			Log.logError("SpeciesType.exists-SQL Exception ="+e);
		}
		return false;
	}




	/**
	 * The caller must set SpeciesTypeNumber first, as the constructor and fetchByName do. When no
	 * row matches, every field is left unchanged.
	 */
	private void fetch()
	{
		ResultSet rs=null;
		try
		{

			rs = DBConnection.getConnection().createStatement().executeQuery(
					"SELECT SpeciesTypeNumber,"+
							"SpeciesType,"+
							"Continent "+
							"FROM SpeciesType " + 
							" WHERE SpeciesTypeNumber = "+SpeciesTypeNumber);

			if(rs.next())
			{
				SpeciesTypeNumber					= rs.getInt("SpeciesTypeNumber");
				SpeciesType							= rs.getString("SpeciesType");
				Continent							= rs.getString("Continent");
			}

		}

		catch(Exception e)
		{
			e.printStackTrace();
			Log.logError("SpeciesType.fetch - SQL Exception ="+e);
		}
		finally
		{
			close(rs,null);
		}
	}




	/**
	 * Finds the number by exact name and continent, then reuses fetch to load the row. Only the
	 * first match is used, and with no match the fields keep their previous values.
	 */
	public void fetchByName(String name,String continent)
	{
		ResultSet rs=null;
		try
		{

			PreparedStatement ps = DBConnection.getConnection()
					.prepareStatement(
							"SELECT SpeciesTypeNumber "+
									"FROM SpeciesType " + 
									" WHERE SpeciesType = ?"
									+ " AND Continent=?"
											
							);
			ps.setString(1,name);
			ps.setString(2,continent);
			rs = ps.executeQuery();

			if(rs.next())
			{
				SpeciesTypeNumber					= rs.getInt("SpeciesTypeNumber");
				fetch();
			}
			ps.close();
		}

		catch(Exception e)
		{
			e.printStackTrace();
			Log.logError("SpeciesType.fetchByName - SQL Exception ="+e);
		}
	}






	/**
	 * Returns the generated number. If any step fails, it returns the previous SpeciesTypeNumber,
	 * because the field is only overwritten after the lookup succeeds.
	 */
	public int insert()
	{
		PreparedStatement ps=null;
		ResultSet rs=null;
		try
		{
			ps = DBConnection.getConnection().
					prepareStatement("INSERT INTO SpeciesType(" +
							"SpeciesType," +
							"Continent" +
							") VALUES(?,?) "
							);

			int i=1;

			ps.setString(i++,SpeciesType);
			ps.setString(i++,Continent);

			ps.executeUpdate();
			ps.close();

			// IDENTITY_VAL_LOCAL() gives the identity value most recently generated by an insert
			// on this connection, so the insert must already have run on it. Selecting FROM
			// SpeciesType repeats that one value on each row, and only the first row is read.
			rs=DBConnection.getConnection().createStatement().executeQuery("SELECT IDENTITY_VAL_LOCAL() AS ID FROM SpeciesType ");
			rs.next();
			SpeciesTypeNumber=rs.getInt("ID");
		}

		catch(Exception e)
		{
			e.printStackTrace();
			Log.logError("SpeciesType.insert - SQL Exception ="+e);
		}
		finally
		{
			close(rs,ps);
		}			

		return SpeciesTypeNumber;
	}




	/**
	 * Rewrites both text fields of the row whose number matches SpeciesTypeNumber. If no row
	 * matches, nothing changes and nothing is logged.
	 */
	public void update()
	{
		try
		{
			PreparedStatement ps = DBConnection.getConnection().
					prepareStatement("Update SpeciesType " +
							"SET " +
							"SpeciesType=?,Continent=? " +
							"WHERE SpeciesTypeNumber="+SpeciesTypeNumber
							);
			int i=1;
			ps.setString(i++,SpeciesType);
			ps.setString(i++,Continent);
			ps.executeUpdate();
			ps.close();
		}

		catch(Exception e)
		{
			e.printStackTrace();
			Log.logError("SpeciesType.update - SQL Exception ="+e);
		}

	}




	public void delete()
	{
		try
		{
			PreparedStatement ps = DBConnection.getConnection().
					prepareStatement("DELETE FROM SpeciesType " +
							" WHERE SpeciesTypeNumber="+SpeciesTypeNumber);
			ps.executeUpdate();
			ps.close();
		}

		catch(Exception e)
		{
			e.printStackTrace();
			Log.logError("SpeciesType.delete - SQL Exception ="+e);
		}
	}




	/**
	 * Auto-commit is switched off before the FOR UPDATE query so the row lock lasts until unlock
	 * commits. The method returns true only when the row exists. After a success, later statements
	 * on the shared connection join this transaction until unlock is called.
	 */
	public boolean lock(int ID)
	{
		boolean rowLocked=false;
		try
		{

			PreparedStatement ps = DBConnection.getConnection().
					prepareStatement("SELECT SpeciesTypeNumber from SpeciesType " +
							" WHERE SpeciesTypeNumber = ? FOR UPDATE");
			ps.setInt(1, ID);

			DBConnection.getConnection().setAutoCommit(false);
			ResultSet rs=ps.executeQuery();

			rowLocked = rs.next();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			Log.logError("SpeciesType.lock-SQL Exception ="+e);
			// On failure auto-commit is restored, so the connection is not left inside an open
			// transaction.
			try {
				DBConnection.getConnection().setAutoCommit(true);
			} catch (SQLException e2) {
				Log.logError("SpeciesType.lock-SQL Exception =" + e2);
			}
		}
		return rowLocked;
	}


	/**
	 * Commits, which releases any lock taken by lock, and then turns auto-commit back on. The
	 * result is re-read afterwards, so it is true only when the connection has ended in
	 * auto-commit mode. A failed commit skips the restore and returns false.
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
			Log.logError("SpeciesType.unlock-SQL Exception ="+e);
		}
		try
		{
			rowLockReleased=DBConnection.getConnection().getAutoCommit();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			Log.logError("SpeciesType.unlock-SQL Exception ="+e);
		}
		return rowLockReleased;
	}




	/**
	 * Only the first five of the twenty slots are filled, and the rest stay null. A null field is
	 * written as the text null, which getXMLNodeValue reads back as an empty string.
	 */
	public String[] getXML()
	{
		int XMLEntries=20;
		String[] XMLArray=new String[XMLEntries];
		int i=0;

		XMLArray[i++]="<SpeciesType>";
		XMLArray[i++]="<SpeciesTypeNumber>"	+SpeciesTypeNumber 	+"</SpeciesTypeNumber>";
		XMLArray[i++]="<SpeciesType>"		+escapeXML(SpeciesType)		+"</SpeciesType>";
		XMLArray[i++]="<Continent>"			+escapeXML(Continent)			+"</Continent>";
		XMLArray[i++]="</SpeciesType>";

		return XMLArray;
	}






	/**
	 * A missing or non-numeric SpeciesTypeNumber tag makes getXMLNodeIntValue throw
	 * NumberFormatException before the text fields are assigned.
	 */
	public void setXML(Node node)
	{
		Element element=(Element) node;
		SpeciesTypeNumber			=getXMLNodeIntValue(element,	"SpeciesTypeNumber");
		SpeciesType					=getXMLNodeValue(element,		"SpeciesType");
		Continent					=getXMLNodeValue(element,		"Continent");
	}



	/**
	 * getElementsByTagName searches descendants only, so called on the outer SpeciesType element
	 * it finds the inner SpeciesType child, not the element itself. The first child's text is
	 * trimmed. An absent tag, an empty element or the text null all give an empty string.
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
	 * An empty string, for example from a missing tag, makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	private Integer getXMLNodeIntValue(Element element, String tag)
	{
		String tempValue=getXMLNodeValue(element,tag);
		return Integer.parseInt(tempValue);
	}



	/**
	 * & is replaced first so the ampersands of the new entities are not escaped again; for
	 * example, a<b&c becomes a&lt;b&amp;c.
	 */
	private static String escapeXML(String value)
	{
		if(value==null)
		{
			return null;
		}
		return value.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;");
	}



	/**
	 * The Statement behind rs is fetched before rs is closed and then closed too. An exception on
	 * rs skips closing st.
	 */
	private static void close(ResultSet rs, Statement st)
	{
		try
		{
			if(rs!=null)
			{
				Statement rst=rs.getStatement();
				rs.close();
				if(rst!=null)
				{
					rst.close();
				}
			}
			if(st!=null)
			{
				st.close();
			}
		}
		catch(SQLException e)
		{
			Log.logError("SpeciesType.close - SQL Exception ="+e);
		}
	}




} //end class SpeciesType
