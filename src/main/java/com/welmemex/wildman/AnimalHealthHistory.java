/*
 * Holds one health incident for an animal on a date and keeps it in the AnimalHealthHistory
 * database table, whose rows are found by AnimalNumber plus IncidentDate. Each construction first
 * ensures the table exists; the two-argument constructor then loads the matching row over the
 * defaults. insert, update and delete write the current field values, and lock and unlock bracket
 * a change with a row lock held in an open transaction. getXML and setXML turn the fields into
 * lines of XML and back.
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

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The AnimalHealthHistory class represents notes relating to the health of an animal on a given date.
 */

public class AnimalHealthHistory {

  /**
   * AnimalNumber and IncidentDate together pick the row for fetch, update, delete and lock.
   */
  private int    AnimalNumber;
  private String IncidentDate;
  private String IncidentType;
  private String IncidentDescription;
  private String TreatmentDescription;
  private String TreatmentOutcome;
  private String ShortDescription;

  public AnimalHealthHistory() {
    init();
  }

  public AnimalHealthHistory(int ID, String IncidentDate) {
    // init runs first, so if fetch finds no row the given number and date stay and the other
    // fields remain empty strings.
    init();
    this.AnimalNumber = ID;
    this.IncidentDate = IncidentDate;
    this.fetch();
  }

  private void init() {
    this.AnimalNumber		= 0;
    // 7 selects the date format used for stored incident dates
    this.IncidentDate		= DateFunctions.getTodaysDate(7).toString();
    this.IncidentType		= "";
    this.IncidentDescription		= "";
    this.TreatmentDescription		= "";
    this.TreatmentOutcome		= "";
    this.ShortDescription		= "";
    // Runs on every construction, so each new object checks the database catalog and creates the
    // table and index when they are missing.
    if(!existsDB() ) this.createDB();
  }

  public void display() {
    Log.logAlways("AnimalNumber="                             +     this.AnimalNumber);
    Log.logAlways("IncidentDate="                             + 		this.IncidentDate);
    Log.logAlways("IncidentType="                             + 		this.IncidentType);
    Log.logAlways("IncidentDescription="          +     this.IncidentDescription);
    Log.logAlways("TreatmentDescription="         +     this.TreatmentDescription);
    Log.logAlways("TreatmentOutcome="             + 		this.TreatmentOutcome);
    Log.logAlways("ShortDescription="             + 		this.ShortDescription);
  }

  public int getAnimalNumber() { return(AnimalNumber); }
  public String getIncidentDate() { return(IncidentDate); }
  // converts from the stored date format (5) to the display format (9)
  public String getIncidentDateFormatted() { return(DateFunctions.convertDate(IncidentDate,5,9)); }
  public String getIncidentType() { return(IncidentType); }
  public String getIncidentDescription() { return(IncidentDescription); }
  public String getTreatmentDescription() { return(TreatmentDescription); }
  public String getTreatmentOutcome() { return(TreatmentOutcome); }
  public String getShortDescription() { return(ShortDescription); }
  public void setAnimalNumber(int value) {this.AnimalNumber=value;}
  public void setIncidentDate(String value) {this.IncidentDate=value;}
  public void setIncidentType(String value) {this.IncidentType=value;}
  public void setIncidentDescription(String value) {this.IncidentDescription=value;}
  public void setTreatmentDescription(String value) {this.TreatmentDescription=value;}
  public void setTreatmentOutcome(String value) {this.TreatmentOutcome=value;}
  public void setShortDescription(String value) {this.ShortDescription=value;}

  public static boolean existsDB() {
    boolean result = false;
    DatabaseMetaData dbm;
    // Given in upper case because unquoted SQL identifiers are stored that way in the catalog
    // under the SQL standard.
    String key="ANIMALHEALTHHISTORY";
    Connection con = DBConnection.getConnection();
    try {
      dbm = con.getMetaData();
      ResultSet rs = dbm.getTables(null,null,key,null);
      // Any row means the table exists; an SQLException leaves the result false, so init would
      // then try to create it.
      if (rs.next ()) result = true; else result = false;
      rs.close();
    } catch (SQLException e) {
      Log.logError("AnimalHealthHistory.existsDB - sql exception "+e);
      e.printStackTrace();
    }
    return(result);
  }

  public static void dropDB() {
    try {
      // Failures are logged only; callers get no sign of them.
      PreparedStatement ps = DBConnection.getConnection().prepareStatement("DROP TABLE AnimalHealthHistory");
      ps.executeUpdate();
      ps.close();
    } catch (java.sql.SQLException e) {
      Log.logError("AnimalHealthHistory.dropDB - sql exception "+e);
    } 
  }

  public static void createDB() {
    try {
      // No primary key or unique index is declared, so the table itself does not stop two rows
      // with the same animal and date.
      PreparedStatement ps = DBConnection.getConnection().prepareStatement("CREATE TABLE AnimalHealthHistory(AnimalNumber INTEGER NOT NULL DEFAULT 0,IncidentDate VARCHAR(32) NOT NULL DEFAULT '',IncidentType VARCHAR(320) NOT NULL DEFAULT '',IncidentDescription VARCHAR(32000) NOT NULL DEFAULT '',TreatmentDescription VARCHAR(32000) NOT NULL DEFAULT '',TreatmentOutcome VARCHAR(32000) NOT NULL DEFAULT '',ShortDescription VARCHAR(32000) NOT NULL DEFAULT '')");
      ps.executeUpdate();
      ps.close();
      // The index is created only if the table statement succeeded, since both sit in one try
      // block.
      ps = DBConnection.getConnection().prepareStatement("CREATE INDEX AnimalHealthHistoryIndex01 ON AnimalHealthHistory(AnimalNumber ASC)");
      ps.executeUpdate();
      ps.close();
    } catch(Exception e) {
      e.printStackTrace();
      Log.logError("AnimalHealthHistory.createDB - sql exception "+e);
    }
  }

  public static boolean exists(int ID) {
    ResultSet rs = null;
    Statement st = null;
    try {
      st = DBConnection.getConnection().createStatement();
      // True when the animal has at least one incident of any date.
      rs = st.executeQuery("select AnimalNumber from AnimalHealthHistory where AnimalNumber= "+ID);
      if(!rs.next() ) return false;
      return true;
    } catch (SQLException e) {
      e.printStackTrace();
      Log.logError("AnimalHealthHistory.exists-SQL Exception ="+e);
      return false;
    } finally {
      // The finally block runs even after the returns above; closing the statement also closes its
      // result set under JDBC.
      closeStatement(st);
    }
  }

  private static void closeStatement(Statement st) {
    // Accepts null so finally blocks can call it when prepareStatement failed.
    if (st == null) return;
    try {
      st.close();
    } catch (SQLException e) {
      Log.logError("AnimalHealthHistory.closeStatement - SQL Exception ="+e);
    }
  }

  private void fetch() {
    ResultSet rs = null;
    PreparedStatement ps = null;
    try {
      ps = DBConnection.getConnection().prepareStatement("SELECT AnimalNumber,IncidentDate,IncidentType,IncidentDescription,TreatmentDescription,TreatmentOutcome,ShortDescription FROM AnimalHealthHistory  WHERE AnimalNumber = ? AND IncidentDate=?");
      ps.setInt(1,this.AnimalNumber);
      ps.setString(2,this.IncidentDate);
      rs = ps.executeQuery();
      // Logs the query text with the values written in; the statement actually run binds them as
      // parameters.
      Log.debug("AnimalHealthHistory.fetch - query=SELECT AnimalNumber,IncidentDate,IncidentType,IncidentDescription,TreatmentDescription,TreatmentOutcome,ShortDescription FROM AnimalHealthHistory  WHERE AnimalNumber = "+this.AnimalNumber+" AND IncidentDate='"+this.IncidentDate+"'");
      // Only the first matching row is read; with none, the fields keep the values set before the
      // call.
      if(rs.next() ){
        this.AnimalNumber		= rs.getInt("AnimalNumber");
        this.IncidentDate		= rs.getString("IncidentDate");
        this.IncidentType		= rs.getString("IncidentType");
        this.IncidentDescription		= rs.getString("IncidentDescription");
        this.TreatmentDescription		= rs.getString("TreatmentDescription");
        this.TreatmentOutcome		= rs.getString("TreatmentOutcome");
        this.ShortDescription		= rs.getString("ShortDescription");
      } else {
        Log.debug("AnimalHealthHistory.fetch - no record found");
      }
    } catch (Exception e) {
      e.printStackTrace();
      Log.logError("AnimalHealthHistory.fetch - SQL Exception ="+e);
    } finally {
      closeStatement(ps);
    }
  }

  public int insert() {
    
    PreparedStatement ps = null;
    try {
      ps = DBConnection.getConnection().prepareStatement("INSERT INTO AnimalHealthHistory(AnimalNumber,IncidentDate,IncidentType,IncidentDescription,TreatmentDescription,TreatmentOutcome,ShortDescription) VALUES(?,?,?,?,?,?,?) ");
      int i = 1;
      ps.setInt(i++,this.AnimalNumber);
      ps.setString(i++,this.IncidentDate);
      ps.setString(i++,this.IncidentType);
      ps.setString(i++,this.IncidentDescription);
      ps.setString(i++,this.TreatmentDescription);
      ps.setString(i++,this.TreatmentOutcome);
      ps.setString(i++,this.ShortDescription);
      ps.executeUpdate();
    } catch (Exception e) {
      e.printStackTrace();
      Log.logError("AnimalHealthHistory.insert - SQL Exception ="+e);
    } finally {
      closeStatement(ps);
    }
    // Returns the animal number whether or not the insert succeeded; errors are only logged.
    return (this.AnimalNumber);
  }

  public void update() {
    PreparedStatement ps = null;
    try {
      // The WHERE clause uses the current fields, so after setIncidentDate changes the date,
      // update targets rows with the new date rather than the one loaded; the SET repeats the key
      // with the same values.
      ps = DBConnection.getConnection().prepareStatement("Update AnimalHealthHistory SET ANimalNumber=?,IncidentDate=?,IncidentType=?,IncidentDescription=?,TreatmentDescription=?,TreatmentOutcome=?,ShortDescription=? WHERE AnimalNumber=? AND IncidentDate=?");
      int i = 1;
      ps.setInt(i++,this.AnimalNumber);
      ps.setString(i++,this.IncidentDate);
      ps.setString(i++,this.IncidentType);
      ps.setString(i++,this.IncidentDescription);
      ps.setString(i++,this.TreatmentDescription);
      ps.setString(i++,this.TreatmentOutcome);
      ps.setString(i++,this.ShortDescription);
      ps.setInt(i++,this.AnimalNumber);
      ps.setString(i++,this.IncidentDate);
      ps.executeUpdate();
    } catch (Exception e) {
      e.printStackTrace();
      Log.logError("AnimalHealthHistory.update - SQL Exception ="+e);
    } finally {
      closeStatement(ps);
    }
  }

  public void delete() {
    PreparedStatement ps = null;
    try {
      // Removes every row with this animal and date, which can be more than one since the table
      // has no key.
      ps = DBConnection.getConnection().prepareStatement("DELETE FROM AnimalHealthHistory  WHERE AnimalNumber=? AND IncidentDate=?");
      ps.setInt(1,this.AnimalNumber);
      ps.setString(2,this.IncidentDate);
      ps.executeUpdate();
    } catch (Exception e) {
      e.printStackTrace();
      Log.logError("AnimalHealthHistory.delete - SQL Exception ="+e);
    } finally {
      closeStatement(ps);
    }
  }

  public boolean lock(int ID) {
    boolean RowLocked = false;
    boolean autoCommitOff = false;
    try {
      // Locks the row named by this object's AnimalNumber and IncidentDate fields.
      PreparedStatement ps = DBConnection.getConnection().
          prepareStatement("SELECT AnimalNumber from AnimalHealthHistory  WHERE AnimalNumber =? AND IncidentDate=?"+" FOR UPDATE");
      ps.setInt(1,this.AnimalNumber);
      ps.setString(2,this.IncidentDate);
      // Auto-commit is turned off so the FOR UPDATE lock holds until unlock commits. The method
      // returns true only when a row matched.
      DBConnection.getConnection().setAutoCommit(false);
      autoCommitOff = true;
      ResultSet rs = ps.executeQuery();
      RowLocked = rs.next();
    } catch (SQLException e) {
      e.printStackTrace();
      Log.logError("AnimalHealthHistory.lock-SQL Exception ="+e);
      // Auto-commit is switched back on only if this call had turned it off before the failure.
      if (autoCommitOff) {
        try {
          DBConnection.getConnection().setAutoCommit(true);
        } catch (SQLException e2) {
          Log.logError("AnimalHealthHistory.lock-SQL Exception ="+e2);
        }
      }
    }
    return RowLocked;
  }

  public boolean unlock() {
    boolean RowLockReleased = false;
    try {
      // Commit releases the lock taken by lock; auto-commit is then restored.
      DBConnection.getConnection().commit();
      RowLockReleased = DBConnection.getConnection().getAutoCommit();
      DBConnection.getConnection().setAutoCommit(true);
    } catch (SQLException e) {
      Log.logError("AnimalHealthHistory.unlock-SQL Exception ="+e);
    }
    try {
      // The result is the auto-commit state read after the reset, so true means it is back on; if
      // commit throws, the reset is skipped and auto-commit, still off after lock, makes this
      // false.
      RowLockReleased = DBConnection.getConnection().getAutoCommit();
    } catch (SQLException e) {
      e.printStackTrace();
      Log.logError("AnimalHealthHistory.unlock-SQL Exception ="+e);
    }
    return RowLockReleased;
  }

  public String[] getXML() {
    // Nine lines: the opening tag, one element per field, and the closing tag.
    int XMLEntries = 9;
    String XMLArray[] = new String[XMLEntries];
    int i = 0;
    XMLArray[i++] = "<AnimalHealthHistory>";
    XMLArray[i++] = "<AnimalNumber>"+AnimalNumber+"</AnimalNumber>";
    XMLArray[i++] = "<IncidentDate>"+xmlValue(this.IncidentDate)+"</IncidentDate>";
    XMLArray[i++] = "<IncidentType>"+xmlValue(this.IncidentType)+"</IncidentType>";
    XMLArray[i++] = "<IncidentDescription>"+xmlValue(this.IncidentDescription)+"</IncidentDescription>";
    XMLArray[i++] = "<TreatmentDescription>"+xmlValue(this.TreatmentDescription)+"</TreatmentDescription>";
    XMLArray[i++] = "<TreatmentOutcome>"+xmlValue(this.TreatmentOutcome)+"</TreatmentOutcome>";
    XMLArray[i++] = "<ShortDescription>"+xmlValue(this.ShortDescription)+"</ShortDescription>";
    XMLArray[i++] = "</AnimalHealthHistory>";
    return(XMLArray);
  }

  private String xmlValue(String value) {
    // An empty value is written as one space, which getXMLNodeValue trims back to an empty string
    // on reading.
    if(value.isEmpty() ) return(" ");
    // The ampersand is replaced first so the ones inside entities added by the later replacements
    // are not escaped again; "a<b&c" becomes "a&lt;b&amp;c".
    return(value.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;"));
  }
  
  public void setXML(Node node) {
    // The node must be an Element, or the cast throws ClassCastException; each field is read from
    // the first descendant with its tag.
    Element element = (Element)node;
    // A missing or empty AnimalNumber yields an empty string, and Integer.parseInt then throws
    // NumberFormatException.
    AnimalNumber  = getXMLNodeIntValue(element,"AnimalNumber");
    IncidentDate  = getXMLNodeValue(element,"IncidentDate");
    IncidentType  = getXMLNodeValue(element,"IncidentType");
    IncidentDescription = getXMLNodeValue(element,"IncidentDescription");
    TreatmentDescription = getXMLNodeValue(element,"TreatmentDescription");
    TreatmentOutcome = getXMLNodeValue(element,"TreatmentOutcome");
    ShortDescription  = getXMLNodeValue(element,"ShortDescription");
  }
 
  private String getXMLNodeValue(Element element,String tag) {
    String value="";
    Element subElement;
    // getElementsByTagName searches all descendants, so item 0 is the first match in document
    // order.
    NodeList list1 = element.getElementsByTagName(tag);
    if (list1 == null) return(value);
    subElement = (Element)list1.item(0);
    if (subElement == null) return(value);
    NodeList list2 = subElement.getChildNodes();
    if (list2 == null) return(value);
    // A missing tag, a missing element or an element without children all yield an empty string.
    if(list2.item(0) == null) return(value);
    // The text is trimmed, and the literal "null" in any letter case is read as an empty string.
    if(list2.item(0).getNodeValue().trim().equalsIgnoreCase("null") ) return("");
    return (list2.item(0).getNodeValue().trim());
  }
 
  private Integer getXMLNodeIntValue(Element element,String tag) {
    return(Integer.parseInt(getXMLNodeValue(element,tag)));
  }

}
