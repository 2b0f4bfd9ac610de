/*
 * Drives one animal through the main window: it is added from the Animal list, viewed read-only,
 * edited and deleted. Every GUI step runs inside TestSupport.onEDT, and each save is checked
 * against a fresh Animal loaded by number, so the stored record is tested rather than the form.
 * The name cell's colour is checked to follow the animal's status.
 */
package com.welmemex.wildman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import javax.swing.JLabel;

import org.junit.Test;

public class AnimalDetailsTest {

    /**
     * Column 1 of the first view row holds a JLabel whose foreground colour reflects the animal's
     * status.
     */
    private static JLabel nameCell(WildManGUI gui) {
        return (JLabel) gui.animalTable.getValueAt(0, 1);
    }

    @Test
    public void recordViewEditAndDeleteAnAnimal() throws Exception {
        WildManGUI gui = TestSupport.startWithOwner();
        // Both statuses must exist before the status selector can offer them.
        for (String name : new String[] { "In Care", "Released" }) {
            Status status = new Status();
            status.setStatusName(name);
            status.insert();
        }
        TestSupport.onEDT(() -> {
            gui.showView(WildManGUI.view.Animal, WildManGUI.mode.View);
            gui.addButton.doClick();
            gui.animalDetailPanel.animalName.setText("Wombo");
            gui.animalDetailPanel.statusSelector.setSelectedItem("In Care");
            gui.animalDetailPanel.birthDate.setText("2026-01-02");
            gui.saveButton.doClick();
        });
        assertEquals(WildManGUI.view.AnimalDetails, gui.getCurrentView());
        // gui.animal is the record just saved; its number keys the reloads below.
        int id = gui.animal.getAnimalNumber();
        assertEquals("Wombo", new Animal(id).getAnimalName());
        // The carer is never typed in; it is filled from the owner set up by startWithOwner.
        assertEquals("Ann Owner", new Animal(id).getAnimalCarer());
        assertEquals("2026-01-02", new Animal(id).getAnimalBirthDate());

        TestSupport.onEDT(() -> gui.showView(WildManGUI.view.Animal, WildManGUI.mode.View));
        // An In Care animal's name shows in blue; once Released it turns green (0, 130, 0).
        assertEquals(Color.BLUE, nameCell(gui).getForeground());
        TestSupport.onEDT(() -> {
            gui.animalTable.setRowSelectionInterval(0, 0);
            gui.viewButton.doClick();
        });
        assertEquals("Wombo", gui.animalDetailPanel.animalName.getText());
        assertFalse(gui.animalDetailPanel.animalName.isEditable());

        TestSupport.onEDT(() -> {
            gui.editButton.doClick();
            gui.animalDetailPanel.statusSelector.setSelectedItem("Released");
            gui.saveButton.doClick();
            gui.backButton.doClick();
        });
        assertEquals(WildManGUI.view.Animal, gui.getCurrentView());
        assertEquals("Released", new Animal(id).getAnimalStatus());
        assertEquals(new Color(0, 130, 0), nameCell(gui).getForeground());

        // A growth entry is added straight to the database, so the delete below must remove the
        // animal's history too, leaving that list empty.
        AnimalGrowthHistory growth = new AnimalGrowthHistory();
        growth.setAnimalNumber(id);
        growth.setWeight("500");
        growth.insert();
        TestSupport.onEDT(() -> {
            gui.animalTable.setRowSelectionInterval(0, 0);
            gui.viewButton.doClick();
            gui.deleteButton.doClick();
        });
        // The delete asks for confirmation before removing anything.
        assertTrue(TestSupport.saw("Delete this record?"));
        assertEquals(0, gui.animalTable.getRowCount());
        assertEquals(0, new AnimalGrowthHistoryList(id).getCounter());
    }
}
