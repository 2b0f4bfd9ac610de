/*
 * Swing panel that restores the database from a backup directory the user picks. showPanel clears
 * the name field and points the directory field at the Backups folder under the application path.
 * Browse splits a chosen directory into those two fields, and restoreDatabase joins them back
 * together. It then checks that the result holds a WildMan entry, hands its canonical path to
 * DBConnection.DBRestore, and reports the boolean result. The layout and fields mirror
 * DBBackupPanel.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.ApplicationPath;
import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class DBRestorePanel extends javax.swing.JPanel {
    
    /**
     * Base path read at construction; "Backups" is appended to it with no separator added.
     */
    private String installationPath = ApplicationPath.getApplicationPath();

    /**
     * Creates new form DBRestorePanel
     */
    public DBRestorePanel() {
        initComponents();
    }
    
    /**
     * Unlike the backup panel, this clears the name on every call, so no earlier selection carries
     * over.
     */
    public void showPanel() {
        setBounds(0, 0, 840, 500);
        setVisible(true);

        backupFileName.setText("");
        backupFileName.setCaretPosition(0);
        
        // Defaults to the same Backups folder that DBBackupPanel suggests, so fresh backups are
        // found there first.
        backupDirectory.setText(new File(installationPath + "Backups").toString());
        backupDirectory.setCaretPosition(0);
    }

    //------------------------
    // application level methods
    //------------------------
    public void restoreDatabase() {
        Log.debug("DBBackupPanel.restoreDatabase");
        // Names made only of spaces are rejected as blank before any file is checked.
        if (backupFileName.getText().trim().equalsIgnoreCase("")) {
            JOptionPane.showMessageDialog(this, "Backup Name may not be blank");
            return;
        }
        
        // Uses the same directory-plus-name join as the backup panel, so a name used there can be
        // entered here unchanged.
        File backupName = new File(backupDirectory.getText() + File.separator + backupFileName.getText());
        // check for WildMan inside backupName
        File backupDb = new File(backupName + File.separator + "WildMan");
        Log.debug("DBRestorePanel.restoreDatabase file name=" + backupName + File.separator + "Wildman");
        // A directory without the WildMan entry is refused before DBRestore runs, so a folder that
        // is not a backup never reaches the restore step.
        if (!backupDb.exists()) {
            JOptionPane.showMessageDialog(this, "<html>This is not a valid backup<br><br>Database has not been restored</html>");
            return;
        }
            
        try {
                // DBRestore receives the canonical backup directory and reports success as a
                // boolean; false is shown as a failure with no further detail.
                if (DBConnection.DBRestore(backupName.getCanonicalPath())) {
                    JOptionPane.showMessageDialog(this, "Database restore successful");
                } else {
                    JOptionPane.showMessageDialog(this, "<html>An error was encountered while attempting to restore your database<br><br>Database has not been restored");
                }
            } catch (IOException e) {
                Log.debug("DBBackupPanel.restoreDatabase-IOException =" + e);
                e.printStackTrace();
                JOptionPane.showMessageDialog(this, "<html>An IO error was encountered while attempting to restore your database<br><br>Database has not been restored");
                
            }
    }
    
    /**
     * The chooser selects the backup directory itself, not its parent, and the path is split at
     * the last separator. For example, /data/Backups/WildManX gives the name WildManX and the
     * directory /data/Backups, which restoreDatabase joins back into the same path.
     */
    private void browseForBackup() {
        Log.debug("DBBackupPanel.browseForBackup");
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // Starts at the current directory field, so browsing begins in the Backups folder unless
        // the user has changed it.
        fileChooser.setCurrentDirectory(new File(backupDirectory.getText()));
        int rc = fileChooser.showOpenDialog(this);
        if (rc == JFileChooser.APPROVE_OPTION) {
            String backupLocation = fileChooser.getSelectedFile().toString();
            backupFileName.setText(backupLocation.substring(backupLocation.lastIndexOf(File.separator) + 1));
            backupDirectory.setText(backupLocation.substring(0, backupLocation.lastIndexOf(File.separator)));
        }
    }
    
    //------------------------
    // internal use methods
    //------------------------
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        Label1 = new javax.swing.JLabel();
        backupDirectory = new javax.swing.JTextField();
        Label2 = new javax.swing.JLabel();
        backupFileName = new javax.swing.JTextField();
        backupBrowseBtn = new javax.swing.JButton();

        Label1.setText("Backup Directory");

        Label2.setText("File Name");

        backupBrowseBtn.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        backupBrowseBtn.setText("Browse...");
        backupBrowseBtn.setToolTipText("Browse for the directory location for backups");
        backupBrowseBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backupBrowseBtnActionPerformed(evt);
            }
        });

        // Same GroupLayout as the backup panel: two rows, each with a 96-pixel label and a
        // 577-pixel field, and Browse on the first row after a stretchable gap of at least 26
        // pixels.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(Label1, javax.swing.GroupLayout.PREFERRED_SIZE, 96, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(backupDirectory, javax.swing.GroupLayout.PREFERRED_SIZE, 577, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 26, Short.MAX_VALUE)
                        .addComponent(backupBrowseBtn))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(Label2, javax.swing.GroupLayout.PREFERRED_SIZE, 96, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(backupFileName, javax.swing.GroupLayout.PREFERRED_SIZE, 577, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(Label1)
                    .addComponent(backupDirectory, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(backupBrowseBtn))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(Label2)
                    .addComponent(backupFileName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Generated handler that passes the click straight to browseForBackup.
     */
    private void backupBrowseBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_backupBrowseBtnActionPerformed
        browseForBackup();
    }//GEN-LAST:event_backupBrowseBtnActionPerformed


    // Variables declaration//GEN-BEGIN:variables
    public javax.swing.JLabel Label1;
    public javax.swing.JLabel Label2;
    public javax.swing.JButton backupBrowseBtn;
    /**
     * browseForBackup writes both fields and restoreDatabase reads them back to build the restore
     * path.
     */
    public javax.swing.JTextField backupDirectory;
    public javax.swing.JTextField backupFileName;
    // End of variables declaration//GEN-END:variables
}
