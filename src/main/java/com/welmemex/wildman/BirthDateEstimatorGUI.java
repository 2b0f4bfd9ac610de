/*
 * Estimates an animal's birth date by counting back from a measurement date by the age implied by
 * its weight or body lengths. The user picks species type, species, sex and a date, types any of
 * eight measurements, and presses Estimate; changing the date also re-runs the estimate.
 * processCalculateButton looks up the species' scientific name, asks SpeciesGrowthRate for an age
 * in days per filled measurement, and formatAge turns each age into a birth date. The static
 * windowOpen flag and stored frame let getBirthDateEstimatorGUI reuse one window until
 * exitBirthDateEstimatorGUI clears it. loadingLists keeps the species type listener quiet while
 * displayEstimatorPanel refills the combo boxes.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.JCalendarButton;
import com.welmemex.utilities.Log;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.text.NumberFormat;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

public class BirthDateEstimatorGUI extends JFrame {
    /**
     * Frame handed out by getBirthDateEstimatorGUI and disposed by exitBirthDateEstimatorGUI; it
     * is assigned only inside getBirthDateEstimatorGUI, not by the constructor.
     */
    private static BirthDateEstimatorGUI birthDateEstimatorPanel;
    /**
     * Set true at the end of every constructor run and cleared only by exitBirthDateEstimatorGUI;
     * getBirthDateEstimatorGUI builds a new frame only while it is false.
     */
    private static boolean windowOpen;
    /**
     * Loaded from the classpath when the frame is created and used as the frame's icon in the
     * constructor.
     */
    private ImageIcon EstimatorIcon = new ImageIcon(this.getClass().getResource("/images/BirthDateEstimator.jpg"));
    /**
     * Species type whose species fill speciesSelector; it starts at the Settings default and is
     * replaced by setSpeciesType and by changeSpeciesType, which reads it back from the selector.
     */
    private String currentSpeciesType = Settings.getDefaultSpeciesType();
    /**
     * Preferred species passed to populateFilter each time the species list is rebuilt; it stays
     * empty until setSpecies is called.
     */
    private String currentSpecies = "";
    /**
     * Preferred sex passed to populateFilter when displayEstimatorPanel rebuilds the sex list;
     * empty until setSex is called.
     */
    private String currentSex = "";
    /**
     * True only while displayEstimatorPanel fills the three combo boxes, so
     * speciesTypeSelectorActionPerformed ignores the action events those model changes fire.
     */
    private Boolean loadingLists = false;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JTextField armLength;
    /**
     * Each measurement input (weight, bodyLength, tailLength and so on) pairs with a read-only
     * xxxResult field; processCalculateButton writes a result only for inputs that are not blank.
     */
    private JTextField armResult;
    private JTextField bodyLength;
    private JTextField bodyResult;
    private JButton calculateButton;
    private JButton closeButton;
    private JPanel contentPanel;
    private JTextField earLength;
    private JTextField earResult;
    private JPanel estimatorPanel;
    private JToolBar estimatorToolBar;
    private JTextField footLength;
    private JTextField footResult;
    private JTextField headLength;
    private JTextField headResult;
    private JButton helpButton;
    private JLabel label1;
    private JLabel label10;
    private JLabel label11;
    private JLabel label12;
    private JLabel label2;
    private JLabel label3;
    private JLabel label4;
    private JLabel label5;
    private JLabel label6;
    private JLabel label7;
    private JLabel label8;
    private JLabel label9;
    private JTextField legLength;
    private JTextField legResult;
    /**
     * Read-only text copy of the date chosen with measurementDateSelector; formatAge counts back
     * from the selector's target date, not from this text.
     */
    private JTextField measurementDate;
    private JCalendarButton measurementDateSelector;
    private JComboBox sexSelector;
    private JComboBox speciesSelector;
    private JComboBox speciesTypeSelector;
    private JTextField tailLength;
    private JTextField tailResult;
    private JLabel titleLabel;
    private JTextField weight;
    private JTextField weightResult;
    // End of variables declaration//GEN-END:variables
    
    /**
     * Creates new form.
     */
    public BirthDateEstimatorGUI() {
        // initComponents must run first because displayEstimatorPanel reads the combo boxes and
        // date fields it creates.
        Log.debug("BirthDateEstimatorGUI-constructor");
        initComponents();
        setVisible(true);
        // Re-centres the frame after making it visible, on top of the centred bounds already set
        // at the end of initComponents.
        setLocationRelativeTo(null);   // centers the form on the screen
        setIconImage(EstimatorIcon.getImage());
        // Loads today's date and the species type, species and sex lists into the new components.
        displayEstimatorPanel();
        // Set last, so a frame built directly, as main does, also counts as open.
        windowOpen = true;
    }// end constructor
    
    /**
     * Returns the shared frame, constructing one only when windowOpen is false; otherwise the
     * stored frame is reused and shown again, keeping whatever the user last entered.
     */
    public static BirthDateEstimatorGUI getBirthDateEstimatorGUI() {
        Log.debug("BirthDateEstimatorGUI-BirthDateEstimatorGUI");
        if (! windowOpen) {
            birthDateEstimatorPanel = new BirthDateEstimatorGUI();
        }// end if
        // Runs on both paths, so a hidden but still open frame is brought back into view.
        birthDateEstimatorPanel.setVisible(true);
        return birthDateEstimatorPanel;
    }// end getBirthDateEstimatorGUI
    
    /**
     * Standalone entry point: Settings is constructed before any frame, because the frame's field
     * initializer reads Settings.getDefaultSpeciesType, and the frame is then built on the Swing
     * event thread through invokeLater.
     */
    public static void main(String[] args) {
        new Settings();
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                BirthDateEstimatorGUI estimatorGUI = new BirthDateEstimatorGUI();
                estimatorGUI.setVisible(true);
            }
        });
    }// end main
    
    /**
     * Public way to reset the measurement date to today and rebuild all three lists, keeping the
     * stored species type, species and sex where the new lists contain them.
     */
    public void refresh(){
        displayEstimatorPanel();
    }// end refresh
    
    /**
     * Called from the constructor and refresh; each call resets the date, so an earlier date the
     * user picked is replaced by today.
     */
    private void displayEstimatorPanel() {
        // The selector's target date is the base that formatAge subtracts ages from; the text
        // field shows the same day in DateFunctions format 9.
        measurementDateSelector.setTargetDate(DateFunctions.getTodaysDate());
        measurementDate.setText(DateFunctions.getTodaysDate(9));
        
        // Filling speciesTypeSelector fires its action listener; with the flag set,
        // changeSpeciesType is skipped there and the species list is built once below instead.
        loadingLists = true;
        // Build the SpeciesType List
        SpeciesTypeList speciesTypeList = new SpeciesTypeList(false);
        // populateFilter receives currentSpeciesType so that entry can be selected after the list
        // is replaced.
        speciesTypeList.populateFilter(speciesTypeSelector, currentSpeciesType);
        // Build the Species List
        SpeciesList speciesList = new SpeciesList(currentSpeciesType, false);
        speciesList.populateFilter(speciesSelector, currentSpecies);
        // Build the Sex List
        SexList sexList = new SexList(false);
        sexList.populateFilter(sexSelector, currentSex);
        
        // Cleared only after all three lists are filled, so later user changes to the species type
        // rebuild the species list again.
        loadingLists = false;
    }// end displayEstimatorPanel
    
    /**
     * Shrinks the frame when it is larger than the screen in either direction. The dimension that
     * does not fit becomes the screen size minus 150, and the other becomes the full screen size,
     * not the frame's own size. Example: a 513x900 frame on a 1366x768 screen becomes 1366x618.
     * Because the preferred size is also set, later layout passes keep this size.
     */
    private void setFrameSize() {
        // Check to see if the window fits the screen.  If not then reset it
        // to 150 pixels smaller.
        // NOTE: This sets the preferredSize so resizing will not work if this routine
        // is called.
        Dimension myScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
        if ((myScreenSize.width < this.getWidth()) || (myScreenSize.height < this.getHeight())) {
            int width = myScreenSize.width;
            int height = myScreenSize.height;
            if (myScreenSize.height < this.getHeight()) {
                height = myScreenSize.height - 150;
            }// end if
            if (myScreenSize.width < this.getWidth()) {
                width = myScreenSize.width - 150;
            }// end if
            this.setSize(width, height);
            this.setPreferredSize(new Dimension(width, height));
        }// end if
        // validate runs even when no size changed, so the layout is refreshed in both cases.
        this.validate();
    }// end setFrameSize
    
    /**
     * Forces an exact size; setting the preferred size as well keeps a later pack or layout from
     * undoing it.
     */
    private void setFrameSize(int width, int height) {
        this.setSize(width, height);
        this.setPreferredSize(new Dimension(width, height));
        this.validate();
    }// end setFrameSize
    
    /**
     * Closes the shared frame only when windowOpen is true, so a second call does nothing.
     */
    public static void exitBirthDateEstimatorGUI() {
        Log.debug("BirthDateEstimatorGUI-exitBirthDateEstimatorGUI");
        if (windowOpen) {
            // Cleared before dispose, so the next getBirthDateEstimatorGUI builds a fresh frame
            // instead of reusing the disposed one.
            windowOpen = false;
            birthDateEstimatorPanel.dispose();
        }// end if
    }// end exitBirthDateEstimatorGUI
    
    /**
     * Computes every estimate in one pass. It clears all eight results first, so a field left
     * blank on this run never shows an estimate from an earlier one. The species is found by the
     * common name shown in speciesSelector, and its scientific name plus the chosen sex select the
     * growth data. Both selectors must hold a selected item, since their toString is called
     * directly.
     */
    private void processCalculateButton() {
        weightResult.setText("");
        bodyResult.setText("");
        armResult.setText("");
        legResult.setText("");
        headResult.setText("");
        footResult.setText("");
        earResult.setText("");
        tailResult.setText("");
        Species species = new Species();
        species.fetchByCommonName(speciesSelector.getSelectedItem().toString().trim());
        
        // One growth object serves every measurement below, so all estimates use the same species
        // and sex.
        SpeciesGrowthRate growth = new SpeciesGrowthRate();
        growth.setSpecies(species.getScientificName());
        growth.setSex(sexSelector.getSelectedItem().toString().trim());
        
        // Inputs are trimmed and checked for blank before use; the raw text is passed on unparsed,
        // so any number parsing is left to SpeciesGrowthRate. Each getAgeForXxx result goes
        // through formatAge.
        if (!weight.getText().trim().isEmpty()){
            String Age = growth.getAgeForWeight(weight.getText().trim());
            weightResult.setText(formatAge(Age));
        }// end if
        // Body length uses the total body length lookup; each following block repeats the same
        // pattern for one measurement and its result field.
        if (!bodyLength.getText().trim().isEmpty()){
            String Age = growth.getAgeForTotalBodyLength(bodyLength.getText().trim());
            bodyResult.setText(formatAge(Age));
        }// end if
        if (!armLength.getText().trim().isEmpty()){
            String Age = growth.getAgeForArmLength(armLength.getText().trim());
            armResult.setText(formatAge(Age));
        }// end if
        if (!legLength.getText().trim().isEmpty()){
            String Age = growth.getAgeForLegLength(legLength.getText().trim());
            legResult.setText(formatAge(Age));
        }// end if
        if (!headLength.getText().trim().isEmpty()){
            String Age = growth.getAgeForHeadLength(headLength.getText().trim());
            headResult.setText(formatAge(Age));
        }// end if
        if (!footLength.getText().trim().isEmpty()){
            String Age = growth.getAgeForFootLength(footLength.getText().trim());
            footResult.setText(formatAge(Age));
        }// end if
        if (!earLength.getText().trim().isEmpty()){
            String Age = growth.getAgeForEarLength(earLength.getText().trim());
            earResult.setText(formatAge(Age));
        }// end if
        if (!tailLength.getText().trim().isEmpty()){
            String Age = growth.getAgeForTailLength(tailLength.getText().trim());
            tailResult.setText(formatAge(Age));
        }// end if
    }// end processCalculateButton
    
    /**
     * Turns an age in days, given as text, into a birth date followed by the day count. "Unknown"
     * in any letter case is returned unchanged. Any other text must parse as a number, or
     * Double.parseDouble throws NumberFormatException. Example: "45.8" floors to 45, the date 45
     * days before the selector's target date is converted, and the result is that date followed by
     * "(45 days)".
     */
    private String formatAge(String Age) {
        // The integer formatter uses the default locale, so large counts get grouping separators,
        // for example 1234 may show as 1,234.
        NumberFormat nf = NumberFormat.getIntegerInstance();
        if (Age.equalsIgnoreCase("Unknown")) {
            return Age;
        }
        // Flooring drops the fractional day, so a partial day never moves the birth date further
        // back.
        Double AgeInDays = Math.floor(Double.parseDouble(Age));

        // The age is negated so addDaysToDate moves backward from the measurement date. The
        // resulting Date's toString is converted from format 6 to format 9, the same conversion
        // the date listener uses, so the birth date matches the format of the measurementDate
        // text.
        String birthDate = DateFunctions.convertDate(DateFunctions.addDaysToDate(-AgeInDays.intValue(),measurementDateSelector.getTargetDate()).toString(),
                6,
                9);
        // The date and the opening parenthesis are joined with no space between them.
        return (birthDate)+ "("+nf.format(AgeInDays)+" days)";
    }
    
    /**
     * Lets other windows preset the species type. The value is stored, selected, and then
     * changeSpeciesType re-reads the selector, so if the value is not in the list,
     * currentSpeciesType ends up as the item that stays selected.
     */
    public void setSpeciesType(String value) {
        currentSpeciesType = value;
        speciesTypeSelector.setSelectedItem(value);
        changeSpeciesType();
    }// end setSpeciesType
    
    /**
     * Reads the selected type back into currentSpeciesType and rebuilds the species list for it,
     * reselecting currentSpecies where the new list contains it.
     */
    private void changeSpeciesType() {
        currentSpeciesType = speciesTypeSelector.getSelectedItem().toString();
        SpeciesList speciesList = new SpeciesList(currentSpeciesType, false);
        speciesList.populateFilter(speciesSelector, currentSpecies);
    }// end changeSpeciesType
    
    /**
     * Stores the preferred species for later list rebuilds and selects it now; no estimate is
     * recalculated.
     */
    public void setSpecies(String value) {
        currentSpecies = value;
        speciesSelector.setSelectedItem(value);
    }// end setSpecies
    
    /**
     * Stores the preferred sex for later list rebuilds and selects it now; no estimate is
     * recalculated.
     */
    public void setSex(String value) {
        currentSex = value;
        sexSelector.setSelectedItem(value);
    }// end setSex

    /**
     * Has the same effect as the window's close control, which initComponents sets to
     * DISPOSE_ON_CLOSE.
     */
    private void processCloseButton() {
        this.dispose();
    }// end processCloseButton

    /**
     * Opens the application's shared help through WildManHelpGUI.
     */
    private void processHelpButton() {
        WildManHelpGUI.Help();
    }// end processHelpButton
    
    // NOTE: This method is called from within the constructor to
    // initialize the form.
    // WARNING: Do NOT modify this code. The content of this method is
    // always regenerated by the Form Editor.
    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc="initComponents">
        contentPanel = new JPanel();
        titleLabel = new JLabel();
        estimatorToolBar = new JToolBar();
        closeButton = new JButton();
        calculateButton = new JButton();
        helpButton = new JButton();
        estimatorPanel = new JPanel();
        label1 = new JLabel();
        speciesTypeSelector = new JComboBox<>();
        label2 = new JLabel();
        speciesSelector = new JComboBox<>();
        label3 = new JLabel();
        sexSelector = new JComboBox<>();
        label4 = new JLabel();
        measurementDate = new JTextField();
        measurementDateSelector = new JCalendarButton();
        label5 = new JLabel();
        weight = new JTextField();
        label6 = new JLabel();
        bodyLength = new JTextField();
        label7 = new JLabel();
        tailLength = new JTextField();
        label8 = new JLabel();
        legLength = new JTextField();
        label9 = new JLabel();
        footLength = new JTextField();
        label10 = new JLabel();
        armLength = new JTextField();
        label11 = new JLabel();
        earLength = new JTextField();
        label12 = new JLabel();
        headLength = new JTextField();
        weightResult = new JTextField();
        bodyResult = new JTextField();
        tailResult = new JTextField();
        legResult = new JTextField();
        footResult = new JTextField();
        armResult = new JTextField();
        earResult = new JTextField();
        headResult = new JTextField();

        // Closing disposes only this frame; the application keeps running.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Birth Date Estimator");
        setBackground(new Color(230, 230, 230));
        setLocationByPlatform(true);

        contentPanel.setBackground(new Color(230, 230, 230));

        titleLabel.setFont(new java.awt.Font("Arial", 1, 24));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setText("Birth Date Estimator");

        estimatorToolBar.setBackground(new Color(237, 244, 252));
        estimatorToolBar.setFloatable(false);
        estimatorToolBar.setRollover(true);
        estimatorToolBar.setBorderPainted(false);

        closeButton.setBackground(new Color(237, 244, 252));
        closeButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/images/Back.jpg")));
        closeButton.setText("Close");
        closeButton.setToolTipText("Back to Animal list");
        closeButton.setContentAreaFilled(false);
        closeButton.setFocusPainted(false);
        closeButton.setFocusable(false);
        closeButton.setHorizontalTextPosition(SwingConstants.CENTER);
        closeButton.setMaximumSize(new java.awt.Dimension(55, 67));
        closeButton.setMinimumSize(new java.awt.Dimension(55, 67));
        closeButton.setPreferredSize(new java.awt.Dimension(55, 67));
        closeButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });
        estimatorToolBar.add(closeButton);

        calculateButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/images/Calculator.jpg")));
        calculateButton.setText("Estimate");
        // Pressing this button runs processCalculateButton through calculateButtonActionPerformed.
        calculateButton.setToolTipText("Save");
        calculateButton.setContentAreaFilled(false);
        calculateButton.setFocusPainted(false);
        calculateButton.setFocusable(false);
        calculateButton.setHorizontalTextPosition(SwingConstants.CENTER);
        calculateButton.setMaximumSize(new java.awt.Dimension(55, 67));
        calculateButton.setMinimumSize(new java.awt.Dimension(55, 67));
        calculateButton.setPreferredSize(new java.awt.Dimension(55, 67));
        calculateButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        calculateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                calculateButtonActionPerformed(evt);
            }
        });
        estimatorToolBar.add(calculateButton);

        helpButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/images/Help.jpg")));
        helpButton.setText("Help");
        helpButton.setToolTipText("Help");
        helpButton.setContentAreaFilled(false);
        helpButton.setFocusPainted(false);
        helpButton.setFocusable(false);
        helpButton.setHorizontalTextPosition(SwingConstants.CENTER);
        helpButton.setMaximumSize(new java.awt.Dimension(55, 67));
        helpButton.setMinimumSize(new java.awt.Dimension(55, 67));
        helpButton.setPreferredSize(new java.awt.Dimension(55, 67));
        helpButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        helpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                helpButtonActionPerformed(evt);
            }
        });
        estimatorToolBar.add(helpButton);

        label1.setText("Species Type");

        // Placeholder items are replaced by populateFilter in displayEstimatorPanel before the
        // user sees the frame.
        speciesTypeSelector.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // speciesTypeSelector is the only combo box with a listener; changing species or sex takes
        // effect only on the next Estimate or date change.
        speciesTypeSelector.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                speciesTypeSelectorActionPerformed(evt);
            }
        });

        label2.setText("Species");

        speciesSelector.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        label3.setText("Sex");

        sexSelector.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        label4.setText("Date");

        // Not editable, so the date can change only through measurementDateSelector and its
        // property change listener.
        measurementDate.setEditable(false);

        // Every property change of the calendar button reaches this listener;
        // measurementDateSelectorPropertyChange filters for a new Date value.
        measurementDateSelector.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                measurementDateSelectorPropertyChange(evt);
            }
        });

        label5.setText("Weight in grams");

        label6.setText("Body Length");

        label7.setText("Tail Length");

        label8.setText("Leg Length");

        label9.setText("Foot Length");

        label10.setText("Arm Length");

        label11.setText("Ear Length");

        label12.setText("Head Length");

        // Result fields are read-only and borderless so they read as labels while still allowing
        // the text to be selected and copied.
        weightResult.setEditable(false);
        weightResult.setBorder(null);

        bodyResult.setEditable(false);
        bodyResult.setBorder(null);

        tailResult.setEditable(false);
        tailResult.setBorder(null);

        legResult.setEditable(false);
        legResult.setBorder(null);

        footResult.setEditable(false);
        footResult.setBorder(null);

        armResult.setEditable(false);
        armResult.setBorder(null);

        earResult.setEditable(false);
        earResult.setBorder(null);

        headResult.setEditable(false);
        headResult.setBorder(null);

        GroupLayout estimatorPanelLayout = new GroupLayout(estimatorPanel);
        estimatorPanel.setLayout(estimatorPanelLayout);
        estimatorPanelLayout.setHorizontalGroup(
            estimatorPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(estimatorPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(estimatorPanelLayout.createParallelGroup(Alignment.LEADING, false)
                        .addGroup(estimatorPanelLayout.createSequentialGroup()
                            .addGroup(estimatorPanelLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(label4, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
                                .addGroup(estimatorPanelLayout.createParallelGroup(Alignment.TRAILING, false)
                                    .addComponent(label5, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(label6, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(label7, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(label8, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(label9, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(label10, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(label11, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(label12, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(estimatorPanelLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(measurementDate, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
                                .addComponent(weight, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
                                .addComponent(bodyLength, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
                                .addComponent(tailLength, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
                                .addComponent(legLength, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
                                .addComponent(footLength, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
                                .addComponent(armLength, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
                                .addComponent(earLength, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
                                .addComponent(headLength, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)))
                        .addGroup(estimatorPanelLayout.createSequentialGroup()
                            .addGroup(estimatorPanelLayout.createParallelGroup(Alignment.LEADING)
                                .addGroup(estimatorPanelLayout.createParallelGroup(Alignment.TRAILING, false)
                                    .addComponent(label3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(label2))
                                .addComponent(label1, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(estimatorPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                .addComponent(sexSelector, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(speciesSelector, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(speciesTypeSelector, 0, 146, Short.MAX_VALUE))))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(estimatorPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(headResult, GroupLayout.DEFAULT_SIZE, 213, Short.MAX_VALUE)
                        .addComponent(earResult, GroupLayout.DEFAULT_SIZE, 213, Short.MAX_VALUE)
                        .addComponent(armResult, GroupLayout.DEFAULT_SIZE, 213, Short.MAX_VALUE)
                        .addComponent(footResult, GroupLayout.DEFAULT_SIZE, 213, Short.MAX_VALUE)
                        .addComponent(legResult, GroupLayout.DEFAULT_SIZE, 213, Short.MAX_VALUE)
                        .addComponent(tailResult, GroupLayout.DEFAULT_SIZE, 213, Short.MAX_VALUE)
                        .addComponent(bodyResult, GroupLayout.DEFAULT_SIZE, 213, Short.MAX_VALUE)
                        .addComponent(measurementDateSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(weightResult, GroupLayout.DEFAULT_SIZE, 213, Short.MAX_VALUE))
                    .addContainerGap())
        );
        // Gives the first six labels a shared width so the input column lines up.
        estimatorPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {label1, label2, label3, label4, label5, label6});
        estimatorPanelLayout.setVerticalGroup(
            estimatorPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(estimatorPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(estimatorPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(label1)
                        .addComponent(speciesTypeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(estimatorPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(label2)
                        .addComponent(speciesSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(estimatorPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(label3)
                        .addComponent(sexSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(estimatorPanelLayout.createParallelGroup(Alignment.CENTER)
                        .addComponent(label4)
                        .addComponent(measurementDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(measurementDateSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(estimatorPanelLayout.createParallelGroup(Alignment.CENTER)
                        .addComponent(label5)
                        .addComponent(weight, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(weightResult, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(estimatorPanelLayout.createParallelGroup(Alignment.CENTER)
                        .addComponent(label6)
                        .addComponent(bodyLength, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(bodyResult, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(estimatorPanelLayout.createParallelGroup(Alignment.CENTER)
                        .addComponent(label7)
                        .addComponent(tailLength, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(tailResult, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(estimatorPanelLayout.createParallelGroup(Alignment.CENTER)
                        .addComponent(label8)
                        .addComponent(legLength, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(legResult, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(estimatorPanelLayout.createParallelGroup(Alignment.CENTER)
                        .addComponent(label9)
                        .addComponent(footLength, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(footResult, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(estimatorPanelLayout.createParallelGroup(Alignment.CENTER)
                        .addComponent(label10)
                        .addComponent(armLength, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(armResult, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(estimatorPanelLayout.createParallelGroup(Alignment.CENTER)
                        .addComponent(label11)
                        .addComponent(earLength, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(earResult, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(estimatorPanelLayout.createParallelGroup(Alignment.CENTER)
                        .addComponent(label12)
                        .addComponent(headLength, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(headResult, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(47, Short.MAX_VALUE))
        );

        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(contentPanelLayout.createSequentialGroup()
                    .addGroup(contentPanelLayout.createParallelGroup(Alignment.TRAILING, false)
                        .addComponent(titleLabel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(estimatorToolBar, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(estimatorPanel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(contentPanelLayout.createSequentialGroup()
                    .addComponent(titleLabel)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(estimatorToolBar, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(estimatorPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, 497, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a 513 by 513 frame on the screen; the constructor later centres it again with
        // setLocationRelativeTo.
        setBounds((screenSize.width-513)/2, (screenSize.height-513)/2, 513, 513);
    }// </editor-fold>//GEN-END:initComponents

    private void closeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
        processCloseButton();
    }//GEN-LAST:event_closeButtonActionPerformed

    private void calculateButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_calculateButtonActionPerformed
        processCalculateButton();
    }//GEN-LAST:event_calculateButtonActionPerformed

    private void measurementDateSelectorPropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_measurementDateSelectorPropertyChange
        // Only a Date new value counts as a date pick; other property changes of the button are
        // ignored. The text is updated and the estimates are recomputed from the selector's target
        // date, so results follow the newly chosen date.
        if (evt.getNewValue() instanceof java.util.Date) {
            String date = ((java.util.Date) evt.getNewValue()).toString();
            measurementDate.setText(DateFunctions.convertDate(date,6,9));
            processCalculateButton();
        }
    }//GEN-LAST:event_measurementDateSelectorPropertyChange

    private void helpButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_helpButtonActionPerformed
        processHelpButton();
    }//GEN-LAST:event_helpButtonActionPerformed

    private void speciesTypeSelectorActionPerformed(ActionEvent evt) {//GEN-FIRST:event_speciesTypeSelectorActionPerformed
        // Skipped while displayEstimatorPanel is loading lists, since that method builds the
        // species list itself from currentSpeciesType.
        if (! loadingLists) {
            changeSpeciesType();
        }// end if
    }//GEN-LAST:event_speciesTypeSelectorActionPerformed
    
    
}// end class
