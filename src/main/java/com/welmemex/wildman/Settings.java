/*
 * Keeps the program's settings in static fields and mirrors them in a one-row SETTINGS table
 * reached through DBConnection. Constructing an instance runs init and then fetch. init loads
 * hard-coded defaults and, when the table is missing, creates it and inserts those defaults as its
 * row. fetch then overwrites the fields with whatever row the table holds. Callers change fields
 * through the static setters and persist them with update, and lock and unlock wrap such a change
 * in a manual transaction on the connection DBConnection returns. A subset of the fields can also
 * be written to and read from XML lines, and the install date can be derived from the licence
 * expiry.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.LicenseGUI;
import com.welmemex.utilities.Log;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Settings {

    /**
     * All state is static, so every Settings instance and every static call read and write the
     * same values; each field is stored in a SETTINGS column of the same name, letter case aside.
     */
    private static String propertyName;
    private static String rehabLicenseNumber;
    /**
     * Stored in an INTEGER column that defaults to 0, matching the 0 that init assigns.
     */
    private static int fixPack;
    /**
     * Text in day/month/year form with no zero padding when derived by setDateInstalled(); it is
     * empty after init and can come back null from fetch, since its column has no NOT NULL
     * constraint.
     */
    private static String dateInstalled;
    
	/**
	 * Empty after init and stored in a CHAR(40) column like the other label fields.
	 */
	private static String owner;
	private static String DefaultSpeciesType;
	private static String DefaultSpeciesList;
	/**
	 * Four membership type labels, each defaulted by init and kept in its own CHAR(40) column.
	 */
	private static String MembershipType01;
	private static String MembershipType02;
	private static String MembershipType03;
	private static String MembershipType04;
	/**
	 * Twenty species preference labels, numbered 01 to 20; the number is also the suffix of the
	 * matching column.
	 */
	private static String SpeciesPreferences01;
	private static String SpeciesPreferences02;
	private static String SpeciesPreferences03;
	private static String SpeciesPreferences04;
	private static String SpeciesPreferences05;
	private static String SpeciesPreferences06;
	private static String SpeciesPreferences07;
	private static String SpeciesPreferences08;
	private static String SpeciesPreferences09;
	private static String SpeciesPreferences10;
	private static String SpeciesPreferences11;
	private static String SpeciesPreferences12;
	private static String SpeciesPreferences13;
	private static String SpeciesPreferences14;
	private static String SpeciesPreferences15;
	private static String SpeciesPreferences16;
	private static String SpeciesPreferences17;
	private static String SpeciesPreferences18;
	private static String SpeciesPreferences19;
	private static String SpeciesPreferences20;

	/**
	 * init must run first so the table exists before fetch selects from it; fetch then replaces
	 * the defaults with stored values, and when the table has no row the defaults stay.
	 */
	public Settings() {
		init();
		fetch();
	}

	/**
	 * Resets every field to its default, which discards any values already fetched or set in
	 * memory until the next fetch, then makes sure the table exists.
	 */
	public static void init() {
	    propertyName =   "";
	    rehabLicenseNumber =   "";
	    fixPack = 0;
	    dateInstalled = "";
	    
		owner                   =   "";
		DefaultSpeciesType      =  "Wallabies and Kangaroos";
		DefaultSpeciesList      =  "Australia";
		MembershipType01        =  "Active";
		MembershipType02        =  "Inactive";
		MembershipType03        =  "Associate";
		MembershipType04        =  "Group";
		SpeciesPreferences01    = "Macropods";
		SpeciesPreferences02    = "Possums";
		SpeciesPreferences03    = "Gliders";
		SpeciesPreferences04    = "Bats And Flying Foxes";
		SpeciesPreferences05    = "Snakes";
		SpeciesPreferences06    = "Venomous Snakes";
		SpeciesPreferences07    = "Lizards";
		SpeciesPreferences08    = "Birds";
		SpeciesPreferences09    = "Raptors";
		SpeciesPreferences10	= "Sea Birds";
		SpeciesPreferences11	= "Rats Mice And Bandicoots";
		SpeciesPreferences12	= "Turtles And Tortoises";
		SpeciesPreferences13	= "Frogs";
		SpeciesPreferences14	= "Koalas";
		SpeciesPreferences15	= "Platypus";
		SpeciesPreferences16	= "Echidnas";
		SpeciesPreferences17	= "Dasyurids";
		SpeciesPreferences18	= "Wombats";
		SpeciesPreferences19	= "Marine";
		SpeciesPreferences20	= "Crocodiles";
		// existsDB also answers false after an SQL error, which leads here as well; createDB then
		// builds the table and inserts the defaults just assigned.
		if (!existsDB()) {
			Settings.createDB();
		}
	}

	/**
	 * Writes every field as a name=value line through Log.always, in declaration order.
	 */
	public static void display() {
	    Log.always("propertyName="+ propertyName );
	    Log.always("rehabLicenseNumber="+ rehabLicenseNumber );
	    Log.always("fixPack="+ fixPack );
	    Log.always("dateInstalled="+ dateInstalled );
	    Log.always("owner="+ owner );
	    Log.always("DefaultSpeciesType="+ DefaultSpeciesType );
	    Log.always("DefaultSpeciesList="+ DefaultSpeciesList );
	    Log.always("MembershipType01="+ MembershipType01 );
	    Log.always("MembershipType02="+ MembershipType02 );
	    Log.always("MembershipType03="+ MembershipType03 );
	    Log.always("MembershipType04="+ MembershipType04 );
	    Log.always("SpeciesPreferences01="+ SpeciesPreferences01 );
	    Log.always("SpeciesPreferences02="+ SpeciesPreferences02 );
	    Log.always("SpeciesPreferences03="+ SpeciesPreferences03 );
	    Log.always("SpeciesPreferences04="+ SpeciesPreferences04 );
	    Log.always("SpeciesPreferences05="+ SpeciesPreferences05 );
	    Log.always("SpeciesPreferences06="+ SpeciesPreferences06 );
	    Log.always("SpeciesPreferences07="+ SpeciesPreferences07 );
	    Log.always("SpeciesPreferences08="+ SpeciesPreferences08 );
	    Log.always("SpeciesPreferences09="+ SpeciesPreferences09 );
	    Log.always("SpeciesPreferences10="+ SpeciesPreferences10 );
	    Log.always("SpeciesPreferences11="+ SpeciesPreferences11 );
	    Log.always("SpeciesPreferences12="+ SpeciesPreferences12 );
	    Log.always("SpeciesPreferences13="+ SpeciesPreferences13 );
	    Log.always("SpeciesPreferences14="+ SpeciesPreferences14 );
	    Log.always("SpeciesPreferences15="+ SpeciesPreferences15 );
	    Log.always("SpeciesPreferences16="+ SpeciesPreferences16 );
	    Log.always("SpeciesPreferences17="+ SpeciesPreferences17 );
	    Log.always("SpeciesPreferences18="+ SpeciesPreferences18 );
	    Log.always("SpeciesPreferences19="+ SpeciesPreferences19 );
	    Log.always("SpeciesPreferences20="+ SpeciesPreferences20 );
	}
	
    /**
     * Getters return the current static values without touching the database, so they reflect the
     * last init, fetch or setter call.
     */
    public static String getowner() {
		return owner;
	}
    public static String getDefaultSpeciesType() {
		return DefaultSpeciesType;
	}
    public static String getDefaultSpeciesList() {
		return DefaultSpeciesList;
	}
    public static String getMembershipType01() {
		return MembershipType01;
	}
    public static String getMembershipType02() {
		return MembershipType02;
	}
    public static String getMembershipType03() {
		return MembershipType03;
	}
    public static String getMembershipType04() {
		return MembershipType04;
	}
    public static String getSpeciesPreferences01() {
		return SpeciesPreferences01;
	}
    public static String getSpeciesPreferences02() {
		return SpeciesPreferences02;
	}
    public static String getSpeciesPreferences03() {
		return SpeciesPreferences03;
	}
    public static String getSpeciesPreferences04() {
		return SpeciesPreferences04;
	}
    public static String getSpeciesPreferences05() {
		return SpeciesPreferences05;
	}
    public static String getSpeciesPreferences06() {
		return SpeciesPreferences06;
	}
    public static String getSpeciesPreferences07() {
		return SpeciesPreferences07;
	}
    public static String getSpeciesPreferences08() {
		return SpeciesPreferences08;
	}
    public static String getSpeciesPreferences09() {
		return SpeciesPreferences09;
	}
    public static String getSpeciesPreferences10() {
		return SpeciesPreferences10;
	}
    public static String getSpeciesPreferences11() {
		return SpeciesPreferences11;
	}
    public static String getSpeciesPreferences12() {
		return SpeciesPreferences12;
	}
    public static String getSpeciesPreferences13() {
		return SpeciesPreferences13;
	}
    public static String getSpeciesPreferences14() {
		return SpeciesPreferences14;
	}
    public static String getSpeciesPreferences15() {
		return SpeciesPreferences15;
	}
    public static String getSpeciesPreferences16() {
		return SpeciesPreferences16;
	}
    public static String getSpeciesPreferences17() {
		return SpeciesPreferences17;
	}
    public static String getSpeciesPreferences18() {
		return SpeciesPreferences18;
	}
    public static String getSpeciesPreferences19() {
		return SpeciesPreferences19;
	}
    public static String getSpeciesPreferences20() {
		return SpeciesPreferences20;
	}
    public static String getpropertyName() {
		return propertyName;
	}
    public static String getrehabLicenseNumber() {
		return rehabLicenseNumber;
	}
    public static int getFixPack() {
		return fixPack;
	}
    public static String getDateInstalled() {
		return dateInstalled;
	}
    
	/**
	 * Setters change only the in-memory value; nothing reaches the SETTINGS table until update or
	 * insert runs.
	 */
	public static void setowner(String owner) {
		Settings.owner = owner;
	}
	public static void setDefaultSpeciesType(String defaultSpeciesType) {
		DefaultSpeciesType = defaultSpeciesType;
	}
	public static void setDefaultSpeciesList(String defaultSpeciesList) {
		DefaultSpeciesList = defaultSpeciesList;
	}
	public static void setMembershipType01(String membershipType01) {
		MembershipType01 = membershipType01;
	}
	public static void setMembershipType02(String membershipType02) {
		MembershipType02 = membershipType02;
	}
	public static void setMembershipType03(String membershipType03) {
		MembershipType03 = membershipType03;
	}
	public static void setMembershipType04(String membershipType04) {
		MembershipType04 = membershipType04;
	}
	public static void setSpeciesPreferences01(String speciesPreferences01) {
		SpeciesPreferences01 = speciesPreferences01;
	}
	public static void setSpeciesPreferences02(String speciesPreferences02) {
		SpeciesPreferences02 = speciesPreferences02;
	}
	public static void setSpeciesPreferences03(String speciesPreferences03) {
		SpeciesPreferences03 = speciesPreferences03;
	}
	public static void setSpeciesPreferences04(String speciesPreferences04) {
		SpeciesPreferences04 = speciesPreferences04;
	}
	public static void setSpeciesPreferences05(String speciesPreferences05) {
		SpeciesPreferences05 = speciesPreferences05;
	}
	public static void setSpeciesPreferences06(String speciesPreferences06) {
		SpeciesPreferences06 = speciesPreferences06;
	}
	public static void setSpeciesPreferences07(String speciesPreferences07) {
		SpeciesPreferences07 = speciesPreferences07;
	}
	public static void setSpeciesPreferences08(String speciesPreferences08) {
		SpeciesPreferences08 = speciesPreferences08;
	}
	public static void setSpeciesPreferences09(String speciesPreferences09) {
		SpeciesPreferences09 = speciesPreferences09;
	}
	public static void setSpeciesPreferences10(String speciesPreferences10) {
		SpeciesPreferences10 = speciesPreferences10;
	}
	public static void setSpeciesPreferences11(String speciesPreferences11) {
		SpeciesPreferences11 = speciesPreferences11;
	}
	public static void setSpeciesPreferences12(String speciesPreferences12) {
		SpeciesPreferences12 = speciesPreferences12;
	}
	public static void setSpeciesPreferences13(String speciesPreferences13) {
		SpeciesPreferences13 = speciesPreferences13;
	}
	public static void setSpeciesPreferences14(String speciesPreferences14) {
		SpeciesPreferences14 = speciesPreferences14;
	}
	public static void setSpeciesPreferences15(String speciesPreferences15) {
		SpeciesPreferences15 = speciesPreferences15;
	}
	public static void setSpeciesPreferences16(String speciesPreferences16) {
		SpeciesPreferences16 = speciesPreferences16;
	}
	public static void setSpeciesPreferences17(String speciesPreferences17) {
		SpeciesPreferences17 = speciesPreferences17;
	}
	public static void setSpeciesPreferences18(String speciesPreferences18) {
		SpeciesPreferences18 = speciesPreferences18;
	}
	public static void setSpeciesPreferences19(String speciesPreferences19) {
		SpeciesPreferences19 = speciesPreferences19;
	}
	public static void setSpeciesPreferences20(String speciesPreferences20) {
		SpeciesPreferences20 = speciesPreferences20;
	}

    public static void setpropertyName(String propertyName) {
        Settings.propertyName = propertyName;
    }
    public static void setrehabLicenseNumber(String rehabLicenseNumber) {
        Settings.rehabLicenseNumber = rehabLicenseNumber;
    }
    
    /**
     * Writes the same field as setowner above, so either name can be used.
     */
    public static void setOwner(String  owner) {
        Settings.owner = owner;
    }

    public static void setFixPack(int fixPack) {
        Settings.fixPack = fixPack;
    }

    /**
     * Stores the given text as-is, while the no-argument overload below derives a value and also
     * writes it to the table.
     */
    public static void setDateInstalled(String dateInstalled) {
        Settings.dateInstalled = dateInstalled;
    }

    
    // Derives the install date as 30 days before the installed licence expiry
    public static void setDateInstalled() {
        Log.debug("Settings.setDateInstalled" );
    	// Runs only when no install date is known yet, so a stored or previously set date is never
    	// replaced; isEmpty is called here, so dateInstalled must not be null at this point.
    	if (dateInstalled.isEmpty()) {
    		// The expiry text is expected as day/month/year separated by slashes; after the split,
    		// index 0 is the day, 1 the month and 2 the year.
    		String installedLicenseExpiryString = LicenseGUI.getInstalledLicenseExpiry(); 
    		Calendar dateInstalledCal = Calendar.getInstance();
    		// Calendar months are zero-based, hence the -1 on the month part; the time-of-day
    		// fields keep the current time and are not used. Text with fewer than three parts or
    		// with non-numeric parts throws an unchecked exception that this method does not
    		// catch.
    		dateInstalledCal.set(Integer.parseInt(installedLicenseExpiryString.split("/") [2]), Integer.parseInt(installedLicenseExpiryString.split("/") [1])-1, Integer.parseInt(installedLicenseExpiryString.split("/") [0]));
    		// add rolls across month and year borders: day 10 of month 2 minus 30 days steps back
    		// 10 days to day 31 of month 1 and 20 more to day 11 of month 1.
    		dateInstalledCal.add(Calendar.DATE, -30);
    		// Formatted back as day/month/year with the month raised by 1 again and no zero
    		// padding, so the text is at most 10 characters and fits the CHAR(10) column.
    		dateInstalled = (dateInstalledCal.get(Calendar.DATE) + "/" +
    				 (dateInstalledCal.get(Calendar.MONTH)+1) + "/" +
    				 dateInstalledCal.get(Calendar.YEAR));
    	
	    	try {
	    		// The UPDATE has no WHERE clause, so it sets the date on every row, which is the
	    		// single settings row. If it fails, the error is only logged, and the in-memory
	    		// date stays set, so later calls skip the derivation.
	    		PreparedStatement ps = DBConnection.getConnection().prepareStatement("UPDATE Settings SET DateInstalled = (?)");
	    		ps.setString(1, dateInstalled);
	            ps.executeUpdate();
	            ps.close();
	        } catch (SQLException e) {
	            Log.error("Settings.setDateInstalled - Exception = " + e );
	        }
    	}
    }
    
	/**
	 * Asks the JDBC metadata for a table matching the pattern SETTINGS in any catalog and schema.
	 * The pattern is given in uppercase, so a match depends on how the database records the table
	 * name. An SQLException is printed, logged and reported as false.
	 */
	public static boolean existsDB() {
		boolean result = false;
		Connection con = DBConnection.getConnection();
		try {
			DatabaseMetaData dbm = con.getMetaData();
			// check if "SETTINGS" table is there
			ResultSet rs = dbm.getTables(null, null, "SETTINGS", null);
			if (rs.next()) {
				// Table exists
				Log.logDebug("Settings.existsDB-Settings table exists");
				result = true;
			} else {
				// Table does not exist
				Log.logDebug("Settings.existsDB-Settings table does not exist");
				result = false;
			}
			rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
			Log.error("Settings.existsDB - sql exception "
					+ e);
		}
		return result;
	}

	/**
	 * Drops the table together with its row; the static fields keep their values, and the next
	 * init finds no table and recreates it with defaults. Errors are printed and logged, not
	 * thrown.
	 */
	public static void dropDB() {
		PreparedStatement ps;
		try {
			ps = DBConnection.getConnection().prepareStatement("DROP TABLE SETTINGS");
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			e.printStackTrace();
			Log.error("Settings.dropDB - sql exception "
					+ e);
		}
	}

	/**
	 * Every text column is fixed-width CHAR with a one-space default, which is why fetch trims
	 * each value; dateInstalled alone is nullable and has no default.
	 */
	public static void createDB() {
		PreparedStatement ps4;
		try {
			ps4 = DBConnection
					.getConnection()
					.prepareStatement(
							"CREATE TABLE SETTINGS("
									+ "owner CHAR(40) NOT NULL DEFAULT ' ',"
									+ "DefaultSpeciesType CHAR(40) NOT NULL DEFAULT ' ',"
									+ "DefaultSpeciesList CHAR(40) NOT NULL DEFAULT ' ',"
									+ "MembershipType01 CHAR(40) NOT NULL DEFAULT ' ',"
									+ "MembershipType02 CHAR(40) NOT NULL DEFAULT ' ',"
									+ "MembershipType03 CHAR(40) NOT NULL DEFAULT ' ',"
									+ "MembershipType04 CHAR(40) NOT NULL DEFAULT ' ',"
									+ "SpeciesPreferences01 CHAR(40) NOT NULL DEFAULT ' ',"
									+ "SpeciesPreferences02 CHAR(40) NOT NULL DEFAULT ' ',"
									+ "SpeciesPreferences03 CHAR(40) NOT NULL DEFAULT ' ',"
									+ "SpeciesPreferences04 CHAR(40) NOT NULL DEFAULT ' ',"
									+ "SpeciesPreferences05 CHAR(40) NOT NULL DEFAULT ' ',"
									+ "SpeciesPreferences06 CHAR(40) NOT NULL DEFAULT ' ',"
									+ "SpeciesPreferences07 CHAR(40) NOT NULL DEFAULT ' ',"
									+ "SpeciesPreferences08 CHAR(40) NOT NULL DEFAULT ' ',"
									+ "SpeciesPreferences09 CHAR(40) NOT NULL DEFAULT ' ',"
									+ "SpeciesPreferences10 CHAR(40) NOT NULL DEFAULT ' ',"
									+ "SpeciesPreferences11 CHAR(40) NOT NULL DEFAULT ' ',"
									+ "SpeciesPreferences12 CHAR(40) NOT NULL DEFAULT ' ',"
									+ "SpeciesPreferences13 CHAR(40) NOT NULL DEFAULT ' ',"
									+ "SpeciesPreferences14 CHAR(40) NOT NULL DEFAULT ' ',"
									+ "SpeciesPreferences15 CHAR(40) NOT NULL DEFAULT ' ',"
									+ "SpeciesPreferences16 CHAR(40) NOT NULL DEFAULT ' ',"
									+ "SpeciesPreferences17 CHAR(40) NOT NULL DEFAULT ' ',"
									+ "SpeciesPreferences18 CHAR(40) NOT NULL DEFAULT ' ',"
									+ "SpeciesPreferences19 CHAR(40) NOT NULL DEFAULT ' ',"
									+ "SpeciesPreferences20 CHAR(40) NOT NULL DEFAULT ' ',"
									+ "PropertyName CHAR(100) NOT NULL DEFAULT ' ',"
									+ "RehabLicenseNumber CHAR(100) NOT NULL DEFAULT ' ',"
									+ "fixPack INTEGER NOT NULL DEFAULT 0,"								
									+ "dateInstalled CHAR(10))"	
									);
			ps4.executeUpdate();
			ps4.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.error("Settings.createDB - sql exception "
					+ e);
		}

		// init resets the fields to their defaults, and because the table now exists its existsDB
		// check passes and it does not call back here; insert then writes those defaults as the
		// settings row.
		init(); // both methods are static
		insert();
	}

	/**
	 * Reports whether SETTINGS holds at least one row by selecting the owner column; an SQL error,
	 * such as a missing table, is logged and yields false.
	 */
	public static boolean exists() {
		boolean exist = false;
		ResultSet rs = null;
		try {

			Statement stmt = DBConnection.getConnection().createStatement();
			String sql = "select owner from SETTINGS";
			rs = stmt.executeQuery(sql);
			if (rs.next()) {
				exist = true;
			}
			stmt.close();
		} catch (SQLException e) {
			Log.error("Settings.exists-SQL Exception =" + e);
			e.printStackTrace();
		}
		return exist;
	}

	/**
	 * Copies the selected row into the fields; with no row returned, every field keeps its current
	 * value, which after the constructor's init is the default.
	 */
	public static void fetch() {
		ResultSet rs = null;
		try {

			Statement stmt = DBConnection.getConnection().createStatement();
			String sql = "SELECT owner "
					+ ",DefaultSpeciesType "
					+ ",DefaultSpeciesList "
					+ ",MembershipType01 "
					+ ",MembershipType02 "
					+ ",MembershipType03 "
					+ ",MembershipType04 "
					+ ",SpeciesPreferences01 "
					+ ",SpeciesPreferences02 "
					+ ",SpeciesPreferences03 "
					+ ",SpeciesPreferences04 "
					+ ",SpeciesPreferences05 "
					+ ",SpeciesPreferences06 "
					+ ",SpeciesPreferences07 "
					+ ",SpeciesPreferences08 "
					+ ",SpeciesPreferences09 "
					+ ",SpeciesPreferences10 "
					+ ",SpeciesPreferences11 "
					+ ",SpeciesPreferences12 "
					+ ",SpeciesPreferences13 "
					+ ",SpeciesPreferences14 "
					+ ",SpeciesPreferences15 "
					+ ",SpeciesPreferences16 "
					+ ",SpeciesPreferences17 "
					+ ",SpeciesPreferences18 "
                    + ",SpeciesPreferences19 "
					+ ",SpeciesPreferences20 "
					+ ",propertyName"
					+ ",rehabLicenseNumber"
					+ ",fixPack"
					+ ",dateInstalled"
					+ " FROM SETTINGS ";

			rs = stmt.executeQuery(sql);
			// Only the first row returned is read; any further rows are ignored.
			if (rs.next()) {
				// trim strips the CHAR padding, so a column still holding its one-space default
				// comes back as an empty string.
				owner                   =          rs.getString ("owner").trim();
				DefaultSpeciesType      =          rs.getString ("DefaultSpeciesType").trim();
				DefaultSpeciesList      =          rs.getString ("DefaultSpeciesList").trim();
				MembershipType01        =          rs.getString ("MembershipType01").trim();
				MembershipType02        =          rs.getString ("MembershipType02").trim();
				MembershipType03        =          rs.getString ("MembershipType03").trim();
				MembershipType04        =          rs.getString ("MembershipType04").trim();
				SpeciesPreferences01    =          rs.getString ("SpeciesPreferences01").trim();
				SpeciesPreferences02    =          rs.getString ("SpeciesPreferences02").trim();
				SpeciesPreferences03    =          rs.getString ("SpeciesPreferences03").trim();
				SpeciesPreferences04    =          rs.getString ("SpeciesPreferences04").trim();
				SpeciesPreferences05    =          rs.getString ("SpeciesPreferences05").trim();
				SpeciesPreferences06    =          rs.getString ("SpeciesPreferences06").trim();
				SpeciesPreferences07    =          rs.getString ("SpeciesPreferences07").trim();
				SpeciesPreferences08    =          rs.getString ("SpeciesPreferences08").trim();
				SpeciesPreferences09    =          rs.getString ("SpeciesPreferences09").trim();
				SpeciesPreferences10    =          rs.getString ("SpeciesPreferences10").trim();
				SpeciesPreferences11    =          rs.getString ("SpeciesPreferences11").trim();
				SpeciesPreferences12    =          rs.getString ("SpeciesPreferences12").trim();
				SpeciesPreferences13    =          rs.getString ("SpeciesPreferences13").trim();
				SpeciesPreferences14    =          rs.getString ("SpeciesPreferences14").trim();
				SpeciesPreferences15    =          rs.getString ("SpeciesPreferences15").trim();
				SpeciesPreferences16    =          rs.getString ("SpeciesPreferences16").trim();
				SpeciesPreferences17    =          rs.getString ("SpeciesPreferences17").trim();
				SpeciesPreferences18    =          rs.getString ("SpeciesPreferences18").trim();
                SpeciesPreferences19    =          rs.getString ("SpeciesPreferences19").trim();
				SpeciesPreferences20    =          rs.getString ("SpeciesPreferences20").trim();

                // JDBC matches column labels without regard to case, so propertyname finds the
                // PropertyName column.
                propertyName            =          rs.getString ("propertyname").trim();
                // When the column is null the field keeps its earlier value rather than being
                // cleared.
                if (rs.getString ("rehabLicenseNumber") != null) // can be null
                    rehabLicenseNumber  =          rs.getString ("rehabLicenseNumber").trim();
                fixPack                 =          rs.getInt ("fixPack");
                // Taken untrimmed and possibly null, since this column is the only nullable one in
                // the table.
                dateInstalled           =          rs.getString ("dateInstalled");
			}
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.error("Settings.fetch - SQL Exception =" + e);
		}
	}
	
	// Inserts the settings row from the current field values
	public static void insert() {
		PreparedStatement ps;
		try {
			ps = DBConnection
					.getConnection()
					.prepareStatement(
							"INSERT INTO SETTINGS(owner "
									+ ",DefaultSpeciesType "
									+ ",DefaultSpeciesList "
									+ ",MembershipType01 "
									+ ",MembershipType02 "
									+ ",MembershipType03 "
									+ ",MembershipType04 "
									+ ",SpeciesPreferences01 "
									+ ",SpeciesPreferences02 "
									+ ",SpeciesPreferences03 "
									+ ",SpeciesPreferences04 "
									+ ",SpeciesPreferences05 "
									+ ",SpeciesPreferences06 "
									+ ",SpeciesPreferences07 "
									+ ",SpeciesPreferences08 "
									+ ",SpeciesPreferences09 "
									+ ",SpeciesPreferences10 "
									+ ",SpeciesPreferences11 "
									+ ",SpeciesPreferences12 "
									+ ",SpeciesPreferences13 "
									+ ",SpeciesPreferences14 "
									+ ",SpeciesPreferences15 "
									+ ",SpeciesPreferences16 "
									+ ",SpeciesPreferences17 "
									+ ",SpeciesPreferences18 "
                                    + ",SpeciesPreferences19 "
									+ ",SpeciesPreferences20 "
									+ ",propertyName"
									+ ",rehabLicenseNumber"
									+ ",fixPack"
									+ ",dateInstalled"
									+ ")"
									+ " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			// The placeholder index advances with i, so the binding order must match the column
			// list exactly: owner is 1, the membership types 4 to 7, the species preferences 8 to
			// 27, propertyName 28, rehabLicenseNumber 29, fixPack 30 and dateInstalled 31.
			int i = 1;
			ps.setString(i++, owner);
			ps.setString(i++, DefaultSpeciesType);
			ps.setString(i++, DefaultSpeciesList);
			ps.setString(i++, MembershipType01);
			ps.setString(i++, MembershipType02);
			ps.setString(i++, MembershipType03);
			ps.setString(i++, MembershipType04);
			ps.setString(i++, SpeciesPreferences01);
			ps.setString(i++, SpeciesPreferences02);
			ps.setString(i++, SpeciesPreferences03);
			ps.setString(i++, SpeciesPreferences04);
			ps.setString(i++, SpeciesPreferences05);
			ps.setString(i++, SpeciesPreferences06);
			ps.setString(i++, SpeciesPreferences07);
			ps.setString(i++, SpeciesPreferences08);
			ps.setString(i++, SpeciesPreferences09);
			ps.setString(i++, SpeciesPreferences10);
			ps.setString(i++, SpeciesPreferences11);
			ps.setString(i++, SpeciesPreferences12);
			ps.setString(i++, SpeciesPreferences13);
			ps.setString(i++, SpeciesPreferences14);
			ps.setString(i++, SpeciesPreferences15);
			ps.setString(i++, SpeciesPreferences16);
			ps.setString(i++, SpeciesPreferences17);
			ps.setString(i++, SpeciesPreferences18);
			ps.setString(i++, SpeciesPreferences19);
			ps.setString(i++, SpeciesPreferences20);
			ps.setString(i++, propertyName);
            ps.setString(i++, rehabLicenseNumber);
            ps.setInt(i++, fixPack);
            ps.setString(i++, dateInstalled);
			// Each call adds one row; nothing here checks whether a settings row is already
			// present.
			ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.error("Settings.insert - SQL Exception =" + e);
		}
	}
	
	
	
	// Updates the settings row from the current field values
	public static void update() {
		PreparedStatement ps;
		try {
			// The statement has no WHERE clause, so it overwrites every row in SETTINGS with the
			// current fields; with the single row from createDB that is the settings row, and with
			// no row it changes nothing.
			ps = DBConnection
					.getConnection()
					.prepareStatement(

							"Update SETTINGS SET "
									+ "owner=?"
									+ ",DefaultSpeciesType=?"
									+ ",DefaultSpeciesList=?"
									+ ",MembershipType01=?"
									+ ",MembershipType02=?"
									+ ",MembershipType03=?"
									+ ",MembershipType04=?"
									+ ",SpeciesPreferences01=?"
									+ ",SpeciesPreferences02=?"
									+ ",SpeciesPreferences03=?"
									+ ",SpeciesPreferences04=?"
									+ ",SpeciesPreferences05=?"
									+ ",SpeciesPreferences06=?"
									+ ",SpeciesPreferences07=?"
									+ ",SpeciesPreferences08=?"
									+ ",SpeciesPreferences09=?"
									+ ",SpeciesPreferences10=?"
									+ ",SpeciesPreferences11=?"
									+ ",SpeciesPreferences12=?"
									+ ",SpeciesPreferences13=?"
									+ ",SpeciesPreferences14=?"
									+ ",SpeciesPreferences15=?"
									+ ",SpeciesPreferences16=?"
									+ ",SpeciesPreferences17=?"
									+ ",SpeciesPreferences18=?"
                                    + ",SpeciesPreferences19=?"
									+ ",SpeciesPreferences20=?"
									+ ",propertyname=?"
									+ ",rehabLicenseNumber=?"
									+ ",fixPack=?"
									+ ",dateInstalled=?"
									);

			// Bindings follow the same 31-position order as in insert; a new column must be added
			// at the same position in the SET list and in this sequence.
			int i = 1;
			ps.setString(i++, owner);
			ps.setString(i++, DefaultSpeciesType);
			ps.setString(i++, DefaultSpeciesList);
			ps.setString(i++, MembershipType01);
			ps.setString(i++, MembershipType02);
			ps.setString(i++, MembershipType03);
			ps.setString(i++, MembershipType04);
			ps.setString(i++, SpeciesPreferences01);
			ps.setString(i++, SpeciesPreferences02);
			ps.setString(i++, SpeciesPreferences03);
			ps.setString(i++, SpeciesPreferences04);
			ps.setString(i++, SpeciesPreferences05);
			ps.setString(i++, SpeciesPreferences06);
			ps.setString(i++, SpeciesPreferences07);
			ps.setString(i++, SpeciesPreferences08);
			ps.setString(i++, SpeciesPreferences09);
			ps.setString(i++, SpeciesPreferences10);
			ps.setString(i++, SpeciesPreferences11);
			ps.setString(i++, SpeciesPreferences12);
			ps.setString(i++, SpeciesPreferences13);
			ps.setString(i++, SpeciesPreferences14);
			ps.setString(i++, SpeciesPreferences15);
			ps.setString(i++, SpeciesPreferences16);
			ps.setString(i++, SpeciesPreferences17);
			ps.setString(i++, SpeciesPreferences18);
            ps.setString(i++, SpeciesPreferences19);
			ps.setString(i++, SpeciesPreferences20);
			ps.setString(i++, propertyName);
            ps.setString(i++, rehabLicenseNumber);
            ps.setInt(i++, fixPack);
            ps.setString(i++, dateInstalled);
			ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.error("Settings.update - SQL Exception =" + e);
		}
	}
	
	

	/**
	 * Locks the settings rows by selecting them FOR UPDATE inside a manual transaction; the lock
	 * lasts until unlock commits, so each call to lock needs a matching unlock.
	 */
	public static boolean lock(int ID) {
		boolean rowLocked = false;
		try {
			PreparedStatement ps;
			ps = DBConnection.getConnection().prepareStatement(
					"SELECT propertyName from SETTINGS   FOR UPDATE");
			// Autocommit is switched off before the query runs; with it on, the select would
			// commit at once and release the row lock immediately.
			DBConnection.getConnection().setAutoCommit(false);
			ResultSet rs = ps.executeQuery();
			// True when at least one row came back and is now held; an empty table gives false
			// while leaving autocommit off, so unlock is still needed to restore it.
			rowLocked = rs.next();
		} catch (SQLException e) {
			Log.error("Settings.lock-SQL Exception =" + e);
			// On failure autocommit is switched back on so the connection is not left inside an
			// open transaction.
			try {
				DBConnection.getConnection().setAutoCommit(true);
			} catch (SQLException e2) {
				Log.error("Settings.lock-SQL Exception =" + e2);
			}
		}
		return rowLocked;
	}

	/**
	 * Commits the transaction opened by lock, which releases the row lock, and then restores
	 * autocommit; the returned flag is the autocommit state read at the end, so true means
	 * autocommit is back on.
	 */
	public static boolean unlock() {
		boolean rowLockReleased = false;
		try {
			DBConnection.getConnection().commit();
			// This read happens while autocommit is still off, and its value is replaced by the
			// read below.
			rowLockReleased = DBConnection.getConnection().getAutoCommit();
			DBConnection.getConnection().setAutoCommit(true);
		} catch (SQLException e) {
			Log.error("Settings.unlock-SQL Exception =" + e);
		}
		try {
			rowLockReleased = DBConnection.getConnection().getAutoCommit();
		} catch (SQLException e) {
			Log.error("Settings.unlock-SQL Exception =" + e);
		}
		return rowLockReleased;
	}
	
	/**
	 * Builds XML as separate lines in a fixed 78-slot array; only the first five slots are filled,
	 * so the remaining entries are null and callers must skip them. Only propertyName, fixPack and
	 * dateInstalled are written, which are the same fields setXML reads back.
	 */
	public static String[] getXML() {
	    int XMLEntries = 78;
	    int counter=0;
		String[] XMLArray = new String[XMLEntries];
        XMLArray[counter++] = "<Settings>";
        // A null propertyName passes through escapeXML as null and is concatenated as the text
        // null, which getXMLNodeValue turns back into an empty string.
        XMLArray[counter++] = "<propertyName>"   + escapeXML(propertyName)   + "</propertyName>";
        XMLArray[counter++] = "<fixPack>"   + fixPack   + "</fixPack>";
        // dateInstalled is written as-is, without escaping.
        XMLArray[counter++] = "<dateInstalled>"   + dateInstalled   + "</dateInstalled>";
        
        XMLArray[counter++] = "</Settings>";
		return XMLArray;
	}

    /**
     * The node must be an Element, or the cast throws; although this is an instance method, it
     * writes the shared static fields.
     */
    public void setXML(Node node) {
        Element element = (Element) node;
        propertyName                =         getXMLNodeValue(element, "propertyName");
        // A missing or empty fixPack tag yields an empty string, and parsing it throws
        // NumberFormatException out of this method after propertyName has already been set.
        fixPack                     =  getXMLNodeIntValue(element, "fixPack");
        dateInstalled               =         getXMLNodeValue(element, "dateInstalled");
    }

    /**
     * Finds the first descendant element with the tag and returns the value of its first child
     * node, trimmed; a missing tag, an element with no children, or the text null in any letter
     * case all give an empty string, while <fixPack> 3 </fixPack> gives 3.
     */
    private String getXMLNodeValue(Element element, String tag) {
        NodeList list = element.getElementsByTagName(tag);
        if (list != null) {
            // item(0) is null when no element matches, which the null check below turns into an
            // empty string.
            element = (Element) list.item(0);
            if (element != null) {
                NodeList liste = element.getChildNodes();
                if (liste != null) {
                    if (liste.item(0) != null) {
                        // This case pairs with getXML, which writes a null value as the literal
                        // text null.
                        if (liste.item(0).getNodeValue().trim().equalsIgnoreCase("null"))
                            return "";
                        return liste.item(0).getNodeValue().trim();
                    }
                    return "";
                }
                return "";
            }
            return "";
        }
        return "";
    }

    /**
     * The Integer result is unboxed when assigned to the int field fixPack.
     */
    private Integer getXMLNodeIntValue(Element element, String tag) {
        String s = getXMLNodeValue(element, tag);
        return Integer.parseInt(s);
    }

    /**
     * & is replaced first so the ampersands added by the later &lt; and &gt; replacements are not
     * escaped again: A&B<C becomes A&amp;B&lt;C. Quotes are left as they are, which suffices
     * inside element text.
     */
    private static String escapeXML(String value) {
        return value == null ? null : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }


}
