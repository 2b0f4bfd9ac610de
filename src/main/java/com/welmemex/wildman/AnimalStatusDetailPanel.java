/*
 * Swing form to view, add or edit one animal status, which is a name plus a DSE code. showPanel
 * sets the mode. View fills a combo box from StatusList and loads the selected Status. Add starts
 * a blank Status edited in a text field. Edit keeps the Status already loaded and shows its name
 * read-only. Picking another combo item reloads the Status through changeName, except while
 * showPanel is setting up, which loadingSelectors guards. save and delete act on
 * currentAnimalStatus according to the mode last given to showPanel.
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

@SuppressWarnings("serial")
public class AnimalStatusDetailPanel extends javax.swing.JPanel {
	/**
	 * Set by showPanel; save uses it to choose between insert and update.
	 */
	private WildManGUI.mode currentMode;
	/**
	 * True while showPanel refills the combo box, so the item events fired by removeAllItems and
	 * populateFilter don't call changeName midway through loading.
	 */
	private Boolean loadingSelectors=false;

    /**
     * Replaced in add and view modes but kept in edit mode, so editing works on whatever record
     * the view mode last loaded.
     */
    Status currentAnimalStatus;

    /**
     * Creates new form AnimalStatusDetailPanel
     */
    public AnimalStatusDetailPanel() {
        initComponents();
        currentMode=WildManGUI.mode.View;
    }

    public void showPanel(WildManGUI.mode mode) {
    	Log.logDebug("AnimalStatusDetailPanel.showPanel mode="+mode);
    	currentMode=mode;
        contentScrollPane.setViewportView(contentPanel);
        this.contentScrollPane.setBounds(0,0, 840, 500);
        this.contentPanel.setVisible(true);
        this.contentScrollPane.setVisible(true);
        // Both fields are made editable first and each mode then narrows this: view leaves neither
        // editable, edit leaves only the code.
        name.setEditable(true);
        code.setEditable(true);
        loadingSelectors=true;
    	// Defaults to the combo box; the add and edit cases swap to the text field.
    	name.setVisible(false);
        nameSelector.setVisible(true);
    	switch(currentMode) {
        case Add:
        	Log.logDebug("AnimalStatusDetailPanel.showPanel add mode");
        	currentAnimalStatus = new Status();
 	        name.setVisible(true);
        	nameSelector.setVisible(false);
            break;
        case Edit:
        	Log.logDebug("AnimalStatusDetailPanel.showPanel edit mode");
        	name.setVisible(true);
        	name.setEditable(false);
        	nameSelector.setVisible(false);
            break;
           default:
        	Log.logDebug("AnimalStatusDetailPanel.showPanel view mode");
            nameSelector.removeAllItems();
        	StatusList list = new StatusList(false);
        	list.populateFilter(nameSelector);

 			name.setVisible(false);
        	name.setEditable(false);
            code.setEditable(false);
            nameSelector.setVisible(true);
        	currentAnimalStatus = new Status();
        	// Loads by name only when the combo box has items; otherwise the new, unfetched Status
        	// is shown.
        	if(nameSelector.getItemCount()>0)currentAnimalStatus.fetchByName(nameSelector.getSelectedItem().toString());
            break;
    	}
    	// Runs after every mode, so the fields always show currentAnimalStatus once the switch is
    	// done.
    	name.setText(currentAnimalStatus.getStatusName());
    	code.setText(currentAnimalStatus.getVictoriaDSECode());
    	// Cleared only after the fields are set, so later selections made by the user reach
    	// changeName.
    	loadingSelectors=false;
    }

    /**
     * Builds a fresh Status and loads it by the selected name; a null selection makes toString
     * throw.
     */
    public void changeName() {
    	currentAnimalStatus = new Status();
    	currentAnimalStatus.fetchByName(nameSelector.getSelectedItem().toString());
    	name.setText(currentAnimalStatus.getStatusName());
    	code.setText(currentAnimalStatus.getVictoriaDSECode());
     }

    /**
     * Copies both fields into the current record first. Add then inserts a new row, edit updates
     * it, and view writes nothing.
     */
    public void save(){
    	currentAnimalStatus.setStatusName(name.getText());
    	currentAnimalStatus.setVictoriaDSECode(code.getText());
    	switch(currentMode) {
        case Add:
        	currentAnimalStatus.insert();
             break;
        case Edit:
           	currentAnimalStatus.update();
         default:
                break;
    	}
    }

    /**
     * Only YES deletes; NO or closing the dialog logs a cancellation, and the record stays in
     * memory either way.
     */
    public void delete(){
      	int confirm=JOptionPane.showConfirmDialog(this, "<html>Are you sure you want to delete<br>Animal Status " + currentAnimalStatus.getStatusName()+"<br></html>", "Confirm Deletion", JOptionPane.YES_NO_OPTION);
    	if(confirm==JOptionPane.YES_OPTION){
    		currentAnimalStatus.delete();
    		Log.logInfo(new StringBuilder().append("Animal Status ").append(currentAnimalStatus.getStatusName()).append(" Deleted").toString());
    	}
    	else Log.logInfo(new StringBuilder().append("Delete of Animal Status ").append(currentAnimalStatus.getStatusName()).append(" cancelled at your request").toString());
     }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        contentScrollPane = new JScrollPane();
        contentPanel = new JPanel();
        label110 = new JLabel();
        namePanel = new JPanel();
        nameSelector = new JComboBox();
        name = new JTextField();
        label111 = new JLabel();
        code = new JTextField();

        label110.setText("Animal Status");
        namePanel.setLayout(new CardLayout());

        // These items are cleared and refilled whenever showPanel runs in view mode.
        nameSelector.setModel(new DefaultComboBoxModel<>(new String[] { "Name1", "Name2" }));

        // Item listeners receive both deselect and select events, so one user choice can reach
        // changeName twice.
        nameSelector.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                nameSelectorItemStateChanged(evt);
            }
        });
        // Both controls share one CardLayout slot; showPanel toggles their visibility to choose
        // which one appears.
        namePanel.add(nameSelector, "card3");
        namePanel.add(name, "card2");

        label111.setText("DSE Code");

        // Horizontally: a labels column, a 31-pixel gap, then the name slot at 575 wide above the
        // code field at 80 wide.
        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(label110)
                    .addComponent(label111))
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
            .addComponent(contentScrollPane, GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE)
        );
    }

    /**
     * Ignores selection events while showPanel is loading the combo box.
     */
    private void nameSelectorItemStateChanged(ItemEvent evt) {
        if(!loadingSelectors)changeName();
    }

    public JPanel contentPanel;
    public JTextField name;
    public JScrollPane contentScrollPane;
    public JLabel label110;
    public JTextField code;
    public JLabel label111;
    public JPanel namePanel;
    public JComboBox nameSelector;

}
