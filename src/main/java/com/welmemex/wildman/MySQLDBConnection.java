/*
 * Holds one shared JDBC connection to a MySQL server that the Connector/MXJ socket factory
 * launches from the base and data directories given in the URL. All state is static. The
 * constructor sets default account, database, host, port and paths, and the setters can override
 * them. getConnection opens the connection on first use and hands the same one back while
 * connected, and closeConnection closes it and shuts the launched server down. An instance or the
 * setters must supply mysqlLocation before getConnection builds its File objects.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Log;
import com.mysql.jdbc.Driver;
import com.mysql.management.driverlaunched.ServerLauncherSocketFactory;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class MySQLDBConnection {
  private static Connection con = null;
  /**
   * True only between a successful getConnection and the next closeConnection; while true,
   * getConnection ignores changed settings and returns con.
   */
  private static boolean connected = false;
  private static String DRIVER = Driver.class.getName();
  private static String URL = "";
  private static String userId = "";
  private static String password = "";
  private static String dbName = "";
  private static String dbHost = "";
  private static String port = "";
  /**
   * Set by getConnection and reused by closeConnection to tell the launcher which server to shut
   * down.
   */
  private static File dbBaseDir;
  private static File dbDataDir;
  private static String dataLocation;
  private static String mysqlLocation;
  private static Properties properties;
  
  /**
   * Creating an instance only resets the static defaults, overwriting values set earlier through
   * the setters, so it must come before them.
   */
  public MySQLDBConnection(){
      userId = "root";
      password = "YOUR_DB_PASSWORD";
      dbName = "animal_records";
      dbHost = "localhost";
      port = "3336";
      dataLocation = "c:/Program Files/Animal Records/MySql server 5.0/Data/";
      mysqlLocation = "c:/Program Files/Animal Records/MySql server 5.0/";
  }
  
  public static Connection getConnection() {
      dbBaseDir = new File(mysqlLocation);
      dbDataDir = new File(dataLocation,"");
      
      // Rebuilt on every call but used only when no connection is open; the server.* options
      // configure the launched server, and zeroDateTimeBehavior makes all-zero dates come back as
      // null.
      URL = "jdbc:mysql://"+ dbHost + ":"+ port + "/" +dbName + "?" +
                "socketFactory=" + ServerLauncherSocketFactory.class.getName() +
                "&server.default-storage-engine=INNODB" +
                "&server.innodb_log_file_size=10M" +
                "&zeroDateTimeBehavior=convertToNull" +
                "&server.basedir=" + mysqlLocation + 
                "&server.datadir=" +dataLocation; 
      // reuse the existing connection once opened
      if(!connected) {
          try{
              // A null user id, password or database name makes Properties.put throw
              // NullPointerException; it is logged and the connect below still runs with the
              // properties set so far.
              properties = new Properties();
              properties.put("user", userId);
              properties.put("password", password);
              properties.put("database", dbName); 
              properties.put("characterEncoding", "utf8"); 
              properties.put("connectionCollation", "utf8_general_ci"); 
          } catch (NullPointerException npe) {
            Log.logError("MySQLDBConnection- \n\nproperty not set - key or value may not be null",npe);
          } catch (Exception e) {
            Log.logError("MySQLDBConnection-",e);        
          }
          Log.logAlways("MySQLDBConnection- URL ="+URL);
          Log.logAlways("MySQLDBConnection- userID ="+ userId);
          Log.logAlways("MySQLDBConnection- dbName ="+dbName);
          try {
            Class.forName(DRIVER);
            // If this throws, connected stays false and con stays null, not an earlier, closed one.
            con = null;
            con = DriverManager.getConnection(URL,properties);
            Log.logAlways("MySQLDBConnection-getConnection con ='"+con+"'");
            if(con != null ) {
                connected=true;
                Log.logAlways("MySQLDBConnection-getConnection connection opened");
            } else{
                connected=false;
                Log.logError("MySQLDBConnection-getConnection connection failed");
                ServerLauncherSocketFactory.shutdown( dbBaseDir, dbDataDir);
            }
          }
          catch ( ClassNotFoundException cnfe ) {
              // Failures are only logged, so the caller receives null while connected stays false,
              // and the next call tries again.
              Log.logError("MySQLDBConnection-getConnection",cnfe);
          }
          catch ( SQLException sqle ) {
              Log.logError("MySQLDBConnection-getConnection",sqle);
          }
          if (con==null)
              Log.logError("MySQLDBConnection-getConnection connection is null",null);
      }
      Log.logAlways("MySQLDBConnection-getConnection returning con ='"+con+"'");
      return con;
  }
  
  public static void setDataLocation(String value) {
      dataLocation=value;
  }
  
  public static void setUserid(String value) {
      userId=value;
  }
  
  public static void setDBName(String value) {
       dbName=value;
  }
  
  public static void setPassword(String value) {
       password=value;
  }
  
  public static void setMysqlLocation(String value) {
       mysqlLocation=value;
  }

  public static String getDataLocation() {
      return dataLocation;
  }
  
  public static String getUserid() {
      return userId;
  }
  
  public static String getDBName() {
       return dbName;
  }
  
  public static String getPassword() {
       return password;
  }
  
  public static String getMysqlLocation() {
       return mysqlLocation;
  }
  
  /**
   * Returns 1 when the connection closed or none was open, and 0 only if close throws; the
   * launched server is shut down on every path.
   */
  public static int closeConnection(){
      Log.logAlways("MySQLDBConnection-closeConnection ");
      int rc=0;
      if(!connected) {
          ServerLauncherSocketFactory.shutdown( dbBaseDir, dbDataDir);
          rc=1;
      } else {
        try {
            con.close();
            Log.logAlways("MySQLDBConnection-closeConnection connection closed");
            connected=false;
            rc=1;
        }
        catch ( SQLException sqle )   {
            // Cleared even when close fails, so the next getConnection opens a new connection.
            connected=false;
            Log.logError("MySQLDBConnection-closeConnection", sqle);
        } finally {
            Log.logAlways("MySQLDBConnection-closeConnection shutting down socket");
            ServerLauncherSocketFactory.shutdown( dbBaseDir, dbDataDir);
            Log.logAlways("MySQLDBConnection-closeConnection..back from shutting down socket");
        } 
      }
      return rc;
  }
 
  
}
