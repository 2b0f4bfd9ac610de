/*
 * Runs the main window's record screens for carers, care groups, release sites, calls and assets
 * through add, edit, view and delete, and checks the admin file list. Each test starts its own
 * window with TestSupport.startWithOwner into the gui field, acts inside onEDT as a user would,
 * then reloads records by ID to check what was stored. choose selects a table row by its ID so
 * later clicks act on a known record whatever the table's sort order.
 */
package com.welmemex.wildman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;

import javax.imageio.ImageIO;
import javax.swing.JTable;

import org.junit.Test;

public class RecordsTest {

    private WildManGUI gui;

    /**
     * Finds the column headed ID in the model, then compares each row's value as text, so an
     * Integer ID and a passed number match alike; the view row is converted to the model row
     * before reading.
     */
    private void choose(JTable table, Object id) {
        int idColumn = ((javax.swing.table.AbstractTableModel) table.getModel()).findColumn("ID");
        for (int row = 0; row < table.getRowCount(); row++) {
            if (table.getModel().getValueAt(table.convertRowIndexToModel(row), idColumn).toString().equals(id.toString())) {
                table.setRowSelectionInterval(row, row);
            }
        }
    }

    @Test
    public void carersAreAddedFilteredEditedAndDeleted() throws Exception {
        gui = TestSupport.startWithOwner();
        CareGroup other = new CareGroup();
        other.setCareGroupName("Other Group");
        other.insert();
        // Each carer is saved into a different group, one of them created just above.
        for (String[] name : new String[][] { { "Bob", "Bush Rescue" }, { "Cat", "Other Group" } }) {
            TestSupport.onEDT(() -> {
                gui.showView(WildManGUI.view.Carer, WildManGUI.mode.View);
                gui.addButton.doClick();
                gui.carerDetailPanel.carerFirstName.setText(name[0]);
                gui.carerDetailPanel.carerLastName.setText("Carer");
                gui.carerDetailPanel.carerCareGroupSelector.setSelectedItem(name[1]);
                gui.saveButton.doClick();
            });
        }
        assertEquals(WildManGUI.view.Carer, gui.getCurrentView());
        // Two new carers plus the owner from startWithOwner make three rows.
        assertEquals(3, gui.carerTable.getRowCount());
        // Filtering on Other Group leaves Cat alone, so row 0 is Cat.
        TestSupport.onEDT(() -> gui.carerGroupFilter.setSelectedItem("Other Group"));
        assertEquals(1, gui.carerTable.getRowCount());
        // Column 0 of the carer table holds the ID as an Integer.
        Object catID = gui.carerTable.getValueAt(0, 0);
        TestSupport.onEDT(() -> {
            gui.carerTable.setRowSelectionInterval(0, 0);
            gui.editButton.doClick();
            gui.carerDetailPanel.carerHomePhone.setText("0400 111 222");
            gui.saveButton.doClick();
        });
        Carer cat = new Carer((Integer) catID);
        // The edit changed the phone and left the name as entered.
        assertEquals("0400 111 222", cat.getCarerHomePhone());
        assertEquals("Cat", cat.getCarerFirstName());
        TestSupport.onEDT(() -> {
            gui.showView(WildManGUI.view.Carer, WildManGUI.mode.View);
            choose(gui.carerTable, catID);
            gui.viewButton.doClick();
        });
        // a photo chosen in View would never be saved
        assertFalse(gui.carerDetailPanel.chooseCarerPhotograph.isEnabled());
        TestSupport.onEDT(() -> gui.deleteButton.doClick());
        // Both the table and the database drop to two, the owner and Bob.
        assertEquals(2, gui.carerTable.getRowCount());
        assertEquals(2, new CarerList().getCounter());
    }

    @Test
    public void groupsAreAddedEditedAndDeleted() throws Exception {
        gui = TestSupport.startWithOwner();
        TestSupport.onEDT(() -> {
            gui.showView(WildManGUI.view.Group, WildManGUI.mode.View);
            gui.addButton.doClick();
            gui.groupDetailPanel.careGroupName.setText("Koala Care");
            gui.saveButton.doClick();
        });
        // The row count is taken after the add, so the delete should bring it one lower.
        int rows = gui.groupTable.getRowCount();
        // The new group's ID is looked up by name through a where clause.
        int id = new CareGroupList("", "CareGroupName='Koala Care'").getFirst();
        TestSupport.onEDT(() -> {
            choose(gui.groupTable, id);
            gui.editButton.doClick();
            gui.groupDetailPanel.careGroupPhone.setText("5555");
            gui.saveButton.doClick();
        });
        assertEquals("5555", new CareGroup(id).getCareGroupPhone());
        TestSupport.onEDT(() -> {
            choose(gui.groupTable, id);
            gui.viewButton.doClick();
            gui.deleteButton.doClick();
        });
        assertEquals(rows - 1, gui.groupTable.getRowCount());
        assertEquals(0, new CareGroupList("", "CareGroupName='Koala Care'").getCounter());
    }

    @Test
    public void sitesAreAddedEditedAndDeleted() throws Exception {
        gui = TestSupport.startWithOwner();
        TestSupport.onEDT(() -> {
            gui.showView(WildManGUI.view.Site, WildManGUI.mode.View);
            gui.addButton.doClick();
            gui.siteDetailPanel.siteName.setText("Hill Farm");
            gui.saveButton.doClick();
        });
        // Hill Farm is the only site, so row 0 and getFirst both refer to it.
        assertEquals(1, gui.siteTable.getRowCount());
        TestSupport.onEDT(() -> {
            gui.siteTable.setRowSelectionInterval(0, 0);
            gui.editButton.doClick();
            gui.siteDetailPanel.siteOwner.setText("Fred");
            gui.saveButton.doClick();
        });
        int id = new ReleaseSiteList().getFirst();
        assertEquals("Fred", new ReleaseSite(id).getReleaseSiteOwner());
        // The name survives an edit that only set the owner.
        assertEquals("Hill Farm", new ReleaseSite(id).getReleaseSiteName());
        TestSupport.onEDT(() -> {
            gui.siteTable.setRowSelectionInterval(0, 0);
            gui.viewButton.doClick();
            gui.deleteButton.doClick();
        });
        assertEquals(0, gui.siteTable.getRowCount());
    }

    @Test
    public void callsAreLoggedClosedFilteredAndDeleted() throws Exception {
        gui = TestSupport.startWithOwner();
        // One call is dated 2 January of the current year and the other in 2001.
        String[] dates = { Calendar.getInstance().get(Calendar.YEAR) + "-01-02", "2001-05-06" };
        for (String date : dates) {
            TestSupport.onEDT(() -> {
                gui.showView(WildManGUI.view.Call, WildManGUI.mode.View);
                gui.addButton.doClick();
                gui.callDetailPanel.callDate.setText(date);
                gui.callDetailPanel.callerFirstName.setText("Caller " + date);
                gui.saveButton.doClick();
            });
        }
        assertEquals(2, gui.callTable.getRowCount());
        // The current-year call is found by its date to get its ID.
        int recent = new CallLogList("", "CallDate='" + dates[0] + "'").getFirst();
        TestSupport.onEDT(() -> {
            choose(gui.callTable, recent);
            gui.editButton.doClick();
            gui.callDetailPanel.callStatusSelector.setSelectedItem("Closed");
            gui.saveButton.doClick();
        });
        assertEquals("Closed", new CallLog(recent).getCallStatus());
        // With the recent call closed, the Open filter leaves one row.
        TestSupport.onEDT(() -> gui.callStatusFilter.setSelectedItem("Open"));
        assertEquals(1, gui.callTable.getRowCount());
        TestSupport.onEDT(() -> {
            // Any Status clears the status filter; the second date choice then keeps one of the
            // two calls.
            gui.callStatusFilter.setSelectedItem("Any Status");
            gui.callDateFilter.setSelectedIndex(1);
        });
        assertEquals(1, gui.callTable.getRowCount());
        TestSupport.onEDT(() -> {
            gui.callTable.setRowSelectionInterval(0, 0);
            gui.viewButton.doClick();
            gui.deleteButton.doClick();
        });
        // Deleting the shown row leaves one call stored.
        assertEquals(1, new CallLogList().getCounter());
    }

    @Test
    public void assetsAreAddedWithAPhotoAndEdited() throws Exception {
        gui = TestSupport.startWithOwner();
        for (String name : new String[] { "Good", "Worn" }) {
            // Both conditions must exist so the selector can offer them and the edit can switch
            // between them.
            AssetCondition condition = new AssetCondition();
            condition.setAssetConditionName(name);
            condition.insert();
        }
        AssetType type = new AssetType();
        type.setAssetTypeName("Cage");
        type.insert();
        // The 300x200 PNG is set as TestSupport.chosenFile before the mouse release on the photo
        // label, which is the step that attaches it.
        TestSupport.chosenFile = new File("asset.png");
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", TestSupport.chosenFile);
        TestSupport.onEDT(() -> {
            gui.showView(WildManGUI.view.Asset, WildManGUI.mode.View);
            gui.addButton.doClick();
            gui.assetDetailPanel.assetName.setText("Possum box");
            gui.assetDetailPanel.assetConditionSelector.setSelectedItem("Good");
            gui.assetDetailPanel.assetPhoto.dispatchEvent(new MouseEvent(gui.assetDetailPanel.assetPhoto, MouseEvent.MOUSE_RELEASED,
                    0, 0, 5, 5, 1, false));
        });
        // Saving runs as its own onEDT task after the photo pick.
        TestSupport.onEDT(() -> gui.saveButton.doClick());
        assertEquals(1, gui.assetTable.getRowCount());
        int id = (Integer) gui.assetTable.getValueAt(0, 0);
        assertNotNull(new Asset(id).getAssetPhotograph());
        // The custodian is never entered; it comes from the owner set up by startWithOwner.
        assertEquals("Ann Owner", new Asset(id).getAssetCustodian());
        TestSupport.onEDT(() -> {
            gui.assetTable.setRowSelectionInterval(0, 0);
            gui.editButton.doClick();
            gui.assetDetailPanel.assetConditionSelector.setSelectedItem("Worn");
            gui.saveButton.doClick();
            gui.assetTable.setRowSelectionInterval(0, 0);
            gui.viewButton.doClick();
        });
        // In View mode the condition shows in the assetCondition text field, not in the selector.
        assertEquals("Worn", gui.assetDetailPanel.assetCondition.getText());
        assertEquals("Possum box", gui.assetDetailPanel.assetName.getText());
    }

    @Test
    public void storedFilesAreListedInAdmin() throws Exception {
        gui = TestSupport.startWithOwner();
        // Both files are inserted straight into the database, so the Admin view must list exactly
        // these two.
        for (String name : new String[] { "rules.pdf", "roster.xls" }) {
            FileRecord file = new FileRecord();
            file.setFileName(name);
            file.insert();
        }
        TestSupport.onEDT(() -> gui.showView(WildManGUI.view.Admin, WildManGUI.mode.View));
        assertEquals(2, gui.fileTable.getRowCount());
    }
}
