/*
 * Starts each tool window through its own main method on a database that setUp fills through a
 * WildMan window, then checks that the tool found its data unaided and closes fully. setUp adds a
 * species type, a species and two kangaroos, keeping their numbers in joey and skip for the tests.
 * Before each start every static field of Settings is cleared, so any setting a tool needs it must
 * load itself. Closing a tool is checked to dispose its frame.
 */
package com.welmemex.wildman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The tool windows started as programs of their own, on a database made in WildMan.
 */
public class ProgramsTest {

    // Joey is the owner's, so the exporter starts on it; Skip is Bob's, and Joey is its buddy
    private static int joey;
    /**
     * Holds Joey's number until the loop's second pass; afterwards it is Skip's.
     */
    private static int skip;

    @BeforeClass
    public static void setUp() throws Exception {
        WildManGUI gui = TestSupport.startWithOwner();
        SpeciesType type = new SpeciesType();
        type.setSpeciesType(Settings.getDefaultSpeciesType());
        type.setContinent(Settings.getDefaultSpeciesList());
        type.insert();
        Species species = new Species();
        species.setCommonName("Eastern Grey Kangaroo");
        species.setScientificName("Macropus giganteus");
        species.setType(Settings.getDefaultSpeciesType());
        species.setContinent(Settings.getDefaultSpeciesList());
        species.insert();
        for (String[] names : new String[][] { { "Joey", "Ann Owner" }, { "Skip", "Bob Helper" } }) {
            Animal animal = new Animal();
            animal.setAnimalName(names[0]);
            animal.setAnimalSpeciesType(Settings.getDefaultSpeciesType());
            animal.setAnimalCommonName("Eastern Grey Kangaroo");
            animal.setAnimalScientificName("Macropus giganteus");
            animal.setAnimalCarer(names[1]);
            animal.setAnimalCareGroup("Bush Rescue");
            animal.setAnimalBirthDate("2026-01-01");
            // First pass: joey gets 0 and skip gets Joey's number; second pass: joey gets Joey's
            // number and skip gets Skip's.
            joey = skip;
            skip = animal.insert();
        }
        // The WildMan window is disposed so frame searches find only tool windows.
        TestSupport.onEDT(gui::dispose);
    }

    /**
     * Runs a program's main as a new JVM would, with none of the settings that WildMan loads, and
     * returns its window.
     */
    private static Frame start(Runnable main, String title) throws Exception {
        // Static ints go to 0 and every other static field to null, as in a JVM that never ran
        // WildMan.
        for (Field f : Settings.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                f.set(null, f.getType() == int.class ? 0 : null);
            }
        }
        main.run();
        // An empty task through onEDT follows main before the showing frames are searched.
        TestSupport.onEDT(() -> { });
        for (Frame f : Frame.getFrames()) {
            if (f.isShowing() && f.getTitle().equals(title)) {
                return f;
            }
        }
        // No showing frame with the title means the program did not open its window.
        throw new AssertionError(title + " not shown");
    }

    private static void assertClosingEndsIt(Frame frame) throws Exception {
        TestSupport.onEDT(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        // A closed frame that is no longer displayable has been disposed, not just hidden.
        assertFalse(frame.isDisplayable());
    }

    @Test
    public void estimatorAloneListsTheSpeciesTypes() throws Exception {
        Frame estimator = start(() -> BirthDateEstimatorGUI.main(new String[0]), "Birth Date Estimator");
        JComboBox<?> types = TestSupport.field(estimator, "speciesTypeSelector");
        // The default type inserted in setUp comes first, so the estimator read the types from the
        // database with Settings cleared.
        assertEquals(Settings.getDefaultSpeciesType(), types.getItemAt(0));
        assertClosingEndsIt(estimator);
    }

    @Test
    public void exportAloneListsTheAnimalsAndWritesOne() throws Exception {
        Frame export = start(() -> ExportAnimalGUI.main(new String[0]), "WildMan Exporter");
        JComboBox<?> animals = TestSupport.field(export, "animalSelector");
        assertEquals("Joey", animals.getSelectedItem());
        new File("Export").mkdirs();
        TestSupport.onEDT(() -> {
            try {
                ((AbstractButton) TestSupport.field(export, "calculateButton")).doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The export is named from the animal's name, its number in brackets and today's date from
        // code 5, inside Export.
        assertTrue(new File("Export", "WildManExportJoey(" + joey + ")" + com.welmemex.utilities.DateFunctions.getTodaysDate(5) + ".xml").exists());
        assertClosingEndsIt(export);
    }

    @Test
    public void findABuddyAloneTakesTheAnimalNumber() throws Exception {
        // Skip's number is the only argument; Joey, set up with the same species and birth date,
        // is the first buddy listed.
        Frame buddy = start(() -> FindABuddyGUI.main(new String[] { Integer.toString(skip) }), "Find A Buddy");
        JTable buddies = TestSupport.field(buddy, "buddyTable");
        assertEquals("Joey", buddies.getModel().getValueAt(0, 1));
        assertClosingEndsIt(buddy);
    }

    @Test
    public void aboutAloneShowsTheVersionAndEndsOnClose() throws Exception {
        Frame about = start(() -> WildManHelpGUI.main(new String[0]), "About WildMan");
        JLabel version = TestSupport.field(about, "versionLabel");
        // The version text is wrapped in html tags.
        assertEquals("<html>WildMan V2.1.8</html>", version.getText());
        assertClosingEndsIt(about);
    }
}
