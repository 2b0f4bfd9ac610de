/*
 * Checks the first start on an empty database. The window opens on the initial setup view and
 * rejects a blank first name. Once the owner's details are entered, it moves to the Animal view
 * and stores the carer, care group, owner and property name. A second window opened on the same
 * database then skips the setup.
 */
package com.welmemex.wildman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {

    @BeforeClass
    public static void setUp() {
        // The database is removed and dialog answering starts before any window opens.
        TestSupport.newDatabase();
    }

    @Test
    public void newDatabaseAsksForTheOwnerThenShowsTheAnimals() throws Exception {
        WildManGUI gui = TestSupport.startWildMan();
        assertEquals(WildManGUI.view.Initial, gui.getCurrentView());
        // fix packs ran on the new database
        assertEquals(8, Settings.getFixPack());
        // A new database starts with 12 growth stages.
        assertEquals(12, new GrowthStageList().getCounter());

        TestSupport.onEDT(() -> gui.okButton.doClick());
        // Messages are recorded by the thread that answers dialogs.
        assertTrue(TestSupport.saw("First Name cannot be blank"));
        assertEquals(WildManGUI.view.Initial, gui.getCurrentView());
        // The rejected setup stored no carer.
        assertEquals(0, new CarerList().getCounter());

        TestSupport.onEDT(() -> {
            gui.initialSetupPanel.firstName.setText("Ann");
            gui.initialSetupPanel.lastName.setText("Owner");
            gui.initialSetupPanel.groupName.setText("Bush Rescue");
            gui.initialSetupPanel.propertyName.setText("Gum Hill");
            gui.okButton.doClick();
        });
        assertEquals(WildManGUI.view.Animal, gui.getCurrentView());
        // The carer's first-name entry holds the first and last names joined.
        assertEquals("Ann Owner", new CarerList().getFirstName());
        assertEquals("Bush Rescue", new CareGroupList().getFirstName());
        new Settings();
        assertEquals("Ann Owner", Settings.getowner().trim());
        assertEquals("Gum Hill", Settings.getpropertyName().trim());

        WildManGUI second = TestSupport.startWildMan();
        // With an owner stored, a later start goes straight to the Animal view.
        assertEquals(WildManGUI.view.Animal, second.getCurrentView());
    }
}
