/*
 * Checks, by driving the Swing window on the event thread, that every admin reference list can be
 * added to, edited and deleted, and that the growth rate and settings views store what is saved.
 * addEditDelete receives a view plus functions that pick the name field, the selector and an
 * optional second field out of the window, and a supplier that re-reads the stored row count from
 * a freshly built list object. This lets each step be checked both in the database and in the
 * selector. Each of the three tests starts through TestSupport.startWithOwner, which builds the
 * database only on its first call, so later tests see rows that earlier ones wrote.
 */
package com.welmemex.wildman;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

import org.junit.Test;

public class ReferenceListsTest {

    /**
     * Assigned at the start of each test; addEditDelete reads it, so it must be set before the
     * helper runs.
     */
    private WildManGUI gui;

    /**
     * Adds two entries, edits the first (when the panel has a field besides the name) and deletes
     * the second; the selector and the list class follow.
     */
    private void addEditDelete(WildManGUI.view v, Function<WildManGUI, JTextComponent> name, Function<WildManGUI, JComboBox<?>> selector,
            Function<WildManGUI, JTextComponent> other, Supplier<Integer> count) throws Exception {
        // Counts are taken relative to this starting value because some lists already hold rows;
        // for example, a list that starts with 12 rows must reach 14 after the two adds and 13
        // after the delete.
        int before = count.get();
        // View mode must be showing so that the Add, Edit, Save and Delete buttons act on this
        // view's panel.
        TestSupport.onEDT(() -> gui.showView(v, WildManGUI.mode.View));
        // Entry names are built from the enum constant's text, so each view gets its own entries;
        // the later selections look entries up by these exact strings.
        for (String entry : new String[] { v + " one", v + " two" }) {
            // Each add runs in its own invokeAndWait, so one save has finished before the next Add
            // clears the panel.
            TestSupport.onEDT(() -> {
                gui.addButton.doClick();
                // The name function is applied after Add, so any side effect it has, such as
                // filling a continent, lands on the cleared panel for the new record.
                name.apply(gui).setText(entry);
                gui.saveButton.doClick();
            });
        }
        // The view name is the assertion message, so a failure shows which list broke.
        assertEquals(v.toString(), before + 2, (int) count.get());
        assertEquals(v.toString(), before + 2, selector.apply(gui).getItemCount());
        TestSupport.onEDT(() -> {
            // Entries are chosen by their text; editing then applies to "one" and leaves "two"
            // untouched.
            selector.apply(gui).setSelectedItem(v + " one");
            gui.editButton.doClick();
            // Panels with no second field are saved unchanged, which still checks that an edit
            // does not add a row.
            if (other != null) {
                other.apply(gui).setText("E1");
            }
            gui.saveButton.doClick();
            // Moving to "two" and back to "one" reloads the panel from the stored record, so the
            // "E1" check below reads saved data rather than text left in the field.
            selector.apply(gui).setSelectedItem(v + " two");
            selector.apply(gui).setSelectedItem(v + " one");
        });
        // An edit must update in place and leave the count where the adds put it.
        assertEquals(v.toString(), before + 2, (int) count.get());
        if (other != null) {
            assertEquals(v.toString(), "E1", other.apply(gui).getText().trim());
        }
        TestSupport.onEDT(() -> {
            // The second entry is deleted so that the edited first one stays for later checks.
            selector.apply(gui).setSelectedItem(v + " two");
            gui.deleteButton.doClick();
        });
        assertEquals(v.toString(), before + 1, (int) count.get());
        assertEquals(v.toString(), before + 1, selector.apply(gui).getItemCount());
    }

    @Test
    public void eachReferenceListAddsEditsAndDeletes() throws Exception {
        gui = TestSupport.startWithOwner();
        TestSupport.onEDT(() -> gui.showView(WildManGUI.view.Admin, WildManGUI.mode.View));
        // The supplier builds a new list on every call, so each count is read again from the
        // database.
        addEditDelete(WildManGUI.view.FormulaDetails, g -> g.formulaPanel.formulaName, g -> g.formulaPanel.formulaNameSelector,
                g -> g.formulaPanel.notes, () -> new FormulaList(false).getCounter());
        addEditDelete(WildManGUI.view.AssetConditionDetails, g -> g.assetConditionPanel.assetConditionName, g -> g.assetConditionPanel.nameSelector,
                null, () -> new AssetConditionList(false).getCounter());
        addEditDelete(WildManGUI.view.AssetTypeDetails, g -> g.assetTypePanel.assetTypeName, g -> g.assetTypePanel.nameSelector,
                null, () -> new AssetTypeList(false).getCounter());
        addEditDelete(WildManGUI.view.CallActionDetails, g -> g.callActionPanel.name, g -> g.callActionPanel.nameSelector,
                null, () -> new ActionList(false).getCounter());
        addEditDelete(WildManGUI.view.CallReasonDetails, g -> g.callReasonPanel.name, g -> g.callReasonPanel.nameSelector,
                null, () -> new CallReasonList(false).getCounter());
        addEditDelete(WildManGUI.view.GrowthStagesDetails, g -> g.growthStagesPanel.name, g -> g.growthStagesPanel.nameSelector,
                g -> g.growthStagesPanel.code, () -> new GrowthStageList(false).getCounter());
        addEditDelete(WildManGUI.view.CallOutcomeDetails, g -> g.callOutcomePanel.name, g -> g.callOutcomePanel.nameSelector,
                null, () -> new OutcomeList(false).getCounter());
        addEditDelete(WildManGUI.view.CallReferrerDetails, g -> g.callReferrerPanel.name, g -> g.callReferrerPanel.nameSelector,
                null, () -> new ReferrerList(false).getCounter());
        addEditDelete(WildManGUI.view.HealthIncidentTypeDetails, g -> g.healthIncidentTypePanel.name, g -> g.healthIncidentTypePanel.nameSelector,
                g -> g.healthIncidentTypePanel.shortDescription, () -> new HealthIncidentList(false).getCounter());
        addEditDelete(WildManGUI.view.AnimalStatusDetails, g -> g.animalStatusPanel.name, g -> g.animalStatusPanel.nameSelector,
                g -> g.animalStatusPanel.code, () -> new StatusList(false).getCounter());
        addEditDelete(WildManGUI.view.CareReasonDetails, g -> g.careReasonPanel.name, g -> g.careReasonPanel.nameSelector,
                g -> g.careReasonPanel.code, () -> new CauseList(false).getCounter());
        // A species type needs a continent, so it is set alongside returning the name field.
        addEditDelete(WildManGUI.view.SpeciesTypeDetails, g -> {
            g.speciesTypePanel.continent.setText("Australia");
            return g.speciesTypePanel.speciesType;
        }, g -> g.speciesTypePanel.nameSelector, null, () -> new SpeciesTypeList(false).getCounter());
        // Species take their continent from a selector rather than a text field.
        addEditDelete(WildManGUI.view.SpeciesDetails, g -> {
            g.speciesPanel.continentSelector.setSelectedItem("Australia");
            return g.speciesPanel.commonName;
        }, g -> g.speciesPanel.nameSelector, g -> g.speciesPanel.description, () -> new SpeciesList("", false).getCounter());

        // the outcome colour comes from its selector
        TestSupport.onEDT(() -> {
            // This edits whichever outcome the view shows after the helper, sets a colour in the
            // selector and saves; the colour text field is then expected to hold the chosen value.
            gui.showView(WildManGUI.view.CallOutcomeDetails, WildManGUI.mode.View);
            gui.editButton.doClick();
            gui.callOutcomePanel.colourSelector.setSelectedItem("Red");
            gui.saveButton.doClick();
        });
        assertEquals("Red", gui.callOutcomePanel.colour.getText());

        // Inserted before the species list view is shown, so that Asia can be chosen in its
        // continent selector.
        SpeciesType asia = new SpeciesType();
        asia.setSpeciesType("Birds of Asia");
        asia.setContinent("Asia");
        asia.insert();
        TestSupport.onEDT(() -> {
            gui.showView(WildManGUI.view.SpeciesListDetails, WildManGUI.mode.View);
            gui.editButton.doClick();
            gui.speciesListPanel.continentSelector.setSelectedItem("Asia");
            gui.saveButton.doClick();
        });
        // Constructing Settings re-reads the stored values that the static getters then return.
        new Settings();
        assertEquals("Asia", Settings.getDefaultSpeciesList().trim());
    }

    @Test
    public void growthRatesAreKeptAndInterpolated() throws Exception {
        gui = TestSupport.startWithOwner();
        Species species = new Species();
        species.setCommonName("Common Wombat");
        species.setScientificName("Vombatus ursinus");
        species.setContinent(Settings.getDefaultSpeciesList().trim());
        species.insert();
        TestSupport.onEDT(() -> gui.showView(WildManGUI.view.GrowthRateDetails, WildManGUI.mode.View));
        // a new database has its sexes
        assertEquals(3, gui.growthRatePanel.sexSelector.getItemCount());
        assertEquals("Female", gui.growthRatePanel.sexSelector.getSelectedItem());
        // Each pair is age then weight: 10 and 100, 20 and 300, 30 and 500.
        for (String[] row : new String[][] { { "10", "100" }, { "20", "300" }, { "30", "500" } }) {
            TestSupport.onEDT(() -> {
                gui.addButton.doClick();
                gui.growthRatePanel.age.setText(row[0]);
                gui.growthRatePanel.weight.setText(row[1]);
                gui.saveButton.doClick();
            });
        }
        assertEquals(3, gui.growthRatePanel.growthRateTable.getRowCount());
        TestSupport.onEDT(() -> {
            // Row 1 is the age 20 row; its weight changes from 300 to 400.
            gui.growthRatePanel.growthRateTable.setRowSelectionInterval(1, 1);
            gui.editButton.doClick();
            gui.growthRatePanel.weight.setText("400");
            gui.saveButton.doClick();
        });
        // At a stored age, the stored weight comes back exactly.
        assertEquals(400, new WeightForAge("Vombatus ursinus", "Female", 20).getWeight(), 0.01);
        // Age 15 lies halfway between age 10 (100) and age 20 (400), so 100 + 5/10 × 300 = 250,
        // which shows linear interpolation between neighbouring rows.
        assertEquals(250, new WeightForAge("Vombatus ursinus", "Female", 15).getWeight(), 0.01);
        // with no row chosen, Delete and Save only warn
        TestSupport.messages.clear();
        TestSupport.onEDT(() -> {
            // Showing the view again leaves no table row chosen, so both Delete and Save have
            // nothing to act on.
            gui.showView(WildManGUI.view.GrowthRateDetails, WildManGUI.mode.View);
            gui.deleteButton.doClick();
            gui.editButton.doClick();
            gui.growthRatePanel.weight.setText("999");
            gui.saveButton.doClick();
        });
        // One warning comes from Delete and one from Save; Edit adds no message of its own.
        assertEquals(Arrays.asList("Choose a growth rate in the table first", "Choose a growth rate in the table first"), TestSupport.messages);
        // Neither the delete nor the save of 999 changed the stored rows.
        assertEquals(3, new SpeciesGrowthRateList("Vombatus ursinus", "Female").getCounter());
        TestSupport.onEDT(() -> {
            // Row 2 is the age 30 row.
            gui.growthRatePanel.growthRateTable.setRowSelectionInterval(2, 2);
            gui.deleteButton.doClick();
        });
        assertEquals(2, gui.growthRatePanel.growthRateTable.getRowCount());
        assertEquals(2, new SpeciesGrowthRateList("Vombatus ursinus", "Female").getCounter());
    }

    @Test
    public void settingsAreSavedFromTheSettingsView() throws Exception {
        gui = TestSupport.startWithOwner();
        TestSupport.onEDT(() -> {
            gui.showView(WildManGUI.view.Settings, WildManGUI.mode.View);
            gui.editButton.doClick();
            // Edit must come first so that the settings fields take the new text.
            gui.settingsPanel.membershipType01.setText("Family");
            gui.settingsPanel.rehabLicenseNumber.setText("RL-42");
            gui.saveButton.doClick();
        });
        new Settings();
        assertEquals("Family", Settings.getMembershipType01().trim());
        assertEquals("RL-42", Settings.getrehabLicenseNumber().trim());
        // Saving other settings keeps the owner written during the initial setup.
        assertEquals("Ann Owner", Settings.getowner().trim());
        // The first member type read from the database is membership type 01, as just saved.
        assertEquals("Family", new MemberTypeList().getFirstName().trim());
    }
}
