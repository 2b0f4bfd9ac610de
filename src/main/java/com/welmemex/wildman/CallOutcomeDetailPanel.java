/*
 * Provides a form for viewing, adding or editing a call outcome, which has a name and a display
 * colour. showPanel must run before save or delete: it records the mode, decides for each field
 * whether the combo box or the text field shows, and loads currentCallOutcome. In View mode the
 * name combo lists outcomes, and picking one reloads the outcome through changeName. save writes
 * the fields back with insert or update depending on the mode, and the loadingSelectors flag
 * blocks reloads while showPanel refills the combos.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Log;

import javax.swing.JOptionPane;

public class CallOutcomeDetailPanel extends javax.swing.JPanel {

    /**
     * Set by showPanel and read by save; the constructor starts in View, where save stores
     * nothing.
     */
    private WildManGUI.mode currentMode;
    /**
     * True only while showPanel repopulates the selectors. Removing and adding combo items fires
     * item events, so nameSelectorItemStateChanged skips changeName while this is set.
     */
    private Boolean loadingSelectors = false;

    /**
     * Null until showPanel first runs. Add and View assign a new Outcome, but Edit keeps the one
     * loaded before, so Edit depends on an earlier showPanel call having set it.
     */
    Outcome currentCallOutcome;

    public CallOutcomeDetailPanel() {
        initComponents();
        currentMode = WildManGUI.mode.View;
    }

    public void showPanel(WildManGUI.mode mode) {
        Log.logDebug("CallOutcomeDetailPanel.showPanel mode=" + mode);
        currentMode = mode;

        contentScrollPane.setViewportView(contentPanel);
        contentScrollPane.setBounds(0, 0, 840, 500);
        contentPanel.setVisible(true);
        contentScrollPane.setVisible(true);

        // The colour combo is cleared before loadingSelectors is set; this is harmless because
        // only the name combo's listener reads the flag and the colour listener does nothing.
        colourSelector.removeAllItems();
        ColourList colourList = new ColourList();

        // ** set text fields editability
        name.setEditable(true);
        colour.setEditable(true);
        loadingSelectors = true;
        

        // ** initialise and set visibility for text fields, selectors
        name.setVisible(false);
        nameSelector.setVisible(true);
        colour.setVisible(true);
        colourSelector.setVisible(false);
        
        switch (currentMode) {
            case Add: {
                Log.logDebug("CallOutcomeDetailPanel.showPanel add mode");
                // Add starts from a blank Outcome, with an editable name field and the colour
                // combo.
                currentCallOutcome = new Outcome();

                name.setVisible(true);
                nameSelector.setVisible(false);
                colour.setVisible(false);
                colourSelector.setVisible(true);
                break;
            }
            case Edit: {
                Log.logDebug("CallOutcomeDetailPanel.showPanel edit mode");
                // Edit shows the loaded name read-only, so only the colour can change;
                // currentCallOutcome stays as it was.
                name.setVisible(true);
                name.setEditable(false);
                nameSelector.setVisible(false);
                colour.setVisible(false);
                colourSelector.setVisible(true);
                break;
            }
            default: {
                Log.logDebug("CallOutcomeDetailPanel.showPanel view mode");
                
                // The name combo is refilled while loadingSelectors suppresses changeName, so the
                // outcome is loaded explicitly below from the selected entry. With no outcomes it
                // stays a blank Outcome.
                nameSelector.removeAllItems();
                OutcomeList outcomeList = new OutcomeList(false);
                outcomeList.populateFilter(nameSelector);
                
                name.setVisible(false);
                name.setEditable(false);
                nameSelector.setVisible(true);
                
                colour.setVisible(true);
                colourSelector.setVisible(false);

                currentCallOutcome = new Outcome();
                if(nameSelector.getItemCount() > 0){
                    currentCallOutcome.fetchByName(nameSelector.getSelectedItem().toString());
                }
                
                break;
            }
        }

        // Runs after the switch so it receives the colour of whichever outcome the mode chose;
        // currentCallOutcome must be non-null here.
        colourList.populateFilter(colourSelector,currentCallOutcome.getOutcomeColour());

        name.setText(currentCallOutcome.getOutcomeName());        
        colour.setText(currentCallOutcome.getOutcomeColour());
        // Cleared only after both combos and text fields are filled, so from now on a user's pick
        // in the name combo triggers changeName.
        loadingSelectors = false;
    }

    /**
     * Reloads the outcome named by the trimmed combo selection and shows its name and colour. A
     * JComboBox fires one event for the deselected item and one for the selected item, so one pick
     * calls this twice, and each call reads the current selection.
     */
    public void changeName() {
        currentCallOutcome = new Outcome();
        currentCallOutcome.fetchByName(nameSelector.getSelectedItem().toString().trim());
        name.setText(currentCallOutcome.getOutcomeName());
        colour.setText(currentCallOutcome.getOutcomeColour());
    }

    /**
     * Takes the name from the text field and the colour from the combo, then inserts in Add mode
     * or updates in Edit mode. In View mode the values change on the object only and nothing is
     * stored.
     */
    public void save() {
        currentCallOutcome.setOutcomeName(name.getText());
        currentCallOutcome.setOutcomeColour(colourSelector.getSelectedItem().toString());                
        
        switch (currentMode) {
            case Add:
                currentCallOutcome.insert();
                break;
            case Edit:
                currentCallOutcome.update();
                break;
        }
    }

    public void delete() {

        // The message is HTML so the outcome name sits on its own line.
        int confirm = JOptionPane.showConfirmDialog(this, "<html>Are you sure you want to delete<br>Call Outcome "
                + currentCallOutcome.getOutcomeName() + "<br></html>",
                "Confirm Deletion", JOptionPane.YES_NO_OPTION);

        // Any answer but Yes, including closing the dialog, takes the cancel branch and deletes
        // nothing.
        if (confirm == JOptionPane.YES_OPTION) {
            currentCallOutcome.delete();
            Log.logInfo("Call Outcome " + currentCallOutcome.getOutcomeName() + " Deleted");
        } else {
            Log.logInfo("Delete of Call Outcome " + currentCallOutcome.getOutcomeName() + " cancelled at your request");
        }
    }    



    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor:fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        contentScrollPane = new javax.swing.JScrollPane();
        contentPanel = new javax.swing.JPanel();
        label110 = new javax.swing.JLabel();
        namePanel = new javax.swing.JPanel();
        nameSelector = new javax.swing.JComboBox<>();
        name = new javax.swing.JTextField();
        label111 = new javax.swing.JLabel();
        colourPanel = new javax.swing.JPanel();
        colourSelector = new javax.swing.JComboBox<>();
        colour = new javax.swing.JTextField();

        label110.setText("Call Outcome");

        namePanel.setLayout(new java.awt.CardLayout());

        // showPanel always clears the colour combo but clears this name combo only in View mode.
        nameSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Name1", "Name2" }));
        nameSelector.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                nameSelectorItemStateChanged(evt);
            }
        });
        // The first card added, the combo, is shown until showPanel changes visibility.
        namePanel.add(nameSelector, "card3");
        namePanel.add(name, "card2");

        label111.setText("Display Colour");

        colourPanel.setLayout(new java.awt.CardLayout());

        colourSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Name1", "Name2" }));
        colourSelector.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                colourSelectorItemStateChanged(evt);
            }
        });
        colourPanel.add(colourSelector, "card3");
        colourPanel.add(colour, "card2");

        javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(contentPanelLayout.createSequentialGroup()
                        .addComponent(label110)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 36, Short.MAX_VALUE)
                        .addComponent(namePanel, javax.swing.GroupLayout.PREFERRED_SIZE, 575, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(contentPanelLayout.createSequentialGroup()
                        .addComponent(label111)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 31, Short.MAX_VALUE)
                        .addComponent(colourPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 575, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(54, 54, 54))
        );
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(label110)
                    .addComponent(namePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(12, 12, 12)
                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(label111)
                    .addComponent(colourPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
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
            .addComponent(contentScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE)
        );
    }// </editor:fold>//GEN-END:initComponents

    /**
     * Ignores item events fired while showPanel is loading selectors; otherwise reloads the
     * outcome for the chosen name.
     */
    private void nameSelectorItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_nameSelectorItemStateChanged
        if(!loadingSelectors){
            changeName();
        }
    }//GEN-LAST:event_nameSelectorItemStateChanged

    /**
     * Does nothing; the chosen colour is read only when save runs.
     */
    private void colourSelectorItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_colourSelectorItemStateChanged
        
    }//GEN-LAST:event_colourSelectorItemStateChanged

    // Variables declaration - do not modify//GEN-BEGIN:variables
    public javax.swing.JTextField colour;
    public javax.swing.JPanel colourPanel;
    public javax.swing.JComboBox colourSelector;
    public javax.swing.JPanel contentPanel;
    public javax.swing.JScrollPane contentScrollPane;
    public javax.swing.JLabel label110;
    public javax.swing.JLabel label111;
    public javax.swing.JTextField name;
    public javax.swing.JPanel namePanel;
    public javax.swing.JComboBox nameSelector;
    // End of variables declaration//GEN-END:variables

}
