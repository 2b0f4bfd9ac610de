/*
 * Swing panel that copies every table of a V1 MySQL database into the current database once the
 * user confirms. showPanel fills the connection fields from the stored MySQLDBConnection settings.
 * importDatabase writes the edited values back, opens the V1 connection and runs migrateData,
 * which calls one copy method per table in a fixed order. Each copy drops its target table,
 * selects the V1 rows, maps columns onto an entity's setters and inserts row by row, reporting
 * counts in the message area. Animal and release-site rows carry their child records to the new
 * numbers, and the keepGoing flag halts every later copy after the first failure.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class V1ImportPanel extends JPanel {

    /**
     * Replaced with a new MySQLDBConnection each time showPanel runs. The settings and connection
     * calls in this class go through MySQLDBConnection's static methods.
     */
    private MySQLDBConnection mysql;
    /**
     * The V1 source connection. It stays null until a confirmed import asks
     * MySQLDBConnection.getConnection for it. Every copy method, listColumns and mysqlExistsDB
     * create their statements on it, so none of them can run before importDatabase has set it.
     */
    private Connection MySQLConnection = null;
    /**
     * Cleared by terminate() on the first failure and checked at the top of every copy method, so
     * one failure stops all copying that follows. Each confirmed import sets it back to true.
     */
    private Boolean keepGoing = true;
    /**
     * The V1 animal numbers and the new numbers they were inserted under, filled by
     * copyAnimalTable and read by copyCallLogTable.
     */
    private Map<String, String> animalNumbers;

    /**
     * Only builds and lays out the components. Until showPanel loads the stored settings, the text
     * fields are empty and the password field holds its placeholder text.
     */
    public V1ImportPanel() {
        initComponents();
    }

    public void showPanel() {
        // Places the panel at the origin with a fixed 840 by 500 size before showing it.
        setBounds(0, 0, 840, 500);
        setVisible(true);

        mysql = new MySQLDBConnection();
        // Each field is filled from the matching static MySQLDBConnection setting, so values saved
        // by an earlier importDatabase reappear here.
        v1Directory.setText(MySQLDBConnection.getDataLocation());
        v1MySQLDirectory.setText(MySQLDBConnection.getMysqlLocation());
        v1DBUserId.setText(MySQLDBConnection.getUserid());
        v1DBPassword.setText(MySQLDBConnection.getPassword());
        v1DBName.setText(MySQLDBConnection.getDBName());
        // Moves the caret to the start, so a directory path longer than the field shows its
        // beginning rather than its end.
        v1Directory.setCaretPosition(0);
    }

    /**
     * Does nothing unless the user clicks OK in the confirmation dialog. The trimmed field values
     * are saved into MySQLDBConnection before getConnection is called, so the connection uses what
     * is on screen and the next showPanel shows the same values. The V1 connection is closed at
     * the end on every confirmed path: after a full copy, after a failed one, or when no
     * connection was made.
     */
    public void importDatabase() {
        Log.debug("V1ImportPanel.importDatabase");
        if (startMigrationConfirmation()) {
            // Trimming drops spaces typed around a value; for example " root " is stored and used
            // as "root".
            MySQLDBConnection.setDataLocation(v1Directory.getText().trim());
            MySQLDBConnection.setMysqlLocation(v1MySQLDirectory.getText().trim());
            MySQLDBConnection.setUserid(v1DBUserId.getText().trim());
            MySQLDBConnection.setPassword(v1DBPassword.getText().trim());
            MySQLDBConnection.setDBName(v1DBName.getText().trim());
            MySQLConnection = MySQLDBConnection.getConnection();
            // Reset on every confirmed import because a failure in an earlier run leaves it false.
            // Without this reset, every copy method would return at once.
            keepGoing = true;
            // With no connection, migrateData is never called, so no target table is dropped and
            // the current data stays as it was.
            if (MySQLConnection == null) {
                addMessage("Could not connect to the V1 database, nothing was copied");
            } else {
                // A table can't be dropped while a result set read from it is open, so the copies
                // start on a new connection.
                DBConnection.closeConnection();
                migrateData();
            }
            // Runs on both branches. After a failed copy, terminate has already called it once, so
            // it can run twice in one import.
            MySQLDBConnection.closeConnection();
        }
    }

    /**
     * Calls the twenty-three copy methods one after another. Order matters where data is shared:
     * copyAnimalTable fills animalNumbers, which copyCallLogTable reads, so the animal copy has to
     * come first. Each copy method returns at once when keepGoing is false, so after the first
     * failure the remaining calls do nothing and the completion message is skipped.
     */
    private void migrateData() {
        // If this first copy fails, copyAnimalTable returns before it creates animalNumbers.
        // copyCallLogTable then returns too, so the null map is never read.
        copyBatGrowthTable();
        copyAnimalTable();
        copyCallLogTable();
        copyCareGroupTable();
        copyCarerTable();
        copyReleaseSiteTable();
        copySpeciesTable();
        copySpeciesGrowthRateTable();
        copySpeciesTypeTable();
        copyStatusTable();
        copyWombarooFeedTable();
        copyWombarooFormulaTable();
        copyActionTable();
        copyAssetTable();
        copyAssetConditionTable();
        copyAssetTypeTable();
        copyCallReasonTable();
        copyCauseTable();
        copyFormulaTable();
        copyHealthIncidentTable();
        copyOutcomeTable();
        copyReferrerTable();
        copySexTable();
        // A failed copy has already told the user
        if (keepGoing) {
            // Only logs an info line. The user sees completion through the message added next.
            showMigrationCompleteMessage();
            addMessage("Migration complete");
        }
    }

    /**
     * Logs, at debug level, the column names of thirty-one V1 tables, one listColumns call per
     * table. It relies on MySQLConnection being open. With a null connection, each call fails
     * inside listColumns, and that failure is only logged.
     */
    private void listTableColumns() {
        listColumns("CallLogs");
        listColumns("BatGrowth");
        listColumns("Action");
        listColumns("Animals");
        listColumns("AnimalCarerHistory");
        listColumns("AnimalDietHistory");
        listColumns("AnimalGrowthHistory");
        listColumns("AnimalHealthHistory");
        listColumns("AnimalPhotos");
        listColumns("AnimalReleaseHistory");
        listColumns("PostReleaseMonitoring");
        listColumns("AnimalNecropsy");
        listColumns("Asset");
        listColumns("AssetType");
        listColumns("AssetCondition");
        listColumns("CallReason");
        listColumns("Cause");
        listColumns("CareGroup");
        listColumns("Carers");
        listColumns("ReleaseSite");
        listColumns("Formula");
        listColumns("HealthIncident");
        listColumns("Outcome");
        listColumns("Referrer");
        listColumns("Sex");
        listColumns("Species");
        listColumns("SpeciesGrowthRates");
        listColumns("SpeciesType");
        listColumns("Status");
        listColumns("WombarooFeeds");
        listColumns("WombarooFormula");
    }

    /**
     * Runs a full select on the named table and reads the column names from the result set's
     * metadata. It logs a separator line with the table name, then one name per line. Any error,
     * such as a missing table, is logged at debug level and leaves keepGoing unchanged, so listing
     * never stops a migration. The name is placed straight into the SQL text.
     */
    private void listColumns(String table) {
        ResultSet MySQLRs = null;

        try {
            MySQLRs = MySQLConnection.createStatement().executeQuery("SELECT * FROM " + table);
            ResultSetMetaData md = MySQLRs.getMetaData();
            int col = md.getColumnCount();
            Log.debug("---------------------" + table + "------------------------------------------");
            // JDBC column indexes start at 1, so a table with 4 columns logs the names at indexes
            // 1, 2, 3 and 4.
            for (int i = 1; i <= col; i++) {
                Log.debug(md.getColumnName(i));
            }
            // Closing the statement also closes the result set it produced. After an error this
            // line is skipped.
            MySQLRs.getStatement().close();
        } catch (Exception e) {
            Log.debug("Error listing table " + table + "," + e);
        }
    }

    /**
     * Looks the table up through the V1 connection's metadata and returns true when at least one
     * matching table row comes back. On an SQLException it logs the error and returns false. The
     * null catalog and schema arguments leave those parts unrestricted, and the null type list
     * accepts any table type.
     */
    public boolean mysqlExistsDB(String table) {
        boolean result = false;
        try {
            DatabaseMetaData dbm = MySQLConnection.getMetaData();
            // check if the table exists, looking it up in upper case
            ResultSet rs = dbm.getTables(null, null, table.toUpperCase(), null);
            if (rs.next()) {
                // Table does exist
                result = true;
            } else {
                // Table does not exist
                result = false;
            }
            // Closed on the success path only. An exception thrown before this line skips the
            // close.
            rs.close();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.logError("V1ImportPanel.mysqlExistsDB - sql exception " + e);
        }
        return result;
    }

    /**
     * Copies the V1 diet records of one animal, found by its old number ID1, and stores each one
     * under the new number ID2 so it links to the animal's new record. copyAnimalTable calls it
     * for each animal row while the Animals result set is still open, so it opens a second
     * statement on the same connection and closes it when done. It drops no table, because
     * copyAnimalTable has already dropped AnimalDietHistory before the first animal.
     */
    private void copyAnimalDietHistoryTable(Integer ID1, Integer ID2) {
        if (!keepGoing)
            return;

        // One object is reused for every row. Each row overwrites the same six values before
        // insert is called.
        AnimalDietHistory animalDietHistory = new AnimalDietHistory();
        int insertCount = 0;
        ResultSet MySQLRs = null;
        try {
            MySQLRs = MySQLConnection.createStatement()
                    .executeQuery("SELECT * FROM AnimalDietHistory WHERE Animal_Number=" + ID1);
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyAnimalDietHistoryTable", e,
                    "select from AnimalDietHistory failed");
        }
        try {
            while (MySQLRs.next()) {
                // Set on every row, not once, together with the other values of the reused object.
                animalDietHistory.setAnimalNumber(ID2);
                animalDietHistory.setRecordDate(MySQLRs.getString("Record_Date"));
                animalDietHistory.setFormula(MySQLRs.getString("Formula"));
                animalDietHistory.setAmountPerDay(MySQLRs.getString("Amount_Per_Day"));
                animalDietHistory.setFeedsPerDay(MySQLRs.getString("Feeds_Per_Day"));
                animalDietHistory.setDietNotes(MySQLRs.getString("Diet_Notes"));

                animalDietHistory.insert();
                insertCount++;
            }
            // Closing the statement releases this animal's result set before copyAnimalTable moves
            // to its next animal.
            MySQLRs.getStatement().close();
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyAnimalDietHistoryTable", e);
        }
    }

    /**
     * Copies one animal's growth measurements from V1 AnimalGrowthHistory, relinking each record
     * from old number ID1 to new number ID2. It follows the same select, loop and close steps as
     * the diet copy. Failures stop the whole migration through terminateMigrationGracefully.
     */
    private void copyAnimalGrowthHistoryTable(Integer ID1, Integer ID2) {
        if (!keepGoing)
            return;

        AnimalGrowthHistory animalGrowthHistory = new AnimalGrowthHistory();
        int insertCount = 0;
        ResultSet MySQLRs = null;
        try {
            MySQLRs = MySQLConnection.createStatement()
                    .executeQuery("SELECT * FROM AnimalGrowthHistory WHERE Animal_Number=" + ID1);
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyAnimalGrowthHistoryTable", e,
                    "select from AnimalGrowthHistory failed");
        }
        try {
            while (MySQLRs.next()) {
                animalGrowthHistory.setAnimalNumber(ID2);
                // Every measurement is read with getString, so a numeric V1 value reaches the new
                // record in text form; for example, 12.5 becomes "12.5". SQL NULL comes back as
                // null.
                animalGrowthHistory.setRecordDate(MySQLRs.getString("Record_Date"));
                animalGrowthHistory.setWeight(MySQLRs.getString("Weight"));
                animalGrowthHistory.setTailLength(MySQLRs.getString("Tail_Length"));
                animalGrowthHistory.setWingLength(MySQLRs.getString("Wing_Length"));
                animalGrowthHistory.setLegLength(MySQLRs.getString("Leg_Length"));
                animalGrowthHistory.setArmLength(MySQLRs.getString("Arm_Length"));
                animalGrowthHistory.setEarLength(MySQLRs.getString("Ear_Length"));
                animalGrowthHistory.setHeadLength(MySQLRs.getString("Head_Length"));
                animalGrowthHistory.setTotalBodyLength(MySQLRs.getString("Total_Body_Length"));
                animalGrowthHistory.setFootLength(MySQLRs.getString("Foot_Length"));
                animalGrowthHistory.setGrowthNotes(MySQLRs.getString("Growth_Notes"));

                animalGrowthHistory.insert();
                insertCount++;
            }
            MySQLRs.getStatement().close();
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyAnimalGrowthHistoryTable", e);
        }

    }

    /**
     * Copies one animal's health incidents from V1 AnimalHealthHistory, relinked from ID1 to ID2.
     * It is the only history copy that passes values through spaced, so null values in five of its
     * columns become empty strings instead of null.
     */
    private void copyAnimalHealthHistoryTable(Integer ID1, Integer ID2) {
        if (!keepGoing)
            return;

        AnimalHealthHistory animalHealthHistory = new AnimalHealthHistory();
        int insertCount = 0;
        ResultSet MySQLRs = null;
        try {
            MySQLRs = MySQLConnection.createStatement()
                    .executeQuery("SELECT * FROM AnimalHealthHistory WHERE Animal_Number=" + ID1);
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyAnimalHealthHistoryTable", e,
                    "select from AnimalHealthHistory failed");
        }
        try {
            while (MySQLRs.next()) {
                animalHealthHistory.setAnimalNumber(ID2);
                // Each value here except Incident_Type gains one trailing space, e.g. "abc" is
                // stored as "abc ", and a null is stored empty.
                animalHealthHistory.setIncidentDate(spaced(MySQLRs.getString("Incident_Date")));
                // Copied as read, so a null incident type stays null.
                animalHealthHistory.setIncidentType(MySQLRs.getString("Incident_Type"));
                animalHealthHistory.setIncidentDescription(spaced(MySQLRs.getString("Incident_Description")));
                animalHealthHistory.setTreatmentDescription(spaced(MySQLRs.getString("Treatment_Description")));
                animalHealthHistory.setTreatmentOutcome(spaced(MySQLRs.getString("Treatment_Outcome")));
                animalHealthHistory.setShortDescription(spaced(MySQLRs.getString("Short_Description")));

                animalHealthHistory.insert();
                insertCount++;
            }
            MySQLRs.getStatement().close();
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyAnimalHealthHistoryTable", e);
        }

    }

    /**
     * Copies one animal's photo records from the V1 AnimalPhotos table, relinked from ID1 to ID2.
     */
    private void copyAnimalPhotoHistoryTable(Integer ID1, Integer ID2) {
        if (!keepGoing)
            return;

        AnimalPhotoHistory animalPhotoHistory = new AnimalPhotoHistory();
        int insertCount = 0;
        ResultSet MySQLRs = null;
        try {
            MySQLRs = MySQLConnection.createStatement()
                    .executeQuery("SELECT * FROM AnimalPhotos WHERE Animal_Number=" + ID1);
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyAnimalPhotoHistoryTable", e,
                    "select from AnimalPhotoHistory failed");
        }
        try {
            while (MySQLRs.next()) {
                animalPhotoHistory.setAnimalNumber(ID2);
                animalPhotoHistory.setPhotoDate(MySQLRs.getString("Photo_Date"));
                // Thumbnail and photo are read as raw bytes with getBytes, so the image data is
                // copied as stored. An SQL NULL gives null.
                animalPhotoHistory.setThumbnail(MySQLRs.getBytes("Thumbnail"));
                animalPhotoHistory.setCaption(MySQLRs.getString("Caption"));
                // Aspect ratio, width and height are carried as text, not parsed as numbers.
                animalPhotoHistory.setAspectRatio(MySQLRs.getString("Aspect_Ratio"));
                animalPhotoHistory.setPhotoWidth(MySQLRs.getString("Photo_Width"));
                animalPhotoHistory.setPhotoHeight(MySQLRs.getString("Photo_Height"));
                animalPhotoHistory.setPhoto(MySQLRs.getBytes("Photo"));
                animalPhotoHistory.setPhotoNotes(MySQLRs.getString("Photo_Notes"));
                animalPhotoHistory.insert();
                insertCount++;
            }
            MySQLRs.getStatement().close();
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyAnimalPhotoHistoryTable", e);
        }

    }

    /**
     * Copies one animal's release records from V1 AnimalReleaseHistory, relinked from ID1 to ID2.
     * The release site name is copied as the text V1 stored. It is not mapped to the site numbers
     * that copyReleaseSiteTable assigns later.
     */
    private void copyAnimalReleaseHistoryTable(Integer ID1, Integer ID2) {
        if (!keepGoing)
            return;

        AnimalReleaseHistory animalReleaseHistory = new AnimalReleaseHistory();
        int insertCount = 0;
        ResultSet MySQLRs = null;
        try {
            MySQLRs = MySQLConnection.createStatement()
                    .executeQuery("SELECT * FROM AnimalReleaseHistory WHERE Animal_Number=" + ID1);
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyAnimalReleaseHistoryTable", e,
                    "select from AnimalReleaseHistory failed");
        }
        try {
            while (MySQLRs.next()) {
                animalReleaseHistory.setAnimalNumber(ID2);
                // Only the two date values gain a trailing space, or are stored empty when null;
                // notes, type and site name are copied as read.
                animalReleaseHistory.setReleaseDate(spaced(MySQLRs.getString("Release_Date")));
                animalReleaseHistory.setReleaseNotes(MySQLRs.getString("Release_Notes"));
                animalReleaseHistory.setReleaseSiteArrivalDate(spaced(MySQLRs.getString("Release_Site_Arrival_Date")));
                animalReleaseHistory.setReleaseType(MySQLRs.getString("Release_Type"));
                animalReleaseHistory.setReleaseSiteName(MySQLRs.getString("Release_Site_Name"));

                animalReleaseHistory.insert();
                insertCount++;
            }
            MySQLRs.getStatement().close();
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyAnimalReleaseHistoryTable", e);
        }

    }

    /**
     * Copies one animal's post-release monitoring events from the V1 PostReleaseMonitoring table,
     * relinked from ID1 to ID2.
     */
    private void copyAnimalPostReleaseHistoryTable(Integer ID1, Integer ID2) {
        if (!keepGoing)
            return;

        AnimalPostReleaseHistory animalPostReleaseHistory = new AnimalPostReleaseHistory();
        int insertCount = 0;
        ResultSet MySQLRs = null;
        try {
            MySQLRs = MySQLConnection.createStatement()
                    .executeQuery("SELECT * FROM PostReleaseMonitoring WHERE Animal_Number=" + ID1);
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyAnimalPostReleaseHistoryTable", e,
                    "select from AnimalPostReleaseHistory failed");
        }
        try {
            while (MySQLRs.next()) {
                animalPostReleaseHistory.setAnimalNumber(ID2);
                animalPostReleaseHistory.setMonitorEventDate(MySQLRs.getString("Monitor_Event_Date"));
                animalPostReleaseHistory.setMonitorEventNotes(MySQLRs.getString("Monitor_Event_Notes"));
                animalPostReleaseHistory.setAnimalStatus(MySQLRs.getString("Animal_Status"));
                animalPostReleaseHistory.setMonitorEventLocation(MySQLRs.getString("Monitor_Event_Location"));
                animalPostReleaseHistory.setMonitorEventType(MySQLRs.getString("Monitor_Event_Type"));
                // Latitude and longitude stay as text; for example, "-33.86" is stored as "-33.86"
                // with no numeric conversion.
                animalPostReleaseHistory.setMonitorEventLatitude(MySQLRs.getString("Monitor_Event_Latitude"));
                animalPostReleaseHistory.setMonitorEventLongitude(MySQLRs.getString("Monitor_Event_Longitude"));
                animalPostReleaseHistory.insert();
                insertCount++;
            }
            MySQLRs.getStatement().close();
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyAnimalPostReleaseHistoryTable", e);
        }

    }

    /**
     * Copies one animal's necropsy rows from V1 AnimalNecropsy, relinked from ID1 to ID2. The
     * reused Necropsy object gets all twenty-three text columns overwritten on each row. Failures
     * are logged under the origin name copyNecropsyTable.
     */
    private void copyAnimalNecropsyTable(Integer ID1, Integer ID2) {
        if (!keepGoing)
            return;

        Necropsy necropsy = new Necropsy();
        int insertCount = 0;
        ResultSet MySQLRs = null;
        try {
            MySQLRs = MySQLConnection.createStatement()
                    .executeQuery("SELECT * FROM AnimalNecropsy WHERE Animal_Number=" + ID1);
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyNecropsyTable", e, "select from Necropsy failed");
        }
        try {
            while (MySQLRs.next()) {
                necropsy.setAnimalNumber(ID2);
                necropsy.setDatePerformed(MySQLRs.getString("Date_Performed"));
                necropsy.setPerformedBy(MySQLRs.getString("Performed_By"));
                necropsy.setTimeCommenced(MySQLRs.getString("Time_Commenced"));
                necropsy.setBodyState(MySQLRs.getString("Body_State"));
                necropsy.setDecompositionState(MySQLRs.getString("Decomposition_State"));
                necropsy.setCircumstancesOfDeath(MySQLRs.getString("Circumstances_Of_Death"));
                necropsy.setExternalFindings(MySQLRs.getString("External_Findings"));
                necropsy.setHydration(MySQLRs.getString("Hydration"));
                necropsy.setFatDeposits(MySQLRs.getString("Fat_Deposits"));
                necropsy.setMuscleMass(MySQLRs.getString("Muscle_Mass"));
                necropsy.setBodyCavity(MySQLRs.getString("Body_Cavity"));
                necropsy.setMusculoskeletal(MySQLRs.getString("Musculoskeletal"));
                necropsy.setHaemolymphatics(MySQLRs.getString("Haemolymphatics"));
                necropsy.setRespiratory(MySQLRs.getString("Respiratory"));
                necropsy.setCardiovascular(MySQLRs.getString("Cardiovascular"));
                necropsy.setDigestive(MySQLRs.getString("Digestive"));
                necropsy.setUrinary(MySQLRs.getString("Urinary"));
                necropsy.setReproductive(MySQLRs.getString("Reproductive"));
                necropsy.setEndocrine(MySQLRs.getString("Endocrine"));
                necropsy.setNervous(MySQLRs.getString("Nervous"));
                necropsy.setSensory(MySQLRs.getString("Sensory"));
                necropsy.setFreeformText(MySQLRs.getString("Freeform_Text"));
                necropsy.setFreeformIndicator(MySQLRs.getString("Freeform_Indicator"));

                necropsy.insert();
                insertCount++;
            }
            MySQLRs.getStatement().close();
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyNecropsyTable", e);
        }

    }

    /**
     * Copies one animal's carer changes from V1 AnimalCarerHistory, relinked from ID1 to ID2.
     */
    private void copyAnimalCarerHistoryTable(Integer ID1, Integer ID2) {
        if (!keepGoing)
            return;

        AnimalCarerHistory animalCarerHistory = new AnimalCarerHistory();
        int insertCount = 0;
        ResultSet MySQLRs = null;
        try {
            MySQLRs = MySQLConnection.createStatement()
                    .executeQuery("SELECT * FROM AnimalCarerHistory WHERE Animal_Number=" + ID1);
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyAnimalCarerHistoryTable", e,
                    "select from AnimalCarerHistory failed");
        }
        try {
            while (MySQLRs.next()) {
                animalCarerHistory.setAnimalNumber(ID2);
                animalCarerHistory.setRecordDate(MySQLRs.getString("Record_Date"));
                // Carer and Carer_To are copied as the text V1 stored. They are not matched to the
                // Carer rows that copyCarerTable inserts later.
                animalCarerHistory.setCarer(MySQLRs.getString("Carer"));
                animalCarerHistory.setCarerTo(MySQLRs.getString("Carer_To"));
                animalCarerHistory.setNotes(MySQLRs.getString("Notes"));

                animalCarerHistory.insert();
                insertCount++;
            }
            MySQLRs.getStatement().close();
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyAnimalCarerHistoryTable", e);
        }

    }

    /**
     * The top-level copies share one shape. Each returns at once if the migration has stopped,
     * then logs and shows a start message. It drops the target table when it exists, selects every
     * V1 row, sets and inserts the rows one by one, and finally reports the count. Here the V1
     * WombarooFormula table maps to three values.
     */
    private void copyWombarooFormulaTable() {
        if (!keepGoing)
            return;
        Log.logAlways("V1ImportPanel-copyWombarooFormulaTable");
        addMessage("Copying WombarooFormula table");

        // Dropping first means the copied rows replace the old ones instead of being added next to
        // them. The drop happens before the select, so if the select then fails, the target has
        // already been emptied.
        if (WombarooFormula.existsDB()) {
            WombarooFormula.dropDB();
        }

        WombarooFormula wombarooFormula = new WombarooFormula();
        int insertCount = 0;
        ResultSet MySQLRs = null;
        try {
            MySQLRs = MySQLConnection.createStatement().executeQuery("SELECT * FROM WombarooFormula");
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyWombarooFormulaTable", e,
                    "select from WombarooFormula failed");
        }
        try {
            while (MySQLRs.next()) {
                wombarooFormula.setFormula(MySQLRs.getString("Formula"));
                // getInt returns 0 for SQL NULL, so a missing AmountPerDay or Weight is stored as
                // 0.
                wombarooFormula.setAmountPerDay(MySQLRs.getInt("AmountPerDay"));
                wombarooFormula.setWeight(MySQLRs.getInt("Weight"));
                wombarooFormula.insert();
                insertCount++;
            }
            MySQLRs.getStatement().close();
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyWombarooFormulaTable", e);
        }

        // Reported even after a failure. The count then shows how many rows went in before the
        // copy stopped; for example, a failure on the fourth row reports 3.
        addMessage("Inserted " + insertCount + " into WombarooFormula table");
        Log.logAlways("V1ImportPanel-copyWombarooFormulaTable..insert count = " + insertCount);
    }

    /**
     * Copies the V1 WombarooFeeds table into WombarooFeed.
     */
    private void copyWombarooFeedTable() {
        if (!keepGoing)
            return;
        Log.logAlways("V1ImportPanel-copyWombarooFeedTable");
        addMessage("Copying WombarooFeed table");

        if (WombarooFeed.existsDB()) {
            WombarooFeed.dropDB();
        }

        WombarooFeed wombarooFeed = new WombarooFeed();
        int insertCount = 0;
        ResultSet MySQLRs = null;
        try {
            MySQLRs = MySQLConnection.createStatement().executeQuery("SELECT * FROM WombarooFeeds");
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyWombarooFeedTable", e, "select from WombarooFeed failed");
        }
        try {
            while (MySQLRs.next()) {
                wombarooFeed.setSpecies(MySQLRs.getString("Species"));
                // Age, weight and both amounts go through getInt, so a NULL in any of them is
                // stored as 0 and can't be told apart from a real zero.
                wombarooFeed.setNominalAge(MySQLRs.getInt("Nominal_Age"));
                wombarooFeed.setWeight(MySQLRs.getInt("Weight"));
                wombarooFeed.setFormula1(MySQLRs.getString("Formula1"));
                wombarooFeed.setFormula2(MySQLRs.getString("Formula2"));
                wombarooFeed.setAmount1(MySQLRs.getInt("Amount1"));
                wombarooFeed.setAmount2(MySQLRs.getInt("Amount2"));
                wombarooFeed.insert();
                insertCount++;
            }
            MySQLRs.getStatement().close();
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyWombarooFeedTable", e);
        }
        addMessage("Inserted " + insertCount + " into WombarooFeed table");
        Log.logAlways("V1ImportPanel-copyWombarooFeedTable..insert count = " + insertCount);
    }

    /**
     * Copies the single Status_Name column of every V1 Status row.
     */
    private void copyStatusTable() {
        if (!keepGoing)
            return;
        Log.logAlways("V1ImportPanel-copyStatusTable");
        addMessage("Copying Status table");

        if (Status.existsDB()) {
            Status.dropDB();
        }

        Status status = new Status();
        int insertCount = 0;
        ResultSet MySQLRs = null;
        try {
            MySQLRs = MySQLConnection.createStatement().executeQuery("SELECT * FROM Status");
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyStatusTable", e, "select from Status failed");
        }
        try {
            while (MySQLRs.next()) {
                status.setStatusName(MySQLRs.getString("Status_Name"));
                status.insert();
                insertCount++;
            }
            MySQLRs.getStatement().close();
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyStatusTable", e);
        }
        addMessage("Inserted " + insertCount + " into Status table");
        Log.logAlways("V1ImportPanel-copyStatusTable..insert count = " + insertCount);
    }

    /**
     * Copies species type and continent from V1 SpeciesType.
     */
    private void copySpeciesTypeTable() {
        if (!keepGoing)
            return;
        Log.logAlways("V1ImportPanel-copySpeciesTypeTable");
        addMessage("Copying SpeciesType table");

        if (SpeciesType.existsDB()) {
            SpeciesType.dropDB();
        }

        SpeciesType speciesType = new SpeciesType();
        int insertCount = 0;
        ResultSet MySQLRs = null;
        try {
            MySQLRs = MySQLConnection.createStatement().executeQuery("SELECT * FROM SpeciesType");
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copySpeciesTypeTable", e, "select from SpeciesType failed");
        }
        try {
            while (MySQLRs.next()) {
                speciesType.setSpeciesType(MySQLRs.getString("Species_Type"));
                speciesType.setContinent(MySQLRs.getString("Continent"));
                speciesType.insert();
                insertCount++;
            }
            MySQLRs.getStatement().close();
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copySpeciesTypeTable", e);
        }
        addMessage("Inserted " + insertCount + " into SpeciesType table");
        Log.logAlways("V1ImportPanel-copySpeciesTypeTable..insert count = " + insertCount);
    }

    /**
     * Copies the V1 SpeciesGrowthRates table into SpeciesGrowthRate.
     */
    private void copySpeciesGrowthRateTable() {
        if (!keepGoing)
            return;
        Log.logAlways("V1ImportPanel-copySpeciesGrowthRateTable");
        addMessage("Copying SpeciesGrowthRate table");

        if (SpeciesGrowthRate.existsDB()) {
            SpeciesGrowthRate.dropDB();
        }

        SpeciesGrowthRate speciesGrowthRate = new SpeciesGrowthRate();
        int insertCount = 0;
        ResultSet MySQLRs = null;
        try {
            MySQLRs = MySQLConnection.createStatement().executeQuery("SELECT * FROM SpeciesGrowthRates");
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copySpeciesGrowthRateTable", e,
                    "select from SpeciesGrowthRate failed");
        }
        try {
            while (MySQLRs.next()) {
                // getDouble returns 0.0 for SQL NULL, so an unrecorded measurement is stored as
                // 0.0. Species, sex and reference are the only text values.
                speciesGrowthRate.setWeight(MySQLRs.getDouble("Weight"));
                speciesGrowthRate.setSpecies(MySQLRs.getString("Species"));
                speciesGrowthRate.setSex(MySQLRs.getString("Sex"));
                speciesGrowthRate.setAge(MySQLRs.getDouble("Age"));
                speciesGrowthRate.setArmLength(MySQLRs.getDouble("Arm_Length"));
                speciesGrowthRate.setFootLength(MySQLRs.getDouble("Foot_Length"));
                speciesGrowthRate.setLegLength(MySQLRs.getDouble("Leg_Length"));
                speciesGrowthRate.setHeadLength(MySQLRs.getDouble("Head_Length"));
                speciesGrowthRate.setEarLength(MySQLRs.getDouble("Ear_Length"));
                speciesGrowthRate.setTailLength(MySQLRs.getDouble("Tail_Length"));
                speciesGrowthRate.setTotalBodyLength(MySQLRs.getDouble("Total_Body_Length"));
                speciesGrowthRate.setReference(MySQLRs.getString("Reference"));
                speciesGrowthRate.insert();
                insertCount++;
            }
            MySQLRs.getStatement().close();
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copySpeciesGrowthRateTable", e);
        }
        addMessage("Inserted " + insertCount + " into SpeciesGrowthRate table");
        Log.logAlways("V1ImportPanel-copySpeciesGrowthRateTable..insert count = " + insertCount);
    }

    /**
     * Copies nine text columns per V1 Species row. Type and continent are copied as text, not
     * checked against the SpeciesType rows copied just after.
     */
    private void copySpeciesTable() {
        if (!keepGoing)
            return;
        Log.logAlways("V1ImportPanel-copySpeciesTable");
        addMessage("Copying Species table");

        if (Species.existsDB()) {
            Species.dropDB();
        }

        Species species = new Species();
        int insertCount = 0;
        ResultSet MySQLRs = null;
        try {
            MySQLRs = MySQLConnection.createStatement().executeQuery("SELECT * FROM Species");
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copySpeciesTable", e, "select from Species failed");
        }
        try {
            while (MySQLRs.next()) {
                species.setCommonName(MySQLRs.getString("Common_Name"));
                species.setScientificName(MySQLRs.getString("Scientific_Name"));
                species.setContinent(MySQLRs.getString("Continent"));
                species.setDescription(MySQLRs.getString("Description"));
                species.setDistribution(MySQLRs.getString("Distribution"));
                species.setSpeciesStatus(MySQLRs.getString("Species_Status"));
                species.setCareNotes(MySQLRs.getString("Care_Notes"));
                species.setGeneralNotes(MySQLRs.getString("General_Notes"));
                species.setType(MySQLRs.getString("Type"));
                species.insert();
                insertCount++;
            }
            MySQLRs.getStatement().close();
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copySpeciesTable", e);
        }
        addMessage("Inserted " + insertCount + " into Species table");
        Log.logAlways("V1ImportPanel-copySpeciesTable..insert count = " + insertCount);
    }

    /**
     * Copies the Sex_Name list from V1 Sex.
     */
    private void copySexTable() {
        if (!keepGoing)
            return;
        Log.logAlways("V1ImportPanel-copySexTable");
        addMessage("Copying Sex table");

        if (Sex.existsDB()) {
            Sex.dropDB();
        }

        Sex sex = new Sex();
        int insertCount = 0;
        ResultSet MySQLRs = null;
        try {
            MySQLRs = MySQLConnection.createStatement().executeQuery("SELECT * FROM Sex");
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copySexTable", e, "select from Sex failed");
        }
        try {
            while (MySQLRs.next()) {
                sex.setSexName(MySQLRs.getString("Sex_Name"));
                sex.insert();
                insertCount++;
            }
            MySQLRs.getStatement().close();
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copySexTable", e);
        }
        addMessage("Inserted " + insertCount + " into Sex table");
        Log.logAlways("V1ImportPanel-copySexTable..insert count = " + insertCount);
    }

    /**
     * Copies the Referrer_Name list from V1 Referrer.
     */
    private void copyReferrerTable() {
        if (!keepGoing)
            return;
        Log.logAlways("V1ImportPanel-copyReferrerTable");
        addMessage("Copying Referrer table");

        if (Referrer.existsDB()) {
            Referrer.dropDB();
        }

        Referrer referrer = new Referrer();
        int insertCount = 0;
        ResultSet MySQLRs = null;
        try {
            MySQLRs = MySQLConnection.createStatement().executeQuery("SELECT * FROM Referrer");
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyReferrerTable", e, "select from Referrer failed");
        }
        try {
            while (MySQLRs.next()) {
                referrer.setReferrerName(MySQLRs.getString("Referrer_Name"));
                referrer.insert();
                insertCount++;
            }
            MySQLRs.getStatement().close();
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyReferrerTable", e);
        }
        addMessage("Inserted " + insertCount + " into Referrer table");
        Log.logAlways("V1ImportPanel-copyReferrerTable..insert count = " + insertCount);
    }

    /**
     * Copies outcome names with their colour text from V1 Outcome.
     */
    private void copyOutcomeTable() {
        if (!keepGoing)
            return;
        Log.logAlways("V1ImportPanel-copyOutcomeTable");
        addMessage("Copying Outcome table");

        if (Outcome.existsDB()) {
            Outcome.dropDB();
        }

        Outcome outcome = new Outcome();
        int insertCount = 0;
        ResultSet MySQLRs = null;
        try {
            MySQLRs = MySQLConnection.createStatement().executeQuery("SELECT * FROM Outcome");
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyOutcomeTable", e, "select from Outcome failed");
        }
        try {
            while (MySQLRs.next()) {
                outcome.setOutcomeName(MySQLRs.getString("Outcome_Name"));
                // The colour is carried as the text V1 stored, with no parsing.
                outcome.setOutcomeColour(MySQLRs.getString("Outcome_Colour"));
                outcome.insert();
                insertCount++;
            }
            MySQLRs.getStatement().close();
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyOutcomeTable", e);
        }
        addMessage("Inserted " + insertCount + " into Outcome table");
        Log.logAlways("V1ImportPanel-copyOutcomeTable..insert count = " + insertCount);
    }

    /**
     * Reads the V1 HealthIncidentTypes table and stores its rows through HealthIncident. The log
     * and message text use the V1 table name.
     */
    private void copyHealthIncidentTable() {
        if (!keepGoing)
            return;
        Log.logAlways("V1ImportPanel-copyHealthIncidentTypesTable");
        addMessage("Copying HealthIncidentTypes table");

        if (HealthIncident.existsDB()) {
            HealthIncident.dropDB();
        }

        HealthIncident healthIncident = new HealthIncident();
        int insertCount = 0;
        ResultSet MySQLRs = null;
        try {
            MySQLRs = MySQLConnection.createStatement().executeQuery("SELECT * FROM HealthIncidentTypes");
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyHealthIncidentTypesTable", e,
                    "select from HealthIncidentTypes failed");
        }
        try {
            while (MySQLRs.next()) {
                healthIncident.setIncidentType(MySQLRs.getString("Incident_Type"));
                healthIncident.setIncidentShortDescription(MySQLRs.getString("Incident_Short_Description"));
                healthIncident.setIncidentInstructions(MySQLRs.getString("Incident_Instructions"));
                healthIncident.insert();
                insertCount++;
            }
            MySQLRs.getStatement().close();
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyHealthIncidentTypesTable", e);
        }
        addMessage("Inserted " + insertCount + " into HealthIncidentTypes table");
        Log.logAlways("V1ImportPanel-copyHealthIncidentTypesTable..insert count = " + insertCount);
    }

    /**
     * Reads the V1 Formulas table into Formula, four text columns per row.
     */
    private void copyFormulaTable() {
        if (!keepGoing)
            return;
        Log.logAlways("V1ImportPanel-copyFormulaTable");
        addMessage("Copying Formula table");

        if (Formula.existsDB()) {
            Formula.dropDB();
        }

        Formula formula = new Formula();
        int insertCount = 0;
        ResultSet MySQLRs = null;
        try {
            MySQLRs = MySQLConnection.createStatement().executeQuery("SELECT * FROM Formulas");
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyFormulaTable", e, "select from Formula failed");
        }
        try {
            while (MySQLRs.next()) {
                formula.setFormulaName(MySQLRs.getString("Formula_Name"));
                formula.setFormulaInstructions(MySQLRs.getString("Formula_Instructions"));
                formula.setFormulaNotes(MySQLRs.getString("Formula_Notes"));
                formula.setFormulaManufacturer(MySQLRs.getString("Formula_Manufacturer"));
                formula.insert();
                insertCount++;
            }
            MySQLRs.getStatement().close();
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyFormulaTable", e);
        }
        addMessage("Inserted " + insertCount + " into Formula table");
        Log.logAlways("V1ImportPanel-copyFormulaTable..insert count = " + insertCount);
    }

    /**
     * Copies V1 ReleaseSite rows, and each site's fauna and flora rows right after that site is
     * inserted. The copied values are text.
     */
    private void copyReleaseSiteTable() {
        if (!keepGoing)
            return;
        Log.logAlways("V1ImportPanel-copyReleaseSiteTable");
        addMessage("Copying ReleaseSite table");

        if (ReleaseSite.existsDB()) {
            ReleaseSite.dropDB();
        }

        // FaunaAndFlora is dropped once here, not in copyFaunaAndFloraTable, because that method
        // runs once per site. Dropping there would delete the rows added for earlier sites.
        if (FaunaAndFlora.existsDB()) {
            FaunaAndFlora.dropDB();
        }

        ReleaseSite releaseSite = new ReleaseSite();
        int insertCount = 0;
        ResultSet MySQLRs = null;

        try {
            MySQLRs = MySQLConnection.createStatement().executeQuery("SELECT * FROM ReleaseSite");
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyReleaseSiteTable", e, "select from ReleaseSite failed");
        }
        try {
            while (MySQLRs.next()) {
                releaseSite.setReleaseSiteName(MySQLRs.getString("Release_Site_Name"));
                releaseSite.setReleaseSiteDescription(MySQLRs.getString("Release_Site_Description"));
                releaseSite.setReleaseSiteAddressStreet(MySQLRs.getString("Release_Site_Address_Street"));
                releaseSite.setReleaseSiteAddressTown(MySQLRs.getString("Release_Site_Address_Town"));
                releaseSite.setReleaseSiteAddressPostcode(MySQLRs.getString("Release_Site_Address_Postcode"));
                releaseSite.setReleaseSiteAddressState(MySQLRs.getString("Release_Site_Address_State"));
                releaseSite.setReleaseSiteLatitude(MySQLRs.getString("Release_Site_Latitude"));
                releaseSite.setReleaseSiteLongitude(MySQLRs.getString("Release_Site_Longitude"));
                releaseSite.setReleaseSiteOwner(MySQLRs.getString("Release_Site_Owner"));
                releaseSite.setReleaseSitePhone(MySQLRs.getString("Release_Site_Phone"));
                releaseSite.setReleaseSiteNotes(MySQLRs.getString("Release_Site_Notes"));
                releaseSite.setSecurityOfTenure(MySQLRs.getString("Security_Of_Tenure"));
                releaseSite.setDomesticDogs(MySQLRs.getString("Domestic_Dogs"));
                releaseSite.setDomesticCats(MySQLRs.getString("Domestic_Cats"));
                releaseSite.setPetsRestrained(MySQLRs.getString("Pets_Restrained"));
                releaseSite.setKnownFeralAnimals(MySQLRs.getString("Known_Feral_Animals"));
                releaseSite.setFeralAnimalControl(MySQLRs.getString("Feral_Animal_Control"));
                releaseSite.setKnownSpecies(MySQLRs.getString("Known_Species"));
                releaseSite.setVegetationTypes(MySQLRs.getString("Vegetation_Types"));
                releaseSite.setSpeciesSuitability(MySQLRs.getString("Species_Suitability"));
                releaseSite.setPreviousReleases(MySQLRs.getString("Previous_Releases"));
                releaseSite.setTrafficHazards(MySQLRs.getString("Traffic_Hazards"));
                releaseSite.setNeighbouringProperties(MySQLRs.getString("Neighbouring_Properties"));
                releaseSite.setSoftReleaseAvailable(MySQLRs.getString("Soft_Release_Available"));
                releaseSite.setFenceTypes(MySQLRs.getString("Fence_Types"));
                releaseSite.setWaterSources(MySQLRs.getString("Water_Sources"));
                releaseSite.setAdjacentBushland(MySQLRs.getString("Adjacent_Bushland"));
                releaseSite.insert();
                insertCount++;
                // copy the site's fauna and flora, linked to the newly assigned site number
                copyFaunaAndFloraTable(MySQLRs.getInt("Release_Site_Number"), releaseSite.getReleaseSiteNumber());
            }
            MySQLRs.getStatement().close();
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyReleaseSiteTable", e);
        }
        addMessage("Inserted " + insertCount + " into ReleaseSite table");
        Log.logAlways("V1ImportPanel-copyReleaseSiteTable..insert count = " + insertCount);
    }

    /**
     * Copies the fauna and flora rows of one V1 release site, selected by OldID, and stores each
     * under the new site number ID as text. A start message and a count message are added for
     * every site, so the message area shows one pair per site.
     */
    private void copyFaunaAndFloraTable(Integer OldID, Integer ID) {
        if (!keepGoing)
            return;
        Log.logAlways("V1ImportPanel-copyFaunaAndFloraTable");
        addMessage("Copying FaunaAndFlora table");

        FaunaAndFlora faunaAndFlora = new FaunaAndFlora();
        int insertCount = 0;
        ResultSet MySQLRs = null;
        try {
            // OldID is placed straight into the SQL text. A null OldID would throw here, and that
            // throw ends in the first catch.
            MySQLRs = MySQLConnection.createStatement().executeQuery(
                    "SELECT * FROM FaunaAndFlora WHERE Fauna_And_Flora_Release_Site_Number=" + OldID.toString());
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyFaunaAndFloraTable", e, "select from FaunaAndFlora failed");
        }
        try {
            while (MySQLRs.next()) {
                // The new site number is stored as a string; for example, new site 3 is stored as
                // "3".
                faunaAndFlora.setFaunaAndFloraReleaseSiteNumber(ID.toString());
                faunaAndFlora.setFaunaAndFloraType(MySQLRs.getString("Fauna_And_Flora_Type"));
                faunaAndFlora.setFaunaAndFloraSpeciesType(MySQLRs.getString("Fauna_And_Flora_Species_Type"));
                faunaAndFlora.setFaunaAndFloraScientificName(MySQLRs.getString("Fauna_And_Flora_Scientific_Name"));
                faunaAndFlora.setFaunaAndFloraCommonName(MySQLRs.getString("Fauna_And_Flora_Common_Name"));
                faunaAndFlora.setFaunaAndFloraNotes(MySQLRs.getString("Fauna_And_Flora_Notes"));
                faunaAndFlora.insert();
                insertCount++;
            }
            MySQLRs.getStatement().close();
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyFaunaAndFloraTable", e);
        }
        addMessage("Inserted " + insertCount + " into FaunaAndFlora table");
        Log.logAlways("V1ImportPanel-copyFaunaAndFloraTable..insert count = " + insertCount);
    }

    /**
     * Copies each V1 Carers row into Carer. Text columns are copied as read, and the photograph is
     * copied as raw bytes.
     */
    private void copyCarerTable() {
        if (!keepGoing)
            return;
        Log.logAlways("V1ImportPanel-copyCarerTable");
        addMessage("Copying Carer table");

        if (Carer.existsDB()) {
            Carer.dropDB();
        }

        Carer carer = new Carer();
        int insertCount = 0;
        ResultSet MySQLRs = null;
        try {
            MySQLRs = MySQLConnection.createStatement().executeQuery("SELECT * FROM Carers");
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyCarerTable", e, "select from Carer failed");
        }
        try {
            while (MySQLRs.next()) {
                carer.setCarerFirstName(MySQLRs.getString("Carer_First_Name"));
                carer.setCarerLastName(MySQLRs.getString("Carer_Last_Name"));
                carer.setCarerHomeAddressStreet(MySQLRs.getString("Carer_Home_Address_Street"));
                carer.setCarerHomeAddressTown(MySQLRs.getString("Carer_Home_Address_Town"));
                carer.setCarerHomeAddressPostcode(MySQLRs.getString("Carer_Home_Address_Postcode"));
                carer.setCarerHomeAddressState(MySQLRs.getString("Carer_Home_Address_State"));
                carer.setCarerHomeAddressCountry(MySQLRs.getString("Carer_Home_Address_Country"));
                carer.setCarerHomeAddressLatitude(MySQLRs.getString("Carer_Home_Address_Latitude"));
                carer.setCarerHomeAddressLongitude(MySQLRs.getString("Carer_Home_Address_Longitude"));
                carer.setCarerPostalAddress(MySQLRs.getString("Carer_Postal_Address"));
                carer.setCarerHomePhone(MySQLRs.getString("Carer_Home_Phone"));
                carer.setCarerWorkPhone(MySQLRs.getString("Carer_Work_Phone"));
                carer.setCarerMobilePhone(MySQLRs.getString("Carer_Mobile_Phone"));
                carer.setCarerAreaCovered(MySQLRs.getString("Carer_Area_Covered"));
                // The photograph is copied as bytes with getBytes, while its height and width stay
                // text.
                carer.setCarerPhotograph(MySQLRs.getBytes("Carer_Photograph"));
                carer.setCarerPhotoHeight(MySQLRs.getString("Carer_Photo_Height"));
                carer.setCarerPhotoWidth(MySQLRs.getString("Carer_Photo_Width"));
                carer.setCarerNotes(MySQLRs.getString("Carer_Notes"));
                carer.setCarerCareGroup(MySQLRs.getString("Carer_Care_Group"));
                carer.setCarerPartnersName(MySQLRs.getString("Carer_Partners_Name"));
                carer.setCarerEmailAddress(MySQLRs.getString("Carer_Email_Address"));
                carer.setCarerFacilities(MySQLRs.getString("Carer_Facilities"));

                // The general preference text goes to its own setter. The twenty named V1 species
                // columns then go to numbered preferences 1 to 20 in the order written below, so
                // changing that order moves every later species to another slot.
                carer.setCarerSpeciesPreferences(MySQLRs.getString("Carer_Species_Preferences"));
                carer.setCarerSpeciesPreference1(MySQLRs.getString("Carer_Species_Macropods"));
                carer.setCarerSpeciesPreference2(MySQLRs.getString("Carer_Species_Possums"));
                carer.setCarerSpeciesPreference3(MySQLRs.getString("Carer_Species_Gliders"));
                carer.setCarerSpeciesPreference4(MySQLRs.getString("Carer_Species_Wombats"));
                carer.setCarerSpeciesPreference5(MySQLRs.getString("Carer_Species_Bats_And_Flying_Foxes"));
                carer.setCarerSpeciesPreference6(MySQLRs.getString("Carer_Species_Snakes"));
                carer.setCarerSpeciesPreference7(MySQLRs.getString("Carer_Species_Venomous_Snakes"));
                carer.setCarerSpeciesPreference8(MySQLRs.getString("Carer_Species_Lizards"));
                carer.setCarerSpeciesPreference9(MySQLRs.getString("Carer_Species_Birds"));
                carer.setCarerSpeciesPreference10(MySQLRs.getString("Carer_Species_Raptors"));
                carer.setCarerSpeciesPreference11(MySQLRs.getString("Carer_Species_Sea_Birds"));
                carer.setCarerSpeciesPreference12(MySQLRs.getString("Carer_Species_Rats_Mice_And_Bandicoots"));
                carer.setCarerSpeciesPreference13(MySQLRs.getString("Carer_Species_Turtles_And_Tortoises"));
                carer.setCarerSpeciesPreference14(MySQLRs.getString("Carer_Species_Frogs"));
                carer.setCarerSpeciesPreference15(MySQLRs.getString("Carer_Species_Koalas"));
                carer.setCarerSpeciesPreference16(MySQLRs.getString("Carer_Species_Platypus"));
                carer.setCarerSpeciesPreference17(MySQLRs.getString("Carer_Species_Echidnas"));
                carer.setCarerSpeciesPreference18(MySQLRs.getString("Carer_Species_Dasyurids"));
                carer.setCarerSpeciesPreference19(MySQLRs.getString("Carer_Species_Marine"));
                carer.setCarerSpeciesPreference20(MySQLRs.getString("Carer_Species_Crocodiles"));

                carer.insert();
                insertCount++;
            }
            MySQLRs.getStatement().close();
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyCarerTable", e);
        }
        addMessage("Inserted " + insertCount + " into Carer table");
        Log.logAlways("V1ImportPanel-copyCarerTable..insert count = " + insertCount);
    }

    /**
     * Copies nine text columns of each V1 CareGroup row into CareGroup.
     */
    private void copyCareGroupTable() {
        if (!keepGoing)
            return;
        Log.logAlways("V1ImportPanel-copyCareGroupTable");
        addMessage("Copying CareGroup table");

        if (CareGroup.existsDB()) {
            CareGroup.dropDB();
        }

        CareGroup careGroup = new CareGroup();
        int insertCount = 0;
        ResultSet MySQLRs = null;
        try {
            MySQLRs = MySQLConnection.createStatement().executeQuery("SELECT * FROM CareGroup");
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyCareGroupTable", e, "select from CareGroup failed");
        }
        try {
            while (MySQLRs.next()) {
                careGroup.setCareGroupName(MySQLRs.getString("Care_Group_Name"));
                careGroup.setCareGroupAddress(MySQLRs.getString("Care_Group_Address"));
                careGroup.setCareGroupContact(MySQLRs.getString("Care_Group_Contact"));
                careGroup.setCareGroupPhone(MySQLRs.getString("Care_Group_Phone"));
                careGroup.setCareGroupNotes(MySQLRs.getString("Care_Group_Notes"));
                careGroup.setCareGroupEmail(MySQLRs.getString("Care_Group_Email"));
                careGroup.setCareGroupWebsite(MySQLRs.getString("Care_Group_Website"));
                careGroup.setCareGroupAreaCovered(MySQLRs.getString("Care_Group_Area_Covered"));
                careGroup.setCareGroupSpeciesList(MySQLRs.getString("Care_Group_Species_List"));
                careGroup.insert();
                insertCount++;
            }
            MySQLRs.getStatement().close();
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyCareGroupTable", e);
        }
        addMessage("Inserted " + insertCount + " into CareGroup table");
        Log.logAlways("V1ImportPanel-copyCareGroupTable..insert count = " + insertCount);
    }

    /**
     * Copies V1 CallLogs into CallLog. The animal each call refers to is moved to that animal's
     * new number where one is known.
     */
    private void copyCallLogTable() {
        if (!keepGoing)
            return;
        Log.logAlways("V1ImportPanel-copyCallLogTable");
        addMessage("Copying CallLog table");

        // Runs after copyAnimalTable, so the animal number is relinked to the animal's new number.
        // Call dates and times are copied as text, not converted.
        if (CallLog.existsDB()) {
            CallLog.dropDB();
        }

        CallLog callLog = new CallLog();
        int insertCount = 0;
        ResultSet MySQLRs = null;
        try {
            MySQLRs = MySQLConnection.createStatement().executeQuery("SELECT * FROM CallLogs");
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyCallLogTable", e, "select from CallLog failed");
        }
        try {
            while (MySQLRs.next()) {
                // A fresh CallLog is made for each row, unlike the other copies, so no value from
                // the previous row can stay in it.
                callLog = new CallLog();
                callLog.setCallGroup(MySQLRs.getString("Call_Group"));
                callLog.setCallReason(MySQLRs.getString("Call_Reason"));
                callLog.setCallerFirstName(MySQLRs.getString("Caller_First_Name"));
                callLog.setCallerLastName(MySQLRs.getString("Caller_Last_Name"));
                callLog.setCallerAddress(MySQLRs.getString("Caller_Address"));
                callLog.setCallerPhone(MySQLRs.getString("Caller_Phone"));
                callLog.setCallTakenBy(MySQLRs.getString("Call_Taken_By"));
                callLog.setCallAssignedTo(MySQLRs.getString("Call_Assigned_To"));
                callLog.setCallDetails(MySQLRs.getString("Call_Details"));
                callLog.setCallStatus(MySQLRs.getString("Call_Status"));
                callLog.setCallDate(MySQLRs.getString("Call_Date"));
                callLog.setCallTime(MySQLRs.getString("Call_Time"));
                // Read as text to match the string keys of animalNumbers. A null value misses the
                // map and is stored as null.
                String animalNumber = MySQLRs.getString("Call_Animal_Number");
                // A number found in the map is replaced; any other is kept as read. For example,
                // with "15" mapped to "1", a call for "15" is stored with "1", and a call for "99"
                // keeps "99".
                callLog.setCallAnimalNumber(animalNumbers.getOrDefault(animalNumber, animalNumber));
                callLog.insert();
                insertCount++;
            }
            MySQLRs.getStatement().close();
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyCallLogTable", e);
        }
        addMessage("Inserted " + insertCount + " into CallLog table");
        Log.logAlways("V1ImportPanel-copyCallLogTable..insert count = " + insertCount);
    }

    /**
     * Copies the single Cause column from the V1 Causes table.
     */
    private void copyCauseTable() {
        if (!keepGoing)
            return;
        Log.logAlways("V1ImportPanel-copyCauseTable");
        addMessage("Copying Cause table");

        if (Cause.existsDB()) {
            Cause.dropDB();
        }

        Cause cause = new Cause();
        int insertCount = 0;
        ResultSet MySQLRs = null;
        try {
            MySQLRs = MySQLConnection.createStatement().executeQuery("SELECT * FROM Causes");
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyCauseTable", e, "select from Cause failed");
        }
        try {
            while (MySQLRs.next()) {
                cause.setCause(MySQLRs.getString("Cause"));
                cause.insert();
                insertCount++;
            }
            MySQLRs.getStatement().close();
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyCauseTable", e);
        }
        addMessage("Inserted " + insertCount + " into Cause table");
        Log.logAlways("V1ImportPanel-copyCauseTable..insert count = " + insertCount);
    }

    /**
     * Copies the Call_Reason list from V1 CallReason.
     */
    private void copyCallReasonTable() {
        if (!keepGoing)
            return;
        Log.logAlways("V1ImportPanel-copyCallReasonTable");
        addMessage("Copying CallReason table");

        if (CallReason.existsDB()) {
            CallReason.dropDB();
        }

        CallReason callReason = new CallReason();
        int insertCount = 0;
        ResultSet MySQLRs = null;
        try {
            MySQLRs = MySQLConnection.createStatement().executeQuery("SELECT * FROM CallReason");
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyCallReasonTable", e, "select from CallReason failed");
        }
        try {
            while (MySQLRs.next()) {
                callReason.setCallReason(MySQLRs.getString("Call_Reason"));
                callReason.insert();
                insertCount++;
            }
            MySQLRs.getStatement().close();
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyCallReasonTable", e);
        }
        addMessage("Inserted " + insertCount + " into CallReason table");
        Log.logAlways("V1ImportPanel-copyCallReasonTable..insert count = " + insertCount);
    }

    /**
     * Copies every V1 animal and, right after each insert, its carer, diet, growth, health, photo,
     * release, post-release and necropsy records under the new animal number. It also records each
     * old-to-new number pair in animalNumbers for the call log copy. Dates are converted to text
     * through DateToString, and the other values are copied as read.
     */
    private void copyAnimalTable() {
        if (!keepGoing)
            return;
        Log.logAlways("V1ImportPanel-copyAnimalTable");
        addMessage("Copying animal table");

        // Nine tables are dropped up front: Animal and the eight child tables. The child copies
        // run once per animal and drop nothing themselves, so without these drops old child rows
        // would stay next to the copied ones.
        if (Animal.existsDB()) {
            Animal.dropDB();
        }
        if (AnimalCarerHistory.existsDB()) {
            AnimalCarerHistory.dropDB();
        }
        if (AnimalDietHistory.existsDB()) {
            AnimalDietHistory.dropDB();
        }
        if (AnimalGrowthHistory.existsDB()) {
            AnimalGrowthHistory.dropDB();
        }
        if (AnimalHealthHistory.existsDB()) {
            AnimalHealthHistory.dropDB();
        }
        if (AnimalPhotoHistory.existsDB()) {
            AnimalPhotoHistory.dropDB();
        }
        if (AnimalReleaseHistory.existsDB()) {
            AnimalReleaseHistory.dropDB();
        }
        if (AnimalPostReleaseHistory.existsDB()) {
            AnimalPostReleaseHistory.dropDB();
        }
        if (Necropsy.existsDB()) {
            Necropsy.dropDB();
        }

        Animal animal = new Animal();
        // A new map for each run, so a previous import's number pairs are never reused. It is
        // created before the select, so copyCallLogTable finds an empty map rather than null even
        // if the select fails.
        animalNumbers = new HashMap<>();
        AnimalCarerHistory animalCarerHistory = new AnimalCarerHistory();
        AnimalDietHistory animalDietHistory = new AnimalDietHistory();
        AnimalGrowthHistory animalGrowthHistory = new AnimalGrowthHistory();
        AnimalHealthHistory animalHealthHistory = new AnimalHealthHistory();
        AnimalPhotoHistory animalPhotoHistory = new AnimalPhotoHistory();
        AnimalReleaseHistory animalReleaseHistory = new AnimalReleaseHistory();
        AnimalPostReleaseHistory animalPostReleaseHistory = new AnimalPostReleaseHistory();

        int insertCount = 0;
        ResultSet MySQLRs = null;
        try {
            MySQLRs = MySQLConnection.createStatement().executeQuery("SELECT * FROM Animals");
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyAnimalTable ", e, " select from Animals failed");
        }
        try {
            while (MySQLRs.next()) {
                // Read before the insert because the child copies select their V1 rows by this
                // number. getInt gives 0 for SQL NULL.
                int OldID = MySQLRs.getInt("Animal_Number");
                animal.setAnimalName(MySQLRs.getString("Animal_Name"));
                animal.setAnimalScientificName(MySQLRs.getString("Animal_Scientific_Name"));
                animal.setAnimalCommonName(MySQLRs.getString("Animal_Common_Name"));
                // Each of the four dates becomes yyyy-mm-dd text, and a NULL date becomes
                // "0000-00-00".
                animal.setAnimalBirthDate(DateToString(MySQLRs.getDate("Animal_Birth_Date")));
                animal.setAnimalSex(MySQLRs.getString("Animal_Sex"));
                animal.setAnimalStatus(MySQLRs.getString("Animal_Status"));
                animal.setAnimalSpeciesType(MySQLRs.getString("Animal_Species_Type"));
                animal.setAnimalBandNumber(MySQLRs.getString("Animal_Band_Number"));
                animal.setAnimalTransponderNumber(MySQLRs.getString("Animal_Transponder_Number"));
                animal.setAnimalIDMarks(MySQLRs.getString("Animal_ID_Marks"));
                animal.setAnimalCarer(MySQLRs.getString("Animal_Carer"));
                animal.setAnimalCareGroup(MySQLRs.getString("Animal_Care_Group"));
                animal.setAnimalPlaceOfOrigin(MySQLRs.getString("Animal_Place_Of_Origin"));
                animal.setAnimalCareReason(MySQLRs.getString("Animal_Care_Reason"));
                animal.setAnimalBirthDateUnknown(MySQLRs.getString("Animal_Birth_Date_Unknown"));
                animal.setAnimalGrowthStage(MySQLRs.getString("Animal_Growth_Stage"));
                animal.setAnimalArrivalDate(DateToString(MySQLRs.getDate("Animal_Arrival_Date")));
                animal.setAnimalArrivalNotes(MySQLRs.getString("Animal_Arrival_Notes"));
                animal.setAnimalDateDied(DateToString(MySQLRs.getDate("Animal_Date_Died")));
                animal.setAnimalDateLeftCare(DateToString(MySQLRs.getDate("Animal_Date_Left_Care")));

                animal.insert();
                // Read from the object after insert, the number under which the new animal row was
                // stored. Child rows and the call log link to this number, not to the V1 one.
                int NewID = animal.getAnimalNumber();
                // Stored as strings because the call log copy reads its animal numbers with
                // getString. For example, old 42 saved as new 7 is stored as "42" mapped to "7".
                animalNumbers.put(String.valueOf(OldID), String.valueOf(NewID));

                // copy the animal's history records, linked to the newly assigned animal number
                copyAnimalCarerHistoryTable(OldID, NewID);
                copyAnimalDietHistoryTable(OldID, NewID);
                copyAnimalGrowthHistoryTable(OldID, NewID);
                copyAnimalHealthHistoryTable(OldID, NewID);
                copyAnimalPhotoHistoryTable(OldID, NewID);
                copyAnimalReleaseHistoryTable(OldID, NewID);
                copyAnimalPostReleaseHistoryTable(OldID, NewID);
                copyAnimalNecropsyTable(OldID, NewID);

                // Counted after the child copies. A failed child copy clears keepGoing without
                // throwing, so this animal is still counted, and the child copies left for it
                // return at once.
                insertCount++;
            }
            MySQLRs.getStatement().close();
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyAnimalTable ", e);
        }
        Log.logAlways("V1ImportPanel-copyAnimalable..insert count = " + insertCount);
        addMessage("Inserted " + insertCount + " into animal table");
    }

    /**
     * Copies the Action_Name list from V1 Action.
     */
    private void copyActionTable() {
        if (!keepGoing)
            return;
        Log.logAlways("V1ImportPanel-copyActionTable");
        addMessage("Copying action table");

        if (Action.existsDB()) {
            Action.dropDB();
        }

        Action action = new Action();
        int insertCount = 0;
        ResultSet MySQLRs = null;
        try {
            MySQLRs = MySQLConnection.createStatement().executeQuery("SELECT * FROM Action");
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyActionTable", e, "select from Action failed");
        }
        try {
            while (MySQLRs.next()) {
                action.setActionName(MySQLRs.getString("Action_Name"));
                action.insert();
                insertCount++;
            }
            MySQLRs.getStatement().close();
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyActionTable", e);
        }
        addMessage("Inserted " + insertCount + " into action table");
        Log.logAlways("V1ImportPanel-copyActionTable..insert count = " + insertCount);
    }

    /**
     * Copies V1 Assets into Asset. Count, unit price, depreciation rate and dates stay text rather
     * than numbers, and the photograph is copied as bytes.
     */
    private void copyAssetTable() {
        if (!keepGoing)
            return;
        Log.logAlways("V1ImportPanel-copyAssetTable");
        addMessage("Copying Asset table");

        if (Asset.existsDB()) {
            Asset.dropDB();
        }

        Asset asset = new Asset();
        int insertCount = 0;
        ResultSet MySQLRs = null;
        try {
            MySQLRs = MySQLConnection.createStatement().executeQuery("SELECT * FROM Assets");
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyAssetTable", e, "select from Asset failed");
        }
        try {
            while (MySQLRs.next()) {
                asset.setAssetName(MySQLRs.getString("Asset_Name"));
                asset.setAssetType(MySQLRs.getString("Asset_Type"));
                asset.setAssetCondition(MySQLRs.getString("Asset_Condition"));
                asset.setAssetLocationAddressStreet(MySQLRs.getString("Asset_Location_Address_Street"));
                asset.setAssetLocationAddressTown(MySQLRs.getString("Asset_Location_Address_Town"));
                asset.setAssetLocationAddressPostcode(MySQLRs.getString("Asset_Location_Address_Postcode"));
                asset.setAssetLocationAddressState(MySQLRs.getString("Asset_Location_Address_State"));
                asset.setAssetLocationAddressCountry(MySQLRs.getString("Asset_Location_Address_Country"));
                asset.setAssetLocationAddressLatitude(MySQLRs.getString("Asset_Location_Address_Latitude"));
                asset.setAssetLocationAddressLongitude(MySQLRs.getString("Asset_Location_Address_Longitude"));
                asset.setAssetCount(MySQLRs.getString("Asset_Count"));
                asset.setAssetUnitPrice(MySQLRs.getString("Asset_Unit_Price"));
                asset.setAssetPurchaseDate(MySQLRs.getString("Asset_Purchase_Date"));
                asset.setAssetDepreciationRate(MySQLRs.getString("Asset_Depreciation_Rate"));
                asset.setAssetCustodian(MySQLRs.getString("Asset_Custodian"));
                asset.setAssetDisposedOf(MySQLRs.getString("Asset_Disposed_Of"));
                asset.setAssetDisposalDate(MySQLRs.getString("Asset_Disposal_Date"));
                asset.setAssetDisposalMethod(MySQLRs.getString("Asset_Disposal_Method"));
                asset.setAssetManufacturer(MySQLRs.getString("Asset_Manufacturer"));
                asset.setAssetNotes(MySQLRs.getString("Asset_Notes"));
                asset.setAssetCareGroup(MySQLRs.getString("Asset_Care_Group"));
                asset.setAssetAutomaticDepreciation(MySQLRs.getString("Asset_Automatic_Depreciation"));
                asset.setAssetAcquiredFrom(MySQLRs.getString("Asset_Acquired_From"));
                asset.setAssetSerialNumber(MySQLRs.getString("Asset_Serial_Number"));
                asset.setAssetDescription(MySQLRs.getString("Asset_Description"));
                asset.setAssetPhotograph(MySQLRs.getBytes("Asset_Photograph"));
                asset.setAssetPhotoHeight(MySQLRs.getString("Asset_Photo_Height"));
                asset.setAssetPhotoWidth(MySQLRs.getString("Asset_Photo_Width"));
                asset.insert();
                insertCount++;
            }
            MySQLRs.getStatement().close();
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyAssetTable", e);
        }
        addMessage("Inserted " + insertCount + " into Asset table");
        Log.logAlways("V1ImportPanel-copyAssetTable..insert count = " + insertCount);
    }

    /**
     * Copies condition names from the V1 AssetConditions table.
     */
    private void copyAssetConditionTable() {
        if (!keepGoing)
            return;
        Log.logAlways("V1ImportPanel-copyAssetConditionTable");
        addMessage("Copying AssetConditions table");

        if (AssetCondition.existsDB()) {
            AssetCondition.dropDB();
        }

        AssetCondition assetCondition = new AssetCondition();
        int insertCount = 0;
        ResultSet MySQLRs = null;
        try {
            MySQLRs = MySQLConnection.createStatement().executeQuery("SELECT * FROM AssetConditions");
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyAssetConditionTable", e,
                    "select from AssetConditions failed");
        }
        try {
            while (MySQLRs.next()) {
                assetCondition.setAssetConditionName(MySQLRs.getString("Asset_Condition_Name"));
                assetCondition.insert();
                insertCount++;
            }
            MySQLRs.getStatement().close();
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyAssetConditionTable", e);
        }
        addMessage("Inserted " + insertCount + " into AssetConditions table");
        Log.logAlways("V1ImportPanel-copyAssetConditionTable..insert count = " + insertCount);
    }

    /**
     * Copies type names from the V1 AssetTypes table.
     */
    private void copyAssetTypeTable() {
        if (!keepGoing)
            return;
        Log.logAlways("V1ImportPanel-copyAssetTypeTable");
        addMessage("Copying AssetType table");

        if (AssetType.existsDB()) {
            AssetType.dropDB();
        }

        AssetType assetType = new AssetType();
        int insertCount = 0;
        ResultSet MySQLRs = null;
        try {
            MySQLRs = MySQLConnection.createStatement().executeQuery("SELECT * FROM AssetTypes");
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyAssetTypeTable", e, "select from AssetTypes failed");
        }
        try {
            while (MySQLRs.next()) {
                assetType.setAssetTypeName(MySQLRs.getString("Asset_Type_Name"));
                assetType.insert();
                insertCount++;
            }
            MySQLRs.getStatement().close();
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyAssetTypeTable", e);
        }
        addMessage("Inserted " + insertCount + " into AssetTypes table");
        Log.logAlways("V1ImportPanel-copyAssetTypeTable..insert count = " + insertCount);
    }

    /**
     * Runs first in migrateData and copies V1 BatGrowth rows into BatFeed. Only the bat age is
     * converted to a number.
     */
    private void copyBatGrowthTable() {
        if (!keepGoing)
            return;
        Log.logAlways("V1ImportPanel-copyBatGrowthTable");
        addMessage("Copying BatGrowth table");

        // The target dropped here is BatFeed, the table this copy fills, even though the V1 source
        // is BatGrowth.
        if (BatFeed.existsDB()) {
            BatFeed.dropDB();
        }

        BatFeed batFeed = new BatFeed();
        int insertCount = 0;
        ResultSet MySQLRs = null;
        try {
            MySQLRs = MySQLConnection.createStatement().executeQuery("SELECT * FROM BatGrowth");
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyBatGrowthTable", e, "select from BatGrowth failed");
        }
        try {
            while (MySQLRs.next()) {
                // The age text must hold a whole number; for example, "12" gives 12. A null or
                // "12.5" throws NumberFormatException, which the catch turns into a stopped
                // migration.
                batFeed.setBatAge(Integer.parseInt(MySQLRs.getString("Bat_Age")));
                batFeed.setBatWeight(MySQLRs.getString("Bat_Weight"));
                batFeed.setBatArmLength(MySQLRs.getString("Bat_Arm_Length"));
                batFeed.setBatDailyFeedAmount(MySQLRs.getString("Bat_Daily_Feed_Amount"));
                batFeed.setBatFeed1(MySQLRs.getString("Bat_Feed1"));
                batFeed.setBatFeed2(MySQLRs.getString("Bat_Feed2"));
                batFeed.setBatFeed3(MySQLRs.getString("Bat_Feed3"));
                batFeed.setBatFeed4(MySQLRs.getString("Bat_Feed4"));
                batFeed.setBatFeed5(MySQLRs.getString("Bat_Feed5"));
                batFeed.insert();
                insertCount++;
            }
            MySQLRs.getStatement().close();
        } catch (Exception e) {
            terminateMigrationGracefully("V1ImportPanel-copyBatGrowthTable", e);
        }
        addMessage("Inserted " + insertCount + " into BatGrowth table");
        Log.logAlways("V1ImportPanel-copyBatGrowthTable..insert count = " + insertCount);
    }

    /**
     * Appends one line to the message area and moves the scroll bar to its maximum, so the newest
     * line is in view. Both updateUI calls reset the components' look so the new text is redrawn.
     */
    private void addMessage(String value) {
        msgArea.setText(msgArea.getText() + value + "\n");
        msgScrollPane.getVerticalScrollBar().setValue(msgScrollPane.getVerticalScrollBar().getMaximum());
        msgArea.updateUI();
        msgScrollPane.updateUI();
    }

    /**
     * Truncate a string that is longer than the given limit.
     * 
     * @param s
     *            the string to truncate
     * @param i
     *            the length limit of the string
     * @return the truncated string, or null if s is null
     */
    private String truncate(String s, int i) {
        if (s == null)
            return s;
        if (s.length() > i)
            return s.substring(0, i - 1);
        else
            return s;
    }

    /**
     * Truncate a string with a length limit of 32700.
     * 
     * @param s
     *            the string to truncate
     * @return the truncated string.
     */
    private String longVarchar(String s) {
        return truncate(s, 32700);
    }

    /**
     * Appends one trailing space to a non-null string; null becomes empty, as the columns allow
     * no null.
     */
    private String spaced(String s) {
        return s == null ? "" : s + " ";
    }

    /**
     * Convert a date object to a string for storing into a database.
     * 
     * @param date
     *            the date to convert to a string.
     * @return the string representation of the date, or "0000-00-00" if
     *         date is null.
     */
    private String DateToString(Date date) {
        if (date == null) {
            return "0000-00-00";
        }
        // getDate supplies a java.sql.Date, whose toString gives yyyy-mm-dd, the same layout as
        // the null placeholder.
        return date.toString();
    }

    /**
     * Returns true only for OK. Cancel, or closing the dialog, gives a value other than OK_OPTION
     * and returns false, so nothing is dropped.
     */
    private boolean startMigrationConfirmation() {
        boolean confirmation = false;
        int userResponse = JOptionPane.showConfirmDialog(this,
                "<html>Are you sure...this will delete ALL existing data.<br><br>Click ok to continue</html>",
                "Confirm data migration", JOptionPane.OK_CANCEL_OPTION);
        if (userResponse == JOptionPane.OK_OPTION) {
            confirmation = true;
        }
        return confirmation;
    }

    private void showMigrationCompleteMessage() {
        Log.logInfo("Data Migration Complete");
    }

    /**
     * Used by the catches around row loops, where no extra message is needed; it passes an empty
     * string as the message.
     */
    private void terminateMigrationGracefully(String origin, Exception e) {
        terminateMigrationGracefully(origin, e, "");
    }

    /**
     * terminate runs before the log call, so keepGoing is already false when the error is logged.
     * The logged text joins the origin, the exception text, the message and a fixed failure note.
     */
    private void terminateMigrationGracefully(String origin, Exception e, String msg) {

        terminate();
        Log.error(origin + " " + e.toString() + " " + msg + " \n\nData migration unsuccessfull ");
    }

    /**
     * Closes the V1 connection through MySQLDBConnection and clears keepGoing so every later copy
     * method returns at once. It can run more than once in one import, such as for a failed select
     * and again when the loop then meets the null result set.
     */
    private void terminate() {
        MySQLDBConnection.closeConnection();
        this.keepGoing = false;
    }

    /**
     * Created in initComponents. Label1 to Label5 caption, in order, the directory, database name,
     * user id, password and MySQL directory fields.
     */
    public JLabel Label1;
    public JLabel Label2;
    public JLabel Label3;
    public JLabel Label4;
    public JLabel Label5;
    /**
     * Holds the progress lines that addMessage appends. It sits inside msgScrollPane, which
     * addMessage scrolls to its end.
     */
    public JTextArea msgArea;
    public JScrollPane msgScrollPane;
    /**
     * The five connection settings: showPanel fills them, and importDatabase reads them back,
     * trimmed.
     */
    public JTextField v1DBName;
    public JPasswordField v1DBPassword;
    public JTextField v1DBUserId;
    public JTextField v1Directory;
    public JTextField v1MySQLDirectory;

    /**
     * Creates the labels, fields and message area and arranges them with a GroupLayout. There is
     * one row per setting, with a fixed-width label and its field, and a message pane under the
     * last row that takes up the remaining space.
     */
    private void initComponents() {
        Label1 = new JLabel();
        v1Directory = new JTextField();
        Label2 = new JLabel();
        v1DBName = new JTextField();
        Label3 = new JLabel();
        v1DBUserId = new JTextField();
        Label4 = new JLabel();
        Label5 = new JLabel();
        v1MySQLDirectory = new JTextField();
        v1DBPassword = new JPasswordField();
        msgScrollPane = new JScrollPane();
        msgArea = new JTextArea();

        Label1.setText("Directory");

        Label2.setText("DB Name");

        Label3.setText("DB Userid");

        Label4.setText("DB Password");

        Label5.setText("MySQL Directory");

        // Placeholder text only. showPanel replaces it with the stored password before the user
        // sees the panel.
        v1DBPassword.setText("jPasswordField1");

        // Twenty columns and three rows set the area's preferred size. The scroll pane, not these
        // values, decides how much of the panel it fills.
        msgArea.setColumns(20);
        msgArea.setRows(3);
        msgScrollPane.setViewportView(msgArea);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, each row is a 96-wide label, a small gap and its field. Name and user id
        // fields are 264 wide, the directory field is 577, and the password field keeps its
        // preferred size. The MySQL directory field and the message pane share one column, and the
        // pane can stretch without limit, leaving a right margin of at least 21.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup().addComponent(Label2, GroupLayout.PREFERRED_SIZE, 96,
                                GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(v1DBName,
                                        GroupLayout.PREFERRED_SIZE, 264, GroupLayout.PREFERRED_SIZE))
                        .addGroup(layout.createSequentialGroup().addComponent(Label3, GroupLayout.PREFERRED_SIZE, 96,
                                GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(v1DBUserId,
                                        GroupLayout.PREFERRED_SIZE, 264, GroupLayout.PREFERRED_SIZE))
                        .addGroup(layout.createSequentialGroup().addComponent(Label4, GroupLayout.PREFERRED_SIZE, 96,
                                GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(v1DBPassword,
                                        GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                        .addComponent(Label1, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(v1Directory, GroupLayout.PREFERRED_SIZE, 577,
                                                GroupLayout.PREFERRED_SIZE))
                                .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                        .addComponent(Label5, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(
                                                layout.createParallelGroup(
                                                        GroupLayout.Alignment.LEADING)
                                                        .addComponent(msgScrollPane, GroupLayout.DEFAULT_SIZE, 577,
                                                                Short.MAX_VALUE)
                                                        .addComponent(v1MySQLDirectory)))))
                        .addContainerGap(21, Short.MAX_VALUE)));
        // Vertically, the five rows are stacked with small gaps and each row's label and field
        // centred on each other, except the password row, which aligns on the text baseline. An 18
        // gap follows, then the message pane at a preferred height of 289, free to grow with the
        // panel.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(Label1)
                                .addComponent(v1Directory, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(Label2)
                                .addComponent(v1DBName, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(Label3)
                                .addComponent(v1DBUserId, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(Label4)
                                .addComponent(v1DBPassword, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(Label5)
                                .addComponent(v1MySQLDirectory, GroupLayout.PREFERRED_SIZE, -1,
                                        GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18).addComponent(msgScrollPane, GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE)
                        .addContainerGap()));
    }

}
