/*
 * Maps one row of the CareGroup table to an object and back, and also to and from a flat XML form.
 * Every constructor first resets the fields and creates the table when it is missing; the int
 * constructor then loads the row with that number. insert writes the fields as a new row and keeps
 * the number the database generates, while update and delete act on the row whose number is held
 * in CareGroupNumber. lock and unlock bracket a transaction on the connection from DBConnection,
 * and getXML and setXML convert every field except the logo.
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
 * Each field pairs with the column of the same name in every SQL statement below.
 */
public class CareGroup {
	/**
	 * Row identity: 0 until insert or fetch sets it, and the key in the WHERE clauses of fetch,
	 * update and delete.
	 */
	private int		CareGroupNumber;
	private String	CareGroupName;
	private String	CareGroupAddress;
	private String	CareGroupContact;
	private String	CareGroupPhone;
	private String	CareGroupNotes;
	private String	CareGroupEmail;
	private String	CareGroupWebsite;
	/**
	 * The only field that starts as null, matching the one nullable column (the BLOB) in createDB;
	 * text fields start as "" like the columns' DEFAULT ''.
	 */
	private byte[]	CareGroupLogo;
	private String	CareGroupAreaCovered;
	private String	CareGroupSpeciesList;
	private String	MembershipRenewalMonth;
	private String	MembershipType01Fee;
	private String	MembershipType02Fee;
	private String	MembershipType03Fee;
	private String	MembershipType04Fee;

	public  CareGroup() {
		init();
	}

	/**
	 * If no row matches, the fields keep their blank defaults but CareGroupNumber stays ID, so a
	 * later update or delete still targets that number.
	 */
	public  CareGroup(int ID) {
		init();
		CareGroupNumber = ID;
		fetch();
	}

	private void init() {
		CareGroupNumber = 0;
		CareGroupName = "";
		CareGroupAddress = "";
		CareGroupContact = "";
		CareGroupPhone = "";
		CareGroupNotes = "";
		CareGroupEmail = "";
		CareGroupWebsite = "";
		CareGroupLogo = null;
		CareGroupAreaCovered = "";
		CareGroupSpeciesList = "";
		MembershipRenewalMonth = "";
		MembershipType01Fee = "";
		MembershipType02Fee = "";
		MembershipType03Fee = "";
		MembershipType04Fee = "";

		// Runs on every construction, so each new object costs a metadata query; if existsDB hits
		// an SQLException it reports false and createDB runs, whose own failure is only logged.
		if (!existsDB()) {
			createDB();
		}
	}

	public void display() {
		Log.logAlways("CareGroupNumber="+CareGroupNumber);
		Log.logAlways("CareGroupName="+CareGroupName);
		Log.logAlways("CareGroupAddress="+CareGroupAddress);
		Log.logAlways("CareGroupContact="+CareGroupContact);
		Log.logAlways("CareGroupPhone="+CareGroupPhone);
		Log.logAlways("CareGroupNotes="+CareGroupNotes);
		Log.logAlways("CareGroupEmail="+CareGroupEmail);
		Log.logAlways("CareGroupWebsite="+CareGroupWebsite);
		Log.logAlways("CareGroupAreaCovered="+CareGroupAreaCovered);
		Log.logAlways("CareGroupSpeciesList="+CareGroupSpeciesList);
		Log.logAlways("MembershipRenewalMonth="+MembershipRenewalMonth);
		Log.logAlways("MembershipType01Fee="+MembershipType01Fee);
		Log.logAlways("MembershipType02Fee="+MembershipType02Fee);
		Log.logAlways("MembershipType03Fee="+MembershipType03Fee);
		Log.logAlways("MembershipType04Fee="+MembershipType04Fee);
	}

	public int getCareGroupNumber() {
		return CareGroupNumber;
	}

	public String getCareGroupName() {
		return CareGroupName;
	}

	public String getCareGroupAddress() {
		return CareGroupAddress;
	}

	public String getCareGroupContact() {
		return CareGroupContact;
	}

	public String getCareGroupPhone() {
		return CareGroupPhone;
	}

	public String getCareGroupNotes() {
		return CareGroupNotes;
	}

	public String getCareGroupEmail() {
		return CareGroupEmail;
	}

	public String getCareGroupWebsite() {
		return CareGroupWebsite;
	}

	public byte[] getCareGroupLogo() {
		return CareGroupLogo;
	}

	public String getCareGroupAreaCovered() {
		return CareGroupAreaCovered;
	}

	public String getCareGroupSpeciesList() {
		return CareGroupSpeciesList;
	}

	public String getMembershipRenewalMonth() {
		return MembershipRenewalMonth;
	}

	public String getMembershipType01Fee() {
		return MembershipType01Fee;
	}

	public String getMembershipType02Fee() {
		return MembershipType02Fee;
	}

	public String getMembershipType03Fee() {
		return MembershipType03Fee;
	}

	public String getMembershipType04Fee() {
		return MembershipType04Fee;
	}

	public void setCareGroupNumber(int value) {
		CareGroupNumber = value;
	}

	public void setCareGroupName(String value) {
		CareGroupName = value;
	}

	public void setCareGroupAddress(String value) {
		CareGroupAddress = value;
	}

	public void setCareGroupContact(String value) {
		CareGroupContact = value;
	}

	public void setCareGroupPhone(String value) {
		CareGroupPhone = value;
	}

	public void setCareGroupNotes(String value) {
		CareGroupNotes = value;
	}

	public void setCareGroupEmail(String value) {
		CareGroupEmail = value;
	}

	public void setCareGroupWebsite(String value) {
		CareGroupWebsite = value;
	}

	public void setCareGroupLogo(byte[] value) {
		CareGroupLogo = value;
	}

	public void setCareGroupAreaCovered(String value) {
		CareGroupAreaCovered = value;
	}

	public void setCareGroupSpeciesList(String value) {
		CareGroupSpeciesList = value;
	}

	public void setMembershipRenewalMonth(String value) {
		MembershipRenewalMonth = value;
	}

	public void setMembershipType01Fee(String value) {
		MembershipType01Fee = value;
	}

	public void setMembershipType02Fee(String value) {
		MembershipType02Fee = value;
	}

	public void setMembershipType03Fee(String value) {
		MembershipType03Fee = value;
	}

	public void setMembershipType04Fee(String value) {
		MembershipType04Fee = value;
	}

	/**
	 * Databases following standard SQL store the unquoted name from createDB in upper case, hence
	 * the CAREGROUP lookup. Returns false both when the table is missing and when the lookup
	 * throws.
	 */
	public static boolean existsDB() {
		boolean	result = false;
		Connection con = DBConnection.getConnection();
		try {
			DatabaseMetaData dbm = con.getMetaData();
			ResultSet rs = dbm.getTables(null, null, "CAREGROUP", null);
			if (rs.next()) {
				result = true;
			} else {
				result = false;
			}
			rs.close();
		} catch (SQLException e) {
			Log.logError("Group.existsDB - sql exception "+e);
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Removes the table with all its rows; an error such as a missing table is only logged.
	 */
	public static void dropDB() {
		try {
			PreparedStatement ps = DBConnection.getConnection().prepareStatement("DROP TABLE CareGroup");
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			Log.logError("Group.dropDB - sql exception "+e);
		}
	}

	/**
	 * CareGroupNumber is generated always as identity, so insert must leave it out. Both
	 * statements share one try, so if CREATE TABLE fails the index is not attempted.
	 */
	public static void createDB() {
		try {
			PreparedStatement ps = DBConnection.getConnection().prepareStatement("CREATE TABLE CareGroup(CareGroupNumber INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY,CareGroupName VARCHAR(32000) NOT NULL DEFAULT '',CareGroupAddress VARCHAR(32000) NOT NULL DEFAULT '',CareGroupContact VARCHAR(32000) NOT NULL DEFAULT '',CareGroupPhone VARCHAR(32000) NOT NULL DEFAULT '',CareGroupNotes VARCHAR(32000) NOT NULL DEFAULT '',CareGroupEmail VARCHAR(32000) NOT NULL DEFAULT '',CareGroupWebsite VARCHAR(32000) NOT NULL DEFAULT '',CareGroupLogo BLOB(3M),CareGroupAreaCovered VARCHAR(32000) NOT NULL DEFAULT '',CareGroupSpeciesList VARCHAR(32000) NOT NULL DEFAULT '',MembershipRenewalMonth VARCHAR(32000) NOT NULL DEFAULT '',MembershipType01Fee VARCHAR(32000) NOT NULL DEFAULT '',MembershipType02Fee VARCHAR(32000) NOT NULL DEFAULT '',MembershipType03Fee VARCHAR(32000) NOT NULL DEFAULT '',MembershipType04Fee VARCHAR(32000) NOT NULL DEFAULT '')");
			ps.executeUpdate();
			ps.close();
			ps = DBConnection.getConnection().prepareStatement("CREATE INDEX GroupIndex01 ON CareGroup(CareGroupNumber ASC)");
			ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.logError("Group.createDB - sql exception "+e);
		}
	}

	/**
	 * True when at least one row has this number; an SQLException also gives false. closeResult
	 * closes the unnamed Statement behind the ResultSet as well.
	 */
	public static boolean exists(int ID) {
		ResultSet rs = null;
		try {
			rs = DBConnection.getConnection().createStatement().executeQuery("select CareGroupNumber from CareGroup where CareGroupNumber= "+ID);
			if (!rs.next()) {
				return false;
			} else {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			Log.logError("Group.exists-SQL Exception ="+e);
			return false;
		} finally {
			closeResult(rs);
		}
	}

	/**
	 * Matches the exact CareGroupName, bound as a parameter. closeResult already closes ps through
	 * rs.getStatement, and JDBC lets the second close in closeStatement pass with no effect.
	 */
	public static boolean exists(String ID) {
		ResultSet rs = null;
		PreparedStatement ps = null;
		try {
			ps = DBConnection.getConnection().prepareStatement("select CareGroupNumber from CareGroup where CareGroupName= ?");
			ps.setString(1, ID);
			rs = ps.executeQuery();
			if (!rs.next()) {
				return false;
			} else {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			Log.logError("Group.exists-SQL Exception ="+e);
			return false;
		} finally {
			closeResult(rs);
			closeStatement(ps);
		}
	}

	/**
	 * Copies the first matching row into the fields; with no match they stay as they were.
	 * getBytes gives null for a NULL logo column.
	 */
	private void fetch() {
		ResultSet rs		= null;
		try {
			rs = DBConnection.getConnection().createStatement().executeQuery("SELECT CareGroupNumber,CareGroupName,CareGroupAddress,CareGroupContact,CareGroupPhone,CareGroupNotes,CareGroupEmail,CareGroupWebsite,CareGroupLogo,CareGroupAreaCovered,CareGroupSpeciesList,MembershipRenewalMonth,MembershipType01Fee,MembershipType02Fee,MembershipType03Fee,MembershipType04Fee FROM CareGroup  WHERE CareGroupNumber = "+CareGroupNumber+"");
			if (rs.next()) {
				CareGroupNumber = rs.getInt("CareGroupNumber");
				CareGroupName = rs.getString("CareGroupName");
				CareGroupAddress = rs.getString("CareGroupAddress");
				CareGroupContact = rs.getString("CareGroupContact");
				CareGroupPhone = rs.getString("CareGroupPhone");
				CareGroupNotes = rs.getString("CareGroupNotes");
				CareGroupEmail = rs.getString("CareGroupEmail");
				CareGroupWebsite = rs.getString("CareGroupWebsite");
				CareGroupLogo = rs.getBytes("CareGroupLogo");
				CareGroupAreaCovered = rs.getString("CareGroupAreaCovered");
				CareGroupSpeciesList = rs.getString("CareGroupSpeciesList");
				MembershipRenewalMonth = rs.getString("MembershipRenewalMonth");
				MembershipType01Fee = rs.getString("MembershipType01Fee");
				MembershipType02Fee = rs.getString("MembershipType02Fee");
				MembershipType03Fee = rs.getString("MembershipType03Fee");
				MembershipType04Fee = rs.getString("MembershipType04Fee");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.logError("Group.fetch - SQL Exception ="+e);
		} finally {
			closeResult(rs);
		}
	}

	/**
	 * Returns the generated number, also stored in CareGroupNumber. On any exception the previous
	 * value is returned, so a new object that fails to insert returns 0.
	 */
	public int insert() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = DBConnection.getConnection().prepareStatement("INSERT INTO CareGroup(CareGroupName,CareGroupAddress,CareGroupContact,CareGroupPhone,CareGroupNotes,CareGroupEmail,CareGroupWebsite,CareGroupLogo,CareGroupAreaCovered,CareGroupSpeciesList,MembershipRenewalMonth,MembershipType01Fee,MembershipType02Fee,MembershipType03Fee,MembershipType04Fee) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");
			// Indexes run 1 to 15 in the order of the column list above; adding or moving a column
			// means changing both.
			int i = 1;
			ps.setString(i++,CareGroupName);
			ps.setString(i++,CareGroupAddress);
			ps.setString(i++,CareGroupContact);
			ps.setString(i++,CareGroupPhone);
			ps.setString(i++,CareGroupNotes);
			ps.setString(i++,CareGroupEmail);
			ps.setString(i++,CareGroupWebsite);
			ps.setBytes(i++,CareGroupLogo);
			ps.setString(i++,CareGroupAreaCovered);
			ps.setString(i++,CareGroupSpeciesList);
			ps.setString(i++,MembershipRenewalMonth);
			ps.setString(i++,MembershipType01Fee);
			ps.setString(i++,MembershipType02Fee);
			ps.setString(i++,MembershipType03Fee);
			ps.setString(i++,MembershipType04Fee);
			ps.executeUpdate();
			// IDENTITY_VAL_LOCAL gives the last identity generated on the current connection, so
			// this needs getConnection to return the connection that ran the insert. FROM
			// CareGroup yields one row per table row, each with that value, and rs.next reads the
			// first.
			rs = DBConnection.getConnection().createStatement().executeQuery("SELECT IDENTITY_VAL_LOCAL() AS ID FROM CareGroup ");
			rs.next();
			CareGroupNumber = rs.getInt("ID");
		}catch (Exception e) {
			e.printStackTrace();
			Log.logError("Group.insert - SQL Exception ="+e);
		} finally {
			closeResult(rs);
			closeStatement(ps);
		}
		return CareGroupNumber;
	}

	/**
	 * Writes every field except CareGroupNumber to the row with the current number; if none has
	 * it, nothing changes and no error is raised. The setter order must match the SET list.
	 */
	public void update() {
		try {
			PreparedStatement ps = DBConnection.getConnection().prepareStatement("Update CareGroup SET CareGroupName=?,CareGroupAddress=?,CareGroupContact=?,CareGroupPhone=?,CareGroupNotes=?,CareGroupEmail=?,CareGroupWebsite=?,CareGroupLogo=?,CareGroupAreaCovered=?,CareGroupSpeciesList=?,MembershipRenewalMonth=?,MembershipType01Fee=?,MembershipType02Fee=?,MembershipType03Fee=?,MembershipType04Fee=? WHERE CareGroupNumber="+CareGroupNumber+"");
			int i = 1;
			ps.setString(i++,CareGroupName);
			ps.setString(i++,CareGroupAddress);
			ps.setString(i++,CareGroupContact);
			ps.setString(i++,CareGroupPhone);
			ps.setString(i++,CareGroupNotes);
			ps.setString(i++,CareGroupEmail);
			ps.setString(i++,CareGroupWebsite);
			ps.setBytes(i++,CareGroupLogo);
			ps.setString(i++,CareGroupAreaCovered);
			ps.setString(i++,CareGroupSpeciesList);
			ps.setString(i++,MembershipRenewalMonth);
			ps.setString(i++,MembershipType01Fee);
			ps.setString(i++,MembershipType02Fee);
			ps.setString(i++,MembershipType03Fee);
			ps.setString(i++,MembershipType04Fee);
			ps.executeUpdate();
			ps.close();
		}catch (Exception e) {
			e.printStackTrace();
			Log.logError("Group.update - SQL Exception ="+e);
		}
	}

	/**
	 * The object keeps its field values after the row is gone, so a later insert would write them
	 * back under a new number.
	 */
	public void delete() {
		try {
			PreparedStatement ps = DBConnection.getConnection().prepareStatement("DELETE FROM CareGroup  WHERE CareGroupNumber="+CareGroupNumber+"");
			ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.logError("Group.delete - SQL Exception ="+e);
		}
	}

	/**
	 * Auto-commit goes off before SELECT ... FOR UPDATE runs, so the row lock lasts until unlock
	 * commits rather than ending with the statement, and other statements on that connection join
	 * the same transaction. Returns true only when the row exists. On an SQLException the
	 * transaction is rolled back and auto-commit restored.
	 */
	public boolean lock(int ID) {
		boolean rowLocked = false;
		try {
			PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT CareGroupNumber from CareGroup  WHERE CareGroupNumber = ? FOR UPDATE");
			ps.setInt(1, ID);
			DBConnection.getConnection().setAutoCommit(false);
			ResultSet rs = ps.executeQuery();
			rowLocked = rs.next();
		} catch (SQLException e) {
			e.printStackTrace();
			Log.logError("Group.lock-SQL Exception ="+e);
			try {
				if (!DBConnection.getConnection().getAutoCommit()) {
					DBConnection.getConnection().rollback();
					DBConnection.getConnection().setAutoCommit(true);
				}
			} catch (SQLException e2) {
				Log.logError("Group.lock-SQL Exception ="+e2);
			}
		}
		return rowLocked;
	}

	/**
	 * Commits the work done since lock, which releases the lock, then turns auto-commit back on.
	 * The result is the auto-commit state read in the second try: true once it is on again, false
	 * if commit threw and left it off.
	 */
	public boolean unlock() {
		boolean rowLockReleased = false;
		try {
			DBConnection.getConnection().commit();
			rowLockReleased = DBConnection.getConnection().getAutoCommit();
			DBConnection.getConnection().setAutoCommit(true);
		} catch (SQLException e) {
			Log.logError("Group.unlock-SQL Exception ="+e);
		}

		try {
			rowLockReleased = DBConnection.getConnection().getAutoCommit();
		} catch (SQLException e) {
			e.printStackTrace();
			Log.logError("Group.unlock-SQL Exception ="+e);
		}
		return rowLockReleased;
	}

	/**
	 * One string per XML line: the opening tag, fifteen field elements in a fixed order, then the
	 * closing tag. The logo is not written, and the number needs no escaping since it is an int.
	 */
	public String[] getXML() {
		int XMLEntries = 33;
		String[] XMLArray = new String[XMLEntries];
		int i = 0;
		XMLArray[i++] = "<CareGroup>";
		XMLArray[i++] = "<CareGroupNumber>" + CareGroupNumber +"</CareGroupNumber>";
		XMLArray[i++] = "<CareGroupName>" + escapeXML(CareGroupName) +"</CareGroupName>";
		XMLArray[i++] = "<CareGroupAddress>" + escapeXML(CareGroupAddress) +"</CareGroupAddress>";
		XMLArray[i++] = "<CareGroupContact>" + escapeXML(CareGroupContact) +"</CareGroupContact>";
		XMLArray[i++] = "<CareGroupPhone>" + escapeXML(CareGroupPhone) +"</CareGroupPhone>";
		XMLArray[i++] = "<CareGroupNotes>" + escapeXML(CareGroupNotes) +"</CareGroupNotes>";
		XMLArray[i++] = "<CareGroupEmail>" + escapeXML(CareGroupEmail) +"</CareGroupEmail>";
		XMLArray[i++] = "<CareGroupWebsite>" + escapeXML(CareGroupWebsite) +"</CareGroupWebsite>";
		XMLArray[i++] = "<CareGroupAreaCovered>" + escapeXML(CareGroupAreaCovered) +"</CareGroupAreaCovered>";
		XMLArray[i++] = "<CareGroupSpeciesList>" + escapeXML(CareGroupSpeciesList) +"</CareGroupSpeciesList>";
		XMLArray[i++] = "<MembershipRenewalMonth>" + escapeXML(MembershipRenewalMonth) +"</MembershipRenewalMonth>";
		XMLArray[i++] = "<MembershipType01Fee>" + escapeXML(MembershipType01Fee) +"</MembershipType01Fee>";
		XMLArray[i++] = "<MembershipType02Fee>" + escapeXML(MembershipType02Fee) +"</MembershipType02Fee>";
		XMLArray[i++] = "<MembershipType03Fee>" + escapeXML(MembershipType03Fee) +"</MembershipType03Fee>";
		XMLArray[i++] = "<MembershipType04Fee>" + escapeXML(MembershipType04Fee) +"</MembershipType04Fee>";
		XMLArray[i++] = "</CareGroup>";

		return XMLArray;
	}

	/**
	 * Reads back the elements getXML writes; the logo is left untouched. A missing or blank
	 * CareGroupNumber element makes Integer.parseInt throw NumberFormatException before any other
	 * field is set.
	 */
	public void setXML(Node node){
		Element element = (Element) node;
		CareGroupNumber = getXMLNodeIntValue(element, "CareGroupNumber");
		CareGroupName = getXMLNodeValue(element, "CareGroupName");
		CareGroupAddress = getXMLNodeValue(element, "CareGroupAddress");
		CareGroupContact = getXMLNodeValue(element, "CareGroupContact");
		CareGroupPhone = getXMLNodeValue(element, "CareGroupPhone");
		CareGroupNotes = getXMLNodeValue(element, "CareGroupNotes");
		CareGroupEmail = getXMLNodeValue(element, "CareGroupEmail");
		CareGroupWebsite = getXMLNodeValue(element, "CareGroupWebsite");
		CareGroupAreaCovered = getXMLNodeValue(element, "CareGroupAreaCovered");
		CareGroupSpeciesList = getXMLNodeValue(element, "CareGroupSpeciesList");
		MembershipRenewalMonth = getXMLNodeValue(element, "MembershipRenewalMonth");
		MembershipType01Fee = getXMLNodeValue(element, "MembershipType01Fee");
		MembershipType02Fee = getXMLNodeValue(element, "MembershipType02Fee");
		MembershipType03Fee = getXMLNodeValue(element, "MembershipType03Fee");
		MembershipType04Fee = getXMLNodeValue(element, "MembershipType04Fee");

	}

	/**
	 * getElementsByTagName searches all descendants and takes the first match; the value is the
	 * trimmed text of its first child node. A missing tag, element or child each gives "".
	 */
	private String getXMLNodeValue(Element element, String tag){
		NodeList list = element.getElementsByTagName(tag);
		if (list != null) {
			Element subElement = (Element)list.item(0);
			if (subElement != null) {
				NodeList subList = subElement.getChildNodes();
				if (subList != null) {
					if (subList.item(0) != null) {
						// a field holding the word "null" is returned as a blank
						if (subList.item(0).getNodeValue().trim().equalsIgnoreCase("null")) {
							return "";
						} else {
							return subList.item(0).getNodeValue().trim();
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
		} else {
			return "";
		}
	}

	private Integer getXMLNodeIntValue(Element element, String tag){
		return Integer.parseInt(getXMLNodeValue(element, tag));
	}

	/**
	 * String.valueOf turns a null field into "null", which getXMLNodeValue reads back as "". The
	 * ampersand goes first: otherwise "<" would become "&lt;" and a later & pass would turn that
	 * into "&amp;lt;".
	 */
	private static String escapeXML(String value) {
		String text = String.valueOf(value);
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * The Statement is taken before rs.close because getStatement on a closed ResultSet throws
	 * SQLException; closing it here releases statements made inline with createStatement that
	 * nothing else holds.
	 */
	private static void closeResult(ResultSet rs) {
		if (rs == null) {
			return;
		}
		try {
			Statement st = rs.getStatement();
			rs.close();
			if (st != null) {
				st.close();
			}
		} catch (SQLException e) {
			Log.logError("Group.closeResult - SQL Exception ="+e);
		}
	}

	/**
	 * Null is ignored and a close failure is only logged, so it can sit in a finally block without
	 * replacing the method's result.
	 */
	private static void closeStatement(Statement st) {
		if (st == null) {
			return;
		}
		try {
			st.close();
		} catch (SQLException e) {
			Log.logError("Group.closeStatement - SQL Exception ="+e);
		}
	}
}
