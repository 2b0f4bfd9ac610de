/*
 * Holds one row of growth data, a weight and body lengths for a species and sex at an age, and
 * moves it between fields, a table and XML. Each constructor runs init, which creates the table
 * when a metadata lookup finds none; the ID constructor then loads that row, and the species, sex
 * and age constructor finds the row with that exact age and loads it through fetch. fetchByAge
 * interpolates weight from the rows around an age. The getAgeFor wrappers hand a column name to
 * fetchByMeasurement, which estimates age from a measurement or returns "Unknown". lock is paired
 * with a later unlock, which commits and turns autocommit back on.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Fields mirror the table columns one to one. SQL errors in the database methods are logged and
 * swallowed, so a failure shows up only as unchanged fields or results built from defaults.
 */
public class SpeciesGrowthRate
{
	/**
	 * Identity key generated by the database. It stays 0 until fetch, fetchByExactAge or insert
	 * sets it, and fetch, update and delete pick their row by it.
	 */
	private int    SpeciesGrowthRateNumber;
	/**
	 * Measurements are boxed Doubles. init sets them to 0.0 because insert and update unbox them
	 * into setDouble, and unboxing a null stored through a setter throws NullPointerException.
	 */
	private Double Weight;
	/**
	 * Species and Sex together choose the set of rows that each lookup and interpolation searches.
	 * They are matched exactly, after quote escaping.
	 */
	private String Species;
	private String Sex;
	/**
	 * Age of this row. It is also the target age for fetchByAge and the exact key for
	 * fetchByExactAge.
	 */
	private Double Age;
	private Double ArmLength;
	private Double FootLength;
	private Double LegLength;
	private Double HeadLength;
	private Double EarLength;
	private Double TailLength;
	private Double TotalBodyLength;
	private String Reference;

	// constructors =========================================================================
	public SpeciesGrowthRate() { init() ;}

	/**
	 * When no row has this ID, every field but the key keeps its default, because fetch copies
	 * values only when a row comes back.
	 */
	public SpeciesGrowthRate(int ID)
	{
		init();
		SpeciesGrowthRateNumber = ID;
		fetch();
	}

	/**
	 * The age text is parsed before any lookup, so a non-numeric age throws NumberFormatException
	 * out of the constructor. When no row matches exactly, the key stays 0 while Species, Sex and
	 * Age keep the given values.
	 */
	public SpeciesGrowthRate(String species, String sex, String age)
	{
		init();
		Species = species;
		Sex = sex;
		Age = Double.parseDouble(age);
		fetchByExactAge();
	}

	// private methods ==========================================================================================
	private void init()
	{
		// Defaults mirror the column defaults in createDB: zero for numbers and empty text for
		// strings.
		SpeciesGrowthRateNumber = 0;
		Weight = 0.0;
		Species = "";
		Sex = "";
		Age = 0.0;
		ArmLength = 0.0;
		FootLength = 0.0;
		LegLength = 0.0;
		HeadLength = 0.0;
		EarLength = 0.0;
		TailLength = 0.0;
		TotalBodyLength = 0.0;
		Reference = "";

		// Runs a metadata query on every construction. Because constructors call init before any
		// fetch, the table exists before the first SELECT.
		if (existsDB() == false)
			createDB();
	}

	public void display()
	{
		// Writes each field through logAlways, one line each, in column order.
		Log.logAlways("SpeciesGrowthRateNumber=" + SpeciesGrowthRateNumber);
		Log.logAlways("Weight=" + Weight);
		Log.logAlways("Species=" + Species);
		Log.logAlways("Sex=" + Sex);
		Log.logAlways("Age=" + Age);
		Log.logAlways("ArmLength=" + ArmLength);
		Log.logAlways("FootLength=" + FootLength);
		Log.logAlways("LegLength=" + LegLength);
		Log.logAlways("HeadLength=" + HeadLength);
		Log.logAlways("EarLength=" + EarLength);
		Log.logAlways("TailLength=" + TailLength);
		Log.logAlways("TotalBodyLength=" + TotalBodyLength);
		Log.logAlways("Reference=" + Reference);

	}

	// getter methods ============================================================================================
	public int      getSpeciesGrowthRateNumber() { return SpeciesGrowthRateNumber; }
	public Double   getWeight(){ return Weight; }
	public String   getSpecies(){ return Species; }
	public String   getSex(){ return Sex; }
	public Double   getAge(){ return Age; }
	public Double   getArmLength(){ return ArmLength; }
	public Double   getFootLength(){ return FootLength; }
	public Double   getLegLength(){ return LegLength; }
	public Double   getHeadLength(){ return HeadLength; }
	public Double   getEarLength(){ return EarLength; }
	public Double   getTailLength(){ return TailLength; }
	public Double   getTotalBodyLength(){ return TotalBodyLength; }
	public String   getReference(){ return Reference; }

	// setter methods ============================================================================================
	public void setSpeciesGrowthRateNumber(int value) { SpeciesGrowthRateNumber = value; }
	public void setWeight(Double value){ Weight = value; }
	public void setSpecies(String value){ Species = value; }
	public void setSex(String value){ Sex = value; }
	public void setAge(Double value){ Age = value; }
	public void setArmLength(Double value){ ArmLength = value; }
	public void setFootLength(Double value){ FootLength = value; }
	public void setLegLength(Double value){ LegLength = value; }
	public void setHeadLength(Double value){ HeadLength = value; }
	public void setEarLength(Double value){ EarLength = value; }
	public void setTailLength(Double value){ TailLength = value; }
	public void setTotalBodyLength(Double value){ TotalBodyLength = value; }
	public void setReference(String value){ Reference = value; }

	// database methods ======================================================================================
	public static boolean existsDB()
	{
			// Looks the table up by its upper-case name, the form SQL gives an unquoted identifier
			// such as the one in createDB. Any returned row means the table exists.
			boolean result = false;
		Connection con = DBConnection.getConnection();
		try
		{
			DatabaseMetaData dbm = con.getMetaData();
			ResultSet rs = dbm.getTables(null,null,"SPECIESGROWTHRATE",null);

			if (rs.next())
				result = true;
			else
				result = false;

			rs.close();
		}
		catch (SQLException e)
		{
			Log.logError("SpeciesGrowthRate.existsDB - sql exception " + e);
			e.printStackTrace();
		}
		// An SQLException leaves result false, so init will then attempt createDB.
		return result;
	}

	public static void dropDB()
	{
		try
		{
			// A failure, such as the table not existing, is only logged and is not reported to the
			// caller.
			PreparedStatement ps = DBConnection.getConnection().prepareStatement("DROP TABLE SpeciesGrowthRate");
			ps.executeUpdate();
			ps.close();
		}
		catch (SQLException e)
		{
			Log.logError("SpeciesGrowthRate.dropDB - sql exception " + e);
		}
	}

	public static void createDB()
	{
		try
		{
			// The key is generated by the database, so insert leaves it out of its column list.
			// Numeric columns keep two decimal places, so exact matches in fetchByExactAge and
			// fetchByMeasurement compare against values stored to that precision.
			PreparedStatement ps = DBConnection.getConnection().prepareStatement(
			   "CREATE TABLE SpeciesGrowthRate("
			 + "SpeciesGrowthRateNumber INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY,"
			 + "Weight DECIMAL(10,2) NOT NULL DEFAULT 0.0,"
			 + "Species VARCHAR(32000) NOT NULL DEFAULT '',"
			 + "Sex VARCHAR(32000) NOT NULL DEFAULT '',"
 			 + "Age DECIMAL(10,2) NOT NULL DEFAULT 0.0,"
			 + "ArmLength DECIMAL(10,2) NOT NULL DEFAULT 0.0,"
			 + "FootLength DECIMAL(10,2) NOT NULL DEFAULT 0.0,"
			 + "LegLength DECIMAL(10,2) NOT NULL DEFAULT 0.0,"
			 + "HeadLength DECIMAL(10,2) NOT NULL DEFAULT 0.0,"
			 + "EarLength DECIMAL(10,2) NOT NULL DEFAULT 0.0,"
			 + "TailLength DECIMAL(10,2) NOT NULL DEFAULT 0.0,"
			 + "TotalBodyLength DECIMAL(10,2) NOT NULL DEFAULT 0.0,"
			 + "Reference VARCHAR(32000) NOT NULL DEFAULT ''"
			 + ")");

			ps.executeUpdate();
			ps.close();

			 // The index statement shares the table statement's try, so if CREATE TABLE fails this
			 // step is skipped.
			 ps = DBConnection.getConnection().prepareStatement(
			 "CREATE INDEX SpeciesGrowthRateIndex01 ON SpeciesGrowthRate(SpeciesGrowthRateNumber ASC)");

			ps.executeUpdate();
			ps.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			Log.logError("SpeciesGrowthRate.createDB - sql exception " + e);
		}
	}

	// doubles single quotes so a value can sit inside an SQL string literal
	private static String escape(String value)
	{
		// A null passes through as null, which the callers' string concatenation turns into the
		// text null.
		return value == null ? null : value.replace("'", "''");
	}

	// closes the statement behind a result set, which also closes the result set
	private static void close(ResultSet rs)
	{
		try
		{
			// rs is still null when executeQuery itself threw, so the check is needed before
			// reaching its statement.
			if (rs != null)
				rs.getStatement().close();
		}
		catch (SQLException e)
		{
			Log.logError("SpeciesGrowthRate.close - SQL Exception =" + e);
		}
	}

	// replaces markup characters so a value can sit inside an XML element
	private static String xmlEscape(String value)
	{
		// Ampersands are replaced first so the entities made for < and > are not escaped a second
		// time. For example, a<b&c becomes a&lt;b&amp;c.
		return value == null ? null : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// true if the value can be placed into a query as a plain number
	private static boolean isNumber(String value)
	{
		// Guards fetchByMeasurement, which pastes the text straight into its SQL. A null or text
		// such as 12a returns false, while 12, 12.5 or 1e3 return true.
		if (value == null)
			return false;
		try
		{
			Double.parseDouble(value);
			return true;
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}

	// standard database access routines ================================================================================

	public static boolean exists(int ID)
	{
		ResultSet rs = null;

		try
		{
			// The int ID is concatenated directly, so ID 42 gives the clause
			// SpeciesGrowthRateNumber= 42. The finally block closes the statement even after the
			// early returns.
			rs = DBConnection.getConnection().createStatement().executeQuery("select SpeciesGrowthRateNumber from SpeciesGrowthRate where SpeciesGrowthRateNumber= " + ID);

			if (rs.next() == false)
				return false;
			else
				return true;
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			Log.logError("SpeciesGrowthRate.exists-SQL Exception =" + e);
			// A query failure reports false, the same as a missing row, so callers cannot tell the
			// two apart.
			return false;
		}
		finally
		{
			close(rs);
		}

	} // ends the exists () method

	/**
	 * Loads every column of the row keyed by the current SpeciesGrowthRateNumber into the fields.
	 * It is called by the ID constructor, and by fetchByExactAge once that has found a key.
	 */
	private void fetch()
	{
		ResultSet rs = null;

		try
		{
			rs = DBConnection.getConnection().createStatement().executeQuery(
					 "SELECT "
					+ "SpeciesGrowthRateNumber,"
					+ "Weight,"
					+ "Species,"
					+ "Sex,"
					+ "Age,"
					+ "ArmLength,"
					+ "FootLength,"
					+ "LegLength,"
					+ "HeadLength,"
					+ "EarLength,"
					+ "TailLength,"
					+ "TotalBodyLength,"
					+ "Reference"
					+ " FROM SpeciesGrowthRate "
					+ " WHERE SpeciesGrowthRateNumber = " + SpeciesGrowthRateNumber);

			if (rs.next())
			{
				SpeciesGrowthRateNumber = rs.getInt("SpeciesGrowthRateNumber");
				Weight = rs.getDouble("Weight");
				Species = rs.getString("Species");
				Sex = rs.getString("Sex");
				Age = rs.getDouble("Age");
				ArmLength = rs.getDouble("ArmLength");
				FootLength = rs.getDouble("FootLength");
				LegLength = rs.getDouble("LegLength");
				HeadLength = rs.getDouble("HeadLength");
				EarLength = rs.getDouble("EarLength");
				TailLength = rs.getDouble("TailLength");
				TotalBodyLength = rs.getDouble("TotalBodyLength");
				Reference = rs.getString("Reference");
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			Log.logError("SpeciesGrowthRate.fetch - SQL Exception =" + e);
		}
		finally
		{
			close(rs);
		}

	} // ends the fetch () method

	private void fetchByExactAge()
	{
		ResultSet rs = null;

		try
		{
			// Only the key is selected here; the full row comes from the second query in fetch.
			// Age is appended through Double.toString, so 12.5 gives Age=12.5, and the first row
			// returned wins when several share the species, sex and age.
			rs = DBConnection.getConnection().createStatement().executeQuery(
					"SELECT SpeciesGrowthRateNumber"
					+ " FROM SpeciesGrowthRate "
					+ " WHERE Species = '" + escape(Species) + "'"
					+ " AND Sex='" + escape(Sex) + "'"
					+ " AND Age=" + Age );

			if (rs.next())
			{
				SpeciesGrowthRateNumber = rs.getInt("SpeciesGrowthRateNumber");
				fetch();
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			Log.logError("SpeciesGrowthRate.fetchByAge - SQL Exception =" + e);
		}
		finally
		{
			close(rs);
		}

	} // ends the fetchByExactAge () method

	public int insert()
	{
		try
		{
			   // The column list omits the generated key. The setters below must follow this list
			   // in order: twelve placeholders for twelve columns.
			   PreparedStatement ps = DBConnection.getConnection().prepareStatement("INSERT INTO SpeciesGrowthRate("
					 + "Weight,"
					 + "Species,"
					 + "Sex,"
					 + "Age,"
					 + "ArmLength,"
					 + "FootLength,"
					 + "LegLength,"
					 + "HeadLength,"
					 + "EarLength,"
					 + "TailLength,"
					 + "TotalBodyLength,"
					 + "Reference) VALUES(?,?,?,?,?,?,?,?,?,?,?,?) ");

			int i=1;
			ps.setDouble(i++, Weight);
			ps.setString(i++, Species);
			ps.setString(i++, Sex);
			ps.setDouble(i++, Age);
			ps.setDouble(i++, ArmLength);
			ps.setDouble(i++, FootLength);
			ps.setDouble(i++, LegLength);
			ps.setDouble(i++, HeadLength);
			ps.setDouble(i++, EarLength);
			ps.setDouble(i++, TailLength);
			ps.setDouble(i++, TotalBodyLength);
			ps.setString(i++, Reference);

			ps.executeUpdate();

			// IDENTITY_VAL_LOCAL returns the identity most recently generated on its connection,
			// so this relies on the insert having run on the connection getConnection returns
			// here. Each result row carries the same value, so reading the first is enough.
			ResultSet rs = DBConnection.getConnection().createStatement().executeQuery("SELECT IDENTITY_VAL_LOCAL() AS ID FROM SpeciesGrowthRate ");

			rs.next();

			SpeciesGrowthRateNumber = rs.getInt("ID");
			close(rs);
			ps.close();

		}
		catch (SQLException e)
		{
			e.printStackTrace();
			Log.logError("SpeciesGrowthRate.insert - SQL Exception =" + e);
		}
		// After a failure the previous key is returned, which is 0 for an object never stored.
		return SpeciesGrowthRateNumber;
	}

	public void update()
	{
		try
		{
			// Rewrites every column from the fields for the row keyed by SpeciesGrowthRateNumber.
			// Placeholders are bound in the SET list's order, while the key goes into the SQL
			// text.
			PreparedStatement ps = DBConnection.getConnection().prepareStatement(
					  "Update SpeciesGrowthRate SET "
					+ "Weight=?,"
					+ "Species=?,"
					+ "Sex=?,"
					+ "Age=?,"
					+ "ArmLength=?,"
					+ "FootLength=?,"
					+ "LegLength=?,"
					+ "HeadLength=?,"
					+ "EarLength=?,"
					+ "TailLength=?,"
					+ "TotalBodyLength=?,"
					+ "Reference=?"
					+ " WHERE SpeciesGrowthRateNumber=" + SpeciesGrowthRateNumber);

			int i=1;
			ps.setDouble(i++, Weight);
			ps.setString(i++, Species);
			ps.setString(i++, Sex);
			ps.setDouble(i++, Age);
			ps.setDouble(i++, ArmLength);
			ps.setDouble(i++, FootLength);
			ps.setDouble(i++, LegLength);
			ps.setDouble(i++, HeadLength);
			ps.setDouble(i++, EarLength);
			ps.setDouble(i++, TailLength);
			ps.setDouble(i++, TotalBodyLength);
			ps.setString(i++, Reference);

			ps.executeUpdate();
			ps.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			Log.logError("SpeciesGrowthRate.update - SQL Exception =" + e);
		}

	}

	public void delete()
	{
		try
		{
			// Removes the row by key but leaves the object's fields, key included, unchanged. A
			// later insert would store it again under a newly generated key.
			PreparedStatement ps = DBConnection.getConnection().prepareStatement(
					"DELETE FROM SpeciesGrowthRate "
					+ " WHERE SpeciesGrowthRateNumber=" + SpeciesGrowthRateNumber );


			ps.executeUpdate();
			ps.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			Log.logError("SpeciesGrowthRate.delete - SQL Exception =" + e);
		}

	}

	// public methods to support getting age from a measurement of an animal
	public String getAgeForWeight(String value) { return fetchByMeasurement("Weight", value); }
	/**
	 * Each wrapper passes a fixed column name, so the column text fetchByMeasurement places into
	 * its queries names a column that createDB defines.
	 */
	public String getAgeForHeadLength(String value) { return fetchByMeasurement("HeadLength", value); }
	public String getAgeForEarLength(String value) { return fetchByMeasurement("EarLength", value); }
	public String getAgeForArmLength(String value) { return fetchByMeasurement("ArmLength", value); }
	public String getAgeForLegLength(String value) { return fetchByMeasurement("LegLength", value); }
	public String getAgeForFootLength(String value) { return fetchByMeasurement("FootLength", value); }
	public String getAgeForTailLength(String value) { return fetchByMeasurement("TailLength", value); }
	public String getAgeForTotalBodyLength(String value) { return fetchByMeasurement("TotalBodyLength", value); }

	// this trys to find a measurement for a specific age
	public Double fetchByAge()
	{
		// Estimates weight only, at this object's Age. It draws a straight line through the
		// nearest row at or below Age (X2, Y2) and the nearest row above it (X1, Y1); other
		// measurements are not interpolated.
		Double X1 = 0.0; // higher age than the owner
		Double Y1 = 0.0; // weight at the higher age
		Double X2 = 0.0; // age at or below the owner's age
		Double Y2 = 0.0; // weight at that lower age

		// search for weight at or below the age, and above it
		String query1 = "SELECT Species, Sex, Age, Weight"
		               + " FROM SpeciesGrowthRate"
				         + " WHERE Species='" + escape(Species) + " '"
				         + " AND Sex='" + escape(Sex) + "'"
				         + " AND Age <= '" + Age + "'"
				         + " ORDER BY Age DESC" ;

		String query2 = "SELECT Species, Sex, Age, Weight"
                	 + " FROM SpeciesGrowthRate"
                	 + " WHERE Species='" + escape(Species) + " '"
                	 + " AND Sex='" + escape(Sex) + "'"
                	 + " AND Age > '" + Age + "'"
                	 + " ORDER BY Age ASC" ;

		ResultSet rs = null;

		try
		{
			// Descending order makes the first row the closest age at or below the target. With no
			// such row, X2 and Y2 stay 0, so the line runs to age 0, weight 0.
			rs = DBConnection.getConnection().createStatement().executeQuery(query1);

			if (rs.next())
			{
				X2 = rs.getDouble("Age");
				// Weight is read as text and parsed, which is why a NumberFormatException handler
				// sits beside the SQL one.
				Y2 = Double.parseDouble(rs.getString("Weight"));
			}
			close(rs);

		}
		catch (SQLException e)
		{
			e.printStackTrace();
			Log.logError("SpeciesGrowthRate.fetchByAge - SQL Exception =" + e);
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
			Log.logError("SpeciesGrowthRate.fetchByAge - NumberFormatException =" + e);
		}
		try
		{
			// Ascending order makes the first row the closest age above the target.
			rs = DBConnection.getConnection().createStatement().executeQuery(query2);

			if (rs.next())
			{
				X1 = rs.getDouble("Age");
				Y1 = Double.parseDouble(rs.getString("Weight"));
			}
			else
			{
				// if their age is > than we have a weight for guess at 30 days higher age
				X1 = Age + 30.0;
				// The guessed upper point is 10 percent heavier than the lower one, so a lower
				// weight of 2 gives 2.2 at Age + 30.
				Y1 = (Y2 + (Y2/10.0));
			}
			close(rs);

		}
		catch (SQLException e)
		{
			e.printStackTrace();
			Log.logError("SpeciesGrowthRate.fetchByAge - SQL Exception =" + e);
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
			Log.logError("SpeciesGrowthRate.fetchByAge - NumberFormatException =" + e);
		}

		// With rows at age 10, weight 2 and age 20, weight 4, and Age 15, the points are X2 10, Y2
		// 2, X1 20, Y1 4, giving 4 + (15 - 20) * (-2 / -10) = 3. With only the age 10 row and Age
		// 12, X1 is 42 and Y1 is 2.2, giving 2.2 + (-30) * (-0.2 / -32) = 2.0125.
		Double WFA = Y1 + (Age - X1) *((Y2-Y1)/(X2-X1));
		return WFA;
	}

	// private support for calculating age of animal based on a measurement like weight
	@SuppressWarnings ("null")
   private String fetchByMeasurement(String Measurement, String Value)
	{
		// Works outward in stages. A species and sex with no rows, or a non-numeric value, gives
		// "Unknown", and an exact match returns its age. Otherwise the rows just above and below
		// the value bracket it for interpolation; when no row lies above, the two oldest rows
		// below are used to extrapolate. The result is text, such as "Unknown" or 15.0.
		Double Age1 = 0.0; // lower age
		Double M1 = 0.0  ; // the measurement for that lower age
		Double Age2 = 0.0; // higher age than the owner
		Double M2 = 0.0; // measurement of the higher age
		Double age = 0.0; // output

		String countQuery =  "SELECT COUNT(*) AS count FROM SpeciesGrowthRate"
		                   + " WHERE Species='" + escape(Species) + "'"
		                   + " AND Sex='" + escape(Sex) + "'";

		ResultSet rs = null;

		// if the species/gender has no growth values, return "Unknown"
		try
		{
			rs = DBConnection.getConnection().createStatement().executeQuery(countQuery);
			// A COUNT query returns one row, and none is true only when that count is 0. If the
			// count query fails, the method carries on to the searches.
			boolean none = rs.next() && rs.getInt("count") == 0;
			close(rs);
			if	(none)
			{
			    return "Unknown";
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			Log.logError("SpeciesGrowthRate.fetchByMeasurement 1 - SQL Exception =" + e);
		}

		// a value that is not a number cannot be looked up
		if (!isNumber(Value))
			return "Unknown";

		// search for specific age based on exact measurement
		String query1 = "SELECT Age, " + Measurement + " AS M FROM SpeciesGrowthRate"
		               + " WHERE Species='" + escape(Species) + "'"
		               + " AND Sex='" + escape(Sex) + "'"
				         + " AND " + Measurement + " = " + Value;

      // After the isNumber check, Value goes into the SQL as a bare number. The alias M lets the
      // same reads serve whichever column was passed.
      try
      {
      	rs = DBConnection.getConnection().createStatement().executeQuery(query1);
			if (rs.next())
			{
				Age1 = rs.getDouble("Age");
				M1 = rs.getDouble("M");
			}
			close(rs);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			Log.logError("SpeciesGrowthRate.fetchByMeasurement 2 - SQL Exception =" + e);
		}

		// 0.0 doubles as the not-found marker, so an exact match whose age is 0 counts as no match
		// and the search continues.
		if (Age1 != 0.0)
			return Age1.toString();

		// didn't find specific value, try to get the measurement just older
	   query1 = "SELECT Age, " + Measurement + " AS M FROM SpeciesGrowthRate"
		               + " WHERE Species='" + escape(Species) + "'"
		               + " AND Sex='" + escape(Sex) + "'"
				         + " AND " + Measurement + " > " + Value
				         + " ORDER BY Age ASC";

      // Among rows whose measurement exceeds the value, ascending age order picks the youngest as
      // the upper point Age2, M2.
      try
      {
			rs = DBConnection.getConnection().createStatement().executeQuery(query1);
			if (rs.next())
			{
				Age2 = rs.getDouble("Age");
				M2 = rs.getDouble("M");
			}
			close(rs);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			Log.logError("SpeciesGrowthRate.fetchByMeasurement 3 - SQL Exception =" + e);
		}


	   // try to get the previous measurement
	   query1 = "SELECT Age, " + Measurement + " AS M FROM SpeciesGrowthRate"
		               + " WHERE Species='" + escape(Species) + "'"
		               + " AND Sex='" + escape(Sex) + "'"
				         + " AND " + Measurement + " < " + Value
				         + " ORDER BY Age DESC";

      // Among rows whose measurement is below the value, descending age order picks the oldest as
      // the lower point Age1, M1.
      try
      {
			rs = DBConnection.getConnection().createStatement().executeQuery(query1);
			if (rs.next())
			{
				Age1 = rs.getDouble("Age");
				M1 = rs.getDouble("M");
			}
			close(rs);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			Log.logError("SpeciesGrowthRate.fetchByMeasurement 4 - SQL Exception =" + e);
		}


      // if we didn't find values either lower or higher get the two items at the end of the set and extend or retract
		if ((Age1 == 0.0 && Age2 == 0.0) || M2 == 0.0)
		{
			// Both ages are cleared so the next search fills them afresh. M1 and M2 keep their
			// earlier values until overwritten.
			Age1 = 0.0; Age2 = 0.0;

			query1 = "SELECT Age, " + Measurement + " AS M FROM SpeciesGrowthRate"
		               + " WHERE Species='" + escape(Species) + "'"
		               + " AND Sex='" + escape(Sex) + "'"
				         + " AND " + Measurement + " < " + Value
				         + " ORDER BY Age DESC";
         try
         {
			   // Repeats the below-value search, but now the oldest row becomes the upper point
			   // and the next oldest the lower. This extends the line past the largest stored
			   // measurement.
			   rs = DBConnection.getConnection().createStatement().executeQuery(query1);

			   if (rs.next()) // get the last element in the set for the higher age
			   {
			   	Age2 = rs.getDouble("Age");
				   M2 = rs.getDouble("M");
				}
			   if (rs.next()) // get the second to the last element in the set for the lower age
			   {
			   	Age1 = rs.getDouble("Age");
				   M1 = rs.getDouble("M");
				}
				close(rs);
			}
		   catch (SQLException e)
		   {
			   e.printStackTrace();
			   Log.logError("SpeciesGrowthRate.fetchByMeasurement 5 - SQL Exception =" + e);
		   }

		   // Reached when the below-value search also yields nothing usable. The two youngest rows
		   // above the value are then used instead.
		   if ((Age1 == 0.0 && Age2 == 0.0) || (M1 == 0.0 && M2 == 0.0))
		   {
   			Age1 = 0.0; Age2 = 0.0;

	   		query1 = "SELECT Age, " + Measurement + " AS M FROM SpeciesGrowthRate"
		            + " WHERE Species='" + escape(Species) + "'"
		            + " AND Sex='" + escape(Sex) + "'"
				      + " AND " + Measurement + " > " + Value
				      + " ORDER BY Age ASC";
            try
            {
	             	rs = DBConnection.getConnection().createStatement().executeQuery(query1);

 				   if (rs.next()) // get the first element in the set and make that the lower age
				   {
   					Age1 = rs.getDouble("Age");
	   				M1 = rs.getDouble("M");
		   		}
		   	   if (rs.next()) // get the second element in the set (oldest in the set) and mark as the older age
			      {
				       Age2 = rs.getDouble("Age");
				       M2 = rs.getDouble("M");
				    }
				    close(rs);
   			}
		      catch (SQLException e)
		      {
   		 	   e.printStackTrace();
   			   Log.logError("SpeciesGrowthRate.fetchByMeasurement 6 - SQL Exception =" + e);
		      }
   			if ((Age1 == 0.0 && Age2 == 0.0) || (M1 == 0.0 && M2 == 0.0))
	   	      return "Unknown";
		      else // we are younger than youngest value etc ..
		      {
				    // With Age1 10, M1 2, Age2 20, M2 4 and a value of 1, the formula gives
				    // floor(20 - 10 * (3 / 2)) = 5, stepping back from the upper point.
				    if (M1.equals(M2)) // prevent divide by zero errors
				        age = Math.floor(Age2 - (Age2-Age1) * (M2 - Double.parseDouble(Value)));
				    else
				        age = Math.floor(Age2 - (Age2-Age1) * ((M2 - Double.parseDouble(Value))/(M2-M1)));
				    return age.toString();
		      }
	      }
		   else // we are older than oldest value we have
           {
		      // With rows at ages 10 and 20, weights 2 and 4, and a value of 5, this branch gets
		      // Age1 10, M1 2, Age2 20, M2 4, so floor(10 + 10 * (3 / 2)) = 25. When M1 equals M2,
		      // the age gap is multiplied by the raw difference instead.
		      if (M1.equals(M2)) // prevent divide by zero errors
			      age = Math.floor(Age1 + (Age2-Age1) * (Double.parseDouble(Value) - M1));
		      else
                age = Math.floor(Age1 + (Age2-Age1) * ((Double.parseDouble(Value) - M1)/(M2-M1)));
		      return age.toString();
   		}
		}

		// we are between values
		age = Age1 + (Age2-Age1) * ((Double.parseDouble(Value) - M1)/(M2-M1));
		// This result is not floored, unlike the extrapolated ones. Rows at 10, 2 and 20, 4 with a
		// value of 3 give 10 + 10 * (1 / 2) = 15.0. A value below every row leaves Age1 and M1 at
		// 0, so the line runs from age 0, measurement 0; a value of 1 gives 10 * (1 / 2) = 5.0.
		return age.toString();
	}

	// sql statements for row level locking =========================================================================

	public boolean lock(int ID)
	{
		// Returns true only when a row with that ID came back from the locking query.
		boolean rowLocked = false;

		try
	 	{
	 		// lock the row
	 		PreparedStatement ps = DBConnection.getConnection().prepareStatement(
	 			"SELECT SpeciesGrowthRateNumber from SpeciesGrowthRate "
	 			+ " WHERE SpeciesGrowthRateNumber = " + ID + " "
	 			+ "FOR UPDATE");
	 		// Autocommit is switched off before the FOR UPDATE query runs, so the row lock is held
	 		// until unlock commits. With autocommit on, the lock would end as soon as the
	 		// statement completed.
	 		DBConnection.getConnection().setAutoCommit(false);
	 		ResultSet rs = ps.executeQuery();
			rowLocked = rs.next();
		}
		catch (SQLException e)
	 	{
				e.printStackTrace();
				Log.logError("SpeciesGrowthRate.lock-SQL Exception =" + e);
				// A failure turns autocommit back on so the connection is not left in
				// manual-commit mode after a failed lock.
				try {
					DBConnection.getConnection().setAutoCommit(true);
				} catch (SQLException e2) {
					Log.logError("SpeciesGrowthRate.lock-SQL Exception =" + e2);
				}
		}
		return rowLocked;
	}

	public boolean unlock()
	{
		boolean rowLockReleased = false;

	   try	{
			// The commit ends the transaction started by lock, releasing its row locks, before
			// autocommit is restored.
			DBConnection.getConnection().commit();
			rowLockReleased = DBConnection.getConnection().getAutoCommit();
			DBConnection.getConnection().setAutoCommit(true);
		}
		catch (SQLException e)
		{
			Log.logError("SpeciesGrowthRate.unlock-SQL Exception =" + e);
		}
		try
		{
			// The result is read after the attempt to restore autocommit, so it is true when the
			// connection is back in autocommit mode. If commit threw, the restore was skipped and
			// the mode stays as lock left it.
			rowLockReleased = DBConnection.getConnection().getAutoCommit();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			Log.logError("SpeciesGrowthRate.unlock-SQL Exception =" + e);
		}
		return rowLockReleased;
	}

	// XML routines ============================================================================================================
	public String[] getXML()
	{
 		// Returns one string per element line, opening and closing tags included. Only the first
 		// 15 of the 30 slots are filled and the rest stay null.
 		int XMLEntries = 30;

		String[] XMLArray = new String[XMLEntries];

 		int i=0;

		XMLArray[i++] = "<SpeciesGrowthRate>";
 		XMLArray[i++] = "<SpeciesGrowthRateNumber>" + SpeciesGrowthRateNumber + "</SpeciesGrowthRateNumber>";
 		// Numbers are written with Double.toString, such as 12.5, which setXML reads back with
 		// Double.parseDouble. Text fields go through xmlEscape.
 		XMLArray[i++] = "<Weight>" + Weight + "</Weight>";
 		XMLArray[i++] = "<Species>" + xmlEscape(Species) + "</Species>";
 		XMLArray[i++] = "<Sex>" + xmlEscape(Sex) + "</Sex>";
 		XMLArray[i++] = "<Age>" + Age + "</Age>";
 		XMLArray[i++] = "<ArmLength>" + ArmLength + "</ArmLength>";
 		XMLArray[i++] = "<FootLength>" + FootLength + "</FootLength>";
 		XMLArray[i++] = "<LegLength>" + LegLength + "</LegLength>";
 		XMLArray[i++] = "<HeadLength>" + HeadLength + "</HeadLength>";
 		XMLArray[i++] = "<EarLength>" + EarLength + "</EarLength>";
 		XMLArray[i++] = "<TailLength>" + TailLength + "</TailLength>";
		XMLArray[i++] = "<TotalBodyLength>" + TotalBodyLength + "</TotalBodyLength>";
		XMLArray[i++] = "<Reference>" + xmlEscape(Reference) + "</Reference>";
 		XMLArray[i++] = "</SpeciesGrowthRate>";

 		return XMLArray;

	} // end of getXML()

	public void setXML(Node node)
	{
		// The node must be an Element, or the cast throws ClassCastException. A missing numeric
		// tag yields empty text that the parse helpers reject with NumberFormatException, and
		// fields assigned earlier keep their new values.
		Element element = (Element) node;

	 	SpeciesGrowthRateNumber = getXMLNodeIntValue(element, "SpeciesGrowthRateNumber");
	 	Weight = getXMLNodeDoubleValue(element, "Weight");
		Species = getXMLNodeValue(element, "Species");
	 	Sex = getXMLNodeValue(element, "Sex");
	 	Age = getXMLNodeDoubleValue(element, "Age");
	 	ArmLength = getXMLNodeDoubleValue(element, "ArmLength");
	 	FootLength = getXMLNodeDoubleValue(element, "FootLength");
	 	LegLength = getXMLNodeDoubleValue(element, "LegLength");
	 	HeadLength = getXMLNodeDoubleValue(element, "HeadLength");
	 	EarLength = getXMLNodeDoubleValue(element, "EarLength");
	 	TailLength = getXMLNodeDoubleValue(element, "TailLength");
	 	TotalBodyLength = getXMLNodeDoubleValue(element, "TotalBodyLength");
	 	Reference = getXMLNodeValue(element, "Reference");
	 }

	private String getXMLNodeValue(Element element, String tag)
	{
	 	// Searches all descendants and takes the first element with the tag. Every missing piece
	 	// (no such tag, no element, no child) gives an empty string, and so does the text null in
	 	// any letter case; otherwise the first child's text is returned trimmed.
	 	NodeList list = element.getElementsByTagName(tag);

	 	if (list != null)
	 	{
	 		Element subElement = (Element) list.item(0);

	 		if (subElement != null)
	 		{
	 			NodeList subList = subElement.getChildNodes();

	 			if (subList != null)
	 			{
	 				if (subList.item(0) != null)
	 				{
	 					if (subList.item(0).getNodeValue().trim().equalsIgnoreCase("null"))
	 						return "";
	 					else
	 						return subList.item(0).getNodeValue().trim();
	 				}
	 				else
	 					return "";
	 			}
	 			else
	 				return "";
	 		}
	 		else
	 			return "";
	 	}
	 	else
	 		return "";

	}

   private Integer getXMLNodeIntValue(Element element, String tag)
	{
		// Empty or non-numeric text throws NumberFormatException, which is caught neither here nor
		// in setXML.
		String value = getXMLNodeValue(element, tag);

		return Integer.parseInt(value);

	} // end of getXMLNodeIntValue ()

	private Double getXMLNodeDoubleValue(Element element, String tag)
	{
		// As with the integer form, empty text from a missing tag throws NumberFormatException,
		// while text such as 12.5 parses to 12.5.
		String value = getXMLNodeValue(element, tag);

		return Double.parseDouble(value);

	} // end of getXMLNodeDoubleValue ()


} // end of class
