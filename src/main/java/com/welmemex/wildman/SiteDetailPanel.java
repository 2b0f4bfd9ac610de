/*
 * Shows one release site's details in a scrolling Swing form and writes the edited form back into
 * the site object. showPanel fills every field from a ReleaseSite getter and leaves the fields
 * editable only in the Add and Edit modes. save copies the field text back through the matching
 * setters, then calls insert for Add or update for Edit. initComponents runs from the constructor
 * and builds all the components and their GroupLayout, so it must finish before either method
 * touches a field. The two methods share data only through the components: whatever text a field
 * holds when save runs is what reaches the site.
 */
package com.welmemex.wildman;

import java.awt.KeyboardFocusManager;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * A JPanel subclass whose component fields are all public, so other classes can read or change the
 * form's fields directly as well as through showPanel and save.
 */
public class SiteDetailPanel extends javax.swing.JPanel {
    
    /**
     * Holds the mode from the latest showPanel call. save does not read it; it uses its own mode
     * argument instead.
     */
    private WildManGUI.mode currentMode;
    /**
     * Set to true just before showPanel chooses editability and fills the fields, and back to
     * false after the last field is filled, so it is false between calls. It is a Boolean object,
     * initialised from false by autoboxing rather than by a primitive default.
     */
    private Boolean loadingSelectors = false;

    /** Creates new form SiteDetailPanel */
    public SiteDetailPanel() {
        // Creates and lays out every component. showPanel and save dereference these fields, which
        // stay null until this call has run, so it must come first.
        initComponents();        
    }
    
    /**
     * Loads currentSite into the form for the given mode. Scroll setup comes first, then the
     * per-area focus and wrap settings, then editability, then the text. Editability is reset to
     * on at each call before the mode is applied. This lets the same panel show one site read-only
     * and later another one for editing.
     */
    public void showPanel(ReleaseSite currentSite, WildManGUI.mode mode) {
        
        // Recorded only. The switch below branches on the mode parameter, not on this field.
        currentMode = mode;
        
        // Makes siteDetailPanel the scroll pane's view, replacing any view set earlier, so the
        // whole form is what scrolls.
        siteDetailScrollPane.setViewportView(siteDetailPanel);
        // Places the scroll pane at this panel's top-left corner in an 840 by 500 pixel box. The
        // GroupLayout installed in initComponents sets the scroll pane's bounds again the next
        // time this panel is laid out.
        siteDetailScrollPane.setBounds(0, 0, 840, 500);
        // Both components are made visible on every call, so a form hidden elsewhere reappears
        // when a site is shown.
        siteDetailPanel.setVisible(true);
        siteDetailScrollPane.setVisible(true);
        
        // get the release site number
        
        Integer ID = currentSite.getReleaseSiteNumber(); 
          
        // The site number is shown as decimal text; for example, 17 becomes "17". If the getter
        // hands back null, toString throws NullPointerException here and no later field is filled.
        siteID.setText(ID.toString());
        // The ID stays read-only in every mode, including Add and Edit, because the switch below
        // never touches siteID.
        siteID.setEditable(false);
        
        /*
         * set up all the JTextAreas
         * null traversal keys make the area inherit them from its container
         * setLineWrap causes long lines to wrap in the Area
         * setWrapStyleWord means line breaks occur at words, not just characters
         */
        
        siteFeralAnimals.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
        // The forward traversal keys of this area were cleared to null just before, so it inherits
        // its container's forward keys instead of its own. Wrapping was already switched on in
        // initComponents and is set again here.
        siteFeralAnimals.setLineWrap(true);
        siteFeralAnimals.setWrapStyleWord(true);
        
        // Each area from here on clears only the backward traversal set. Moving focus backwards
        // out of these areas therefore uses the container's keys, while forward movement keeps the
        // area's own keys.
        siteDescription.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
        // Word-style wrapping breaks long lines at spaces rather than mid-word, so text fits the
        // area's width inside its scroll pane.
        siteDescription.setLineWrap(true);
        siteDescription.setWrapStyleWord(true);
        
        // Notes get the same backward-key and wrap treatment as the description area.
        siteNotes.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
        siteNotes.setLineWrap(true);
        siteNotes.setWrapStyleWord(true);
        
        // The feral animal control area set up here is the one placed in the form layout, inside
        // jScrollPane4.
        siteFeralAnimalsControl.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
        siteFeralAnimalsControl.setLineWrap(true);
        siteFeralAnimalsControl.setWrapStyleWord(true);
        
        // Known species, vegetation types, species suitability and previous releases follow the
        // same three-step setup in turn.
        siteKnownSpecies.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
        siteKnownSpecies.setLineWrap(true);
        siteKnownSpecies.setWrapStyleWord(true);
        
        siteVegetationTypes.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
        siteVegetationTypes.setLineWrap(true);
        siteVegetationTypes.setWrapStyleWord(true);
        
        siteSpeciesSuitability.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
        siteSpeciesSuitability.setLineWrap(true);
        siteSpeciesSuitability.setWrapStyleWord(true);
        
        sitePreviousReleases.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
        sitePreviousReleases.setLineWrap(true);
        sitePreviousReleases.setWrapStyleWord(true);
        
        // Traffic hazards and neighbours get the same setup; the order of these blocks does not
        // matter, since each touches only its own area.
        siteTrafficHazards.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
        siteTrafficHazards.setLineWrap(true);
        siteTrafficHazards.setWrapStyleWord(true);
        
        siteNeighbours.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
        siteNeighbours.setLineWrap(true);
        siteNeighbours.setWrapStyleWord(true);
        
        // The last three areas, fence types, water sources and adjacent bushland, complete the set
        // of text areas configured here.
        siteFenceTypes.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
        siteFenceTypes.setLineWrap(true);
        siteFenceTypes.setWrapStyleWord(true);
        
        siteWaterSources.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
        siteWaterSources.setLineWrap(true);
        siteWaterSources.setWrapStyleWord(true);
        
        siteAdjacentBushland.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
        siteAdjacentBushland.setLineWrap(true);
        siteAdjacentBushland.setWrapStyleWord(true);

        // Every editable field is switched on first. This way, a form left read-only by an earlier
        // call in another mode becomes editable again for Add or Edit, and the switch below only
        // has to turn fields off. siteID is left out because it was fixed read-only above.
        siteName.setEditable(true);
        siteAddressStreet.setEditable(true);
        siteAddressTown.setEditable(true);
        siteAddressState.setEditable(true);
        siteAddressPostcode.setEditable(true);
        siteAddressCountry.setEditable(true);
        siteFeralAnimals.setEditable(true);
        siteDescription.setEditable(true);
        siteOwner.setEditable(true);
        sitePhone.setEditable(true);
        siteNotes.setEditable(true);
        siteSecurityOfTenure.setEditable(true);
        siteDomesticDogs.setEditable(true);
        siteDomesticCats.setEditable(true);
        sitePetsRestrained.setEditable(true);
        siteFeralAnimalsControl.setEditable(true);
        siteKnownSpecies.setEditable(true);
        siteVegetationTypes.setEditable(true);
        siteSpeciesSuitability.setEditable(true);
        sitePreviousReleases.setEditable(true);
        siteTrafficHazards.setEditable(true);
        siteNeighbours.setEditable(true);
        siteSoftRelease.setEditable(true);
        siteFenceTypes.setEditable(true);
        siteWaterSources.setEditable(true);
        siteAdjacentBushland.setEditable(true);
        
        // Set before editability is chosen and the text is loaded, and cleared once the final
        // setText has run.
        loadingSelectors = true;
        
        // Add falls through to Edit's break, so both keep the fields editable; any other mode
        // reaches default. For example, mode Add changes nothing here, while a mode that is
        // neither Add nor Edit turns 26 fields read-only.
        switch (mode) {
                case Add:
                case Edit:  break;
                // Turns off editing for the same 26 fields switched on above. Their text can still
                // be selected and copied but not changed, so the form only displays the site.
                default:    siteName.setEditable(false);
                            siteAddressStreet.setEditable(false);
                            siteAddressTown.setEditable(false);
                            siteAddressState.setEditable(false);
                            siteAddressPostcode.setEditable(false);
                            siteAddressCountry.setEditable(false);
                            siteFeralAnimals.setEditable(false);
                            siteDescription.setEditable(false);
                            siteOwner.setEditable(false);
                            sitePhone.setEditable(false);
                            siteNotes.setEditable(false);
                            siteSecurityOfTenure.setEditable(false);
                            siteDomesticDogs.setEditable(false);
                            siteDomesticCats.setEditable(false);
                            sitePetsRestrained.setEditable(false);
                            siteFeralAnimalsControl.setEditable(false);
                            siteKnownSpecies.setEditable(false);
                            siteVegetationTypes.setEditable(false);
                            siteSpeciesSuitability.setEditable(false);
                            sitePreviousReleases.setEditable(false);
                            siteTrafficHazards.setEditable(false);
                            siteNeighbours.setEditable(false);
                            siteSoftRelease.setEditable(false);
                            siteFenceTypes.setEditable(false);
                            siteWaterSources.setEditable(false);
                            siteAdjacentBushland.setEditable(false);
                            break;
            }

        // Text is set after editability. JTextComponent.setText treats null as empty, so a site
        // whose getter returns null shows a blank field instead of failing.
        siteName.setText(currentSite.getReleaseSiteName());
        siteAddressStreet.setText(currentSite.getReleaseSiteAddressStreet());
        siteAddressTown.setText(currentSite.getReleaseSiteAddressTown());
        siteAddressState.setText(currentSite.getReleaseSiteAddressState());
        siteAddressPostcode.setText(currentSite.getReleaseSiteAddressPostcode());
        // Country always shows the fixed text "Australia", whatever the site holds; no getter is
        // read for this field.
        siteAddressCountry.setText("Australia");       
        // Each remaining field takes the value of its matching ReleaseSite getter. The pairings
        // must mirror the setter calls in save, or a value shown in one field would be stored into
        // another property.
        siteFeralAnimals.setText(currentSite.getKnownFeralAnimals());
        siteDescription.setText(currentSite.getReleaseSiteDescription());
        siteOwner.setText(currentSite.getReleaseSiteOwner());
        sitePhone.setText(currentSite.getReleaseSitePhone());
        siteNotes.setText(currentSite.getReleaseSiteNotes());
        siteSecurityOfTenure.setText(currentSite.getSecurityOfTenure());
        siteDomesticDogs.setText(currentSite.getDomesticDogs());
        siteDomesticCats.setText(currentSite.getDomesticCats());
        sitePetsRestrained.setText(currentSite.getPetsRestrained());
        // The control text is loaded into siteFeralAnimalsControl, the area that save later reads
        // back through setFeralAnimalControl.
        siteFeralAnimalsControl.setText(currentSite.getFeralAnimalControl());
        siteKnownSpecies.setText(currentSite.getKnownSpecies());
        siteVegetationTypes.setText(currentSite.getVegetationTypes());
        siteSpeciesSuitability.setText(currentSite.getSpeciesSuitability());
        sitePreviousReleases.setText(currentSite.getPreviousReleases());
        siteTrafficHazards.setText(currentSite.getTrafficHazards());
        // The neighbouring-properties value is shown in siteNeighbours; save writes it back
        // through setNeighbouringProperties.
        siteNeighbours.setText(currentSite.getNeighbouringProperties());
        // Soft release availability is held as text in a single-line field, so whatever string the
        // site returns is displayed as is.
        siteSoftRelease.setText(currentSite.getSoftReleaseAvailable());
        siteFenceTypes.setText(currentSite.getFenceTypes());
        siteWaterSources.setText(currentSite.getWaterSources());
        siteAdjacentBushland.setText(currentSite.getAdjacentBushland());           

        // Cleared only at the very end, so it reads true for the whole span in which fields are
        // being filled.
        loadingSelectors = false;
    }
    
    /**
     * Copies the form's field text into currentSite through the matching setters, then persists
     * the site according to mode. getText gives an empty string for an empty field, so blank
     * fields reach the setters as empty strings. The setters run before insert or update so the
     * persisted record carries the form's values rather than the site's earlier ones.
     */
    public void save(ReleaseSite currentSite, WildManGUI.mode mode) {
        
        // assign to the release site structure everything entered in this tab
        
        /*
         * Name
         */
        currentSite.setReleaseSiteName(siteName.getText());
        
        /*
         * Site Address
         */
        currentSite.setReleaseSiteAddressStreet(siteAddressStreet.getText());
        // Address parts are copied as separate strings. The postcode stays text, so leading zeros
        // or spaces are kept exactly as typed.
        currentSite.setReleaseSiteAddressTown(siteAddressTown.getText());
        currentSite.setReleaseSiteAddressState(siteAddressState.getText());
        currentSite.setReleaseSiteAddressPostcode(siteAddressPostcode.getText());
        // From here the setter calls pair each field with the property it was filled from in
        // showPanel, in the same order.
        currentSite.setKnownFeralAnimals(siteFeralAnimals.getText());
        currentSite.setReleaseSiteDescription(siteDescription.getText());
        currentSite.setReleaseSiteOwner(siteOwner.getText());
        currentSite.setReleaseSitePhone(sitePhone.getText());
        currentSite.setReleaseSiteNotes(siteNotes.getText());
        // Security of tenure, domestic dogs, domestic cats and pets restrained are single-line
        // fields, copied as plain strings like the rest.
        currentSite.setSecurityOfTenure(siteSecurityOfTenure.getText());
        currentSite.setDomesticDogs(siteDomesticDogs.getText());
        currentSite.setDomesticCats(siteDomesticCats.getText());
        currentSite.setPetsRestrained(sitePetsRestrained.getText());
        // siteFeralAnimalsControl feeds setFeralAnimalControl, reversing the getFeralAnimalControl
        // call in showPanel.
        currentSite.setFeralAnimalControl(siteFeralAnimalsControl.getText());
        currentSite.setKnownSpecies(siteKnownSpecies.getText());
        currentSite.setVegetationTypes(siteVegetationTypes.getText());
        currentSite.setSpeciesSuitability(siteSpeciesSuitability.getText());
        currentSite.setPreviousReleases(sitePreviousReleases.getText());
        currentSite.setTrafficHazards(siteTrafficHazards.getText());
        // siteNeighbours feeds setNeighbouringProperties, matching the getter used when the form
        // was filled.
        currentSite.setNeighbouringProperties(siteNeighbours.getText());
        // Soft release availability is saved as the raw field text, with no check on its content.
        currentSite.setSoftReleaseAvailable(siteSoftRelease.getText());
        currentSite.setFenceTypes(siteFenceTypes.getText());
        currentSite.setWaterSources(siteWaterSources.getText());
        // This is the last copy step; after it, currentSite holds the form's text whether or not a
        // storage call follows.
        currentSite.setAdjacentBushland(siteAdjacentBushland.getText());
        
        // and save away the changes
        
        switch (mode) {
            // Add creates a new record with insert. The setters above must run first, or the new
            // record would carry the site's old values.
            case Add:   currentSite.insert();
                break;
            // Edit writes the changes with update. Any other mode matches no case, so the site
            // object keeps the copied text but neither insert nor update runs.
            case Edit:  currentSite.update();
                break;
        }
    }
            
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Every component is created before any is configured or laid out, because the GroupLayout
        // calls below refer to them all.
        siteDetailScrollPane = new JScrollPane();
        siteDetailPanel = new JPanel();
        siteIDLabel = new JLabel();
        siteID = new JTextField();
        siteNameLabel = new JLabel();
        siteName = new JTextField();
        addressPanel = new JPanel();
        label103 = new JLabel();
        siteAddressStreet = new JTextField();
        siteAddressTown = new JTextField();
        label104 = new JLabel();
        label105 = new JLabel();
        siteAddressState = new JTextField();
        siteAddressCountry = new JTextField();
        label106 = new JLabel();
        label108 = new JLabel();
        siteAddressPostcode = new JTextField();
        label111 = new JLabel();
        jScrollPane1 = new JScrollPane();
        siteDescription = new JTextArea();
        siteOwnerLabel = new JLabel();
        jScrollPane2 = new JScrollPane();
        siteFeralAnimals = new JTextArea();
        label112 = new JLabel();
        siteOwner = new JTextField();
        sitePhoneLabel = new JLabel();
        sitePhone = new JTextField();
        label113 = new JLabel();
        jScrollPane3 = new JScrollPane();
        siteNotes = new JTextArea();
        siteLabel1 = new JLabel();
        siteSecurityOfTenure = new JTextField();
        label114 = new JLabel();
        jScrollPane4 = new JScrollPane();
        siteFeralAnimalsControl = new JTextArea();
        siteLabel2 = new JLabel();
        siteDomesticDogs = new JTextField();
        siteLabel3 = new JLabel();
        siteDomesticCats = new JTextField();
        siteLabel4 = new JLabel();
        sitePetsRestrained = new JTextField();
        siteSoftReleaseAvailableLabel = new JLabel();
        siteSoftRelease = new JTextField();
        label115 = new JLabel();
        jScrollPane5 = new JScrollPane();
        siteFeralAnimalsControl1 = new JTextArea();
        jScrollPane6 = new JScrollPane();
        siteKnownSpecies = new JTextArea();
        label116 = new JLabel();
        jScrollPane7 = new JScrollPane();
        siteVegetationTypes = new JTextArea();
        label117 = new JLabel();
        jScrollPane8 = new JScrollPane();
        siteSpeciesSuitability = new JTextArea();
        label118 = new JLabel();
        jScrollPane9 = new JScrollPane();
        sitePreviousReleases = new JTextArea();
        label119 = new JLabel();
        jScrollPane10 = new JScrollPane();
        siteTrafficHazards = new JTextArea();
        label120 = new JLabel();
        jScrollPane11 = new JScrollPane();
        siteNeighbours = new JTextArea();
        jScrollPane12 = new JScrollPane();
        siteFenceTypes = new JTextArea();
        label121 = new JLabel();
        jScrollPane13 = new JScrollPane();
        siteWaterSources = new JTextArea();
        label122 = new JLabel();
        label123 = new JLabel();
        jScrollPane14 = new JScrollPane();
        siteAdjacentBushland = new JTextArea();

        // Caption texts are fixed here; showPanel changes only the field contents, never the
        // captions.
        siteIDLabel.setText("ID");

        siteNameLabel.setText("Name");

        // A titled border groups the five address fields visually under the caption "Address".
        addressPanel.setBorder(BorderFactory.createTitledBorder("Address"));

        label103.setText("Street");

        label104.setText("Town");

        label105.setText("State");

        label106.setText("Country");

        label108.setText("Postcode");

        // The address sub-layout has a caption column and a field column. Every caption is 47
        // pixels wide and a 49-pixel gap follows it, so each field begins 96 pixels after the left
        // container gap.
        GroupLayout addressPanelLayout = new GroupLayout(addressPanel);
        addressPanel.setLayout(addressPanelLayout);
        // On the state row, the fixed parts are state at 158, a gap of 18, the postcode caption at
        // 47 and another 18. That is 241 pixels before the postcode field. Street, town and
        // country are each fixed at 535 pixels wide.
        addressPanelLayout.setHorizontalGroup(
            addressPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(addressPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(label103, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)
                        .addComponent(label104, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)
                        .addComponent(label105, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)
                        .addComponent(label106, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE))
                    .addGap(49, 49, 49)
                    .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addGroup(GroupLayout.Alignment.LEADING, addressPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addGroup(addressPanelLayout.createSequentialGroup()
                                .addComponent(siteAddressState, GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(label108, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(siteAddressPostcode))
                            .addComponent(siteAddressTown, GroupLayout.PREFERRED_SIZE, 535, GroupLayout.PREFERRED_SIZE)
                            .addComponent(siteAddressStreet, GroupLayout.PREFERRED_SIZE, 535, GroupLayout.PREFERRED_SIZE))
                        .addComponent(siteAddressCountry, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 535, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(38, Short.MAX_VALUE))
        );
        // Vertically, the four address rows are stacked with related gaps, and each row is
        // baseline-aligned so a caption's text lines up with the text in its field. The closing
        // container gap can grow to absorb extra height.
        addressPanelLayout.setVerticalGroup(
            addressPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(addressPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(label103)
                        .addComponent(siteAddressStreet, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(label104)
                        .addComponent(siteAddressTown, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(label105)
                        .addComponent(siteAddressState, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addComponent(siteAddressPostcode, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addComponent(label108))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(label106)
                        .addComponent(siteAddressCountry, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The description area's 20 columns by 5 rows set its preferred size. Word wrapping is on,
        // and the area sits inside jScrollPane1.
        label111.setText("Description");

        siteDescription.setColumns(20);
        siteDescription.setLineWrap(true);
        siteDescription.setRows(5);
        siteDescription.setWrapStyleWord(true);
        // Each area sits inside its own scroll pane, so text longer than the visible rows scrolls
        // within that area rather than stretching the form.
        jScrollPane1.setViewportView(siteDescription);

        siteOwnerLabel.setText("Owner");

        // The feral animals area gets the same 20 by 5 wrapped setup. Its scroll pane is later
        // fixed at 69 pixels high.
        siteFeralAnimals.setColumns(20);
        siteFeralAnimals.setLineWrap(true);
        siteFeralAnimals.setRows(5);
        siteFeralAnimals.setWrapStyleWord(true);
        jScrollPane2.setViewportView(siteFeralAnimals);

        label112.setText("Feral Animals");

        sitePhoneLabel.setText("Phone");

        label113.setText("Notes");

        // The notes area uses the default preferred height in the layout, like description, rather
        // than a fixed pixel height.
        siteNotes.setColumns(20);
        siteNotes.setLineWrap(true);
        siteNotes.setRows(5);
        siteNotes.setWrapStyleWord(true);
        jScrollPane3.setViewportView(siteNotes);

        siteLabel1.setText("Security of Tenure");

        label114.setText("Feral Animal Control");

        // The feral animal control area is set up the same way inside jScrollPane4. The layout
        // fixes that pane at 68 pixels high.
        siteFeralAnimalsControl.setColumns(20);
        siteFeralAnimalsControl.setLineWrap(true);
        siteFeralAnimalsControl.setRows(5);
        siteFeralAnimalsControl.setWrapStyleWord(true);
        jScrollPane4.setViewportView(siteFeralAnimalsControl);

        siteLabel2.setText("Domestic Dogs");

        siteLabel3.setText("Domestic Cats");

        siteLabel4.setText("Pets Restrained");

        siteSoftReleaseAvailableLabel.setText("Soft Release Available");

        label115.setText("Known Species");

        // siteFeralAnimalsControl1 gets the same 20 by 5 wrapped setup inside jScrollPane5.
        siteFeralAnimalsControl1.setColumns(20);
        siteFeralAnimalsControl1.setLineWrap(true);
        siteFeralAnimalsControl1.setRows(5);
        siteFeralAnimalsControl1.setWrapStyleWord(true);
        jScrollPane5.setViewportView(siteFeralAnimalsControl1);

        // Each of the lower areas from here on gets the same 20-column, 5-row wrapped setup. The
        // vertical layout below then fixes their scroll panes at 68 pixels high.
        siteKnownSpecies.setColumns(20);
        siteKnownSpecies.setLineWrap(true);
        siteKnownSpecies.setRows(5);
        siteKnownSpecies.setWrapStyleWord(true);
        jScrollPane6.setViewportView(siteKnownSpecies);

        label116.setText("Vegetation Types");

        siteVegetationTypes.setColumns(20);
        siteVegetationTypes.setLineWrap(true);
        siteVegetationTypes.setRows(5);
        siteVegetationTypes.setWrapStyleWord(true);
        jScrollPane7.setViewportView(siteVegetationTypes);

        label117.setText("Species Suitability");

        siteSpeciesSuitability.setColumns(20);
        siteSpeciesSuitability.setLineWrap(true);
        siteSpeciesSuitability.setRows(5);
        siteSpeciesSuitability.setWrapStyleWord(true);
        jScrollPane8.setViewportView(siteSpeciesSuitability);

        label118.setText("Previous Releases");

        sitePreviousReleases.setColumns(20);
        sitePreviousReleases.setLineWrap(true);
        sitePreviousReleases.setRows(5);
        sitePreviousReleases.setWrapStyleWord(true);
        jScrollPane9.setViewportView(sitePreviousReleases);

        label119.setText("Traffic Hazards");

        siteTrafficHazards.setColumns(20);
        siteTrafficHazards.setLineWrap(true);
        siteTrafficHazards.setRows(5);
        siteTrafficHazards.setWrapStyleWord(true);
        jScrollPane10.setViewportView(siteTrafficHazards);

        label120.setText("Neighbours");

        siteNeighbours.setColumns(20);
        siteNeighbours.setLineWrap(true);
        siteNeighbours.setRows(5);
        siteNeighbours.setWrapStyleWord(true);
        jScrollPane11.setViewportView(siteNeighbours);

        // The fence types area is configured before its caption text is set; the order of these
        // independent calls has no effect on the result.
        siteFenceTypes.setColumns(20);
        siteFenceTypes.setLineWrap(true);
        siteFenceTypes.setRows(5);
        siteFenceTypes.setWrapStyleWord(true);
        jScrollPane12.setViewportView(siteFenceTypes);

        label121.setText("Fence Types");

        siteWaterSources.setColumns(20);
        siteWaterSources.setLineWrap(true);
        siteWaterSources.setRows(5);
        siteWaterSources.setWrapStyleWord(true);
        jScrollPane13.setViewportView(siteWaterSources);

        label122.setText("Water Sources");

        label123.setText("Adjacent Bushland");

        siteAdjacentBushland.setColumns(20);
        siteAdjacentBushland.setLineWrap(true);
        siteAdjacentBushland.setRows(5);
        siteAdjacentBushland.setWrapStyleWord(true);
        jScrollPane14.setViewportView(siteAdjacentBushland);

        // The main form layout has two horizontal bands. The upper band holds the ID, name,
        // address panel and the short fields beside their captions. The lower band holds a caption
        // column next to ten scroll panes, each 581 pixels wide by default and able to grow. A
        // 23-pixel gap closes the right edge.
        GroupLayout siteDetailPanelLayout = new GroupLayout(siteDetailPanel);
        // In the upper band, the dogs row packs siteDomesticDogs (139 preferred, able to grow),
        // 18, the cats caption, 18, cats at 114, 18, the pets caption, an unrelated gap and pets
        // at 114. The phone row packs phone (259, able to grow), 18, the 116-wide soft release
        // caption, an unrelated gap and the 172-wide soft release field.
        siteDetailPanel.setLayout(siteDetailPanelLayout);
        // The ID and name captions share a column, with the name caption up to 72 pixels wide and
        // the ID caption at 40, followed by a 28-pixel gap. The ID field is fixed at 75 pixels,
        // while name starts at 581 and can widen with the form.
        siteDetailPanelLayout.setHorizontalGroup(
            siteDetailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(siteDetailPanelLayout.createSequentialGroup()
                    .addGroup(siteDetailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(addressPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(GroupLayout.Alignment.TRAILING, siteDetailPanelLayout.createSequentialGroup()
                            .addContainerGap()
                            .addGroup(siteDetailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(siteDetailPanelLayout.createSequentialGroup()
                                    .addGroup(siteDetailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(siteNameLabel, GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE)
                                        .addComponent(siteIDLabel, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                                    .addGap(28, 28, 28)
                                    .addGroup(siteDetailPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(siteID, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(siteName, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 581, Short.MAX_VALUE)))
                                .addGroup(siteDetailPanelLayout.createSequentialGroup()
                                    .addGroup(siteDetailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(label113, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(siteLabel1)
                                        .addComponent(label111, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(siteOwnerLabel)
                                        .addComponent(sitePhoneLabel)
                                        .addComponent(label112, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(siteLabel2))
                                    .addGap(17, 17, 17)
                                    .addGroup(siteDetailPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 575, Short.MAX_VALUE)
                                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 575, Short.MAX_VALUE)
                                        .addComponent(siteOwner, GroupLayout.DEFAULT_SIZE, 575, Short.MAX_VALUE)
                                        .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 575, Short.MAX_VALUE)
                                        .addComponent(siteSecurityOfTenure, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 575, Short.MAX_VALUE)
                                        .addGroup(siteDetailPanelLayout.createSequentialGroup()
                                            .addComponent(siteDomesticDogs, GroupLayout.DEFAULT_SIZE, 139, Short.MAX_VALUE)
                                            .addGap(18, 18, 18)
                                            .addComponent(siteLabel3)
                                            .addGap(18, 18, 18)
                                            .addComponent(siteDomesticCats, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
                                            .addGap(18, 18, 18)
                                            .addComponent(siteLabel4)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                            .addComponent(sitePetsRestrained, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(siteDetailPanelLayout.createSequentialGroup()
                                            .addComponent(sitePhone, GroupLayout.DEFAULT_SIZE, 259, Short.MAX_VALUE)
                                            .addGap(18, 18, 18)
                                            .addComponent(siteSoftReleaseAvailableLabel, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                            .addComponent(siteSoftRelease, GroupLayout.PREFERRED_SIZE, 172, GroupLayout.PREFERRED_SIZE))))))
                        .addGroup(siteDetailPanelLayout.createSequentialGroup()
                            .addContainerGap()
                            .addGroup(siteDetailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(label114)
                                .addComponent(label116)
                                .addComponent(label115)
                                .addComponent(label117)
                                .addComponent(label118)
                                .addComponent(label119)
                                .addComponent(label120)
                                .addComponent(label121)
                                .addComponent(label122)
                                .addComponent(label123))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(siteDetailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jScrollPane6, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 581, Short.MAX_VALUE)
                                .addComponent(jScrollPane7, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 581, Short.MAX_VALUE)
                                .addComponent(jScrollPane8, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 581, Short.MAX_VALUE)
                                .addComponent(jScrollPane9, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 581, Short.MAX_VALUE)
                                .addComponent(jScrollPane10, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 581, Short.MAX_VALUE)
                                .addComponent(jScrollPane4, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 581, Short.MAX_VALUE)
                                .addComponent(jScrollPane11, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 581, Short.MAX_VALUE)
                                .addComponent(jScrollPane12, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 581, Short.MAX_VALUE)
                                .addComponent(jScrollPane13, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 581, Short.MAX_VALUE)
                                .addComponent(jScrollPane14, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 581, Short.MAX_VALUE))))
                    .addGap(23, 23, 23))
        );
        // The vertical order runs ID, name, address panel, description, owner, the phone and soft
        // release row, notes, tenure, and the dogs, cats and pets row. Eleven areas follow, from
        // feral animals down to adjacent bushland. The feral animals pane is fixed at 69 pixels
        // and the ten below it at 68 each, 749 pixels before gaps. That already exceeds the
        // 563-pixel default height of siteDetailScrollPane, so the form needs vertical scrolling.
        siteDetailPanelLayout.setVerticalGroup(
            siteDetailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(siteDetailPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(siteDetailPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(siteIDLabel)
                        .addComponent(siteID, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(siteDetailPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(siteNameLabel)
                        .addComponent(siteName, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(addressPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(siteDetailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(label111)
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                    .addGap(15, 15, 15)
                    .addGroup(siteDetailPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(siteOwner, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addComponent(siteOwnerLabel))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(siteDetailPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(sitePhone, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addComponent(sitePhoneLabel)
                        .addComponent(siteSoftRelease, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addComponent(siteSoftReleaseAvailableLabel))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(siteDetailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(label113)
                        .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(siteDetailPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(siteSecurityOfTenure, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addComponent(siteLabel1))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(siteDetailPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(siteDomesticDogs, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addComponent(siteLabel2)
                        .addComponent(sitePetsRestrained, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addComponent(siteLabel4)
                        .addComponent(siteDomesticCats, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addComponent(siteLabel3))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(siteDetailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(label112)
                        .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(siteDetailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(label114)
                        .addComponent(jScrollPane4, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(siteDetailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(label115)
                        .addComponent(jScrollPane6, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(siteDetailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(label116)
                        .addComponent(jScrollPane7, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(siteDetailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(label117)
                        .addComponent(jScrollPane8, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(siteDetailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(label118)
                        .addComponent(jScrollPane9, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(siteDetailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(label119)
                        .addComponent(jScrollPane10, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(siteDetailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(label120)
                        .addComponent(jScrollPane11, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(siteDetailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(label121)
                        .addComponent(jScrollPane12, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(siteDetailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(label122)
                        .addComponent(jScrollPane13, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(siteDetailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(label123)
                        .addComponent(jScrollPane14, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The form is set as the scroll pane's view here as well as in showPanel, so it scrolls
        // correctly even before showPanel first runs.
        siteDetailScrollPane.setViewportView(siteDetailPanel);

        // The outer layout puts a default container gap on the left of the scroll pane only. From
        // a default of 711 by 563 pixels, the scroll pane can grow in both directions to fill this
        // panel.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(siteDetailScrollPane, GroupLayout.DEFAULT_SIZE, 711, Short.MAX_VALUE))
        );
        // Vertically, the scroll pane has no gaps and stretches from the top to the bottom of the
        // panel.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(siteDetailScrollPane, GroupLayout.DEFAULT_SIZE, 563, Short.MAX_VALUE)
        );
    }// </editor-fold>
    
    // Variables declaration 
    public JPanel addressPanel;
    /**
     * Filled with fixed text by showPanel rather than from the site's data.
     */
    public JTextField siteAddressCountry;
    public JTextField siteAddressPostcode;
    public JTextField siteAddressState;
    public JTextField siteAddressStreet;
    public JTextField siteAddressTown;
    public JTextArea siteAdjacentBushland;
    public JTextArea siteDescription;
    /**
     * The form itself, holding every caption and field; it is the view shown inside
     * siteDetailScrollPane.
     */
    public JPanel siteDetailPanel;
    /**
     * The outer scroller that fills this panel; showPanel resets its view and bounds on each call.
     */
    public JScrollPane siteDetailScrollPane;
    public JTextField siteDomesticCats;
    public JTextField siteDomesticDogs;
    public JTextArea siteFenceTypes;
    public JTextArea siteFeralAnimals;
    /**
     * Holds the feral animal control text; showPanel fills it and save reads it back.
     */
    public JTextArea siteFeralAnimalsControl;
    /**
     * A wrapped text area shown inside jScrollPane5.
     */
    public JTextArea siteFeralAnimalsControl1;
    /**
     * Shows the site number as text; showPanel makes it read-only in every mode.
     */
    public JTextField siteID;
    public JLabel siteIDLabel;
    public JTextArea siteKnownSpecies;
    public JLabel siteLabel1;
    public JLabel siteLabel2;
    public JLabel siteLabel3;
    public JLabel siteLabel4;
    /**
     * The site's name; editable only in Add and Edit modes, like the other data fields.
     */
    public JTextField siteName;
    public JLabel siteNameLabel;
    public JTextArea siteNeighbours;
    public JTextArea siteNotes;
    public JTextField siteOwner;
    
    public JLabel siteOwnerLabel;
    
    public JTextField sitePetsRestrained;
    public JTextField sitePhone;
    public JLabel sitePhoneLabel;
    public JLabel siteSoftReleaseAvailableLabel;
    public JTextArea sitePreviousReleases;
    public JTextField siteSecurityOfTenure;
    /**
     * Soft release availability as free text in a single-line field.
     */
    public JTextField siteSoftRelease;
    public JTextArea siteSpeciesSuitability;
    public JTextArea siteTrafficHazards;
    public JTextArea siteVegetationTypes;
    public JTextArea siteWaterSources;
    /**
     * Caption "Street" in the address panel; label104, label105, label106 and label108 carry the
     * Town, State, Country and Postcode captions.
     */
    public JLabel label103;
    public JLabel label104;
    public JLabel label105;
    public JLabel label106;
    public JLabel label108;
    /**
     * Caption "Description"; label112 to label123 carry the captions for feral animals, notes and
     * the lower text areas, each text set in initComponents.
     */
    public JLabel label111;
    public JLabel label112;
    public JLabel label113;
    public JLabel label114;
    public JLabel label115;
    public JLabel label116;
    public JLabel label117;
    public JLabel label118;
    public JLabel label119;
    public JLabel label120;
    public JLabel label121;
    public JLabel label122;
    public JLabel label123;
    /**
     * jScrollPane1 to jScrollPane14 each wrap one text area; for example, jScrollPane1 holds
     * siteDescription and jScrollPane14 holds siteAdjacentBushland.
     */
    public JScrollPane jScrollPane1;
    public JScrollPane jScrollPane2;
    public JScrollPane jScrollPane3;
    public JScrollPane jScrollPane4;
    public JScrollPane jScrollPane5;
    public JScrollPane jScrollPane6;
    public JScrollPane jScrollPane7;
    public JScrollPane jScrollPane8;
    public JScrollPane jScrollPane9;
    public JScrollPane jScrollPane10;
    public JScrollPane jScrollPane11;
    public JScrollPane jScrollPane12;
    public JScrollPane jScrollPane13;
    public JScrollPane jScrollPane14;
    // End of variables declaration 
}
