/*
 * Backs up the database through the Backup view, changes a row, then restores through the Restore
 * view and checks the change is undone. Success and failure are judged by the messages
 * TestSupport.saw reports and by reading the first care group's name. A folder that only has the
 * shape of a backup must fail to restore and leave the live data as it was.
 */
package com.welmemex.wildman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class BackupRestoreTest {

    @Test
    public void restoringABackupBringsTheRowBack() throws Exception {
        WildManGUI gui = TestSupport.startWithOwner();
        File backups = new File("Backups");
        // Any earlier Backups folder is removed so "before" is written fresh.
        TestSupport.delete(backups);
        backups.mkdirs();

        TestSupport.onEDT(() -> {
            gui.showView(WildManGUI.view.Backup, WildManGUI.mode.View);
            gui.backupPanel.backupDirectory.setText(backups.getAbsolutePath());
            gui.backupPanel.backupFileName.setText("before");
            gui.okButton.doClick();
        });
        assertTrue(TestSupport.saw("Database backup successful"));

        // The first care group, Bush Rescue, is renamed after the backup so the restore has
        // something to undo.
        CareGroup group = new CareGroup(new CareGroupList().getFirst());
        group.setCareGroupName("Renamed");
        group.update();
        assertEquals("Renamed", new CareGroupList().getFirstName());

        TestSupport.onEDT(() -> {
            gui.showView(WildManGUI.view.Restore, WildManGUI.mode.View);
            gui.restorePanel.backupDirectory.setText(backups.getAbsolutePath());
            gui.restorePanel.backupFileName.setText("before");
            gui.okButton.doClick();
        });
        assertTrue(TestSupport.saw("Database restore successful"));
        assertEquals("Bush Rescue", new CareGroupList().getFirstName());

        // a folder that only looks like a backup is refused and the live database stays
        new File(backups, "broken/WildMan").mkdirs();
        // The Restore view is still open with the same directory, so only the file name changes.
        TestSupport.onEDT(() -> {
            gui.restorePanel.backupFileName.setText("broken");
            gui.okButton.doClick();
        });
        assertTrue(TestSupport.saw("An error was encountered while attempting to restore your database"));
        assertEquals("Bush Rescue", new CareGroupList().getFirstName());
    }
}
