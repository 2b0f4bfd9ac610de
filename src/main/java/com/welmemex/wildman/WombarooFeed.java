/*
 * Stores feeding-table rows (species, weight, nominal age and two formulas with amounts) in a
 * WombarooFeed database table and derives feeding values from them. Each instance holds one row's
 * fields; every constructor first creates the table if it is missing, then may load a row by
 * number or by species and weight. calculateNominalAge estimates an age from the nearest lighter
 * and heavier rows of the same species, determineFormula copies the formula data of the nearest
 * row by weight, and getFeedsPerDay maps weight to a daily feed count. insert, update and delete
 * write the fields back; lock and unlock must be called as a pair because lock turns auto-commit
 * off on the shared connection.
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

public class WombarooFeed {

    /**
     * Row key, taken from the identity column; 0 until a row is loaded or inserted.
     */
    private int FeedNumber;
    private String Species;
    private Integer NominalAge;
    /**
     * NominalAge1 and Weight1 hold the first point and NominalAge2 and Weight2 the second point
     * that calculateNominalAge draws its line through; they are not stored in the table.
     */
    private Integer NominalAge1;
    private Integer NominalAge2;
    private Integer Weight;
    private Integer Weight1;
    private Integer Weight2;
    private String Formula1;
    private String Formula2;
    /**
     * Amount1 and Amount2 go with Formula1 and Formula2 in the same order.
     */
    private Integer Amount1;
    private Integer Amount2;
    /**
     * Weight of the row that determineFormula copied from; it is 0 when no row was found and is
     * not a table column.
     */
    private Integer FormulaWeight;
    /**
     * Statement kept open by lock so the row locks it took remain tied to it until unlock closes
     * it.
     */
    private PreparedStatement lockStatement;

    public WombarooFeed() {
        init();
    }

    /**
     * Loads the row with this number; if none exists the fields keep the defaults set by init.
     */
    public WombarooFeed(int ID) {
        init();
        FeedNumber = ID;
        fetch();
    }

    /**
     * Finds the row whose species and weight both match exactly, then loads it in full.
     */
    public WombarooFeed(String species, Integer weight) {
        init();
        Species = species;
        Weight = weight;
        fetchBySpecies();
    }

    /**
     * Defaults are set before any fetch so a lookup that finds no row leaves zeros and empty
     * strings rather than nulls.
     */
    private void init() {
        FeedNumber = 0;
        Species = "";
        NominalAge = 0;
        Weight = 0;
        Formula1 = "";
        Formula2 = "";
        Amount1 = 0;
        Amount2 = 0;
        Weight1 = 0;
        Weight2 = 0;
        NominalAge1 = 0;
        NominalAge2 = 0;
        FormulaWeight = 0;

        // Runs on every construction, so the first object created against a fresh database creates
        // the table.
        if (this.existsDB() == false) {
            createDB();
        }
    }

    public void display() {
        Log.logAlways("FeedNumber=" + FeedNumber);
        Log.logAlways("Species=" + Species);
        Log.logAlways("NominalAge=" + NominalAge);
        Log.logAlways("Weight=" + Weight);
        Log.logAlways("Formula1=" + Formula1);
        Log.logAlways("Formula2=" + Formula2);
        Log.logAlways("Amount1=" + Amount1);
        Log.logAlways("Amount2=" + Amount2);
    }

    /**
     * Estimates the age for Weight by straight-line interpolation between two rows of the same
     * species, for example ages 10 and 20 at weights 1000 and 1500 give 10 + 10/500 × 200 = 14 for
     * weight 1200.
     */
    public void calculateNominalAge() {
        // The points are cleared first because the fallback tests below read 0 as "no point
        // found".
        NominalAge1 = 0;
        NominalAge2 = 0;
        Weight1 = 0;
        Weight2 = 0;
        // fetchGE fills the second point with the nearest row at or above Weight, and fetchLT
        // fills the first point with the nearest row below it.
        fetchGE();
        fetchLT();
        // With nothing at or above Weight, the two nearest lighter rows are used instead, so the
        // line is extended upward; a matched row whose age is 0 also triggers this.
        if (NominalAge2.intValue() == 0) {
            fetch2LT();
        }
        // With nothing below Weight, the two nearest heavier rows are used, for example ages 5 and
        // 10 at weights 500 and 800 give 5 + 5/300 × (−200) ≈ 1.67, rounded to 2, for weight 300.
        if (NominalAge1.intValue() == 0) {
            fetch2GE();
        }
        // y = y1 + (y2 - y1)/(x2 - x1)*(x - x1)
        Float A1 = Float.parseFloat(NominalAge1.toString());
        Float A2 = Float.parseFloat(NominalAge2.toString());
        Float W = Float.parseFloat(Weight.toString());
        Float W1 = Float.parseFloat(Weight1.toString());
        Float W2 = Float.parseFloat(Weight2.toString());
        // If no rows match, all four point values stay 0, the division is 0/0 giving NaN, and
        // Math.round then yields 0.
        Float n = A1 + (A2 - A1) / (W2 - W1) * (W - W1);
        NominalAge = Math.round(n.floatValue());
        Log.debug(" calculateNominalAge=" + NominalAge + " age1=" + NominalAge1 + ",age2=" + NominalAge2 + ",weight1=" + Weight1 + ",weight2=" + Weight2 + ",weight=" + Weight);
    }

    public int getFeedNumber() {
        return FeedNumber;
    }

    public String getSpecies() {
        return Species;
    }

    public Integer getNominalAge() {
        return NominalAge;
    }

    public Integer getWeight() {
        return Weight;
    }

    public String getFormula1() {
        return Formula1;
    }

    public String getFormula2() {
        return Formula2;
    }

    public Integer getAmount1() {
        return Amount1;
    }

    public Integer getAmount2() {
        return Amount2;
    }

    public String getFormulaWeight() {
        return FormulaWeight.toString();
    }

    /**
     * Returns 0 for any species containing neither "Kangaroo" nor "Wallaby"; Kangaroo is tested
     * first, so a name containing both uses the kangaroo thresholds.
     */
    public Integer getFeedsPerDay() {
        Integer feedsPerDay = 0;
        if (Species.contains("Kangaroo")) {
            // Each threshold is an exclusive upper bound on Weight, for example a kangaroo of 1200
            // fails the first test and passes the second, giving 6.
            if (Weight.intValue() < 1000) {
                feedsPerDay = 8;
            } else if (Weight.intValue() < 1500) {
                feedsPerDay = 6;
            } else if (Weight.intValue() < 2500) {
                feedsPerDay = 5;
            } else if (Weight.intValue() < 5000) {
                feedsPerDay = 4;
            } else if (Weight.intValue() < 7000) {
                feedsPerDay = 3;
            } else if (Weight.intValue() < 9000) {
                feedsPerDay = 2;
            } else if (Weight.intValue() < 10000) {
                feedsPerDay = 2;
            } else if (Weight.intValue() < 12000) {
                feedsPerDay = 1;
            } else {
                feedsPerDay = 1;
            }
        } else if (Species.contains("Wallaby")) {
            // Wallaby thresholds are lower than the kangaroo ones, so a weight of 1200 gives 4
            // here.
            if (Weight.intValue() < 200) {
                feedsPerDay = 8;
            } else if (Weight.intValue() < 600) {
                feedsPerDay = 6;
            } else if (Weight.intValue() < 1000) {
                feedsPerDay = 5;
            } else if (Weight.intValue() < 1500) {
                feedsPerDay = 4;
            } else if (Weight.intValue() < 2000) {
                feedsPerDay = 3;
            } else if (Weight.intValue() < 2500) {
                feedsPerDay = 2;
            } else if (Weight.intValue() < 4000) {
                feedsPerDay = 2;
            } else if (Weight.intValue() < 5000) {
                feedsPerDay = 1;
            } else {
                feedsPerDay = 1;
            }
        }
        return feedsPerDay;
    }

    public void setFeedNumber(int value) {
        FeedNumber = value;
    }

    public void setSpecies(String value) {
        Species = value;
    }

    public void setNominalAge(Integer value) {
        NominalAge = value;
    }

    public void setWeight(Integer value) {
        Weight = value;
    }

    public void setFormula1(String value) {
        Formula1 = value;
    }

    public void setFormula2(String value) {
        Formula2 = value;
    }

    public void setAmount1(Integer value) {
        Amount1 = value;
    }

    public void setAmount2(Integer value) {
        Amount2 = value;
    }

    /**
     * Reports whether the table exists by asking the connection's metadata; any SQLException makes
     * it return false, which leads init to attempt createDB.
     */
    public static boolean existsDB() {
        boolean result = false;
        Connection con = DBConnection.getConnection();
        try {
            DatabaseMetaData dbm = con.getMetaData();
// check if "WombarooFeed" table is there
            ResultSet rs = dbm.getTables(null, null, "WOMBAROOFEED", null);
            if (rs.next()) {
                result = true;
            } else {
                result = false;
            }
            rs.close();
        } catch (SQLException e) {
            Log.logError(
                    "WombarooFeed.existsDB - sql exception " + e);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Removes the table and all its rows; errors are only logged.
     */
    public static void dropDB() {
        try {
            PreparedStatement ps = DBConnection.getConnection().prepareStatement("DROP TABLE WombarooFeed");
            ps.executeUpdate();
            ps.close();
        } catch (SQLException e) {
            Log.logError(
                    "WombarooFeed.dropDB - sql exception " + e);
        }
    }

    /**
     * FeedNumber is an identity column the database fills, so inserts never supply it.
     */
    public static void createDB() {
        try {
            PreparedStatement ps;
            ps = DBConnection.getConnection().prepareStatement("CREATE TABLE WombarooFeed(FeedNumber INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY,Species VARCHAR(32000) NOT NULL DEFAULT '',NominalAge INTEGER NOT NULL DEFAULT 0,Weight INTEGER NOT NULL DEFAULT 0,Formula1 VARCHAR(32000) NOT NULL DEFAULT '',Formula2 VARCHAR(32000) NOT NULL DEFAULT '',Amount1 INTEGER NOT NULL DEFAULT 0,Amount2 INTEGER NOT NULL DEFAULT 0)");
            ps.executeUpdate();
            ps.close();
            // If the table creation throws, control jumps to the catch and the index is not
            // attempted.
            ps = DBConnection.getConnection().prepareStatement("CREATE INDEX WombarooFeedIndex01 ON WombarooFeed(FeedNumber ASC)");
            ps.executeUpdate();
            ps.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.logError(
                    "WombarooFeed.createDB - sql exception " + e);
        }
    }

    /**
     * Returns true when at least one row has this number, false when none does or when the query
     * fails.
     */
    public static boolean exists(int ID) {
        ResultSet rs = null;
        Statement st = null;
        try {
            st = DBConnection.getConnection().createStatement();
            rs = st.executeQuery(
                    "select FeedNumber from WombarooFeed where FeedNumber= " + ID);
            if (rs.next() == false) {
                return false;
            } else {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            Log.logError(
                    "WombarooFeed.exists-SQL Exception =" + e);
            return false;
        } finally {
            // Closing the Statement also closes its ResultSet under JDBC rules, so rs needs no
            // separate close.
            close(st);
        }
    }

    /**
     * Species is bound as a parameter while Weight, an Integer, is joined into the SQL text; the
     * first matching row wins if several share the pair.
     */
    private void fetchBySpecies() {
        ResultSet rs = null;
        PreparedStatement ps = null;
        try {
            ps = DBConnection.getConnection().prepareStatement("SELECT FeedNumber"
                    + " FROM WombarooFeed "
                    + " WHERE Species = ?"
                    + " AND Weight=" + Weight);
            ps.setString(1, Species);
            rs = ps.executeQuery();
            if (rs.next()) {
                FeedNumber = rs.getInt("FeedNumber");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.logError(
                    "WombarooFeed.fetchBySpecies - SQL Exception =" + e);
        } finally {
            close(ps);
        }
        // Runs even when no row matched, in which case it looks up FeedNumber 0 and, finding
        // nothing there, leaves the defaults.
        this.fetch();
    }

    /**
     * Loads every stored column for FeedNumber, overwriting the current fields only when a row is
     * found.
     */
    private void fetch() {
        ResultSet rs = null;
        Statement st = null;
        try {
            st = DBConnection.getConnection().createStatement();
            rs = st.executeQuery("SELECT FeedNumber,Species,NominalAge,Weight,Formula1,Formula2,Amount1,Amount2"
                    + " FROM WombarooFeed "
                    + " WHERE FeedNumber = " + FeedNumber);
            if (rs.next()) {
                FeedNumber = rs.getInt("FeedNumber");
                Species = rs.getString("Species");
                NominalAge = rs.getInt("NominalAge");
                Weight = rs.getInt("Weight");
                Formula1 = rs.getString("Formula1");
                Formula2 = rs.getString("Formula2");
                Amount1 = rs.getInt("Amount1");
                Amount2 = rs.getInt("Amount2");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.logError(
                    "WombarooFeed.fetch - SQL Exception =" + e);
        } finally {
            close(st);
        }
    }

    /**
     * Takes only the first row of the ascending order, which is the smallest weight not below
     * Weight; a row of equal weight counts.
     */
    private void fetchGE() {
        // get next highest weight and the corresponding age
        ResultSet rs = null;
        PreparedStatement ps = null;
        try {
            ps = DBConnection.getConnection().prepareStatement("SELECT NominalAge AS NominalAge2,Weight AS Weight2"
                    + " FROM WombarooFeed"
                    + " WHERE Species=?"
                    + " AND Weight>=" + Weight + " ORDER BY Weight ASC");
            ps.setString(1, Species);
            rs = ps.executeQuery();
            if (rs.next()) {
                NominalAge2 = rs.getInt("NominalAge2");
                Weight2 = rs.getInt("Weight2");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.logError(
                    "WombarooFeed.fetchGE - SQL Exception =" + e);
        } finally {
            close(ps);
        }
        Log.debug(" fetchGE age1=" + NominalAge1 + ",age2=" + NominalAge2 + ",weight1=" + Weight1 + ",weight2=" + Weight2 + ",weight=" + Weight);
    }

    /**
     * Fills both points with the first two heavier-or-equal rows, nearest first; if only one
     * exists the second point keeps its earlier value.
     */
    private void fetch2GE() {
        // get next highest 2 weights and the corresponding ages
        ResultSet rs = null;
        PreparedStatement ps = null;
        try {
            ps = DBConnection.getConnection().prepareStatement("SELECT NominalAge,Weight"
                    + " FROM WombarooFeed"
                    + " WHERE Species=?"
                    + " AND Weight>=" + Weight + " ORDER BY Weight ASC");
            ps.setString(1, Species);
            rs = ps.executeQuery();
            if (rs.next()) {
                NominalAge1 = rs.getInt("NominalAge");
                Weight1 = rs.getInt("Weight");
            }
            if (rs.next()) {
                NominalAge2 = rs.getInt("NominalAge");
                Weight2 = rs.getInt("Weight");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.logError(
                    "WombarooFeed.fetch2GE - SQL Exception =" + e);
        } finally {
            close(ps);
        }
        Log.debug(" fetch2GE age1=" + NominalAge1 + ",age2=" + NominalAge2 + ",weight1=" + Weight1 + ",weight2=" + Weight2 + ",weight=" + Weight);
    }

    /**
     * Strictly less than Weight, so a row of equal weight is left to fetchGE and never becomes
     * both points.
     */
    private void fetchLT() {
        // get next lowest weight and the corresponding age
        ResultSet rs = null;
        PreparedStatement ps = null;
        try {
            ps = DBConnection.getConnection().prepareStatement("SELECT NominalAge AS NominalAge1,Weight AS Weight1"
                    + " FROM WombarooFeed"
                    + " WHERE Species=?"
                    + " AND Weight<" + Weight + " ORDER BY Weight DESC");
            ps.setString(1, Species);
            rs = ps.executeQuery();
            if (rs.next()) {
                NominalAge1 = rs.getInt("NominalAge1");
                Weight1 = rs.getInt("Weight1");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.logError(
                    "WombarooFeed.fetchLT - SQL Exception =" + e);
        } finally {
            close(ps);
        }
        Log.debug(" fetchLT age1=" + NominalAge1 + ",age2=" + NominalAge2 + ",weight1=" + Weight1 + ",weight2=" + Weight2 + ",weight=" + Weight);
    }

    /**
     * The nearest lighter row becomes the second point and the next one down the first, so the
     * first point stays the lighter as the interpolation formula expects.
     */
    private void fetch2LT() {
        // get next lowest 2 weights and the corresponding ages
        ResultSet rs = null;
        PreparedStatement ps = null;
        try {
            ps = DBConnection.getConnection().prepareStatement("SELECT NominalAge,Weight"
                    + " FROM WombarooFeed"
                    + " WHERE Species=?"
                    + " AND Weight<" + Weight + " ORDER BY Weight DESC");
            ps.setString(1, Species);
            rs = ps.executeQuery();
            if (rs.next()) {
                NominalAge2 = rs.getInt("NominalAge");
                Weight2 = rs.getInt("Weight");
            }
            if (rs.next()) {
                NominalAge1 = rs.getInt("NominalAge");
                Weight1 = rs.getInt("Weight");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.logError(
                    "WombarooFeed.fetch2LT - SQL Exception =" + e);
        } finally {
            close(ps);
        }
        Log.debug(" fetch2LT age1=" + NominalAge1 + ",age2=" + NominalAge2 + ",weight1=" + Weight1 + ",weight2=" + Weight2 + ",weight=" + Weight);
    }

    /**
     * Prefers the nearest row at or above Weight and falls back to the nearest at or below;
     * FormulaWeight is not reset here, so this relies on it still being 0 from init.
     */
    public void determineFormula() {
        fetchFormulaGE();
        if (FormulaWeight.intValue() == 0) {
            // no greater than weight so find less than weight
            fetchFormulaLE();
        }
    }

    /**
     * Copies formulas and amounts but not NominalAge, even though it is selected; FormulaWeight
     * records which row supplied them.
     */
    public void fetchFormulaGE() {
        // get next highest weight and the corresponding formula
        ResultSet rs = null;
        PreparedStatement ps = null;
        try {
            ps = DBConnection.getConnection().prepareStatement("SELECT NominalAge,Weight,Formula1,Amount1,Formula2,Amount2"
                    + " FROM WombarooFeed"
                    + " WHERE Species=?"
                    + " AND Weight>=" + Weight + " ORDER BY Weight ASC");
            ps.setString(1, Species);
            rs = ps.executeQuery();
            if (rs.next()) {
                FormulaWeight = rs.getInt("Weight");
                Formula1 = rs.getString("Formula1");
                Formula2 = rs.getString("Formula2");
                Amount1 = rs.getInt("Amount1");
                Amount2 = rs.getInt("Amount2");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.logError(
                    "WombarooFeed.fetchFormulaGE - SQL Exception =" + e);
        } finally {
            close(ps);
        }
    }

    /**
     * Uses less than or equal, so an exact weight match would also be found here, though
     * determineFormula only calls it after the at-or-above search found nothing.
     */
    public void fetchFormulaLE() {
        // get next lowest weight and the corresponding formula
        ResultSet rs = null;
        PreparedStatement ps = null;
        try {
            ps = DBConnection.getConnection().prepareStatement("SELECT NominalAge,Weight,Formula1,Amount1,Formula2,Amount2"
                    + " FROM WombarooFeed"
                    + " WHERE Species=?"
                    + " AND Weight<=" + Weight + " ORDER BY Weight DESC");
            ps.setString(1, Species);
            rs = ps.executeQuery();
            if (rs.next()) {
                FormulaWeight = rs.getInt("Weight");
                Formula1 = rs.getString("Formula1");
                Formula2 = rs.getString("Formula2");
                Amount1 = rs.getInt("Amount1");
                Amount2 = rs.getInt("Amount2");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.logError(
                    "WombarooFeed.fetchFormulaLE - SQL Exception =" + e);
        } finally {
            close(ps);
        }
    }

    /**
     * Returns the new FeedNumber; if anything fails the value held before the call, 0 for a new
     * object, is returned.
     */
    public int insert() {
        PreparedStatement ps = null;
        Statement st = null;
        try {
            ps = DBConnection.getConnection().prepareStatement("INSERT INTO WombarooFeed(Species,NominalAge,Weight,Formula1,Formula2,Amount1,Amount2) " + "VALUES(?,?,?,?,?,?,?) ");
            int i = 1;
            ps.setString(i++, Species);
            ps.setInt(i++, NominalAge);
            ps.setInt(i++, Weight);
            ps.setString(i++, Formula1);
            ps.setString(i++, Formula2);
            ps.setInt(i++, Amount1);
            ps.setInt(i++, Amount2);
            ps.executeUpdate();

// Retrieve the autogenerated KEY
            st = DBConnection.getConnection().createStatement();
            // IDENTITY_VAL_LOCAL gives the last identity value generated on this connection; the
            // FROM clause yields one row per table row, all carrying that same value, so reading
            // the first row suffices.
            ResultSet rs = st.executeQuery("SELECT IDENTITY_VAL_LOCAL() AS ID FROM WombarooFeed ");
            rs.next(); // move to first row
            FeedNumber = rs.getInt("ID");
        } catch (Exception e) {
            e.printStackTrace();
            Log.logError(
                    "WombarooFeed.insert - SQL Exception =" + e);
        } finally {
            close(ps);
            close(st);
        }
        return FeedNumber;
    }

    /**
     * Writes every field to the row identified by FeedNumber; if no row has that number nothing
     * changes and no error is raised.
     */
    public void update() {
        try {
            PreparedStatement ps;
            ps = DBConnection.getConnection().prepareStatement("Update WombarooFeed SET "
                    + "Species=?,NominalAge=?,Weight=?,Formula1=?,Formula2=?,Amount1=?,"
                    + "Amount2=? WHERE FeedNumber=" + FeedNumber);
            int i = 1;
            ps.setString(i++, Species);
            ps.setInt(i++, NominalAge);
            ps.setInt(i++, Weight);
            ps.setString(i++, Formula1);
            ps.setString(i++, Formula2);
            ps.setInt(i++, Amount1);
            ps.setInt(i++, Amount2);
            ps.executeUpdate();
            ps.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.logError(
                    "WombarooFeed.update - SQL Exception =" + e);
        }
    }

    /**
     * Deletes by FeedNumber only; the in-memory fields are left as they were.
     */
    public void delete() {
        try {
            PreparedStatement ps;
            ps = DBConnection.getConnection().prepareStatement("DELETE FROM WombarooFeed "
                    + " WHERE FeedNumber=" + FeedNumber);
            ps.executeUpdate();
            ps.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.logError(
                    "WombarooFeed.delete - SQL Exception =" + e);
        }
    }

    /**
     * Auto-commit is switched off before the query so the FOR UPDATE locks stay held until unlock
     * commits. The result is true only when a row comes back.
     */
    public boolean lock(int ID) {
        boolean rowLocked = false;
        try {
            PreparedStatement ps;
            ps = DBConnection.getConnection().prepareStatement("SELECT FeedNumber from WombarooFeed "
                    + " WHERE FeedNumber = ? FOR UPDATE");
            // The statement is stored before executing so unlock can close it even if the
            // ResultSet is never read again.
            lockStatement = ps;
            ps.setInt(1, ID);
            // Set after preparing but before executing, so the FOR UPDATE query runs inside a
            // transaction; a missing row still leaves auto-commit off until unlock.
            DBConnection.getConnection().setAutoCommit(false);
            ResultSet rs = ps.executeQuery();
            rowLocked = rs.next();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.logError(
                    "WombarooFeed.lock-SQL Exception =" + e);
            // On failure auto-commit is switched back on so the connection is not left inside an
            // open transaction.
            try {
                DBConnection.getConnection().setAutoCommit(true);
            } catch (SQLException e2) {
                Log.logError("WombarooFeed.lock-SQL Exception =" + e2);
            }
        }
        return rowLocked;
    }

    /**
     * Committing ends the transaction begun by lock and releases its row locks; the result is the
     * auto-commit state read at the end, true once it has been restored.
     */
    public boolean unlock() {
        boolean rowLockReleased = false;
        try {
            DBConnection.getConnection().commit();

            rowLockReleased = DBConnection.getConnection().getAutoCommit();
            DBConnection.getConnection().setAutoCommit(true);
        } catch (SQLException e) {
            Log.logError(
                    "WombarooFeed.unlock-SQL Exception =" + e);
        }
        // Runs after the commit whether or not it succeeded, and the field is cleared so a later
        // unlock without lock closes nothing.
        close(lockStatement);
        lockStatement = null;
        try {
            rowLockReleased = DBConnection.getConnection().getAutoCommit();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.logError(
                    "WombarooFeed.unlock-SQL Exception =" + e);
        }
        return rowLockReleased;
    }

    public String[] getXML() {
        // initialise XML
        int XMLEntries = 30;
        String[] XMLArray = new String[XMLEntries];
        int i = 0;

        XMLArray[i++] = "<WombarooFeed>";
        XMLArray[i++] = "<FeedNumber>" + FeedNumber + "</FeedNumber>";
        // Text fields are escaped so a value such as "A&B" becomes "A&amp;B" and cannot break the
        // markup.
        XMLArray[i++] = "<Species>" + escapeXML(Species) + "</Species>";
        XMLArray[i++] = "<NominalAge>" + NominalAge + "</NominalAge>";
        XMLArray[i++] = "<Weight>" + Weight + "</Weight>";
        XMLArray[i++] = "<Formula1>" + escapeXML(Formula1) + "</Formula1>";
        XMLArray[i++] = "<Formula2>" + escapeXML(Formula2) + "</Formula2>";
        XMLArray[i++] = "<Amount1>" + Amount1 + "</Amount1>";
        XMLArray[i++] = "<Amount2>" + Amount2 + "</Amount2>";
        XMLArray[i++] = "</WombarooFeed>";
        return XMLArray;
    }

    /**
     * The node must be an Element shaped like getXML output; a missing or empty numeric tag gives
     * an empty string, which makes Integer.parseInt throw NumberFormatException out of this
     * method.
     */
    public void setXML(Node node) {
        Element element = (Element) node;

        FeedNumber = getXMLNodeIntValue(element, "FeedNumber");
        Species = getXMLNodeValue(element, "Species");
        NominalAge = getXMLNodeIntValue(element, "NominalAge");
        Weight = getXMLNodeIntValue(element, "Weight");
        Formula1 = getXMLNodeValue(element, "Formula1");
        Formula2 = getXMLNodeValue(element, "Formula2");
        Amount1 = getXMLNodeIntValue(element, "Amount1");
        Amount2 = getXMLNodeIntValue(element, "Amount2");
    }

    /**
     * Uses the first descendant with the tag and the first child node's text, trimmed; a missing
     * element, an empty element or the text "null" in any letter case all give an empty string.
     */
    private String getXMLNodeValue(Element element, String tag) {
        NodeList list = element.getElementsByTagName(tag);
        if (list != null) {
            Element subElement = (Element) list.item(0);
            if (subElement != null) {
                NodeList subList = subElement.getChildNodes();
                if (subList != null) {
                    if (subList.item(0) != null) {
                        if (subList.item(0).getNodeValue().trim().equalsIgnoreCase("null")) {
                            return "";
                        } else {
                            return subList.item(0).getNodeValue().trim();
                        }
                    } else {
                        return "";
                    }
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    private Integer getXMLNodeIntValue(Element element, String tag) {
        return Integer.parseInt(this.getXMLNodeValue(element, tag));
    }

    /**
     * Only ampersand and angle brackets are replaced, and ampersand goes first so the entities
     * added afterwards are not escaped again.
     */
    private static String escapeXML(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Accepts null so finally blocks can call it whether or not the statement was created; a close
     * failure is logged, not thrown.
     */
    private static void close(Statement st) {
        if (st != null) {
            try {
                st.close();
            } catch (SQLException e) {
                Log.logError(
                        "WombarooFeed.close - SQL Exception =" + e);
            }
        }
    }
}
