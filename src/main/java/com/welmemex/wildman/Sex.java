/*
 * Holds one row of the Sex lookup table, a number and a name, and maps it to and from the database
 * and XML. Every constructor runs init, which clears the fields and creates the table and its
 * index if the database metadata does not list the table. The ID constructor then loads that row
 * with fetch. insert stores the name and reads back the generated number, while fetch, update and
 * delete act on the row given by the current number. lock and unlock bracket an explicit
 * transaction on the shared connection.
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

public class Sex {
	private int SexNumber;
	private String SexName;

    public Sex() {
    	init();
    }
    public Sex(int ID) {
    	init();
		SexNumber=ID;
		fetch();
    }
    
    private void init() {
    	SexNumber=0;
    	SexName="";

		// This runs on every construction, so the first Sex object created makes the table.
		if (!Sex.existsDB()) {
			Sex.createDB();
		}

    	
    }

public void display() {
		Log.logAlways("SexNumber="+SexNumber);
		Log.logAlways("SexName="+SexName);
	
	}

	public int getSexNumber() {
		return SexNumber;
	}

	public String getSexName() {
		return SexName;
	}


	public void setSexNumber(int value) {
		SexNumber=value;
	}

	public void setSexName(String value) {
		SexName=value;
	}


    public static boolean existsDB() {
		boolean result = false;
		Connection con = DBConnection.getConnection();
		try {
			DatabaseMetaData dbm = con.getMetaData();
			// The table name is matched as "SEX" in the metadata, and any matching table makes the
			// result true; on an SQL error the result stays false.
			ResultSet rs = dbm.getTables(null, null, "SEX", null); 
			if (rs.next()) {
				result = true;
			} else {
				result =  false;
			}
			rs.close();
		} catch (SQLException e) {
			Log.logError("Sex.existsDB - sql exception " + e);
			e.printStackTrace();
		}
		return result;
	}

	public static void dropDB() {
		try {
			PreparedStatement ps = DBConnection.getConnection().prepareStatement("DROP TABLE Sex");
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			Log.logError("Sex.dropDB - sql exception " + e);
		}
	}

    public static void createDB() {
		try {
			// SexNumber is generated by the database on insert, so new rows never supply it;
			// SexName cannot be null and defaults to an empty string.
			PreparedStatement ps = DBConnection.getConnection().prepareStatement(
				  "CREATE TABLE Sex("
				 +"SexNumber INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY,"
 				 +"SexName VARCHAR(32000) NOT NULL DEFAULT '')");
			ps.executeUpdate();
			ps.close();
			ps = DBConnection.getConnection().prepareStatement(
				  "CREATE INDEX SexIndex01 ON Sex("
				   +"SexNumber ASC)");
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			e.printStackTrace();
			Log.logError("Sex.createDB - sql exception " + e);
		}
	}

   
    public static boolean exists(int ID) {
		ResultSet rs = null;

		try {
			rs = DBConnection.getConnection().createStatement().executeQuery(
			"select SexNumber from Sex where SexNumber= " + ID);

			// Returns true only when a row with this number exists; the statement is closed on
			// both paths before returning.
			if (rs.next()) {
			rs.getStatement().close();
			return true; 
		} else {
			rs.getStatement().close();
			return false;
		}

		} catch (SQLException e) {
			e.printStackTrace();
			Log.logError("Sex.exists-SQL Exception ="+e);
			return false;
		}
	}

    public void fetch() {
		ResultSet rs = null;
		try {
			rs = DBConnection.getConnection().createStatement().executeQuery(
			  "SELECT SexNumber,SexName"
			 +" FROM Sex "
			 +" WHERE SexNumber = "+SexNumber);
			
			// If no row matches, the fields keep their prior values, so after init a missing ID
			// leaves the number set and the name empty.
			if (rs.next()) {
				SexNumber 	= rs.getInt("SexNumber");
				SexName	= rs.getString("SexName");
			}
			rs.getStatement().close();
		}	catch (SQLException e) {
			e.printStackTrace();
			Log.logError("Sex.fetch - SQL Exception ="+e);
		}
	}

    public int insert() {
		try {
			PreparedStatement ps = DBConnection.getConnection().prepareStatement(
			  "INSERT INTO Sex(SexName)"
			 +" VALUES(?) ");
			int i=1;
				ps.setString(i++, SexName);
				ps.executeUpdate();
				  // IDENTITY_VAL_LOCAL returns the identity generated by this connection's most
				  // recent single-row insert, which becomes the object's number and the return
				  // value; on an SQL error the previous number is returned.
				  ResultSet rs = DBConnection.getConnection().createStatement().executeQuery("SELECT IDENTITY_VAL_LOCAL() AS ID FROM Sex ");
				  rs.next();
				  SexNumber = rs.getInt("ID");
				  rs.getStatement().close();
				  ps.close();
			
				
		} catch (SQLException e) {
			e.printStackTrace();
			Log.logError("Sex.insert - SQL Exception ="+e);
		}
		return SexNumber;
	}

	public void update() {
		try {
			PreparedStatement ps = DBConnection.getConnection().prepareStatement(
			  "Update Sex"
			 +" SET SexName=?"			
			 +" WHERE SexNumber="+SexNumber);
			int i=1;
			ps.setString(i++, SexName);
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			e.printStackTrace();
			Log.logError("Sex.update - SQL Exception ="+e);
		}
	}

    public void delete() {
		try {
			PreparedStatement ps = DBConnection.getConnection().prepareStatement(
			  "DELETE FROM Sex "
			 +" WHERE SexNumber="+SexNumber
			);
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			e.printStackTrace();
			Log.logError("Sex.delete - SQL Exception ="+e);
		}
	}

	public boolean lock(int ID){

		// lock row - must be explicitly unlocked
		boolean rowLocked=false;
		try {
				PreparedStatement ps = DBConnection.getConnection().prepareStatement(
				  "SELECT SexNumber "
				 +"from Sex "
				 +" WHERE SexNumber = ?"
				+" FOR UPDATE");
				ps.setInt(1, ID);

				// Auto-commit is switched off before the FOR UPDATE query so the row lock lasts
				// until unlock commits; if the query fails, auto-commit is switched back on.
				DBConnection.getConnection().setAutoCommit(false);
				ResultSet rs = ps.executeQuery();
				// The result is true only if the ID matched a row.
				rowLocked=rs.next();
				
			} catch (SQLException e) {
				e.printStackTrace();
				Log.logError("Sex.lock-SQL Exception ="+e);
				try {
					DBConnection.getConnection().setAutoCommit(true);
				} catch (SQLException e2) {
					Log.logError("Sex.lock-SQL Exception =" + e2);
				}
				
			}			

		return rowLocked;
	}

	public boolean unlock() {
		boolean rowLockReleased=false;

			try {

				// Committing ends the transaction begun in lock and releases its row lock.
				DBConnection.getConnection().commit();
				
				rowLockReleased=DBConnection.getConnection().getAutoCommit();
				// restore auto-commit
				DBConnection.getConnection().setAutoCommit(true);
				

			} catch (SQLException e) {
				Log.logError("Sex.unlock-SQL Exception ="+e);
				
			}
				
			// make sure it worked
			try {
			// The result is read again after auto-commit is restored, so true means the connection
			// is back in auto-commit mode.
			rowLockReleased=DBConnection.getConnection().getAutoCommit();
			} catch (SQLException e) {
				e.printStackTrace();
				Log.logError("Sex.unlock-SQL Exception ="+e);
	
			}				
			
			return rowLockReleased;
		
	}
	
	public String[] getXML() {
		// E.g.
		// <Sex>
		// 		<SexNumber>val</SexNumber>
		// 		<SexName>val</SexName>
		// </Sex>

		String XMLArray[] = new String [19];
		
		int i=0;
		// Four elements are written in order: the opening tag, the number, the escaped name and
		// the closing tag; later slots of the array stay null.
		XMLArray[i++] = "<Sex>";
		XMLArray[i++] = "<SexNumber>"+SexNumber+"</SexNumber>";
		XMLArray[i++] = "<SexName>"+escapeXML(SexName)+"</SexName>";
		XMLArray[i++] = "</Sex>";
		
		return XMLArray;
	}

	private static String escapeXML(String value) {
		if (value == null) {
			return null;
		}
		// The ampersand is replaced first so that the ampersands added by the later replacements
		// are not escaped again.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public void setXML (Node node) {
		Element element = (Element) node;
		SexNumber 	= getXMLNodeIntValue(element,"SexNumber");
		SexName 	= getXMLNodeValue(element,"SexName");
	}

	private String getXMLNodeValue(Element element, String tag) {
			String result="";
			NodeList list = element.getElementsByTagName(tag);
			if (list != null) {
				Element subElement = (Element) list.item(0);
				if (subElement != null) {
					NodeList subList = subElement.getChildNodes();
					if (subList != null) {
						if (subList.item(0) != null) {
							// The literal text "null", in any case, is read as an empty value; a
							// missing tag also gives an empty string.
							if (subList.item(0).getNodeValue().trim().equalsIgnoreCase("null")) {
								result="";
							} else {
								result=subList.item(0).getNodeValue().trim();
							}
						}
					}
				} else {
					return "";
				}
			} else {
				return "";
			}
			return result;
		}

	private Integer getXMLNodeIntValue(Element element, String tag) {
			Integer value=0;
			String result = getXMLNodeValue(element,tag);
			// A missing or empty SexNumber element yields an empty string here, which makes
			// parseInt throw NumberFormatException.
			value = Integer.parseInt(result);
			return value;
		}
}
