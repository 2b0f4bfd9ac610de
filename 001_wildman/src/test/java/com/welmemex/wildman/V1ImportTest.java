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

    private static File base = new File("v1/mysql").getAbsoluteFile();
    private static File data = new File("v1/data").getAbsoluteFile();

    private static void run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).inheritIO().start();
        assertEquals(0, p.waitFor());
    }

    @BeforeClass
    public static void setUp() throws Exception {
        TestSupport.delete(new File("v1"));
        run("sh", "../../stubs/make-mariadb-basedir.sh", base.getPath());
        run("sh", "../../stubs/init-datadir.sh", data.getPath(), "secret", "animal_records",
                new File(V1ImportTest.class.getResource("/v1-fixture.sql").toURI()).getPath());
    }

    private static WildManGUI importWith(String password) throws Exception {
        WildManGUI gui = TestSupport.startWithOwner();
        TestSupport.onEDT(() -> {
            gui.showView(WildManGUI.view.V1Import, WildManGUI.mode.View);
            gui.v1ImportPanel.v1Directory.setText(data.getPath());
            gui.v1ImportPanel.v1MySQLDirectory.setText(base.getPath());
            gui.v1ImportPanel.v1DBUserId.setText("root");
            gui.v1ImportPanel.v1DBPassword.setText(password);
            gui.v1ImportPanel.v1DBName.setText("animal_records");
            gui.okButton.doClick();
        });
        return gui;
    }

    private static boolean serverRunning() {
        try (Socket socket = new Socket("127.0.0.1", 3336)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void importCopiesEveryTableAndRelinksHistories() throws Exception {
        WildManGUI gui = importWith("secret");
        String messages = gui.v1ImportPanel.msgArea.getText();
        assertTrue(messages, messages.contains("Migration complete"));
        assertTrue(TestSupport.saw("Data Migration Complete"));
        assertFalse(serverRunning());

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

        AnimalList animals = new AnimalList();
        for (int i = 0; i < 2; i++) {
            int id = animals.getNext();
            assertTrue(id != 101 && id != 102);
            String name = new Animal(id).getAnimalName();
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
        assertEquals("0000-00-00", new Animal(new AnimalList("", "AnimalName='Animal Name 2'").getFirst()).getAnimalBirthDate());

        ReleaseSiteList sites = new ReleaseSiteList(false);
        for (int i = 0; i < 2; i++) {
            int site = sites.getNext();
            assertTrue(site != 7 && site != 8);
            assertEquals(1, new FloraList(site).getCounter());
        }
    }

    @Test
    public void wrongPasswordStopsAtTheFirstCopy() throws Exception {
        WildManGUI gui = importWith("wrong");
        String messages = gui.v1ImportPanel.msgArea.getText();
        assertFalse(messages, messages.contains("Migration complete"));
        assertTrue(TestSupport.saw("Data migration unsuccessfull"));
        assertEquals(messages, 1, messages.split("Copying").length - 1);
        assertFalse(serverRunning());
    }
}
