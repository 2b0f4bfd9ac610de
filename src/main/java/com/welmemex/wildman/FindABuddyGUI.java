/*
 * Shows one animal's details in read-only fields and, below them, a table of possible buddies:
 * animals with the same scientific name, a status of In Care or In Care With Baby, a different
 * carer and a different number. One frame is shared through static fields; getFindABuddyGUI reuses
 * it while windowOpen is set and builds a new one otherwise. displayFindABuddyPanel loads the
 * Animal, fills the fields, builds a WHERE clause with quotes doubled, and passes an AnimalList
 * sorted newest birth date first to BuddyListTable. The close button, the window's close box and
 * exitFindABuddyGUI each clear windowOpen, and the checkbox re-runs the same load.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Log;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

/**
 * This Class allows the user to find an animal suitable for a Buddy.
 * Buddy is defined as within the same scientific Name.
 * When called it will be passed the animalNumber to for which it will try and find a buddy for.
 */
public class FindABuddyGUI extends JFrame {

    // Variables declaration - do not modify
    private JPanel contentPanel;
    private JButton helpButton;
    private JScrollPane jScrollPane1;
    private JLabel label2;
    private JLabel label5;
    private JLabel label6;
    private JLabel label7;
    private JLabel label8;
    private JLabel label9;
    private JToolBar buddyToolBar;
    /**
     * Its selected state is read on every load and passed to BuddyListTable, so changing it only
     * takes effect through refresh.
     */
    private JCheckBox showUnknownAges;
    /**
     * Starts with a placeholder model of 11 blank rows and six read-only String columns, and is
     * handed to BuddyListTable on each load.
     */
    private JTable buddyTable;
    private JButton closeButton;
    private JPanel buddyPanel;
    private JTextField age;
    private JTextField birthDate;
    private JTextField carer;
    private JTextField name;
    private JTextField sex;
    private JTextField species;
    private JLabel titleLabel;
    private JLabel transitionNote;
    
    // End of variables declaration
    private int animalID = 0;
    /**
     * Rebuilt from animalID on every display and never cached between loads; it stays null while
     * animalID is 0 or below.
     */
    private Animal currentAnimal;  // animal we are looking for a buddy for
    /**
     * Shared by every caller. It is cleared by exitFindABuddyGUI, the Close button and the
     * window's close box.
     */
    private static boolean windowOpen;
    /**
     * The frame handed out by getFindABuddyGUI. After a close it still refers to the disposed
     * frame, so windowOpen, not a null check, decides whether it can be reused.
     */
    private static FindABuddyGUI findABuddyPanel;
    private ImageIcon BuddyIcon = new ImageIcon(getClass().getResource("/images/FindABuddy.jpg"));

    /**
     *  This method is called when the Find A Buddy Button
     *  on the Animal Screen is pressed
     * @param ID AnimalID to Find a Buddy for
     * @return The Find A Buddy GUI
     */
    public static FindABuddyGUI getFindABuddyGUI(int ID) {
        Log.debug("FindABuddyGUI-getFindABuddyGUI");
        // With no open frame a new one is built, and its constructor already loads animal ID. The
        // ID test below is then false, so the data is not loaded twice.
        if (!windowOpen) {
            findABuddyPanel = new FindABuddyGUI(ID);
        }
        // An open frame showing another animal is switched and reloaded. Asking twice for the same
        // ID, say 12, loads 12 only once and keeps whatever the table last showed.
        if (findABuddyPanel.animalID != ID) {
            findABuddyPanel.setAnimalID(ID);
            findABuddyPanel.refresh();
        }
        // Also brings back a frame that is open but hidden behind other windows.
        findABuddyPanel.setVisible(true);
        return findABuddyPanel;
    }

    /**
     * Creates new form FindABuddyGUI
     */

    public FindABuddyGUI(int ID) {
        Log.debug("FindABuddyGUI-constructor");
        // The widgets must exist before displayFindABuddyPanel writes into them, so this must come
        // first.
        initComponents();
        // Set before the load, because displayFindABuddyPanel reads animalID and skips all work
        // while it is 0.
        animalID = ID;
        setVisible(true);
        // The frame is centered on the screen again here, after initComponents has already set
        // centered bounds.
        setLocationRelativeTo(null);
        setIconImage(BuddyIcon.getImage());
        displayFindABuddyPanel();
        // Raised last, so the shared flag is set only after the load finished without an
        // exception.
        windowOpen = true;
    }
    /**
     * Called only from getFindABuddyGUI, which always follows it with refresh so that the fields
     * match the new ID.
     */
    private void setAnimalID(int ID) {
        animalID = ID;
    }

    /**
     * Starts the frame on the event dispatch thread. A non-numeric args[0] throws
     * NumberFormatException inside the runnable.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // With no number given, ID 0 fails the animalID > 0 test and the form stays empty.
                new FindABuddyGUI(args.length > 0 ? Integer.parseInt(args[0]) : 0).setVisible(true);
            }
        });
    }

    /**
     * Re-runs the full load for the current animalID. getFindABuddyGUI calls it after switching
     * the ID, and the checkbox calls it on every change.
     */
    public void refresh(){
        displayFindABuddyPanel();
    }
    private void displayFindABuddyPanel(){
        // An ID of 0 or below skips everything, leaving the fields and the table as they were.
        if (animalID > 0) {
            currentAnimal = new Animal(animalID);
            name.setText(currentAnimal.getAnimalName());
            carer.setText(currentAnimal.getAnimalCarer());
            species.setText(currentAnimal.getAnimalSpecies());
            sex.setText(currentAnimal.getAnimalSex());
            birthDate.setText(currentAnimal.getAnimalBirthDateFormatted());
            age.setText(currentAnimal.getAnimalAge());

            //set advanced query to exclude animal, animals that are dead or "released"
            //and anyone with the same carer
            String Where = "(AnimalStatus='In Care' OR AnimalStatus='In Care With Baby') AND "
                    + "AnimalScientificName=" + "'" + escapeSql(currentAnimal.getAnimalScientificName()) + "' "
                    + "AND AnimalNumber<>" + animalID
                    +" AND AnimalCarer<>'"+escapeSql(currentAnimal.getAnimalCarer())+"'";
            // For animal 42 with scientific name it's and carer A'B, the clause ends
            // AnimalScientificName='it''s' AND AnimalNumber<>42 AND AnimalCarer<>'A''B'. Ordering
            // by AnimalBirthDate DESC lists the youngest candidates first.
            AnimalList animalList = new AnimalList("AnimalBirthDate DESC", Where);
            // Given the candidates, the target's age in days and the checkbox state. The returned
            // object is not kept, so buddyTable itself is the only link to it.
            new BuddyListTable(buddyTable,animalList,currentAnimal.getAnimalAgeInDays(),showUnknownAges.isSelected());
        }
    }

    // doubles single quotes so the value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        // Null passes through unchanged, and string concatenation then writes it as the text null,
        // for example AnimalScientificName='null'.
        if (value == null) {
            return null;
        }
        // Only single quotes change: it's becomes it''s, so the value cannot end the quoted SQL
        // literal early.
        return value.replace("'", "''");
    }

    /**
     * Shrinks the frame only when it is larger than the screen on some axis. An axis that
     * overflows gets the screen size minus 150, and the other axis takes the full screen size. On
     * a 1920x1080 screen a 978x1200 frame becomes 1920x930.
     */
    private void setFrameSize() {
        Dimension myScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
        if (myScreenSize.width < this.getWidth() || myScreenSize.height < this.getHeight()) {
            int width = myScreenSize.width;
            int height = myScreenSize.height;
            if (myScreenSize.height < this.getHeight()) {
                height = myScreenSize.height - 150;
            }
            if (myScreenSize.width < this.getWidth()) {
                width = myScreenSize.width - 150;
            }
            this.setSize(width, height);
            this.setPreferredSize(new Dimension(width, height));
        }
        // Runs even when no size changed, so the layout is always revalidated.
        this.validate();
    }

    /**
     * Sets the actual size and the preferred size together, then revalidates the layout.
     */
    private void setFrameSize(int width, int height) {
        this.setSize(width, height);
        this.setPreferredSize(new Dimension(width, height));
        this.validate();
    }

    /**
     * A static close for outside callers. When no frame is open it does nothing, so a second call
     * is a no-op.
     */
    public static void exitFindABuddyGUI() {
        Log.debug("FindABuddyGUI-exitFindABuddyGUI");
        if (windowOpen) {
            // Cleared before dispose, so the next getFindABuddyGUI call builds a fresh frame.
            windowOpen = false;
            findABuddyPanel.dispose();
        }
    }

    private void processCloseButton() {
        // windowOpen is cleared, so getFindABuddyGUI builds a new frame and reloads its data.
        windowOpen = false;
        this.dispose();
    }

    /**
     * Delegates to the shared help window and does not change this frame's state.
     */
    private void processHelpButton() {
        WildManHelpGUI.Help();
    }

    /**
     * Creates every widget, wires the three listeners, nests three GroupLayouts (buddyPanel inside
     * contentPanel inside the content pane), and finally sets centered bounds.
     */
    private void initComponents() {

        contentPanel = new JPanel();
        titleLabel = new JLabel();
        buddyToolBar = new JToolBar();
        closeButton = new JButton();
        helpButton = new JButton();
        buddyPanel = new JPanel();
        label2 = new JLabel();
        label5 = new JLabel();
        carer = new JTextField();
        transitionNote = new JLabel();
        name = new JTextField();
        label6 = new JLabel();
        species = new JTextField();
        label7 = new JLabel();
        sex = new JTextField();
        birthDate = new JTextField();
        label8 = new JLabel();
        label9 = new JLabel();
        age = new JTextField();
        jScrollPane1 = new JScrollPane();
        buddyTable = new JTable();
        showUnknownAges = new JCheckBox();

        // Closing the window disposes it and clears windowOpen, as the Close button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // windowClosing fires for the close box only. The dispose itself comes from
        // DISPOSE_ON_CLOSE, and this listener only clears the shared flag.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) {
                windowOpen = false;
            }
        });
        setTitle("Find A Buddy");
        setBackground(new Color(230, 230, 230));
        setLocationByPlatform(true);

        contentPanel.setBackground(new Color(230, 230, 230));

        // Style 1 is Font.BOLD.
        titleLabel.setFont(new Font("Arial", 1, 24));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setText("Find A Buddy");

        buddyToolBar.setBackground(new Color(237, 244, 252));
        buddyToolBar.setFloatable(false);
        buddyToolBar.setRollover(true);
        buddyToolBar.setBorderPainted(false);

        closeButton.setBackground(new Color(237, 244, 252));
        // The icon is loaded from the classpath folder /images, like the frame icon and the help
        // icon.
        closeButton.setIcon(new ImageIcon(getClass().getResource("/images/Back.jpg"))); // NOI18N
        closeButton.setText("Close");
        closeButton.setToolTipText("Back to Animal list");
        closeButton.setContentAreaFilled(false);
        closeButton.setFocusPainted(false);
        closeButton.setFocusable(false);
        closeButton.setHorizontalTextPosition(SwingConstants.CENTER);
        // Fixed at 55x67 so that both toolbar buttons fit the 70-pixel-high toolbar set in the
        // content layout.
        closeButton.setMaximumSize(new Dimension(55, 67));
        closeButton.setMinimumSize(new Dimension(55, 67));
        closeButton.setPreferredSize(new Dimension(55, 67));
        closeButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });
        buddyToolBar.add(closeButton);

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

        buddyToolBar.add(helpButton);

        label2.setText("Name");

        label5.setText("Carer");

        carer.setEditable(false);

        transitionNote.setText(" ");


        name.setEditable(false);

        label6.setText("Species");

        species.setEditable(false);

        label7.setText("Sex");

        sex.setEditable(false);

        birthDate.setEditable(false);
        label8.setText("Date of Birth");

        label9.setText("Age");

        age.setEditable(false);

        // A placeholder model of 11 empty rows. Its six column names give the order ID, Name, Age,
        // Difference, Sex, Carer.
        buddyTable.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null, null},
                {null, null, null, null, null, null},
                {null, null, null, null, null, null},
                {null, null, null, null, null, null},
                {null, null, null, null, null, null},
                {null, null, null, null, null, null},
                {null, null, null, null, null, null},
                {null, null, null, null, null, null},
                {null, null, null, null, null, null},
                {null, null, null, null, null, null},
                {null, null, null, null, null, null}
            },
            new String [] {
                "ID", "Name", "Age", "Difference","Sex", "Carer"
            }
        ) {
            // Every column reports String, so the table uses its plain text renderer for all
            // cells.
            Class[] types = new Class [] {
                String.class, String.class, String.class, String.class, String.class, String.class
            };
            // All false, so the user cannot edit any cell. A column index outside 0–5 would throw
            // from either array.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Stretches the table to the viewport's height, so the empty area below the rows is filled
        // with the table's background.
        buddyTable.setFillsViewportHeight(true);
        jScrollPane1.setViewportView(buddyTable);

        showUnknownAges.setText("Display animals with unknown ages");
        // A ChangeListener on a button is notified of every change to its button model, including
        // press and rollover, not just selection. Each notification reloads the animal and
        // rebuilds the table.
        showUnknownAges.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                showUnknownAgesStateChanged(evt);
            }
        });

        // The horizontal layout puts a column of labels beside a column of fields with a preferred
        // width of 438. The checkbox sits right of the fields, and the table spans the full
        // 971-pixel width below them.
        GroupLayout buddyPanelLayout = new GroupLayout(buddyPanel);
        buddyPanel.setLayout(buddyPanelLayout);
        buddyPanelLayout.setHorizontalGroup(
            buddyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(buddyPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(buddyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(buddyPanelLayout.createSequentialGroup()
                        .addGap(86, 86, 86)
                        .addComponent(transitionNote, -1, 869, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, buddyPanelLayout.createSequentialGroup()
                        .addGroup(buddyPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(GroupLayout.Alignment.LEADING, buddyPanelLayout.createSequentialGroup()
                                .addGroup(buddyPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(label9, -1, -1, Short.MAX_VALUE)
                                    .addComponent(label8, -1, -1, Short.MAX_VALUE)
                                    .addComponent(label7, -1, -1, Short.MAX_VALUE)
                                    .addComponent(label6, -1, -1, Short.MAX_VALUE)
                                    .addComponent(label2, -1, -1, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(buddyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(sex, -1, 438, Short.MAX_VALUE)
                                    .addComponent(species, -1, 438, Short.MAX_VALUE)
                                    .addComponent(birthDate, -1, 438, Short.MAX_VALUE)
                                    .addComponent(age, -1, 438, Short.MAX_VALUE)
                                    .addComponent(name)))
                            .addGroup(buddyPanelLayout.createSequentialGroup()
                                .addComponent(label5, -1, 80, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(carer, -2, 438, -2)))
                        .addGap(39, 39, 39)
                        .addComponent(showUnknownAges)
                        .addGap(201, 201, 201)))
                .addContainerGap())
            .addGroup(buddyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, -1, 971, Short.MAX_VALUE))
        );

        // The Carer row sits in a separate group from the other labels, so linking label2 and
        // label5 keeps the Name and Carer fields aligned.
        buddyPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {label2, label5});

        // The checkbox shares the Date of Birth row's baseline. The table is placed in its own
        // parallel group 168 pixels from the top, below the six detail rows.
        buddyPanelLayout.setVerticalGroup(
            buddyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(buddyPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(buddyPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(label2)
                    .addComponent(name, -2, -1, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(buddyPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(label5)
                    .addComponent(carer, -2, -1, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(buddyPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(label6)
                    .addComponent(species, -2, -1, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(buddyPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(label7)
                    .addComponent(sex, -2, -1, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(buddyPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(label8)
                    .addComponent(birthDate, -2, -1, -2)
                    .addComponent(showUnknownAges))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(buddyPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(label9)
                    .addComponent(age, -2, -1, -2))
                .addGap(57, 57, 57)
                .addComponent(transitionNote, -2, 16, -2)
                .addContainerGap(238, Short.MAX_VALUE))
            .addGroup(buddyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(buddyPanelLayout.createSequentialGroup()
                    .addGap(168, 168, 168)
                    .addComponent(jScrollPane1, -1, 304, Short.MAX_VALUE)))
        );

        // Stacks the title, a toolbar fixed at 70 pixels high, and the details panel at its
        // preferred height.
        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(buddyToolBar, -1, 965, Short.MAX_VALUE)
            .addComponent(titleLabel, -1, 965, Short.MAX_VALUE)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addComponent(buddyPanel, -2, 955, -2)
                .addContainerGap(-1, Short.MAX_VALUE))
        );
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addComponent(titleLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buddyToolBar, -2, 70, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buddyPanel, -2, -1, -2))
        );

        // The content pane holds only contentPanel, which grows with the frame and keeps a
        // container gap on its right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(contentPanel, -1, -1, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, -1, -1, Short.MAX_VALUE)
        );

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers a 978x621 frame. On a 1920x1080 screen, x is (1920-978)/2 = 471 and y is
        // (1080-621)/2 = 229 after integer division. A screen narrower than 978 gives a negative
        // x.
        setBounds((screenSize.width-978)/2, (screenSize.height-621)/2, 978, 621);
    }

    private void closeButtonActionPerformed(ActionEvent evt) {
        // The button path shares processCloseButton, so that close logic lives in one place.
        processCloseButton();
    }

    private void helpButtonActionPerformed(ActionEvent evt) {
        processHelpButton();
    }

    /**
     * Reloads with the new checkbox state, which displayFindABuddyPanel reads when building the
     * table.
     */
    private void showUnknownAgesStateChanged(ChangeEvent evt) {
        // refresh the buddy table
        refresh();
    }

}
