/*
 * Maps one row of the Asset table onto an integer number, text fields and photograph bytes, and
 * offers static methods that test for, create and drop that table. Both constructors run init,
 * which resets the fields to defaults and creates the table if it is missing. The ID constructor
 * then reads the row through fetch. insert and update both bind the fields through setValues, so
 * the column order in createDB, insert, update and setValues must stay the same. SQL errors are
 * logged and not rethrown, so callers see no exception, only fields or a number left as they were.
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
 * An asset of a care group, kept in the Asset table. The photograph is held as a BLOB.
 */
public class Asset {
        /**
         * Key of the row, assigned by the database identity column. It has no setter and changes
         * only in the ID constructor and in insert, staying 0 until one of them runs.
         */
        private int AssetNumber;
        private String AssetName;
        private String AssetType;
        private String AssetCondition;
        private String AssetLocationAddressStreet;
        private String AssetLocationAddressTown;
        private String AssetLocationAddressPostcode;
        private String AssetLocationAddressState;
        private String AssetLocationAddressCountry;
        private String AssetLocationAddressLatitude;
        private String AssetLocationAddressLongitude;
        /**
         * Count, unit price, purchase date and depreciation rate are held and stored as text. This
         * class does no parsing or range checks on them.
         */
        private String AssetCount;
        private String AssetUnitPrice;
        private String AssetPurchaseDate;
        private String AssetDepreciationRate;
        private String AssetCustodian;
        /**
         * Starts as "N" from init, while every other text field starts empty.
         */
        private String AssetDisposedOf;
        private String AssetDisposalDate;
        private String AssetDisposalMethod;
        private String AssetManufacturer;
        private String AssetNotes;
        private String AssetCareGroup;
        private String AssetAutomaticDepreciation;
        private String AssetAcquiredFrom;
        private String AssetSerialNumber;
        private String AssetDescription;
        /**
         * Null until set or fetched. Its column is declared without NOT NULL, unlike the text
         * columns.
         */
        private byte[] AssetPhotograph;
        private String AssetPhotoHeight;
        private String AssetPhotoWidth;

        /**
         * Builds an unsaved asset with number 0 and default fields, creating the table first if it
         * is absent.
         */
        public Asset() {
            init();
        }
        /**
         * If no row has this ID, the fields keep their init values, apart from the number itself.
         */
        public Asset(int ID) {
            init();
            // Set after init because init resets the number to 0. fetch then uses it as the key.
            AssetNumber=ID;
            fetch();
        }

        /**
         * Shared by both constructors, so existsDB runs each time an Asset is built, costing one
         * metadata query per object.
         */
        private void init(){

            AssetNumber=0;
            AssetName="";
            AssetType="";
            AssetCondition="";
            AssetLocationAddressStreet="";
            AssetLocationAddressTown="";
            AssetLocationAddressPostcode="";
            AssetLocationAddressState="";
            AssetLocationAddressCountry="";
            AssetLocationAddressLatitude="";
            AssetLocationAddressLongitude="";
            AssetCount="";
            AssetUnitPrice="";
            AssetPurchaseDate="";
            AssetDepreciationRate="";
            AssetCustodian="";
            AssetDisposedOf="N";
            AssetDisposalDate="";
            AssetDisposalMethod="";
            AssetManufacturer="";
            AssetNotes="";
            AssetCareGroup="";
            AssetAutomaticDepreciation="";
            AssetAcquiredFrom="";
            AssetSerialNumber="";
            AssetDescription="";
            // The text columns are NOT NULL, and these empty strings give a fresh object a value
            // for each of them before it is inserted.
            AssetPhotograph=null;
            AssetPhotoHeight="";
            AssetPhotoWidth="";
            // Creates the table on first use, so fetch, insert, update and delete run against an
            // existing table unless createDB itself failed.
            if(!existsDB())createDB();

       }

        public int getAssetNumber(){
            return AssetNumber;
               }
        public String getAssetName(){
            return AssetName;
               }
        public String getAssetType(){
            return AssetType;
               }
        public String getAssetCondition(){
            return AssetCondition;
               }
        public String getAssetLocationAddressStreet(){
            return AssetLocationAddressStreet;
               }
        public String getAssetLocationAddressTown(){
            return AssetLocationAddressTown;
               }
        public String getAssetLocationAddressPostcode(){
            return AssetLocationAddressPostcode;
               }
        public String getAssetLocationAddressState(){
            return AssetLocationAddressState;
               }
        public String getAssetLocationAddressCountry(){
            return AssetLocationAddressCountry;
               }
        public String getAssetCount(){
            return AssetCount;
               }
        public String getAssetUnitPrice(){
            return AssetUnitPrice;
               }
        public String getAssetDepreciationRate(){
            return AssetDepreciationRate;
               }
        public String getAssetCustodian(){
            return AssetCustodian;
               }
        public String getAssetDisposedOf(){
            return AssetDisposedOf;
               }
        public String getAssetDisposalDate(){
            return AssetDisposalDate;
               }
        public String getAssetDisposalMethod(){
            return AssetDisposalMethod;
               }
        public String getAssetManufacturer(){
            return AssetManufacturer;
               }
        public String getAssetNotes(){
            return AssetNotes;
               }
        public String getAssetCareGroup(){
            return AssetCareGroup;
               }
        public String getAssetAcquiredFrom(){
            return AssetAcquiredFrom;
               }
        public String getAssetSerialNumber(){
            return AssetSerialNumber;
               }
        public String getAssetDescription(){
            return AssetDescription;
               }
        /**
         * Returns the held array rather than a copy, so changing its bytes changes what the next
         * update or insert writes.
         */
        public byte[] getAssetPhotograph(){
            return AssetPhotograph;
               }
        /**
         * Setters only change the object. Nothing reaches the database until insert or update
         * runs.
         */
        public void setAssetName(String value){
                AssetName=value;
               }
        public void setAssetType(String value){
                AssetType=value;
               }
        public void setAssetCondition(String value){
                AssetCondition=value;
               }
        public void setAssetLocationAddressStreet(String value){
                AssetLocationAddressStreet=value;
               }
        public void setAssetLocationAddressTown(String value){
                AssetLocationAddressTown=value;
               }
        public void setAssetLocationAddressPostcode(String value){
                AssetLocationAddressPostcode=value;
               }
        public void setAssetLocationAddressState(String value){
                AssetLocationAddressState=value;
               }
        public void setAssetLocationAddressCountry(String value){
                AssetLocationAddressCountry=value;
               }
        public void setAssetLocationAddressLatitude(String value){
                AssetLocationAddressLatitude=value;
               }
        public void setAssetLocationAddressLongitude(String value){
                AssetLocationAddressLongitude=value;
               }
        public void setAssetCount(String value){
                AssetCount=value;
               }
        public void setAssetUnitPrice(String value){
                AssetUnitPrice=value;
               }
        public void setAssetPurchaseDate(String value){
                AssetPurchaseDate=value;
               }
        public void setAssetDepreciationRate(String value){
                AssetDepreciationRate=value;
               }
        public void setAssetCustodian(String value){
                AssetCustodian=value;
               }
        public void setAssetDisposedOf(String value){
                AssetDisposedOf=value;
               }
        public void setAssetDisposalDate(String value){
                AssetDisposalDate=value;
               }
        public void setAssetDisposalMethod(String value){
                AssetDisposalMethod=value;
               }
        public void setAssetManufacturer(String value){
                AssetManufacturer=value;
               }
        public void setAssetNotes(String value){
                AssetNotes=value;
               }
        public void setAssetCareGroup(String value){
                AssetCareGroup=value;
               }
        public void setAssetAutomaticDepreciation(String value){
                AssetAutomaticDepreciation=value;
               }
        public void setAssetAcquiredFrom(String value){
                AssetAcquiredFrom=value;
               }
        public void setAssetSerialNumber(String value){
                AssetSerialNumber=value;
               }
        public void setAssetDescription(String value){
                AssetDescription=value;
               }
        public void setAssetPhotograph(byte[] value){
                AssetPhotograph=value;
               }
        public void setAssetPhotoHeight(String value){
                AssetPhotoHeight=value;
               }
        public void setAssetPhotoWidth(String value){
                AssetPhotoWidth=value;
               }


        /**
         * Returns true when the table appears in the database metadata. An SQLException is logged
         * and reported as false, which makes init try createDB.
         */
        public static boolean existsDB(){
        	boolean result=false;
            // This connection is used only to read metadata and is not closed here.
            Connection con=DBConnection.getConnection();
            try	{
            	DatabaseMetaData dbm = con.getMetaData();
            	// The name is given in upper case because unquoted identifiers such as Asset in
            	// createDB are stored upper-cased.
            	ResultSet rs = dbm.getTables(null, null, "ASSET", null);
            	if (rs.next()) {
            	  result=true;
            	}
            	rs.close();
            }
            	catch (SQLException e) {
            		Log.logError("Asset.existsDB - sql exception "+e);
            		e.printStackTrace();
            	}
            return result;
        }
        /**
         * Removes the table together with its rows. Any failure, including a missing table, is
         * only logged. The next Asset built then recreates an empty table through init.
         */
        public static void dropDB(){
            try	{
                PreparedStatement ps = DBConnection.getConnection().prepareStatement("DROP TABLE Asset");
                ps.executeUpdate();
                ps.close();
            }
            catch (SQLException e) {
                // Unlike the other methods, this one logs its failure without printing a stack
                // trace.
                Log.logError("Asset.dropDB - sql exception "+e);
            }
           }

           /**
            * Creates the table and then its index. If the table statement throws, the index is
            * skipped and the error is logged.
            */
           public static void createDB(){
               try	{
                   // AssetNumber is GENERATED ALWAYS AS IDENTITY, so the database assigns it and
                   // insert must leave it out. Text columns default to empty strings, and the
                   // photograph column holds at most 3M bytes.
                   PreparedStatement ps = DBConnection.getConnection().prepareStatement("CREATE TABLE Asset(AssetNumber INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY,AssetName VARCHAR(32000) NOT NULL DEFAULT '',AssetType VARCHAR(32000) NOT NULL DEFAULT '',AssetCondition VARCHAR(32000) NOT NULL DEFAULT '',AssetLocationAddressStreet VARCHAR(32000) NOT NULL DEFAULT '',AssetLocationAddressTown VARCHAR(32000) NOT NULL DEFAULT '',AssetLocationAddressPostcode VARCHAR(32000) NOT NULL DEFAULT '',AssetLocationAddressState VARCHAR(32000) NOT NULL DEFAULT '',AssetLocationAddressCountry VARCHAR(32000) NOT NULL DEFAULT '',AssetLocationAddressLatitude VARCHAR(32000) NOT NULL DEFAULT '',AssetLocationAddressLongitude VARCHAR(32000) NOT NULL DEFAULT '',AssetCount VARCHAR(32000) NOT NULL DEFAULT '',AssetUnitPrice VARCHAR(32000) NOT NULL DEFAULT '',AssetPurchaseDate VARCHAR(32000) NOT NULL DEFAULT '',AssetDepreciationRate VARCHAR(32000) NOT NULL DEFAULT '',AssetCustodian VARCHAR(32000) NOT NULL DEFAULT '',AssetDisposedOf VARCHAR(32000) NOT NULL DEFAULT '',AssetDisposalDate VARCHAR(32000) NOT NULL DEFAULT '',AssetDisposalMethod VARCHAR(32000) NOT NULL DEFAULT '',AssetManufacturer VARCHAR(32000) NOT NULL DEFAULT '',AssetNotes VARCHAR(32000) NOT NULL DEFAULT '',AssetCareGroup VARCHAR(32000) NOT NULL DEFAULT '',AssetAutomaticDepreciation VARCHAR(32000) NOT NULL DEFAULT '',AssetAcquiredFrom VARCHAR(32000) NOT NULL DEFAULT '',AssetSerialNumber VARCHAR(32000) NOT NULL DEFAULT '',AssetDescription VARCHAR(32000) NOT NULL DEFAULT '',AssetPhotograph BLOB(3M),AssetPhotoHeight VARCHAR(32000) NOT NULL DEFAULT '',AssetPhotoWidth VARCHAR(32000) NOT NULL DEFAULT '')");
           			ps.executeUpdate();
           			ps.close();
               		// Reached only after the table statement has succeeded, and runs on a new
               		// statement once the first is closed.
               		ps=DBConnection.getConnection().prepareStatement("CREATE INDEX AssetIndex01 ON Asset(AssetNumber ASC)");
               		ps.executeUpdate();
               		ps.close();
               }
               catch (Exception e) {
            		e.printStackTrace();
                   Log.logError("Asset.createDB - sql exception "+e);
               }
              }

           /**
            * Reads by the current number. No matching row leaves the fields unchanged.
            */
           private void fetch(){
               ResultSet rs=null;
               try	{
                   // The number is bound as a parameter. It is not read back from the row, so it
                   // keeps the value the constructor set.
                   PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT * FROM Asset WHERE AssetNumber = ?");
                   ps.setInt(1,AssetNumber);
                   rs=ps.executeQuery();
                   if(rs.next()){
                       // Columns are read by name, so their order in SELECT * does not matter, but
                       // each name must match the one in createDB.
                       this.AssetName = rs.getString("AssetName");
                       this.AssetType = rs.getString("AssetType");
                       this.AssetCondition = rs.getString("AssetCondition");
                       this.AssetLocationAddressStreet = rs.getString("AssetLocationAddressStreet");
                       this.AssetLocationAddressTown = rs.getString("AssetLocationAddressTown");
                       this.AssetLocationAddressPostcode = rs.getString("AssetLocationAddressPostcode");
                       this.AssetLocationAddressState = rs.getString("AssetLocationAddressState");
                       this.AssetLocationAddressCountry = rs.getString("AssetLocationAddressCountry");
                       this.AssetLocationAddressLatitude = rs.getString("AssetLocationAddressLatitude");
                       this.AssetLocationAddressLongitude = rs.getString("AssetLocationAddressLongitude");
                       this.AssetCount = rs.getString("AssetCount");
                       this.AssetUnitPrice = rs.getString("AssetUnitPrice");
                       this.AssetPurchaseDate = rs.getString("AssetPurchaseDate");
                       this.AssetDepreciationRate = rs.getString("AssetDepreciationRate");
                       this.AssetCustodian = rs.getString("AssetCustodian");
                       this.AssetDisposedOf = rs.getString("AssetDisposedOf");
                       this.AssetDisposalDate = rs.getString("AssetDisposalDate");
                       this.AssetDisposalMethod = rs.getString("AssetDisposalMethod");
                       this.AssetManufacturer = rs.getString("AssetManufacturer");
                       this.AssetNotes = rs.getString("AssetNotes");
                       this.AssetCareGroup = rs.getString("AssetCareGroup");
                       this.AssetAutomaticDepreciation = rs.getString("AssetAutomaticDepreciation");
                       this.AssetAcquiredFrom = rs.getString("AssetAcquiredFrom");
                       this.AssetSerialNumber = rs.getString("AssetSerialNumber");
                       this.AssetDescription = rs.getString("AssetDescription");
                       // getBytes gives null for an SQL NULL, so a row saved without a photograph
                       // leaves this field null.
                       this.AssetPhotograph = rs.getBytes("AssetPhotograph");
                       this.AssetPhotoHeight = rs.getString("AssetPhotoHeight");
                       this.AssetPhotoWidth = rs.getString("AssetPhotoWidth");
                             }    //end if
                   rs.close();
                   ps.close();
                                         }
               catch (Exception e) {
            		e.printStackTrace();
            		Log.logError("Asset.fetch - SQL Exception ="+e);
               }
           }    // end fetch

           /**
            * If the insert fails, the previous number is returned, which is 0 for a fresh object.
            */
           public int insert(){
               // The number is left out of the column list because the identity column rejects
               // supplied values.
               try	{
                   // The 28 columns and 28 placeholders follow the order in which setValues binds
                   // the fields.
                   PreparedStatement ps = DBConnection.getConnection().prepareStatement("INSERT INTO Asset(AssetName,AssetType,AssetCondition,AssetLocationAddressStreet,AssetLocationAddressTown,AssetLocationAddressPostcode,AssetLocationAddressState,AssetLocationAddressCountry,AssetLocationAddressLatitude,AssetLocationAddressLongitude,AssetCount,AssetUnitPrice,AssetPurchaseDate,AssetDepreciationRate,AssetCustodian,AssetDisposedOf,AssetDisposalDate,AssetDisposalMethod,AssetManufacturer,AssetNotes,AssetCareGroup,AssetAutomaticDepreciation,AssetAcquiredFrom,AssetSerialNumber,AssetDescription,AssetPhotograph,AssetPhotoHeight,AssetPhotoWidth) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");
                   setValues(ps);
                   // Must run before the identity query, or that query would return the number
                   // from an earlier insert on this connection.
                   ps.executeUpdate();
                   // IDENTITY_VAL_LOCAL() must run on the same connection as the insert.
                   ResultSet rs=DBConnection.getConnection().createStatement().executeQuery("SELECT IDENTITY_VAL_LOCAL() AS ID FROM Asset ");
                   // The FROM clause repeats the same value once per row of Asset. Only the first
                   // row is read, and the row just inserted ensures there is one.
                   rs.next();
                   this.AssetNumber = rs.getInt("ID");
                   rs.close();
                   rs.getStatement().close();
                   ps.close();
               }
               catch (Exception e) {
            		e.printStackTrace();
            		Log.logError("Asset.insert - SQL Exception ="+e);
               }
             // After a successful insert this is the generated key, which later update and delete
             // calls on this object use.
             return this.AssetNumber;
            }

         public void update(){
              try	{
                   // Writes every non-key column, photograph included, from the current fields. An
                   // object not loaded through the ID constructor therefore overwrites the row
                   // with whatever it holds. A number with no matching row updates nothing.
                   PreparedStatement ps = DBConnection.getConnection().prepareStatement("Update Asset SET AssetName=?,AssetType=?,AssetCondition=?,AssetLocationAddressStreet=?,AssetLocationAddressTown=?,AssetLocationAddressPostcode=?,AssetLocationAddressState=?,AssetLocationAddressCountry=?,AssetLocationAddressLatitude=?,AssetLocationAddressLongitude=?,AssetCount=?,AssetUnitPrice=?,AssetPurchaseDate=?,AssetDepreciationRate=?,AssetCustodian=?,AssetDisposedOf=?,AssetDisposalDate=?,AssetDisposalMethod=?,AssetManufacturer=?,AssetNotes=?,AssetCareGroup=?,AssetAutomaticDepreciation=?,AssetAcquiredFrom=?,AssetSerialNumber=?,AssetDescription=?,AssetPhotograph=?,AssetPhotoHeight=?,AssetPhotoWidth=? WHERE AssetNumber=?");
                   // setValues binds placeholders 1 to 28 and returns 29, which is the WHERE
                   // placeholder for the number.
                   ps.setInt(setValues(ps),this.AssetNumber);
                   ps.executeUpdate();
                   ps.close();
              }catch (Exception e) {
            	  e.printStackTrace();
            	  Log.logError("Asset.update - SQL Exception ="+e);
              }
           }

         /**
          * Deletes by number only. The object keeps its fields and number, so a later update
          * matches no row, while a later insert adds the data again under a new number.
          */
         public void delete(){
              try	{
                   PreparedStatement ps = DBConnection.getConnection().prepareStatement("DELETE FROM Asset WHERE AssetNumber=?");
                   ps.setInt(1,this.AssetNumber);
                   ps.executeUpdate();
                   ps.close();
              }catch (Exception e) {
            	  e.printStackTrace();
            	  Log.logError("Asset.delete - SQL Exception ="+e);
              }
           }

         /**
          * Sets every field in column order and returns the next parameter index.
          */
         private int setValues(PreparedStatement ps) throws SQLException {
             // Starts at 1 because JDBC parameter indexes are 1-based. Each i++ moves on to the
             // next placeholder.
             int i=1;
             ps.setString(i++,this.AssetName);
             ps.setString(i++,this.AssetType);
             ps.setString(i++,this.AssetCondition);
             ps.setString(i++,this.AssetLocationAddressStreet);
             ps.setString(i++,this.AssetLocationAddressTown);
             ps.setString(i++,this.AssetLocationAddressPostcode);
             ps.setString(i++,this.AssetLocationAddressState);
             ps.setString(i++,this.AssetLocationAddressCountry);
             ps.setString(i++,this.AssetLocationAddressLatitude);
             ps.setString(i++,this.AssetLocationAddressLongitude);
             ps.setString(i++,this.AssetCount);
             ps.setString(i++,this.AssetUnitPrice);
             ps.setString(i++,this.AssetPurchaseDate);
             ps.setString(i++,this.AssetDepreciationRate);
             ps.setString(i++,this.AssetCustodian);
             ps.setString(i++,this.AssetDisposedOf);
             ps.setString(i++,this.AssetDisposalDate);
             ps.setString(i++,this.AssetDisposalMethod);
             ps.setString(i++,this.AssetManufacturer);
             ps.setString(i++,this.AssetNotes);
             ps.setString(i++,this.AssetCareGroup);
             ps.setString(i++,this.AssetAutomaticDepreciation);
             ps.setString(i++,this.AssetAcquiredFrom);
             ps.setString(i++,this.AssetSerialNumber);
             ps.setString(i++,this.AssetDescription);
             // Photograph is the 26th value, bound with setBytes to match the BLOB column, as in
             // both column lists.
             ps.setBytes(i++,this.AssetPhotograph);
             ps.setString(i++,this.AssetPhotoHeight);
             ps.setString(i++,this.AssetPhotoWidth);
             // Returned so update can bind its WHERE number right after the last field without
             // counting columns itself.
             return i;
         }

       } // end of class Asset
