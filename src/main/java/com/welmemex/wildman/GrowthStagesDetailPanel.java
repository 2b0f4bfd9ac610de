/*
 * Edits one growth stage record in a Swing form with a name and a DSE code field, switching
 * between view, add and edit behaviour. showPanel stores the mode, picks which name widget shows
 * and which fields are editable, then loads or creates the GrowthStage kept in currentGrowthStage.
 * Picking another name in the selector reloads that record through changeName, unless showPanel is
 * still filling the selector. save and delete both act on that same object, so showPanel or
 * changeName must assign it first, and the mode that showPanel stored decides whether save inserts
 * or updates.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Log;

import javax.swing.JOptionPane;

public class GrowthStagesDetailPanel extends javax.swing.JPanel {

    /**
     * Set by showPanel and read by save to choose between insert, update and doing nothing; the
     * constructor starts it at View.
     */
    private WildManGUI.mode currentMode;
    /**
     * Raised while showPanel rebuilds the selector, so the item events fired by removeAllItems and
     * by adding entries do not run changeName against a half-filled list.
     */
    private Boolean loadingSelectors = false;
    /**
     * The record shown and saved; it stays null until showPanel or changeName assigns it, so save
     * and delete must not run before one of them.
     */
    GrowthStage currentGrowthStage;

    /**
     * Creates new form GrowthStagesDetailPanel
     */
    public GrowthStagesDetailPanel() {
        initComponents();
        // Only the mode is recorded here; no record is loaded and no field is filled until
        // showPanel is called.
        currentMode = WildManGUI.mode.View;
    }

    // Sets up the panel for the given mode
    public void showPanel(WildManGUI.mode mode) {
        Log.logDebug("GrowthStagesDetailPanel.showPanel mode=" + mode);
        currentMode = mode;
        // setup the viewport view with the panel 
        contentScrollPane.setViewportView(contentPanel);

        contentScrollPane.setBounds(0, 0, 840, 500);
        contentPanel.setVisible(true);
        contentScrollPane.setVisible(true);

        // Both fields are made editable before the switch, so each mode starts from the same state
        // and then only narrows it.
        name.setEditable(true);
        code.setEditable(true);

        // Raised before any change to the selector, so the listener ignores every event until the
        // text fields are filled at the end of this method.
        loadingSelectors = true;
        // Shows the selector card by default; Add and Edit swap to the text field card below.
        name.setVisible(false);
        nameSelector.setVisible(true);
        // fill in the details, depending on the mode
        switch (currentMode) {
            case Add:
                Log.logDebug("GrowthStagesDetailPanel.showPanel add mode");
                // Add starts from a fresh object, so the fields are filled from an empty record
                // and save will insert it as a new row.
                currentGrowthStage = new GrowthStage();
                name.setVisible(true);
                nameSelector.setVisible(false);
                code.setEditable(true);
                break;
            case Edit:
                Log.logDebug("GrowthStagesDetailPanel.showPanel edit mode");
                // Edit keeps whatever record was loaded last and shows its name read-only, so only
                // the code can change before save updates it.
                name.setVisible(true);
                name.setEditable(false);
                nameSelector.setVisible(false);
                code.setEditable(true);
                break;
            default: // View Mode
                Log.logDebug("GrowthStagesDetailPanel.showPanel view mode");
                // Clearing and refilling the selector fires item events, and the raised
                // loadingSelectors flag stops them from reaching changeName.
                nameSelector.removeAllItems();
                GrowthStageList nameList = new GrowthStageList(false);
                nameList.populateFilter(nameSelector);
                name.setVisible(false);
                name.setEditable(false);
                nameSelector.setVisible(true);
                code.setEditable(false);
                currentGrowthStage = new GrowthStage();
                // With no entries there is no selection to read, so the record stays a fresh,
                // unsaved object instead of calling toString on null.
                if (nameSelector.getItemCount() > 0) {
                    currentGrowthStage.fetchByName(nameSelector.getSelectedItem().toString());
                }
                break;
        }
        // Runs in every mode, so the text fields always mirror currentGrowthStage once the switch
        // has chosen or built it.
        name.setText(currentGrowthStage.getGrowthStageName());
        code.setText(currentGrowthStage.getVictoriaDSECode());
        // Lowered last, so later picks made by the user in the selector reload the record.
        loadingSelectors = false;
    }

    /**
     * Replaces currentGrowthStage with the record whose name is selected and copies its name and
     * code into the fields; it reads the selection, so the selector must hold an item.
     */
    public void changeName() {
        currentGrowthStage = new GrowthStage();
        currentGrowthStage.fetchByName(nameSelector.getSelectedItem().toString());
        name.setText(currentGrowthStage.getGrowthStageName());
        code.setText(currentGrowthStage.getVictoriaDSECode());
    }

    /**
     * Copies both text fields into currentGrowthStage in every mode, but only Add inserts and only
     * Edit updates; in View mode the copied values are never written.
     */
    public void save() {
        currentGrowthStage.setGrowthStageName(name.getText());
        currentGrowthStage.setVictoriaDSECode(code.getText());
        switch (currentMode) {
            case Add:
                currentGrowthStage.insert();
                break;
            case Edit:
                currentGrowthStage.update();
                break;
            default: // View Mode
                break;
        }
    }

    /**
     * Asks for confirmation before deleting currentGrowthStage; answering No or closing the dialog
     * leaves the record in place and only logs the cancellation.
     */
    public void delete() {
        int answer;
        answer = JOptionPane.showConfirmDialog(this,
                "<html>Are you sure you want to delete<br>Growth Stage "
                        + currentGrowthStage.getGrowthStageName() + "<br></html>",
                "Confirm Deletion", JOptionPane.YES_NO_OPTION);
        if (answer == JOptionPane.YES_OPTION) {
            currentGrowthStage.delete();
            Log.logInfo("Growth Stage " + currentGrowthStage.getGrowthStageName() + " Deleted");
        } else {
            Log.logInfo("Delete of Growth " + currentGrowthStage.getGrowthStageName() + " cancelled at your request");
        }
    }


    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        contentScrollPane = new javax.swing.JScrollPane();
        contentPanel = new javax.swing.JPanel();
        label111 = new javax.swing.JLabel();
        code = new javax.swing.JTextField();
        label110 = new javax.swing.JLabel();
        namePanel = new javax.swing.JPanel();
        nameSelector = new javax.swing.JComboBox<>();
        name = new javax.swing.JTextField();

        label111.setText("DSE Code");

        label110.setText("Growth Stage");

        // namePanel holds the selector and the text field as two cards; showPanel chooses the
        // visible one by setting each widget's visibility, not by naming a card.
        namePanel.setLayout(new java.awt.CardLayout());

        // Placeholder entries, which View mode removes before filling the selector from
        // GrowthStageList.
        nameSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Name1", "Name2" }));
        // Every item event from the selector is passed to nameSelectorItemStateChanged.
        nameSelector.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                nameSelectorItemStateChanged(evt);
            }
        });
        namePanel.add(nameSelector, "card3");
        namePanel.add(name, "card2");

        javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(contentPanelLayout.createSequentialGroup()
                        .addComponent(label110)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(namePanel, javax.swing.GroupLayout.PREFERRED_SIZE, 575, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(contentPanelLayout.createSequentialGroup()
                        .addComponent(label111)
                        .addGap(23, 23, 23)
                        .addComponent(code, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(495, 495, 495)))
                .addGap(54, 54, 54))
        );
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(label110)
                    .addComponent(namePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(9, 9, 9)
                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(label111)
                    .addComponent(code, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(620, Short.MAX_VALUE))
        );

        contentScrollPane.setViewportView(contentPanel);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(contentScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 715, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(contentScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void nameSelectorItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_nameSelectorItemStateChanged
        // The kind of state change is not checked, so any item event outside loading, a deselect
        // as well as a select, reloads the record from the current selection.
        if (!loadingSelectors) {
            changeName();
        }
    }//GEN-LAST:event_nameSelectorItemStateChanged

    // Variables declaration - do not modify//GEN-BEGIN:variables
    public javax.swing.JTextField code;
    public javax.swing.JPanel contentPanel;
    public javax.swing.JScrollPane contentScrollPane;
    public javax.swing.JLabel label110;
    public javax.swing.JLabel label111;
    public javax.swing.JTextField name;
    public javax.swing.JPanel namePanel;
    public javax.swing.JComboBox nameSelector;
    // End of variables declaration//GEN-END:variables
}
