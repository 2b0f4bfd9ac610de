/*
 * Exercises the windows opened from the Tool view: the birth date estimator, feed calculator,
 * find-a-buddy, animal XML export and carer map. setUp stores a species type, three species and
 * three female wombat growth rates (age, weight and head length) that the estimator and export
 * depend on, and each test adds its own animals. The tool windows are taken from their static
 * getters and read through their private fields with TestSupport.field.
 */
package com.welmemex.wildman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ToolsTest {

    private static WildManGUI gui;

    /**
     * Returns the new animal's number, which the tests use to find its row in the animal table.
     */
    private static int addAnimal(String name, String carer, String birthDate) {
        Animal animal = new Animal();
        animal.setAnimalName(name);
        animal.setAnimalSpeciesType("Marsupials");
        animal.setAnimalCommonName("Common Wombat");
        animal.setAnimalScientificName("Vombatus ursinus");
        animal.setAnimalSex("Female");
        animal.setAnimalCarer(carer);
        animal.setAnimalCareGroup("Bush Rescue");
        animal.setAnimalBirthDate(birthDate);
        return animal.insert();
    }

    @BeforeClass
    public static void setUp() throws Exception {
        gui = TestSupport.startWithOwner();
        SpeciesType type = new SpeciesType();
        type.setSpeciesType("Marsupials");
        type.setContinent(Settings.getDefaultSpeciesList().trim());
        type.insert();
        // the export window starts on the default species type, which needs a species
        for (String[] names : new String[][] { { "Common Wombat", "Vombatus ursinus", "Marsupials" }, { "Koala", "Phascolarctos cinereus", "Marsupials" },
                { "Eastern Grey Kangaroo", "Macropus giganteus", Settings.getDefaultSpeciesType().trim() } }) {
            Species species = new Species();
            species.setCommonName(names[0]);
            species.setScientificName(names[1]);
            species.setType(names[2]);
            species.setContinent(Settings.getDefaultSpeciesList().trim());
            species.insert();
        }
        // Each row is age, weight and head length: 10/100/50, 20/300/70 and 30/500/90.
        for (double[] row : new double[][] { { 10, 100, 50 }, { 20, 300, 70 }, { 30, 500, 90 } }) {
            SpeciesGrowthRate rate = new SpeciesGrowthRate();
            rate.setSpecies("Vombatus ursinus");
            rate.setSex("Female");
            rate.setAge(row[0]);
            rate.setWeight(row[1]);
            rate.setHeadLength(row[2]);
            rate.insert();
        }
    }

    /**
     * Shorthand that lets the target type set the generic result type.
     */
    private static <T> T field(Object owner, String name) throws Exception {
        return TestSupport.field(owner, name);
    }

    @Test
    public void birthDateEstimatorEstimatesFromWeightAndLength() throws Exception {
        // The animal is chosen in the animal table before the estimator opens, so the estimator
        // starts on its species.
        int id = addAnimal("Wanda", "Ann Owner", "2026-01-01");
        TestSupport.onEDT(() -> {
            gui.showView(WildManGUI.view.Animal, WildManGUI.mode.View);
            for (int row = 0; row < gui.animalTable.getRowCount(); row++) {
                // Column 0 holds the animal number, which is compared against the boxed id.
                if (gui.animalTable.getValueAt(row, 0).equals(id)) {
                    gui.animalTable.setRowSelectionInterval(row, row);
                }
            }
            gui.showView(WildManGUI.view.Tool, WildManGUI.mode.View);
            gui.estimatorButton.doClick();
        });
        BirthDateEstimatorGUI estimator = BirthDateEstimatorGUI.getBirthDateEstimatorGUI();
        assertEquals("Common Wombat", ((JComboBox<?>) field(estimator, "speciesSelector")).getSelectedItem());
        // The thread that answers dialogs puts this date into any date spinner shown by the
        // measurement date button.
        TestSupport.chosenDate = new SimpleDateFormat("yyyy-MM-dd").parse("2026-03-21");
        TestSupport.onEDT(() -> {
            try {
                ((JTextField) field(estimator, "weight")).setText("300");
                ((JTextField) field(estimator, "headLength")).setText("90");
                ((AbstractButton) field(estimator, "measurementDateSelector")).doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The expected dates go through the same DateFunctions call, so they match the estimator's
        // text format.
        String march1 = com.welmemex.utilities.DateFunctions.convertDate("2026-03-01", 5, 9);
        String feb19 = com.welmemex.utilities.DateFunctions.convertDate("2026-02-19", 5, 9);
        // Weight 300 matches the age 20 row, and 21 March minus 20 days is 1 March; head length 90
        // matches the age 30 row, and 30 days before 21 March is 19 February.
        assertEquals(march1 + "(20 days)", ((JTextField) field(estimator, "weightResult")).getText());
        assertEquals(feb19 + "(30 days)", ((JTextField) field(estimator, "headResult")).getText());
        // No arm length was entered, so that result stays empty.
        assertEquals("", ((JTextField) field(estimator, "armResult")).getText());

        TestSupport.onEDT(() -> {
            try {
                // Koala has no growth rates, so the estimate is Unknown.
                estimator.setSpecies("Koala");
                ((AbstractButton) field(estimator, "calculateButton")).doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals("Unknown", ((JTextField) field(estimator, "weightResult")).getText());
    }

    @Test
    public void wombarooCalculatorGivesAgeFormulasAndAmounts() throws Exception {
        // Each row is nominal age, weight, first formula and amount, and second formula and
        // amount.
        String[][] feeds = { { "100", "1000", "Wombaroo 0.4", "0", "", "0" }, { "200", "3000", "Wombaroo 0.6", "150", "Wombaroo 0.7", "50" } };
        for (String[] row : feeds) {
            WombarooFeed feed = new WombarooFeed();
            feed.setSpecies("Grey Kangaroo");
            feed.setNominalAge(Integer.valueOf(row[0]));
            feed.setWeight(Integer.valueOf(row[1]));
            feed.setFormula1(row[2]);
            feed.setAmount1(Integer.valueOf(row[3]));
            feed.setFormula2(row[4]);
            feed.setAmount2(Integer.valueOf(row[5]));
            feed.insert();
        }
        TestSupport.onEDT(() -> {
            gui.showView(WildManGUI.view.Tool, WildManGUI.mode.View);
            gui.wombarooButton.doClick();
        });
        WombarooFeedCalculatorGUI calculator = WombarooFeedCalculatorGUI.getWombarooFeedCalculatorGUI();
        TestSupport.onEDT(() -> {
            try {
                ((JComboBox<?>) field(calculator, "speciesSelector")).setSelectedItem("Grey Kangaroo");
                ((JTextField) field(calculator, "weight")).setText("2,000 g");
                ((AbstractButton) field(calculator, "calculateButton")).doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // 2000 g lies halfway between 1000 g (age 100) and 3000 g (age 200), giving age 150; the
        // formulas come from the heavier row, where 150 + 50 gives the total of 200.
        assertEquals("150", ((JTextField) field(calculator, "nominalAge")).getText());
        assertEquals("Wombaroo 0.6", ((JTextField) field(calculator, "formula1")).getText());
        assertEquals("150", ((JTextField) field(calculator, "amount1")).getText());
        assertEquals("200", ((JTextField) field(calculator, "totalAmount")).getText());

        TestSupport.onEDT(() -> {
            try {
                ((JTextField) field(calculator, "weight")).setText("2.0 kg");
                ((AbstractButton) field(calculator, "calculateButton")).doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals("150", ((JTextField) field(calculator, "nominalAge")).getText());
        assertEquals("200", ((JTextField) field(calculator, "totalAmount")).getText());

        TestSupport.onEDT(() -> {
            try {
                ((JTextField) field(calculator, "weight")).setText("heavy");
                ((AbstractButton) field(calculator, "calculateButton")).doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals("", ((JTextField) field(calculator, "formula1")).getText());
        assertEquals("", ((JTextField) field(calculator, "totalAmount")).getText());
    }

    @Test
    public void findABuddyListsAnimalsOfASimilarAgeAndSorts() throws Exception {
        // Birth dates relative to the subject: 5 months later, 2 years earlier and 4 months
        // earlier; only the two nearer animals are expected, and never the subject itself.
        int subject = addAnimal("Subject", "Ann Owner", "2025-01-01");
        addAnimal("Near", "Bob Helper", "2025-06-01");
        addAnimal("Far", "Cat Carer", "2023-01-01");
        addAnimal("Close", "Dan Carer", "2024-09-01");
        TestSupport.onEDT(() -> {
            gui.showView(WildManGUI.view.Animal, WildManGUI.mode.View);
            for (int row = 0; row < gui.animalTable.getRowCount(); row++) {
                if (gui.animalTable.getValueAt(row, 0).equals(subject)) {
                    gui.animalTable.setRowSelectionInterval(row, row);
                }
            }
            gui.showView(WildManGUI.view.Tool, WildManGUI.mode.View);
            gui.buddyButton.doClick();
        });
        FindABuddyGUI finder = FindABuddyGUI.getFindABuddyGUI(subject);
        JTable buddies = field(finder, "buddyTable");
        assertEquals(2, buddies.getRowCount());
        StringBuilder names = new StringBuilder();
        for (int row = 0; row < buddies.getRowCount(); row++) {
            // Column 1 of the model holds the names, read in model order.
            names.append(buddies.getModel().getValueAt(row, 1)).append(' ');
        }
        assertTrue(names.toString(), names.toString().contains("Near") && names.toString().contains("Close"));
        assertFalse(names.toString().contains("Far"));
        assertFalse(names.toString().contains("Subject"));
        TestSupport.onEDT(() -> {
            for (int column = 0; column < buddies.getColumnCount(); column++) {
                // Sorting on each column in turn is only exercised, not checked.
                buddies.getRowSorter().toggleSortOrder(column);
            }
        });
        // closed and asked again for the same animal, it lists an animal added since
        AbstractButton close = field(finder, "closeButton");
        TestSupport.onEDT(close::doClick);
        // An animal added while the window is closed, with a birth date 2 months after the
        // subject's.
        addAnimal("Later", "Eve Carer", "2025-03-01");
        TestSupport.onEDT(() -> gui.buddyButton.doClick());
        // Asking again for the same animal gives a table with 3 rows, so it is built again on
        // reopening.
        assertEquals(3, ((JTable) field(FindABuddyGUI.getFindABuddyGUI(subject), "buddyTable")).getRowCount());
    }

    @Test
    public void exportWritesAnAnimalAndItsHistoryAsXml() throws Exception {
        int id = addAnimal("Exported", "Ann Owner", "2026-01-01");
        AnimalGrowthHistory growth = new AnimalGrowthHistory();
        growth.setAnimalNumber(id);
        growth.setWeight("750");
        growth.insert();
        AnimalCarerHistory carer = new AnimalCarerHistory();
        carer.setAnimalNumber(id);
        // Markup characters in the notes check that the export escapes them and reads them back
        // unchanged.
        carer.setNotes("moved <inside> & fed");
        carer.insert();
        AnimalHealthHistory health = new AnimalHealthHistory();
        health.setAnimalNumber(id);
        health.setShortDescription("cut paw");
        health.insert();
        AnimalDietHistory diet = new AnimalDietHistory(id);
        diet.setFormula("Wombaroo 0.4");
        diet.insert();
        AnimalPhotoHistory photo = new AnimalPhotoHistory();
        photo.setAnimalNumber(id);
        photo.setCaption("first day");
        photo.setPhoto(new byte[] { 1, 2, 3 });
        photo.setThumbnail(new byte[] { 4, 5 });
        photo.insert();
        AnimalReleaseHistory release = new AnimalReleaseHistory();
        release.setAnimalNumber(id);
        release.setReleaseSiteName("Hill Farm");
        release.insert();
        Necropsy necropsy = new Necropsy(id);
        necropsy.setPerformedBy("Dr Vet");
        necropsy.insert();
        // The export writes into this folder.
        new File("Export").mkdirs();
        TestSupport.onEDT(() -> {
            gui.showView(WildManGUI.view.Tool, WildManGUI.mode.View);
            gui.exportButton.doClick();
        });
        ExportAnimalGUI export = ExportAnimalGUI.getExportAnimalGUI();
        TestSupport.onEDT(() -> {
            try {
                // Species type and species must be chosen before the animal selector can offer the
                // new animal.
                export.setSpeciesType("Marsupials");
                export.setSpecies("Common Wombat");
                ((JComboBox<?>) field(export, "animalSelector")).setSelectedItem("Exported");
                ((AbstractButton) field(export, "calculateButton")).doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The file name is built from the animal's name, its number in parentheses and today's
        // date.
        File xml = new File("Export", "WildManExportExported(" + id + ")" + com.welmemex.utilities.DateFunctions.getTodaysDate(5) + ".xml");
        assertTrue(xml.exists());
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new FileInputStream(xml));
        Element root = doc.getDocumentElement();
        Animal animal = new Animal();
        // Each record is read back with its own setXML, so the checks cover a full round trip
        // through the file.
        animal.setXML(root);
        assertEquals("Exported", animal.getAnimalName());
        AnimalGrowthHistory growthBack = new AnimalGrowthHistory();
        growthBack.setXML(doc.getElementsByTagName("AnimalGrowthHistory").item(0));
        assertEquals("750", growthBack.getWeight());
        AnimalCarerHistory carerBack = new AnimalCarerHistory();
        carerBack.setXML(doc.getElementsByTagName("AnimalCarerHistory").item(0));
        assertEquals("moved <inside> & fed", carerBack.getNotes());
        AnimalHealthHistory healthBack = new AnimalHealthHistory();
        healthBack.setXML(doc.getElementsByTagName("AnimalHealthHistory").item(0));
        assertEquals("cut paw", healthBack.getShortDescription());
        AnimalDietHistory dietBack = new AnimalDietHistory();
        dietBack.setXML(doc.getElementsByTagName("AnimalDietHistory").item(0));
        assertEquals("Wombaroo 0.4", dietBack.getFormula());
        AnimalPhotoHistory photoBack = new AnimalPhotoHistory();
        photoBack.setXML(doc.getElementsByTagName("AnimalPhotoHistory").item(0));
        assertEquals("first day", photoBack.getCaption());
        AnimalReleaseHistory releaseBack = new AnimalReleaseHistory();
        releaseBack.setXML(doc.getElementsByTagName("AnimalReleaseHistory").item(0));
        assertEquals("Hill Farm", releaseBack.getReleaseSiteName());
        Necropsy necropsyBack = new Necropsy();
        necropsyBack.setXML(doc.getElementsByTagName("Necropsy").item(0));
        assertEquals("Dr Vet", necropsyBack.getPerformedBy());
    }

    @Test
    public void carerMapShowsTheStandInMap() throws Exception {
        // Port 0 asks the system for a free port, whose number is kept after the socket closes.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Runs a map server from a Java source file on that port.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "../../stubs/MapServer.java",
                Integer.toString(port)).redirectErrorStream(true).start();
        try {
            // Blocks until the server prints its first line, which is taken as the sign that it is
            // listening.
            new java.io.BufferedReader(new java.io.InputStreamReader(server.getInputStream())).readLine();
            // These standard JDK proxy properties send the map window's HTTP requests to the local
            // server.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", Integer.toString(port));
            CarerMapGUI.main(new String[0]);
            Frame map = null;
            // Polls up to 100 times, 100 ms apart (about 10 seconds), for the showing map frame.
            for (int wait = 0; wait < 100 && map == null; wait++) {
                Thread.sleep(100);
                for (Frame f : Frame.getFrames()) {
                    if (f.isShowing() && f.getTitle().equals("WildMan map")) {
                        map = f;
                    }
                }
            }
            JLabel label = TestSupport.find(map, JLabel.class);
            ImageIcon icon = (ImageIcon) label.getIcon();
            // The icon's description and width show that the label holds the map image, sized to
            // the label.
            assertEquals("Google map", icon.getDescription());
            assertEquals(label.getWidth(), icon.getIconWidth());
            BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
            image.getGraphics().drawImage(icon.getImage(), 0, 0, null);
            boolean text = false;
            // Any pixel that is not opaque white means the served image drew something.
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    text |= image.getRGB(x, y) != 0xFFFFFFFF;
                }
            }
            assertTrue(text);
        } finally {
            // The server process is stopped even when an assertion fails.
            server.destroy();
        }
    }
}
