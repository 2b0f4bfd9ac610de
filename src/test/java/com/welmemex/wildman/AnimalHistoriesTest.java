/*
 * Exercises each per-animal history view through the main window, plus the necropsy form and the
 * combined history. startOnAnimal inserts an animal and opens it, setting the shared gui and id
 * fields that addEditDelete, choose and the checks read, so it must run first in each test.
 * addEditDelete is handed three functions per history: one for the date field, one for a text
 * field and a reader that loads the stored text for a given date, so one routine covers each
 * history list. Entries are keyed by their date, which is why each round uses two distinct days.
 */
package com.welmemex.wildman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.Function;

import javax.imageio.ImageIO;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.Test;

public class AnimalHistoriesTest {

    /**
     * Set by startOnAnimal and read by every helper; each test starts a new window.
     */
    private WildManGUI gui;
    private int id;

    private void startOnAnimal() throws Exception {
        gui = TestSupport.startWithOwner();
        Animal animal = new Animal();
        animal.setAnimalName("Wombo");
        id = animal.insert();
        TestSupport.onEDT(() -> {
            gui.showView(WildManGUI.view.Animal, WildManGUI.mode.View);
            for (int row = 0; row < gui.animalTable.getRowCount(); row++) {
                // Column 0 holds the animal number as an Integer, so the boxed id compares equal
                // only on the new animal's row.
                if (gui.animalTable.getValueAt(row, 0).equals(id)) {
                    gui.animalTable.setRowSelectionInterval(row, row);
                }
            }
            gui.viewButton.doClick();
        });
        // Fails early if the row was not found and some other animal opened.
        assertEquals(id, gui.animal.getAnimalNumber());
    }

    private void choose(String key) {
        JTable table = gui.historyTable;
        for (int row = 0; row < table.getRowCount(); row++) {
            // The ID column is read through the model after converting the view row, so a sorted
            // table still maps to the right entry; here the key is the entry's date text.
            if (table.getModel().getValueAt(table.convertRowIndexToModel(row), gui.historyIDColumn).equals(key)) {
                table.setRowSelectionInterval(row, row);
            }
        }
    }

    /**
     * Adds entries on two dates, edits the first and deletes the second through the history's list
     * and details views.
     */
    private void addEditDelete(WildManGUI.view list, Function<WildManGUI, JTextComponent> date,
            Function<WildManGUI, JTextComponent> text, Function<String, String> stored) throws Exception {
        // The list opens from the animal's details view, the same path a user takes.
        TestSupport.onEDT(() -> {
            gui.showView(WildManGUI.view.AnimalDetails, WildManGUI.mode.View);
            gui.showView(list, WildManGUI.mode.View);
        });
        for (String day : new String[] { "2026-03-01", "2026-03-05" }) {
            TestSupport.onEDT(() -> {
                gui.addButton.doClick();
                date.apply(gui).setText(day);
                // Every entry starts as "12", so the later edit to "34" shows which entry changed.
                text.apply(gui).setText("12");
                gui.saveButton.doClick();
            });
        }
        // Each save returns to the list rather than staying on the details form.
        assertEquals(list, gui.getCurrentView());
        assertEquals(list.toString(), 2, gui.historyTable.getRowCount());
        TestSupport.onEDT(() -> {
            choose("2026-03-01");
            gui.editButton.doClick();
            text.apply(gui).setText("34");
            gui.saveButton.doClick();
        });
        // Only the 1 March entry changed; the 5 March one keeps its first text.
        assertEquals(list.toString(), "34", stored.apply("2026-03-01"));
        assertEquals(list.toString(), "12", stored.apply("2026-03-05"));
        TestSupport.onEDT(() -> {
            choose("2026-03-05");
            gui.viewButton.doClick();
            gui.deleteButton.doClick();
        });
        assertEquals(list.toString(), 1, gui.historyTable.getRowCount());
        // Loading a date with no entry gives an empty string, which is how the deletion shows.
        assertEquals(list.toString(), "", stored.apply("2026-03-05"));
    }

    @Test
    public void eachHistoryAddsEditsAndDeletesEntries() throws Exception {
        startOnAnimal();
        new Formula().insert();
        addEditDelete(WildManGUI.view.AnimalGrowthHistory, g -> g.growthHistoryPanel.recordDate,
                g -> g.growthHistoryPanel.weight, d -> new AnimalGrowthHistory(id, d).getWeight());
        addEditDelete(WildManGUI.view.AnimalCarerHistory, g -> g.carerHistoryPanel.recordDate,
                g -> g.carerHistoryPanel.notes, d -> new AnimalCarerHistory(id, d).getNotes());
        addEditDelete(WildManGUI.view.AnimalHealthHistory, g -> g.healthHistoryPanel.incidentDate,
                g -> g.healthHistoryPanel.shortDescription, d -> new AnimalHealthHistory(id, d).getShortDescription());
        addEditDelete(WildManGUI.view.AnimalDietHistory, g -> g.dietHistoryPanel.recordDate,
                g -> g.dietHistoryPanel.amountPerDay, d -> new AnimalDietHistory(id, d).getAmountPerDay());
        addEditDelete(WildManGUI.view.AnimalReleaseHistory, g -> g.releaseHistoryPanel.releaseDate,
                g -> g.releaseHistoryPanel.releaseNotes, d -> new AnimalReleaseHistory(id, d).getReleaseNotes());
        addEditDelete(WildManGUI.view.AnimalPostReleaseHistory, g -> g.postReleaseHistoryPanel.monitorEventDate,
                g -> g.postReleaseHistoryPanel.monitorEventLocation, d -> new AnimalPostReleaseHistory(id, d).getMonitorEventLocation());

        // A blank 400x200 PNG is written for the photo history.
        File photo = new File("photo.png");
        ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "png", photo);
        // The text function loads the photo before handing back the caption, so each add and each
        // edit saves with an image attached.
        addEditDelete(WildManGUI.view.AnimalPhotoHistory, g -> g.photoHistoryPanel.photoDate, g -> {
            g.photoHistoryPanel.loadPhoto(RecordForm.readPhoto(photo));
            return g.photoHistoryPanel.caption;
        }, d -> new AnimalPhotoHistory(id, d).getCaption());
        AnimalPhotoHistory kept = new AnimalPhotoHistory(id, "2026-03-01");
        // The 1 March photo survives the delete; its stored width is the image's 400 pixels and
        // its thumbnail is 100 high, half the original height.
        assertEquals("400", kept.getPhotoWidth());
        assertTrue(new javax.swing.ImageIcon(kept.getThumbnail()).getIconHeight() == 100);
    }

    @Test
    public void necropsyIsRecordedThenUpdated() throws Exception {
        startOnAnimal();
        // On a new animal, Edit then Save creates the necropsy record; the second round updates it
        // in place.
        TestSupport.onEDT(() -> {
            gui.showView(WildManGUI.view.AnimalNecropsy, WildManGUI.mode.View);
            gui.editButton.doClick();
            gui.necropsyPanel.performedBy.setText("Dr Vet");
            gui.necropsyPanel.hydration.setText("Poor");
            gui.saveButton.doClick();
        });
        assertTrue(Necropsy.exists(id));
        assertEquals("Dr Vet", new Necropsy(id).getPerformedBy());
        TestSupport.onEDT(() -> {
            gui.editButton.doClick();
            gui.necropsyPanel.hydration.setText("Good");
            gui.saveButton.doClick();
        });
        assertEquals("Good", new Necropsy(id).getHydration());
        // A field left alone in the second edit keeps its stored value.
        assertEquals("Dr Vet", new Necropsy(id).getPerformedBy());
    }

    @Test
    public void combinedHistoryIsNewestFirst() throws Exception {
        startOnAnimal();
        AnimalGrowthHistory growth = new AnimalGrowthHistory();
        growth.setAnimalNumber(id);
        growth.setRecordDate("2026-02-01");
        growth.setWeight("500");
        growth.insert();
        AnimalCarerHistory carer = new AnimalCarerHistory();
        carer.setAnimalNumber(id);
        carer.setRecordDate("2026-04-01");
        carer.insert();
        AnimalHealthHistory health = new AnimalHealthHistory();
        health.setAnimalNumber(id);
        health.setIncidentDate("2026-03-01");
        health.insert();
        // Diet history is the one built with the animal number in its constructor instead of
        // through a setter.
        AnimalDietHistory diet = new AnimalDietHistory(id);
        diet.setRecordDate("2026-01-01");
        diet.insert();
        AnimalReleaseHistory release = new AnimalReleaseHistory();
        release.setAnimalNumber(id);
        release.setReleaseDate("2026-05-01");
        release.insert();
        TestSupport.onEDT(() -> gui.showView(WildManGUI.view.AnimalHistory, WildManGUI.mode.View));
        // By date the entries run Diet 1 Jan, Growth 1 Feb, Health 1 Mar, Carer 1 Apr and Release
        // 1 May; the combined view lists them newest first, with the type in column 1.
        assertEquals(5, gui.historyTable.getRowCount());
        String[] types = new String[5];
        for (int row = 0; row < 5; row++) {
            types[row] = gui.historyTable.getValueAt(row, 1).toString();
        }
        assertEquals("[Release, Carer, Health, Growth, Diet]", java.util.Arrays.toString(types));
    }
}
