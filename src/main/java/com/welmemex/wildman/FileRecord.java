/*
 * Maps one row of the Files table to an object and back, and also serializes it to and from XML.
 * Every construction runs init, which resets the fields to zero and empty strings and creates the
 * table and its index when the metadata lookup finds none. The ID constructor then loads the
 * matching row. insert, update and delete write the current field values through the connection
 * from DBConnection, and FileNumber is the key that fetch, update and delete select on. lock and
 * unlock must be called as a pair on the same connection, because lock leaves autocommit off until
 * unlock commits.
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

public class FileRecord {

	/**
	 * Key column. It is 0 until fetch or insert sets it from the database, and it is used
	 * unchanged in the WHERE clause of fetch, update and delete.
	 */
	private int			FileNumber;
	private String	FileName;
	private String	FileDescription;
	private String	FileSection;
	private String	FileGroup;
	private String	FileAdminOnly;
	private String	FileUploadedBy;
	private String	FileDateUploaded;
	private String	FileFolder;
	
	public FileRecord()
	{		
		super();		
		init();
	}
	
	/**
	 * Loads the row with this number. If no row matches, FileNumber keeps ID while the other
	 * fields stay empty, so call exists first to tell the two cases apart.
	 */
	public FileRecord(int ID)
	{		
		this();
		FileNumber = ID;		
		fetch();		
	}	

	private void init()
	{
		FileNumber			= 0;
		FileName			= "";
		FileDescription			= "";
		FileSection			= "";
		FileGroup			= "";
		FileAdminOnly			= "";
		FileUploadedBy			= "";
		FileDateUploaded			= "";
		FileFolder			= "";
		
        // Runs on every construction, so each new object costs one metadata query; createDB is
        // attempted only when that query reports no FILES table.
        if (!FileRecord.existsDB()) 
        {
             FileRecord.createDB();
        }
	}
	
	public void display()
	{
		Log.logAlways("FileNumber=" + FileNumber);
		Log.logAlways("FileName=" + FileName);
		Log.logAlways("FileDescription=" + FileDescription);
		Log.logAlways("FileSection=" + FileSection);
		Log.logAlways("FileGroup=" + FileGroup);
		Log.logAlways("FileAdminOnly=" + FileAdminOnly);
		Log.logAlways("FileUploadedBy=" + FileUploadedBy);
		Log.logAlways("FileDateUploaded=" + FileDateUploaded);
		Log.logAlways("FileFolder=" + FileFolder);

	}
	
	public int			getFileNumber()				{return FileNumber;} 
	public String		getFileName()				{return FileName;} 
	public String		getFileDescription()				{return FileDescription;} 
	public String		getFileSection()				{return FileSection;}
	public String		getFileGroup()				{return FileGroup;} 
	public String		getFileAdminOnly()				{return FileAdminOnly;} 
	public String		getFileUploadedBy()				{return FileUploadedBy;} 
	public String		getFileDateUploaded()				{return FileDateUploaded;} 
	public String		getFileFolder()				{return FileFolder;} 
	
	public void setFileNumber(int value)	{FileNumber = value;}
	public void setFileName(String value)	{FileName = value;}
	public void setFileDescription(String value)	{FileDescription = value;}
	public void setFileSection(String value)	{FileSection = value;}
	public void setFileGroup(String value)	{FileGroup = value;}
	public void setFileAdminOnly(String value)	{FileAdminOnly = value;}
	public void setFileUploadedBy(String value)	{FileUploadedBy = value;}
	public void setFileDateUploaded(String value)	{FileDateUploaded = value;}
	public void setFileFolder(String value)	{FileFolder = value;}
	
	
	/**
	 * Looks the table up by the upper-case name FILES, the form an unquoted identifier such as
	 * Files takes in catalog metadata. On a SQLException it logs and returns false, which makes
	 * init attempt createDB.
	 */
	public static boolean existsDB()
	{                		
		boolean   result = false;
        		
		Connection con = DBConnection.getConnection();
		try
		{
			DatabaseMetaData dbm = con.getMetaData();									 
			ResultSet rs = dbm.getTables(null, null, "FILES", null);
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
		catch (SQLException ex) 
		{
 	        Log.logError("FileRecord.existsDB - sql exception " + ex);
          	ex.printStackTrace();
		}
		
		return result;

	}

	public static void dropDB()
	{
		try
		{
			PreparedStatement ps = DBConnection.getConnection().prepareStatement("DROP TABLE Files");
			ps.executeUpdate();
			ps.close();
		}
		catch (SQLException ex)
		{
 	        Log.logError("Files.dropDB - sql exception " + ex);
		}
		
	}
	/**
	 * FileNumber is an identity column the database fills, so insert leaves it out of its column
	 * list and reads it back afterwards. Every text column rejects null and defaults to the empty
	 * string. Exceptions are logged and swallowed, so the caller gets no sign that a create
	 * failed.
	 */
	public static void createDB()
	{
		try
		{
			PreparedStatement ps =  DBConnection.getConnection().prepareStatement("CREATE TABLE Files"
					+ "(FileNumber INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY,"
					+ "FileName VARCHAR(32000) NOT NULL DEFAULT '',"
					+ "FileDescription VARCHAR(32000) NOT NULL DEFAULT '',"
					+ "FileSection VARCHAR(32000) NOT NULL DEFAULT '',"
					+ "FileGroup VARCHAR(32000) NOT NULL DEFAULT '',"
					+ "FileAdminOnly VARCHAR(32000) NOT NULL DEFAULT '',"
					+ "FileUploadedBy VARCHAR(32000) NOT NULL DEFAULT '',"
					+ "FileDateUploaded VARCHAR(32000) NOT NULL DEFAULT '',"
					+ "FileFolder VARCHAR(32000) NOT NULL DEFAULT '')");
			
			ps.executeUpdate();
			ps.close();
			// Reached only when the table was created, because a failed CREATE TABLE throws before
			// this line.
			ps = DBConnection.getConnection().prepareStatement("CREATE INDEX FilesIndex01 ON Files(FileNumber ASC)");
			ps.executeUpdate();
			ps.close();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
 	        Log.logError("FileRecord.createDB - sql exception " + ex);
		}
		
	}
	
	/**
	 * Returns false both when no row has this number and when the query fails, so false alone does
	 * not prove the row is absent. Closing the statement in finally also closes its result set.
	 */
	public static boolean exists(int ID)
	{
		ResultSet rs = null;
		Statement st = null;
			
		try 
		{
			st = DBConnection.getConnection().createStatement();
			rs = st.executeQuery("select FileNumber from Files where FileNumber= " + ID);
			if (!rs.next()) return false;
			return true;		
		}
		catch (SQLException e) 
		{
			e.printStackTrace();
			Log.logError("FileRecord.exists-SQL Exception ="+e );
			return false;
		}
		finally
		{
			close(st);
		}
	}	


	/**
	 * Overwrites the fields only when a row is found; with no match every field keeps its earlier
	 * value. On an error, fields read before the failing column keep their new values and the
	 * error is logged.
	 */
	private void fetch()
	{
		ResultSet rs = null;
		Statement st = null;
		
		try 
		{

				st = DBConnection.getConnection().createStatement();
				rs = st.executeQuery(
					"SELECT FileNumber,FileName,FileDescription,FileSection,FileGroup,FileAdminOnly,FileUploadedBy,FileDateUploaded,FileFolder FROM Files " + " WHERE FileNumber = " + FileNumber);

				if (rs.next()) 
				{
					FileNumber = rs.getInt("FileNumber");
					FileName = rs.getString("FileName");	
					FileDescription = rs.getString("FileDescription");			
					FileSection = rs.getString("FileSection");
					FileGroup = rs.getString("FileGroup");
					FileAdminOnly = rs.getString("FileAdminOnly");
					FileUploadedBy = rs.getString("FileUploadedBy");
					FileDateUploaded = rs.getString("FileDateUploaded");
					FileFolder = rs.getString("FileFolder");

				}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			Log.logError("FileRecord.fetch - SQL Exception ="+e );
		}
		finally
		{
			close(st);
		}
		
	}
	
	/**
	 * Writes every field except FileNumber, then sets FileNumber to the identity the database
	 * generated and returns it. On failure the error is logged and the previous FileNumber is
	 * returned, which is 0 for a new object.
	 */
	public int insert() 
	{
		PreparedStatement ps = null;
		Statement st = null;
		try
		{
			ps = DBConnection.getConnection().prepareStatement("INSERT INTO Files" 
					+ "(FileName,FileDescription,FileSection,FileGroup,FileAdminOnly,FileUploadedBy,FileDateUploaded,FileFolder) "
					+ "VALUES"
					+ "(?,?,?,?,?,?,?,?) ");

			    int i=1;
			    ps.setString(i++, FileName);	
			    ps.setString(i++, FileDescription);				    			
			    ps.setString(i++, FileSection);
			    ps.setString(i++, FileGroup);	
			    ps.setString(i++, FileAdminOnly);				    			
			    ps.setString(i++, FileUploadedBy);
			    ps.setString(i++, FileDateUploaded);	
			    ps.setString(i++, FileFolder);
			    
			ps.executeUpdate();
			
			st = DBConnection.getConnection().createStatement();
			// IDENTITY_VAL_LOCAL gives the identity most recently generated on this connection, so
			// this query must run on the same connection right after the INSERT. The FROM clause
			// yields one copy per row, and only the first copy is read.
			ResultSet rs = st.executeQuery("SELECT IDENTITY_VAL_LOCAL() AS ID FROM Files ");
			rs.next();
			FileNumber = rs.getInt("ID");
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			Log.logError("FileRecord.insert - SQL Exception ="+e );			
		}
		finally
		{
			close(ps);
			close(st);
		}
		
		return FileNumber;
	}

	/**
	 * Rewrites all eight text columns of the row whose key equals FileNumber. When no such row
	 * exists, nothing changes and no error is raised.
	 */
	public void update() 
	{
		PreparedStatement ps = null;
		try
		{
			ps = DBConnection.getConnection().prepareStatement("Update Files SET FileName=?,FileDescription=?,FileSection=?,FileGroup=?,FileAdminOnly=?,FileUploadedBy=?,FileDateUploaded=?,FileFolder=? WHERE FileNumber=" + FileNumber );
			    int i=1;
				    ps.setString(i++, FileName);	
				    ps.setString(i++, FileDescription);				    			
				    ps.setString(i++, FileSection);
				    ps.setString(i++, FileGroup);	
				    ps.setString(i++, FileAdminOnly);				    			
				    ps.setString(i++, FileUploadedBy);
				    ps.setString(i++, FileDateUploaded);				    			
				    ps.setString(i++, FileFolder);

			ps.executeUpdate();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			Log.logError("FileRecord.update - SQL Exception ="+e );
		}
		finally
		{
			close(ps);
		}
	}

	/**
	 * Removes the row keyed by FileNumber; the object keeps its field values afterwards.
	 */
	public void delete() 
	{
		PreparedStatement ps = null;
		try
		{
			ps = DBConnection.getConnection().prepareStatement("DELETE FROM Files " +  " WHERE FileNumber=" + FileNumber );
			ps.executeUpdate();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			Log.logError("FileRecord.delete - SQL Exception ="+e );
		}
		finally
		{
			close(ps);
		}
	}

	/**
	 * Autocommit is turned off so the FOR UPDATE row lock is held until unlock commits. It returns
	 * true only when a row matched.
	 */
	public boolean lock(int ID) 
	{
		boolean rowLocked = false;
		
		try 
		{
			PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT FileNumber from Files " + " WHERE FileNumber = " + ID + " FOR UPDATE");
			DBConnection.getConnection().setAutoCommit(false);
			ResultSet rs = ps.executeQuery();
			rowLocked = rs.next();
		}
		catch (SQLException e) 
		{
			e.printStackTrace();
			Log.logError("FileRecord.lock-SQL Exception ="+e );
			try {
				DBConnection.getConnection().setAutoCommit(true);
			} catch (SQLException e2) {
				Log.logError("FileRecord.lock-SQL Exception =" + e2);
			}
		}
					
		return rowLocked;
	}

	/**
	 * Commits, which ends the transaction begun by lock and so releases its FOR UPDATE lock, then
	 * turns autocommit back on. The result is the autocommit state read at the end: true once
	 * autocommit is back on, whether or not a lock was held.
	 */
	public boolean unlock() 
	{
		boolean rowLockReleased = false; 
		
		try 
		{
			DBConnection.getConnection().commit();
			rowLockReleased = DBConnection.getConnection().getAutoCommit();
			DBConnection.getConnection().setAutoCommit(true);
		}
		catch (SQLException e) 
		{
			Log.logError("FileRecord.unlock-SQL Exception ="+e );
		}
		
		try
		{
			rowLockReleased = DBConnection.getConnection().getAutoCommit();
		}
		catch (SQLException e) 
		{
			e.printStackTrace();
			Log.logError("FileRecord.unlock-SQL Exception ="+e );						
		}
					
		return rowLockReleased;
	}
			

	
	/**
	 * Fills eleven strings: an opening Files tag, one element per field and a closing tag. The
	 * array has 26 slots, so slots 11 to 25 stay null.
	 */
	public String[] getXML()
	{
		int i=0;
		
		int XMLEntries =26; 													
		String[] XMLArray = new String[XMLEntries];

		XMLArray[i++]="<Files>";
		XMLArray[i++]="<FileNumber>" + FileNumber + "</FileNumber>"; 
		XMLArray[i++]="<FileName>" + escapeXML(FileName) + "</FileName>"; 
		XMLArray[i++]="<FileDescription>" + escapeXML(FileDescription) + "</FileDescription>"; 
		XMLArray[i++]="<FileSection>" + escapeXML(FileSection) + "</FileSection>"; 
		XMLArray[i++]="<FileGroup>" + escapeXML(FileGroup) + "</FileGroup>"; 
		XMLArray[i++]="<FileAdminOnly>" + escapeXML(FileAdminOnly) + "</FileAdminOnly>"; 
		XMLArray[i++]="<FileUploadedBy>" + escapeXML(FileUploadedBy) + "</FileUploadedBy>"; 
		XMLArray[i++]="<FileDateUploaded>" + escapeXML(FileDateUploaded) + "</FileDateUploaded>"; 
		XMLArray[i++]="<FileFolder>" + escapeXML(FileFolder) + "</FileFolder>"; 
		XMLArray[i++]="</Files>";

		return XMLArray;
	}

	/**
	 * Reads the fields back from an element shaped like the getXML output. The node must be an
	 * Element. FileNumber is read first, so an empty or missing FileNumber makes parseInt throw
	 * NumberFormatException out of this method before any field has changed.
	 */
	public void setXML(Node node)
	{

	      Element element = (Element)node;

	      FileNumber	= getXMLNodeIntValue(element, "FileNumber");
	      FileName	= getXMLNodeValue(element, "FileName");
	      FileDescription	= getXMLNodeValue(element, "FileDescription");
	      FileSection	= getXMLNodeValue(element, "FileSection");
	      FileGroup	= getXMLNodeValue(element, "FileGroup");
	      FileAdminOnly	= getXMLNodeValue(element, "FileAdminOnly");
	      FileUploadedBy	= getXMLNodeValue(element, "FileUploadedBy");
	      FileDateUploaded	= getXMLNodeValue(element, "FileDateUploaded");
	      FileFolder	= getXMLNodeValue(element, "FileFolder");

	}

	/**
	 * Takes the first descendant element with the tag, anywhere below element, and returns the
	 * text of its first child, trimmed. A missing element, a missing child, or text equal to null
	 * in any case all give the empty string; for example '  NULL ' returns empty and ' a.pdf '
	 * returns 'a.pdf'.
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
					if (subList.item(0) != null)
					{	
						if (subList.item(0).getNodeValue().trim().equalsIgnoreCase("null"))
						{
							return "";
						}
						else
						{
							return subList.item(0).getNodeValue().trim();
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
		else
		{
			return "";
		}
		
	}	

	/**
	 * The result is unboxed into the int field by setXML; see setXML for what happens on empty
	 * text.
	 */
	private Integer getXMLNodeIntValue(Element element, String tag)
	{
		return Integer.parseInt(getXMLNodeValue(element, tag));
	}

	/**
	 * The ampersand is replaced first so the entities added afterwards are not escaped again:
	 * 'a<b' becomes 'a&lt;b', whereas replacing the ampersand last would give 'a&amp;lt;b'. A null
	 * value passes through unchanged, and getXML then concatenates it as the text null.
	 */
	private static String escapeXML(String value)
	{
		if (value == null) return null;
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	/**
	 * Accepts null so finally blocks can call it whether or not the statement was created. A
	 * failure to close is logged, not thrown.
	 */
	private static void close(Statement st)
	{
		try
		{
			if (st != null) st.close();
		}
		catch (SQLException e)
		{
			Log.logError("FileRecord.close - SQL Exception ="+e );
		}
	}
}
