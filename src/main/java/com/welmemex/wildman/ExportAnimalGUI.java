/*
 * A Swing window that lets the user narrow a list of animals through linked filter combo boxes
 * (care group, carer, species type, species, status), pick one animal, and write that animal's
 * record and its history records to a UTF-8 XML file in a chosen directory. displayExportPanel is
 * the hub: it rebuilds every list from the remembered current* selection fields while loadingLists
 * keeps the combo listeners quiet, then derives a default directory and file name. Each combo
 * listener stores the new choice and calls displayExportPanel again. The Export button runs
 * processExportButton, which rebuilds the file name, opens the writer through openFile and streams
 * header elements, the animal body, each history record and an optional necropsy block inside a
 * single Animal root element. getExportAnimalGUI reuses the static instance while windowOpen is
 * true.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.ApplicationPath;
import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.Log;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.w3c.dom.Document;

/**
 * A JFrame built by the form layout in initComponents; main and getExportAnimalGUI both construct
 * it, but only getExportAnimalGUI stores the new window in the static exportAnimalPanel field.
 */
public class ExportAnimalGUI extends JFrame {

  /**
   * The window that getExportAnimalGUI hands back; it is replaced only when windowOpen is false.
   */
  private static ExportAnimalGUI exportAnimalPanel;
  /**
   * Set to true at the end of the constructor and cleared only in exitExportAnimalGUI;
   * getExportAnimalGUI builds a new window only while it is false.
   */
  private static boolean windowOpen;

  private ImageIcon importIcon = new ImageIcon(getClass().getResource("/images/Export.jpg"));

  /**
   * Remembered selections that displayExportPanel passes back to each populateFilter call, so a
   * user's choices survive every rebuild of the lists.
   */
  private String currentSpeciesType = Settings.getDefaultSpeciesType();
  private String currentSpecies = "";
  private String currentCareGroup = "";
  private String currentCarer = "";
  private String currentStatus = "";
  /**
   * Starts empty, so the first build has no remembered animal and falls back to the first entry at
   * the end of displayExportPanel.
   */
  private String currentAnimal = "";
  /**
   * Recreated on every displayExportPanel call and filled from the combo boxes' actual selections
   * before the animal list is built.
   */
  private Filters exportFilters;
  /**
   * While true, every combo listener returns without acting, so the selection changes made by
   * populateFilter do not start nested rebuilds.
   */
  private Boolean loadingLists = false;

  private Document doc;
  /**
   * Lookup lists rebuilt on each display; animalList is also what processExportButton uses to turn
   * the selected row into an animal number.
   */
  SpeciesTypeList speciesTypeList;
  SpeciesList speciesList;
  CareGroupList groupList;
  CarerList carerList;
  StatusList statusList;
  AnimalList animalList;

  /**
   * Null until openFile succeeds; openFile resets it to null first, so callers test for null to
   * learn whether the open worked.
   */
  PrintWriter xmlout = null;
  /**
   * Set by both displayExportPanel and processExportButton; openFile joins it to the directory
   * text to form the output path.
   */
  String xmlFileName = "";

    /**
     * Order matters here: initComponents must create the combo boxes and text fields before
     * displayExportPanel fills them, and the owner lookup must come before that call because it
     * seeds the carer and group filters.
     */
    public ExportAnimalGUI() {
        Log.debug("ExportAnimalGUI-constructor");
        
        initComponents();

        setVisible(true);
        // Centres the frame on screen, replacing the position set by setBounds in initComponents.
        setLocationRelativeTo(null);
        setIconImage(importIcon.getImage());

        // The owner name from Settings is looked up as a Carer; that carer's name and care group
        // become the starting carer and group filters.
        Carer owner = new Carer();
        owner.fetchByName(Settings.getowner());

        currentCarer = owner.getCarerName();
        currentCareGroup = owner.getCarerCareGroup();
        currentSpeciesType = Settings.getDefaultSpeciesType();
        // These starting values match the placeholder entries given to the species and status
        // combo boxes in initComponents.
        currentSpecies = "Any Species";
        currentStatus = "In Care";
        displayExportPanel();
        // Set only after the window is fully built, so if anything above throws, the flag stays
        // false and the next getExportAnimalGUI call tries again.
        windowOpen = true;
    }
  
    /**
     * Returns the shared window, creating it when none is open; setVisible(true) also brings an
     * already open window back into view.
     */
    public static ExportAnimalGUI getExportAnimalGUI() {
      Log.debug("ExportAnimalGUI-ExportAnimalGUI");
      if (!windowOpen) {
        exportAnimalPanel = new ExportAnimalGUI();
      }
      exportAnimalPanel.setVisible(true);
      return exportAnimalPanel;
    }

    /**
     * Standalone entry point: Settings is constructed first because the constructor reads owner
     * and default species type from it, and the window is created on the Swing event thread. It
     * constructs the frame directly, so exportAnimalPanel is not set by this path.
     */
    public static void main(String[] args) {
        new Settings();
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                new ExportAnimalGUI().setVisible(true);
            }
        });
    }

    /**
     * Public entry for other screens to rebuild every list from the current selections after data
     * has changed.
     */
    public void refresh() {
      displayExportPanel();
    }

  /**
   * Rebuilds all six selectors in dependency order: species depends on the species type and carers
   * depend on the care group, and the animal list depends on all five filters. The filters are
   * read back from the combo boxes after population, so they match what is really shown. It also
   * resets the directory field and output file name, so a directory picked with the browse button
   * is replaced whenever any filter changes.
   */
  private void displayExportPanel() {

    // A fresh Filters object per rebuild, so no value from an earlier selection leaks into the
    // animal query.
    exportFilters = new Filters();
    speciesTypeSelector.setEnabled(true);
    speciesSelector.setEnabled(true);
    groupSelector.setEnabled(true);
    carerSelector.setEnabled(true);
    statusSelector.setEnabled(true);
    animalSelector.setEnabled(true);


    // populateFilter changes combo selections and so fires item events; without this flag each
    // listener would call displayExportPanel again in the middle of this rebuild.
    loadingLists = true;
    speciesTypeList = new SpeciesTypeList(false);
    
    Log.debug("ExportAnimalGUI.displayExportPanel - currentSpeciesType=" + currentSpeciesType);
    // The species list is limited to currentSpeciesType and the carer list to currentCareGroup,
    // which is how a change of type or group narrows the next selector.
    speciesList = new SpeciesList(currentSpeciesType, false);
    groupList = new CareGroupList();
    carerList = new CarerList(currentCareGroup);
    statusList = new StatusList();

    speciesTypeList.populateFilter(speciesTypeSelector, currentSpeciesType);
    speciesList.populateFilter(speciesSelector, currentSpecies);
    groupList.populateFilter(groupSelector, currentCareGroup);
    carerList.populateFilter(carerSelector, currentCarer);
    statusList.populateFilter(statusSelector, currentStatus);

        // Each of these five combo boxes must hold a selected item at this point, since
        // getSelectedItem().toString() is called on each one without a null check.
        exportFilters.setGroupFilter(groupSelector.getSelectedItem().toString());
        exportFilters.setCarerFilter(carerSelector.getSelectedItem().toString());
        exportFilters.setSpeciesTypeFilter(speciesTypeSelector.getSelectedItem().toString());
        exportFilters.setSpeciesFilter(speciesSelector.getSelectedItem().toString());
        exportFilters.setStatusFilter(statusSelector.getSelectedItem().toString());

    // The animal list is built from the five filters and is populated with currentAnimal as the
    // remembered choice.
    animalList = new AnimalList(exportFilters, false);
    animalList.populateFilter(animalSelector, currentAnimal);
    // Cleared before the fallback below, so selecting index 0 there fires
    // animalSelectorItemStateChanged, which stores that name as currentAnimal and calls
    // displayExportPanel once more.
    loadingLists = false;

    // Only applies when nothing is selected and the list has rows; with an empty animal list the
    // index stays at -1 and no file name is set.
    if ((animalSelector.getSelectedIndex() < 0) && (animalSelector.getItemCount() > 0)) {
      animalSelector.setSelectedIndex(0);
    }

        // An ApplicationPath instance is created before its static getter is read. The application
        // path is joined to "Export" with no separator, while the log path branch inserts
        // File.separator between them.
        new ApplicationPath();
        if (WildManGUI.getLogPath().isEmpty()) {
            xmlDirectory.setText(ApplicationPath.getApplicationPath()+"Export");
        } else {
            xmlDirectory.setText(WildManGUI.getLogPath()+File.separator+"Export");
        }
           
    // Converts the selected row into an animal number so the file name can be built from the
    // loaded Animal record.
    int ID = 0;
    //set xml filename
    if (animalSelector.getSelectedIndex()>=0) {
       ID = animalList.getNumberByID(animalSelector.getSelectedIndex()) ;
       Animal animal = new Animal(ID);
       //WildManExport'Animal Nm'(Animal Number)date.xml
        this.xmlFileName = "WildManExport" +animal.getAnimalName()+"("+animal.getAnimalNumber()+")"+DateFunctions.getTodaysDate(5) +".xml";
        // Shown in a disabled field for display only; openFile uses the xmlFileName field, not
        // this text.
        xmlOutputFile.setText(this.xmlFileName);
    } else {
        xmlOutputFile.setText("");
    }

  }

  /**
   * Shrinks the frame when it is larger than the screen: an overflowing axis becomes the screen
   * size minus 150 and the other axis becomes the full screen size. Example: on a 1280x720 screen
   * a 636x800 frame overflows only in height, so it is set to 1280x570. If the frame fits on both
   * axes, only validate runs.
   */
  private void setFrameSize(){

    Dimension myScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
    if ((myScreenSize.width < this.getWidth()) || (myScreenSize.height < this.getHeight())){
      int width = myScreenSize.width;
      int height = myScreenSize.height;
      if (myScreenSize.height < this.getHeight()) {
        height = myScreenSize.height - 150;
      }
      if (myScreenSize.width < this.getWidth()) {
       width = myScreenSize.width - 150;
      }
      this.setSize(width,height);
      this.setPreferredSize(new Dimension(width,height));
     }
    this.validate();
   }

  /**
   * Sets the actual and the preferred size to the same values so a later pack or layout pass keeps
   * them, then revalidates.
   */
  private void setFrameSize(int width, int height){
      this.setSize(width, height);
      this.setPreferredSize(new Dimension(width,height));
      this.validate();
  }

  /**
   * Clears windowOpen before disposing, so the next getExportAnimalGUI call builds a new window
   * instead of showing the disposed one; a second call does nothing.
   */
  static public void exitExportAnimalGUI(){
    Log.debug("ExportAnimalGUI-exitExportAnimalGUI");
    if (windowOpen) {
      windowOpen = false;
      exportAnimalPanel.dispose();
    }
  }

    /**
     * Writes the selected animal to XML. The file name is rebuilt here from the current selection
     * and today's date, and the directory is read from the text field inside openFile, so a
     * directory chosen with the browse button since the last rebuild is used. Sections are written
     * in a fixed order: header, animal body, growth, carer, health, photo, diet and release
     * histories, then necropsy.
     */
    private void processExportButton() {
    int ID = 0;

    // Captured once; ExportTime below is its epoch time in milliseconds, for example 1000 for one
    // second after the epoch.
    Calendar today = Calendar.getInstance();


  // With an empty animal list the selected index is -1, and there is nothing to export.
  if (animalSelector.getSelectedIndex() < 0) {
    return;
  }
  ID = animalList.getNumberByID(animalSelector.getSelectedIndex()) ;
  Animal animal = new Animal(ID);

  //WildManExport'Animal Nm'(Animal Number)date.xml
    this.xmlFileName = "WildManExport" +animal.getAnimalName()+
            "("+animal.getAnimalNumber()+")"+DateFunctions.getTodaysDate(5) +".xml";

  // When the file cannot be opened, xmlout stays null and the method returns before writing
  // anything, so no partial file content is produced by this method.
  openFile();
  if (xmlout == null) {
    return;
  }
  // Declares UTF-8, which matches the charset of the OutputStreamWriter created in openFile.
  xmlout.println("<?xml version='1.0' encoding='UTF-8' ?>");
  xmlout.println("<Animal>");
  // Only the Settings values are escaped here; the lines returned by getXML on the records below
  // are written exactly as supplied.
  xmlout.println("<ExportSystem>" + escapeXml(Settings.getpropertyName()) + "</ExportSystem>");
  xmlout.println("<ExportDate>" + DateFunctions.getTodaysDate(5)+"</ExportDate>" );
   xmlout.println("<ExportTime>" + today.getTime().getTime()+"</ExportTime>" );
  xmlout.println("<ExportUser>" + escapeXml(Settings.getowner()) + "</ExportUser>");

  // The animal's own Animal open and close lines are dropped so its body nests inside the single
  // root element opened above. The comparison ignores case but must match the whole line, so a tag
  // with spaces or attributes would still be written; null entries are skipped.
  String animalXML[] = animal.getXML();
  for (int i=0; i<animalXML.length; i++) {
    if ((animalXML[i]!=null)
    && (!animalXML[i].equalsIgnoreCase("<Animal>")
    && (!animalXML[i].equalsIgnoreCase("</Animal>")))){
      xmlout.println(animalXML[i]);
    }
  }
  
  //growth list
  AnimalGrowthHistoryList growthList = new AnimalGrowthHistoryList(ID);
  // Each history list follows the same pattern: getCounter gives the number of records and
  // getNextName is called once per pass to get the next record name, which is loaded with the
  // animal number and written line by line without filtering.
  if (growthList.getCounter() > 0){
    for (int j=0; j<growthList.getCounter(); j++) {
      AnimalGrowthHistory growthHistory = new AnimalGrowthHistory(ID, growthList.getNextName());
      animalXML = growthHistory.getXML();
        for (int i=0; i<animalXML.length; i++) {
            if ((animalXML[i]!=null)){
                xmlout.println(animalXML[i]);
            }
        }
    }
  }

      // This local AnimalCarerHistoryList hides the carerList field of type CarerList for the rest
      // of the method.
      AnimalCarerHistoryList carerList = new AnimalCarerHistoryList(ID);
        if (carerList.getCounter() > 0){
          for (int j=0; j<carerList.getCounter(); j++) {
            AnimalCarerHistory carerHistory = new AnimalCarerHistory(ID, carerList.getNextName());
            animalXML = carerHistory.getXML();
            for (int i=0; i<animalXML.length; i++) {
                if ((animalXML[i]!=null)){
                    xmlout.println(animalXML[i]);
                }
            }
          }
        }
      // Health records for the animal, written after the carer history.
      AnimalHealthHistoryList healthList = new AnimalHealthHistoryList(ID);
        if (healthList.getCounter() > 0){
          for (int j=0; j<healthList.getCounter(); j++) {
            AnimalHealthHistory healthHistory = new AnimalHealthHistory(ID, healthList.getNextName());
            animalXML = healthHistory.getXML();
            for (int i=0; i<animalXML.length; i++) {
                if ((animalXML[i]!=null)){
                    xmlout.println(animalXML[i]);
                }
            }
          }
        }
        
      // Photo records for the animal, written after the health history.
      AnimalPhotoHistoryList photoList = new AnimalPhotoHistoryList(ID);
        if (photoList.getCounter() > 0){
          for (int j=0; j<photoList.getCounter(); j++) {
            AnimalPhotoHistory photoHistory = new AnimalPhotoHistory(ID, photoList.getNextName());
            animalXML = photoHistory.getXML();
            for (int i=0; i<animalXML.length; i++) {
                if ((animalXML[i]!=null)){
                    xmlout.println(animalXML[i]);
                }
            }
          }
        }
       // Diet records for the animal, written after the photo history.
       AnimalDietHistoryList dietList = new AnimalDietHistoryList(ID);
        if (dietList.getCounter() > 0){
          for (int j=0; j<dietList.getCounter(); j++) {
            AnimalDietHistory dietHistory = new AnimalDietHistory(ID, dietList.getNextName());
            animalXML = dietHistory.getXML();
            for (int i=0; i<animalXML.length; i++) {
                if ((animalXML[i]!=null)){
                    xmlout.println(animalXML[i]);
                }
            }
          }
        }

        // Release records for the animal, written after the diet history and before any necropsy.
        AnimalReleaseHistoryList releaseList = new AnimalReleaseHistoryList(ID);
        if (releaseList.getCounter() > 0) {
            for (int j=0; j<releaseList.getCounter(); j++) {
            AnimalReleaseHistory releaseHistory = new AnimalReleaseHistory(ID, releaseList.getNextName());
            animalXML = releaseHistory.getXML();
            for (int i=0; i<animalXML.length; i++) {
                if ((animalXML[i]!=null)){
                    xmlout.println(animalXML[i]);
                }
            }
          }
        }
        // A necropsy is a single record rather than a list, and it is written only when one exists
        // for this animal number.
        if (Necropsy.exists(ID)) {
          Necropsy necropsy  = new Necropsy(ID);
          animalXML = necropsy.getXML();
            for (int i=0; i<animalXML.length; i++) {
                if ((animalXML[i]!=null)){
                    xmlout.println(animalXML[i]);
                }
            }
        }

    
  // Closing the root element and the writer flushes the buffered output to the file.
  xmlout.println("</Animal>");
  xmlout.close();
  Log.logInfo("Animal " +animal.getAnimalName()+" exported ");
    }
    /**
     * Builds the path from the trimmed directory text, File.separator and xmlFileName, for example
     * "/data/Export " becomes "/data/Export/WildManExportJoey(42)...xml". createNewFile returns
     * false for an existing file, which is then overwritten because FileOutputStream truncates it.
     * A missing directory makes createNewFile throw, which is logged and leaves xmlout null.
     */
    private void openFile() {

        // a failed open leaves xmlout null rather than a previously closed writer
        xmlout = null;
        File xmlFile = new File(xmlDirectory.getText().trim() +File.separator +this.xmlFileName);
        try {
            xmlFile.createNewFile();
            if (xmlFile.exists()) {
                if (!xmlFile.canWrite()) {
                    // If write permission cannot be granted, only a warning is logged and the open
                    // is still attempted; a FileOutputStream failure there is an IOException and
                    // lands in the catch below.
                    if (!xmlFile.setWritable(true)) {
                        Log.logWarning(
                          "ExportAnimalGUI.openFile -You do not have write access to the xml file "
                          + xmlFile.getName());
                    }
                }
                xmlout = new PrintWriter(new OutputStreamWriter(new FileOutputStream(xmlFile), StandardCharsets.UTF_8));
            } else {
                Log.logWarning("ExportAnimalGUI.openFile - Failed to create export file");
            }
        } catch (IOException ioe) {
            Log.logError("Open Export file ", ioe);
        }
    }

  /**
   * String.valueOf turns null into the text "null". The ampersand is replaced first so the
   * entities added by the later replacements are not escaped twice: "A&B<C>" becomes
   * "A&amp;B&lt;C&gt;". Quotes are left as they are, which is enough for element text.
   */
  private static String escapeXml(String value) {
    return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  /**
   * Selecting the item can itself fire the species type listeners; changeSpeciesType then re-reads
   * the combo box, so the combo's actual selection, not value, is what ends up in
   * currentSpeciesType.
   */
  public void setSpeciesType(String value){
    currentSpeciesType = value;
    speciesTypeSelector.setSelectedItem(value);
    changeSpeciesType();
  }

  /**
   * Rebuilds only the species list for the selected type, keeping currentSpecies as the remembered
   * choice. loadingLists is not set here, so a selection change made by populateFilter reaches
   * speciesSelectorItemStateChanged.
   */
  private void changeSpeciesType(){
       currentSpeciesType = speciesTypeSelector.getSelectedItem().toString();
       speciesList = new SpeciesList(currentSpeciesType, false);
       speciesList.populateFilter(speciesSelector,this.currentSpecies);

  }
  /**
   * When the selection actually changes, the species item listener fires with loadingLists false
   * and rebuilds the whole panel from the combo box's selection.
   */
  public void setSpecies(String value){
    currentSpecies = value;
    speciesSelector.setSelectedItem(value);
  }
  
    /**
     * Disposes the frame but, unlike exitExportAnimalGUI, leaves windowOpen and exportAnimalPanel
     * as they are.
     */
    private void processCloseButton() {
      dispose();
    }
  
  private void processHelpButton(){
    WildManHelpGUI.Help();
  }

  /**
   * Opens a directory-only chooser starting at the current directory text; the field is updated
   * only when the user approves, so cancelling keeps the old directory.
   */
  private void chooseFile(){
                  JFileChooser fileChooser = new JFileChooser();
              File currDirectory = new File(xmlDirectory.getText().trim());
              fileChooser.setCurrentDirectory(currDirectory);
              fileChooser.setDialogTitle("Select XML output Directory");
              fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
              int rc = fileChooser.showOpenDialog(this);
              fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
              File xmlFile = fileChooser.getSelectedFile();
              if (rc == JFileChooser.APPROVE_OPTION) {
                xmlDirectory.setText(xmlFile.toString());
              }

  }



    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        contentPanel = new JPanel();
        titleLabel = new JLabel();
        exportToolBar = new JToolBar();
        closeButton = new JButton();
        calculateButton = new JButton();
        helpButton = new JButton();
        exportPanel = new JPanel();
        label5 = new JLabel();
        xmlDirectory = new JTextField();
        browseForFileButton = new JButton();
        replaceAnimalFilterPanel = new JPanel();
        speciesTypeSelector = new JComboBox<>();
        animalAnimalFilterLabel = new JLabel();
        carerSelector = new JComboBox<>();
        statusSelector = new JComboBox<>();
        groupSelector = new JComboBox<>();
        animalGroupFilterLabel = new JLabel();
        animalSelector = new JComboBox<>();
        speciesSelector = new JComboBox<>();
        animalSpeciesFilterLabel = new JLabel();
        animalCarerFilterLabel = new JLabel();
        animalSpeciesTypeFilterLabel = new JLabel();
        animalStatusFilterLabel = new JLabel();
        jLabel20 = new JLabel();
        jSeparator1 = new JSeparator();
        label6 = new JLabel();
        xmlOutputFile = new JTextField();

        // Closing from the title bar disposes the frame the same way the Close button does,
        // without touching windowOpen.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("WildMan Exporter");
        setBackground(new Color(230, 230, 230));
        setLocationByPlatform(true);

        contentPanel.setBackground(new Color(230, 230, 230));

        // Font style 1 is Font.BOLD; the filter labels below use style 0, Font.PLAIN.
        titleLabel.setFont(new Font("Arial", 1, 24)); // NOI18N
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setText("Export Animal");

        exportToolBar.setBackground(new Color(237, 244, 252));
        exportToolBar.setFloatable(false);
        exportToolBar.setRollover(true);
        exportToolBar.setBorderPainted(false);

        closeButton.setBackground(new Color(237, 244, 252));
        closeButton.setIcon(new ImageIcon(getClass().getResource("/images/Back.jpg"))); // NOI18N
        closeButton.setText("Close");
        closeButton.setToolTipText("Back to Animal list");
        closeButton.setContentAreaFilled(false);
        closeButton.setFocusPainted(false);
        closeButton.setFocusable(false);
        closeButton.setHorizontalTextPosition(SwingConstants.CENTER);
        closeButton.setMaximumSize(new Dimension(55, 67));
        closeButton.setMinimumSize(new Dimension(55, 67));
        closeButton.setPreferredSize(new Dimension(55, 67));
        closeButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });
        exportToolBar.add(closeButton);

        calculateButton.setIcon(new ImageIcon(getClass().getResource("/images/Export.jpg"))); // NOI18N
        calculateButton.setText("Export");
        calculateButton.setToolTipText("Save");
        calculateButton.setContentAreaFilled(false);
        calculateButton.setFocusPainted(false);
        calculateButton.setFocusable(false);
        calculateButton.setHorizontalTextPosition(SwingConstants.CENTER);
        calculateButton.setMaximumSize(new Dimension(55, 67));
        calculateButton.setMinimumSize(new Dimension(55, 67));
        calculateButton.setPreferredSize(new Dimension(55, 67));
        calculateButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        calculateButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                calculateButtonActionPerformed(evt);
            }
        });
        exportToolBar.add(calculateButton);

        helpButton.setIcon(new ImageIcon(getClass().getResource("/images/Help.jpg"))); // NOI18N
        helpButton.setText("Help");
        helpButton.setToolTipText("Help");
        helpButton.setContentAreaFilled(false);
        helpButton.setFocusPainted(false);
        helpButton.setFocusable(false);
        helpButton.setHorizontalTextPosition(SwingConstants.CENTER);
        helpButton.setMaximumSize(new Dimension(55, 67));
        helpButton.setMinimumSize(new Dimension(55, 67));
        helpButton.setPreferredSize(new Dimension(55, 67));
        helpButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        helpButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                helpButtonActionPerformed(evt);
            }
        });
        exportToolBar.add(helpButton);

        label5.setText("Directory");

        browseForFileButton.setText("...");
        browseForFileButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                browseForFileButtonActionPerformed(evt);
            }
        });

        // Placeholder model only; displayExportPanel replaces the contents through populateFilter
        // before the user sees the list.
        speciesTypeSelector.setModel(new DefaultComboBoxModel<>(new String[] { "Any Type" }));
        speciesTypeSelector.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                speciesTypeSelectorItemStateChanged(evt);
            }
        });
        // The species type box has both an item and an action listener, and both run on a user
        // selection: one rebuilds the whole panel, the other rebuilds the species list.
        speciesTypeSelector.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                speciesTypeSelectorActionPerformed(evt);
            }
        });

        animalAnimalFilterLabel.setFont(new Font("Arial", 0, 11)); // NOI18N
        animalAnimalFilterLabel.setText("Animal");

        carerSelector.setModel(new DefaultComboBoxModel<>(new String[] { "Any Carer" }));
        carerSelector.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                carerSelectorItemStateChanged(evt);
            }
        });

        // The "In Care" placeholder matches the status the constructor stores in currentStatus.
        statusSelector.setModel(new DefaultComboBoxModel<>(new String[] { "In Care" }));
        statusSelector.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                statusSelectorItemStateChanged(evt);
            }
        });

        groupSelector.setModel(new DefaultComboBoxModel<>(new String[] { "Any Group" }));
        groupSelector.setToolTipText("Group Filter");
        groupSelector.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                groupSelectorItemStateChanged(evt);
            }
        });

        animalGroupFilterLabel.setFont(new Font("Arial", 0, 11)); // NOI18N
        animalGroupFilterLabel.setText("Group");

        // Placeholder shown until displayExportPanel fills the list with the animals that match
        // the filters.
        animalSelector.setModel(new DefaultComboBoxModel<>(new String[] { "Animal Name" }));
        animalSelector.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                animalSelectorItemStateChanged(evt);
            }
        });

        speciesSelector.setModel(new DefaultComboBoxModel<>(new String[] { "Any Species" }));
        speciesSelector.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                speciesSelectorItemStateChanged(evt);
            }
        });

        animalSpeciesFilterLabel.setFont(new Font("Arial", 0, 11)); // NOI18N
        animalSpeciesFilterLabel.setText("Species");

        animalCarerFilterLabel.setFont(new Font("Arial", 0, 11)); // NOI18N
        animalCarerFilterLabel.setText("Carer");

        animalSpeciesTypeFilterLabel.setFont(new Font("Arial", 0, 11)); // NOI18N
        animalSpeciesTypeFilterLabel.setText("Species Type");

        animalStatusFilterLabel.setFont(new Font("Arial", 0, 11)); // NOI18N
        animalStatusFilterLabel.setText("Status");

        jLabel20.setText("Select Animal to Export");

        // Vertically the filter rows run group, carer, species type, species, status and then
        // animal, which is the order in which each choice narrows the next.
        GroupLayout replaceAnimalFilterPanelLayout = new GroupLayout(replaceAnimalFilterPanel);
        replaceAnimalFilterPanel.setLayout(replaceAnimalFilterPanelLayout);
        replaceAnimalFilterPanelLayout.setHorizontalGroup(
            replaceAnimalFilterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(replaceAnimalFilterPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(replaceAnimalFilterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel20)
                    .addComponent(animalSpeciesTypeFilterLabel, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                    .addGroup(replaceAnimalFilterPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addGroup(GroupLayout.Alignment.LEADING, replaceAnimalFilterPanelLayout.createSequentialGroup()
                            .addComponent(animalAnimalFilterLabel, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                            .addGap(18, 18, 18)
                            .addComponent(animalSelector, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGroup(GroupLayout.Alignment.LEADING, replaceAnimalFilterPanelLayout.createSequentialGroup()
                            .addComponent(animalStatusFilterLabel, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                            .addGap(18, 18, 18)
                            .addComponent(statusSelector, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGroup(GroupLayout.Alignment.LEADING, replaceAnimalFilterPanelLayout.createSequentialGroup()
                            .addComponent(animalSpeciesFilterLabel, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                            .addGap(18, 18, 18)
                            .addComponent(speciesSelector, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGroup(GroupLayout.Alignment.LEADING, replaceAnimalFilterPanelLayout.createSequentialGroup()
                            .addGroup(replaceAnimalFilterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(animalGroupFilterLabel, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                                .addComponent(animalCarerFilterLabel, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE))
                            .addGap(18, 18, 18)
                            .addGroup(replaceAnimalFilterPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addComponent(speciesTypeSelector, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(carerSelector, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(groupSelector, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 488, GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap(43, Short.MAX_VALUE))
        );
        replaceAnimalFilterPanelLayout.setVerticalGroup(
            replaceAnimalFilterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(replaceAnimalFilterPanelLayout.createSequentialGroup()
                .addComponent(jLabel20)
                .addGap(18, 18, 18)
                .addGroup(replaceAnimalFilterPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(animalGroupFilterLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(groupSelector, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addGap(8, 8, 8)
                .addGroup(replaceAnimalFilterPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(animalCarerFilterLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(carerSelector, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(replaceAnimalFilterPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(animalSpeciesTypeFilterLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(speciesTypeSelector, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(replaceAnimalFilterPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(animalSpeciesFilterLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(speciesSelector, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(replaceAnimalFilterPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(animalStatusFilterLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(statusSelector, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(replaceAnimalFilterPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(animalAnimalFilterLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(animalSelector, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(37, Short.MAX_VALUE))
        );

        label6.setText("File Name");

        // Disabled so the file name can only be set by displayExportPanel; it is read by neither
        // openFile nor processExportButton.
        xmlOutputFile.setEnabled(false);

        // Directory row with browse button, file name row, a separator, then the filter panel.
        GroupLayout exportPanelLayout = new GroupLayout(exportPanel);
        exportPanel.setLayout(exportPanelLayout);
        exportPanelLayout.setHorizontalGroup(
            exportPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(exportPanelLayout.createSequentialGroup()
                .addGroup(exportPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(exportPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(label5, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(xmlDirectory, GroupLayout.PREFERRED_SIZE, 432, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(browseForFileButton, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                        .addGap(70, 70, 70))
                    .addComponent(replaceAnimalFilterPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(exportPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(label6, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(xmlOutputFile, GroupLayout.PREFERRED_SIZE, 432, GroupLayout.PREFERRED_SIZE)
                        .addGap(97, 97, 97)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        exportPanelLayout.setVerticalGroup(
            exportPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(exportPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(exportPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(label5)
                    .addComponent(xmlDirectory, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(browseForFileButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(exportPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(label6)
                    .addComponent(xmlOutputFile, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(8, 8, 8)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(replaceAnimalFilterPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(exportPanel, GroupLayout.Alignment.LEADING, 0, 619, Short.MAX_VALUE)
                    .addComponent(titleLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 619, Short.MAX_VALUE)
                    .addComponent(exportToolBar, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 619, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addComponent(titleLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(exportToolBar, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(exportPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(contentPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Centres a 636x439 frame; on a 1920x1080 screen the origin is (642, 320), because integer
        // division drops the half pixel of 641.0/2 for the y value.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width-636)/2, (screenSize.height-439)/2, 636, 439);
    }// </editor-fold>//GEN-END:initComponents

    private void closeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
      processCloseButton();
    }//GEN-LAST:event_closeButtonActionPerformed

    /**
     * The button labelled Export runs the whole export.
     */
    private void calculateButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_calculateButtonActionPerformed
      processExportButton();
    }//GEN-LAST:event_calculateButtonActionPerformed

    private void helpButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_helpButtonActionPerformed
      processHelpButton();
    }//GEN-LAST:event_helpButtonActionPerformed

    private void browseForFileButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_browseForFileButtonActionPerformed
      chooseFile();
    }//GEN-LAST:event_browseForFileButtonActionPerformed

  /**
   * Acts only on SELECTED events, ignoring the DESELECTED event sent for the previous item, and
   * only outside a rebuild; the rebuild refreshes the output file name for the new animal.
   */
  private void animalSelectorItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_animalSelectorItemStateChanged
      // when animal selected change animal and re-show panel
      if ((evt.getStateChange() == evt.SELECTED) && (!loadingLists)) {
        currentAnimal = animalSelector.getSelectedItem().toString();
        displayExportPanel();
      }
  }//GEN-LAST:event_animalSelectorItemStateChanged

  /**
   * A new status changes the animal query, so the whole panel is rebuilt to refresh the animal
   * list and file name.
   */
  private void statusSelectorItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_statusSelectorItemStateChanged
      //new status selected, redisplay with new status
      if ((evt.getStateChange() == evt.SELECTED) && (!loadingLists)) {
        currentStatus = statusSelector.getSelectedItem().toString();
        displayExportPanel();
      }
  }//GEN-LAST:event_statusSelectorItemStateChanged

  /**
   * A new species narrows the animal list; the rebuild keeps the remembered species type, group
   * and carer.
   */
  private void speciesSelectorItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_speciesSelectorItemStateChanged
      //new Species selected, redisplay with new species                 
      if ((evt.getStateChange() == evt.SELECTED) && (!loadingLists)) {
        currentSpecies = speciesSelector.getSelectedItem().toString();
        displayExportPanel();
      }
  }//GEN-LAST:event_speciesSelectorItemStateChanged

  /**
   * The rebuild reloads the species list for the new type and passes the remembered currentSpecies
   * to it.
   */
  private void speciesTypeSelectorItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_speciesTypeSelectorItemStateChanged
      if ((evt.getStateChange() == evt.SELECTED) && (!loadingLists)) {
        // when species type selected change type and redisplay species selector
        currentSpeciesType = speciesTypeSelector.getSelectedItem().toString();
        displayExportPanel();
      }
  }//GEN-LAST:event_speciesTypeSelectorItemStateChanged

    /**
     * Changing the carer leaves currentCareGroup as it is, so the carer list is rebuilt for the
     * same group.
     */
    private void carerSelectorItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_carerSelectorItemStateChanged
      //  new Carer selected, redisplay carer and animal selector
      if ((evt.getStateChange() == evt.SELECTED) && (!loadingLists)) {
        currentCarer = carerSelector.getSelectedItem().toString();
        displayExportPanel();
      }
    }//GEN-LAST:event_carerSelectorItemStateChanged

    /**
     * The rebuild loads the carer list for the new group while still offering the remembered
     * currentCarer as the choice.
     */
    private void groupSelectorItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_groupSelectorItemStateChanged
      if ((evt.getStateChange() == evt.SELECTED) && (!loadingLists)) {
        // when group selected change group and redisplay carer and animal selector.
        currentCareGroup = groupSelector.getSelectedItem().toString();
        displayExportPanel();
      }
    }//GEN-LAST:event_groupSelectorItemStateChanged

    /**
     * Runs alongside the item listener above; the loadingLists guard keeps it from rebuilding the
     * species list during displayExportPanel.
     */
    private void speciesTypeSelectorActionPerformed(ActionEvent evt) {//GEN-FIRST:event_speciesTypeSelectorActionPerformed
      if (!loadingLists) {
       changeSpeciesType();
      }
    }//GEN-LAST:event_speciesTypeSelectorActionPerformed

    // <editor-fold defaultstate="collapsed" desc="Comment">
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel animalAnimalFilterLabel;
    private JLabel animalCarerFilterLabel;
    private JLabel animalGroupFilterLabel;
    /**
     * The selectors are raw JComboBox types; the unchecked model assignments in initComponents are
     * covered by its SuppressWarnings annotation.
     */
    private JComboBox animalSelector;
    private JLabel animalSpeciesFilterLabel;
    private JLabel animalSpeciesTypeFilterLabel;
    private JLabel animalStatusFilterLabel;
    private JButton browseForFileButton;
    private JButton calculateButton;
    private JComboBox carerSelector;
    private JButton closeButton;
    private JPanel contentPanel;
    private JPanel exportPanel;
    private JToolBar exportToolBar;
    private JComboBox groupSelector;
    private JButton helpButton;
    private JLabel jLabel20;
    private JSeparator jSeparator1;
    private JLabel label5;
    private JLabel label6;
    private JPanel replaceAnimalFilterPanel;
    private JComboBox speciesSelector;
    private JComboBox speciesTypeSelector;
    private JComboBox statusSelector;
    private JLabel titleLabel;
    /**
     * The directory openFile and chooseFile read after trimming; displayExportPanel overwrites it
     * on every rebuild.
     */
    private JTextField xmlDirectory;
    /**
     * Display copy of xmlFileName; it is disabled in initComponents.
     */
    private JTextField xmlOutputFile;
    // End of variables declaration//GEN-END:variables
// </editor-fold>
}
