/*
 * Maps rows of the AssetCondition table, each a generated number and a name, to and from this
 * object with JDBC through the shared DBConnection connection. Every constructor first makes sure
 * the table exists, creating it and its index if needed; the ID constructor then loads that row.
 * insert, update and delete write the fields back, and lock and unlock wrap a SELECT FOR UPDATE in
 * manual-commit mode on the shared connection. getXML and setXML convert the two fields to and
 * from XML element text. SQL errors are logged and swallowed, so callers see default or unchanged
 * field values rather than exceptions.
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

@SuppressWarnings("static-method")
public class AssetCondition {
        /**
         * Database identity value; stays 0 until a fetch or insert sets it.
         */
        private int AssetConditionNumber;
        private String AssetConditionName;

        public AssetCondition() {
            init();
        }
        public AssetCondition(int ID) {
            init();
            AssetConditionNumber=ID;
            fetch();
        }

        /**
         * Runs on every construction, so each new object pays for a metadata lookup before any
         * other query.
         */
        private void init(){

            AssetConditionNumber=0;
            AssetConditionName="";
            if(!existsDB())createDB();

       }

        public void display(){   //for debugging

        	Log.logAlways("AssetConditionNumber="+AssetConditionNumber);
        	Log.logAlways("AssetConditionName="+AssetConditionName);
            }


        public int getAssetConditionNumber(){
            return AssetConditionNumber;
               }
        public String getAssetConditionName(){
            return AssetConditionName;
               }
            public void setAssetConditionNumber(int value){
                AssetConditionNumber=value;
               }
        public void setAssetConditionName(String value){
                AssetConditionName=value;
               }


        /**
         * Searches table metadata for the upper-case name, the form in which the unquoted
         * identifier from createDB is stored; also returns false when the lookup throws.
         */
        public static boolean existsDB(){
        	boolean result=false;
            Connection con=DBConnection.getConnection();
            try	{
            	DatabaseMetaData dbm = con.getMetaData();
            	ResultSet rs = dbm.getTables(null, null, "ASSETCONDITION", null);
            	if (rs.next()) {
            	  result=true;
            	}
            	else result=false;
            		            	rs.close();
            }
            	catch (SQLException e) {
            		Log.logError("AssetCondition.existsDB - sql exception "+e);
            		e.printStackTrace();
            	}
            return result;
        }
        /**
         * Errors, including a missing table, are only logged.
         */
        public static void dropDB(){
            try	{
                PreparedStatement ps = DBConnection.getConnection().prepareStatement("DROP TABLE AssetCondition");
                ps.executeUpdate();
                ps.close();
            }
            catch (SQLException e) {
                Log.logError("AssetCondition.dropDB - sql exception "+e);
            }
           }

           /**
            * The table gets a generated identity key and a non-null name defaulting to an empty
            * string, then an ascending index on the key; if CREATE TABLE fails, the index step is
            * skipped because both share one try block.
            */
           public static void createDB(){
               try	{
                   PreparedStatement ps = DBConnection.getConnection().prepareStatement("CREATE TABLE AssetCondition(AssetConditionNumber INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY,AssetConditionName VARCHAR(32000) NOT NULL DEFAULT '')");
           			ps.executeUpdate();
           			ps.close();
               		ps=DBConnection.getConnection().prepareStatement("CREATE INDEX AssetConditionIndex01 ON AssetCondition(AssetConditionNumber ASC)");
               		ps.executeUpdate();
               		ps.close();
               }
               catch (Exception e) {
            		e.printStackTrace();
                   Log.logError("AssetCondition.createDB - sql exception "+e);
               }
              }

           /**
            * The ID is an int concatenated into the SQL, so only a number can reach the query; the
            * finally block closes the statement even on the early true return.
            */
           public static boolean exists(int ID){
               ResultSet rs=null;
               Statement st=null;
               try	{
                   st=DBConnection.getConnection().createStatement();
                   rs=st.executeQuery("select AssetConditionNumber from AssetCondition where AssetConditionNumber= " + ID);
                   if(rs.next())return true;

                                       }
               catch (SQLException e) {
            	   e.printStackTrace();
                   Log.logError("AssetCondition.exists-SQL Exception ="+e);
               }
               finally {
                   closeStatement(st);
               }
               return false;
              }

           /**
            * Loads by the current AssetConditionNumber; when no row matches, the fields keep their
            * previous values, which after init are 0 and an empty name.
            */
           private void fetch(){
               ResultSet rs=null;
               Statement st=null;
               try	{
                   st=DBConnection.getConnection().createStatement();
                   rs=st.executeQuery("SELECT AssetConditionNumber,AssetConditionName FROM AssetCondition " +" WHERE AssetConditionNumber = "+ AssetConditionNumber );
                   if(rs.next()){
                       this.AssetConditionNumber = rs.getInt("AssetConditionNumber");
                       this.AssetConditionName = rs.getString("AssetConditionName");

                             }    //end if
                                         }
               catch (Exception e) {
            		e.printStackTrace();
            		Log.logError("AssetCondition.fetch - SQL Exception ="+e);
               }
               finally {
                   closeStatement(st);
               }
           }    // end fetch

           /**
            * Finds the number by exact name match, then reuses fetch to load the full row; if
            * several rows share the name, the first one returned wins, and with no match the
            * fields stay unchanged.
            */
           public void fetchByName(String name){
               ResultSet rs=null;
               try	{
                   PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT AssetConditionNumber"+ " FROM AssetCondition " +" WHERE AssetConditionName = ?");
                   ps.setString(1,name);
                   rs=ps.executeQuery();
                   if(rs.next()){
                       this.AssetConditionNumber = rs.getInt("AssetConditionNumber");
                       fetch() ;


                             }    //end if
                             ps.close();
                                         }
               catch (Exception e) {
            		e.printStackTrace();
            		Log.logError("AssetCondition.fetchByName - SQL Exception ="+e);
               }
           }    // end fetch by name

           /**
            * Inserts only the name, since the database generates the number, then reads that
            * number back on the same connection. On failure it returns whatever number the object
            * already held.
            */
           public int insert(){
               PreparedStatement ps=null;
               Statement st=null;
               try	{
                   ps = DBConnection.getConnection().prepareStatement("INSERT INTO AssetCondition(AssetConditionName) VALUES(?) ");
                   int i=1;
                   ps.setString(i++,this.AssetConditionName);
                   ps.executeUpdate();
                   st=DBConnection.getConnection().createStatement();
                   // IDENTITY_VAL_LOCAL() returns the last identity value generated on this
                   // connection; the FROM clause yields that value once per table row, and only
                   // the first row is read.
                   ResultSet rs=st.executeQuery("SELECT IDENTITY_VAL_LOCAL() AS ID FROM AssetCondition ");
                   rs.next();
                   this.AssetConditionNumber = rs.getInt("ID");
               }
               catch (Exception e) {
            		e.printStackTrace();
            		Log.logError("AssetCondition.insert - SQL Exception ="+e);
               }
               finally {
                   closeStatement(ps);
                   closeStatement(st);
               }
             return this.AssetConditionNumber;
            }

         /**
          * Writes only the name, keyed by the object's current number; the number itself is never
          * changed here.
          */
         public void update(){
              PreparedStatement ps=null;
              try	{
                   ps = DBConnection.getConnection().prepareStatement("Update AssetCondition SET AssetConditionName=? WHERE AssetConditionNumber="+ this.AssetConditionNumber);
                   int i=1;
                   ps.setString(i++,this.AssetConditionName);
                   ps.executeUpdate();
              }catch (Exception e) {
            	  e.printStackTrace();
            	  Log.logError("AssetCondition.update - SQL Exception ="+e);
              } finally {
                  closeStatement(ps);
              }
           }

           /**
            * Deletes the row with the current number; the object's fields are left as they were.
            */
           public void delete(){
            PreparedStatement ps=null;
            try	{
                 ps = DBConnection.getConnection().prepareStatement("DELETE FROM AssetCondition " +" WHERE AssetConditionNumber="+this.AssetConditionNumber);
                 ps.executeUpdate();

                             }
                        catch (Exception e) {
                        	e.printStackTrace();
                        	Log.logError("AssetCondition.delete - SQL Exception ="+e);
                        }
                        finally {
                        	closeStatement(ps);
                        }

           }

           /**
            * Manual commit keeps the FOR UPDATE row lock until unlock commits. Because the
            * connection is shared, every other statement on it joins this transaction until then.
            * Returns true only when the ID exists, and restores autocommit if the query fails.
            */
           public boolean lock(int ID){
               boolean rowLocked=false;
               try	{
                   PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT AssetConditionNumber from AssetCondition " + " WHERE AssetConditionNumber = " + ID + " FOR UPDATE");
                   DBConnection.getConnection().setAutoCommit(false);      //commit with unlock
                   ResultSet rs = ps.executeQuery();

                   rowLocked = rs.next();   //need to do something with the result set or we don't work!!!
               }   //end of try
               catch (SQLException e) {
            		e.printStackTrace();
            		Log.logError("AssetCondition.lock-SQL Exception ="+e);
            		try	{
            		    DBConnection.getConnection().setAutoCommit(true);
            		}
            		catch (SQLException ex) {
            		    Log.logError("AssetCondition.lock-SQL Exception ="+ex);
            		}
               }
             return rowLocked;
           }

           /**
            * Commits to release the lock, then restores autocommit. The result is read again at
            * the end, so it reports whether autocommit is on afterwards, whether or not the commit
            * succeeded.
            */
           public boolean unlock(){
               boolean rowLockReleased=false;
               try	{
                 DBConnection.getConnection().commit();
                 //get auto commit status
                 rowLockReleased= DBConnection.getConnection().getAutoCommit();          //true if it is autocommit
                 DBConnection.getConnection().setAutoCommit(true);
               }   //end of try
               catch (SQLException e) {
            		Log.logError("AssetCondition.unlock-SQL Exception ="+e);
               }
               try	{
                   rowLockReleased= DBConnection.getConnection().getAutoCommit();
               }   //end of try
               catch (SQLException e) {
            		e.printStackTrace();
            		Log.logError("AssetCondition.unlock-SQL Exception ="+e);
               }
            return rowLockReleased;
           }

           /* ====== XML METHODS ========= */

           public String[] getXML() {
               // Only the first four slots are filled (open tag, number, escaped name, close tag);
               // the slots after the closing tag stay null.
               int	XMLEntries = 19;
               int i=0;
               String[] XMLArray = new String[XMLEntries];
                  XMLArray[i++] ="<AssetCondition>";
                  XMLArray[i++] = "<AssetConditionNumber>" + this.AssetConditionNumber + "</AssetConditionNumber>";
                  XMLArray[i++] = "<AssetConditionName>" + escapeXML(this.AssetConditionName) + "</AssetConditionName>";
                  XMLArray[i++] ="</AssetCondition>";
               return XMLArray;
               }


           /**
            * The node must be an Element. A missing or empty AssetConditionNumber yields "", which
            * makes Integer.parseInt throw NumberFormatException. No database call is made.
            */
           public void setXML(Node node) {
               Element element = (Element)node;
                 this.AssetConditionNumber = (getXMLNodeIntValue(element, "AssetConditionNumber") );
                  this.AssetConditionName = (getXMLNodeValue(element, "AssetConditionName") );
               return;
               }
           /**
            * Returns the trimmed text of the first descendant element with the tag, or "" when the
            * element or its first child is missing or the text is the word null in any case; for
            * example, " Good " inside AssetConditionName yields "Good".
            */
           private String getXMLNodeValue(Element element,String tag) {
               NodeList list = element.getElementsByTagName(tag);
               if (list != null) {
                   Element 	subElement = (Element)list.item(0);
                   if (subElement != null) {
                        NodeList  subList = subElement.getChildNodes();
                        if (subList != null) {
                            if (subList.item(0) != null) {
                                if (subList.item(0).getNodeValue().trim().equalsIgnoreCase("null")) { return ""; }
                                return (subList.item(0).getNodeValue()).trim();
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
            * Throws NumberFormatException on non-numeric text, including the "" returned for
            * missing tags.
            */
           private Integer getXMLNodeIntValue(Element element,String tag) {
               return Integer.parseInt(getXMLNodeValue(element,tag));
               }

           /**
            * The ampersand is replaced first, so entities added by the later replacements are not
            * escaped twice; for example, a<b becomes a&lt;b. A null name passes through and prints
            * as null in getXML, which getXMLNodeValue reads back as "".
            */
           private static String escapeXML(String value) {
               if (value == null) { return null; }
               return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
               }

           /**
            * Accepts null for statements that were never created; closing a statement also closes
            * its open ResultSet under JDBC rules.
            */
           private static void closeStatement(Statement st) {
               if (st == null) { return; }
               try	{
                   st.close();
               }
               catch (SQLException e) {
                   Log.logError("AssetCondition.closeStatement - SQL Exception ="+e);
               }
               }

       } // end of class AssetCondition
