/*
 * Shows one Formula in a scrollable form and switches it between viewing, editing and adding.
 * showPanel sets which of each field's text box or combo box is visible and editable, loads
 * currentFormula and copies its fields into the form. save copies them back and inserts or
 * updates, and delete removes the row after a confirmation. Item events from the name selector
 * reload the chosen formula through changeFormula, except while loadingSelectors is set during
 * showPanel. Edit mode and delete reuse currentFormula, so showPanel must first have run in View
 * or Add mode to set it.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Log;

import java.awt.CardLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class FormulaDetailPanel extends JPanel {

    private WildManGUI.mode currentMode;
    /**
     * Set while showPanel empties and refills the selectors, whose item events would otherwise
     * reload a formula partway through.
     */
    private Boolean loadingSelectors = false;
    /**
     * Null until showPanel runs in View or Add mode; Edit, save and delete all dereference it.
     */
    Formula currentFormula;

    /**
     * Creates new form FormulaDetailPanel
     */
    public FormulaDetailPanel() {
        initComponents();
        currentMode = WildManGUI.mode.View;
    }

    public void showPanel(WildManGUI.mode mode) {
        Log.logDebug("FormulaDetailPanel.showPanel mode=" + mode);
        currentMode = mode;

        // Setup panel
        formulaScrollPane.setViewportView(formulaPanel);
        formulaScrollPane.setBounds(0, 0, 840, 500);
        formulaPanel.setVisible(true);
        formulaScrollPane.setVisible(true);

        instructions.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null); // disable tabs
        instructions.setLineWrap(true);
        instructions.setWrapStyleWord(true);

        notes.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null); // disable tabs
        notes.setLineWrap(true);
        notes.setWrapStyleWord(true);

        // Make editable
        formulaName.setEditable(true);

        // Fields start editable for Add. View turns them all off below and Edit turns off only the
        // name, while manufacturer stays read-only in every mode.
        instructions.setEditable(true);

        notes.setEditable(true);

        speciesType.setEditable(true);

        speciesType.setEditable(true);

        manufacturer.setEditable(false);

        // Raised before any selector is emptied, since removeAllItems and refilling fire item
        // events that would call changeFormula.
        loadingSelectors = true;

        // Each CardLayout panel holds a text field and a combo box; the code shows one by
        // setVisible rather than by CardLayout.show.
        formulaName.setVisible(false);
        formulaNameSelector.setVisible(true);
        speciesType.setVisible(false);
        speciesTypeSelector.setVisible(true);


        // Emptied in every mode but refilled only in Edit and Add, so in View it stays empty and
        // save falls back to the species text field.
        speciesTypeSelector.removeAllItems();
        SpeciesTypeList speciesTypeList = new SpeciesTypeList();

        switch (currentMode) {
            // Serves View and any mode without its own case: the name becomes a selector of stored
            // formulas and every field is read-only.
            default:
                Log.logDebug("FormulaDetailPanel.showPanel view mode");
                // populate selection panel
                formulaNameSelector.removeAllItems();

                // Passing false makes FormulaList clear allItemsText.
                FormulaList formulaList = new FormulaList(false);
                formulaList.populateFilter(formulaNameSelector);

                speciesType.setVisible(true);
                speciesTypeSelector.setVisible(false);

                formulaName.setEditable(false);

                instructions.setEditable(false);

                notes.setEditable(false);

                speciesType.setEditable(false);

                manufacturer.setEditable(false);

                speciesType.setEditable(false);

                manufacturer.setEditable(false);

                currentFormula = new Formula();
                // An empty list has no selected item, so the blank formula is shown.
                if (formulaNameSelector.getItemCount() > 0) {
                    // Loads the formula whose name is selected after filling; fetchByName leaves
                    // the blank formula if no row has that name.
                    currentFormula.fetchByName(formulaNameSelector.getSelectedItem().toString());
                }


                break;
            // Keeps the formula loaded by the last View or selection, shows its name read-only,
            // and passes its species type to populateFilter along with the selector.
            case Edit:
                Log.logDebug("FormulaDetailPanel.showPanel edit mode");
                formulaName.setVisible(true);
                formulaName.setEditable(false);
                formulaNameSelector.setVisible(false);
                speciesTypeList.populateFilter(speciesTypeSelector, currentFormula.getFormulaSpeciesType());
                break;
            // A fresh Formula gives empty text and species "All". The name is an editable text
            // field because there is no stored name to choose from.
            case Add:
                Log.logDebug("FormulaDetailPanel.showPanel add mode");
                currentFormula = new Formula();
                speciesTypeList.populateFilter(speciesTypeSelector);
                formulaName.setVisible(true);
                formulaNameSelector.setVisible(false);
                break;
        }
        // populate the detail panel
        formulaName.setText(currentFormula.getFormulaName());
        instructions.setText(currentFormula.getFormulaInstructions());
        // The species text field is filled even when hidden; save reads it when the species
        // selector is empty.
        speciesType.setText(currentFormula.getFormulaSpeciesType());
        manufacturer.setText(currentFormula.getFormulaManufacturer());
        notes.setText(currentFormula.getFormulaNotes());
        // start at the top
        instructions.setCaretPosition(0);
        notes.setCaretPosition(0);

        // Cleared only after all fields are set, so item events from here on reload the selection.
        loadingSelectors = false;
    }

    /**
     * Reloads currentFormula by the selected name and refreshes the form. Once loading has
     * finished, the name selector's item listener calls it for every item event, selection or
     * deselection. It replaces currentFormula, so a later Edit works on the last formula chosen
     * here.
     */
    public void changeFormula() {

        currentFormula = new Formula();
        currentFormula.fetchByName(formulaNameSelector.getSelectedItem().toString());

        formulaName.setText(currentFormula.getFormulaName());
        instructions.setText(currentFormula.getFormulaInstructions());
        speciesType.setText(currentFormula.getFormulaSpeciesType());
        manufacturer.setText(currentFormula.getFormulaManufacturer());
        notes.setText(currentFormula.getFormulaNotes());
        // start at the top
        instructions.setCaretPosition(0);
        notes.setCaretPosition(0);
    }

    /**
     * Copies the fields into currentFormula, then inserts in Add mode or updates in Edit mode;
     * View writes nothing. The species type is read from the selector that Add and Edit show,
     * and from the text field when that selector is empty.
     */
    public void save() {
        currentFormula.setFormulaName(formulaName.getText());
        currentFormula.setFormulaInstructions(instructions.getText());
        currentFormula.setFormulaSpeciesType(speciesTypeSelector.getSelectedItem() == null ? speciesType.getText()
                : speciesTypeSelector.getSelectedItem().toString());
        currentFormula.setFormulaManufacturer(manufacturer.getText());
        currentFormula.setFormulaNotes(notes.getText());

        // Only Add and Edit have cases. insert stores the new number in currentFormula, so a
        // following Edit updates that same row. A failed update throws out of save, while a failed
        // insert is only logged.
        switch (currentMode) {
            case Add:
                currentFormula.insert();
                break;
            case Edit:
                currentFormula.update();
                break;
        }
    }

    /**
     * Asks for confirmation naming currentFormula, then deletes its row. The name is logged from
     * the object, which keeps its fields after the row is gone, and the form is not cleared here.
     */
    public void delete() {
        int confirm = JOptionPane.showConfirmDialog(this,
                "<html>Are you sure you want to delete<br>Formula " + currentFormula.getFormulaName() + "<br></html>",
                "Confirm Deletion",
                JOptionPane.YES_NO_OPTION);
        if (confirm == JOptionPane.YES_OPTION) {
            currentFormula.delete();
            Log.logInfo("Formula " + currentFormula.getFormulaName() + " Deleted");
        } else {
            Log.logInfo("Delete of Formula " + currentFormula.getFormulaName() + " cancelled at your request");
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        formulaScrollPane = new JScrollPane();
        formulaPanel = new JPanel();
        label109 = new JLabel();
        speciesTypePanel = new JPanel();
        speciesType = new JTextField();
        speciesTypeSelector = new JComboBox<>();
        label110 = new JLabel();
        formulaNamePanel = new JPanel();
        formulaNameSelector = new JComboBox<>();
        formulaName = new JTextField();
        label115 = new JLabel();
        manufacturer = new JTextField();
        label116 = new JLabel();
        jScrollPane1 = new JScrollPane();
        instructions = new JTextArea();
        jScrollPane2 = new JScrollPane();
        notes = new JTextArea();
        label117 = new JLabel();

        label109.setText("Species Type");

        // Each CardLayout panel pairs a text field with a combo box in one slot, and the first
        // card added shows at first: the species text field here and the name selector below.
        speciesTypePanel.setLayout(new CardLayout());

        speciesTypePanel.add(speciesType, "card2");

        // These placeholder items are replaced at runtime, since showPanel empties both selectors
        // before filling them.
        speciesTypeSelector.setModel(new DefaultComboBoxModel<>(new String[]{"All", "Birds"}));
        // The species selector's handler does nothing; only the name selector reacts to changes.
        speciesTypeSelector.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                speciesTypeSelectorActionPerformed(evt);
            }
        });
        speciesTypePanel.add(speciesTypeSelector, "card3");

        label110.setText("Formula");

        formulaNamePanel.setLayout(new CardLayout());

        formulaNameSelector.setModel(new DefaultComboBoxModel<>(new String[]{"Formula1", "Formula2"}));
        formulaNameSelector.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                formulaNameSelectorItemStateChanged(evt);
            }
        });
        formulaNamePanel.add(formulaNameSelector, "card3");

        formulaNamePanel.add(formulaName, "card2");

        label115.setText("Manufacturer");

        label116.setText("Instructions");

        instructions.setColumns(20);
        instructions.setRows(5);
        jScrollPane1.setViewportView(instructions);

        notes.setColumns(20);
        notes.setRows(5);
        jScrollPane2.setViewportView(notes);

        label117.setText("Notes");

        GroupLayout formulaPanelLayout = new GroupLayout(formulaPanel);
        formulaPanel.setLayout(formulaPanelLayout);
        // Labels sit in a left column and fields in a right column that starts 610 pixels wide and
        // stretches with the panel.
        formulaPanelLayout.setHorizontalGroup(
            formulaPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(formulaPanelLayout.createSequentialGroup()
                .addGroup(formulaPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(label116, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
                    .addComponent(label110)
                    .addComponent(label115)
                    .addGroup(formulaPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(label117, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE))
                    .addGroup(formulaPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(label109, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)))
                .addGap(8, 8, 8)
                .addGroup(formulaPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(speciesTypePanel, GroupLayout.DEFAULT_SIZE, 610, Short.MAX_VALUE)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 610, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 610, Short.MAX_VALUE)
                    .addComponent(formulaNamePanel, GroupLayout.DEFAULT_SIZE, 610, Short.MAX_VALUE)
                    .addComponent(manufacturer, GroupLayout.DEFAULT_SIZE, 610, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Rows run name, manufacturer, instructions, notes, species type; only the instructions
        // area grows vertically, from 217 pixels.
        formulaPanelLayout.setVerticalGroup(
            formulaPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(formulaPanelLayout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(formulaPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(label110)
                    .addComponent(formulaNamePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(11, 11, 11)
                .addGroup(formulaPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(label115)
                    .addComponent(manufacturer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(formulaPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(label116)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 217, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addGroup(formulaPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(label117)
                    .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(formulaPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(label109)
                    .addComponent(speciesTypePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(202, 202, 202))
        );

        formulaScrollPane.setViewportView(formulaPanel);

        // The form scrolls inside formulaScrollPane, which fills this panel in both directions.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(formulaScrollPane, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 715, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(formulaScrollPane, GroupLayout.DEFAULT_SIZE, 472, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void speciesTypeSelectorActionPerformed(ActionEvent evt) {
//GEN-FIRST:event_speciesTypeSelectorActionPerformed
    }//GEN-LAST:event_speciesTypeSelectorActionPerformed

    private void formulaNameSelectorItemStateChanged(ItemEvent evt) {
//GEN-FIRST:event_formulaNameSelectorItemStateChanged
        if (!loadingSelectors) {
            changeFormula();
        }
    }//GEN-LAST:event_formulaNameSelectorItemStateChanged

    // Variables declaration - do not modify//GEN-BEGIN:variables
    public JTextField formulaName;
    public JPanel formulaNamePanel;
    /**
     * A raw JComboBox, so items are plain Objects and readers call toString on the selection.
     */
    public JComboBox formulaNameSelector;
    public JPanel formulaPanel;
    public JScrollPane formulaScrollPane;
    public JTextArea instructions;
    public JScrollPane jScrollPane1;
    public JScrollPane jScrollPane2;
    public JLabel label109;
    public JLabel label110;
    public JLabel label115;
    public JLabel label116;
    public JLabel label117;
    public JTextField manufacturer;
    public JTextArea notes;
    public JTextField speciesType;
    public JPanel speciesTypePanel;
    public JComboBox speciesTypeSelector;
    // End of variables declaration//GEN-END:variables
}
