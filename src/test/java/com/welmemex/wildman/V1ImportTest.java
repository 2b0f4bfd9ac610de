/*
 * Builds a version-1 database from a fixture before any test, then drives the GUI's V1 Import
 * panel and checks the result through the application's own list and record classes and direct SQL
 * counts. The static paths `base` and `data` are shared: `setUp` creates them with two shell
 * scripts, and `importWith` types them into the panel before pressing OK. Each test also checks
 * that nothing is left listening on port 3336 after an import.
 */
package com.welmemex.wildman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Imports the version-1 test database from MariaDB, standing in for MySQL, through the V1 Import
 * panel.
 */
public class V1ImportTest {

    /**
     * Absolute paths are typed into the panel, so they don't depend on the directory the import
     * resolves them from.
     */
    private static File base = new File("v1/mysql").getAbsoluteFile();
    private static File data = new File("v1/data").getAbsoluteFile();

    private static void run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).inheritIO().start();
        // A non-zero exit code fails setup, so no test runs against a half-built directory.
        assertEquals(0, p.waitFor());
    }

    @BeforeClass
    public static void setUp() throws Exception {
        // Clears any tree left by an earlier run, so both scripts start from empty directories.
        TestSupport.delete(new File("v1"));
        run("sh", "../../stubs/make-mariadb-basedir.sh", base.getPath());
        // The fixture comes from the test classpath; converting its URI to a File works only when
        // the resource is a plain file, not inside a jar.
        run("sh", "../../stubs/init-datadir.sh", data.getPath(), "secret", "animal_records",
                new File(V1ImportTest.class.getResource("/v1-fixture.sql").toURI()).getPath());
    }

    private static void importWith(WildManGUI gui, String password) throws Exception {
        // All fields are set and OK is clicked in one task on the event thread, so the panel holds
        // every value before the click.
        TestSupport.onEDT(() -> {
            gui.showView(WildManGUI.view.V1Import, WildManGUI.mode.View);
            gui.v1ImportPanel.v1Directory.setText(data.getPath());
            gui.v1ImportPanel.v1MySQLDirectory.setText(base.getPath());
            gui.v1ImportPanel.v1DBUserId.setText("root");
            gui.v1ImportPanel.v1DBPassword.setText(password);
            gui.v1ImportPanel.v1DBName.setText("animal_records");
            gui.okButton.doClick();
        });
    }

    private static boolean serverRunning() {
        // Any listener on this port makes this true; the tests expect false once an import has
        // ended.
        try (Socket socket = new Socket("127.0.0.1", 3336)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void importsInARowCopyEveryTableAndRelinkHistoriesAndCalls() throws Exception {
        WildManGUI gui = TestSupport.startWithOwner();
        importWith(gui, "secret");
        // the second import goes over what the views have read, as the animal list reads its animals
        new Animal(new AnimalList().getFirst());
        importWith(gui, "secret");
        String messages = gui.v1ImportPanel.msgArea.getText();
        assertTrue(messages, messages.contains("Migration complete"));
        assertTrue(TestSupport.saw("Data Migration Complete"));
        assertFalse(TestSupport.saw("DROP TABLE"));
        assertFalse(serverRunning());

        // The fixture holds two rows per table, so after two imports every count must still be
        // two, not four.
        String[] tables = { "CallLogs", "BatGrowth", "Animal", "AnimalCarerHistory", "AnimalDietHistory", "AnimalGrowthHistory",
                "AnimalHealthHistory", "AnimalPhotoHistory", "AnimalReleaseHistory", "AnimalPostReleaseHistory", "Necropsy", "CareGroup",
                "Carers", "ReleaseSite", "FaunaAndFlora", "Species", "SpeciesGrowthRate", "SpeciesType", "Status", "WombarooFeed",
                "WombarooFormula", "Action", "Asset", "AssetCondition", "AssetType", "CallReason", "Cause", "Formula", "HealthIncident",
                "Outcome", "Referrer", "Sex" };
        for (String table : tables) {
            java.sql.ResultSet rs = com.welmemex.utilities.DBConnection.getConnection().createStatement()
                    .executeQuery("SELECT COUNT(*) FROM " + table);
            rs.next();
            assertEquals(table, 2, rs.getInt(1));
        }
        java.sql.ResultSet outcomes = com.welmemex.utilities.DBConnection.getConnection().createStatement()
                .executeQuery("SELECT COUNT(*) FROM AnimalHealthHistory WHERE TreatmentOutcome = ''");
        outcomes.next();
        assertEquals("a null outcome is copied as empty", 1, outcomes.getInt(1));

        AnimalList animals = new AnimalList();
        for (int i = 0; i < 2; i++) {
            int id = animals.getNext();
            // The fixture's animal ids 101 and 102 must not survive; imported animals get new ids,
            // and each history must follow them.
            assertTrue(id != 101 && id != 102);
            String name = new Animal(id).getAnimalName();
            // Fixture names end in their row number, e.g. "Animal Name 2" gives 2, which picks the
            // expected necropsy text.
            int v1 = name.endsWith("1") ? 1 : 2;
            assertEquals(1, new AnimalGrowthHistoryList(id).getCounter());
            assertEquals(1, new AnimalCarerHistoryList(id).getCounter());
            assertEquals(1, new AnimalHealthHistoryList(id).getCounter());
            assertEquals(1, new AnimalDietHistoryList(id).getCounter());
            assertEquals(1, new AnimalPhotoHistoryList(id).getCounter());
            assertEquals(1, new AnimalReleaseHistoryList(id).getCounter());
            assertEquals(1, new AnimalPostReleaseHistoryList(id).getCounter());
            assertEquals("Performed By " + v1, new Necropsy(id).getPerformedBy());
        }
        // A fixture birth date of zero is kept as the literal zero-date string.
        assertEquals("0000-00-00", new Animal(new AnimalList("", "AnimalName='Animal Name 2'").getFirst()).getAnimalBirthDate());

        ReleaseSiteList sites = new ReleaseSiteList(false);
        for (int i = 0; i < 2; i++) {
            int site = sites.getNext();
            // Sites 7 and 8 are renumbered, yet each must still own one flora row.
            assertTrue(site != 7 && site != 8);
            assertEquals(1, new FloraList(site).getCounter());
        }

        CallLogList calls = new CallLogList();
        for (int i = 0; i < 2; i++) {
            CallLog call = new CallLog(calls.getNext());
            // The last character of the address, e.g. "Caller Address 1" gives "1", must match
            // both the street and the linked animal's name, showing the call's animal number was
            // relinked.
            String v1 = call.getCallerAddress().substring(call.getCallerAddress().length() - 1);
            assertEquals("Caller Address " + v1, call.getCallerAddressStreet());
            assertEquals("Animal Name " + v1, new Animal(Integer.parseInt(call.getCallAnimalNumber())).getAnimalName());
        }

        // a list read from a table, as the views read them, leaves it free for the next import to drop;
        // a new connection, as the import starts, so the single-row reads above don't count
        com.welmemex.utilities.DBConnection.closeConnection();
        new AnimalList();
        new SpeciesList();
        Animal.dropDB();
        Species.dropDB();
        // Both tables must really be gone after the drops.
        assertFalse(Animal.existsDB() || Species.existsDB());
    }

    @Test
    public void wrongPasswordChangesNothingAndTheSamePanelThenImports() throws Exception {
        WildManGUI gui = TestSupport.startWithOwner();
        CallLog call = new CallLog();
        call.setCallDetails("Existing call");
        // This row must survive the failed import unchanged.
        int existing = call.insert();
        importWith(gui, "wrong");
        String messages = gui.v1ImportPanel.msgArea.getText();
        assertTrue(messages, messages.contains("Could not connect"));
        // Failing at the connection means copying never began.
        assertFalse(messages, messages.contains("Copying"));
        assertEquals("Existing call", new CallLog(existing).getCallDetails());
        assertFalse(serverRunning());

        // The same panel, with only the password corrected, must still complete an import.
        importWith(gui, "secret");
        assertTrue(gui.v1ImportPanel.msgArea.getText().contains("Migration complete"));
    }
}
