/*
 * A Swing panel that shows, adds or edits a single care reason, held as a Cause object.
 * showPanel(mode) sets which of the two name widgets is visible and what can be edited, loads a
 * Cause, and copies its name and code into the fields. Picking another entry in nameSelector
 * reloads the fields through changeName, but only while loadingSelectors is false, which keeps
 * showPanel's own list changes from triggering reloads. save and delete act on the Cause that
 * showPanel or changeName last loaded, so showPanel must run before either of them.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Log;

import java.awt.CardLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class CareReasonDetailPanel extends JPanel {
    // Variables declaration - do not modify
    public JPanel contentPanel;
    public JScrollPane contentScrollPane;
    public JTextField name;
    public JComboBox nameSelector;
    public JPanel namePanel;
    public JLabel label110;
    public JLabel label111;
    public JTextField code;
    
    /**
     * Set to View by the constructor and replaced by each showPanel call; save uses it to choose
     * between insert and update.
     */
    private WildManGUI.mode currentMode;
    /**
     * True while showPanel rebuilds the selector, so item events fired by removing or adding
     * entries do not reach changeName.
     */
    private Boolean loadingSelectors = false;
    /**
     * Stays null until showPanel or changeName assigns it.
     */
    Cause currentCareReason;
    
    /** Creates new form CareReasonDetailPanel */
    public CareReasonDetailPanel() {
        initComponents();
        currentMode = WildManGUI.mode.View;
    }

    
    public void showPanel(WildManGUI.mode mode){
        
        Log.logDebug("CareReasonDetailPanel.showPanel mode=" + mode);
        
        currentMode = mode;
        contentScrollPane.setViewportView(contentPanel);
        // Sizes the scroll pane to 840 by 500 pixels inside this panel.
        contentScrollPane.setBounds(0, 0, 840, 500);
        contentPanel.setVisible(true);
        contentScrollPane.setVisible(true);
        name.setEditable(true);
        code.setEditable(true);
        // set editable types
        loadingSelectors=true;
        // Defaults to showing the selector; the Add and Edit cases below switch to the text field
        // instead.
        name.setVisible(false);
        nameSelector.setVisible(true);
        
        switch (currentMode){
            case Add:
                Log.logDebug("CareReasonDetailPanel.showPanel add mode");
                // A new, unsaved Cause; its values fill the fields at the end of this method, and
                // save later inserts it.
                currentCareReason = new Cause ();
                name.setVisible(true);
                nameSelector.setVisible(false);
                code.setEditable(true);
                break;
            // Keeps whatever Cause was loaded last, so the name is locked and only the code can
            // change before update runs.
            case Edit:
                Log.logDebug("CareReasonDetailPanel.showPanel edit mode");
                name.setVisible(true);
                name.setEditable(false);
                code.setEditable(true);
                nameSelector.setVisible(false);
                break;
            case View:
            default:
                Log.logDebug("CareReasonDetailPanel.showPanel view mode");
                // Clearing and refilling fires item events, which loadingSelectors (set above)
                // blocks.
                nameSelector.removeAllItems();
                CauseList lst = new CauseList (false);
                lst.populateFilter(nameSelector);

                name.setVisible(false);
                name.setEditable(false);
                code.setEditable(false);
                nameSelector.setVisible(true);
                currentCareReason = new Cause();
                // With an empty list no fetch happens, and the fields show the values of the new
                // Cause.
                if (nameSelector.getItemCount() > 0) {
                    currentCareReason.fetchByName(nameSelector.getSelectedItem().toString());
                }
                break;
        }
        // set displayed data
        name.setText(currentCareReason.getCause());
        // Fields are filled before loadingSelectors is cleared, so changeName cannot overwrite
        // them partway through.
        code.setText(currentCareReason.getVictoriaDSECode());
        // enable event processing of selectors
        loadingSelectors=false;
 
    }
    
    /**
     * Replaces the current Cause with a fresh one fetched by the selector's text, then shows its
     * name and code.
     */
    public void changeName(){
        currentCareReason = new Cause();
        currentCareReason.fetchByName(nameSelector.getSelectedItem().toString());
        name.setText(currentCareReason.getCause());
        code.setText(currentCareReason.getVictoriaDSECode());
        
    }
    
    /**
     * Copies both text fields into the Cause first, then inserts in Add mode or updates in Edit
     * mode; in View mode the switch matches no case and nothing is stored.
     */
    public void save(){
        currentCareReason.setCause(name.getText());
        currentCareReason.setVictoriaDSECode(code.getText());
        switch (currentMode){
            case Add:
                currentCareReason.insert();
                break;
            case Edit:
                currentCareReason.update();
                break;
        }
    }
    
    /**
     * Deletes only on YES; closing the dialog or answering NO logs the cancellation instead.
     */
    public void delete(){
        // Ask the user
        int option = JOptionPane.showConfirmDialog(this, "<html>Are you sure you want to delete<br>Care Reason " + currentCareReason.getCause() + "<br></html>", "Confirm Deletion", JOptionPane.YES_NO_OPTION);
        if (option == JOptionPane.YES_OPTION) {
            // delete
            currentCareReason.delete();
            // display msg
            Log.logInfo("Care Reason " + currentCareReason.getCause() + " Deleted" );
        }
        else
        {
            // trace
            Log.logInfo("Delete of Care Reason " + currentCareReason.getCause() + " cancelled at your request" );
        }
    }

    /**
     * Builds the layout: namePanel uses a CardLayout holding the selector and the name field, with
     * the code field on the row beneath.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc="Generated Code">
        contentScrollPane = new JScrollPane();
        contentPanel = new JPanel();
        label110 = new JLabel();
        code = new JTextField();
        namePanel = new JPanel();
        nameSelector = new JComboBox();
        name = new JTextField();
        label111 = new JLabel();

        label110.setText("Care Reason");

        namePanel.setLayout(new CardLayout());

        // These starting entries are replaced when showPanel runs in View mode.
        nameSelector.setModel(new DefaultComboBoxModel(new String[] {"Name1","Name2"}));
        nameSelector.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                nameSelectorItemStateChanged(evt);
            }
        });
        // CardLayout shows the first card it is given, so the selector appears first.
        namePanel.add(nameSelector, "card3");
        namePanel.add(name, "card2");

        label111.setText("DSE Code");

        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(contentPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(label111, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(label110, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGap(31, 31, 31)
                    .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(namePanel, GroupLayout.PREFERRED_SIZE, 575, GroupLayout.PREFERRED_SIZE)
                        .addComponent(code, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                    .addGap(54, 54, 54))
        );
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(contentPanelLayout.createSequentialGroup()
                    .addGap(12, 12, 12)
                    .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(label110)
                        .addComponent(namePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(9, 9, 9)
                    .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(label111)
                        .addComponent(code, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(620, Short.MAX_VALUE))
        );

        contentScrollPane.setViewportView(contentPanel);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(contentScrollPane, GroupLayout.DEFAULT_SIZE, 715, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(contentScrollPane, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * JComboBox fires one event for the deselected item and one for the selected item, so
     * changeName can run twice per pick, and each run reads the current selection.
     */
    private void nameSelectorItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_nameSelectorItemStateChanged
        if (!loadingSelectors){
            changeName();
        }    
    }//GEN-LAST:event_nameSelectorItemStateChanged
}
