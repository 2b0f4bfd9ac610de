/*
 * Brings a database's schema and reference data up to the fix level this build knows, one numbered
 * pack at a time. applyFixes reads the stored level through Settings, calls applyFix for each
 * higher pack in ascending order and saves the new level after each one. It then ends with
 * fixWeights on every path except a caught SQLException. applyFix sends each pack number to
 * SQLexec statements, to fixWeights or to vicDSE. SQLexec runs one statement and logs a failure
 * instead of throwing it. fixWeights scans growth history and uses stripBadCharacters to clean
 * weights, while static fields hold the stored level and a Settings instance between calls.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.swing.JOptionPane;

/**
 * This class applies permanent database changes to enable new functionality or
 * correct a defect.
 */
public class FixLevel {

	/**
	 * Each description stands for one fix pack, numbered by its position starting at 1. The first
	 * entry is pack 1 and the last is pack fixes.length. Add new packs at the end. Inserting,
	 * removing or reordering entries would renumber packs that databases have already recorded as
	 * applied.
	 */
	private static final String[] fixes = { "Store Group Logo in database",
			"Miscellaneous small changes (1,2,3)",
			"Multiple Database Support",
			"Data validation of growth history entries",
			"Add new functions to File menu",
			"Add rehab license and Victorian DSE report",
			"Add grey kangaroo feed chart",
			"Fix errors in species growth rate panels" };

	/**
	 * The highest pack this build knows of, which is 8 here. A database whose stored level is
	 * below it gets every pack from the next level up to this one.
	 */
	private static final int currentFixPackId = fixes.length;
	/**
	 * Holds the level read from Settings at the start of each applyFixes call. Because it is
	 * static, it keeps the value from the last call until the next call overwrites it. The initial
	 * 0 is replaced before it is ever compared.
	 */
	private static int appliedFixPackId = 0;
	/**
	 * Replaced by a new Settings instance on each applyFixes call, just before the stored level is
	 * read. The level itself is read and written through static Settings methods.
	 */
	private static Settings settings;
	private static final String className = "FixLevel";

	/**
	 * Returns false only when an SQLException reaches the catch around the pack loop. Every other
	 * path returns true: a negative stored level, a level equal to the current one, or a level
	 * above it. Once a pack fails, the packs after it are not tried in that call.
	 */
	public static boolean applyFixes() {
		// The else branch below sets true again, so the catch is the only place this value
		// changes.
		boolean result = true;
		// Declared outside the loop so the catch can report the failing pack. When the exception
		// arrives, this variable still holds the number of the pack being applied.
		int fixPack = 0;
		// Runs on every call, ahead of both the Settings construction and the fix-pack loop, and
		// is not tied to any pack number. Once the column exists the statement fails again on each
		// call, and SQLexec only logs that.
		SQLexec("ALTER TABLE SETTINGS ADD COLUMN REHABLICENSENUMBER CHAR(100)");
		// Constructed on every call, after the REHABLICENSENUMBER column statement has run and
		// before the stored level is read.
		settings = new Settings();
		// The stored level decides which packs run. A level of 0 runs all eight packs, a level of
		// 8 runs none, and -1 skips the whole pack block.
		appliedFixPackId = Settings.getFixPack();
		// Lookups on this object fall back to the system properties given as defaults, so user.dir
		// resolves to the JVM's working directory.
		Properties p = new Properties(System.getProperties());
		if (p.getProperty("user.dir").toLowerCase().contains("projects")) {
		}
		// A negative stored level skips every pack, but the weight cleanup at the end still runs.
		if (appliedFixPackId >= 0) {
			// Equal levels mean the database is already current, so the else branch runs and no
			// pack is applied.
			if (appliedFixPackId != currentFixPackId) {
				// One try wraps the whole loop, so the first SQLException abandons every later
				// pack for this call.
				try {
					// Runs the missing packs in ascending order. For example, stored level 3 with
					// current 8 runs packs 4, 5, 6, 7 and 8. A stored level above the current one
					// makes the loop run zero times.
					for (fixPack = appliedFixPackId + 1; fixPack <= currentFixPackId; fixPack++) {
						// Makes this one pack's database changes. The SQLException that applyFix
						// declares is what the catch below handles.
						applyFix(fixPack);
						// The level is saved after each pack rather than once at the end. If a
						// later pack fails, the next start resumes with that pack instead of
						// repeating the ones already done.
						Settings.setFixPack(fixPack);
						// Updates the settings row when it is present and inserts it otherwise, so
						// a database with no settings row still gets its level recorded.
						if (Settings.exists()) {
							Settings.update();
						} else {
							Settings.insert();
						}
						// This constructor uses the default locale for the day and month names in
						// the timestamp.
						SimpleDateFormat DateNow = new SimpleDateFormat(
								"EEE, d MMM yyyy HH:mm:ss");
						// Built inside the loop, so each applied pack prints its own time.
						Date unformatted_now = new Date();
						String Now = DateNow.format(unformatted_now);
						// The timestamp is followed by 'Fixlevel-' with no separator. The pack
						// number follows 'fixpack' with no space, as in 'fixpack4 has been
						// applied'.
						System.out.println(Now + "Fixlevel- fixpack" + fixPack
								+ " has been applied");
					}
				} catch (SQLException e) {
					// A null parent centres the dialog on the screen. showMessageDialog is modal,
					// so applyFixes does not return until the user dismisses the dialog. The
					// message ends with the exception's text.
					JOptionPane
							.showMessageDialog(
									null,
									"There has been a problem applying database changes for Fix Pack"
											+ fixPack
											+ "\n\nPlease report this problem to your support representative"
											+ "\n\n" + e);
					// Sends the same report to standard output, with the pack number and the
					// exception text after 'sql exception'.
					System.out
							.println("There has been a problem applying database changes for Fix Pack"
									+ fixPack + "-" + "sql exception " + e);
					// The stack trace goes to standard error, after the console line above.
					e.printStackTrace();
					// Returning here also skips the weight cleanup below.
					result = false;
					// The level saved after the last completed pack stays stored, so the next call
					// starts again at the pack that failed. For example, if packs 4 and 5 succeed
					// and pack 6 fails, the stored level is 5, and the next call retries packs 6,
					// 7 and 8.
					return result;
				}
			} else {
				// No pack is due. The result stays true and control goes on to the weight cleanup.
				result = true;
			}
		}
		// Runs on every call that reaches this point. That includes calls where no pack was due
		// and calls after pack 4 has already run it. Repeating it changes nothing further, because
		// it only rewrites weights that still contain characters other than digits and dots.
		fixWeights();
		// true unless the catch returned early above.
		return result;
	}

	/**
	 * Performs the database changes for one pack. Packs with no case here (2, 3, 5, 7 and 8)
	 * change nothing in this method, yet applyFixes still records them as applied. Only
	 * SQLException can leave here, and none of the shown branches throw it, because SQLexec and
	 * fixWeights both catch it themselves.
	 */
	private static void applyFix(int fixPack) throws SQLException {
		// Only packs 1, 4 and 6 have work here. Any other number goes to the empty default.
		switch (fixPack) {
		case 1: {
			// Dropping and re-adding the column discards any logo already stored in it. The drop
			// comes first so the add does not collide with an existing column. If the column is
			// absent, the drop fails, is logged, and the add still runs.
			SQLexec("ALTER TABLE CAREGROUP DROP COLUMN CAREGROUPLOGO");
			// BLOB(3M) sizes the new column for binary values of up to three megabytes.
			SQLexec("ALTER TABLE CAREGROUP ADD COLUMN CAREGROUPLOGO BLOB(3M)");
			break;
		}
		// Pack 4 does only the weight cleanup.
		case 4: {
			// fixWeights catches its own SQLException, so pack 4 is recorded as applied even if
			// the scan stopped part way. On the call that applies pack 4, the weights are cleaned
			// here, and the final pass in applyFixes finds nothing more to change.
			fixWeights();
			break;
		}
		case 6: {
			// vicDSE returns normally even when some of its statements fail, so pack 6 is recorded
			// as applied either way.
			vicDSE();
			break;
		}
		// Pack numbers with no case, such as 2 or 8, arrive here and return without touching the
		// database.
		default:
		}

	}

	/**
	 * Executes one SQL statement and never throws. An SQLException is logged and swallowed, and
	 * the return value is 0 in every case, so callers cannot tell whether the statement succeeded.
	 * Each call stands alone, so a failed statement does not stop the ones after it. The
	 * "executed" log line is written after a failure as well.
	 */
	private static int SQLexec(String statement) {
		// Logged before the attempt, so the log shows which statement was running when a failure
		// is reported.
		Log.always("Fixlevel-executing statement " + statement);
		PreparedStatement ps = null;
		try {
			// The SQL text is sent as it is, with no bound parameters. Every caller in this class
			// passes a fixed literal.
			ps = DBConnection.getConnection().prepareStatement(statement);
			// executeUpdate runs both the ALTER and DROP statements and the UPDATE and INSERT
			// statements here. The row count it returns is thrown away.
			ps.executeUpdate();
		}

		catch (SQLException e) {
			// Catching here is what keeps one failing statement from stopping the rest of a batch
			// such as vicDSE. This message carries only the exception. The statement text is in
			// the log lines around it.
			Log.always("There has been a problem applying database changes -sql exception "
					+ e);
		} finally {
			// ps is still null when prepareStatement itself threw, so there is nothing to close.
			if (ps != null) {
				try {
					// Only the statement is closed here. The connection returned by
					// DBConnection.getConnection stays open.
					ps.close();
				} catch (SQLException e) {
					Log.always("There has been a problem applying database changes -sql exception "
							+ e);
				}
			}
		}
		// Written whether or not the statement succeeded. A failure shows as an error line between
		// the executing line and this one.
		Log.always("Fixlevel-executed statement " + statement);
		// Always 0, so the result carries no success flag and no row count.
		return 0;
	}

	/**
	 * Rewrites growth-history weights so they keep only digits and dots. For example, "12.5 kg"
	 * becomes "12.5" and "1,200g" becomes "1200". A weight with no digits or dots becomes an empty
	 * string. Rows whose weight is already clean are left alone.
	 */
	private static void fixWeights() {
		// Both handles start as null so the finally block can tell which ones were opened.
		ResultSet rs = null;
		Statement stmt = null;
		// The query has no WHERE clause, so every growth-history row is read and checked on each
		// call.
		String query = "SELECT AnimalNumber,RecordDate,Weight FROM AnimalGrowthHistory ";
		Log.logDebug("FixLevel.fixWeights - query=" + query);
		try {
			// Opens a plain Statement on the connection from DBConnection. The query has no
			// parameters.
			stmt = DBConnection.getConnection().createStatement();
			// The query has no ORDER BY, so the order of rows is up to the database. Each row is
			// handled on its own, so the order does not change the outcome.
			rs = stmt.executeQuery(query);
			// Updates are issued while this result set is still open, each through its own
			// AnimalGrowthHistory object.
			while (rs.next()) {
				String weight = rs.getString("Weight");
				// AnimalNumber and RecordDate together name the row to rewrite. The date is read
				// as text and passed on unchanged.
				int id = rs.getInt("AnimalNumber");
				String recordDate = rs.getString("RecordDate");
				// For example '7,5kg' becomes '75'. A comma is dropped rather than turned into a
				// dot, so the numeric meaning can change.
				String newWeight = stripBadCharacters(weight);
				// The stripped value holds only digits and dots, so it equals the original only
				// when nothing was removed. Only rows that changed are written back.
				if (!weight.equalsIgnoreCase(newWeight)) {
					// The row is addressed by animal number plus record date.
					AnimalGrowthHistory growthHistory = new AnimalGrowthHistory(
							id, recordDate);
					// The cleaned value is set on the object built from this row's key, and the
					// update call on the next line writes it back.
					growthHistory.setWeight(newWeight);
					growthHistory.update();
					// Logs the old and new values together, so the debug log records what each
					// changed weight was before cleaning.
					Log.logDebug("FixLevel.fixWeights - weight=" + weight
							+ ",replaced with new weight=" + newWeight);
				}
			}

		} catch (SQLException e) {
			// An SQLException ends the scan at that row. Rows already rewritten stay rewritten,
			// and the caller is not told.
			e.printStackTrace();
			// The stack trace has already gone to standard error. The query and then the exception
			// are logged here.
			Log.logAlways("FixLevel.fixWeights - query =" + query);
			Log.logError("FixLevel.fixWeights - SQL Exception =" + e);
		} finally {
			// The result set is closed before the statement that produced it.
			try {
				// Either handle may still be null if getConnection, createStatement or
				// executeQuery threw before it was assigned.
				if (rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException e) {
				Log.logError("FixLevel.fixWeights - SQL Exception =" + e);
			}
		}

	}

	/**
	 * Applied as fix pack 6. It adds the Victorian DSE code columns and fills them in this order:
	 * correct misspelled scientific names, add and fill the species codes, then the status, health
	 * incident and cause codes, then rebuild GrowthStage. Each statement goes through SQLexec, so
	 * one that fails is logged and the rest still run. An UPDATE whose WHERE matches no row
	 * changes nothing and raises no error, leaving that row at the column default.
	 */
	private static void vicDSE() {
		// The renames must come before the code updates below, which match on the corrected names.
		// For example, the code for 'Strophurus taenicauda' further down matches only rows renamed
		// here. SPECIES and ANIMAL are renamed in pairs so both tables carry the same spelling.
		SQLexec("UPDATE SPECIES SET SCIENTIFICNAME='Strophurus taenicauda' WHERE SCIENTIFICNAME='Diplodactylus taenicauda'");
		SQLexec("UPDATE ANIMAL SET ANIMALSCIENTIFICNAME='Strophurus taenicauda' WHERE ANIMALSCIENTIFICNAME='Diplodactylus taenicauda'");
		// A rename whose old name is not present matches no rows and has no effect. Running these
		// renames again on a corrected database therefore changes nothing more.
		SQLexec("UPDATE SPECIES SET SCIENTIFICNAME='Stegonotus cucullatus' WHERE SCIENTIFICNAME='Stegonotus cucullata'");
		SQLexec("UPDATE ANIMAL SET ANIMALSCIENTIFICNAME='Stegonotus cucullatus' WHERE ANIMALSCIENTIFICNAME='Stegonotus cucullata'");
		// This rename also shortens the name from three words to two. Only the exact three-word
		// text matches.
		SQLexec("UPDATE SPECIES SET SCIENTIFICNAME='Pseudothecadactylus lindneri' WHERE SCIENTIFICNAME='Pseudothecadactylus linderi cavaticus'");
		SQLexec("UPDATE ANIMAL SET ANIMALSCIENTIFICNAME='Pseudothecadactylus lindneri' WHERE ANIMALSCIENTIFICNAME='Pseudothecadactylus linderi cavaticus'");
		SQLexec("UPDATE SPECIES SET SCIENTIFICNAME='Pseudemoia entrecasteauxii' WHERE SCIENTIFICNAME='Pseudemoia entrecasteaux'");
		SQLexec("UPDATE ANIMAL SET ANIMALSCIENTIFICNAME='Pseudemoia entrecasteauxii' WHERE ANIMALSCIENTIFICNAME='Pseudemoia entrecasteaux'");
		SQLexec("UPDATE SPECIES SET SCIENTIFICNAME='Hoplocephalus stephensii' WHERE SCIENTIFICNAME='Hoplocephalus stephensi'");
		SQLexec("UPDATE ANIMAL SET ANIMALSCIENTIFICNAME='Hoplocephalus stephensii' WHERE ANIMALSCIENTIFICNAME='Hoplocephalus stephensi'");
		SQLexec("UPDATE SPECIES SET SCIENTIFICNAME='Diplodactylus vittatus' WHERE SCIENTIFICNAME='Diplodactylus vittata'");
		SQLexec("UPDATE ANIMAL SET ANIMALSCIENTIFICNAME='Diplodactylus vittatus' WHERE ANIMALSCIENTIFICNAME='Diplodactylus vittata'");
		SQLexec("UPDATE SPECIES SET SCIENTIFICNAME='Diplodactylus intermedius' WHERE SCIENTIFICNAME='Diplodactylus intermedia'");
		SQLexec("UPDATE ANIMAL SET ANIMALSCIENTIFICNAME='Diplodactylus intermedius' WHERE ANIMALSCIENTIFICNAME='Diplodactylus intermedia'");
		SQLexec("UPDATE SPECIES SET SCIENTIFICNAME='Diplodactylus granariensis' WHERE SCIENTIFICNAME='Diplodactylus granariens'");
		SQLexec("UPDATE ANIMAL SET ANIMALSCIENTIFICNAME='Diplodactylus granariensis' WHERE ANIMALSCIENTIFICNAME='Diplodactylus granariens'");
		// Replaces the spelling with three m's by the one with two.
		SQLexec("UPDATE SPECIES SET SCIENTIFICNAME='Demansia psammophis' WHERE SCIENTIFICNAME='Demansia psammmophis'");
		SQLexec("UPDATE ANIMAL SET ANIMALSCIENTIFICNAME='Demansia psammophis' WHERE ANIMALSCIENTIFICNAME='Demansia psammmophis'");
		SQLexec("UPDATE SPECIES SET SCIENTIFICNAME='Macropus rufogriseus' WHERE SCIENTIFICNAME='Macropus rufrogriseus'");
		SQLexec("UPDATE ANIMAL SET ANIMALSCIENTIFICNAME='Macropus rufogriseus' WHERE ANIMALSCIENTIFICNAME='Macropus rufrogriseus'");
		SQLexec("UPDATE SPECIES SET SCIENTIFICNAME='Anthochaera carunculata' WHERE SCIENTIFICNAME='Anthochaera carnunculata'");
		SQLexec("UPDATE ANIMAL SET ANIMALSCIENTIFICNAME='Anthochaera carunculata' WHERE ANIMALSCIENTIFICNAME='Anthochaera carnunculata'");
		// Like the rename above, this replaces a three-word name with a two-word one.
		SQLexec("UPDATE SPECIES SET SCIENTIFICNAME='Litoria verreauxi' WHERE SCIENTIFICNAME='Litoria verreauxii verreauxii'");
		SQLexec("UPDATE ANIMAL SET ANIMALSCIENTIFICNAME='Litoria verreauxi' WHERE ANIMALSCIENTIFICNAME='Litoria verreauxii verreauxii'");
		// The column must exist before the updates that follow. Rows not named in any update keep
		// the default set by this statement. Every species code below is at most four characters,
		// within CHAR(6).
		SQLexec("ALTER TABLE SPECIES ADD COLUMN VICTORIADSECODE CHAR(6) NOT NULL DEFAULT ''");
		// From here on, each UPDATE sets a code on the SPECIES rows whose scientific name equals
		// the literal exactly. A species named in no statement keeps the empty default. If the
		// ALTER above failed because the column already exists, these updates still run and write
		// the same values again.
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='3131' WHERE SCIENTIFICNAME='Crinia parinsignifera'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='3025' WHERE SCIENTIFICNAME='Cyclorana platycephala'");
		// This literal has trailing spaces inside the quotes and is sent exactly as written.
		// Whether it matches a stored name without those spaces depends on how the database
		// compares strings.
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='3134' WHERE SCIENTIFICNAME='Crinia signifera        '");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='3029' WHERE SCIENTIFICNAME='Geocrinia laevis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='3042' WHERE SCIENTIFICNAME='Heleioporus australiacus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='3058' WHERE SCIENTIFICNAME='Limnodynastes dumerilii        '");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='3061' WHERE SCIENTIFICNAME='Limnodynastes peronii        '");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='3063' WHERE SCIENTIFICNAME='Limnodynastes tasmaniensis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='3166' WHERE SCIENTIFICNAME='Litoria aurea'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='3167' WHERE SCIENTIFICNAME='Litoria bicolor'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='3171' WHERE SCIENTIFICNAME='Litoria caerulea'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='3174' WHERE SCIENTIFICNAME='Litoria chloris'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='3175' WHERE SCIENTIFICNAME='Litoria citropa        '");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='3182' WHERE SCIENTIFICNAME='Litoria ewingii'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='3183' WHERE SCIENTIFICNAME='Litoria fallax'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='3187' WHERE SCIENTIFICNAME='Litoria gracilenta        '");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='3189' WHERE SCIENTIFICNAME='Litoria infrafrenata'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='3192' WHERE SCIENTIFICNAME='Litoria lesueuri'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='3204' WHERE SCIENTIFICNAME='Litoria peronii'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='3206' WHERE SCIENTIFICNAME='Litoria phyllochroa'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='3207' WHERE SCIENTIFICNAME='Litoria raniformis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='3209' WHERE SCIENTIFICNAME='Litoria rothii'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='3212' WHERE SCIENTIFICNAME='Litoria splendida'");
		// Matches only after the rename from 'Litoria verreauxii verreauxii' above.
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='3215' WHERE SCIENTIFICNAME='Litoria verreauxi'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='723' WHERE SCIENTIFICNAME='Litoria xanthomera'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='3074' WHERE SCIENTIFICNAME='Mixophyes fasciolatus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='3075' WHERE SCIENTIFICNAME='Mixophyes iteratus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='3086' WHERE SCIENTIFICNAME='Neobatrachus sudelli        '");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='3103' WHERE SCIENTIFICNAME='Paracrinia haswelli'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='3125' WHERE SCIENTIFICNAME='Pseudophryne semimarmorata'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='281' WHERE SCIENTIFICNAME='Alisterus scapularis        '");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='950' WHERE SCIENTIFICNAME='All Taxa Phasianus spp'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='210' WHERE SCIENTIFICNAME='Anas castanea'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='211' WHERE SCIENTIFICNAME='Anas gracilis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='212' WHERE SCIENTIFICNAME='Anas rhynchotis        '");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='208' WHERE SCIENTIFICNAME='Anas superciliosa'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='199' WHERE SCIENTIFICNAME='Anseranas semipalmata'");
		// Matches only after the rename from 'Anthochaera carnunculata' above.
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='638' WHERE SCIENTIFICNAME='Anthochaera carunculata'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='280' WHERE SCIENTIFICNAME='Aprosmictus erythropterus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='215' WHERE SCIENTIFICNAME='Aythya australis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='294' WHERE SCIENTIFICNAME='Barnardius zonarius'");
		// Subspecies rows are matched by their full three-word names. 'Barnardius zonarius' above
		// gets 294, and this row gets its own code, 6001.
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='6001' WHERE SCIENTIFICNAME='Barnardius zonarius macgillivrayi'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='6002' WHERE SCIENTIFICNAME='Barnardius zonarius semitorquatus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='217' WHERE SCIENTIFICNAME='Biziura lobata'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='269' WHERE SCIENTIFICNAME='Cacatua galerita'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='270' WHERE SCIENTIFICNAME='Cacatua leadbeateri'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='271' WHERE SCIENTIFICNAME='Cacatua sanguinea'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='272' WHERE SCIENTIFICNAME='Cacatua tenuirostris'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='268' WHERE SCIENTIFICNAME='Callocephalon fimbriatum'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='264' WHERE SCIENTIFICNAME='Calyptorhynchus banksii'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='266' WHERE SCIENTIFICNAME='Calyptorhynchus baudinii'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='267' WHERE SCIENTIFICNAME='Calyptorhynchus funereus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='262' WHERE SCIENTIFICNAME='Calyptorhynchus latirostris'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='198' WHERE SCIENTIFICNAME='Cereopsis novaehollandiae'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='33' WHERE SCIENTIFICNAME='Chalcophaps indica'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='28' WHERE SCIENTIFICNAME='Columba leucomela'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='930' WHERE SCIENTIFICNAME='Corvus coronoides'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='12' WHERE SCIENTIFICNAME='Coturnix chinensis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='9' WHERE SCIENTIFICNAME='Coturnix pectoralis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='10' WHERE SCIENTIFICNAME='Coturnix ypsilophora'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='261' WHERE SCIENTIFICNAME='Cyclopsitta diophthalma'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='203' WHERE SCIENTIFICNAME='Cygnus atratus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='322' WHERE SCIENTIFICNAME='Dacelo novaeguineae'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='204' WHERE SCIENTIFICNAME='Dendrocygna arcuata'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='205' WHERE SCIENTIFICNAME='Dendrocygna eytoni'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1' WHERE SCIENTIFICNAME='Dromaius novaehollandiae'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='26' WHERE SCIENTIFICNAME='Ducula bicolor'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='275' WHERE SCIENTIFICNAME='Eclectus roratus macgillvrayi        '");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='292' WHERE SCIENTIFICNAME='Eclectus roratus polychloros'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='654' WHERE SCIENTIFICNAME='Emblema pictum'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='448' WHERE SCIENTIFICNAME='Epthianura albifrons'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='449' WHERE SCIENTIFICNAME='Epthianura tricolor'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='670' WHERE SCIENTIFICNAME='Erythrura gouldiae'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='660' WHERE SCIENTIFICNAME='Erythrura trichroa'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='273' WHERE SCIENTIFICNAME='Eolophus roseicapilla'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='55' WHERE SCIENTIFICNAME='Gallinula ventralis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='31' WHERE SCIENTIFICNAME='Geopelia cuneata'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='32' WHERE SCIENTIFICNAME='Geopelia humeralis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='30' WHERE SCIENTIFICNAME='Geopelia striata'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='42' WHERE SCIENTIFICNAME='Geophaps plumifera'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='39' WHERE SCIENTIFICNAME='Geophaps scripta'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='40' WHERE SCIENTIFICNAME='Geophaps smithii'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='258' WHERE SCIENTIFICNAME='Glossopsitta concinna'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='259' WHERE SCIENTIFICNAME='Glossopsitta porphyrocephala'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='705' WHERE SCIENTIFICNAME='Gymnorhina tibicen'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='659' WHERE SCIENTIFICNAME='Heteromunia pectoralis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='125' WHERE SCIENTIFICNAME='Larus novaehollandiae'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='309' WHERE SCIENTIFICNAME='Lathamus discolor'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='44' WHERE SCIENTIFICNAME='Leucosarcia melanoleuca'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='260' WHERE SCIENTIFICNAME='Glossopsitta pusilla'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='657' WHERE SCIENTIFICNAME='Lonchura castaneothorax'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='658' WHERE SCIENTIFICNAME='Lonchura flaviprymna'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='27' WHERE SCIENTIFICNAME='Lopholaimus antarcticus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='901' WHERE SCIENTIFICNAME='Lophortyx californicus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='29' WHERE SCIENTIFICNAME='Macropygia amboinensis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='213' WHERE SCIENTIFICNAME='Malacorhynchus membranaceus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='529' WHERE SCIENTIFICNAME='Malurus cyaneus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='536' WHERE SCIENTIFICNAME='Malurus lamberti'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='535' WHERE SCIENTIFICNAME='Malurus leucopterus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='532' WHERE SCIENTIFICNAME='Malurus splendens'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='310' WHERE SCIENTIFICNAME='Melopsittacus undulatus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='586' WHERE SCIENTIFICNAME='Myzomela sanguinolenta'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='661' WHERE SCIENTIFICNAME='Neochmia modesta'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='664' WHERE SCIENTIFICNAME='Neochmia phaeton'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='663' WHERE SCIENTIFICNAME='Neochmia ruficauda'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='662' WHERE SCIENTIFICNAME='Neochmia temporalis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='306' WHERE SCIENTIFICNAME='Neophema chrysostoma'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='307' WHERE SCIENTIFICNAME='Neophema elegans'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='308' WHERE SCIENTIFICNAME='Neophema petrophila'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='302' WHERE SCIENTIFICNAME='Neophema pulchella'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='303' WHERE SCIENTIFICNAME='Neophema splendida'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='304' WHERE SCIENTIFICNAME='Neopsephotus bourkii'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='200' WHERE SCIENTIFICNAME='Nettapus coromandelianus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='201' WHERE SCIENTIFICNAME='Nettapus pulchellus'");
		// Three subspecies of one species, each with its own code. The two-word species name on
		// its own gets no code in this block.
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='6004' WHERE SCIENTIFICNAME='Northiella haematogaster haematogaster'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='6003' WHERE SCIENTIFICNAME='Northiella haematogaster haemotorrhous'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='6005' WHERE SCIENTIFICNAME='Northiella haematogaster narethae'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='274' WHERE SCIENTIFICNAME='Nymphicus hollandicus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='43' WHERE SCIENTIFICNAME='Ocyphaps lophotes'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='216' WHERE SCIENTIFICNAME='Oxyura australis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='565' WHERE SCIENTIFICNAME='Pardalotus punctatus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='37' WHERE SCIENTIFICNAME='Petrophassa albipennis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='38' WHERE SCIENTIFICNAME='Petrophassa rufipennis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='34' WHERE SCIENTIFICNAME='Phaps chalcoptera'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='35' WHERE SCIENTIFICNAME='Phaps elegans'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='36' WHERE SCIENTIFICNAME='Phaps histrionica'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='283' WHERE SCIENTIFICNAME='Platycercus adelaidae        '");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='286' WHERE SCIENTIFICNAME='Platycercus adscitus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='285' WHERE SCIENTIFICNAME='Platycercus caledonicus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='282' WHERE SCIENTIFICNAME='Platycercus elegans'");
		// 'Platycercus elegans flaveolus' is a different exact name from 'Platycercus elegans' on
		// the line before, so the two rows get 284 and 282.
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='284' WHERE SCIENTIFICNAME='Platycercus elegans flaveolus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='288' WHERE SCIENTIFICNAME='Platycercus eximius'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='289' WHERE SCIENTIFICNAME='Platycercus icterotis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='287' WHERE SCIENTIFICNAME='Platycercus venustus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='666' WHERE SCIENTIFICNAME='Poephila acuticauda'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='667' WHERE SCIENTIFICNAME='Poephila cincta'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='669' WHERE SCIENTIFICNAME='Poephila personata'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='279' WHERE SCIENTIFICNAME='Polytelis alexandrae        '");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='278' WHERE SCIENTIFICNAME='Polytelis anthopeplus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='277' WHERE SCIENTIFICNAME='Polytelis swainsonii'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='300' WHERE SCIENTIFICNAME='Psephotus chrysopterygius'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='301' WHERE SCIENTIFICNAME='Psephotus dissimilis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='295' WHERE SCIENTIFICNAME='Psephotus haematonotus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='296' WHERE SCIENTIFICNAME='Psephotus varius'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='257' WHERE SCIENTIFICNAME='Psitteuteles versicolor'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='25' WHERE SCIENTIFICNAME='Ptilinopus magnificus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='21' WHERE SCIENTIFICNAME='Ptilinopus regina'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='23' WHERE SCIENTIFICNAME='Ptilinopus superbus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='290' WHERE SCIENTIFICNAME='Purpureicephalus spurius'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='650' WHERE SCIENTIFICNAME='Stagonopleura bella'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='652' WHERE SCIENTIFICNAME='Stagonopleura guttata'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='651' WHERE SCIENTIFICNAME='Stagonopleura oculata'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='214' WHERE SCIENTIFICNAME='Stictonetta naevosa'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='694' WHERE SCIENTIFICNAME='Strepera graculina'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='206' WHERE SCIENTIFICNAME='Tadorna radjah'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='207' WHERE SCIENTIFICNAME='Tadorna tadornoides'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='655' WHERE SCIENTIFICNAME='Taeniopygia bichenovii'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='653' WHERE SCIENTIFICNAME='Taeniopygia guttata'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='256' WHERE SCIENTIFICNAME='Trichoglossus chlorolepidotus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='254' WHERE SCIENTIFICNAME='Trichoglossus haematodus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='255' WHERE SCIENTIFICNAME='Trichoglossus rubritorquis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='15' WHERE SCIENTIFICNAME='Turnix castanota'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='13' WHERE SCIENTIFICNAME='Turnix maculosa'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='17' WHERE SCIENTIFICNAME='Turnix melanogaster'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='19' WHERE SCIENTIFICNAME='Turnix pyrrhothorax'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='14' WHERE SCIENTIFICNAME='Turnix varia'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='18' WHERE SCIENTIFICNAME='Turnix velox'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='133' WHERE SCIENTIFICNAME='Vanellus miles'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='135' WHERE SCIENTIFICNAME='Vanellus tricolor'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='574' WHERE SCIENTIFICNAME='Zosterops lateralis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1147' WHERE SCIENTIFICNAME='Acrobates pygmaeus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1187' WHERE SCIENTIFICNAME='Aepyprymnus rufescens'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1524' WHERE SCIENTIFICNAME='Axis axis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1525' WHERE SCIENTIFICNAME='Axis porcinus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1182' WHERE SCIENTIFICNAME='Bettongia gaimardi'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1181' WHERE SCIENTIFICNAME='Bettongia penicillata'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1822' WHERE SCIENTIFICNAME='Cervus canadensis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1526' WHERE SCIENTIFICNAME='Cervus elaphus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1528' WHERE SCIENTIFICNAME='Cervus timorensis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1527' WHERE SCIENTIFICNAME='Cervus unicolor'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1523' WHERE SCIENTIFICNAME='Dama dama'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1021' WHERE SCIENTIFICNAME='Dasyuroides byrnei'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1092' WHERE SCIENTIFICNAME='Isoodon obesulus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1260' WHERE SCIENTIFICNAME='Macropus dorsalis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1246' WHERE SCIENTIFICNAME='Macropus eugenii'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1263' WHERE SCIENTIFICNAME='Macropus fuliginosus'");
		// Same as for Barnardius: 'Macropus fuliginosus' gets 1263 on the line before, and this
		// subspecies row gets 6006.
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='6006' WHERE SCIENTIFICNAME='Macropus fuliginosus fuliginosus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1265' WHERE SCIENTIFICNAME='Macropus giganteus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1259' WHERE SCIENTIFICNAME='Macropus parryi'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1266' WHERE SCIENTIFICNAME='Macropus robustus'");
		// Matches only after the rename from 'Macropus rufrogriseus' above.
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1261' WHERE SCIENTIFICNAME='Macropus rufogriseus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1275' WHERE SCIENTIFICNAME='Macropus rufus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1481' WHERE SCIENTIFICNAME='Notomys alexis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1480' WHERE SCIENTIFICNAME='Notomys mitchelli'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1138' WHERE SCIENTIFICNAME='Petaurus breviceps'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1137' WHERE SCIENTIFICNAME='Petaurus norfolcensis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1175' WHERE SCIENTIFICNAME='Potorous tridactylus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1129' WHERE SCIENTIFICNAME='Pseudocheirus peregrinus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1469' WHERE SCIENTIFICNAME='Pseudomys australis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1239' WHERE SCIENTIFICNAME='Setonix brachyurus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1072' WHERE SCIENTIFICNAME='Sminthopsis crassicaudata'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1235' WHERE SCIENTIFICNAME='Thylogale billardierii'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1234' WHERE SCIENTIFICNAME='Thylogale stigmatica'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1236' WHERE SCIENTIFICNAME='Thylogale thetis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1113' WHERE SCIENTIFICNAME='Trichosurus vulpecula'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1165' WHERE SCIENTIFICNAME='Vombatus ursinus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='1242' WHERE SCIENTIFICNAME='Wallabia bicolor'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2640' WHERE SCIENTIFICNAME='Acanthophis antarcticus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2804' WHERE SCIENTIFICNAME='Acanthophis praelongus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2641' WHERE SCIENTIFICNAME='Acanthophis pyrrhus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2627' WHERE SCIENTIFICNAME='Acrochordus arafurae        '");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2194' WHERE SCIENTIFICNAME='Amphibolurus muricatus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2619' WHERE SCIENTIFICNAME='Antaresia childreni'");
		// The literal starts with a space, so it matches only a name stored with that leading
		// space. A row stored as 'Antaresia maculosa' keeps the empty default.
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='720' WHERE SCIENTIFICNAME=' Antaresia maculosa'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2622' WHERE SCIENTIFICNAME='Antaresia perthensis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='721' WHERE SCIENTIFICNAME='Antaresia stimsoni'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2612' WHERE SCIENTIFICNAME='Aspidites melanocephalus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2613' WHERE SCIENTIFICNAME='Aspidites ramsayi'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2642' WHERE SCIENTIFICNAME='Austrelaps superbus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2951' WHERE SCIENTIFICNAME='Bassiana duperreyi'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2464' WHERE SCIENTIFICNAME='Bassiana platynota'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2630' WHERE SCIENTIFICNAME='Boiga irregularis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2016' WHERE SCIENTIFICNAME='Chelodina expansa'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2017' WHERE SCIENTIFICNAME='Chelodina longicollis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2019' WHERE SCIENTIFICNAME='Chelodina oblonga'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2020' WHERE SCIENTIFICNAME='Chelodina rugosa'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2221' WHERE SCIENTIFICNAME='Chlamydosaurus kingii'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2616' WHERE SCIENTIFICNAME='Morelia viridis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2126' WHERE SCIENTIFICNAME='Christinus marmoratus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2001' WHERE SCIENTIFICNAME='Crocodylus johnstoni'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2002' WHERE SCIENTIFICNAME='Crocodylus porosus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2180' WHERE SCIENTIFICNAME='Ctenophorus cristatus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2181' WHERE SCIENTIFICNAME='Ctenophorus decresii'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2184' WHERE SCIENTIFICNAME='Ctenophorus fionni'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2185' WHERE SCIENTIFICNAME='Ctenophorus fordi'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2187' WHERE SCIENTIFICNAME='Ctenophorus isolepis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2196' WHERE SCIENTIFICNAME='Ctenophorus nuchalis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2199' WHERE SCIENTIFICNAME='Ctenophorus pictus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2200' WHERE SCIENTIFICNAME='Ctenophorus reticulatus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2203' WHERE SCIENTIFICNAME='Ctenophorus vadnappa'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2343' WHERE SCIENTIFICNAME='Ctenotus brooksi'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2370' WHERE SCIENTIFICNAME='Ctenotus pantherinus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2374' WHERE SCIENTIFICNAME='Ctenotus regius'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2379' WHERE SCIENTIFICNAME='Ctenotus schomburgkii'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2154' WHERE SCIENTIFICNAME='Delma australis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2160' WHERE SCIENTIFICNAME='Delma inornata'");
		// Matches only after the rename from 'Demansia psammmophis' above.
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2655' WHERE SCIENTIFICNAME='Demansia psammophis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2632' WHERE SCIENTIFICNAME='Dendrelaphis calligaster'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2633' WHERE SCIENTIFICNAME='Dendrelaphis punctulata'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2053' WHERE SCIENTIFICNAME='Diplodactylus ciliaris'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2054' WHERE SCIENTIFICNAME='Diplodactylus conspicillatus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2055' WHERE SCIENTIFICNAME='Diplodactylus elderi'");
		// Matches only after the rename from 'Diplodactylus granariens' above.
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2058' WHERE SCIENTIFICNAME='Diplodactylus granariensis'");
		// Matches only after the rename from 'Diplodactylus intermedia' above.
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2059' WHERE SCIENTIFICNAME='Diplodactylus intermedius'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2076' WHERE SCIENTIFICNAME='Diplodactylus tessellatus'");
		// Matches only after the rename from 'Diplodactylus vittata' above.
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2077' WHERE SCIENTIFICNAME='Diplodactylus vittatus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2665' WHERE SCIENTIFICNAME='Drysdalia coronoides'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2408' WHERE SCIENTIFICNAME='Egernia cunninghami'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2411' WHERE SCIENTIFICNAME='Egernia frerei'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2412' WHERE SCIENTIFICNAME='Egernia hosmeri'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2414' WHERE SCIENTIFICNAME='Egernia kingii'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2417' WHERE SCIENTIFICNAME='Egernia major'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2418' WHERE SCIENTIFICNAME='Egernia margaretae'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2425' WHERE SCIENTIFICNAME='Egernia saxatilis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2427' WHERE SCIENTIFICNAME='Egernia stokesii'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2429' WHERE SCIENTIFICNAME='Egernia striolata'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2430' WHERE SCIENTIFICNAME='Egernia whitii'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2028' WHERE SCIENTIFICNAME='Elseya dentata'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2029' WHERE SCIENTIFICNAME='Elseya latisternum'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='722' WHERE SCIENTIFICNAME='Elusor macruros'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2033' WHERE SCIENTIFICNAME='Emydura krefftii'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2034' WHERE SCIENTIFICNAME='Emydura macquarii'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2437' WHERE SCIENTIFICNAME='Eremiascincus fasciolatus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2557' WHERE SCIENTIFICNAME='Eulamprus quoyii'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2955' WHERE SCIENTIFICNAME='Eulamprus tympanum'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2124' WHERE SCIENTIFICNAME='Oedura tryoni'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2085' WHERE SCIENTIFICNAME='Gehyra australis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2092' WHERE SCIENTIFICNAME='Gehyra variegata'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2575' WHERE SCIENTIFICNAME='Hemisphaeriodon gerrardii        '");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2105' WHERE SCIENTIFICNAME='Heteronotia binoei'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2106' WHERE SCIENTIFICNAME='Heteronotia spelea'");
		// Matches only after the rename from 'Hoplocephalus stephensi' above.
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2677' WHERE SCIENTIFICNAME='Hoplocephalus stephensii'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2243' WHERE SCIENTIFICNAME='Hypsilurus boydii'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2236' WHERE SCIENTIFICNAME='Hypsilurus spinipes'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2450' WHERE SCIENTIFICNAME='Lampropholis delicata'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2451' WHERE SCIENTIFICNAME='Lampropholis guichenoti'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2475' WHERE SCIENTIFICNAME='Lerista bougainvillii'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2496' WHERE SCIENTIFICNAME='Lerista picturata'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2170' WHERE SCIENTIFICNAME='Lialis burtonis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2620' WHERE SCIENTIFICNAME='Liasis fuscus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2621' WHERE SCIENTIFICNAME='Liasis olivaceus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2246' WHERE SCIENTIFICNAME='Lophognathus gilberti'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2247' WHERE SCIENTIFICNAME='Lophognathus longirostris'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2109' WHERE SCIENTIFICNAME='Lucasium damaeum'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2618' WHERE SCIENTIFICNAME='Morelia amethistina        '");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2623' WHERE SCIENTIFICNAME='Morelia bredli'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2624' WHERE SCIENTIFICNAME='Morelia carinata'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2969' WHERE SCIENTIFICNAME='Morelia spilota variegata'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2526' WHERE SCIENTIFICNAME='Morethia boulengeri'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2102' WHERE SCIENTIFICNAME='Nephrurus amyae'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2110' WHERE SCIENTIFICNAME='Nephrurus asper'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2111' WHERE SCIENTIFICNAME='Nephrurus laevissimus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2112' WHERE SCIENTIFICNAME='Nephrurus levis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2680' WHERE SCIENTIFICNAME='Notechis ater'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2681' WHERE SCIENTIFICNAME='Notechis scutatus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2119' WHERE SCIENTIFICNAME='Oedura marmorata'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2689' WHERE SCIENTIFICNAME='Oxyuranus microlepidotus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2688' WHERE SCIENTIFICNAME='Oxyuranus scutellatus'");
		// The two Physignathus rows differ only in their third word and get different codes, 2919
		// and 2252.
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2919' WHERE SCIENTIFICNAME='Physignathus lesueurii howittii'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2252' WHERE SCIENTIFICNAME='Physignathus lesueurii lesueurii'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2177' WHERE SCIENTIFICNAME='Pogona barbata'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2210' WHERE SCIENTIFICNAME='Pogona henrylawsoni'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2204' WHERE SCIENTIFICNAME='Pogona vitticeps'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2690' WHERE SCIENTIFICNAME='Pseudechis australis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2691' WHERE SCIENTIFICNAME='Pseudechis colletti'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2692' WHERE SCIENTIFICNAME='Pseudechis guttatus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2693' WHERE SCIENTIFICNAME='Pseudechis porphyriacus'");
		// Matches only after the rename from 'Pseudemoia entrecasteaux' above.
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2459' WHERE SCIENTIFICNAME='Pseudemoia entrecasteauxii'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2541' WHERE SCIENTIFICNAME='Pseudemoia spenceri'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2694' WHERE SCIENTIFICNAME='Pseudonaja affinis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2695' WHERE SCIENTIFICNAME='Pseudonaja guttata'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2698' WHERE SCIENTIFICNAME='Pseudonaja nuchalis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2699' WHERE SCIENTIFICNAME='Pseudonaja textilis'");
		// Matches only after the rename from 'Pseudothecadactylus linderi cavaticus' above.
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2135' WHERE SCIENTIFICNAME='Pseudothecadactylus lindneri'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2174' WHERE SCIENTIFICNAME='Pygopus lepidopodus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2175' WHERE SCIENTIFICNAME='Pygopus nigriceps'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2650' WHERE SCIENTIFICNAME='Rhinoplocephalus nigrescens'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2137' WHERE SCIENTIFICNAME='Rhynchoedura ornata'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2130' WHERE SCIENTIFICNAME='Saltuarius salebrosus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2131' WHERE SCIENTIFICNAME='Saltuarius swaini'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2271' WHERE SCIENTIFICNAME='Varanus gouldii'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2968' WHERE SCIENTIFICNAME='Morelia spilota spilota'");
		// Matches only after the rename from 'Stegonotus cucullata' above.
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2638' WHERE SCIENTIFICNAME='Stegonotus cucullatus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2639' WHERE SCIENTIFICNAME='Stegonotus parvus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2075' WHERE SCIENTIFICNAME='Strophurus taenicauda'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2727' WHERE SCIENTIFICNAME='Suta flagellum'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2724' WHERE SCIENTIFICNAME='Suta nigriceps'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2722' WHERE SCIENTIFICNAME='Suta suta'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2577' WHERE SCIENTIFICNAME='Tiliqua multifasciata'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2578' WHERE SCIENTIFICNAME='Tiliqua nigrolutea'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2579' WHERE SCIENTIFICNAME='Tiliqua occipitalis'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2580' WHERE SCIENTIFICNAME='Tiliqua scincoides'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2583' WHERE SCIENTIFICNAME='Tiliqua rugosus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2629' WHERE SCIENTIFICNAME='Tropidonophis mairii'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2257' WHERE SCIENTIFICNAME='Tympanocryptis tetraporophora'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2138' WHERE SCIENTIFICNAME='Underwoodisaurus milii'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2263' WHERE SCIENTIFICNAME='Varanus acanthurus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2268' WHERE SCIENTIFICNAME='Varanus gilleni'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2272' WHERE SCIENTIFICNAME='Varanus indicus'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2273' WHERE SCIENTIFICNAME='Varanus mertensi'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2279' WHERE SCIENTIFICNAME='Varanus spenceri'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2280' WHERE SCIENTIFICNAME='Varanus storri'");
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2282' WHERE SCIENTIFICNAME='Varanus tristis'");
		// Last species code. The STATUS block below runs even if any of the species updates
		// failed.
		SQLexec("UPDATE SPECIES SET  VICTORIADSECODE='2283' WHERE SCIENTIFICNAME='Varanus varius'");
		
		// Same pattern as SPECIES: the column is added first, then codes are set by exact status
		// name.
		SQLexec("ALTER TABLE STATUS ADD COLUMN VICTORIADSECODE CHAR(6) NOT NULL DEFAULT ''");
		// STATUSNAME must equal the literal exactly. Statuses not named in this block keep the
		// empty default.
		SQLexec("UPDATE STATUS SET  VICTORIADSECODE='71' WHERE STATUSNAME='Died'");
		SQLexec("UPDATE STATUS SET  VICTORIADSECODE='82' WHERE STATUSNAME='Escaped'");
		SQLexec("UPDATE STATUS SET  VICTORIADSECODE='70' WHERE STATUSNAME='Euthanased'");
		SQLexec("UPDATE STATUS SET  VICTORIADSECODE='80' WHERE STATUSNAME='Released'");
		// Five statuses get codes in all. Every other status row keeps the empty default.
		SQLexec("UPDATE STATUS SET  VICTORIADSECODE='90' WHERE STATUSNAME='Transferred'");
		
		// Added with the same type and default as the SPECIES and STATUS columns. The updates
		// below depend on it in the same way.
		SQLexec("ALTER TABLE HEALTHINCIDENT ADD COLUMN VICTORIADSECODE CHAR(6) NOT NULL DEFAULT ''");
		// These entries set a single space. That is a different stored value from the column
		// default left on rows not listed here.
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE=' ' WHERE INCIDENTTYPE='Tetanus vaccination - primary'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE=' ' WHERE INCIDENTTYPE='Tetanus vaccination - booster'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE=' ' WHERE INCIDENTTYPE='Wormed - Ivermectin Pour On'");
		// Incident codes here are single characters, and many incident types share one. 'S', for
		// example, is given to both this row and 'Infection' below.
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='S' WHERE INCIDENTTYPE='Coccidiosis'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='S' WHERE INCIDENTTYPE='Australian bat lyssavirus'");
		// 'Back Injury' and the broken-bone entries that follow all share the code 'A'.
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='A' WHERE INCIDENTTYPE='Back Injury'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='A' WHERE INCIDENTTYPE='Broken back'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='A' WHERE INCIDENTTYPE='Broken bone'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='A' WHERE INCIDENTTYPE='Broken foot'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='A' WHERE INCIDENTTYPE='Broken jaw'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='A' WHERE INCIDENTTYPE='Broken leg'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='A' WHERE INCIDENTTYPE='Broken shoulder'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='A' WHERE INCIDENTTYPE='Broken tail'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='A' WHERE INCIDENTTYPE='Broken wing'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='A' WHERE INCIDENTTYPE='Bruising'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='B' WHERE INCIDENTTYPE='Burnt'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='U' WHERE INCIDENTTYPE='Cannot fly'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='C' WHERE INCIDENTTYPE='Concussion'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='S' WHERE INCIDENTTYPE='Convulsions'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='A' WHERE INCIDENTTYPE='Cuts and abrasions'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='X' WHERE INCIDENTTYPE='Deformed'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='M' WHERE INCIDENTTYPE='Dehydration'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='S' WHERE INCIDENTTYPE='Diseased'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='A' WHERE INCIDENTTYPE='Dislocation'");
		// The literal is in capitals, 'DOA', and is compared exactly as written.
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='D' WHERE INCIDENTTYPE='DOA'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='B' WHERE INCIDENTTYPE='Electrocution'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='B' WHERE INCIDENTTYPE='Electroshock'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='X' WHERE INCIDENTTYPE='Exhaustion'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='A' WHERE INCIDENTTYPE='Eye injury'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='A' WHERE INCIDENTTYPE='Foot injury'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='A' WHERE INCIDENTTYPE='Head injury'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='S' WHERE INCIDENTTYPE='Infection'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='X' WHERE INCIDENTTYPE='Internal injury'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='A' WHERE INCIDENTTYPE='Neck injury'");
		// 'Unknown' gets 'U', the same code as 'Cannot fly' above.
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='U' WHERE INCIDENTTYPE='Unknown'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='X' WHERE INCIDENTTYPE='Old age'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='O' WHERE INCIDENTTYPE='Orphaned'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='A' WHERE INCIDENTTYPE='Palate injury'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='A' WHERE INCIDENTTYPE='Puncture wounds'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='A' WHERE INCIDENTTYPE='Mouth injury'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='A' WHERE INCIDENTTYPE='Wing injury'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='F' WHERE INCIDENTTYPE='Paralysed'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='F' WHERE INCIDENTTYPE='Paralysis tick'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='S' WHERE INCIDENTTYPE='Rat lung worm'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='K' WHERE INCIDENTTYPE='Shock'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='P' WHERE INCIDENTTYPE='Poisoning'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='S' WHERE INCIDENTTYPE='Urinary Tract Infection'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='S' WHERE INCIDENTTYPE='Cystitis'");
		// This single-space entry sits among the coded rows but follows the same rule as the
		// earlier blank entries, not the column default.
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE=' ' WHERE INCIDENTTYPE='Tetanus vaccination - secondary'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='S' WHERE INCIDENTTYPE='Diarrhoea'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='S' WHERE INCIDENTTYPE='Gastro-intestinal infection'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='S' WHERE INCIDENTTYPE='Thrush'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='S' WHERE INCIDENTTYPE='Toxoplasmosis'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='S' WHERE INCIDENTTYPE='Respiratory tract infection'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='X' WHERE INCIDENTTYPE='Prolapse'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='X' WHERE INCIDENTTYPE='Other see notes'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='S' WHERE INCIDENTTYPE='Pneumonia'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE=' ' WHERE INCIDENTTYPE='Wormed (oral)'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE=' ' WHERE INCIDENTTYPE='Valium'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE=' ' WHERE INCIDENTTYPE='Modecate'");
		// 'Health update' is another blank entry, set to a single space like the vaccinations and
		// treatments.
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE=' ' WHERE INCIDENTTYPE='Health update'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE=' ' WHERE INCIDENTTYPE='Coccidiosis preventative'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='S' WHERE INCIDENTTYPE='Blood Parasite (Babesia)'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='S' WHERE INCIDENTTYPE='Kangaroo Pox'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='X' WHERE INCIDENTTYPE='Snake Bite'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='S' WHERE INCIDENTTYPE='Chest Infection'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE=' ' WHERE INCIDENTTYPE='Dental Work'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE='X' WHERE INCIDENTTYPE='Ticks'");
		SQLexec("UPDATE HEALTHINCIDENT SET  VICTORIADSECODE=' ' WHERE INCIDENTTYPE='Hospitalised'");
		
		// Same pattern again: the column is added first, then codes are set by exact cause name.
		SQLexec("ALTER TABLE CAUSE ADD COLUMN VICTORIADSECODE CHAR(6) NOT NULL DEFAULT ''");
		// Codes are stored as text in a CHAR(6) column, so the leading zero in '00', '02', '03',
		// '04' and '09' is kept. '04' and '4' would be different values.
		SQLexec("UPDATE CAUSE SET  VICTORIADSECODE='00' WHERE CAUSE='Unknown'");
		SQLexec("UPDATE CAUSE SET  VICTORIADSECODE='66' WHERE CAUSE='Other see notes'");
		// Several causes share one code, such as 'RAV' and 'RAV orphan' here.
		SQLexec("UPDATE CAUSE SET  VICTORIADSECODE='51' WHERE CAUSE='RAV'");
		SQLexec("UPDATE CAUSE SET  VICTORIADSECODE='51' WHERE CAUSE='RAV orphan'");
		SQLexec("UPDATE CAUSE SET  VICTORIADSECODE='12' WHERE CAUSE='Cat attack orphan'");
		SQLexec("UPDATE CAUSE SET  VICTORIADSECODE='12' WHERE CAUSE='Cat attack'");
		SQLexec("UPDATE CAUSE SET  VICTORIADSECODE='11' WHERE CAUSE='Dog attack'");
		SQLexec("UPDATE CAUSE SET  VICTORIADSECODE='11' WHERE CAUSE='Dog attack orphan'");
		SQLexec("UPDATE CAUSE SET  VICTORIADSECODE='40' WHERE CAUSE='Found abandoned'");
		SQLexec("UPDATE CAUSE SET  VICTORIADSECODE='60' WHERE CAUSE='Shooting'");
		SQLexec("UPDATE CAUSE SET  VICTORIADSECODE='60' WHERE CAUSE='Shooting orphan'");
		SQLexec("UPDATE CAUSE SET  VICTORIADSECODE='50' WHERE CAUSE='Collision with building'");
		SQLexec("UPDATE CAUSE SET  VICTORIADSECODE='40' WHERE CAUSE='Fell from nest'");
		SQLexec("UPDATE CAUSE SET  VICTORIADSECODE='66' WHERE CAUSE='Electrocution'");
		SQLexec("UPDATE CAUSE SET  VICTORIADSECODE='66' WHERE CAUSE='Electrocution orphan'");
		// 'Urban relocation', 'Roost site disturbance' and 'Land clearing' all receive '04'.
		SQLexec("UPDATE CAUSE SET  VICTORIADSECODE='04' WHERE CAUSE='Urban relocation'");
		SQLexec("UPDATE CAUSE SET  VICTORIADSECODE='41' WHERE CAUSE='Unwanted pet'");
		SQLexec("UPDATE CAUSE SET  VICTORIADSECODE='52' WHERE CAUSE='Barbed wire'");
		SQLexec("UPDATE CAUSE SET  VICTORIADSECODE='52' WHERE CAUSE='Barbed wire orphan'");
		SQLexec("UPDATE CAUSE SET  VICTORIADSECODE='21' WHERE CAUSE='Poisoning'");
		SQLexec("UPDATE CAUSE SET  VICTORIADSECODE='21' WHERE CAUSE='Poisoning orphan'");
		// 'Born in care' shares '66' with 'Other see notes' and both electrocution causes.
		SQLexec("UPDATE CAUSE SET  VICTORIADSECODE='66' WHERE CAUSE='Born in care'");
		SQLexec("UPDATE CAUSE SET  VICTORIADSECODE='10' WHERE CAUSE='Bird attack'");
		SQLexec("UPDATE CAUSE SET  VICTORIADSECODE='10' WHERE CAUSE='Bird attack orphan'");
		// Must run before the rename on the next line, which changes the CAUSE value this
		// statement matches on. Swapping the two would leave the renamed row at the default code.
		SQLexec("UPDATE CAUSE SET  VICTORIADSECODE='02' WHERE CAUSE='Bird netting entaglement'");
		// Renames only rows that still hold the misspelt text, so on a second run it matches
		// nothing.
		SQLexec("UPDATE CAUSE SET  CAUSE='Bird netting entanglement' WHERE CAUSE='Bird netting entaglement'");
		SQLexec("UPDATE CAUSE SET  VICTORIADSECODE='04' WHERE CAUSE='Roost site disturbance'");
		// 'Pool or dam' gets '02', the same code just given to the bird-netting cause.
		SQLexec("UPDATE CAUSE SET  VICTORIADSECODE='02' WHERE CAUSE='Pool or dam'");
		SQLexec("UPDATE CAUSE SET  VICTORIADSECODE='03' WHERE CAUSE='Fishing line entanglement'");
		SQLexec("UPDATE CAUSE SET  VICTORIADSECODE='04' WHERE CAUSE='Land clearing'");
		SQLexec("UPDATE CAUSE SET  VICTORIADSECODE='52' WHERE CAUSE='Fence Hanger'");
		// 'Bushfire victim' and 'Bushfire Orphan' share '09'. The second literal capitalises
		// 'Orphan', unlike the other orphan causes, and is compared exactly as written.
		SQLexec("UPDATE CAUSE SET  VICTORIADSECODE='09' WHERE CAUSE='Bushfire victim'");
		SQLexec("UPDATE CAUSE SET  VICTORIADSECODE='09' WHERE CAUSE='Bushfire Orphan'");
		
		// Rebuilds the table from scratch, so every existing GrowthStage row is discarded. The
		// drop precedes the create so the create does not fail on an existing table. If the table
		// is absent, the drop fails, is logged, and the create still runs.
		SQLexec("DROP TABLE GrowthStage");
		// Identity values come from the database, so the inserts below never supply
		// GrowthStageNumber. GENERATED ALWAYS means the column does not take an explicit value.
		SQLexec("CREATE TABLE GrowthStage(GrowthStageNumber INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY,GrowthStageName VARCHAR(32000) NOT NULL DEFAULT '',VictoriaDSECode CHAR(6) NOT NULL DEFAULT '')");
		// GrowthStageNumber is generated by the identity column in insertion order, so moving
		// these inserts changes the number each stage receives.
		SQLexec("INSERT INTO GrowthStage(GrowthStageName,VictoriaDSECode) VALUES('Unknown','O')");
		SQLexec("INSERT INTO GrowthStage(GrowthStageName,VictoriaDSECode) VALUES('Premature','D')");
		// 'Premature', 'Baby' and 'Dependant Young' all get 'D', and 'Adult' and 'Old Age' both
		// get 'A'. A code alone therefore does not identify a stage.
		SQLexec("INSERT INTO GrowthStage(GrowthStageName,VictoriaDSECode) VALUES('Baby','D')");
		SQLexec("INSERT INTO GrowthStage(GrowthStageName,VictoriaDSECode) VALUES('Juvenile','J')");
		SQLexec("INSERT INTO GrowthStage(GrowthStageName,VictoriaDSECode) VALUES('Sub-Adult','S')");
		SQLexec("INSERT INTO GrowthStage(GrowthStageName,VictoriaDSECode) VALUES('Adult','A')");
		SQLexec("INSERT INTO GrowthStage(GrowthStageName,VictoriaDSECode) VALUES('Old Age','A')");
		SQLexec("INSERT INTO GrowthStage(GrowthStageName,VictoriaDSECode) VALUES('Chick','C')");
		SQLexec("INSERT INTO GrowthStage(GrowthStageName,VictoriaDSECode) VALUES('Mature Bird','M')");
		SQLexec("INSERT INTO GrowthStage(GrowthStageName,VictoriaDSECode) VALUES('Pouch Young','P')");
		SQLexec("INSERT INTO GrowthStage(GrowthStageName,VictoriaDSECode) VALUES('Dependant Young','D')");
		// Last of the twelve stages. Each insert runs through SQLexec, so an insert that fails
		// leaves its stage out while the others are still added.
		SQLexec("INSERT INTO GrowthStage(GrowthStageName,VictoriaDSECode) VALUES('Hatchling','H')");
	}

	// keeps only digits and decimal points
	private static String stripBadCharacters(String weight) {
		// Inside the brackets the dot is literal and \d matches a digit, so every other character
		// is removed: "3.2kg" gives "3.2". Dots are kept wherever they occur, so "1.2.3" passes
		// through unchanged.
		String newWeight = weight.replaceAll("[^.\\d]", "");
		// For example 'n/a' gives '' and '12.50' comes back unchanged. A null weight never reaches
		// this line, because calling replaceAll on null throws NullPointerException.
		return newWeight;
	}
}
