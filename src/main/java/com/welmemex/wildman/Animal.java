/*
 * Holds one animal's care record as plain fields, stores it as a row of the Animal table over the
 * shared DBConnection, and works out ages and time in care from its date strings. Every
 * constructor runs init, which fills in defaults and creates the table when the metadata lookup
 * finds none; the int constructor then loads the row with fetch. insert, update and delete write
 * the fields back, and delete and deleteHistory also clear rows keyed by AnimalNumber in other
 * tables. lock and unlock must be paired on the shared connection: lock turns auto-commit off and
 * holds a row lock until unlock commits. getXML and setXML turn the same stored fields into lines
 * of XML text and read them back from a DOM element.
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
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Dates are held as strings in the yyyy-MM-dd form that stringToDate parses. The date helpers
 * treat an empty string, "Unknown" and "0000-00-00" as no date.
 */
public class Animal {

	/**
	 * Primary key, assigned by the database on insert, so a new instance keeps 0 until insert
	 * reads back the generated identity value.
	 */
	private Integer	AnimalNumber;
	private String	AnimalName;
	private String	AnimalScientificName;
	private String	AnimalCommonName;
	/**
	 * Whether this counts as a known date also depends on AnimalBirthDateUnknown; see
	 * birthDateUnknown.
	 */
	private String	AnimalBirthDate;
	private String	AnimalSex;
	private String	AnimalStatus;
	private String	AnimalSpeciesType;
	private String	AnimalBandNumber;
	private String	AnimalVetNumber;
	private String	AnimalTransponderNumber;
	private String	AnimalIDMarks;
	private String	AnimalCarer;
	private String	AnimalCareGroup;
	private String	AnimalPlaceOfOrigin;
	private String	AnimalCareReason;
	/**
	 * Only its first character is read: "Y" or "y" marks the birth date as unknown whatever
	 * AnimalBirthDate holds, while other values defer to the date string.
	 */
	private String	AnimalBirthDateUnknown;
	private String	AnimalGrowthStage;
	private Integer	AnimalCrecheNumber;
	private Integer	AnimalReleaseNumber;
	private Integer	AnimalCallNumber;
	private String	AnimalArrivalDate;
	private String	AnimalArrivalNotes;
	/**
	 * Empty while the animal is alive; once set, it replaces today as the end point used by age
	 * and ageBrief.
	 */
	private String	AnimalDateDied;
	/**
	 * Empty while the animal is in care; once set, it replaces today as the end point used by
	 * timeInCare.
	 */
	private String	AnimalDateLeftCare;
	private String	AnimalGroupIDNumber;
	/**
	 * These three fields are set through their setters and printed by display, but they are not
	 * written to the table or the XML. Their getters compute fresh values from the dates instead
	 * of returning them.
	 */
	private String	AnimalAge;
	private Integer	AnimalAgeInDays;
	private String	AnimalTimeInCare;

	/**
	 * Creates a new, unsaved record filled with defaults; call insert to store it and receive its
	 * number.
	 */
	public Animal() {
		init();
	}

	/**
	 * Loads the row with this number. If no row matches, the fields keep init's defaults while
	 * AnimalNumber stays ID.
	 */
	public Animal(int ID) {
		init();
		this.AnimalNumber = ID;
		fetch();
	}

	/**
	 * Resets every field to a default and makes sure the Animal table exists, so any constructor
	 * can be the first use of the database. The table check queries the metadata on every
	 * construction.
	 */
	private void init()
	{
		/* INITIALISE FIELDS */
		AnimalNumber = 0;
		AnimalName = "";
		AnimalScientificName = "";
		AnimalCommonName = "";
		// Birth and arrival dates both start as today's date from DateFunctions, so a new record
		// is dated today until these are set.
		AnimalBirthDate = DateFunctions.getTodaysDate(7).toString();
		AnimalSex = "Unknown";
		AnimalStatus = "In Care";
		// The default species type and carer come from Settings.
		AnimalSpeciesType = Settings.getDefaultSpeciesType();
		AnimalBandNumber = "";
		AnimalVetNumber = "";
		AnimalTransponderNumber = "";
		AnimalIDMarks = "";
		AnimalCarer = Settings.getowner();
		AnimalCareGroup = "";
		AnimalPlaceOfOrigin = "";
		AnimalCareReason = "Unknown";
		AnimalBirthDateUnknown = "N";
		AnimalGrowthStage = "";
		AnimalCrecheNumber = 0;
		AnimalReleaseNumber = 0;
		AnimalCallNumber = 0;
		AnimalArrivalDate = DateFunctions.getTodaysDate(7).toString();
		AnimalArrivalNotes = "";
		AnimalDateDied = "";
		AnimalDateLeftCare = "";
		AnimalGroupIDNumber = "";
		AnimalAge = "";
		AnimalAgeInDays = 0;
		AnimalTimeInCare = "";

		/* CHECK TO CREATE DB OBJECT */
		if (!existsDB()) {
			createDB();
		}

	}

	/**
	 * Writes each field as name=value through Log.logAlways, one line per field, including the
	 * three computed-value fields.
	 */
	public void display() {

		Log.logAlways("AnimalNumber="			+ AnimalNumber);
		Log.logAlways("AnimalName="				+ AnimalName);
		Log.logAlways("AnimalScientificName="	+ AnimalScientificName);
		Log.logAlways("AnimalCommonName="		+ AnimalCommonName);
		Log.logAlways("AnimalBirthDate="		+ AnimalBirthDate);
		Log.logAlways("AnimalSex="				+ AnimalSex);
		Log.logAlways("AnimalStatus="			+ AnimalStatus);
		Log.logAlways("AnimalSpeciesType="		+ AnimalSpeciesType);
		Log.logAlways("AnimalBandNumber="		+ AnimalBandNumber);
		Log.logAlways("AnimalVetNumber="		+ AnimalVetNumber);
		Log.logAlways("AnimalTransponderNumber="	+ AnimalTransponderNumber);
		Log.logAlways("AnimalIDMarks="			+ AnimalIDMarks);
		Log.logAlways("AnimalCarer="			+ AnimalCarer);
		Log.logAlways("AnimalCareGroup="		+ AnimalCareGroup);
		Log.logAlways("AnimalPlaceOfOrigin="	+ AnimalPlaceOfOrigin);
		Log.logAlways("AnimalCareReason="		+ AnimalCareReason);
		Log.logAlways("AnimalBirthDateUnknown="	+ AnimalBirthDateUnknown);
		Log.logAlways("AnimalGrowthStage="		+ AnimalGrowthStage);
		Log.logAlways("AnimalCrecheNumber="		+ AnimalCrecheNumber);
		Log.logAlways("AnimalReleaseNumber="	+ AnimalReleaseNumber);
		Log.logAlways("AnimalCallNumber="		+ AnimalCallNumber);
		Log.logAlways("AnimalArrivalDate="		+ AnimalArrivalDate);
		Log.logAlways("AnimalArrivalNotes="		+ AnimalArrivalNotes);
		Log.logAlways("AnimalDateDied="			+ AnimalDateDied);
		Log.logAlways("AnimalDateLeftCare="		+ AnimalDateLeftCare);
		Log.logAlways("AnimalGroupIDNumber="	+ AnimalGroupIDNumber);
		Log.logAlways("AnimalAge="				+ AnimalAge);
		Log.logAlways("AnimalAgeInDays="		+ AnimalAgeInDays);
		Log.logAlways("AnimalTimeInCare="		+ AnimalTimeInCare);

	}

	/**
	 * Counts the AnimalPhotoHistory rows for this number. Any exception leaves the count at 0, so
	 * a database error reads as "no photos".
	 */
	public Boolean anyPhotos () {

	    ResultSet rs = null;
		int				Count			= 0;

		String sqlStr = "SELECT Count(*) AS Count FROM AnimalPhotoHistory "
				+ " WHERE AnimalNumber = " + this.AnimalNumber;

		try {
			Statement stmt = (Statement) DBConnection.getConnection().createStatement();

			rs = stmt.executeQuery(sqlStr);
			if (rs.next()) {
				Count = rs.getInt("Count");
			}
			rs.close();
			stmt.close();
		}

		catch (Exception e) {
			e.printStackTrace();
			Log.logError("Animal.anyPhotos - SQL Exception =" + e);
		}

		if (Count > 0) {
			return true;
		} else {
			return false;
		}

	}

	/* GET OBJECT METHODS */

	public int	getAnimalNumber()			{ return AnimalNumber; }
	public String	getAnimalName()				{ return AnimalName; }
	public String	getAnimalScientificName()	{ return AnimalScientificName; }
	public String	getAnimalCommonName()		{ return AnimalCommonName; }
	/**
	 * Builds a display species from the common name with the scientific name in parentheses and no
	 * space between. For example, "Koala" and "Phascolarctos cinereus" give "Koala(Phascolarctos
	 * cinereus)". With an empty common name, the scientific name is returned as it is, even when
	 * it is empty too.
	 */
	public String getAnimalSpecies()
	{
		String	Species = "Unknown";
		if ( ! AnimalCommonName.isEmpty() )
		{
			Species = AnimalCommonName;
			if ( ! AnimalScientificName.isEmpty() )
			{
				Species += "(" + AnimalScientificName + ")";
			}
		}
		else
		{
			Species = AnimalScientificName;
		}
		return Species;
	}

	public String	getAnimalBirthDate()			{ return AnimalBirthDate; }
	/**
	 * Returns "Unknown" when birthDateUnknown says so; otherwise DateFunctions.convertDate
	 * reformats the stored string.
	 */
	public String	getAnimalBirthDateFormatted()	{
		if ( ! this.birthDateUnknown() ) {
			return DateFunctions.convertDate(AnimalBirthDate, 5, 9);
		}
		return "Unknown";
	}

	public String	getAnimalSex()				{ return AnimalSex; }
	public String	getAnimalStatus()			{ return AnimalStatus; }
	public String	getAnimalSpeciesType()		{ return AnimalSpeciesType; }
	public String	getAnimalBandNumber()		{ return AnimalBandNumber; }
	public String	getAnimalVetNumber()		{ return AnimalVetNumber; }
	public String	getAnimalTransponderNumber(){ return AnimalTransponderNumber; }
	public String	getAnimalIDMarks()			{ return AnimalIDMarks; }
	public String	getAnimalCarer()			{ return AnimalCarer; }
	public String	getAnimalCareGroup()		{ return AnimalCareGroup; }
	public String	getAnimalPlaceOfOrigin()	{ return AnimalPlaceOfOrigin; }
	public String	getAnimalCareReason()		{ return AnimalCareReason; }
	public String	getAnimalBirthDateUnknown()	{ return AnimalBirthDateUnknown; }
	public String	getAnimalGrowthStage()		{ return AnimalGrowthStage; }
	public int		getAnimalCrecheNumber()		{ return AnimalCrecheNumber; }
	public int		getAnimalReleaseNumber()	{ return AnimalReleaseNumber; }
	public int		getAnimalCallNumber()		{ return AnimalCallNumber; }
	public String	getAnimalArrivalDate()	{ return AnimalArrivalDate; }
	/**
	 * Checks only the arrival date string; the arrival date has no separate unknown flag.
	 */
	public String	getAnimalArrivalDateFormatted() {
		if (dateUnknown(AnimalArrivalDate)) {
			return "Unknown";
		}
		else {
			return DateFunctions.convertDate(AnimalArrivalDate, 5, 9);
		}
	}

	/**
	 * Decides in three steps. An empty flag defers to the date string; a flag starting with Y or y
	 * gives true; any other flag, such as "N", also falls back to the date string. So "N" with a
	 * birth date of "0000-00-00" still reports unknown.
	 */
	public Boolean birthDateUnknown() {

		if (AnimalBirthDateUnknown.isEmpty()) {
			return dateUnknown(AnimalBirthDate);
		}
		else {
			// substring(0, 1) is only reached for a non-empty flag, so it cannot go out of range.
			if (AnimalBirthDateUnknown.substring(0, 1).equalsIgnoreCase("Y")) {
				return true;
			}
		}

		return dateUnknown(AnimalBirthDate);

	}

	/**
	 * Treats "0000-00-00", "Unknown" in any letter case, and the empty string as no date. Every
	 * other string counts as a date, even one that will not parse.
	 */
	private Boolean dateUnknown(String date) {

		if (date.equalsIgnoreCase("0000-00-00") || date.equalsIgnoreCase("Unknown") || date.isEmpty() || date == null) {
			return true;
		}

		return false;
	}

	public String	getAnimalArrivalNotes()		{ return AnimalArrivalNotes; }
	public String	getAnimalDateDied()			{ return AnimalDateDied; }
	/**
	 * Returns an empty string rather than "Unknown" when there is no death date, unlike the birth
	 * and arrival formatters.
	 */
	public String	getAnimalDateDiedFormatted() {
		if (!dateUnknown(AnimalDateDied)) {
			return DateFunctions.convertDate(AnimalDateDied, 5, 9);
		}
		return "";
	}

	public String	getAnimalDateLeftCare()		{ return AnimalDateLeftCare; }
	/**
	 * Uses the same empty-string rule as the death date formatter.
	 */
	public String	getAnimalDateLeftCareFormatted() {
		if ( ! dateUnknown(AnimalDateLeftCare)) {
			return DateFunctions.convertDate(AnimalDateLeftCare, 5, 9);
		}
		return "";
	}
	public String	getAnimalGroupIDNumber()	{ return AnimalGroupIDNumber; }
	/**
	 * These four compute their value on each call from the stored dates rather than returning
	 * AnimalAge, AnimalAgeInDays or AnimalTimeInCare.
	 */
	public String	getAnimalAge()				{ return age(); }
	public String	getAnimalAgeBrief()			{ return ageBrief(); }
	public int		getAnimalAgeInDays()		{ return ageInDays(); }
	public String	getAnimalTimeInCare()		{ return timeInCare(); }
	/**
	 * Returns the time from birth to the death date, or to now while no death date is set,
	 * formatted by formatAge. Returns "Unknown" when birthDateUnknown holds.
	 */
	public String age()
	{

		// Default end point. It is replaced below when a death date exists, so a dead animal's age
		// stops growing.
		Date endDate = new Date(); // Todays date

		if (birthDateUnknown()) {
			return "Unknown";
		}

		if (!dateUnknown(AnimalDateDied)) {
			endDate = stringToDate(AnimalDateDied);
		}

		Date startDate = stringToDate(AnimalBirthDate);

		int[] age = DateFunctions.getElapsedTime(startDate, endDate);

		return formatAge(age);

	}

	/**
	 * Uses the same end-point rules as age, but in the short form, e.g. "2y 3m 5d".
	 */
	public String ageBrief()
	{

		Date endDate = new Date(); // Todays date

		if (birthDateUnknown()) {
			return "Unknown";
		}

		if (!dateUnknown(AnimalDateDied)) {
			endDate = stringToDate(AnimalDateDied);
		}

		Date startDate = stringToDate(AnimalBirthDate);

		int[] age = DateFunctions.getElapsedTime(startDate, endDate);

		return formatAgeBrief(age);

	}

	/**
	 * Returns the time from arrival to leaving care, or to now while the animal is still in care.
	 * Returns "Unknown" when the arrival date is missing.
	 */
	public String timeInCare() {
		Date endDate = new Date(); // Todays date

		if (dateUnknown(AnimalArrivalDate) ) {
			return "Unknown";
		}

		if ( ! dateUnknown(AnimalDateLeftCare) ) {
			endDate = stringToDate(AnimalDateLeftCare);
		}

		Date startDate = stringToDate(AnimalArrivalDate);

		int[] timeInCare = DateFunctions.getElapsedTime(startDate, endDate);

		return formatAge(timeInCare);

	}

	/**
	 * Reads the array from DateFunctions.getElapsedTime as index 2 = years, 1 = months and 0 =
	 * days, and skips any part that is zero. {5, 3, 2} gives "2 years 3 months 5 days"; {0, 3, 2}
	 * gives "2 years 3 months " with a trailing space; all zeros give an empty string.
	 */
	public String formatAge(int[] age) {
		StringBuilder animalAge = new StringBuilder();

	   	if (age[2] > 0)
		{
	   	    animalAge.append(age[2]).append(" years ");
		}

	   	if (age[1] > 0)
		{
			animalAge.append(age[1]).append(" months ");
		}

	   	if (age[0] > 0)
		{
			animalAge.append(age[0]).append(" days");
		}

	   	return animalAge.toString();

	}

	/**
	 * Follows the same rules with single-letter units: {5, 0, 1} gives "1y 5d", and all zeros give
	 * "".
	 */
	public String formatAgeBrief(int[] age) {
		StringBuilder animalAge = new StringBuilder();

	   	if (age[2] > 0)
		{
	   	    animalAge.append(age[2]).append("y ");
		}

	   	if (age[1] > 0)
		{
			animalAge.append(age[1]).append("m ");
		}

	   	if (age[0] > 0)
		{
			animalAge.append(age[0]).append("d");
		}

	   	return animalAge.toString();

	}

	/**
	 * Returns the age at a given date, checking only the birth date string. Unlike age, it ignores
	 * the AnimalBirthDateUnknown flag, so a flag of "Y" with a real date still yields a value.
	 */
	public String ageAtDate(Date eventDate)
	{

		if (!dateUnknown(AnimalBirthDate)) {
			Date startDate = stringToDate(AnimalBirthDate);

			int[] age = DateFunctions.getElapsedTime(startDate, eventDate);

			return formatAge(age);
		}

		return "Unknown";

	}

	/**
	 * Counts whole days from birth to now, ignoring any death date. It returns 0 when the birth
	 * date is missing, which is also the result for an animal born today.
	 */
	public int ageInDays()
	{

		if (!dateUnknown(AnimalBirthDate)) {

			Date startDate = stringToDate(AnimalBirthDate);
			Date endDate = new Date(); // Todays date

			return daysBetween(startDate, endDate);
		}

		return 0;

	}

	/**
	 * Subtracts the epoch milliseconds and divides by 86,400,000 with integer division, which
	 * truncates toward zero. For example, 36 hours gives 1, and a d2 before d1 gives a negative
	 * count.
	 */
	private int daysBetween(Date d1, Date d2){

		int daysdiff = 0;

        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();

        calendar1.clear();
        calendar2.clear();

        calendar1.setTime(d1);
        calendar2.setTime(d2);

        long ms1 = calendar1.getTimeInMillis();
        long ms2 = calendar2.getTimeInMillis();
        long diff = ms2 - ms1;
        long diffDays = diff / (24 * 60 * 60 * 1000);
        daysdiff = (int)diffDays;

        return daysdiff;
    }

	/**
	 * Unlike ageInDays, this has no check for a missing birth date; the string goes straight to
	 * stringToDate.
	 */
	public int ageInDaysAtDate(Date eventDate)
	{

		Date startDate = stringToDate(AnimalBirthDate);

		return daysBetween(startDate, eventDate);

	}

	/**
	 * Parses a yyyy-MM-dd string; on a ParseException it logs the error and returns null.
	 * SimpleDateFormat is lenient by default, so an out-of-range value such as "2020-13-01" rolls
	 * over rather than failing.
	 */
	public Date stringToDate(String SQLStringDate)
	{
		// The cast relies on getDateInstance returning a SimpleDateFormat, as the standard JDK
		// does; the locale's pattern is then replaced.
		SimpleDateFormat dfSQL = (SimpleDateFormat)DateFormat.getDateInstance();
		dfSQL.applyPattern("yyyy-MM-dd");
		Date stringDate = null;
		try {
			stringDate = dfSQL.parse(SQLStringDate);
		}
    	catch (ParseException ex)
    	{
    		ex.printStackTrace();
    		Log.logError("Animal.stringToDate - " + SQLStringDate + " Exception =" + ex);
    	}
		return stringDate;
	}

	/**
	 * Makes an exact, case-sensitive match against four common names, so "black flying-fox" gives
	 * false. Calling equals on the literal keeps a null common name from throwing.
	 */
	public Boolean isAFlyingFox() {

		if ( ( "Black Flying-fox".equals(AnimalCommonName) )
				|| ( "Grey-headed Flying-fox".equals(AnimalCommonName) )
				|| ( "Little Red Flying-fox".equals(AnimalCommonName) )
				|| ( "Spectacled Flying-fox".equals(AnimalCommonName) ) )
		{
			return true;
		}

		return false;

	}

	/* SET OBJECT METHODS */

	public void setAnimalNumber(int value)				{ this.AnimalNumber = value; }
	public void setAnimalName(String value)				{ this.AnimalName = value; }
	public void setAnimalScientificName(String value)	{ this.AnimalScientificName = value; }
	public void setAnimalCommonName(String value)		{ this.AnimalCommonName = value; }
	public void setAnimalBirthDate(String value)		{ this.AnimalBirthDate = value; }
	public void setAnimalSex(String value)				{ this.AnimalSex = value; }
	public void setAnimalStatus(String value)			{ this.AnimalStatus = value; }
	public void setAnimalSpeciesType(String value)		{ this.AnimalSpeciesType = value; }
	public void setAnimalBandNumber(String value)		{ this.AnimalBandNumber = value; }
	public void setAnimalVetNumber(String value)		{ this.AnimalVetNumber = value; }
	public void setAnimalTransponderNumber(String value){ this.AnimalTransponderNumber = value; }
	public void setAnimalIDMarks(String value)			{ this.AnimalIDMarks = value; }
	public void setAnimalCarer(String value)			{ this.AnimalCarer = value; }
	public void setAnimalCareGroup(String value)		{ this.AnimalCareGroup = value; }
	public void setAnimalPlaceOfOrigin(String value)	{ this.AnimalPlaceOfOrigin = value; }
	public void setAnimalCareReason(String value)		{ this.AnimalCareReason = value; }
	public void setAnimalBirthDateUnknown(String value)	{ this.AnimalBirthDateUnknown = value; }
	public void setAnimalGrowthStage(String value)		{ this.AnimalGrowthStage = value; }
	public void setAnimalCrecheNumber(int value)		{ this.AnimalCrecheNumber = value; }
	public void setAnimalReleaseNumber(int value)		{ this.AnimalReleaseNumber = value; }
	public void setAnimalCallNumber(int value)			{ this.AnimalCallNumber = value; }
	public void setAnimalArrivalDate(String value)	{ this.AnimalArrivalDate = value; }
	public void setAnimalArrivalNotes(String value)		{ this.AnimalArrivalNotes = value; }
	public void setAnimalDateDied(String value)			{ this.AnimalDateDied = value; }
	public void setAnimalDateLeftCare(String value)	{ this.AnimalDateLeftCare = value; }
	public void setAnimalGroupIDNumber(String value)	{ this.AnimalGroupIDNumber = value; }
	public void setAnimalAge(String value)				{ this.AnimalAge = value; }
	public void setAnimalAgeInDays(int value)			{ this.AnimalAgeInDays = value; }
	public void setAnimalTimeInCare(String value)		{ this.AnimalTimeInCare = value; }

	/* DATABASE STUFF */

	public static boolean existsDB() {

		// Any SQLException is logged and reported as "table missing", which leads init to try
		// createDB.
		boolean result = false;

		Connection con = DBConnection.getConnection();

		try {
			DatabaseMetaData dbm = con.getMetaData();
			// The name is passed in upper case because the database stores unquoted identifiers
			// that way.
			ResultSet rs = dbm.getTables(null, null, "ANIMAL", null);
			if (rs.next()) {
				result = true;
			} else {
				result = false;
			}
			rs.close();
		} catch (SQLException e) {
			Log.logError("Animal.existsDB - sql exception " + e);
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Drops the table without checking that it exists; any failure, such as a missing table, is
	 * only logged.
	 */
	public static void dropDB() {

		try {
			PreparedStatement ps;
			ps = DBConnection.getConnection().prepareStatement("DROP TABLE Animal");
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			Log.logError("Animal.dropDB - sql exception " + e);
		}

	}

	/**
	 * Creates the table with an identity key that the database always generates, which is why
	 * insert leaves AnimalNumber out. Text columns are non-null with an empty default. Any
	 * failure, such as the table already existing, is logged and the index step is skipped.
	 */
	public static void createDB() {
		try {
			PreparedStatement ps = DBConnection.getConnection()
					.prepareStatement(
							"CREATE TABLE Animal("
							+ "AnimalNumber"			+ " INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY"
							+ ","	+ "AnimalName"				+ " VARCHAR(32000) NOT NULL DEFAULT ''"
							+ ","	+ "AnimalScientificName"	+ " VARCHAR(32000) NOT NULL DEFAULT ''"
							+ ","	+ "AnimalCommonName"		+ " VARCHAR(32000) NOT NULL DEFAULT ''"
							+ ","	+ "AnimalBirthDate"			+ " VARCHAR(32000) NOT NULL DEFAULT ''"
							+ ","	+ "AnimalSex"				+ " VARCHAR(32000) NOT NULL DEFAULT ''"
							+ ","	+ "AnimalStatus"			+ " VARCHAR(32000) NOT NULL DEFAULT ''"
							+ ","	+ "AnimalSpeciesType"		+ " VARCHAR(32000) NOT NULL DEFAULT ''"
							+ ","	+ "AnimalBandNumber"		+ " VARCHAR(32000) NOT NULL DEFAULT ''"
							+ ","	+ "AnimalVetNumber"			+ " VARCHAR(32000) NOT NULL DEFAULT ''"
							+ ","	+ "AnimalTransponderNumber"	+ " VARCHAR(32000) NOT NULL DEFAULT ''"
							+ ","	+ "AnimalIDMarks"			+ " VARCHAR(32000) NOT NULL DEFAULT ''"
							+ ","	+ "AnimalCarer"				+ " VARCHAR(32000) NOT NULL DEFAULT ''"
							+ ","	+ "AnimalCareGroup"			+ " VARCHAR(32000) NOT NULL DEFAULT ''"
							+ ","	+ "AnimalPlaceOfOrigin"		+ " VARCHAR(32000) NOT NULL DEFAULT ''"
							+ ","	+ "AnimalCareReason"		+ " VARCHAR(32000) NOT NULL DEFAULT ''"
							+ ","	+ "AnimalBirthDateUnknown"	+ " VARCHAR(32000) NOT NULL DEFAULT ''"
							+ ","	+ "AnimalGrowthStage"		+ " VARCHAR(32000) NOT NULL DEFAULT ''"
							+ ","	+ "AnimalCrecheNumber"		+ " INTEGER NOT NULL DEFAULT 0"
							+ ","	+ "AnimalReleaseNumber"		+ " INTEGER NOT NULL DEFAULT 0"
							+ ","	+ "AnimalCallNumber"		+ " INTEGER NOT NULL DEFAULT 0"
							+ ","	+ "AnimalArrivalDate"		+ " VARCHAR(32000) NOT NULL DEFAULT ''"
							+ ","	+ "AnimalArrivalNotes"		+ " VARCHAR(32000) NOT NULL DEFAULT ''"
							+ ","	+ "AnimalDateDied"			+ " VARCHAR(32000) NOT NULL DEFAULT ''"
							+ ","	+ "AnimalDateLeftCare"		+ " VARCHAR(32000) NOT NULL DEFAULT ''"
							+ ","	+ "AnimalGroupIDNumber"		+ " VARCHAR(32000) NOT NULL DEFAULT ''"
							+ ")");
			ps.executeUpdate();
			ps.close();

			// Indexes the key column that every WHERE clause in this class filters on.
			ps = DBConnection.getConnection().prepareStatement("CREATE INDEX AnimalIndex01 ON Animal(AnimalNumber ASC)");
			ps.executeUpdate();
			ps.close();

		} catch (Exception e) {
			e.printStackTrace();
			Log.logError("Animal.createDB - sql exception " + e);
		}
	}

	/**
	 * Returns true when a row with this number exists. A query error also returns false, so false
	 * does not prove the row is absent.
	 */
	public static boolean exists(int ID) {

		ResultSet rs = null;

		try {
			Statement stmt = (Statement) DBConnection.getConnection().createStatement();
			rs = stmt.executeQuery("select AnimalNumber from Animal where AnimalNumber= " + ID);
			boolean found = rs.next();
			rs.close();
			stmt.close();
			if (!found) {
				return false;
			} else {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			Log.logError("Animal.exists-SQL Exception =" + e);
		}

		return false;

	}

	/**
	 * Reads the row for the current AnimalNumber into the fields, matching columns by name. With
	 * no match the fields are left unchanged, and errors are only logged.
	 */
	private void fetch() {

	    ResultSet rs = null;

		String sqlStr = "SELECT AnimalNumber,AnimalName,AnimalScientificName,AnimalCommonName"
			+",AnimalBirthDate,AnimalSex,AnimalStatus,AnimalSpeciesType"
			+",AnimalBandNumber,AnimalVetNumber,AnimalTransponderNumber"
			+",AnimalIDMarks,AnimalCarer,AnimalCareGroup,AnimalPlaceOfOrigin"
			+",AnimalCareReason,AnimalBirthDateUnknown,AnimalGrowthStage"
			+",AnimalCrecheNumber,AnimalReleaseNumber,AnimalCallNumber"
			+",AnimalArrivalDate,AnimalArrivalNotes,AnimalDateDied"
			+",AnimalDateLeftCare,AnimalGroupIDNumber FROM Animal "
			+ " WHERE AnimalNumber = " + this.AnimalNumber;

		try {

			Statement stmt = (Statement) DBConnection.getConnection().createStatement();

			rs = stmt.executeQuery(sqlStr);
			if (rs.next()) {
				AnimalNumber = rs.getInt("AnimalNumber");
				AnimalName = rs.getString("AnimalName");
				AnimalScientificName = rs.getString("AnimalScientificName");
				AnimalCommonName = rs.getString("AnimalCommonName");
				AnimalBirthDate = rs.getString("AnimalBirthDate");
				AnimalSex = rs.getString("AnimalSex");
				AnimalStatus = rs.getString("AnimalStatus");
				AnimalSpeciesType = rs.getString("AnimalSpeciesType");
				AnimalBandNumber = rs.getString("AnimalBandNumber");
				AnimalVetNumber = rs.getString("AnimalVetNumber");
				AnimalTransponderNumber = rs.getString("AnimalTransponderNumber");
				AnimalIDMarks = rs.getString("AnimalIDMarks");
				AnimalCarer = rs.getString("AnimalCarer");
				AnimalCareGroup = rs.getString("AnimalCareGroup");
				AnimalPlaceOfOrigin = rs.getString("AnimalPlaceOfOrigin");
				AnimalCareReason = rs.getString("AnimalCareReason");
				AnimalBirthDateUnknown = rs.getString("AnimalBirthDateUnknown");
				AnimalGrowthStage = rs.getString("AnimalGrowthStage");
				AnimalCrecheNumber = rs.getInt("AnimalCrecheNumber");
				AnimalReleaseNumber = rs.getInt("AnimalReleaseNumber");
				AnimalCallNumber = rs.getInt("AnimalCallNumber");
				AnimalArrivalDate = rs.getString("AnimalArrivalDate");
				AnimalArrivalNotes = rs.getString("AnimalArrivalNotes");
				AnimalDateDied = rs.getString("AnimalDateDied");
				AnimalDateLeftCare = rs.getString("AnimalDateLeftCare");
				AnimalGroupIDNumber = rs.getString("AnimalGroupIDNumber");
			}
			rs.close();
			stmt.close();

		}

		catch (Exception e) {
			e.printStackTrace();
			Log.logError("Animal.fetch - SQL Exception =" + e);
		}

	}

	/**
	 * Writes every field except AnimalNumber as a new row, then reads back the identity value the
	 * database assigned and stores it in AnimalNumber. It returns that number. If anything fails,
	 * the error is logged and the previous AnimalNumber is returned, which is 0 for a new record.
	 */
	public int insert()
	{
		try
		{
			PreparedStatement ps = DBConnection.getConnection().prepareStatement(
				"INSERT INTO Animal("
				+ "AnimalName"
				+ ",AnimalScientificName"
				+ ",AnimalCommonName"
				+ ",AnimalBirthDate"
				+ ",AnimalSex"
				+ ",AnimalStatus"
				+ ",AnimalSpeciesType"
				+ ",AnimalBandNumber"
				+ ",AnimalVetNumber"
				+ ",AnimalTransponderNumber"
				+ ",AnimalIDMarks"
				+ ",AnimalCarer"
				+ ",AnimalCareGroup"
				+ ",AnimalPlaceOfOrigin"
				+ ",AnimalCareReason"
				+ ",AnimalBirthDateUnknown"
				+ ",AnimalGrowthStage"

				+ ",AnimalCrecheNumber"
				+ ",AnimalReleaseNumber"
				+ ",AnimalCallNumber"

				+ ",AnimalArrivalDate"
				+ ",AnimalArrivalNotes"
				+ ",AnimalDateDied"
				+ ",AnimalDateLeftCare"
				+ ",AnimalGroupIDNumber"
				+ ") VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");

			// The setter calls must follow the column list exactly: there are 25 placeholders, and
			// the three integer columns sit at positions 18 to 20.
			int i = 1;
			ps.setString(i++, AnimalName);
			ps.setString(i++, this.AnimalScientificName);
			ps.setString(i++, this.AnimalCommonName);
			ps.setString(i++, this.AnimalBirthDate);
			ps.setString(i++, this.AnimalSex);
			ps.setString(i++, this.AnimalStatus);
			ps.setString(i++, this.AnimalSpeciesType);
			ps.setString(i++, this.AnimalBandNumber);
			ps.setString(i++, this.AnimalVetNumber);
			ps.setString(i++, this.AnimalTransponderNumber);
			ps.setString(i++, this.AnimalIDMarks);
			ps.setString(i++, this.AnimalCarer);
			ps.setString(i++, this.AnimalCareGroup);
			ps.setString(i++, this.AnimalPlaceOfOrigin);
			ps.setString(i++, this.AnimalCareReason);
			ps.setString(i++, this.AnimalBirthDateUnknown);
			ps.setString(i++, this.AnimalGrowthStage);
			ps.setInt(i++, this.AnimalCrecheNumber);
			ps.setInt(i++, this.AnimalReleaseNumber);
			ps.setInt(i++, this.AnimalCallNumber);
			ps.setString(i++, this.AnimalArrivalDate);
			ps.setString(i++, this.AnimalArrivalNotes);
			ps.setString(i++, this.AnimalDateDied);
			ps.setString(i++, this.AnimalDateLeftCare);
			ps.setString(i++, this.AnimalGroupIDNumber);
			ps.executeUpdate();
			ps.close();
			ResultSet rs;
			// IDENTITY_VAL_LOCAL gives the last identity generated on this connection, so it must
			// run on the same connection straight after the insert. The first row read carries the
			// value.
			Statement idStmt = DBConnection.getConnection().createStatement();
			rs = idStmt.executeQuery(
				"SELECT IDENTITY_VAL_LOCAL() AS ID FROM Animal ");
			rs.next();

			this.AnimalNumber = rs.getInt("ID");
			rs.close();
			idStmt.close();
		}

		catch (Exception e) {
			e.printStackTrace();
			Log.logError("Animal.insert - SQL Exception =" + e);
		}

		return this.AnimalNumber;
	}

	/**
	 * Overwrites all 25 data columns of the row whose key is AnimalNumber with the current fields.
	 * If no row matches, nothing changes and no error is raised.
	 */
	public void update() {
		try {
			PreparedStatement ps = DBConnection.getConnection().prepareStatement(
				"Update Animal SET "
				+ "AnimalName=?"
				+ ",AnimalScientificName=?"
				+ ",AnimalCommonName=?"
				+ ",AnimalBirthDate=?"
				+ ",AnimalSex=?"
				+ ",AnimalStatus=?"
				+ ",AnimalSpeciesType=?"
				+ ",AnimalBandNumber=?"
				+ ",AnimalVetNumber=?"
				+ ",AnimalTransponderNumber=?"
				+ ",AnimalIDMarks=?"
				+ ",AnimalCarer=?"
				+ ",AnimalCareGroup=?"
				+ ",AnimalPlaceOfOrigin=?"
				+ ",AnimalCareReason=?"
				+ ",AnimalBirthDateUnknown=?"
				+ ",AnimalGrowthStage=?"

				+ ",AnimalCrecheNumber=?"
				+ ",AnimalReleaseNumber=?"
				+ ",AnimalCallNumber=?"

				+ ",AnimalArrivalDate=?"
				+ ",AnimalArrivalNotes=?"
				+ ",AnimalDateDied=?"
				+ ",AnimalDateLeftCare=?"
				+ ",AnimalGroupIDNumber=? WHERE AnimalNumber="
				+ AnimalNumber);

			// Uses the same parameter order as insert; the key is part of the SQL text, not a
			// parameter.
			int i = 1;
			ps.setString(i++, AnimalName);
			ps.setString(i++, this.AnimalScientificName);
			ps.setString(i++, this.AnimalCommonName);
			ps.setString(i++, this.AnimalBirthDate);
			ps.setString(i++, this.AnimalSex);
			ps.setString(i++, this.AnimalStatus);
			ps.setString(i++, this.AnimalSpeciesType);
			ps.setString(i++, this.AnimalBandNumber);
			ps.setString(i++, this.AnimalVetNumber);
			ps.setString(i++, this.AnimalTransponderNumber);
			ps.setString(i++, this.AnimalIDMarks);
			ps.setString(i++, this.AnimalCarer);
			ps.setString(i++, this.AnimalCareGroup);
			ps.setString(i++, this.AnimalPlaceOfOrigin);
			ps.setString(i++, this.AnimalCareReason);
			ps.setString(i++, this.AnimalBirthDateUnknown);
			ps.setString(i++, this.AnimalGrowthStage);
			ps.setInt(i++, this.AnimalCrecheNumber);
			ps.setInt(i++, this.AnimalReleaseNumber);
			ps.setInt(i++, this.AnimalCallNumber);
			ps.setString(i++, this.AnimalArrivalDate);
			ps.setString(i++, this.AnimalArrivalNotes);
			ps.setString(i++, this.AnimalDateDied);
			ps.setString(i++, this.AnimalDateLeftCare);
			ps.setString(i++, this.AnimalGroupIDNumber);
			ps.executeUpdate();
			ps.close();
		}

		catch (Exception e) {
			e.printStackTrace();
			Log.logError("Animal.update - SQL Exception =" + e);
		}
	}

	/**
	 * Removes the Animal row, then the rows keyed by this number in the history and necropsy
	 * tables, and finally resets matching CallLogs entries to '0'. The statements run one at a
	 * time. An exception stops the rest and is only logged, and statements that already ran are
	 * not undone here.
	 */
	public void delete()
	{
		try
		{
			PreparedStatement ps = DBConnection.getConnection().prepareStatement(
				"DELETE FROM Animal " + " WHERE AnimalNumber=" + this.AnimalNumber);
			ps.executeUpdate();
			ps.close();
			executeUpdateAndClose(
				"DELETE FROM AnimalCarerHistory WHERE AnimalNumber=" + this.AnimalNumber);
			executeUpdateAndClose(
				"DELETE FROM AnimalCarerHistory WHERE AnimalNumber=" + this.AnimalNumber);

			executeUpdateAndClose(
				"DELETE FROM AnimalDietHistory WHERE AnimalNumber=" + this.AnimalNumber);

			executeUpdateAndClose(
				"DELETE FROM AnimalGrowthHistory WHERE AnimalNumber=" + this.AnimalNumber);

			executeUpdateAndClose(
				"DELETE FROM AnimalHealthHistory WHERE AnimalNumber=" + this.AnimalNumber);
			executeUpdateAndClose(
				"DELETE FROM AnimalReleaseHistory WHERE AnimalNumber=" + this.AnimalNumber);
			executeUpdateAndClose(
				"DELETE FROM AnimalPhotoHistory WHERE AnimalNumber=" + this.AnimalNumber);
			executeUpdateAndClose(
				"DELETE FROM AnimalPostReleaseHistory WHERE AnimalNumber=" + this.AnimalNumber);
			executeUpdateAndClose(
				"DELETE FROM Necropsy WHERE AnimalNumber=" + this.AnimalNumber);
			// CallLogs holds the animal number as text, so both the comparison and the reset value
			// are quoted strings.
			executeUpdateAndClose(
				"UPDATE CallLogs SET CallAnimalNumber='0' WHERE CallAnimalNumber='"
						+ Integer.toString(this.AnimalNumber) + "'");

		}

		catch (Exception e) {
			e.printStackTrace();
			Log.logError("Animal.delete - SQL Exception =" + e);
		}

	}

	/**
	 * Runs one update and closes its statement in finally, so the statement is closed even when
	 * the update throws; the exception still reaches the caller.
	 */
	private static void executeUpdateAndClose(String sql) throws SQLException {
		PreparedStatement ps = DBConnection.getConnection().prepareStatement(sql);
		try {
			ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	/**
	 * Does the same clean-up as delete, including the CallLogs reset, but keeps the Animal row
	 * itself.
	 */
	public void deleteHistory()
	{
		try
		{
			executeUpdateAndClose(
				"DELETE FROM AnimalCarerHistory WHERE AnimalNumber=" + this.AnimalNumber);
			executeUpdateAndClose(
				"DELETE FROM AnimalCarerHistory WHERE AnimalNumber=" + this.AnimalNumber);

			executeUpdateAndClose(
				"DELETE FROM AnimalDietHistory WHERE AnimalNumber=" + this.AnimalNumber);

			executeUpdateAndClose(
				"DELETE FROM AnimalGrowthHistory WHERE AnimalNumber=" + this.AnimalNumber);

			executeUpdateAndClose(
				"DELETE FROM AnimalHealthHistory WHERE AnimalNumber=" + this.AnimalNumber);
			executeUpdateAndClose(
				"DELETE FROM AnimalReleaseHistory WHERE AnimalNumber=" + this.AnimalNumber);
			executeUpdateAndClose(
				"DELETE FROM AnimalPhotoHistory WHERE AnimalNumber=" + this.AnimalNumber);
			executeUpdateAndClose(
				"DELETE FROM AnimalPostReleaseHistory WHERE AnimalNumber=" + this.AnimalNumber);
			executeUpdateAndClose(
				"DELETE FROM Necropsy WHERE AnimalNumber=" + this.AnimalNumber);
			executeUpdateAndClose(
				"UPDATE CallLogs SET CallAnimalNumber='0' WHERE CallAnimalNumber='"
						+ Integer.toString(this.AnimalNumber) + "'");
		}

		catch (Exception e) {
			e.printStackTrace();
			Log.logError("Animal.delete - SQL Exception =" + e);
		}

	}



	// Lock the record for the given AnimalNumber with SELECT ... FOR UPDATE
	public boolean lock(int ID) {

		// The lock belongs to the open transaction on the shared connection, so unlock must run on
		// that same connection to release it.
		boolean rowLocked = false;

		try {
			PreparedStatement ps = DBConnection.getConnection().prepareStatement(
					"SELECT AnimalNumber from Animal "
					+ " WHERE AnimalNumber = " + ID + " FOR UPDATE" );

			// Disable auto commit
			DBConnection.getConnection().setAutoCommit(false);

			// Auto-commit stays off once the query runs, whether or not a row matched. Only an
			// exception turns it back on here, so unlock is what restores it.
			ResultSet rs = ps.executeQuery();

			// rowLocked becomes true only when a row with that ID exists.
			rowLocked = rs.next();					// lock done when get a result

		} catch (SQLException e) {
			e.printStackTrace();
			Log.logError("Animal.lock-SQL Exception =" + e);
			try {
				DBConnection.getConnection().setAutoCommit(true);
			} catch (SQLException e2) {
				Log.logError("Animal.lock-SQL Exception =" + e2);
			}
		}

		return rowLocked;

	}

	/**
	 * Commits the open transaction, which releases any lock taken by lock, and turns auto-commit
	 * back on. It returns the auto-commit state read last: true after a successful commit, and
	 * still false if commit threw while auto-commit was off, because the re-enable step is then
	 * skipped.
	 */
	public boolean unlock() {

		boolean rowLockReleased = false;

		try {

			DBConnection.getConnection().commit();

			rowLockReleased = DBConnection.getConnection().getAutoCommit();

			// Enable auto commit
			DBConnection.getConnection().setAutoCommit(true);

		} catch (SQLException e) {
			Log.logError("Animal.unlock-SQL Exception =" + e);
		}

		try {

			rowLockReleased = DBConnection.getConnection().getAutoCommit();  // this should return true now

		} catch (SQLException e) {
			e.printStackTrace();
			Log.logError("Animal.unlock-SQL Exception =" + e);
		}

		return rowLockReleased;

	}

	/**
	 * Returns the record as 28 lines of XML text: the opening tag, one element per stored column
	 * in table order, and the closing tag. XMLEntries must grow with any new element, or the array
	 * write runs past the end.
	 */
	public String[] getXML() {
		int XMLEntries = 28;
		int i = 0;
		String XMLArray[] = new String[XMLEntries];

		XMLArray[i++] = "<Animal>";
		XMLArray[i++] = "<AnimalNumber>" + this.AnimalNumber + "</AnimalNumber>";
		XMLArray[i++] = "<AnimalName>" + xmlValue(this.AnimalName) + "</AnimalName>";
		XMLArray[i++] = "<AnimalScientificName>"			+ xmlValue(this.AnimalScientificName)	+ "</AnimalScientificName>";
		XMLArray[i++] = "<AnimalCommonName>"				+ xmlValue(this.AnimalCommonName)		+ "</AnimalCommonName>";
		XMLArray[i++] = "<AnimalBirthDate>"					+ xmlValue(this.AnimalBirthDate)		+ "</AnimalBirthDate>";
		XMLArray[i++] = "<AnimalSex>"						+ xmlValue(this.AnimalSex)				+ "</AnimalSex>";
		XMLArray[i++] = "<AnimalStatus>"					+ xmlValue(this.AnimalStatus)			+ "</AnimalStatus>";
		XMLArray[i++] = "<AnimalSpeciesType>"				+ xmlValue(this.AnimalSpeciesType)		+ "</AnimalSpeciesType>";
		XMLArray[i++] = "<AnimalBandNumber>"				+ xmlValue(this.AnimalBandNumber)		+ "</AnimalBandNumber>";
		XMLArray[i++] = "<AnimalVetNumber>"					+ xmlValue(this.AnimalVetNumber)		+ "</AnimalVetNumber>";
		XMLArray[i++] = "<AnimalTransponderNumber>"			+ xmlValue(this.AnimalTransponderNumber)+ "</AnimalTransponderNumber>";
		XMLArray[i++] = "<AnimalIDMarks>"					+ xmlValue(this.AnimalIDMarks)			+ "</AnimalIDMarks>";
		XMLArray[i++] = "<AnimalCarer>"						+ xmlValue(this.AnimalCarer)			+ "</AnimalCarer>";
		XMLArray[i++] = "<AnimalCareGroup>"					+ xmlValue(this.AnimalCareGroup)		+ "</AnimalCareGroup>";
		XMLArray[i++] = "<AnimalPlaceOfOrigin>"				+ xmlValue(this.AnimalPlaceOfOrigin)	+ "</AnimalPlaceOfOrigin>";
		XMLArray[i++] = "<AnimalCareReason>"				+ xmlValue(this.AnimalCareReason)		+ "</AnimalCareReason>";
		XMLArray[i++] = "<AnimalBirthDateUnknown>"			+ xmlValue(this.AnimalBirthDateUnknown)	+ "</AnimalBirthDateUnknown>";
		XMLArray[i++] = "<AnimalGrowthStage>"				+ xmlValue(this.AnimalGrowthStage)		+ "</AnimalGrowthStage>";
		XMLArray[i++] = "<AnimalCrecheNumber>"				+ this.AnimalCrecheNumber				+ "</AnimalCrecheNumber>";
		XMLArray[i++] = "<AnimalReleaseNumber>"				+ this.AnimalReleaseNumber				+ "</AnimalReleaseNumber>";
		XMLArray[i++] = "<AnimalCallNumber>"				+ this.AnimalCallNumber					+ "</AnimalCallNumber>";
		XMLArray[i++] = "<AnimalArrivalDate>"				+ xmlValue(this.AnimalArrivalDate)	+ "</AnimalArrivalDate>";
		XMLArray[i++] = "<AnimalArrivalNotes>"				+ xmlValue(this.AnimalArrivalNotes)		+ "</AnimalArrivalNotes>";
		XMLArray[i++] = "<AnimalDateDied>"					+ xmlValue(this.AnimalDateDied)			+ "</AnimalDateDied>";
		XMLArray[i++] = "<AnimalDateLeftCare>"				+ xmlValue(this.AnimalDateLeftCare)		+ "</AnimalDateLeftCare>";
		XMLArray[i++] = "<AnimalGroupIDNumber>"				+ xmlValue(this.AnimalGroupIDNumber)	+ "</AnimalGroupIDNumber>";
		XMLArray[i++] = "</Animal>";

		return XMLArray;

	}

	/**
	 * Escapes & first so that the & in entities added by the later replacements is not escaped
	 * again; "a<b&c" becomes "a&lt;b&amp;c". An empty value becomes a single space, which
	 * getXMLNodeValue trims back to empty when reading.
	 */
	private String xmlValue(String value) {
		if (value.isEmpty()) {
			return " ";
		} else {
			return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		}
	}

	/**
	 * Fills every stored field from the element's descendant tags, the reverse of getXML; the
	 * three computed-value fields are left untouched. A missing or empty numeric tag makes
	 * Integer.parseInt throw NumberFormatException, leaving only the fields earlier in the list
	 * assigned.
	 */
	public void setXML(Node node) {

		Element elem = (Element) node;
		this.AnimalNumber				= getXMLNodeIntValue(elem, "AnimalNumber");
		this.AnimalName					= getXMLNodeValue(elem, "AnimalName");
		this.AnimalScientificName		= getXMLNodeValue(elem, "AnimalScientificName");
		this.AnimalCommonName			= getXMLNodeValue(elem, "AnimalCommonName");
		this.AnimalBirthDate			= getXMLNodeValue(elem, "AnimalBirthDate");
		this.AnimalSex					= getXMLNodeValue(elem, "AnimalSex");
		this.AnimalStatus				= getXMLNodeValue(elem, "AnimalStatus");
		this.AnimalSpeciesType			= getXMLNodeValue(elem, "AnimalSpeciesType");
		this.AnimalBandNumber			= getXMLNodeValue(elem, "AnimalBandNumber");
		this.AnimalVetNumber			= getXMLNodeValue(elem, "AnimalVetNumber");
		this.AnimalTransponderNumber	= getXMLNodeValue(elem, "AnimalTransponderNumber");
		this.AnimalIDMarks				= getXMLNodeValue(elem, "AnimalIDMarks");
		this.AnimalCarer				= getXMLNodeValue(elem, "AnimalCarer");
		this.AnimalCareGroup			= getXMLNodeValue(elem, "AnimalCareGroup");
		this.AnimalPlaceOfOrigin		= getXMLNodeValue(elem, "AnimalPlaceOfOrigin");
		this.AnimalCareReason			= getXMLNodeValue(elem, "AnimalCareReason");
		this.AnimalBirthDateUnknown		= getXMLNodeValue(elem, "AnimalBirthDateUnknown");
		this.AnimalGrowthStage			= getXMLNodeValue(elem, "AnimalGrowthStage");
		this.AnimalCrecheNumber			= getXMLNodeIntValue(elem, "AnimalCrecheNumber");
		this.AnimalReleaseNumber		= getXMLNodeIntValue(elem, "AnimalReleaseNumber");
		this.AnimalCallNumber			= getXMLNodeIntValue(elem, "AnimalCallNumber");
		this.AnimalArrivalDate			= getXMLNodeValue(elem, "AnimalArrivalDate");
		this.AnimalArrivalNotes			= getXMLNodeValue(elem, "AnimalArrivalNotes");
		this.AnimalDateDied				= getXMLNodeValue(elem, "AnimalDateDied");
		this.AnimalDateLeftCare			= getXMLNodeValue(elem, "AnimalDateLeftCare");
		this.AnimalGroupIDNumber		= getXMLNodeValue(elem, "AnimalGroupIDNumber");

	}

	/**
	 * Takes the first descendant with the tag anywhere below e, then the trimmed value of that
	 * element's first child node. A missing tag, an element with no children, or the text "null"
	 * in any letter case all give an empty string.
	 */
	private String getXMLNodeValue(Element e, String tag) {

		NodeList tmpNodeList;
		Element	 tmpElem;

		tmpNodeList = e.getElementsByTagName(tag);
		if (tmpNodeList == null) {
			return "";
		}

		tmpElem = (Element) tmpNodeList.item(0);
		if (tmpElem == null) {
			return "";
		}

		tmpNodeList = tmpElem.getChildNodes();

		if (tmpNodeList == null) {
			return "";
		}

		if (tmpNodeList.item(0) != null) {
			if (tmpNodeList.item(0).getNodeValue().trim().equalsIgnoreCase("null")) {
				return "";
			}
			return tmpNodeList.item(0).getNodeValue().trim();
		}

		return "";

	}

	/**
	 * Parses the text value as a decimal int; the empty string returned for a missing tag throws
	 * NumberFormatException.
	 */
	private Integer	getXMLNodeIntValue(Element e, String tag) {

		return Integer.parseInt(getXMLNodeValue(e,tag));

	}

}
