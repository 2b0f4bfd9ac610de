/*
 * Swing panel that backs up the Derby database into a directory the user chooses. showPanel sizes
 * the panel and pre-fills two text fields: the Backups folder under the application path, and a
 * timestamped name not yet used there. backupDatabase joins those two fields into the target
 * directory. It asks before reusing an existing directory, then runs the SYSCS_BACKUP_DATABASE
 * procedure on the DBConnection connection. The Browse button only replaces the directory field,
 * through a directory-only chooser.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.ApplicationPath;
import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.io.File;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class DBBackupPanel extends javax.swing.JPanel {
    
    /**
     * Base path read once, at construction; "Backups" is appended to it with no separator added
     * between them.
     */
    private String installationPath = ApplicationPath.getApplicationPath();
    
    /**
     * Creates new form DBBackupPanel
     */
    public DBBackupPanel() {
        initComponents();
    }
    
    /**
     * Recomputes the suggested name on every call, checked against what the Backups folder holds
     * at that moment.
     */
    public void showPanel() {
        setBounds(0, 0, 840, 500);
        setVisible(true);

        // set default backup file name to the current date/timestamp
        SimpleDateFormat yyyyMMddFormatter = new SimpleDateFormat("yyyy-MM-dd hh.mm a");
        String yyyymmdd = yyyyMMddFormatter.format(new Date());
        // No separator sits between the prefix and the timestamp, so the name reads WildMan
        // followed directly by the date.
        String backupName = "WildMan" + yyyymmdd;
        String uniqueBackupName = backupName;
        int i = 1;
        // Probes for a free name: if the base name exists, it tries base-1, then base-2, and so
        // on, stopping at the first that does not exist. Only the default Backups folder is
        // checked, not a directory the user browses to later.
        while (new File(installationPath + "Backups" + File.separator + uniqueBackupName).exists()) {
            uniqueBackupName = backupName + "-" + i++;
        }
        backupFileName.setText(uniqueBackupName);
        // A caret at 0 keeps the start of a long value visible in the field.
        backupFileName.setCaretPosition(0);
        
        backupDirectory.setText(new File(installationPath + "Backups").toString());
        backupDirectory.setCaretPosition(0);
    }

    //------------------------
    // application level methods
    //------------------------
    public void backupDatabase() {
        // Reads both fields at call time, so edits the user made to the suggested name or
        // directory are used as typed.
        Log.debug("DBBackupPanel.backupDatabase");
        File backupDestination = new File(backupDirectory.getText() + File.separator + backupFileName.getText());
        
        // Reusing an existing directory needs the user's consent; a new one is created first.
        if (backupDestination.exists()) {
            Object[] Options = {"Replace", "Cancel"};
            // Options[0] is Replace, so choosing it returns YES_OPTION (0). Cancel returns 1 and
            // closing the dialog returns CLOSED_OPTION (-1), and both of those abort. The -1
            // message type is PLAIN_MESSAGE, which shows no icon.
            int answer = JOptionPane.showOptionDialog(this,
                    "<html>A backup file with this name already exists<br>Do you want to replace it or cancel the backup?</html>",
                    "Backup name already exists?",
                     JOptionPane.YES_NO_OPTION,
                     -1, null, Options, Options[0]);
            if (answer != JOptionPane.YES_OPTION) {
               JOptionPane.showMessageDialog(this, "Database backup cancelled");
               return;
            } 
        } else {
            // mkdir creates only the last element of the path, not any missing parents.
            backupDestination.mkdir();
        }
            
        // Derby's SYSCS_BACKUP_DATABASE copies the database into the given directory, and
        // DBRestorePanel later accepts a directory only if it holds a WildMan entry.
        // Try-with-resources closes the statement but not the connection.
        try (PreparedStatement ps = DBConnection.getConnection().prepareStatement("CALL SYSCS_UTIL.SYSCS_BACKUP_DATABASE(?)")) {
            // The canonical path resolves relative and dotted parts before the procedure sees it;
            // the IOException it can throw falls into the general catch below.
            ps.setString(1, backupDestination.getCanonicalPath());                    
            ps.execute();
            JOptionPane.showMessageDialog(this, "<html>Database backup successful</html>");
        } catch (Exception e) {
            Log.debug("DBBackupPanel.backupDatabase..exception =" + e);
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "<html>An error has occurred<br>Database backup unsuccessful</html>");
        }
    }
    
    /**
     * Changes only the directory field, and only on Approve; cancelling keeps the old value, and
     * the file name field is never touched.
     */
    private void browseForBackupDirectory() {
        Log.debug("DBBackupPanel.browseForBackupDirectory");
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // Opens the chooser at whatever the field holds now, so a path the user typed is used as
        // the start.
        fileChooser.setCurrentDirectory(new File(backupDirectory.getText()));
        int rc = fileChooser.showOpenDialog(this);
        if (rc == JFileChooser.APPROVE_OPTION) {
            backupDirectory.setText(fileChooser.getSelectedFile().toString());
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

        // GroupLayout sets out two rows, each with a 96-pixel label and a 577-pixel field. Browse
        // sits on the first row after a gap of at least 26 pixels that can stretch.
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
        // Each row is center-aligned vertically, and the final container gap grows without limit,
        // which keeps both rows at the top.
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
     * Generated handler that passes the click straight to browseForBackupDirectory.
     */
    private void backupBrowseBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_backupBrowseBtnActionPerformed
        browseForBackupDirectory();
    }//GEN-LAST:event_backupBrowseBtnActionPerformed


    // Variables declaration//GEN-BEGIN:variables
    public javax.swing.JLabel Label1;
    public javax.swing.JLabel Label2;
    public javax.swing.JButton backupBrowseBtn;
    /**
     * The directory and name fields are the only inputs backupDatabase reads; showPanel fills
     * both.
     */
    public javax.swing.JTextField backupDirectory;
    public javax.swing.JTextField backupFileName;
    // End of variables declaration//GEN-END:variables
}
