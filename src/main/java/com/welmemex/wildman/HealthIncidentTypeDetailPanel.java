/*
 * Swing form for viewing, adding, editing and deleting one health incident type, shown through
 * showPanel with a mode that decides which fields are editable and whether the name is picked from
 * a combo box or typed. In view mode the combo is refilled from HealthIncidentList and the chosen
 * record is loaded by name into currentHealthIncidentType, and picking another entry reloads it
 * through the item listener and changeName. save copies the four text fields back onto that object
 * and inserts or updates it according to the mode, while delete asks for confirmation first. The
 * loadingSelectors flag keeps combo events raised during a refill from reloading the record.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Log;

import java.awt.KeyboardFocusManager;

import javax.swing.JOptionPane;

public class HealthIncidentTypeDetailPanel extends javax.swing.JPanel {
    
    /**
     * Mode passed to the last showPanel call; save reads it to choose insert, update or nothing,
     * so showPanel must run before save.
     */
    private WildManGUI.mode currentMode;
    /**
     * True only while showPanel refills the combo and fields, so the item listener ignores the
     * events that removeAllItems and populateFilter raise.
     */
    private Boolean loadingSelectors = false;
    /**
     * Record the form shows and save writes. Add mode replaces it with a blank object, and each
     * view-mode load or selection change replaces it too, but Edit mode keeps it as it is.
     */
    HealthIncident currentHealthIncidentType;
    
    /**
     * Creates new form HealthIncidentTypeDetailPanel
     */
    public HealthIncidentTypeDetailPanel() {
        initComponents();
        // Starts in view mode, though no record is loaded until showPanel runs.
        currentMode = WildManGUI.mode.View;
    }
    
    public void showPanel(WildManGUI.mode mode){
        Log.logDebug("HealthIncidentTypeDetailPanel.showPanel mode="+mode);
        currentMode = mode;
        contentScrollPane.setViewportView(contentPanel);
        contentScrollPane.setBounds(0,0,840,500);
        contentPanel.setVisible(true);
        contentScrollPane.setVisible(true);
        // Every field is made editable first and each mode then locks what it needs, so a panel
        // reused across modes never keeps a lock from its previous mode.
        name.setEditable(true);
        code.setEditable(true);
        shortDescription.setEditable(true);
        instructions.setEditable(true);
        
        // Set before any combo change below and cleared only at the end of the method.
        loadingSelectors = true;
        name.setVisible(false);
        nameSelector.setVisible(true);

        // allow tab to move to the next element
        instructions.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,null); 
        instructions.setLineWrap(true);
        instructions.setWrapStyleWord(true);

        
        switch(currentMode){
            case Add:
                Log.logDebug("HealthIncidentTypeDetailPanel.showPanel add mode");
                // Add starts from a blank record and shows the free-text name field, so the typed
                // name becomes the new type's name.
                currentHealthIncidentType = new HealthIncident();
                name.setVisible(true);
                nameSelector.setVisible(false);
                break;
            case Edit:
                Log.logDebug("HealthIncidentTypeDetailPanel.showPanel edit mode");
                // Edit reuses the record loaded by the previous view, so showPanel(Edit) must
                // follow a view that selected something; the name is locked so save cannot change
                // the type name.
                name.setVisible(true);
                name.setEditable(false);
                code.setEditable(true);
                nameSelector.setVisible(false);
                break;
            default:
                Log.logDebug("HealthIncidentTypeDetailPanel.showPanel view mode");
                // Clears the designer's entries and refills from HealthIncidentList;
                // loadingSelectors stops the listener from loading a record for each item added.
                nameSelector.removeAllItems();
                HealthIncidentList healthList = new HealthIncidentList(false);
                healthList.populateFilter(nameSelector);
                name.setVisible(false);
                name.setEditable(false);
                code.setEditable(false);
                shortDescription.setEditable(false);
                instructions.setEditable(false);
                nameSelector.setVisible(true);
                // With an empty combo the object stays blank, so the four fields below show
                // whatever a new HealthIncident returns.
                currentHealthIncidentType = new HealthIncident();
                if(nameSelector.getItemCount()>0){
                    // Loads the record matching the trimmed text of the combo's selected item
                    // after the refill.
                    currentHealthIncidentType.fetchByName(nameSelector.getSelectedItem().toString().trim());
                }
                break;
        }
        // Fields are filled from the record in all three modes: the blank one for Add, the kept
        // one for Edit, the selected one for View.
        name.setText(currentHealthIncidentType.getIncidentType());
        code.setText(currentHealthIncidentType.getVictoriaDSECode());
        shortDescription.setText(currentHealthIncidentType.getIncidentShortDescription());
        instructions.setText(currentHealthIncidentType.getIncidentInstructions());

        loadingSelectors = false;
    }

    /**
     * Replaces the current record with a fresh HealthIncident fetched by the combo's trimmed
     * selected text, then copies its four values into the fields; the listener calls it only
     * outside showPanel's refill.
     */
    public void changeName(){
        currentHealthIncidentType = new HealthIncident();
        currentHealthIncidentType.fetchByName(nameSelector.getSelectedItem().toString().trim());
        name.setText(currentHealthIncidentType.getIncidentType());
        code.setText(currentHealthIncidentType.getVictoriaDSECode());
        shortDescription.setText(currentHealthIncidentType.getIncidentShortDescription());
        instructions.setText(currentHealthIncidentType.getIncidentInstructions());
    }
    
    public void save(){
        // Field text is copied onto the object in every mode, but only Add and Edit persist it; in
        // View the locked fields cannot be edited and nothing is written.
        currentHealthIncidentType.setIncidentType(name.getText());
        currentHealthIncidentType.setVictoriaDSECode(code.getText());
        currentHealthIncidentType.setIncidentShortDescription(shortDescription.getText());
        currentHealthIncidentType.setIncidentInstructions(instructions.getText());
        switch(currentMode){
            case Add:
                currentHealthIncidentType.insert();
                break;
            case Edit:
                currentHealthIncidentType.update();
                break;
            default:
                break;
        }
    }
    
    public void delete() {
        // The prompt is HTML so the <br> tags split it over lines; closing the dialog returns
        // something other than YES_OPTION and so counts as a cancel.
        int confirm = JOptionPane.showConfirmDialog(this, "<html>Are you sure you want to delete<br>Health Incident Type " + currentHealthIncidentType.getIncidentType() + "<br></html>", "Confirm Deletion", JOptionPane.YES_NO_OPTION);
        if (confirm == JOptionPane.YES_OPTION) {
            // The form and combo are left as they were after the delete.
            currentHealthIncidentType.delete();
            Log.logInfo("Health Incident Type " + currentHealthIncidentType.getIncidentType() + " Deleted");
        } else {
            Log.logInfo("Delete of Health Incident Type "+currentHealthIncidentType.getIncidentType() + " cancelled at your request");
        }
    }    
    
    
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        contentScrollPane = new javax.swing.JScrollPane();
        contentPanel = new javax.swing.JPanel();
        label110 = new javax.swing.JLabel();
        namePanel = new javax.swing.JPanel();
        nameSelector = new javax.swing.JComboBox<>();
        name = new javax.swing.JTextField();
        label115 = new javax.swing.JLabel();
        shortDescription = new javax.swing.JTextField();
        label116 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        instructions = new javax.swing.JTextArea();
        label117 = new javax.swing.JLabel();
        code = new javax.swing.JTextField();

        label110.setText("Health Incident Type");

        namePanel.setLayout(new java.awt.CardLayout());

        // showPanel's view branch clears these two entries and fills the combo from
        // HealthIncidentList.
        nameSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Name1", "Name2" }));
        nameSelector.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                nameSelectorItemStateChanged(evt);
            }
        });
        // CardLayout shows the first card added, so the combo is the visible one until showPanel
        // switches visibility.
        namePanel.add(nameSelector, "card3");
        namePanel.add(name, "card2");

        label115.setText("Short Description");

        label116.setText("Instructions");

        instructions.setColumns(20);
        instructions.setRows(5);
        jScrollPane1.setViewportView(instructions);

        label117.setText("DSE Code");

        javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(contentPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(label115)
                            .addComponent(label117))
                        .addGap(31, 31, 31)
                        .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jScrollPane1)
                            .addComponent(shortDescription)
                            .addComponent(namePanel, javax.swing.GroupLayout.PREFERRED_SIZE, 545, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(code, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(contentPanelLayout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(label116, javax.swing.GroupLayout.PREFERRED_SIZE, 61, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(contentPanelLayout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(label110)))
                .addContainerGap(171, Short.MAX_VALUE))
        );
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(label110)
                    .addComponent(namePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(label115)
                    .addComponent(shortDescription, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(label116)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 217, Short.MAX_VALUE))
                .addGap(9, 9, 9)
                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(label117)
                    .addComponent(code, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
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
            .addComponent(contentScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 340, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void nameSelectorItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_nameSelectorItemStateChanged
        // Skips the events raised while showPanel refills the combo; any other selection change
        // reloads the record.
        if (!loadingSelectors) {
            changeName();
        }
    }//GEN-LAST:event_nameSelectorItemStateChanged

    // Variables declaration - do not modify//GEN-BEGIN:variables
    public javax.swing.JTextField code;
    public javax.swing.JPanel contentPanel;
    public javax.swing.JScrollPane contentScrollPane;
    public javax.swing.JTextArea instructions;
    public javax.swing.JScrollPane jScrollPane1;
    public javax.swing.JLabel label110;
    public javax.swing.JLabel label115;
    public javax.swing.JLabel label116;
    public javax.swing.JLabel label117;
    public javax.swing.JTextField name;
    public javax.swing.JPanel namePanel;
    public javax.swing.JComboBox nameSelector;
    public javax.swing.JTextField shortDescription;
    // End of variables declaration//GEN-END:variables
}
