/*
 * Keeps one asset type as a row of the AssetType table, reached through the shared Derby
 * connection, with its number and name held in two fields that fetch, insert, update and delete
 * read or write. Both constructors call init, which resets the fields and creates the table when
 * it is absent, so the first object made also builds the table. Loading by name finds the number
 * and then reuses fetch to load the row. SQL errors are caught and logged, and the fields then
 * keep whatever they held before the failing call.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * An asset type, kept in the AssetType table in the same form as AssetCondition.
 */
public class AssetType {
        /**
         * Stays 0 until a row is loaded or inserted; the database generates it, so insert never
         * writes it.
         */
        private int AssetTypeNumber;
        private String AssetTypeName;

        public AssetType() {
            init();
        }
        /**
         * An ID with no matching row leaves the name "" and the number as given.
         */
        public AssetType(int ID) {
            init();
            AssetTypeNumber=ID;
            fetch();
        }

        private void init(){

            AssetTypeNumber=0;
            AssetTypeName="";
            // Runs a metadata lookup each time an object is made.
            if(!existsDB())createDB();

       }

        public int getAssetTypeNumber(){
            return AssetTypeNumber;
               }
        public String getAssetTypeName(){
            return AssetTypeName;
               }
            public void setAssetTypeNumber(int value){
                AssetTypeNumber=value;
               }
        public void setAssetTypeName(String value){
                AssetTypeName=value;
               }


        public static boolean existsDB(){
        	boolean result=false;
            Connection con=DBConnection.getConnection();
            try	{
            	DatabaseMetaData dbm = con.getMetaData();
            	// Derby stores unquoted table names in upper case, so the lookup must use
            	// "ASSETTYPE"; a mixed-case name would find nothing and createDB would then fail
            	// on the existing table.
            	ResultSet rs = dbm.getTables(null, null, "ASSETTYPE", null);
            	if (rs.next()) {
            	  result=true;
            	}
            	else result=false;
            		            	rs.close();
            }
            	catch (SQLException e) {
            		Log.logError("AssetType.existsDB - sql exception "+e);
            		e.printStackTrace();
            	}
            return result;
        }
        public static void dropDB(){
            try	{
                PreparedStatement ps = DBConnection.getConnection().prepareStatement("DROP TABLE AssetType");
                ps.executeUpdate();
                ps.close();
            }
            catch (SQLException e) {
                Log.logError("AssetType.dropDB - sql exception "+e);
            }
           }

           public static void createDB(){
               try	{
                   // The number is GENERATED ALWAYS, so the database refuses any value supplied
                   // for it and the name is the only column insert can set.
                   PreparedStatement ps = DBConnection.getConnection().prepareStatement("CREATE TABLE AssetType(AssetTypeNumber INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY,AssetTypeName VARCHAR(32000) NOT NULL DEFAULT '')");
           			ps.executeUpdate();
           			ps.close();
               		ps=DBConnection.getConnection().prepareStatement("CREATE INDEX AssetTypeIndex01 ON AssetType(AssetTypeNumber ASC)");
               		ps.executeUpdate();
               		ps.close();
               }
               catch (Exception e) {
            		e.printStackTrace();
                   Log.logError("AssetType.createDB - sql exception "+e);
               }
              }

           private void fetch(){
               ResultSet rs=null;
               try	{
                   // The number is an int, so only digits are joined into this SQL text. When no
                   // row matches, both fields keep their earlier values.
                   rs=DBConnection.getConnection().createStatement().executeQuery("SELECT AssetTypeNumber,AssetTypeName FROM AssetType " +" WHERE AssetTypeNumber = "+ AssetTypeNumber );
                   if(rs.next()){
                       this.AssetTypeNumber = rs.getInt("AssetTypeNumber");
                       this.AssetTypeName = rs.getString("AssetTypeName");

                             }    //end if
                   // Closing the statement also closes the result set it produced.
                   rs.getStatement().close();
                                         }
               catch (Exception e) {
            		e.printStackTrace();
            		Log.logError("AssetType.fetch - SQL Exception ="+e);
               }
           }    // end fetch

           public void fetchByName(String name){
               ResultSet rs=null;
               try	{
                   // The name column has no unique constraint, so with duplicate names only the
                   // first row returned is used.
                   PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT AssetTypeNumber"+ " FROM AssetType " +" WHERE AssetTypeName = ?");
                   ps.setString(1,name);
                   rs=ps.executeQuery();
                   if(rs.next()){
                       this.AssetTypeNumber = rs.getInt("AssetTypeNumber");
                       fetch() ;


                             }    //end if
                   // Closing the statement also closes rs; when no name matches, the fields are
                   // left unchanged.
                   ps.close();
                                         }
               catch (Exception e) {
            		e.printStackTrace();
            		Log.logError("AssetType.fetchByName - SQL Exception ="+e);
               }
           }    // end fetch by name

           public int insert(){
               try	{
                   PreparedStatement ps = DBConnection.getConnection().prepareStatement("INSERT INTO AssetType(AssetTypeName) VALUES(?) ");
                   int i=1;
                   ps.setString(i++,this.AssetTypeName);
                   ps.executeUpdate();
                   ps.close();
                   // IDENTITY_VAL_LOCAL gives the identity generated by this connection's last
                   // single-row insert, repeated on every table row, so with three rows all three
                   // hold the same ID and reading the first is enough.
                   ResultSet rs=DBConnection.getConnection().createStatement().executeQuery("SELECT IDENTITY_VAL_LOCAL() AS ID FROM AssetType ");
                   rs.next();
                   this.AssetTypeNumber = rs.getInt("ID");
                   rs.getStatement().close();
               }
               catch (Exception e) {
            		e.printStackTrace();
            		Log.logError("AssetType.insert - SQL Exception ="+e);
               }
             // After a failure this is the earlier number, which is 0 for a new object.
             return this.AssetTypeNumber;
            }

         public void update(){
              try	{
                   // A number with no matching row, such as 0 before insert, updates nothing.
                   PreparedStatement ps = DBConnection.getConnection().prepareStatement("Update AssetType SET AssetTypeName=? WHERE AssetTypeNumber="+ this.AssetTypeNumber);
                   int i=1;
                   ps.setString(i++,this.AssetTypeName);
                   ps.executeUpdate();
                   ps.close();
              }catch (Exception e) {
            	  e.printStackTrace();
            	  Log.logError("AssetType.update - SQL Exception ="+e);
              }
           }

           public void delete(){
            try	{
                 // The fields are kept after deleting, so a later insert adds a new row under a
                 // new number.
                 PreparedStatement ps = DBConnection.getConnection().prepareStatement("DELETE FROM AssetType " +" WHERE AssetTypeNumber="+this.AssetTypeNumber);
                 ps.executeUpdate();
                 ps.close();

                             }
                        catch (Exception e) {
                        	e.printStackTrace();
                        	Log.logError("AssetType.delete - SQL Exception ="+e);
                        }

           }

       } // end of class AssetType
