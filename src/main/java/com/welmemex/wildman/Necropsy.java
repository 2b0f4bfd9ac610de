/*
 * Keeps one necropsy record for an animal, keyed by an integer animal number with 24 text fields,
 * and moves it between memory, a JDBC table and XML text. Every construction first makes sure the
 * Necropsy table exists, creating it and its index when missing. The numbered constructor then
 * loads the stored row. insert, update and delete write the in-memory fields back using the animal
 * number as the key, while lock and unlock wrap a row lock in a manual transaction on the
 * connection from DBConnection. getXML and setXML turn the same fields into one-line tags and
 * back. Database failures are logged rather than thrown, so callers see defaults or unchanged
 * state instead of exceptions.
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
 * Each instance mirrors one row of the Necropsy table, and the field names match the column names
 * in createDB(). The same 25 values appear in the same order in fetch(), insert(), getXML() and
 * setXML(), and update() sets all of them except AnimalNumber. A new field has to be added to
 * every one of these.
 */
public class Necropsy
{
   /**
    * Key for every SQL statement here: it is concatenated into the WHERE clauses of fetch(),
    * update(), delete() and lock(), and bound as the first value in insert(). Changing it through
    * the setter points those calls at another row.
    */
   private int      AnimalNumber;
   /**
    * DatePerformed and DatePerformedFormatted are stored and exchanged as free text; nothing here
    * parses either one or derives one from the other.
    */
   private String   DatePerformed;
   private String   DatePerformedFormatted;
   private String   PerformedBy;
   private String   TimeCommenced;
   
   /**
    * The twenty fields from BodyState to FreeformIndicator are all handled the same way:
    * VARCHAR(32000) columns, plain setters and escaped XML text.
    */
   private String   BodyState;
   private String   DecompositionState;
   private String   CircumstancesOfDeath;
   private String   ExternalFindings;
   private String   Hydration;
   private String   FatDeposits;
   private String   MuscleMass;
   private String   BodyCavity;
   private String   Musculoskeletal;
   private String   Haemolymphatics;
   private String   Respiratory;
   private String   Cardiovascular;
   private String   Digestive;
   private String   Urinary;
   private String   Reproductive;
   private String   Endocrine;
   private String   Nervous;
   private String   Sensory;
   private String   FreeformText;
   private String   FreeformIndicator;

   //constructors
   public Necropsy()
   {
      // Leaves every text field empty and the animal number at 0 without reading any row, giving a
      // blank record to fill through setters or setXML() before insert().
      init();
   }

   public Necropsy( int ID )
   {
      // init() must run before the ID is stored because it resets AnimalNumber to 0. fetch() then
      // reads the row for that ID; if none exists, the text fields stay empty while AnimalNumber
      // keeps the given ID.
      init();
      AnimalNumber=ID;
      fetch();
   }

   /**
    * Resets all 25 fields to 0 or "" so a fresh object holds no nulls. It also checks for the
    * table on every call and creates it when missing, so the first object built against a new
    * database sets up the schema.
    */
   private void init()
   {
      AnimalNumber=0;
      DatePerformed="";
      DatePerformedFormatted="";
      PerformedBy="";
      TimeCommenced="";
      
      BodyState="";
      DecompositionState="";
      CircumstancesOfDeath="";
      ExternalFindings="";
      Hydration="";
      FatDeposits="";
      MuscleMass="";
      BodyCavity="";
      Musculoskeletal="";
      Haemolymphatics="";
      Respiratory="";
      Cardiovascular="";
      Digestive="";
      Urinary="";
      Reproductive="";
      Endocrine="";
      Nervous="";
      Sensory="";
      FreeformText="";
      FreeformIndicator="";
      // A metadata lookup runs on each construction. If the lookup fails, existsDB() reports false
      // and createDB() is tried; the resulting error is logged if the table was in fact already
      // there.
      if(!existsDB())
        createDB();

   }

   //general purpose methods
   public void display()
   {
      // Writes every field through Log.logAlways as one name=value line each, in the same order as
      // the table columns.
      Log.logAlways("AnimalNumber="+AnimalNumber);
      Log.logAlways("DatePerformed="+DatePerformed);
      Log.logAlways("DatePerformedFormatted="+DatePerformedFormatted);
      
      Log.logAlways("PerformedBy="+PerformedBy);
      Log.logAlways("TimeCommenced="+TimeCommenced);
      
      Log.logAlways("BodyState="+BodyState);
      Log.logAlways("DecompositionState="+DecompositionState);
      Log.logAlways("CircumstancesOfDeath="+CircumstancesOfDeath);
      Log.logAlways("ExternalFindings="+ExternalFindings);
      Log.logAlways("Hydration="+Hydration);
      Log.logAlways("FatDeposits="+FatDeposits);
      Log.logAlways("MuscleMass="+MuscleMass);
      Log.logAlways("BodyCavity="+BodyCavity);
      Log.logAlways("Musculoskeletal="+Musculoskeletal);
      Log.logAlways("Haemolymphatics="+Haemolymphatics);
      Log.logAlways("Respiratory="+Respiratory);
      Log.logAlways("Cardiovascular="+Cardiovascular);
      Log.logAlways("Digestive="+Digestive);
      Log.logAlways("Urinary="+Urinary);
      Log.logAlways("Reproductive="+Reproductive);
      Log.logAlways("Endocrine="+Endocrine);
      Log.logAlways("Nervous="+Nervous);
      Log.logAlways("Sensory="+Sensory);
      Log.logAlways("FreeformText="+FreeformText);
      Log.logAlways("FreeformIndicator="+FreeformIndicator);
    }

   //getters
   public int getAnimalNumber(){return AnimalNumber;}
   /**
    * Getters return the stored value directly: the column text after fetch(), or an empty string
    * after init().
    */
   public String getDatePerformed(){return DatePerformed;}
   public String getDatePerformedFormatted(){return DatePerformedFormatted;}
   public String getPerformedBy(){return PerformedBy;}
   public String getTimeCommenced(){return TimeCommenced;}
   
   public String getBodyState(){return BodyState;}
   public String getDecompositionState(){return DecompositionState;}
   public String getCircumstancesOfDeath(){return CircumstancesOfDeath;}
   public String getExternalFindings(){return ExternalFindings;}
   public String getHydration(){return Hydration;}
   public String getFatDeposits(){return FatDeposits;}
   public String getMuscleMass(){return MuscleMass;}
   public String getBodyCavity(){return BodyCavity;}   
   public String getMusculoskeletal(){return Musculoskeletal;}
   public String getHaemolymphatics(){return Haemolymphatics;}
   public String getRespiratory(){return Respiratory;}
   public String getCardiovascular(){return Cardiovascular;}
   public String getDigestive(){return Digestive;}
   public String getUrinary(){return Urinary;}
   public String getReproductive(){return Reproductive;}
   public String getEndocrine(){return Endocrine;}
   public String getNervous(){return Nervous;}
   public String getSensory(){return Sensory;}
   public String getFreeformText(){return FreeformText;}
   public String getFreeformIndicator(){return FreeformIndicator;}

   //setters
   public void setAnimalNumber(int value){AnimalNumber=value;}
   /**
    * Setters store the value as given, with no trimming or checks. A null stored here later fails
    * the NOT NULL columns in insert() or update(), which is only logged, and comes out as the text
    * null in getXML().
    */
   public void setDatePerformed(String value){DatePerformed=value;}
   public void setDatePerformedFormatted(String value){DatePerformedFormatted=value;}
   public void setPerformedBy(String value){PerformedBy=value;}
   public void setTimeCommenced(String value){TimeCommenced=value;}
   
   public void setBodyState(String value){BodyState=value;}
   public void setDecompositionState(String value){DecompositionState=value;}
   public void setCircumstancesOfDeath(String value){CircumstancesOfDeath=value;}
   public void setExternalFindings(String value){ExternalFindings=value;}
   public void setHydration(String value){Hydration=value;}
   public void setFatDeposits(String value){FatDeposits=value;}
   public void setMuscleMass(String value){MuscleMass=value;}
   public void setBodyCavity(String value){BodyCavity=value;}   
   public void setMusculoskeletal(String value){Musculoskeletal=value;}
   public void setHaemolymphatics(String value){Haemolymphatics=value;}
   public void setRespiratory(String value){Respiratory=value;}
   public void setCardiovascular(String value){Cardiovascular=value;}
   public void setDigestive(String value){Digestive=value;}
   public void setUrinary(String value){Urinary=value;}
   public void setReproductive(String value){Reproductive=value;}
   public void setEndocrine(String value){Endocrine=value;}
   public void setNervous(String value){Nervous=value;}
   public void setSensory(String value){Sensory=value;}
   public void setFreeformText(String value){FreeformText=value;}
   public void setFreeformIndicator(String value){FreeformIndicator=value;}


    // =========================== Database stuff =======================
    /**
     * This will check to see if the Necropsy table exists in the Database
     * @return true if it exists, otherwise false
     */
    public static boolean existsDB()
    {
        // Starts false so that a failed metadata call reports the table as missing.
        boolean result=false;
        Connection con = DBConnection.getConnection();
        try{
          // connect to the database and query
          DatabaseMetaData dbm = con.getMetaData();
          // check if "Necropsy" table exists:
          ResultSet rs = dbm.getTables(null, null, "NECROPSY", null);
          // The pattern NECROPSY matches on databases that fold the unquoted table name in
          // createDB() to upper case. Any single matching table counts as present.
          if (rs.next())		    // table exists
            result =  true;
          else				    // table does not exist
            result = false;
          rs.close();
     	}catch (SQLException e)
          {
            Log.logError("Necropsy.existsDB - sql exception "+e);
            e.printStackTrace();
          }
        return result;
    }

    /**
     * drop this table, use with caution
     */
    public static void dropDB()
    {
        try
        {
            // Removes the whole table with all its records; the next Necropsy constructed
            // recreates it empty through init(). Errors are logged without a stack trace and the
            // method returns normally.
            PreparedStatement ps = DBConnection.getConnection().prepareStatement("DROP TABLE Necropsy");
            ps.executeUpdate();
            ps.close();
        }catch (SQLException e)
         {
            Log.logError("Necropsy.dropDB - sql exception "+e);
         }
     }

     /**
     * Creates the database table for Necropsy with an index on AnimalNumber
     */
    public static void createDB() {
        // Every text column is NOT NULL with an empty default, matching the "" that init() gives
        // each field. A row written by insert() from a fresh object therefore holds empty strings
        // rather than nulls.
        final String sCreateNecropsyProc =
        "CREATE TABLE Necropsy"
        + "("
            + "AnimalNumber INTEGER NOT NULL DEFAULT 0,"
            + "DatePerformed VARCHAR(32000) NOT NULL DEFAULT '',"
            + "DatePerformedFormatted VARCHAR(32000) NOT NULL DEFAULT '',"
            + "PerformedBy VARCHAR(32000) NOT NULL DEFAULT '',"
            + "TimeCommenced VARCHAR(32000) NOT NULL DEFAULT '',"

            + "BodyState VARCHAR(32000) NOT NULL DEFAULT '',"
            + "DecompositionState VARCHAR(32000) NOT NULL DEFAULT '',"
            + "CircumstancesOfDeath VARCHAR(32000) NOT NULL DEFAULT '',"
            + "ExternalFindings VARCHAR(32000) NOT NULL DEFAULT '',"
            + "Hydration VARCHAR(32000) NOT NULL DEFAULT '',"
            + "FatDeposits VARCHAR(32000) NOT NULL DEFAULT '',"
            + "MuscleMass VARCHAR(32000) NOT NULL DEFAULT '',"
            + "BodyCavity VARCHAR(32000) NOT NULL DEFAULT '',"
            + "Musculoskeletal VARCHAR(32000) NOT NULL DEFAULT '',"
            + "Haemolymphatics VARCHAR(32000) NOT NULL DEFAULT '',"
            + "Respiratory VARCHAR(32000) NOT NULL DEFAULT '',"
            + "Cardiovascular VARCHAR(32000) NOT NULL DEFAULT '',"
            + "Digestive VARCHAR(32000) NOT NULL DEFAULT '',"
            + "Urinary VARCHAR(32000) NOT NULL DEFAULT '',"
            + "Reproductive VARCHAR(32000) NOT NULL DEFAULT '',"
            + "Endocrine VARCHAR(32000) NOT NULL DEFAULT '',"
            + "Nervous VARCHAR(32000) NOT NULL DEFAULT '',"
            + "Sensory VARCHAR(32000) NOT NULL DEFAULT '',"
            + "FreeformText VARCHAR(32000) NOT NULL DEFAULT '',"
            + "FreeformIndicator VARCHAR(32000) NOT NULL DEFAULT ''"
        +")";
        try
          {
            // The table and its index are created in one try block, so if the table statement
            // fails the index is never attempted. Either failure is logged and not rethrown.
            PreparedStatement ps = DBConnection.getConnection().prepareStatement(sCreateNecropsyProc);
            ps.executeUpdate();
            ps.close();
            //============ add indexes ==================
            ps = DBConnection.getConnection().prepareStatement("CREATE INDEX NecropsyIndex01 ON Necropsy(AnimalNumber ASC)");
            // The index on AnimalNumber is not unique, so the database does not stop two rows from
            // sharing an animal number. The WHERE clauses in update(), delete() and lock() then
            // act on all such rows.
            ps.executeUpdate();
            ps.close();
          }catch(Exception e)
          {
             e.printStackTrace();
             Log.logError("Necropsy.createDB - sql exception "+e);
          }
    }

   /**
    * Checks for a stored row without loading it. The int ID is concatenated into the SQL text. Any
    * SQLException is logged and read as not found, so false can mean either no row or a failed
    * query.
    */
   public static boolean exists( int ID )
   {
      ResultSet rs=null;
        try
        {
            rs=DBConnection.getConnection().createStatement().executeQuery("select AnimalNumber from Necropsy where AnimalNumber= "+ID);
            boolean found = rs.next();
            // Closing the statement through the result set also closes the result set, and this
            // happens before the answer is returned.
            rs.getStatement().close();
            if(!found)
            {
                return false;
            }
            else
                return true;
        }catch(SQLException e){e.printStackTrace();Log.logError("Necropsy.exists-SQL Exception ="+e);return false;}
   }

   /**
    * Reads the row for the current AnimalNumber into the fields. When several rows share the
    * number, only the first one returned is used. When none match, the fields keep what they held
    * before. Errors of any kind are logged and can leave the fields partly or wholly unchanged.
    */
   private void fetch()
   {
      ResultSet rs=null;
      try
      {
          rs=DBConnection.getConnection().createStatement().executeQuery("SELECT AnimalNumber,DatePerformed,"
          +"DatePerformedFormatted,PerformedBy,TimeCommenced,"
          +"BodyState,DecompositionState,CircumstancesOfDeath,ExternalFindings,Hydration,FatDeposits,MuscleMass,BodyCavity,Musculoskeletal,Haemolymphatics,Respiratory,Cardiovascular,Digestive,Urinary,Reproductive,Endocrine,Nervous,Sensory,FreeformText,FreeformIndicator "
          + "FROM Necropsy "
          +" WHERE AnimalNumber = "+AnimalNumber);

          // There is no else branch, so a missing row is silent; callers can tell only through
          // exists() or by finding empty fields.
          if(rs.next())
          {
             AnimalNumber=rs.getInt("AnimalNumber");
             DatePerformed=rs.getString("DatePerformed");
             DatePerformedFormatted=rs.getString("DatePerformedFormatted");
             PerformedBy=rs.getString("PerformedBy");
             TimeCommenced=rs.getString("TimeCommenced");
             
             BodyState=rs.getString("BodyState");
             DecompositionState=rs.getString("DecompositionState");
             CircumstancesOfDeath=rs.getString("CircumstancesOfDeath");
             ExternalFindings=rs.getString("ExternalFindings");
             Hydration=rs.getString("Hydration");
             FatDeposits=rs.getString("FatDeposits");
             MuscleMass=rs.getString("MuscleMass");
             BodyCavity=rs.getString("BodyCavity");
             Musculoskeletal=rs.getString("Musculoskeletal");
             Haemolymphatics=rs.getString("Haemolymphatics");
             Respiratory=rs.getString("Respiratory");
             Cardiovascular=rs.getString("Cardiovascular");
             Digestive=rs.getString("Digestive");
             Urinary=rs.getString("Urinary");
             Reproductive=rs.getString("Reproductive");
             Endocrine=rs.getString("Endocrine");
             Nervous=rs.getString("Nervous");
             Sensory=rs.getString("Sensory");
             FreeformText=rs.getString("FreeformText");
             FreeformIndicator=rs.getString("FreeformIndicator");

          }
          rs.getStatement().close();
        }catch(Exception e)
        {
          e.printStackTrace();
          Log.logError("Necropsy.fetch - SQL Exception ="+e);
        }
   }

   /**
    * Writes all 25 fields as a new row and returns the AnimalNumber field itself. The returned
    * value is the same whether or not the insert succeeded, and a failure shows only in the log.
    * Values travel as bound parameters, so text containing quotes needs no escaping here.
    */
   public int insert()
   {
    try
    {
      PreparedStatement ps = DBConnection.getConnection().prepareStatement("INSERT INTO Necropsy"
        + "(AnimalNumber,DatePerformed,DatePerformedFormatted,PerformedBy,TimeCommenced,"
        + "BodyState,DecompositionState,"
        + "CircumstancesOfDeath,"
        + "ExternalFindings, "
        + "Hydration,"
        + "FatDeposits,"
        + "MuscleMass,"
        + "BodyCavity,"
        + "Musculoskeletal,"
        + "Haemolymphatics,"
        + "Respiratory,"
        + "Cardiovascular,"
        + "Digestive,"
        + "Urinary,"
        + "Reproductive,"
        + "Endocrine,"
        + "Nervous,Sensory,FreeformText,FreeformIndicator"
        + ") VALUES"
        + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) "
        );
      // Parameters are bound by a running index, so the order of these calls must match the column
      // list above. Index 1 is AnimalNumber and index 25 is FreeformIndicator.
      int i=1;
      ps.setInt(i++,AnimalNumber);
      ps.setString(i++,DatePerformed);
      ps.setString(i++,DatePerformedFormatted);
      ps.setString(i++,PerformedBy);
      ps.setString(i++,TimeCommenced);
      
      ps.setString(i++,BodyState);
      ps.setString(i++,DecompositionState);
      ps.setString(i++,CircumstancesOfDeath);
      ps.setString(i++,ExternalFindings);
      ps.setString(i++,Hydration);
      ps.setString(i++,FatDeposits);
      ps.setString(i++,MuscleMass);
      ps.setString(i++,BodyCavity);
      ps.setString(i++,Musculoskeletal);
      ps.setString(i++,Haemolymphatics);
      ps.setString(i++,Respiratory);
      ps.setString(i++,Cardiovascular);
      ps.setString(i++,Digestive);
      ps.setString(i++,Urinary);
      ps.setString(i++,Reproductive);
      ps.setString(i++,Endocrine);
      ps.setString(i++,Nervous);
      ps.setString(i++,Sensory);
      ps.setString(i++,FreeformText);
      ps.setString(i++,FreeformIndicator);

      ps.executeUpdate();
      ps.close();
    }catch(Exception e)
    {
      e.printStackTrace();
      Log.logError("Necropsy.insert - SQL Exception ="+e);
    }
    return AnimalNumber;
   }

   /**
    * Overwrites all 24 text columns of every row whose AnimalNumber equals this object's. The
    * number itself is not in the SET list, so a row cannot be renumbered here. If no row matches,
    * nothing is written and nothing is logged.
    */
   public void update()
   {
    try
    {
      PreparedStatement ps = DBConnection.getConnection().prepareStatement("Update Necropsy SET "
        + "DatePerformed=?,DatePerformedFormatted=?,PerformedBy=?,TimeCommenced=?,"
        + "BodyState=?,DecompositionState=?,"
        + "CircumstancesOfDeath=?,"
        + "ExternalFindings=?,"
        + "Hydration=?,"
        + "FatDeposits=?,"
        + "MuscleMass=?,"
        + "BodyCavity=?,"
        + "Musculoskeletal=?,"
        + "Haemolymphatics=?,"
        + "Respiratory=?,"
        + "Cardiovascular=?,"
        + "Digestive=?,"
        + "Urinary=?,"
        + "Reproductive=?,"
        + "Endocrine=?,"
        + "Nervous=?,Sensory=?,FreeformText=?,FreeformIndicator=? "
        +" WHERE AnimalNumber="+AnimalNumber
        );
        // Uses the same running index as insert() but starts at DatePerformed: index 1 is
        // DatePerformed and index 24 is FreeformIndicator. The AnimalNumber in the WHERE clause is
        // part of the SQL text, not a parameter.
        int i=1;
        ps.setString(i++,DatePerformed);
        ps.setString(i++,DatePerformedFormatted);
        ps.setString(i++,PerformedBy);
        ps.setString(i++,TimeCommenced);
        
        ps.setString(i++,BodyState);
        ps.setString(i++,DecompositionState);
        ps.setString(i++,CircumstancesOfDeath);
        ps.setString(i++,ExternalFindings);
        ps.setString(i++,Hydration);
        ps.setString(i++,FatDeposits);
        ps.setString(i++,MuscleMass);
        ps.setString(i++,BodyCavity);
        ps.setString(i++,Musculoskeletal);
        ps.setString(i++,Haemolymphatics);
        ps.setString(i++,Respiratory);
        ps.setString(i++,Cardiovascular);
        ps.setString(i++,Digestive);
        ps.setString(i++,Urinary);
        ps.setString(i++,Reproductive);
        ps.setString(i++,Endocrine);
        ps.setString(i++,Nervous);
        ps.setString(i++,Sensory);
        ps.setString(i++,FreeformText);
        ps.setString(i++,FreeformIndicator);

        ps.executeUpdate();
        ps.close();
       }catch(Exception e)
       {
            e.printStackTrace();
            Log.logError("Necropsy.update - SQL Exception ="+e);
       }
   }

   /**
    * Deletes every row for this AnimalNumber and leaves the in-memory fields as they are, so
    * insert() can write them back afterwards.
    */
   public void delete()
   {
      try
      {
          PreparedStatement ps = DBConnection.getConnection().prepareStatement("DELETE FROM Necropsy "
          +" WHERE AnimalNumber="+AnimalNumber);
          ps.executeUpdate();
          ps.close();
      }catch(Exception e)
      {
          e.printStackTrace();
          Log.logError("Necropsy.delete - SQL Exception ="+e);
      }
   }


   /**
   * locks the current row.
   */
   public boolean lock(int ID)
   {
      // Starts false so that a missing row or a failed query reports no lock.
      boolean rowLocked=false;
      try
      {
         // The row is chosen by this object's AnimalNumber field.
         PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT AnimalNumber"
         +" from Necropsy "
         +" WHERE AnimalNumber ="+AnimalNumber
         +" FOR UPDATE");
         // Auto-commit is switched off before the query runs, so the FOR UPDATE lock is held in an
         // open transaction until unlock() commits. This works only if getConnection() hands back
         // the same connection here and in unlock(). Any other work on that connection in between
         // joins the same transaction.
         DBConnection.getConnection().setAutoCommit(false);
         ResultSet rs = ps.executeQuery();
         // True only when a row matched. With no row, auto-commit is still off and the transaction
         // stays open, so unlock() is still needed to restore the connection.
         rowLocked=rs.next();
      }catch(SQLException e){e.printStackTrace();Log.logError("Necropsy.lock-SQL Exception ="+e);
        // On failure, auto-commit is switched back on so the connection does not stay in
        // manual-transaction mode.
        try{DBConnection.getConnection().setAutoCommit(true);}
        catch(SQLException e2){Log.logError("Necropsy.lock-SQL Exception ="+e2);}
      }
      return rowLocked;
   }

   /**
    * Commits to end the transaction opened by lock(), then turns auto-commit back on; the returned
    * flag is the auto-commit setting read at the end. After a normal lock(), the commit succeeds,
    * the first read gives false, auto-commit is set on, and the second read gives true, so true is
    * returned. If the commit throws, the switch is skipped and false is returned.
    */
   public boolean unlock()
   {
      boolean rowLockReleased=false;
      try
      {
            //commit to release locks
         DBConnection.getConnection().commit();
         rowLockReleased=DBConnection.getConnection().getAutoCommit();
         DBConnection.getConnection().setAutoCommit(true);
      }catch(SQLException e){Log.logError("Necropsy.unlock-SQL Exception ="+e);}
      try
      {
         // This read sits in its own try so the result reflects the final auto-commit state even
         // when the commit or the switch above failed.
         rowLockReleased=DBConnection.getConnection().getAutoCommit();
      }catch(SQLException e){e.printStackTrace();Log.logError("Necropsy.unlock-SQL Exception ="+e);}
      return rowLockReleased;
   }

   // =====================xml methods ===================================

   /**
    * return the object attributes as an array of Strings, each string
    * representes an xml tag for the attribute.
    *
    */
   public String[] getXML()
   {
      String    XMLArray[];
      int    i=0;
      // The array has 42 slots but only 27 are filled: the opening tag, 25 field tags and the
      // closing tag. Slots 27 to 41 stay null, so callers joining the array must skip nulls or
      // stop at the first one.
      int    XMLEntries=42;

      XMLArray=new String[XMLEntries];

      XMLArray[i++]="<Necropsy>";
      // Text values are escaped for XML.
      XMLArray[i++]="<AnimalNumber>"+AnimalNumber+"</AnimalNumber>";
      // A null field passes through escapeXML() as null, and string concatenation then writes the
      // text null between the tags. getXMLNodeValue() reads that text back as "".
      XMLArray[i++]="<DatePerformed>"+escapeXML(DatePerformed)+"</DatePerformed>";
      XMLArray[i++]="<DatePerformedFormatted>"+escapeXML(DatePerformedFormatted)+"</DatePerformedFormatted>";
      XMLArray[i++]="<PerformedBy>"+escapeXML(PerformedBy)+"</PerformedBy>";
      XMLArray[i++]="<TimeCommenced>"+escapeXML(TimeCommenced)+"</TimeCommenced>";
      
      XMLArray[i++]="<BodyState>"+escapeXML(BodyState)+"</BodyState>";
      XMLArray[i++]="<DecompositionState>"+escapeXML(DecompositionState)+"</DecompositionState>";
      XMLArray[i++]="<CircumstancesOfDeath>"+escapeXML(CircumstancesOfDeath)+"</CircumstancesOfDeath>";
      XMLArray[i++]="<ExternalFindings>"+escapeXML(ExternalFindings)+"</ExternalFindings>";
      XMLArray[i++]="<Hydration>"+escapeXML(Hydration)+"</Hydration>";
      XMLArray[i++]="<FatDeposits>"+escapeXML(FatDeposits)+"</FatDeposits>";
      XMLArray[i++]="<MuscleMass>"+escapeXML(MuscleMass)+"</MuscleMass>";
      XMLArray[i++]="<BodyCavity>"+escapeXML(BodyCavity)+"</BodyCavity>";
      XMLArray[i++]="<Musculoskeletal>"+escapeXML(Musculoskeletal)+"</Musculoskeletal>";
      XMLArray[i++]="<Haemolymphatics>"+escapeXML(Haemolymphatics)+"</Haemolymphatics>";
      XMLArray[i++]="<Respiratory>"+escapeXML(Respiratory)+"</Respiratory>";
      XMLArray[i++]="<Cardiovascular>"+escapeXML(Cardiovascular)+"</Cardiovascular>";
      XMLArray[i++]="<Digestive>"+escapeXML(Digestive)+"</Digestive>";
      XMLArray[i++]="<Urinary>"+escapeXML(Urinary)+"</Urinary>";
      XMLArray[i++]="<Reproductive>"+escapeXML(Reproductive)+"</Reproductive>";
      XMLArray[i++]="<Endocrine>"+escapeXML(Endocrine)+"</Endocrine>";
      XMLArray[i++]="<Nervous>"+escapeXML(Nervous)+"</Nervous>";
      XMLArray[i++]="<Sensory>"+escapeXML(Sensory)+"</Sensory>";
      XMLArray[i++]="<FreeformText>"+escapeXML(FreeformText)+"</FreeformText>";
      XMLArray[i++]="<FreeformIndicator>"+escapeXML(FreeformIndicator)+"</FreeformIndicator>";

      // The closing tag lands at index 26.
      XMLArray[i++]="</Necropsy>";
      return XMLArray;
    }

    /**
     * sets an object from an xml Node object.
     * Values are read from child elements, not attributes.
     * @param node the xml node
     */
    public void setXML(Node node)
    {
      // The node must be an Element, or this cast throws ClassCastException. AnimalNumber is read
      // first, so a missing, empty or non-numeric value throws NumberFormatException before any
      // field changes. Each later field is simply replaced, and a missing tag gives "".
      Element  element=(Element)node;

      AnimalNumber=getXMLNodeIntValue(element,"AnimalNumber");
      // getElementsByTagName searches all descendants, not only direct children. A nested element
      // with the same tag name can therefore be picked if it comes first in document order.
      DatePerformed=getXMLNodeValue(element,"DatePerformed");
      DatePerformedFormatted=getXMLNodeValue(element,"DatePerformedFormatted");
      PerformedBy=getXMLNodeValue(element,"PerformedBy");
      TimeCommenced=getXMLNodeValue(element,"TimeCommenced");
      
      BodyState=getXMLNodeValue(element,"BodyState");
      DecompositionState=getXMLNodeValue(element,"DecompositionState");
      CircumstancesOfDeath=getXMLNodeValue(element,"CircumstancesOfDeath");
      ExternalFindings=getXMLNodeValue(element,"ExternalFindings");
      Hydration=getXMLNodeValue(element,"Hydration");
      FatDeposits=getXMLNodeValue(element,"FatDeposits");
      MuscleMass=getXMLNodeValue(element,"MuscleMass");
      BodyCavity=getXMLNodeValue(element,"BodyCavity");
      Musculoskeletal=getXMLNodeValue(element,"Musculoskeletal");
      Haemolymphatics=getXMLNodeValue(element,"Haemolymphatics");
      Respiratory=getXMLNodeValue(element,"Respiratory");
      Cardiovascular=getXMLNodeValue(element,"Cardiovascular");
      Digestive=getXMLNodeValue(element,"Digestive");
      Urinary=getXMLNodeValue(element,"Urinary");
      Reproductive=getXMLNodeValue(element,"Reproductive");
      Endocrine=getXMLNodeValue(element,"Endocrine");
      Nervous=getXMLNodeValue(element,"Nervous");
      Sensory=getXMLNodeValue(element,"Sensory");
      FreeformText=getXMLNodeValue(element,"FreeformText");
      FreeformIndicator=getXMLNodeValue(element,"FreeformIndicator");

    }

     /**
     * get the value for a specified node
     * @param element the element
     * @param tag the tag name of the child node
     * @return the trimmed text value, or "" if missing or "null"
     */
    private String getXMLNodeValue(Element element,String tag)
    {
      // Finds the first descendant with the tag and takes only the value of its first child node,
      // trimmed. For example, a Hydration element holding "  normal  " gives "normal", an empty
      // Hydration element gives "" because it has no child, and one holding Null gives "" because
      // the match ignores case. Each step that finds nothing returns "".
      NodeList    list;
      NodeList    subList;
      Element     subElement;

      list=element.getElementsByTagName(tag);
      if(list!=null)
      {
        subElement=(Element)list.item(0);
        if(subElement!=null)
        {
          subList=subElement.getChildNodes();
          if(subList!=null)
            if(subList.item(0)!=null)
            {
              // The case-insensitive match on "null" undoes the text that getXML() writes for a
              // null field. It also turns a real value spelled null into an empty string.
              if(subList.item(0).getNodeValue().trim().equalsIgnoreCase("null"))
                return "";
              else
                return subList.item(0).getNodeValue().trim();
            }
            else
              return "";
          else
            return "";
        }
        else
          return "";
      }
      else
        return "";
     }

     /**
     * get the integer value for a specified node
     * @param element the element
     * @param tag the tag name of the child node
     * @return the parsed integer value
     */
     private Integer getXMLNodeIntValue(Element element,String tag)
     {
       // A missing tag yields "", which makes Integer.parseInt throw NumberFormatException.
       // Surrounding spaces are already trimmed, so " 42 " parses as 42. The Integer is unboxed
       // when setXML() assigns it to the int field.
       return Integer.parseInt(getXMLNodeValue(element,tag));
     }

    /**
     * Replaces & first so that the & produced by the later replacements is not escaped twice.
     * "a<b&c" becomes "a<b&amp;c" and then "a&lt;b&amp;c", whereas replacing < first would give
     * "a&amp;lt;b&amp;c". Quotes are left unchanged, and null comes back as null.
     */
    private static String escapeXML(String value)
    {
      return value == null ? null : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

}
