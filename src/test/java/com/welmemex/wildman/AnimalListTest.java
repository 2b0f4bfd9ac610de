/*
 * Checks the animal list in the main window: status filtering, sorting by age and birth date, and
 * keeping a sorted table right when rows are added or removed without a reload. Animals are
 * inserted straight into the database and the view is opened afterwards, except in the last test,
 * which pushes changes into animalListTable by hand. Names are read from the JLabel in column 1 of
 * each view row.
 */
package com.welmemex.wildman;

import static org.junit.Assert.assertEquals;

import javax.swing.JLabel;

import org.junit.Test;

public class AnimalListTest {

    /**
     * All animals added here share the Bush Rescue care group.
     */
    private static void addAnimal(String name, String status) {
        Animal animal = new Animal();
        animal.setAnimalName(name);
        animal.setAnimalStatus(status);
        animal.setAnimalCareGroup("Bush Rescue");
        animal.insert();
    }

    @Test
    public void listsTheAnimalsThatMatchTheFilters() throws Exception {
        WildManGUI gui = TestSupport.startWithOwner();
        Status released = new Status();
        released.setStatusName("Released");
        released.insert();
        Status inCare = new Status();
        inCare.setStatusName("In Care");
        inCare.insert();
        addAnimal("Wombo", "In Care");
        addAnimal("Skip", "Released");
        addAnimal("Joey", "In Care");

        TestSupport.onEDT(() -> gui.showView(WildManGUI.view.Animal, WildManGUI.mode.View));
        // All three animals show under the default filters, with Joey in the top row.
        assertEquals(3, gui.animalTable.getRowCount());
        assertEquals("Joey", ((JLabel) gui.animalTable.getValueAt(0, 1)).getText());

        // Selecting Released in the status filter updates the table at once, leaving Skip alone.
        TestSupport.onEDT(() -> gui.statusFilter.setSelectedItem("Released"));
        assertEquals(1, gui.animalTable.getRowCount());
        assertEquals("Skip", ((JLabel) gui.animalTable.getValueAt(0, 1)).getText());
    }

    @Test
    public void sortingByAgeAndBirthDateFollowsTheDates() throws Exception {
        WildManGUI gui = TestSupport.startWithOwner();
        // Each row is name, birth date and birth-date-unknown flag; Stray has no date and the flag
        // set.
        String[][] animals = { { "Young", "2026-01-01", "N" }, { "Old", "2020-05-01", "N" }, { "Stray", "", "Y" } };
        for (String[] a : animals) {
            Animal animal = new Animal();
            animal.setAnimalName(a[0]);
            animal.setAnimalBirthDate(a[1]);
            animal.setAnimalBirthDateUnknown(a[2]);
            animal.insert();
        }
        TestSupport.onEDT(() -> gui.showView(WildManGUI.view.Animal, WildManGUI.mode.View));
        for (String column : new String[] { "Age", "Date of Birth" }) {
            int index = gui.animalTable.getColumnModel().getColumnIndex(column);
            // The column is found by its header and converted to the model index the sorter
            // expects; one toggle on a fresh column sorts ascending.
            TestSupport.onEDT(() -> gui.animalTable.getRowSorter().toggleSortOrder(gui.animalTable.convertColumnIndexToModel(index)));
            String order = "";
            for (int row = 0; row < gui.animalTable.getRowCount(); row++) {
                order += ((JLabel) gui.animalTable.getValueAt(row, 1)).getText() + " ";
            }
            // Ascending age puts Stray, whose age is unknown, first and then the youngest;
            // ascending birth date puts Stray first and then the earliest date. Wombo, Skip and
            // Joey are stripped so only these three animals are compared.
            assertEquals(column, column.equals("Age") ? "Stray Young Old " : "Stray Old Young ", order.replaceAll("(Wombo|Skip|Joey) ", ""));
        }
    }

    @Test
    public void aSortedListShowsAnimalsAddedAndDeleted() throws Exception {
        WildManGUI gui = TestSupport.startWithOwner();
        Animal zed = new Animal();
        zed.setAnimalName("Zed");
        zed.insert();
        TestSupport.onEDT(() -> {
            gui.showView(WildManGUI.view.Animal, WildManGUI.mode.View);
            // Sorts by name so the new animal's place is predictable.
            gui.animalTable.getRowSorter().toggleSortOrder(1);
        });
        int rows = gui.animalTable.getRowCount();
        Animal aaron = new Animal();
        aaron.setAnimalName("Aaron");
        aaron.insert();
        // The row goes into the table model directly, and the sorter must still place Aaron at the
        // top.
        TestSupport.onEDT(() -> gui.animalListTable.insert(aaron));
        assertEquals(rows + 1, gui.animalTable.getRowCount());
        assertEquals("Aaron", ((JLabel) gui.animalTable.getValueAt(0, 1)).getText());
        TestSupport.onEDT(() -> {
            // The record is removed from the database and then from the table through the static
            // delete, which leaves Zed last again.
            aaron.delete();
            AnimalListTable.delete(aaron);
        });
        assertEquals(rows, gui.animalTable.getRowCount());
        assertEquals("Zed", ((JLabel) gui.animalTable.getValueAt(rows - 1, 1)).getText());
        zed.delete();
    }
}
