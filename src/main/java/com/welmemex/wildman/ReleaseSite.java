/*
 * Holds one site record of 28 fields and maps it both to a database table named ReleaseSite and to
 * XML. Every constructor makes sure the table exists. The ID constructor then loads that row
 * through fetch, and fetchByName turns a name into a number before calling fetch. insert, update
 * and delete write the current fields; insert also reads back the number the database generated.
 * lock and unlock wrap a SELECT ... FOR UPDATE in a manual-commit transaction, while getXML and
 * setXML turn the same fields into tag strings and back using matching tag names.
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

public class ReleaseSite
{
  // ****************************************************************
  // fields
  // ****************************************************************
  private int ReleaseSiteNumber;
  /**
   * Each text field holds the VARCHAR column of the same name. init sets them all to empty
   * strings, which matches the columns' NOT NULL DEFAULT '' rules, so a freshly built object can
   * be inserted as is.
   */
  private String ReleaseSiteName;
  private String ReleaseSiteDescription;
  private String ReleaseSiteAddressStreet;
  private String ReleaseSiteAddressTown;
  private String ReleaseSiteAddressPostcode;
  private String ReleaseSiteAddressState;
  private String ReleaseSiteLatitude;
  private String ReleaseSiteLongitude;
  private String ReleaseSiteOwner;
  private String ReleaseSitePhone;
  private String ReleaseSiteNotes;
  private String SecurityOfTenure;
  private String DomesticDogs;
  private String DomesticCats;
  private String PetsRestrained;
  private String KnownFeralAnimals;
  private String FeralAnimalControl;
  private String KnownSpecies;
  private String VegetationTypes;
  private String SpeciesSuitability;
  private String PreviousReleases;
  private String TrafficHazards;
  private String NeighbouringProperties;
  private String SoftReleaseAvailable;
  private String FenceTypes;
  private String WaterSources;
  private String AdjacentBushland;

  /**
   * Builds an empty record with number 0. Because init checks for the table, even this constructor
   * touches the database.
   */
  public ReleaseSite ()
  {
    init ();
  }

  /**
   * Loads the row whose number is ID. If no row matches, fetch changes nothing, so the object
   * keeps ID as its number but every text field stays empty; call exists first to tell the two
   * cases apart.
   */
  public ReleaseSite (int ID)
  {
    init ();
    // The number must be set after init, which resets it to 0, and before fetch, which builds its
    // WHERE clause from it.
    ReleaseSiteNumber=ID;
    fetch();
  }
  private void init()
  {
    ReleaseSiteNumber=0;
    ReleaseSiteName="";
    ReleaseSiteDescription="";
    ReleaseSiteAddressStreet="";
    ReleaseSiteAddressTown="";
    ReleaseSiteAddressPostcode="";
    ReleaseSiteAddressState="";
    ReleaseSiteLatitude="";
    ReleaseSiteLongitude="";
    ReleaseSiteOwner="";
    ReleaseSitePhone="";
    ReleaseSiteNotes="";
    SecurityOfTenure="";
    DomesticDogs="";
    DomesticCats="";
    PetsRestrained="";
    KnownFeralAnimals="";
    FeralAnimalControl="";
    KnownSpecies="";
    VegetationTypes="";
    SpeciesSuitability="";
    PreviousReleases="";
    TrafficHazards="";
    NeighbouringProperties="";
    SoftReleaseAvailable="";
    FenceTypes="";
    WaterSources="";
    AdjacentBushland="";

    // Because this check runs on every construction, the first object built against a new database
    // creates the table. existsDB also reports false on an SQL error, and createDB then logs its
    // own failure if the table was in fact there.
    if (!existsDB()) createDB();
  }

  /**
   * Writes each field as name=value through Log.logAlways, one line per field in declaration
   * order; nothing is read from the database.
   */
  public void display()
  {
    Log.logAlways ("ReleaseSiteNumber="+ReleaseSiteNumber);
    Log.logAlways ("ReleaseSiteName="+ReleaseSiteName);
    Log.logAlways ("ReleaseSiteDescription="+ReleaseSiteDescription);
    Log.logAlways ("ReleaseSiteAddressStreet="+ReleaseSiteAddressStreet);
    Log.logAlways ("ReleaseSiteAddressTown="+ReleaseSiteAddressTown);
    Log.logAlways ("ReleaseSiteAddressPostcode="+ReleaseSiteAddressPostcode);
    Log.logAlways ("ReleaseSiteAddressState="+ReleaseSiteAddressState);
    Log.logAlways ("ReleaseSiteLatitude="+ReleaseSiteLatitude);
    Log.logAlways ("ReleaseSiteLongitude="+ReleaseSiteLongitude);
    Log.logAlways ("ReleaseSiteOwner="+ReleaseSiteOwner);
    Log.logAlways ("ReleaseSitePhone="+ReleaseSitePhone);
    Log.logAlways ("ReleaseSiteNotes="+ReleaseSiteNotes);
    Log.logAlways ("SecurityOfTenure="+SecurityOfTenure);
    Log.logAlways ("DomesticDogs="+DomesticDogs);
    Log.logAlways ("DomesticCats="+DomesticCats);
    Log.logAlways ("PetsRestrained="+PetsRestrained);
    Log.logAlways ("KnownFeralAnimals="+KnownFeralAnimals);
    Log.logAlways ("FeralAnimalControl="+FeralAnimalControl);
    Log.logAlways ("KnownSpecies="+KnownSpecies);
    Log.logAlways ("VegetationTypes="+VegetationTypes);
    Log.logAlways ("SpeciesSuitability="+SpeciesSuitability);
    Log.logAlways ("PreviousReleases="+PreviousReleases);
    Log.logAlways ("TrafficHazards="+TrafficHazards);
    Log.logAlways ("NeighbouringProperties="+NeighbouringProperties);
    Log.logAlways ("SoftReleaseAvailable="+SoftReleaseAvailable);
    Log.logAlways ("FenceTypes="+FenceTypes);
    Log.logAlways ("WaterSources="+WaterSources);
    Log.logAlways ("AdjacentBushland="+AdjacentBushland);
  }
  // ****************************************************************
  // getters
  // ****************************************************************
  public int getReleaseSiteNumber()
  {
    return ReleaseSiteNumber;
  }
  public String getReleaseSiteName()
  {
    return ReleaseSiteName;
  }
  public String getReleaseSiteDescription()
  {
    return ReleaseSiteDescription;
  }
  public String getReleaseSiteAddressStreet()
  {
    return ReleaseSiteAddressStreet;
  }
  public String getReleaseSiteAddressTown()
  {
    return ReleaseSiteAddressTown;
  }
  public String getReleaseSiteAddressPostcode()
  {
    return ReleaseSiteAddressPostcode;
  }
  public String getReleaseSiteAddressState()
  {
    return ReleaseSiteAddressState;
  }
  public String getReleaseSiteAddress()
  {
    // Joins street, town, state and postcode with single spaces, in that order, without skipping
    // blanks. For example, street "1 Main St", town "", state "NSW" and postcode "2000" give "1
    // Main St  NSW 2000" with a double space.
    String Address = ReleaseSiteAddressStreet + " " + ReleaseSiteAddressTown + " " + ReleaseSiteAddressState + " " + ReleaseSiteAddressPostcode;
    return Address;
  }

  public String getReleaseSiteLatitude()
  {
    return ReleaseSiteLatitude;
  }
  public String getReleaseSiteLongitude()
  {
    return ReleaseSiteLongitude;
  }
  public String getReleaseSiteOwner()
  {
    return ReleaseSiteOwner;
  }
  public String getReleaseSitePhone()
  {
    return ReleaseSitePhone;
  }
  public String getReleaseSiteNotes()
  {
    return ReleaseSiteNotes;
  }
  public String getSecurityOfTenure()
  {
    return SecurityOfTenure;
  }
  public String getDomesticDogs()
  {
    return DomesticDogs;
  }
  public String getDomesticCats()
  {
    return DomesticCats;
  }
  public String getPetsRestrained()
  {
    return PetsRestrained;
  }
  public String getKnownFeralAnimals()
  {
    return KnownFeralAnimals;
  }
  public String getFeralAnimalControl()
  {
    return FeralAnimalControl;
  }
  public String getKnownSpecies()
  {
    return KnownSpecies;
  }
  public String getVegetationTypes()
  {
    return VegetationTypes;
  }
  public String getSpeciesSuitability()
  {
    return SpeciesSuitability;
  }
  public String getPreviousReleases()
  {
    return PreviousReleases;
  }
  public String getTrafficHazards()
  {
    return TrafficHazards;
  }
  public String getNeighbouringProperties()
  {
    return NeighbouringProperties;
  }
  public String getSoftReleaseAvailable()
  {
    return SoftReleaseAvailable;
  }
  public String getFenceTypes()
  {
    return FenceTypes;
  }
  public String getWaterSources()
  {
    return WaterSources;
  }
  public String getAdjacentBushland()
  {
    return AdjacentBushland;
  }

  // ****************************************************************
  // setters
  // ****************************************************************
  public void setReleaseSiteNumber(int value)
  {
    // Setting the number changes which row fetch, update and delete act on. insert does not bind
    // it and overwrites it with the generated value.
    ReleaseSiteNumber=value;
  }
  public void setReleaseSiteName(String value)
  {
    ReleaseSiteName=value;
  }
  public void setReleaseSiteDescription(String value)
  {
    ReleaseSiteDescription=value;
  }
  public void setReleaseSiteAddressStreet(String value)
  {
    ReleaseSiteAddressStreet=value;
  }
  public void setReleaseSiteAddressTown(String value)
  {
    ReleaseSiteAddressTown=value;
  }
  public void setReleaseSiteAddressPostcode(String value)
  {
    ReleaseSiteAddressPostcode=value;
  }
  public void setReleaseSiteAddressState(String value)
  {
    ReleaseSiteAddressState=value;
  }
  public void setReleaseSiteLatitude(String value)
  {
    ReleaseSiteLatitude=value;
  }
  public void setReleaseSiteLongitude(String value)
  {
    ReleaseSiteLongitude=value;
  }
  public void setReleaseSiteOwner(String value)
  {
    ReleaseSiteOwner=value;
  }
  public void setReleaseSitePhone(String value)
  {
    ReleaseSitePhone=value;
  }
  public void setReleaseSiteNotes(String value)
  {
    ReleaseSiteNotes=value;
  }
  public void setSecurityOfTenure(String value)
  {
    SecurityOfTenure=value;
  }
  public void setDomesticDogs(String value)
  {
    DomesticDogs=value;
  }
  public void setDomesticCats(String value)
  {
    DomesticCats=value;
  }
  public void setPetsRestrained(String value)
  {
    PetsRestrained=value;
  }
  public void setKnownFeralAnimals(String value)
  {
    KnownFeralAnimals=value;
  }
  public void setFeralAnimalControl(String value)
  {
    FeralAnimalControl=value;
  }
  public void setKnownSpecies(String value)
  {
    KnownSpecies=value;
  }
  public void setVegetationTypes(String value)
  {
    VegetationTypes=value;
  }
  public void setSpeciesSuitability(String value)
  {
    SpeciesSuitability=value;
  }
  public void setPreviousReleases(String value)
  {
    PreviousReleases=value;
  }
  public void setTrafficHazards(String value)
  {
    TrafficHazards=value;
  }
  public void setNeighbouringProperties(String value)
  {
    NeighbouringProperties=value;
  }
  public void setSoftReleaseAvailable(String value)
  {
    SoftReleaseAvailable=value;
  }
  public void setFenceTypes(String value)
  {
    FenceTypes=value;
  }
  public void setWaterSources(String value)
  {
    WaterSources=value;
  }
  public void setAdjacentBushland(String value)
  {
    AdjacentBushland=value;
  }
  // ****************************************************************
  // database related methods
  // ****************************************************************

  public static boolean existsDB()
  {
    // Returns true when the connection metadata lists the table. Any SQLException is logged and
    // yields false.
    boolean result=false;

    Connection con=DBConnection.getConnection();
    try
    {
      DatabaseMetaData dbm=con.getMetaData();
      // Unquoted identifiers fold to uppercase in standard SQL, so the table created as
      // ReleaseSite is searched for under the name RELEASESITE.
      ResultSet rs=dbm.getTables(null,null,"RELEASESITE",null);
      if (rs.next()) result = true; else result = false;
      rs.close();
    }
    catch (SQLException e)
    {
      Log.logError("ReleaseSite.existsDB - sql exception "+e);
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Drops the whole table along with every row, and errors are only logged. The next constructor
   * call finds the table missing and recreates it empty, with a fresh identity column.
   */
  public static void dropDB()
  {
    try
    {
      PreparedStatement ps = DBConnection.getConnection().prepareStatement("DROP TABLE ReleaseSite");
      ps.executeUpdate();
      ps.close();
    }
    catch (SQLException e)
    {
      Log.logError("ReleaseSite.dropDB - sql exception "+e);
    }
  }

  /**
   * Creates the table with an identity column the database fills on every insert, which is why
   * insert and update never bind ReleaseSiteNumber, and then an ascending index on that column. If
   * the table statement fails, the exception skips the index step and is only logged, so no
   * exception reaches the caller.
   */
  public static void createDB()
  {
    try
    {
      PreparedStatement ps;
      ps=DBConnection.getConnection().prepareStatement(
        "CREATE TABLE ReleaseSite("+
          "ReleaseSiteNumber INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY,"+
          "ReleaseSiteName VARCHAR(32000) NOT NULL DEFAULT '',"+
          "ReleaseSiteDescription VARCHAR(32000) NOT NULL DEFAULT '',"+
          "ReleaseSiteAddressStreet VARCHAR(32000) NOT NULL DEFAULT '',"+
          "ReleaseSiteAddressTown VARCHAR(32000) NOT NULL DEFAULT '',"+
          "ReleaseSiteAddressPostcode VARCHAR(32000) NOT NULL DEFAULT '',"+
          "ReleaseSiteAddressState VARCHAR(32000) NOT NULL DEFAULT '',"+
          "ReleaseSiteLatitude VARCHAR(32000) NOT NULL DEFAULT '',"+
          "ReleaseSiteLongitude VARCHAR(32000) NOT NULL DEFAULT '',"+
          "ReleaseSiteOwner VARCHAR(32000) NOT NULL DEFAULT '',"+
          "ReleaseSitePhone VARCHAR(32000) NOT NULL DEFAULT '',"+
          "ReleaseSiteNotes VARCHAR(32000) NOT NULL DEFAULT '',"+
          "SecurityOfTenure VARCHAR(32000) NOT NULL DEFAULT '',"+
          "DomesticDogs VARCHAR(32000) NOT NULL DEFAULT '',"+
          "DomesticCats VARCHAR(32000) NOT NULL DEFAULT '',"+
          "PetsRestrained VARCHAR(32000) NOT NULL DEFAULT '',"+
          "KnownFeralAnimals VARCHAR(32000) NOT NULL DEFAULT '',"+
          "FeralAnimalControl VARCHAR(32000) NOT NULL DEFAULT '',"+
          "KnownSpecies VARCHAR(32000) NOT NULL DEFAULT '',"+
          "VegetationTypes VARCHAR(32000) NOT NULL DEFAULT '',"+
          "SpeciesSuitability VARCHAR(32000) NOT NULL DEFAULT '',"+
          "PreviousReleases VARCHAR(32000) NOT NULL DEFAULT '',"+
          "TrafficHazards VARCHAR(32000) NOT NULL DEFAULT '',"+
          "NeighbouringProperties VARCHAR(32000) NOT NULL DEFAULT '',"+
          "SoftReleaseAvailable VARCHAR(32000) NOT NULL DEFAULT '',"+
          "FenceTypes VARCHAR(32000) NOT NULL DEFAULT '',"+
          "WaterSources VARCHAR(32000) NOT NULL DEFAULT '',"+
          "AdjacentBushland VARCHAR(32000) NOT NULL DEFAULT ''"+
        ")");
      ps.executeUpdate();
      ps.close();
      ps=DBConnection.getConnection().prepareStatement(
        "CREATE INDEX ReleaseSiteIndex01 ON ReleaseSite(ReleaseSiteNumber ASC)");
      ps.executeUpdate();
      ps.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      Log.logError("ReleaseSite.createDB - sql exception "+e);
    }
  }

  /**
   * Checks for a row with the given number. The return inside try still runs the finally block, so
   * the result set and statement are closed on every path, and an SQL error is logged and reported
   * as false. ID is an int, so the concatenated query can only contain a number.
   */
  public static boolean exists(int ID)
  {
    ResultSet rs=null;
    Statement st=null;
    try
    {
      st = DBConnection.getConnection().createStatement();
      rs = st.executeQuery("select ReleaseSiteNumber from ReleaseSite where ReleaseSiteNumber= "+ID);
      if (rs.next()) return true; else return false;
    }
    catch (SQLException e)
    {
      e.printStackTrace();
      Log.logError ("ReleaseSite.exists-SQL Exception ="+e);

    }
    finally
    {
      closeQuietly(rs,st);
    }
    return false;
  }

  /**
   * Closes the result set and then the statement, each in its own try so that a failure on the
   * first still lets the second close. Null arguments are skipped, which lets insert pass null for
   * the result set when closing its prepared statement.
   */
  private static void closeQuietly(ResultSet rs,Statement st)
  {
    try { if (rs!=null) rs.close(); } catch (SQLException e) { Log.logError("ReleaseSite.close - SQL Exception ="+e); }
    try { if (st!=null) st.close(); } catch (SQLException e) { Log.logError("ReleaseSite.close - SQL Exception ="+e); }
  }

  // ****************************************************************
  // sql methods
  // ****************************************************************
  private void fetch()
  {
    // Reads the row for the current ReleaseSiteNumber into every field. With no matching row the
    // fields are left as they were. With a match each column overwrites its field, and because the
    // columns are NOT NULL, getString yields strings rather than null.
    ResultSet rs=null;
    Statement st=null;
    try
    {
      st=DBConnection.getConnection().createStatement();
      rs=st.executeQuery(
        "SELECT ReleaseSiteNumber,ReleaseSiteName,ReleaseSiteDescription,ReleaseSiteAddressStreet,ReleaseSiteAddressTown,ReleaseSiteAddressPostcode,ReleaseSiteAddressState,ReleaseSiteLatitude,ReleaseSiteLongitude,ReleaseSiteOwner,ReleaseSitePhone,ReleaseSiteNotes,SecurityOfTenure,DomesticDogs,DomesticCats,PetsRestrained,KnownFeralAnimals,FeralAnimalControl,KnownSpecies,VegetationTypes,SpeciesSuitability,PreviousReleases,TrafficHazards,NeighbouringProperties,SoftReleaseAvailable,FenceTypes,WaterSources,AdjacentBushland"+
          " FROM ReleaseSite "+
          " WHERE ReleaseSiteNumber = "+ReleaseSiteNumber);
      if (rs.next())
      {
        ReleaseSiteNumber=rs.getInt("ReleaseSiteNumber");
        ReleaseSiteName=rs.getString("ReleaseSiteName");
        ReleaseSiteDescription=rs.getString("ReleaseSiteDescription");
        ReleaseSiteAddressStreet=rs.getString("ReleaseSiteAddressStreet");
        ReleaseSiteAddressTown=rs.getString("ReleaseSiteAddressTown");
        ReleaseSiteAddressPostcode=rs.getString("ReleaseSiteAddressPostcode");
        ReleaseSiteAddressState=rs.getString("ReleaseSiteAddressState");
        ReleaseSiteLatitude=rs.getString("ReleaseSiteLatitude");
        ReleaseSiteLongitude=rs.getString("ReleaseSiteLongitude");
        ReleaseSiteOwner=rs.getString("ReleaseSiteOwner");
        ReleaseSitePhone=rs.getString("ReleaseSitePhone");
        ReleaseSiteNotes=rs.getString("ReleaseSiteNotes");
        SecurityOfTenure=rs.getString("SecurityOfTenure");
        DomesticDogs=rs.getString("DomesticDogs");
        DomesticCats=rs.getString("DomesticCats");
        PetsRestrained=rs.getString("PetsRestrained");
        KnownFeralAnimals=rs.getString("KnownFeralAnimals");
        FeralAnimalControl=rs.getString("FeralAnimalControl");
        KnownSpecies=rs.getString("KnownSpecies");
        VegetationTypes=rs.getString("VegetationTypes");
        SpeciesSuitability=rs.getString("SpeciesSuitability");
        PreviousReleases=rs.getString("PreviousReleases");
        TrafficHazards=rs.getString("TrafficHazards");
        NeighbouringProperties=rs.getString("NeighbouringProperties");
        SoftReleaseAvailable=rs.getString("SoftReleaseAvailable");
        FenceTypes=rs.getString("FenceTypes");
        WaterSources=rs.getString("WaterSources");
        AdjacentBushland=rs.getString("AdjacentBushland");
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      Log.logError("ReleaseSite.fetch - SQL Exception ="+e);
    }
    finally
    {
      closeQuietly(rs,st);
    }
  }

  /**
   * Finds the first row whose name equals name exactly, copies its number into ReleaseSiteNumber
   * and lets fetch load all the fields. If no row matches, the object is left unchanged. If
   * several rows share the name, which one is taken depends on the order the database returns
   * them.
   */
  public void fetchByName(String name)
  {
    ResultSet rs=null;
    try
    {
      PreparedStatement ps=DBConnection.getConnection().prepareStatement("SELECT ReleaseSiteNumber FROM ReleaseSite  WHERE ReleaseSiteName = ?");
      ps.setString(1,name);
      rs=ps.executeQuery();
      if (rs.next())
      {
        ReleaseSiteNumber=rs.getInt("ReleaseSiteNumber");
        fetch();
      }
      ps.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      Log.logError("ReleaseSite.fetchByName - SQL Exception ="+e);
    }
  }

  /**
   * Inserts the current text fields as a new row and returns the number the database generated. It
   * also stores that number in ReleaseSiteNumber so later update, delete and fetch calls target
   * the new row. On failure the error is logged and the old number comes back, which is 0 for an
   * object from the no-argument constructor. Each bound field must be non-null, because setString
   * with null sends SQL NULL and the columns are NOT NULL.
   */
  public int insert()
  {
    PreparedStatement ps=null;
    Statement st=null;
    ResultSet rs=null;
    try
    {
      ps=DBConnection.getConnection().prepareStatement("INSERT INTO ReleaseSite(ReleaseSiteName,ReleaseSiteDescription,ReleaseSiteAddressStreet,ReleaseSiteAddressTown,ReleaseSiteAddressPostcode,ReleaseSiteAddressState,ReleaseSiteLatitude,ReleaseSiteLongitude,ReleaseSiteOwner,ReleaseSitePhone,ReleaseSiteNotes,SecurityOfTenure,DomesticDogs,DomesticCats,PetsRestrained,KnownFeralAnimals,FeralAnimalControl,KnownSpecies,VegetationTypes,SpeciesSuitability,PreviousReleases,TrafficHazards,NeighbouringProperties,SoftReleaseAvailable,FenceTypes,WaterSources,AdjacentBushland) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");
      // Parameters are bound with a running index in the same order as the column list, so adding
      // or moving a column means changing both places in step.
      int i = 1;
      ps.setString(i++,ReleaseSiteName);
      ps.setString(i++,ReleaseSiteDescription);
      ps.setString(i++,ReleaseSiteAddressStreet);
      ps.setString(i++,ReleaseSiteAddressTown);
      ps.setString(i++,ReleaseSiteAddressPostcode);
      ps.setString(i++,ReleaseSiteAddressState);
      ps.setString(i++,ReleaseSiteLatitude);
      ps.setString(i++,ReleaseSiteLongitude);
      ps.setString(i++,ReleaseSiteOwner);
      ps.setString(i++,ReleaseSitePhone);
      ps.setString(i++,ReleaseSiteNotes);
      ps.setString(i++,SecurityOfTenure);
      ps.setString(i++,DomesticDogs);
      ps.setString(i++,DomesticCats);
      ps.setString(i++,PetsRestrained);
      ps.setString(i++,KnownFeralAnimals);
      ps.setString(i++,FeralAnimalControl);
      ps.setString(i++,KnownSpecies);
      ps.setString(i++,VegetationTypes);
      ps.setString(i++,SpeciesSuitability);
      ps.setString(i++,PreviousReleases);
      ps.setString(i++,TrafficHazards);
      ps.setString(i++,NeighbouringProperties);
      ps.setString(i++,SoftReleaseAvailable);
      ps.setString(i++,FenceTypes);
      ps.setString(i++,WaterSources);
      ps.setString(i++,AdjacentBushland);
      ps.executeUpdate();
      st=DBConnection.getConnection().createStatement();
      // IDENTITY_VAL_LOCAL gives the last identity value generated on this connection, so this
      // query must run on the same connection as the insert and before any other insert there. The
      // FROM clause yields one row per table row, all carrying the same value, and only the first
      // is read; the row just inserted guarantees there is at least one.
      rs=st.executeQuery("SELECT IDENTITY_VAL_LOCAL() AS ID FROM ReleaseSite ");
      rs.next();
      ReleaseSiteNumber=rs.getInt("ID");
    }
    catch (Exception e)
    {
      e.printStackTrace();
      Log.logError("ReleaseSite.insert - SQL Exception ="+e);
    }
    finally
    {
      closeQuietly(rs,st);
      closeQuietly(null,ps);
    }
    return ReleaseSiteNumber;
  }

  /**
   * Writes every text field to the row numbered ReleaseSiteNumber without changing the number. If
   * no row has that number, for example 0 on an object never inserted, the statement matches
   * nothing and no error is raised.
   */
  public void update()
  {
    try
    {
      PreparedStatement ps=DBConnection.getConnection().prepareStatement("Update ReleaseSite SET ReleaseSiteName=?,ReleaseSiteDescription=?,ReleaseSiteAddressStreet=?,ReleaseSiteAddressTown=?,ReleaseSiteAddressPostcode=?,ReleaseSiteAddressState=?,ReleaseSiteLatitude=?,ReleaseSiteLongitude=?,ReleaseSiteOwner=?,ReleaseSitePhone=?,ReleaseSiteNotes=?,SecurityOfTenure=?,DomesticDogs=?,DomesticCats=?,PetsRestrained=?,KnownFeralAnimals=?,FeralAnimalControl=?,KnownSpecies=?,VegetationTypes=?,SpeciesSuitability=?,PreviousReleases=?,TrafficHazards=?,NeighbouringProperties=?,SoftReleaseAvailable=?,FenceTypes=?,WaterSources=?,AdjacentBushland=? WHERE ReleaseSiteNumber="+ReleaseSiteNumber);
      int i = 1;
      ps.setString(i++,ReleaseSiteName);
      ps.setString(i++,ReleaseSiteDescription);
      ps.setString(i++,ReleaseSiteAddressStreet);
      ps.setString(i++,ReleaseSiteAddressTown);
      ps.setString(i++,ReleaseSiteAddressPostcode);
      ps.setString(i++,ReleaseSiteAddressState);
      ps.setString(i++,ReleaseSiteLatitude);
      ps.setString(i++,ReleaseSiteLongitude);
      ps.setString(i++,ReleaseSiteOwner);
      ps.setString(i++,ReleaseSitePhone);
      ps.setString(i++,ReleaseSiteNotes);
      ps.setString(i++,SecurityOfTenure);
      ps.setString(i++,DomesticDogs);
      ps.setString(i++,DomesticCats);
      ps.setString(i++,PetsRestrained);
      ps.setString(i++,KnownFeralAnimals);
      ps.setString(i++,FeralAnimalControl);
      ps.setString(i++,KnownSpecies);
      ps.setString(i++,VegetationTypes);
      ps.setString(i++,SpeciesSuitability);
      ps.setString(i++,PreviousReleases);
      ps.setString(i++,TrafficHazards);
      ps.setString(i++,NeighbouringProperties);
      ps.setString(i++,SoftReleaseAvailable);
      ps.setString(i++,FenceTypes);
      ps.setString(i++,WaterSources);
      ps.setString(i++,AdjacentBushland);
      ps.executeUpdate();
      ps.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      Log.logError ("ReleaseSite.update - SQL Exception ="+e);
    }
  }

  /**
   * Deletes the row numbered ReleaseSiteNumber. The object keeps its field values, so calling
   * insert afterwards stores them again under a new number.
   */
  public void delete()
  {
    try
    {
      PreparedStatement ps=DBConnection.getConnection().prepareStatement("DELETE FROM ReleaseSite  WHERE ReleaseSiteNumber="+ReleaseSiteNumber);
      ps.executeUpdate();
      ps.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      Log.logError ("ReleaseSite.delete - SQL Exception ="+e);
    }
  }

  /**
   * Locks the row numbered ID, which need not equal ReleaseSiteNumber, and returns true only if
   * that row exists. Auto-commit is switched off before the query runs, so the FOR UPDATE lock
   * stays held in an open transaction until unlock commits it. When false comes back without an
   * error, auto-commit stays off and unlock must still be called. The pairing with unlock relies
   * on DBConnection.getConnection handing back the same connection on each call.
   */
  public boolean lock(int ID)
  {
    boolean rowLocked=false;

    try
    {
      PreparedStatement ps=DBConnection.getConnection().prepareStatement("SELECT ReleaseSiteNumber from ReleaseSite  WHERE ReleaseSiteNumber = "+ID+" FOR UPDATE");
      DBConnection.getConnection().setAutoCommit(false);
      ResultSet rs= ps.executeQuery();
      rowLocked = rs.next();
    }
    catch (SQLException e)
    {
      e.printStackTrace();
      Log.logError ("ReleaseSite.lock-SQL Exception ="+e);
      // After a failed query the transaction is rolled back and auto-commit restored, so the
      // connection is not left in manual-commit mode when false is returned.
      try
      {
        DBConnection.getConnection().rollback();
        DBConnection.getConnection().setAutoCommit(true);
      }
      catch (SQLException e2)
      {
        Log.logError ("ReleaseSite.lock-SQL Exception ="+e2);
      }
    }
    return rowLocked;
  }

  /**
   * Commits the open transaction, which releases locks taken by lock, and puts the connection back
   * into auto-commit mode. The result is read from the connection afterwards, so true means
   * auto-commit is on again. If commit throws, setAutoCommit is skipped and false comes back while
   * auto-commit is still off.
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
    catch (SQLException e)
    {
      Log.logError ("ReleaseSite.unlock-SQL Exception ="+e);
    }


    //check result
    try
    {
      rowLockReleased=DBConnection.getConnection().getAutoCommit();
    }
    catch (SQLException e)
    {
      e.printStackTrace();
      Log.logError ("ReleaseSite.unlock-SQL Exception ="+e);
    }
    return rowLockReleased;
  }
  // ****************************************************************
  // xml methods
  // ****************************************************************
  public String[] getXML()
  {
    // The array has room for 45 strings but 30 are filled: the opening tag, 28 field elements and
    // the closing tag. Entries 30 to 44 therefore stay null, and a caller writing the array out
    // must allow for them.
    int XMLEntries=45;
    String[] XMLArray=new String[XMLEntries];
    int i = 0;

    // The elements are written in the same order and with the same tag names that setXML reads.
    // Text values are escaped for XML, and a null field becomes the text "null".
    XMLArray[i++]="<ReleaseSite>";
    // The number is an int and needs no escaping; setXML parses it back with Integer.parseInt.
    XMLArray[i++]="<ReleaseSiteNumber>"+ReleaseSiteNumber+"</ReleaseSiteNumber>";
    XMLArray[i++]="<ReleaseSiteName>"+xmlEscape(ReleaseSiteName)+"</ReleaseSiteName>";
    XMLArray[i++]="<ReleaseSiteDescription>"+xmlEscape(ReleaseSiteDescription)+"</ReleaseSiteDescription>";
    XMLArray[i++]="<ReleaseSiteAddressStreet>"+xmlEscape(ReleaseSiteAddressStreet)+"</ReleaseSiteAddressStreet>";
    XMLArray[i++]="<ReleaseSiteAddressTown>"+xmlEscape(ReleaseSiteAddressTown)+"</ReleaseSiteAddressTown>";
    XMLArray[i++]="<ReleaseSiteAddressPostcode>"+xmlEscape(ReleaseSiteAddressPostcode)+"</ReleaseSiteAddressPostcode>";
    XMLArray[i++]="<ReleaseSiteAddressState>"+xmlEscape(ReleaseSiteAddressState)+"</ReleaseSiteAddressState>";
    XMLArray[i++]="<ReleaseSiteLatitude>"+xmlEscape(ReleaseSiteLatitude)+"</ReleaseSiteLatitude>";
    XMLArray[i++]="<ReleaseSiteLongitude>"+xmlEscape(ReleaseSiteLongitude)+"</ReleaseSiteLongitude>";
    XMLArray[i++]="<ReleaseSiteOwner>"+xmlEscape(ReleaseSiteOwner)+"</ReleaseSiteOwner>";
    XMLArray[i++]="<ReleaseSitePhone>"+xmlEscape(ReleaseSitePhone)+"</ReleaseSitePhone>";
    XMLArray[i++]="<ReleaseSiteNotes>"+xmlEscape(ReleaseSiteNotes)+"</ReleaseSiteNotes>";
    XMLArray[i++]="<SecurityOfTenure>"+xmlEscape(SecurityOfTenure)+"</SecurityOfTenure>";
    XMLArray[i++]="<DomesticDogs>"+xmlEscape(DomesticDogs)+"</DomesticDogs>";
    XMLArray[i++]="<DomesticCats>"+xmlEscape(DomesticCats)+"</DomesticCats>";
    XMLArray[i++]="<PetsRestrained>"+xmlEscape(PetsRestrained)+"</PetsRestrained>";
    XMLArray[i++]="<KnownFeralAnimals>"+xmlEscape(KnownFeralAnimals)+"</KnownFeralAnimals>";
    XMLArray[i++]="<FeralAnimalControl>"+xmlEscape(FeralAnimalControl)+"</FeralAnimalControl>";
    XMLArray[i++]="<KnownSpecies>"+xmlEscape(KnownSpecies)+"</KnownSpecies>";
    XMLArray[i++]="<VegetationTypes>"+xmlEscape(VegetationTypes)+"</VegetationTypes>";
    XMLArray[i++]="<SpeciesSuitability>"+xmlEscape(SpeciesSuitability)+"</SpeciesSuitability>";
    XMLArray[i++]="<PreviousReleases>"+xmlEscape(PreviousReleases)+"</PreviousReleases>";
    XMLArray[i++]="<TrafficHazards>"+xmlEscape(TrafficHazards)+"</TrafficHazards>";
    XMLArray[i++]="<NeighbouringProperties>"+xmlEscape(NeighbouringProperties)+"</NeighbouringProperties>";
    XMLArray[i++]="<SoftReleaseAvailable>"+xmlEscape(SoftReleaseAvailable)+"</SoftReleaseAvailable>";
    XMLArray[i++]="<FenceTypes>"+xmlEscape(FenceTypes)+"</FenceTypes>";
    XMLArray[i++]="<WaterSources>"+xmlEscape(WaterSources)+"</WaterSources>";
    XMLArray[i++]="<AdjacentBushland>"+xmlEscape(AdjacentBushland)+"</AdjacentBushland>";
    XMLArray[i++]="</ReleaseSite>";

    return XMLArray;
  }

  /**
   * Escapes the ampersand first so the entities added afterwards are not escaped twice; for
   * example, "A&B<C>" becomes "A&amp;B&lt;C&gt;". Quotes are left alone, which is enough for
   * element text. The word null written for a null value is turned back into an empty string by
   * getXMLNodeValue.
   */
  private static String xmlEscape(String value)
  {
    if (value==null) return "null";
    return value.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;");
  }

  /**
   * Overwrites every field from the child elements of node, which must be an Element. Missing or
   * empty text tags become empty strings, but ReleaseSiteNumber must hold an integer. An absent or
   * blank number makes parseInt throw NumberFormatException, which escapes before any field has
   * been changed. Nothing is written to the database, so call insert or update afterwards.
   */
  public void setXML(Node node)
  {
    Element element=(Element)node;
    ReleaseSiteNumber=getXMLNodeIntValue(element,"ReleaseSiteNumber");
    ReleaseSiteName=getXMLNodeValue(element,"ReleaseSiteName");
    ReleaseSiteDescription=getXMLNodeValue(element,"ReleaseSiteDescription");
    ReleaseSiteAddressStreet=getXMLNodeValue(element,"ReleaseSiteAddressStreet");
    ReleaseSiteAddressTown=getXMLNodeValue(element,"ReleaseSiteAddressTown");
    ReleaseSiteAddressPostcode=getXMLNodeValue(element,"ReleaseSiteAddressPostcode");
    ReleaseSiteAddressState=getXMLNodeValue(element,"ReleaseSiteAddressState");
    ReleaseSiteLatitude=getXMLNodeValue(element,"ReleaseSiteLatitude");
    ReleaseSiteLongitude=getXMLNodeValue(element,"ReleaseSiteLongitude");
    ReleaseSiteOwner=getXMLNodeValue(element,"ReleaseSiteOwner");
    ReleaseSitePhone=getXMLNodeValue(element,"ReleaseSitePhone");
    ReleaseSiteNotes=getXMLNodeValue(element,"ReleaseSiteNotes");
    SecurityOfTenure=getXMLNodeValue(element,"SecurityOfTenure");
    DomesticDogs=getXMLNodeValue(element,"DomesticDogs");
    DomesticCats=getXMLNodeValue(element,"DomesticCats");
    PetsRestrained=getXMLNodeValue(element,"PetsRestrained");
    KnownFeralAnimals=getXMLNodeValue(element,"KnownFeralAnimals");
    FeralAnimalControl=getXMLNodeValue(element,"FeralAnimalControl");
    KnownSpecies=getXMLNodeValue(element,"KnownSpecies");
    VegetationTypes=getXMLNodeValue(element,"VegetationTypes");
    SpeciesSuitability=getXMLNodeValue(element,"SpeciesSuitability");
    PreviousReleases=getXMLNodeValue(element,"PreviousReleases");
    TrafficHazards=getXMLNodeValue(element,"TrafficHazards");
    NeighbouringProperties=getXMLNodeValue(element,"NeighbouringProperties");
    SoftReleaseAvailable=getXMLNodeValue(element,"SoftReleaseAvailable");
    FenceTypes=getXMLNodeValue(element,"FenceTypes");
    WaterSources=getXMLNodeValue(element,"WaterSources");
    AdjacentBushland=getXMLNodeValue(element,"AdjacentBushland");
  }

  /**
   * getElementsByTagName searches all descendants in document order, so the first element with
   * that tag anywhere inside wins. Only the first child node's value is read and then trimmed, so
   * "  Gum  " gives "Gum". A missing element or one with no children gives "", and text equal to
   * null in any letter case also gives "", matching how getXML writes a null field.
   */
  private String getXMLNodeValue(Element element,String tag)
  {
    NodeList list=element.getElementsByTagName(tag);
    if (list!=null)
    {
      Element subElement=(Element)list.item(0);
      if (subElement!=null)
      {
        NodeList subList=subElement.getChildNodes();
        if (subList!=null)
        {
          if (subList.item(0)!=null)
          {
            if (subList.item(0).getNodeValue().trim().equalsIgnoreCase("null")) return "";
            else return subList.item(0).getNodeValue().trim();
          }
          else return "";
        }
        else return "";
      }
      else return "";
    }
    else return "";
  }

  /**
   * Parses the trimmed text with Integer.parseInt: "12" gives 12, while "" or "abc" throws
   * NumberFormatException to the caller. The Integer result unboxes into the int field in setXML.
   */
  private Integer getXMLNodeIntValue(Element element,String tag)
  {
    return Integer.parseInt(getXMLNodeValue(element,tag));
  }
}
