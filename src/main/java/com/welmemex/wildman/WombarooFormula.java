/*
 * Holds one formula row (number, formula text, weight, amount per day) and moves it between
 * memory, a database table and XML. The no-argument and ID constructors create the table when it
 * is missing; the ID constructor then loads by generated number, while the formula constructor
 * looks up by formula text and minimum weight. insert, update and delete write the fields back,
 * and lock then unlock wrap work in a row lock by switching the shared connection's auto-commit
 * off and later committing. getXML writes the fields as tag strings and setXML reads them from a
 * DOM element. The database methods log SQL errors instead of passing them to the caller.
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

/**
 * Class container for WombarooFormula data
 */

public class WombarooFormula
{
	private int FormulaNumber = 0;
	private String Formula;
	private Integer Weight; //weighted numbers determine the most specific number that should be selected
	private Integer AmountPerDay;

	public WombarooFormula()
	{
		this.init();
	}

	/**
	 * If no row has this ID, the fields keep their init defaults and FormulaNumber keeps the ID
	 * passed in.
	 */
	public WombarooFormula(int ID)
	{
		this.init();
		this.FormulaNumber = ID;
		this.fetch();
	}

	/**
	 * Skips init, so the table is not created here and FormulaNumber keeps its field default of 0
	 * when nothing matches; a null f or w throws NullPointerException at the check below.
	 */
	public WombarooFormula(String f,Integer w)
	{
		this.Formula = f;
		this.Weight = w;
		this.AmountPerDay = 0;
		// The lookup is skipped only when the formula is empty and the weight is zero together.
		if (!this.Formula.isEmpty() || this.Weight !=0)
		{
			this.fetchByFormula();
		}
	}


	/***************************************************************************/
	private void init()
	{
		this.FormulaNumber = 0;
		this.Formula = "";
		this.Weight = 0;
		this.AmountPerDay = 0;
		// Runs on each construction through the two constructors that call init, so the table
		// exists before any fetch.
		if (!existsDB()) {createDB();}
	}

	public void display()
	{
		Log.logAlways("FormulaNumber="+this.FormulaNumber);
		Log.logAlways("Formula="+this.Formula);
		Log.logAlways("Weight="+this.Weight);
		Log.logAlways("AmountPerDay="+this.AmountPerDay);
	}

	public int getFormulaNumber() {return this.FormulaNumber;}
	public String getFormula() {return this.Formula;}
	public Integer getWeight() {return this.Weight;}
	public Integer getAmountPerDay() {return this.AmountPerDay;}

	public void setFormulaNumber(int value) {this.FormulaNumber = value;}
	public void setFormula(String value) {this.Formula = value;}
	public void setWeight(Integer value) {this.Weight = value;}
	public void setAmountPerDay(Integer value) {this.AmountPerDay = value;}



	/*****************
	 * DB Stuff      *
	 *****************/
	public static boolean existsDB()
	{
		boolean result = false;
		Connection con = DBConnection.getConnection();
		try
		{
			DatabaseMetaData dbm = con.getMetaData();
			// The catalog stores the unquoted table name in upper case, so the pattern must be
			// upper case to match.
			ResultSet rs = dbm.getTables(null, null, "WOMBAROOFORMULA", null);
			if (rs.next())
			{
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
			Log.logError("WombarooFormula.existsDB - sql exception " + e);
			e.printStackTrace();
		}
		return result;
	}

	public static void dropDB()
	{
		try
		{
			PreparedStatement ps = DBConnection.getConnection().prepareStatement(
			"DROP TABLE WombarooFormula");
			ps.executeUpdate();
			ps.close();
		}
		catch (SQLException e)
		{
			Log.logError("WombarooFormula.dropDB - sql exception " + e);
		}
	}

	public static void createDB()
	{
		try
		{
			PreparedStatement ps = DBConnection.getConnection().prepareStatement(
			"CREATE TABLE WombarooFormula"
			+ "(FormulaNumber INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY,"
			+ "Formula VARCHAR(32000) NOT NULL DEFAULT '',"
			+ "Weight INTEGER NOT NULL DEFAULT 0,"
			+ "AmountPerDay INTEGER NOT NULL DEFAULT 0)");
			ps.executeUpdate();
			ps.close();
			ps = DBConnection.getConnection().prepareStatement("CREATE INDEX WombarooFormulaIndex01 ON " +
				 "WombarooFormula(" + "FormulaNumber ASC)");
			ps.executeUpdate();
			ps.close();

		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.logError("WombarooFormula.createDB - sql exception " + e);
		}
	}

	public static boolean exists(int ID)
	{
		ResultSet rs = null;
		Statement stmt = null;
		try
		{
			stmt = DBConnection.getConnection().createStatement();
			// ID is an int, so only digits reach the query text; returning inside try still runs
			// the finally block that closes the statement.
			rs = stmt.executeQuery("select FormulaNumber from WombarooFormula where FormulaNumber= " + ID);
			if (rs.next())
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			Log.logError("WombarooFormula.exists-SQL Exception ="+e);
		}
		finally
		{
			closeStatement(stmt);
		}
		return false;
	}


	private void fetch()
	{
		ResultSet rs = null;
		Statement stmt = null;

		try
		{
			stmt = DBConnection.getConnection().createStatement();
			rs = stmt.executeQuery(
			"SELECT FormulaNumber,Formula,Weight,AmountPerDay FROM WombarooFormula " +
			" WHERE FormulaNumber = " + this.FormulaNumber);

			// With no matching row the fields are left as they were before the query.
			if (rs.next())
			{
				this.FormulaNumber = rs.getInt("FormulaNumber");
				this.Formula = rs.getString("Formula");
				this.Weight = rs.getInt("Weight");
				this.AmountPerDay = rs.getInt("AmountPerDay");
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.logError("WombarooFormula.fetch - SQL Exception =" + e);
		}
		finally
		{
			closeStatement(stmt);
		}

	}

	//Retrieves a formula object from just the formula, using the lowest weighted value that is equal to or greater than the
	//given weight
	private void fetchByFormula()
	{
		ResultSet rs = null;
		Log.debug("WombarooFormula.fetchByFormula Formula="+this.Formula+",weight="+this.Weight);

		try
		{
			PreparedStatement ps = DBConnection.getConnection().prepareStatement(
			"SELECT FormulaNumber,Formula,Weight,AmountPerDay FROM WombarooFormula " +
			" WHERE Formula = ?"+
			" AND Weight>=?" +
			" Order By Weight ASC");
			ps.setString(1, this.Formula);
			ps.setInt(2, this.Weight);
			rs = ps.executeQuery();

			// Example: with rows of weight 5, 10 and 20 for the formula, a requested weight of 7
			// loads the row weighted 10; a request of 25 matches nothing and the object keeps its
			// given formula and weight.
			if (rs.next())
			{
				this.FormulaNumber = rs.getInt("FormulaNumber");
				this.Formula = rs.getString("Formula");
				this.Weight = rs.getInt("Weight");
				this.AmountPerDay = rs.getInt("AmountPerDay");
			}
			ps.close();

		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.logError("WombarooFormula.fetchByFormula - SQL Exception =" + e);
		}

	}

	public int insert()
	{
		PreparedStatement ps = null;
		Statement stmt2 = null;
		try
		{
			ps = DBConnection.getConnection().prepareStatement(
			"INSERT INTO WombarooFormula(Formula,Weight,AmountPerDay) " +
			"VALUES(?,?,?) ");

			int i = 1;
			ps.setString(i++, this.Formula);
			ps.setInt(i++, this.Weight);
			ps.setInt(i++, this.AmountPerDay);
			ps.executeUpdate();

			stmt2 = DBConnection.getConnection().createStatement();
			// IDENTITY_VAL_LOCAL gives the identity produced by the last single-row insert on this
			// connection, so it must run on the same connection; every row returns that same
			// value, and the table is not empty after the insert.
			ResultSet rs2 = stmt2.executeQuery("SELECT IDENTITY_VAL_LOCAL() AS ID FROM WombarooFormula ");

			rs2.next();
			this.FormulaNumber = rs2.getInt("ID");

		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.logError("WombarooFormula.insert - SQL Exception =" + e);
		}
		finally
		{
			closeStatement(ps);
			closeStatement(stmt2);
		}
		// On failure this returns the number held before the call, 0 for a new object.
		return this.FormulaNumber;
	}

	public void update()
	{
		try
		{
			PreparedStatement ps = DBConnection.getConnection().prepareStatement("Update " +
					"WombarooFormula SET Formula=?,Weight=?,AmountPerDay=? WHERE FormulaNumber=" + this.FormulaNumber );

			int i = 1;
			ps.setString(i++, this.Formula);
			ps.setInt(i++, this.Weight);
			ps.setInt(i++, this.AmountPerDay);
			ps.executeUpdate();
			ps.close();

		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.logError("WombarooFormula.update - SQL Exception =" + e);
		}
	}

	public void delete()
	{
		try
		{
			PreparedStatement ps = DBConnection.getConnection().prepareStatement("DELETE FROM " +
					"WombarooFormula  WHERE FormulaNumber=" + this.FormulaNumber );
			ps.executeUpdate();
			ps.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.logError("WombarooFormula.delete - SQL Exception =" + e);
		}
	}

	public boolean lock(int ID)
	{
		boolean rowLocked = false;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
			ps = DBConnection.getConnection().prepareStatement(
					"SELECT FormulaNumber from "
					+ "WombarooFormula  WHERE FormulaNumber = " + ID + " "
					+ "FOR UPDATE");
			// Auto-commit is switched off before the query so the FOR UPDATE lock survives until
			// unlock commits; when no row matches, auto-commit still stays off until unlock is
			// called.
			DBConnection.getConnection().setAutoCommit(false); //keep the lock until commit
			rs = ps.executeQuery();
			rowLocked = rs.next(); //obtain the row
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			Log.logError("WombarooFormula.lock-SQL Exception ="+e);
			// After a failed lock the connection is put back in auto-commit mode so later
			// statements are not left in an open transaction.
			try {
				DBConnection.getConnection().setAutoCommit(true);
			} catch (SQLException e2) {
				Log.logError("WombarooFormula.lock-SQL Exception =" + e2);
			}
		}
		return rowLocked;
	}

	public boolean unlock()
	{
		boolean rowLockReleased = false;
		try
		{
			// Commit ends the transaction opened by lock, which releases the row lock.
			DBConnection.getConnection().commit(); //unlock the row
			//get autocommit value before setting to true
			rowLockReleased = DBConnection.getConnection().getAutoCommit(); //get the commit/unlock status
			DBConnection.getConnection().setAutoCommit(true); //commit again and return to previous state
		}
		catch (SQLException e)
		{
			Log.logError("WombarooFormula.unlock-SQL Exception ="+e);
		}

		try
		{
			// The result is the auto-commit flag read here, so true means the connection is back
			// in auto-commit mode even if the block above failed partway.
			rowLockReleased = DBConnection.getConnection().getAutoCommit();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			Log.logError("WombarooFormula.unlock-SQL Exception ="+e);
		}
		return rowLockReleased;
	}


	public String[] getXML()
	{

		int XMLEntries=21;
		// Only the first six slots are filled below; the remaining slots stay null, so readers of
		// the array must stop at or skip null entries.
		String XMLArray[] = new String[XMLEntries];

		int i=0;

		XMLArray[i++] = "<WombarooFormula>";
			XMLArray[i++] = "<FormulaNumber>" + this.FormulaNumber + "</FormulaNumber>";
			XMLArray[i++] = "<Formula>" + escapeXML(this.Formula) + "</Formula>";
			XMLArray[i++] = "<Weight>" + this.Weight + "</Weight>";
			XMLArray[i++] = "<AmountPerDay>" + this.AmountPerDay + "</AmountPerDay>";


		XMLArray[i++] = "</WombarooFormula>";

		return XMLArray;

	}

	public void setXML(Node node)
	{
		// The node must be an Element; a missing or "null" numeric tag yields an empty string,
		// which makes Integer.parseInt throw NumberFormatException.
		Element element = (Element)node;

		this.FormulaNumber = getXMLNodeIntValue(element,"FormulaNumber");
		this.Formula = getXMLNodeValue(element,"Formula");
		this.Weight = getXMLNodeIntValue(element,"Weight");
		this.AmountPerDay = getXMLNodeIntValue(element,"AmountPerDay");

	}

	private String getXMLNodeValue(Element element,String tag)
	{
		// getElementsByTagName searches all descendants, so the first matching tag anywhere under
		// the element is used.
		NodeList list = element.getElementsByTagName(tag);
		if (list != null)
		{
			Element subElement = (Element)list.item(0);
			if (subElement != null)
			{
				NodeList subList =  subElement.getChildNodes();
				if (subList != null)
				{
					if (subList.item(0) != null)
					{
						// Only the first child node's text is read and trimmed, and the literal
						// text null in any letter case becomes an empty string.
						if (subList.item(0).getNodeValue().trim().equalsIgnoreCase("null"))
							return "";
						else
							return subList.item(0).getNodeValue().trim();
					}
					else
					{
						return "";
					}
				}
				else
				{
					return "";
				}
			}
			else
			{
				return "";
			}
		}
		else
		{
			return "";
		}
	}

	private Integer getXMLNodeIntValue(Element element,String tag)
	{
		return Integer.parseInt(this.getXMLNodeValue(element,tag));
	}

	private static String escapeXML(String value)
	{
		if (value == null) return null;
		// The ampersand is replaced first so the entities added by the later replacements are not
		// escaped again; for example a<b&c becomes a&lt;b&amp;c.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void closeStatement(Statement st)
	{
		// A null statement is allowed because callers pass variables that stay null when the
		// connection or statement creation fails.
		if (st == null) return;
		try
		{
			st.close();
		}
		catch (SQLException e)
		{
			Log.logError("WombarooFormula.closeStatement - sql exception " + e);
		}
	}

}
