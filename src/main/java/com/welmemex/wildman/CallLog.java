/*
 * Keeps one call record as an integer key plus text fields and copies it to and from the CallLogs
 * table and an XML form. Both constructors reset the fields through init, which also creates the
 * table the first time, and the ID constructor then loads the matching row. insert, update and
 * delete write the fields back using CallNumber as the key, and insert stores the key that the
 * database generates. getXML and setXML turn the same fields into tagged lines and back. lock and
 * unlock share the connection's autocommit state, so each lock call has to be followed by unlock.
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
import java.util.Date;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Each field matches the column of the same name in CallLogs, and fetch, insert, update, getXML
 * and setXML all list the columns in the same order, so a new column has to be added in all of
 * them.
 */
public class CallLog {

	/**
	 * This is the table's identity key, and it stays 0 until the object is loaded by the ID
	 * constructor, filled by setXML, or given a key by insert. update, delete and lock use it in
	 * their WHERE clauses.
	 */
	private int CallNumber;
	private String CallGroup;
	private String CallReason;
	private String CallerFirstName;
	private String CallerLastName;
	private String CallerAddress;
	private String CallerAddressStreet;
	private String CallerAddressTown;
	private String CallerAddressState;
	private String CallerAddressPostcode;
	private String CallerAddressCountry;
	private String CallerPhone;
	private String CallTakenBy;
	private String CallAssignedTo;
	private String CallDetails;
	private String CallStatus;
	private String CallGroupIDNumber;
	/**
	 * Holds the text that DateFunctions.getTodaysDate(5) produces, and getCallDateFormatted
	 * expects that layout when it converts the value.
	 */
	private String CallDate;
	private String CallTime;
	private String CallAnimalNumber;
	private String CallAction;
	private String CallOutcome;
	private String CallReferrer;
	private String CallPoleNumbers;

	/**
	 * Produces a blank record with today's date and time and makes no database read, so CallNumber
	 * stays 0 until insert assigns a key.
	 */
	public CallLog() {
		init();
	}

	/**
	 * constructor
	 * 
	 * 
	 * @param ID
	 */
	public CallLog(final int ID) {
		// init has to run first so that the table exists before fetch runs its SELECT, and so that
		// any column fetch cannot fill keeps a default.
		init();
		CallNumber = ID;
		// When no row has this ID, the fields keep their init defaults but CallNumber keeps the ID
		// that was passed in, so a later update or delete targets a row that does not exist.
		fetch();
	}

	/**
	 * init
	 * 
	 */
	private void init() {
		CallNumber = 0;
		CallGroup = "";
		CallReason = "";
		CallerFirstName = "";
		CallerLastName = "";
		CallerAddress = "";
		CallerAddressStreet = "";
		CallerAddressTown = "";
		CallerAddressState = "";
		CallerAddressPostcode = "";
		// This is the one field with a non-empty default, so a record inserted without calling
		// setCallerAddressCountry stores "Australia".
		CallerAddressCountry = "Australia";
		CallerPhone = "";
		CallTakenBy = "";
		CallAssignedTo = "";
		CallDetails = "";
		CallStatus = "";
		CallGroupIDNumber = "";
		// The date and time are taken when the object is built, not when it is inserted, so a
		// record held open for a while keeps the time it was created.
		CallDate = DateFunctions.getTodaysDate(5);
		CallTime = WildManGUI.timeFormat.format(new Date());
		CallAnimalNumber = "";
		CallAction = "";
		CallOutcome = "";
		CallReferrer = "";
		CallPoleNumbers = "";
		// Every construction runs a metadata lookup. The table and its index are created the first
		// time the lookup finds nothing, including when the lookup itself fails.
		if (!existsDB()) {
			createDB();
		}
	}


	/**
	 * display
	 * 
	 * 
	 */
	public void display() {
		// Writes every field on its own line through Log.logAlways, in the same order as the table
		// columns.
		Log.logAlways("CallNumber=" + CallNumber);
		Log.logAlways("CallGroup=" + CallGroup);
		Log.logAlways("CallReason=" + CallReason);
		Log.logAlways("CallerFirstName=" + CallerFirstName);
		Log.logAlways("CallerLastName=" + CallerLastName);
		Log.logAlways("CallerAddress=" + CallerAddress);
		Log.logAlways("CallerAddressStreet=" + CallerAddressStreet);
		Log.logAlways("CallerAddressTown=" + CallerAddressTown);
		Log.logAlways("CallerAddressState=" + CallerAddressState);
		Log.logAlways("CallerAddressPostcode=" + CallerAddressPostcode);
		Log.logAlways("CallerAddressCountry=" + CallerAddressCountry);
		Log.logAlways("CallerPhone=" + CallerPhone);
		Log.logAlways("CallTakenBy=" + CallTakenBy);
		Log.logAlways("CallAssignedTo=" + CallAssignedTo);
		Log.logAlways("CallDetails=" + CallDetails);
		Log.logAlways("CallStatus=" + CallStatus);
		Log.logAlways("CallGroupIDNumber=" + CallGroupIDNumber);
		Log.logAlways("CallDate=" + CallDate);
		Log.logAlways("CallTime=" + CallTime);
		Log.logAlways("CallAnimalNumber=" + CallAnimalNumber);
		Log.logAlways("CallAction=" + CallAction);
		Log.logAlways("CallOutcome=" + CallOutcome);
		Log.logAlways("CallReferrer=" + CallReferrer);
		Log.logAlways("CallPoleNumbers=" + CallPoleNumbers);
	}

	/**
	 * getCallNumber
	 * 
	 * @return
	 */
	public int getCallNumber() {
		return CallNumber;
	}

	/**
	 * getCallGroup()
	 * 
	 * 
	 * @return
	 */
	public String getCallGroup() {
		return CallGroup;
	}

	/**
	 * getCallReason
	 * 
	 * @return
	 */
	public String getCallReason() {
		return CallReason;
	}

	/**
	 * getCallerFirstName()
	 * 
	 * 
	 * @return
	 */
	public String getCallerFirstName() {
		return CallerFirstName;
	}

	/**
	 * getCallerLastName()
	 * 
	 * 
	 * @return
	 */
	public String getCallerLastName() {
		return CallerLastName;
	}

	/**
	 * getCallerName()
	 * 
	 * 
	 * @return
	 */
	public String getCallerName() {
		// Joins the two names with a single space. With both names empty the result is " ", and a
		// null name appears as the text "null".
		return CallerFirstName + " " + CallerLastName;
	}

	/**
	 * getCallerAddress()
	 * 
	 * 
	 * @return
	 */
	public String getCallerAddress() {
		return CallerAddress;
	}

	/**
	 * getCallerAddressStreet()
	 * 
	 * 
	 * @return
	 */
	public String getCallerAddressStreet() {
		return CallerAddressStreet;
	}

	/**
	 * getCallerAddressTown()
	 * 
	 * 
	 * @return
	 */
	public String getCallerAddressTown() {
		return CallerAddressTown;
	}

	/**
	 * getCallerAddressState()
	 * 
	 * 
	 * @return
	 */
	public String getCallerAddressState() {
		return CallerAddressState;
	}

	/**
	 * getCallerAddressPostcode()
	 * 
	 * 
	 * @return
	 */
	public String getCallerAddressPostcode() {
		return CallerAddressPostcode;
	}

	/**
	 * getCallerAddressCountry()
	 * 
	 * 
	 * @return
	 */
	public String getCallerAddressCountry() {
		return CallerAddressCountry;
	}

	/**
	 * getCallerPhone()
	 * 
	 * 
	 * @return
	 */
	public String getCallerPhone() {
		return CallerPhone;
	}

	/**
	 * getCallTakenBy ()
	 * 
	 * 
	 * @return
	 */
	public String getCallTakenBy() {
		return CallTakenBy;
	}

	/**
	 * getCallAssignedTo ()
	 * 
	 * 
	 * @return
	 */
	public String getCallAssignedTo() {
		return CallAssignedTo;
	}

	/**
	 * getCallDetails()
	 * 
	 * 
	 * @return
	 */
	public String getCallDetails() {
		return CallDetails;
	}

	/**
	 * getCallStatus()
	 * 
	 * 
	 * @return
	 */
	public String getCallStatus() {
		return CallStatus;
	}

	/**
	 * getCallGroupIDNumber()
	 * 
	 * 
	 * @return
	 */
	public String getCallGroupIDNumber() {
		return CallGroupIDNumber;
	}

	/**
	 * getCallDate()
	 * 
	 * 
	 * @return
	 */
	public String getCallDate() {
		return CallDate;
	}

	/**
	 * getCallDateFormatted()
	 * 
	 * 
	 * @return
	 */
	public String getCallDateFormatted() {
		// Converts the stored date from DateFunctions layout 5 to layout 9. The conversion assumes
		// the value still has the layout that init gives it.
		return DateFunctions.convertDate(CallDate, 5, 9);
	}

	/**
	 * getCallTime()
	 * 
	 * 
	 * @return
	 */
	public String getCallTime() {
		return CallTime;
	}

	/**
	 * getCallAnimalNumber()
	 * 
	 * 
	 * @return
	 */
	public String getCallAnimalNumber() {
		return CallAnimalNumber;
	}

	/**
	 * getCallAction()
	 * 
	 * 
	 * @return
	 */
	public String getCallAction() {
		return CallAction;
	}

	/**
	 * getCallOutcome()
	 * 
	 * 
	 * @return
	 */
	public String getCallOutcome() {
		return CallOutcome;
	}

	/**
	 * getCallReferrer()
	 * 
	 * 
	 * @return
	 */
	public String getCallReferrer() {
		return CallReferrer;
	}

	/**
	 * getCallPoleNumbers()
	 * 
	 * 
	 * @return
	 */
	public String getCallPoleNumbers() {
		return CallPoleNumbers;
	}

	/**
	 * setCallNumber
	 * 
	 * @param value
	 */
	public void setCallNumber(final int value) {
		// Changes which row update, delete and lock act on. It does not reload any data.
		CallNumber = value;
	}

	/**
	 * setCallGroup()
	 * 
	 * @param value
	 */
	public void setCallGroup(final String value) {
		CallGroup = value;
	}

	/**
	 * setCallReason
	 * 
	 * @param value
	 */
	public void setCallReason(final String value) {
		CallReason = value;
	}

	/**
	 * setCallerFirstName()
	 * 
	 * @param value
	 */
	public void setCallerFirstName(final String value) {
		CallerFirstName = value;
	}

	/**
	 * setCallerLastName()
	 * 
	 * @param value
	 */
	public void setCallerLastName(final String value) {
		CallerLastName = value;
	}

	/**
	 * setCallerAddress()
	 * 
	 * @param value
	 */
	public void setCallerAddress(final String value) {
		CallerAddress = value;
	}

	/**
	 * setCallerAddressStreet()
	 * 
	 * @param value
	 */
	public void setCallerAddressStreet(final String value) {
		CallerAddressStreet = value;
	}

	/**
	 * setCallerAddressTown()
	 * 
	 * @param value
	 */
	public void setCallerAddressTown(final String value) {
		CallerAddressTown = value;
	}

	/**
	 * setCallerAddressState()
	 * 
	 * @param value
	 */
	public void setCallerAddressState(final String value) {
		CallerAddressState = value;
	}

	/**
	 * setCallerAddressPostcode()
	 * 
	 * @param value
	 */
	public void setCallerAddressPostcode(final String value) {
		CallerAddressPostcode = value;
	}

	/**
	 * setCallerAddressCountry()
	 * 
	 * @param value
	 */
	public void setCallerAddressCountry(final String value) {
		CallerAddressCountry = value;
	}

	/**
	 * setCallerPhone()
	 * 
	 * @param value
	 */
	public void setCallerPhone(final String value) {
		CallerPhone = value;
	}

	/**
	 * setCallTakenBy ()
	 * 
	 * @param value
	 */
	public void setCallTakenBy(final String value) {
		CallTakenBy = value;
	}

	/**
	 * setCallAssignedTo()
	 * 
	 * @param value
	 */
	public void setCallAssignedTo(final String value) {
		CallAssignedTo = value;
	}

	/**
	 * setCallDetails()
	 * 
	 * @param value
	 */
	public void setCallDetails(final String value) {
		CallDetails = value;
	}

	/**
	 * setCallStatus()
	 * 
	 * @param value
	 */
	public void setCallStatus(final String value) {
		CallStatus = value;
	}

	/**
	 * setCallGroupIDNumber()
	 * 
	 * @param value
	 */
	public void setCallGroupIDNumber(final String value) {
		CallGroupIDNumber = value;
	}

	/**
	 * setCallDate()
	 * 
	 * @param value
	 */
	public void setCallDate(final String value) {
		// The value is stored unchecked. getCallDateFormatted only gives a converted date when the
		// value is in the same layout init uses.
		CallDate = value;
	}

	/**
	 * setCallTime()
	 * 
	 * @param value
	 */
	public void setCallTime(final String value) {
		CallTime = value;
	}

	/**
	 * setCallAnimalNumber()
	 * 
	 * @param value
	 */
	public void setCallAnimalNumber(final String value) {
		CallAnimalNumber = value;
	}

	/**
	 * setCallAction()
	 * 
	 * @param value
	 */
	public void setCallAction(final String value) {
		CallAction = value;
	}

	/**
	 * setCallOutcome()
	 * 
	 * @param value
	 */
	public void setCallOutcome(final String value) {
		CallOutcome = value;
	}

	/**
	 * setCallReferrer()
	 * 
	 * @param value
	 */
	public void setCallReferrer(final String value) {
		CallReferrer = value;
	}

	/**
	 * setCallPoleNumbers()
	 * 
	 * @param value
	 */
	public void setCallPoleNumbers(final String value) {
		CallPoleNumbers = value;
	}

	/**
	 * DB Section
	 */

	/**
	 * existsDB
	 * 
	 * Does the table exist
	 */
	public static boolean existsDB() {
		// Returns true only when the metadata lookup finds a table named CALLLOGS. An SQL error
		// logs the problem and returns false.
		boolean result = false;
		Connection con = DBConnection.getConnection();
		try {
			DatabaseMetaData dbm = con.getMetaData();
			// check if "CALLLOGS" table is there
			ResultSet rs = dbm.getTables(null, null, "CALLLOGS", null);
			if (rs.next()) {
				// Table exists
				result = true;
			} else {
				// Table does not exist
				result = false;
			}
			rs.close();
		} catch (SQLException e) {
			Log.logError("CallLogs.existsDB - sql exception " + e);
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * dropDB
	 * 
	 * drops database table
	 */
	public static void dropDB() {

		try {
			// Removes the whole table. Any failure is only logged, and the next CallLog
			// construction rebuilds the table through init.
			final PreparedStatement ps = DBConnection.getConnection()
					.prepareStatement("DROP TABLE CallLogs");
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			Log.logError("CallLogs.dropDB - sql exception " + e);
		}

	}

	/**
	 * createDB
	 * 
	 * creates database table
	 */
	public static void createDB() {
		try {
			// CallNumber is generated by the database, which is why insert leaves it out. The
			// address parts are limited to 100 characters, while the other text columns allow
			// 32000. Each text column is NOT NULL with an empty default.
			PreparedStatement ps = DBConnection
					.getConnection()
					.prepareStatement(
							"CREATE TABLE CallLogs("
									+ "CallNumber INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY,"
									+ "CallGroup VARCHAR(32000) NOT NULL DEFAULT '',"
									+ "CallReason VARCHAR(32000) NOT NULL DEFAULT '',"
									+ "CallerFirstName VARCHAR(32000) NOT NULL DEFAULT '',"
									+ "CallerLastName VARCHAR(32000) NOT NULL DEFAULT '',"
									+ "CallerAddress VARCHAR(32000) NOT NULL DEFAULT '',"
									+ "CallerAddressStreet VARCHAR(100) NOT NULL DEFAULT '',"
									+ "CallerAddressTown VARCHAR(100) NOT NULL DEFAULT '',"
									+ "CallerAddressState VARCHAR(100) NOT NULL DEFAULT '',"
									+ "CallerAddressPostcode VARCHAR(100) NOT NULL DEFAULT '',"
									+ "CallerAddressCountry VARCHAR(100) NOT NULL DEFAULT '',"
									+ "CallerPhone VARCHAR(32000) NOT NULL DEFAULT '',"
									+ "CallTakenBy VARCHAR(32000) NOT NULL DEFAULT '',"
									+ "CallAssignedTo VARCHAR(32000) NOT NULL DEFAULT '',"
									+ "CallDetails VARCHAR(32000) NOT NULL DEFAULT '',"
									+ "CallStatus VARCHAR(32000) NOT NULL DEFAULT '',"
									+ "CallGroupIDNumber VARCHAR(32000) NOT NULL DEFAULT '',"
									+ "CallDate VARCHAR(32000) NOT NULL DEFAULT '',"
									+ "CallTime VARCHAR(32000) NOT NULL DEFAULT '',"
									+ "CallAnimalNumber VARCHAR(32000) NOT NULL DEFAULT '',"
									+ "CallAction VARCHAR(32000) NOT NULL DEFAULT '',"
									+ "CallOutcome VARCHAR(32000) NOT NULL DEFAULT '',"
									+ "CallReferrer VARCHAR(32000) NOT NULL DEFAULT '',"
									+ "CallPoleNumbers VARCHAR(32000) NOT NULL DEFAULT ''" + ")");
			ps.executeUpdate();
			ps.close();

			// This shares a try block with the table statement, so if CREATE TABLE throws, the
			// index is never attempted and both errors are logged together.
			ps = DBConnection.getConnection().prepareStatement(
					"CREATE INDEX CallLogsIndex01 ON CallLogs(CallNumber ASC)");
			ps.executeUpdate();
			ps.close();

		} catch (final Exception e) {
			e.printStackTrace();
			Log.logError("CallLogs.createDB - sql exception " + e);
		}
	}

	/**
	 * exists
	 * 
	 * used to see if item exists in the DB
	 * 
	 * @param ID
	 * @return
	 */
	public static boolean exists(final int ID) {
		// Returns true only when a row with this key exists. An SQL error is logged and reported
		// as false, the same as a missing row.
		ResultSet rs = null;
		try {
			rs = DBConnection
					.getConnection()
					.createStatement()
					.executeQuery(
							"select CallNumber from CallLogs where CallNumber= " + ID);

			if (!rs.next()) {
				return false;
			}
		} catch (final SQLException e) {
			e.printStackTrace();
			Log.logError("CallLogs.exists-SQL Exception =" + e);
			return false;
		} finally {
			// Runs on every path, including the early returns, and skips the close when the query
			// threw before rs was assigned.
			closeResultSet(rs);
		}
		return true;
	}

	/**
	 * fetch
	 * 
	 * gets the data from the DB
	 * 
	 */
	private void fetch() {
		// First retrieve the details
		ResultSet rs = null;
		try {
			// Selects by key, so at most one row comes back. When the query throws, every field
			// keeps its init default and the error is only logged.
			rs = DBConnection
					.getConnection()
					.createStatement()
					.executeQuery(
							"SELECT CallNumber,CallGroup,CallReason,CallerFirstName,CallerLastName,CallerAddress,"
									+ "CallerAddressStreet,CallerAddressTown,CallerAddressState,CallerAddressPostcode,CallerAddressCountry,"
									+ "CallerPhone,CallTakenBy,CallAssignedTo,CallDetails,CallStatus,CallGroupIDNumber,CallDate,"
									+ "CallTime,CallAnimalNumber,CallAction,CallOutcome,CallReferrer,CallPoleNumbers FROM CallLogs  "
									+ "WHERE CallNumber = " + CallNumber);
			// a first call to next() get's the next row of data
			// the method returns a boolean - false if there is no more data
			if (rs.next()) {
				// Overwritten with the same key that the WHERE clause matched.
				CallNumber = rs.getInt("CallNumber");
				CallGroup = rs.getString("CallGroup");
				CallReason = rs.getString("CallReason");
				CallerFirstName = rs.getString("CallerFirstName");
				CallerLastName = rs.getString("CallerLastName");
				CallerAddress = rs.getString("CallerAddress");
				CallerAddressStreet = rs.getString("CallerAddressStreet");
				CallerAddressTown = rs.getString("CallerAddressTown");
				CallerAddressState = rs.getString("CallerAddressState");
				CallerAddressPostcode = rs.getString("CallerAddressPostcode");
				CallerAddressCountry = rs.getString("CallerAddressCountry");
				CallerPhone = rs.getString("CallerPhone");
				CallTakenBy = rs.getString("CallTakenBy");
				CallAssignedTo = rs.getString("CallAssignedTo");
				CallDetails = rs.getString("CallDetails");
				CallStatus = rs.getString("CallStatus");
				CallGroupIDNumber = rs.getString("CallGroupIDNumber");
				CallDate = rs.getString("CallDate");
				CallTime = rs.getString("CallTime");
				CallAnimalNumber = rs.getString("CallAnimalNumber");
				CallAction = rs.getString("CallAction");
				CallOutcome = rs.getString("CallOutcome");
				CallReferrer = rs.getString("CallReferrer");
				CallPoleNumbers = rs.getString("CallPoleNumbers");
			}
		} catch (final Exception e) {
			e.printStackTrace();
			Log.logError("CallLogs.fetch - SQL Exception =" + e);
		} finally {
			closeResultSet(rs);
		}
		// Kludge
		if (CallerAddressStreet == null && CallerAddressTown == null && CallerAddressState == null
				&& CallerAddressPostcode == null) {
			// Runs only when all four address-part columns came back null. In that case the
			// single-line CallerAddress is copied into CallerAddressStreet. Empty strings do not
			// count here; insert and update handle that case.
			CallerAddressStreet = CallerAddress;
		}
	}

	/**
	 * insert
	 * 
	 * inserts data into the DB
	 * 
	 * @return
	 */
	public int insert() {
		try {

			// Kludge
			if (CallerAddressStreet.isEmpty() && CallerAddressTown.isEmpty()
					&& CallerAddressState.isEmpty() && CallerAddressPostcode.isEmpty()) {
				// When all four parts are empty strings, the whole address is copied into the
				// street part before writing, and the object keeps that change afterwards. If any
				// part is null, isEmpty throws, the catch below logs the error, and nothing is
				// written.
				CallerAddressStreet = CallerAddress;
			}

			// The column list leaves out CallNumber because the table generates it. The
			// twenty-three placeholders are filled in list order, so the column list and the
			// setString sequence must change together.
			PreparedStatement ps = DBConnection
					.getConnection()
					.prepareStatement(
							"INSERT INTO CallLogs(CallGroup,CallReason,CallerFirstName,CallerLastName,CallerAddress,CallerAddressStreet,CallerAddressTown,CallerAddressState,CallerAddressPostcode,CallerAddressCountry,CallerPhone,CallTakenBy,CallAssignedTo,CallDetails,CallStatus,CallGroupIDNumber,CallDate,CallTime,CallAnimalNumber,CallAction,CallOutcome,CallReferrer,CallPoleNumbers) "
									+ "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");
			// Starts at 1 because JDBC parameter indexes are 1-based, and each setString moves to
			// the next placeholder.
			int i = 1;
			ps.setString(i++, CallGroup);
			ps.setString(i++, CallReason);
			ps.setString(i++, CallerFirstName);
			ps.setString(i++, CallerLastName);
			ps.setString(i++, CallerAddress);
			ps.setString(i++, CallerAddressStreet);
			ps.setString(i++, CallerAddressTown);
			ps.setString(i++, CallerAddressState);
			ps.setString(i++, CallerAddressPostcode);
			ps.setString(i++, CallerAddressCountry);
			ps.setString(i++, CallerPhone);
			ps.setString(i++, CallTakenBy);
			ps.setString(i++, CallAssignedTo);
			ps.setString(i++, CallDetails);
			ps.setString(i++, CallStatus);
			ps.setString(i++, CallGroupIDNumber);
			ps.setString(i++, CallDate);
			ps.setString(i++, CallTime);
			ps.setString(i++, CallAnimalNumber);
			ps.setString(i++, CallAction);
			ps.setString(i++, CallOutcome);
			ps.setString(i++, CallReferrer);
			ps.setString(i++, CallPoleNumbers);
			ps.executeUpdate();
			ps.close();
			// query the row ID in the table
			final ResultSet rs = DBConnection.getConnection().createStatement()
					.executeQuery("SELECT IDENTITY_VAL_LOCAL() AS ID FROM CallLogs ");
			// The function's value is the same on every row, and the table holds at least the row
			// just inserted, so the first row is enough.
			rs.next(); // a call to next() returns a boolean
			CallNumber = rs.getInt("ID");
			closeResultSet(rs);
		} catch (final Exception e) {
			e.printStackTrace();
			Log.logError("CallLogs.insert - SQL Exception =" + e);
		}
		// Returns the new key after a successful write, for example 17, and later update and
		// delete calls then use 17. After any failure it returns the previous CallNumber, which is
		// 0 for a new object.
		return CallNumber;
	}

	/**
	 * update
	 * 
	 * updates data into the DB
	 * 
	 */
	public void update() {

		// Kludge
		if (CallerAddressStreet.isEmpty() && CallerAddressTown.isEmpty()
				&& CallerAddressState.isEmpty() && CallerAddressPostcode.isEmpty()) {
			// This copy runs outside the try block, so a null address part makes isEmpty throw a
			// NullPointerException back to the caller instead of being logged.
			CallerAddressStreet = CallerAddress;
		}

		try {
			// The parameters are filled in the same order as in insert. The count returned by
			// executeUpdate is ignored, so when no row has this CallNumber, such as 0 on a record
			// never inserted, nothing is changed and nothing is reported.
			PreparedStatement ps = DBConnection
					.getConnection()
					.prepareStatement(
							"Update CallLogs SET CallGroup=?,CallReason=?,CallerFirstName=?,CallerLastName=?,CallerAddress=?,CallerAddressStreet=?,CallerAddressTown=?,CallerAddressState=?,CallerAddressPostcode=?,CallerAddressCountry=?,CallerPhone=?,CallTakenBy=?,CallAssignedTo=?,CallDetails=?,CallStatus=?,CallGroupIDNumber=?,CallDate=?,CallTime=?,CallAnimalNumber=?,CallAction=?,CallOutcome=?,CallReferrer=?,CallPoleNumbers=? "
									+ "WHERE CallNumber=" + CallNumber);
			int i = 1;
			ps.setString(i++, CallGroup);
			ps.setString(i++, CallReason);
			ps.setString(i++, CallerFirstName);
			ps.setString(i++, CallerLastName);
			ps.setString(i++, CallerAddress);
			ps.setString(i++, CallerAddressStreet);
			ps.setString(i++, CallerAddressTown);
			ps.setString(i++, CallerAddressState);
			ps.setString(i++, CallerAddressPostcode);
			ps.setString(i++, CallerAddressCountry);
			ps.setString(i++, CallerPhone);
			ps.setString(i++, CallTakenBy);
			ps.setString(i++, CallAssignedTo);
			ps.setString(i++, CallDetails);
			ps.setString(i++, CallStatus);
			ps.setString(i++, CallGroupIDNumber);
			ps.setString(i++, CallDate);
			ps.setString(i++, CallTime);
			ps.setString(i++, CallAnimalNumber);
			ps.setString(i++, CallAction);
			ps.setString(i++, CallOutcome);
			ps.setString(i++, CallReferrer);
			ps.setString(i++, CallPoleNumbers);
			ps.executeUpdate();
			ps.close();
		} catch (final Exception e) {
			e.printStackTrace();
			Log.logError("CallLogs.update - SQL Exception =" + e);
		}

	}

	/**
	 * delete
	 * 
	 * deletes data from the DB
	 * 
	 */
	public void delete() {

		try {
			// Removes only the row, not the object's field values. Calling insert afterwards
			// writes the same values as a new row with a new key.
			PreparedStatement ps = DBConnection.getConnection().prepareStatement(
					"DELETE FROM CallLogs  " + "WHERE CallNumber=" + CallNumber);
			ps.executeUpdate();
			ps.close();
		} catch (final Exception e) {
			e.printStackTrace();
			Log.logError("CallLogs.delete - SQL Exception =" + e);
		}

	}

	/**
	 * lock
	 * 
	 * locks data from the DB
	 * 
	 * @param ID
	 */
	public boolean lock(int ID) {
		boolean rowLocked = false;
		try {
			PreparedStatement ps = DBConnection
					.getConnection()
					.prepareStatement(
							"SELECT CallNumber from CallLogs  "
									+ "WHERE CallNumber = " + ID + " FOR UPDATE");
			// Autocommit is turned off before the query runs, so the lock taken by FOR UPDATE
			// stays held in an open transaction until unlock commits it.
			DBConnection.getConnection().setAutoCommit(false);
			ResultSet rs = ps.executeQuery();
			// Returns true only when the row exists. When it does not, this returns false but
			// autocommit stays off, so unlock is still needed to return the connection to normal
			// mode.
			rowLocked = rs.next();
		} catch (SQLException e) {
			e.printStackTrace();
			Log.logError("CallLogs.lock-SQL Exception =" + e);
			try {
				// On an SQL error this puts the connection back into autocommit mode so that later
				// statements are not left in an open transaction.
				DBConnection.getConnection().setAutoCommit(true);
			} catch (SQLException e2) {
				Log.logError("CallLogs.lock-SQL Exception =" + e2);
			}
		}
		return rowLocked;
	}

	/**
	 * unlock
	 * 
	 * unlocks row from the DB
	 * 
	 */
	public boolean unlock() {

		boolean rowLockReleased = false;
		try {
			// Committing ends the transaction that lock opened and so releases its row lock. If
			// commit throws, the reset on the next lines is skipped.
			DBConnection.getConnection().commit();
			rowLockReleased = DBConnection.getConnection().getAutoCommit();
			DBConnection.getConnection().setAutoCommit(true);
		} catch (SQLException e) {
			Log.logError("CallLogs.unlock-SQL Exception =" + e);
		}
		try {
			// The returned value comes from reading the mode after the reset, so it is true when
			// the connection ended up back in autocommit mode. The earlier reading is replaced
			// here.
			rowLockReleased = DBConnection.getConnection().getAutoCommit();
		} catch (SQLException e) {
			e.printStackTrace();
			Log.logError("CallLogs.unlock-SQL Exception =" + e);
		}

		return rowLockReleased;
	}

	/**
	 * getXML()
	 * 
	 * @return
	 */
	public String[] getXML() {
		// The array has 36 slots but only 26 are filled: the opening tag, 24 field lines and the
		// closing tag. The last ten entries stay null.
		int XMLEntries = 36;
		String[] XMLArray = new String[XMLEntries];
		int i = 0;
		// generate XML records
		XMLArray[i++] = "<CallLogs>";
		// Text field values are escaped, so '<', '>' and '&' are written as entity references.
		// A null field is written as "null", which setXML reads back as an empty
		// string.
		XMLArray[i++] = "<CallNumber>" + CallNumber + "</CallNumber>";
		XMLArray[i++] = "<CallGroup>" + escapeXML(CallGroup) + "</CallGroup>";
		XMLArray[i++] = "<CallReason>" + escapeXML(CallReason) + "</CallReason>";
		XMLArray[i++] = "<CallerFirstName>" + escapeXML(CallerFirstName) + "</CallerFirstName>";
		XMLArray[i++] = "<CallerLastName>" + escapeXML(CallerLastName) + "</CallerLastName>";
		XMLArray[i++] = "<CallerAddress>" + escapeXML(CallerAddress) + "</CallerAddress>";
		XMLArray[i++] = "<CallerAddressStreet>" + escapeXML(CallerAddressStreet) + "</CallerAddressStreet>";
		XMLArray[i++] = "<CallerAddressTown>" + escapeXML(CallerAddressTown) + "</CallerAddressTown>";
		XMLArray[i++] = "<CallerAddressState>" + escapeXML(CallerAddressState) + "</CallerAddressState>";
		XMLArray[i++] = "<CallerAddressPostcode>" + escapeXML(CallerAddressPostcode) + "</CallerAddressPostcode>";
		XMLArray[i++] = "<CallerAddressCountry>" + escapeXML(CallerAddressCountry) + "</CallerAddressCountry>";
		XMLArray[i++] = "<CallerPhone>" + escapeXML(CallerPhone) + "</CallerPhone>";
		XMLArray[i++] = "<CallTakenBy>" + escapeXML(CallTakenBy) + "</CallTakenBy>";
		XMLArray[i++] = "<CallAssignedTo>" + escapeXML(CallAssignedTo) + "</CallAssignedTo>";
		XMLArray[i++] = "<CallDetails>" + escapeXML(CallDetails) + "</CallDetails>";
		XMLArray[i++] = "<CallStatus>" + escapeXML(CallStatus) + "</CallStatus>";
		XMLArray[i++] = "<CallGroupIDNumber>" + escapeXML(CallGroupIDNumber) + "</CallGroupIDNumber>";
		XMLArray[i++] = "<CallDate>" + escapeXML(CallDate) + "</CallDate>";
		XMLArray[i++] = "<CallTime>" + escapeXML(CallTime) + "</CallTime>";
		XMLArray[i++] = "<CallAnimalNumber>" + escapeXML(CallAnimalNumber) + "</CallAnimalNumber>";
		XMLArray[i++] = "<CallAction>" + escapeXML(CallAction) + "</CallAction>";
		XMLArray[i++] = "<CallOutcome>" + escapeXML(CallOutcome) + "</CallOutcome>";
		XMLArray[i++] = "<CallReferrer>" + escapeXML(CallReferrer) + "</CallReferrer>";
		XMLArray[i++] = "<CallPoleNumbers>" + escapeXML(CallPoleNumbers) + "</CallPoleNumbers>";
		XMLArray[i++] = "</CallLogs>";
		return XMLArray;
	}

	/**
	 * setXML
	 * 
	 * decode node object
	 * 
	 * @param node
	 */
	public void setXML(Node node) {
		// The cast requires the node to be an Element. CallNumber is read first, so a missing or
		// non-numeric CallNumber throws NumberFormatException before any field has changed.
		Element element = (Element) node;

		// getXMLNodeIntValue returns an Integer, which is unboxed here into the int field.
		CallNumber = getXMLNodeIntValue(element, "CallNumber");
		CallGroup = getXMLNodeValue(element, "CallGroup");
		CallReason = getXMLNodeValue(element, "CallReason");
		CallerFirstName = getXMLNodeValue(element, "CallerFirstName");
		CallerLastName = getXMLNodeValue(element, "CallerLastName");
		CallerAddress = getXMLNodeValue(element, "CallerAddress");
		CallerAddressStreet = getXMLNodeValue(element, "CallerAddressStreet");
		CallerAddressTown = getXMLNodeValue(element, "CallerAddressTown");
		CallerAddressState = getXMLNodeValue(element, "CallerAddressState");
		CallerAddressPostcode = getXMLNodeValue(element, "CallerAddressPostcode");
		CallerAddressCountry = getXMLNodeValue(element, "CallerAddressCountry");
		CallerPhone = getXMLNodeValue(element, "CallerPhone");
		CallTakenBy = getXMLNodeValue(element, "CallTakenBy");
		CallAssignedTo = getXMLNodeValue(element, "CallAssignedTo");
		CallDetails = getXMLNodeValue(element, "CallDetails");
		CallStatus = getXMLNodeValue(element, "CallStatus");
		CallGroupIDNumber = getXMLNodeValue(element, "CallGroupIDNumber");
		CallDate = getXMLNodeValue(element, "CallDate");
		CallTime = getXMLNodeValue(element, "CallTime");
		CallAnimalNumber = getXMLNodeValue(element, "CallAnimalNumber");
		CallAction = getXMLNodeValue(element, "CallAction");
		CallOutcome = getXMLNodeValue(element, "CallOutcome");
		CallReferrer = getXMLNodeValue(element, "CallReferrer");
		CallPoleNumbers = getXMLNodeValue(element, "CallPoleNumbers");
	}

	/**
	 * getXMLNodeValue
	 * 
	 * @param element
	 * @param tag
	 * @return
	 */
	private String getXMLNodeValue(final Element element, final String tag) {

		// Now retrieve the text node embedded by the tag <tag>
		final NodeList list = element.getElementsByTagName(tag);
		if (list != null) {
			// list should contain only one Element
			final Element subElement = (Element) list.item(0);
			if (subElement != null) {
				// list should have a single node
				final NodeList subList = subElement.getChildNodes();
				if (subList != null) {
					if (subList.item(0) != null) {
						// The first node should be the text within the <tag>, as a TEXT_NODE
						if (subList.item(0).getNodeValue().trim().equalsIgnoreCase("null")) {
							return "";
						} else {
							return subList.item(0).getNodeValue().trim();
						}
					} else {
						// An element with no children, such as <CallGroup/> or
						// <CallGroup></CallGroup>, reads as an empty string.
						return "";
					}
				} else {
					return "";
				}
			} else {
				return "";
			}
		} else {
			return "";
		}
	}

	/**
	 * getXMLNodeIntValue
	 * 
	 * @param element
	 * @param tag
	 * @return
	 */
	private Integer getXMLNodeIntValue(final Element element, final String tag) {
		// Now retrieve the text node embedded by the tag <tag>
		return Integer.parseInt(getXMLNodeValue(element, tag));
	}

	/**
	 * escapeXML
	 * 
	 * @param value
	 * @return
	 */
	private static String escapeXML(final String value) {
		// A null value is returned as null, and the string concatenation in getXML then writes it
		// as "null".
		if (value == null) {
			return null;
		}
		// The ampersand is replaced first so that the ampersands added by &lt; and &gt; are not
		// escaped again. For example, "a<b&c" becomes "a&lt;b&amp;c".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * closeResultSet
	 * 
	 * closes the result set and the statement that produced it
	 * 
	 * @param rs
	 */
	private static void closeResultSet(final ResultSet rs) {
		if (rs != null) {
			try {
				// Closing the statement also closes its current ResultSet under JDBC rules, so one
				// call releases both. A null rs is skipped for queries that threw before they
				// returned.
				rs.getStatement().close();
			} catch (final SQLException e) {
				Log.logError("CallLogs.closeResultSet - SQL Exception =" + e);
			}
		}
	}

}
