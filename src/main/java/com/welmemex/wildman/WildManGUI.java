/*
 * Runs the main window. The constructor readies the database and settings; after that, showView is
 * the single entry point that loads a view's data into its panel, swaps the panel into the content
 * area and decides which action buttons show. The buttons dispatch on the shared currentView and
 * currentMode. Edit and View go through openRecord, which stores the chosen row's key in
 * selectedID or historyKey before opening the details view. Save and Delete call the view's panel
 * and then usually return through processBackButton. The animal last opened is kept in animal;
 * every history view, and the way back to it, reads its number.
 */
package com.welmemex.wildman;

import static com.welmemex.wildman.RecordForm.selected;

import com.welmemex.utilities.ApplicationPath;
import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.LabelRenderer;
import com.welmemex.utilities.Log;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

/**
 * The main window. Each view is a panel brought into the 840 by 500 content area by showView, and
 * the buttons below it act on the current view.
 */
public class WildManGUI extends JFrame {

	/**
	 * The order matters: the ten top-level views come first and end with Settings, and showView
	 * and openRecord treat any ordinal above Settings as a sub view. A new top-level view must go
	 * before Settings, and any other view after it.
	 */
	public enum view {
		Animal, Carer, Group, Site, Call, Asset, Tool, Report, Admin, Settings, AnimalDetails, AnimalGrowthHistory,
		AnimalGrowthHistoryDetails, AnimalCarerHistory, AnimalCarerHistoryDetails, CarerDetails, GroupDetails, SiteDetails,
		AssetDetails, CallDetails, AnimalHealthHistory, AnimalHealthHistoryDetails, AnimalDietHistory,
		AnimalDietHistoryDetails, AnimalPhotoHistory, AnimalPhotoHistoryDetails, AnimalReleaseHistory,
		AnimalReleaseHistoryDetails, AnimalPostReleaseHistory, AnimalPostReleaseHistoryDetails, AnimalNecropsy,
		AnimalHistory, FormulaDetails, AssetConditionDetails, AssetTypeDetails, CallActionDetails, CallReasonDetails,
		GrowthStagesDetails, CallOutcomeDetails, CallReferrerDetails, HealthIncidentTypeDetails, AnimalStatusDetails,
		CareReasonDetails, SpeciesListDetails, V1Import, Initial, Backup, Restore, SpeciesTypeDetails, SpeciesDetails,
		GrowthRateDetails
	}

	/**
	 * View shows a record read only; Add and Edit open the form for typing and show Save.
	 */
	public enum mode {
		Add, Edit, View
	}

	// 24 hour and zero padded, so calls sort by time as text
	public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

	/**
	 * The details view of each list view. Add, Edit and View on a list open its details view, and
	 * Back from a details view returns to its list.
	 */
	private static final Map<view, view> detailsView = new EnumMap<>(view.class);
	static {
		// Thirteen list-to-details pairs: the six top-level lists and the seven animal history
		// lists. Being a key makes a view a list in showView, with Add, Edit and View shown; being
		// a value makes it a record with Delete. AnimalNecropsy and AnimalHistory are in neither
		// place.
		detailsView.put(view.Animal, view.AnimalDetails);
		detailsView.put(view.Carer, view.CarerDetails);
		detailsView.put(view.Group, view.GroupDetails);
		detailsView.put(view.Site, view.SiteDetails);
		detailsView.put(view.Call, view.CallDetails);
		detailsView.put(view.Asset, view.AssetDetails);
		detailsView.put(view.AnimalGrowthHistory, view.AnimalGrowthHistoryDetails);
		detailsView.put(view.AnimalCarerHistory, view.AnimalCarerHistoryDetails);
		detailsView.put(view.AnimalHealthHistory, view.AnimalHealthHistoryDetails);
		detailsView.put(view.AnimalDietHistory, view.AnimalDietHistoryDetails);
		detailsView.put(view.AnimalPhotoHistory, view.AnimalPhotoHistoryDetails);
		detailsView.put(view.AnimalReleaseHistory, view.AnimalReleaseHistoryDetails);
		detailsView.put(view.AnimalPostReleaseHistory, view.AnimalPostReleaseHistoryDetails);
	}

	/**
	 * The reference lists, reached from the Admin view. Their panels keep their own record:
	 * showPanel(mode), save() and delete().
	 */
	private static final view[] referenceViews = { view.FormulaDetails, view.AssetConditionDetails, view.AssetTypeDetails,
			view.CallActionDetails, view.CallReasonDetails, view.GrowthStagesDetails, view.CallOutcomeDetails, view.CallReferrerDetails,
			view.HealthIncidentTypeDetails, view.AnimalStatusDetails, view.CareReasonDetails, view.SpeciesListDetails,
			view.SpeciesTypeDetails, view.SpeciesDetails, view.GrowthRateDetails };
	/**
	 * Button captions, index for index with referenceViews. Both hold fifteen entries, which fill
	 * the three by five grid of the Admin view.
	 */
	private static final String[] referenceNames = { "Formulas", "Asset Conditions", "Asset Types", "Call Actions", "Call Reasons",
			"Growth Stages", "Call Outcomes", "Call Referrers", "Health Incident Types", "Animal Statuses", "Care Reasons",
			"Species Lists", "Species Types", "Species", "Growth Rates" };

	/**
	 * Set by showView before anything else, and read by every button handler to decide what to act
	 * on.
	 */
	private view currentView;
	/**
	 * The mode showView was last called with. Save reads it to choose insert or update, and Back
	 * reads it to choose where to return.
	 */
	private mode currentMode = mode.View;
	// The record chosen in a list: its ID, or for a history entry its date
	private int selectedID = 0;
	/**
	 * Set by openRecord from a history table's key column. The history detail constructors take
	 * it, with the animal's number, in Edit and View.
	 */
	private String historyKey = "";

	/**
	 * No layout manager: showView gives each panel explicit bounds of 840 by 500.
	 */
	JPanel contentArea = new JPanel(null);
	/**
	 * The seven action buttons share one bar; showView decides on each call which of them show for
	 * the view and mode.
	 */
	JButton addButton = new JButton("Add");
	JButton editButton = new JButton("Edit");
	JButton viewButton = new JButton("View");
	JButton saveButton = new JButton("Save");
	JButton deleteButton = new JButton("Delete");
	JButton okButton = new JButton("OK");
	JButton backButton = new JButton("Back");

	/**
	 * These four views show OK instead of Save, and processOKButton runs their work.
	 */
	InitialSetupPanel initialSetupPanel = new InitialSetupPanel();
	DBBackupPanel backupPanel = new DBBackupPanel();
	DBRestorePanel restorePanel = new DBRestorePanel();
	V1ImportPanel v1ImportPanel = new V1ImportPanel();

	/**
	 * The animal's nine history buttons, shown only on the animal's details in View mode.
	 */
	JPanel historyBar = new JPanel(new FlowLayout(FlowLayout.RIGHT));

	/**
	 * Rebuilt by every refreshAnimalList. Save uses the latest one to put the saved animal's row
	 * into the shown list.
	 */
	AnimalListTable animalListTable;
	JTable animalTable = new JTable();
	JComboBox<String> speciesTypeFilter = new JComboBox<>();
	JComboBox<String> speciesFilter = new JComboBox<>();
	JComboBox<String> groupFilter = new JComboBox<>();
	JComboBox<String> statusFilter = new JComboBox<>();
	JComboBox<String> carerFilter = new JComboBox<>();
	/**
	 * Five filters with their five labels, matched by index.
	 */
	JPanel animalPanel = listPanel(animalTable, new String[] { "Species Type", "Species", "Group", "Status", "Carer" }, speciesTypeFilter,
			speciesFilter, groupFilter, statusFilter, carerFilter);
	// Stops the filter boxes from reloading the list while they are being filled
	private Boolean loadingFilters = false;

	JTable carerTable = new JTable();
	JComboBox<String> speciesPreferenceFilter = new JComboBox<>();
	JComboBox<String> carerGroupFilter = new JComboBox<>();
	JComboBox<String> memberTypeFilter = new JComboBox<>();
	/**
	 * Three filters for the carer list; refreshList reads them while the Carer view is current.
	 */
	JPanel carerPanel = listPanel(carerTable, new String[] { "Species Preference", "Group", "Member Type" },
			speciesPreferenceFilter, carerGroupFilter, memberTypeFilter);
	/**
	 * Assigned only by refreshList in the Carer view, which the carer details are reached from, so
	 * that Save can add or update the carer's row.
	 */
	CarerListTable carerListTable;
	Carer carer;
	CarerDetailPanel carerDetailPanel = new CarerDetailPanel();
	JTable groupTable = new JTable();
	/**
	 * No filters, so the panel holds only the table's scroll pane.
	 */
	JPanel groupPanel = listPanel(groupTable, new String[0]);
	CareGroup group;
	GroupDetailPanel groupDetailPanel = new GroupDetailPanel();
	JTable siteTable = new JTable();
	JPanel sitePanel = listPanel(siteTable, new String[0]);
	ReleaseSite site;
	SiteDetailPanel siteDetailPanel = new SiteDetailPanel();
	JTable callTable = new JTable();
	JComboBox<String> callStatusFilter = new JComboBox<>();
	JComboBox<String> callGroupFilter = new JComboBox<>();
	JComboBox<String> callDateFilter = new JComboBox<>();
	JPanel callPanel = listPanel(callTable, new String[] { "Call Status", "Group", "Date" }, callStatusFilter, callGroupFilter,
			callDateFilter);
	CallLog call;
	CallDetailPanel callDetailPanel = new CallDetailPanel();
	// There is no asset table class: the assets are listed by number and name
	JTable assetTable = new JTable();
	/**
	 * Filled by showAssetList with an ID column and a Name column.
	 */
	JPanel assetPanel = listPanel(assetTable, new String[0]);
	Asset asset;
	AssetDetailPanel assetDetailPanel = new AssetDetailPanel();
	JTable fileTable = new JTable();
	/**
	 * Its single component, the table's scroll pane, is moved down in initComponents to make room
	 * for the reference buttons.
	 */
	JPanel adminPanel = listPanel(fileTable, new String[0]);
	SettingsDetailPanel settingsPanel = new SettingsDetailPanel();
	/**
	 * Holds the four tool buttons; none of them changes the current view.
	 */
	JPanel toolPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 10));
	JButton estimatorButton = new JButton("Birth Date Estimator");
	JButton wombarooButton = new JButton("Wombaroo Feed Calculator");
	JButton buddyButton = new JButton("Find a Buddy");
	JButton exportButton = new JButton("Export Animal");
	/**
	 * Laid out by hand in initReportPanel, from top to bottom: report list, filters beside the Run
	 * button, then output.
	 */
	JPanel reportPanel = new JPanel(null);
	JTable reportListTable = new JTable();
	// Every report writes one JLabel a row into a one-column table
	JTable reportTable = new JTable(new DefaultTableModel(new Object[] { "" }, 0));
	JButton runButton = new JButton("Run");
	/**
	 * Each filter sits here in its own label-and-box panel, so showReportFilters can hide both at
	 * once.
	 */
	JPanel reportFilterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
	// The filters the reports read, in the order of their slots: the flying fox charts read slot 0
	// and the animal detail report slot 5
	private static final String[] reportFilterNames = { "Bat Milk", "Species Type", "Species", "Group", "Status", "Animal", "Carer",
			"Member Type", "Asset Type", "Year", "Site", "Sex" };
	/**
	 * Java cannot create an array of a generic type, so a raw JComboBox array is created and used
	 * as JComboBox<String>; the annotation silences that unchecked conversion.
	 */
	@SuppressWarnings("unchecked")
	JComboBox<String>[] reportFilters = new JComboBox[reportFilterNames.length];
	/**
	 * Kept from showReportList, so runReport can resolve the Animal filter's index through the
	 * same list that filled the box.
	 */
	private AnimalList reportAnimals;

	/**
	 * Each reference view has one panel, created here and reused on every visit rather than
	 * rebuilt.
	 */
	FormulaDetailPanel formulaPanel = new FormulaDetailPanel();
	AssetConditionDetailPanel assetConditionPanel = new AssetConditionDetailPanel();
	AssetTypeDetailPanel assetTypePanel = new AssetTypeDetailPanel();
	CallActionDetailPanel callActionPanel = new CallActionDetailPanel();
	CallReasonDetailPanel callReasonPanel = new CallReasonDetailPanel();
	GrowthStagesDetailPanel growthStagesPanel = new GrowthStagesDetailPanel();
	CallOutcomeDetailPanel callOutcomePanel = new CallOutcomeDetailPanel();
	CallReferrerDetailPanel callReferrerPanel = new CallReferrerDetailPanel();
	HealthIncidentTypeDetailPanel healthIncidentTypePanel = new HealthIncidentTypeDetailPanel();
	AnimalStatusDetailPanel animalStatusPanel = new AnimalStatusDetailPanel();
	CareReasonDetailPanel careReasonPanel = new CareReasonDetailPanel();
	/**
	 * Not a ReferenceForm: it has showPanel and save but no delete, so showView keeps Add and
	 * Delete hidden for it.
	 */
	SpeciesListDetailPanel speciesListPanel = new SpeciesListDetailPanel();
	SpeciesTypeDetailPanel speciesTypePanel = new SpeciesTypeDetailPanel();
	SpeciesDetailPanel speciesPanel = new SpeciesDetailPanel();
	GrowthRateDetailPanel growthRatePanel = new GrowthRateDetailPanel();

	/**
	 * Replaced each time AnimalDetails is shown. The history views, the tool buttons and Back all
	 * read it.
	 */
	Animal animal;
	AnimalDetailPanel animalDetailPanel = new AnimalDetailPanel();
	/**
	 * One scroll pane shared by every history list; newHistoryTable swaps a fresh table into it.
	 */
	JScrollPane historyPanel = new JScrollPane();
	JTable historyTable;
	/**
	 * The model column holding a history entry's key, as reported by the last history table built.
	 */
	int historyIDColumn;
	AnimalGrowthHistory growthHistory;
	AnimalGrowthHistoryDetailPanel growthHistoryPanel = new AnimalGrowthHistoryDetailPanel();
	AnimalCarerHistory carerHistory;
	AnimalCarerHistoryDetailPanel carerHistoryPanel = new AnimalCarerHistoryDetailPanel();
	AnimalHealthHistory healthHistory;
	AnimalHealthHistoryDetailPanel healthHistoryPanel = new AnimalHealthHistoryDetailPanel();
	AnimalDietHistory dietHistory;
	AnimalDietHistoryDetailPanel dietHistoryPanel = new AnimalDietHistoryDetailPanel();
	AnimalPhotoHistory photoHistory;
	AnimalPhotoHistoryDetailPanel photoHistoryPanel = new AnimalPhotoHistoryDetailPanel();
	AnimalReleaseHistory releaseHistory;
	AnimalReleaseHistoryDetailPanel releaseHistoryPanel = new AnimalReleaseHistoryDetailPanel();
	AnimalPostReleaseHistory postReleaseHistory;
	AnimalPostReleaseHistoryDetailPanel postReleaseHistoryPanel = new AnimalPostReleaseHistoryDetailPanel();
	/**
	 * One per animal: showView loads it by the animal's number in every mode.
	 */
	Necropsy necropsy;
	NecropsyDetailPanel necropsyPanel = new NecropsyDetailPanel();

	/**
	 * Opens the database and applies the fix packs, then shows the initial setup when no owner is
	 * set, else the animal list.
	 */
	public WildManGUI() {
		Log.logDebug("WildManGUI.constructor");
		// Order matters: the tables exist before FixLevel.applyFixes runs, the settings are read
		// before the owner test, and the components are built before showView, which needs the
		// buttons and panels.
		DBConnection.getConnection();
		createTables();
		FixLevel.applyFixes();
		new Settings();
		initComponents();
		// An empty or blank owner opens the initial setup in Add mode instead of the animal list.
		if (Settings.getowner().trim().isEmpty()) {
			showView(view.Initial, mode.Add);
		} else {
			showView(view.Animal, mode.View);
		}
	}

	/**
	 * Every data class creates its table when it is first constructed, so a new database gets them
	 * all before any list reads them.
	 */
	private void createTables() {
		// Each construction below creates that class's table on a new database, per the comment
		// above; Sex is the only one seeded with rows here.
		new Action();
		new Animal();
		new AnimalCarerHistory();
		new AnimalDietHistory();
		new AnimalGrowthHistory();
		new AnimalHealthHistory();
		new AnimalPhotoHistory();
		new AnimalPostReleaseHistory();
		new AnimalReleaseHistory();
		new Asset();
		new AssetCondition();
		new AssetType();
		new BatFeed();
		new CallLog();
		new CallReason();
		new CareGroup();
		new Carer();
		new Cause();
		new FaunaAndFlora();
		new FileRecord();
		new Formula();
		new GrowthStage();
		new HealthIncident();
		new Necropsy();
		new Outcome();
		new Referrer();
		new ReleaseSite();
		// existsDB is checked before any Sex is built. When it reports false, the three names are
		// inserted one row each; otherwise nothing is added.
		if (!Sex.existsDB()) {
			// a new database starts with these; the version-1 import brings its own
			for (String name : new String[] { "Female", "Male", "Unknown" }) {
				Sex sex = new Sex();
				sex.setSexName(name);
				sex.insert();
			}
		}
		new Species();
		new SpeciesGrowthRate();
		new SpeciesType();
		new Status();
		new WombarooFeed();
		new WombarooFormula();
	}

	/**
	 * The log and the exports go to the folder the program runs from, without a trailing separator.
	 */
	public static String getLogPath() {
		// The application path is taken to end in one separator, which is cut off: for example
		// "/home/wm/" gives "/home/wm". An empty path makes substring throw.
		String path = ApplicationPath.getApplicationPath();
		return path.substring(0, path.length() - 1);
	}

	private void initComponents() {
		setTitle("WildMan");
		// Closing the window does nothing by itself. The listener routes it to exitWildMan, so the
		// tool windows and the database are shut down first.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				exitWildMan();
			}
		});

		JMenuBar menuBar = new JMenuBar();
		JMenu fileMenu = new JMenu("File");
		fileMenu.add(menuItem("Backup", evt -> showView(view.Backup, mode.View)));
		fileMenu.add(menuItem("Restore", evt -> showView(view.Restore, mode.View)));
		fileMenu.add(menuItem("V1 Import", evt -> showView(view.V1Import, mode.View)));
		fileMenu.add(menuItem("Exit", evt -> exitWildMan()));
		menuBar.add(fileMenu);
		JMenu helpMenu = new JMenu("Help");
		helpMenu.add(menuItem("Help", evt -> { WildManHelpGUI.WildManHelpGUI(); WildManHelpGUI.Help(); }));
		helpMenu.add(menuItem("User Guide", evt -> { WildManHelpGUI.WildManHelpGUI(); WildManHelpGUI.UserGuide(); }));
		helpMenu.add(menuItem("About", evt -> { WildManHelpGUI.WildManHelpGUI(); WildManHelpGUI.About(); }));
		menuBar.add(helpMenu);
		setJMenuBar(menuBar);

		// The ten top level views
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		// Each lambda captures its own v, so each button opens its own view in View mode.
		for (view v : new view[] { view.Animal, view.Carer, view.Group, view.Site, view.Call, view.Asset, view.Tool,
				view.Report, view.Admin, view.Settings }) {
			JButton button = new JButton(v.toString());
			button.addActionListener(evt -> showView(v, mode.View));
			toolBar.add(button);
		}

		JPanel buttonBar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		for (JButton button : new JButton[] { addButton, editButton, viewButton, saveButton, deleteButton, okButton, backButton }) {
			buttonBar.add(button);
		}
		// On a reference view, Add reopens the same panel in Add mode; on a list, it opens the
		// matching details view. showView shows Add only in those two cases, so get finds a
		// details view whenever the button can be clicked.
		addButton.addActionListener(evt -> showView(isReference(currentView) ? currentView : detailsView.get(currentView), mode.Add));
		editButton.addActionListener(evt -> openRecord(mode.Edit));
		viewButton.addActionListener(evt -> openRecord(mode.View));
		saveButton.addActionListener(evt -> processSaveButton());
		deleteButton.addActionListener(evt -> processDeleteButton());
		okButton.addActionListener(evt -> processOKButton());
		backButton.addActionListener(evt -> processBackButton());

		// An animal's histories, reached from its details
		String[] histories = { "Growth", "Carers", "Health", "Diet", "Photos", "Releases", "Post Release", "Necropsy", "History" };
		view[] historyViews = { view.AnimalGrowthHistory, view.AnimalCarerHistory, view.AnimalHealthHistory, view.AnimalDietHistory,
				view.AnimalPhotoHistory, view.AnimalReleaseHistory, view.AnimalPostReleaseHistory, view.AnimalNecropsy, view.AnimalHistory };
		// histories and historyViews are matched by index; both have nine entries.
		for (int i = 0; i < histories.length; i++) {
			view v = historyViews[i];
			JButton button = new JButton(histories[i]);
			button.addActionListener(evt -> showView(v, mode.View));
			historyBar.add(button);
		}
		// A vertical box keeps the history buttons above the action buttons.
		JPanel southPanel = new JPanel();
		southPanel.setLayout(new BoxLayout(southPanel, BoxLayout.Y_AXIS));
		southPanel.add(historyBar);
		southPanel.add(buttonBar);

		// With no layout manager the content area has no preferred size of its own, so pack uses
		// this one.
		contentArea.setPreferredSize(new Dimension(840, 500));
		getContentPane().add(toolBar, BorderLayout.NORTH);
		getContentPane().add(contentArea, BorderLayout.CENTER);
		getContentPane().add(southPanel, BorderLayout.SOUTH);

		// Three rows of five hold the fifteen reference buttons.
		JPanel referenceButtons = new JPanel(new GridLayout(3, 5));
		for (int i = 0; i < referenceViews.length; i++) {
			view v = referenceViews[i];
			JButton button = new JButton(referenceNames[i]);
			button.addActionListener(evt -> showView(v, mode.View));
			referenceButtons.add(button);
		}
		referenceButtons.setBounds(0, 0, 840, 90);
		// Component 0 is the table's scroll pane, since the Admin list was built with no filters.
		// It moves to y 95, below the 90-pixel button grid, and 95 + 405 fills the 500-pixel
		// height.
		adminPanel.getComponent(0).setBounds(0, 95, 840, 405);
		adminPanel.add(referenceButtons);
		initReportPanel();
		estimatorButton.addActionListener(evt -> openBirthDateEstimator());
		wombarooButton.addActionListener(evt -> WombarooFeedCalculatorGUI.getWombarooFeedCalculatorGUI());
		// Zero is passed when no animal is chosen.
		buddyButton.addActionListener(evt -> {
			Animal chosen = chosenAnimal();
			FindABuddyGUI.getFindABuddyGUI(chosen == null ? 0 : chosen.getAnimalNumber());
		});
		exportButton.addActionListener(evt -> ExportAnimalGUI.getExportAnimalGUI());
		for (JButton button : new JButton[] { estimatorButton, wombarooButton, buddyButton, exportButton }) {
			toolPanel.add(button);
		}
		pack();
	}

	private JMenuItem menuItem(String text, ActionListener action) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(action);
		return item;
	}

	/**
	 * A list view: its filter boxes in a row above the table.
	 */
	@SafeVarargs
	private JPanel listPanel(JTable table, String[] labels, JComboBox<String>... filters) {
		// Lays the filters out left to right, 166 pixels apart, each 18-pixel label above its
		// 24-pixel box. The third filter (i = 2) starts at x 337, and the fifth starts at 669 and
		// ends at 829, inside the 840 width. labels needs at least as many entries as filters;
		// extra labels are ignored.
		JPanel panel = new JPanel(null);
		for (int i = 0; i < filters.length; i++) {
			JLabel label = new JLabel(labels[i]);
			label.setBounds(5 + i * 166, 0, 160, 18);
			filters[i].setBounds(5 + i * 166, 18, 160, 24);
			// Every filter change goes through changeFilter, which ignores events while
			// loadingFilters is set.
			filters[i].addActionListener(evt -> changeFilter(evt.getSource()));
			panel.add(label);
			panel.add(filters[i]);
		}
		JScrollPane scrollPane = new JScrollPane(table);
		// The table starts at y 50, below the filter row, and fills the rest of the 500-pixel
		// panel.
		scrollPane.setBounds(0, 50, 840, 450);
		panel.add(scrollPane);
		return panel;
	}

	/**
	 * The animal chosen in the Animal view, or else the animal last shown, or null.
	 */
	private Animal chosenAnimal() {
		// Only a row in the Animal view's table counts, even while another view is showing.
		int row = animalTable.getSelectedRow();
		if (row >= 0) {
			// convertRowIndexToModel keeps a sorted table reading the right animal, whose number
			// is in model column 0.
			return new Animal((Integer) animalTable.getModel().getValueAt(animalTable.convertRowIndexToModel(row), 0));
		}
		// Null until an animal's details have been shown.
		return animal;
	}

	/**
	 * The estimator starts on the chosen animal's species and sex when there is one.
	 */
	private void openBirthDateEstimator() {
		BirthDateEstimatorGUI estimator = BirthDateEstimatorGUI.getBirthDateEstimatorGUI();
		Animal chosen = chosenAnimal();
		// With no chosen animal, the estimator is only refreshed.
		if (chosen != null) {
			estimator.setSpeciesType(chosen.getAnimalSpeciesType());
			estimator.setSpecies(chosen.getAnimalCommonName());
			estimator.setSex(chosen.getAnimalSex());
		}
		estimator.refresh();
	}

	private void initReportPanel() {
		// Stacks the report list (y 0 to 120), the filter row (122 to 212) with Run beside it, and
		// the output (215 to 500) in the 500-pixel panel.
		JScrollPane listScrollPane = new JScrollPane(reportListTable);
		listScrollPane.setBounds(0, 0, 840, 120);
		reportPanel.add(listScrollPane);
		for (int i = 0; i < reportFilters.length; i++) {
			reportFilters[i] = new JComboBox<>();
			reportFilters[i].setPreferredSize(new Dimension(150, 24));
			// The label and box share a panel, so hiding that panel hides both.
			JPanel pair = new JPanel(new BorderLayout());
			pair.add(new JLabel(reportFilterNames[i]), BorderLayout.NORTH);
			pair.add(reportFilters[i], BorderLayout.CENTER);
			reportFilterPanel.add(pair);
		}
		reportFilterPanel.setBounds(0, 122, 760, 90);
		reportPanel.add(reportFilterPanel);
		runButton.setBounds(765, 140, 70, 25);
		runButton.addActionListener(evt -> runReport());
		reportPanel.add(runButton);
		reportTable.setTableHeader(null);
		// Report rows hold JLabels, so a renderer that draws them is set for every column.
		reportTable.setDefaultRenderer(Object.class, new LabelRenderer());
		JScrollPane reportScrollPane = new JScrollPane(reportTable);
		reportScrollPane.setBounds(0, 215, 840, 285);
		reportPanel.add(reportScrollPane);
		// Choosing another report shows only the filters that report reads.
		reportListTable.getSelectionModel().addListSelectionListener(evt -> showReportFilters());
	}

	/**
	 * Fills the report filters; those that have an all-items entry start on it.
	 */
	private void showReportList() {
		// The report list is rebuilt and every filter refilled on each visit, so choices from an
		// earlier visit are lost.
		new ReportListTable(reportListTable);
		new BatFeedList("BatMilk").populateFilter(reportFilters[0]);
		new SpeciesTypeList().populateFilter(reportFilters[1]);
		new SpeciesList("").populateFilter(reportFilters[2]);
		new CareGroupList().populateFilter(reportFilters[3]);
		new StatusList().populateFilter(reportFilters[4]);
		reportAnimals = new AnimalList();
		reportAnimals.populateFilter(reportFilters[5]);
		// The Animal and Year slots lose their all-items entries, so these two filters can only
		// hold a specific animal or date.
		reportFilters[5].removeItem("Any Animal");
		new CarerList().populateFilter(reportFilters[6]);
		new MemberTypeList().populateFilter(reportFilters[7]);
		new AssetTypeList(true).populateFilter(reportFilters[8]);
		new StartDateList().populateFilter(reportFilters[9]);
		reportFilters[9].removeItem("Any Date");
		new ReleaseSiteList().populateFilter(reportFilters[10]);
		new SexList(false).populateFilter(reportFilters[11]);
		// Selecting the first report fires the selection listener, but no event comes if row 0 was
		// already selected, so showReportFilters is also called directly. setRowSelectionInterval
		// throws when the list has no rows.
		reportListTable.setRowSelectionInterval(0, 0);
		showReportFilters();
	}

	private int selectedReport() {
		int row = reportListTable.getSelectedRow();
		// The report's ID is in model column 0; -1 means no row is selected.
		return row < 0 ? -1 : (Integer) reportListTable.getModel().getValueAt(reportListTable.convertRowIndexToModel(row), 0);
	}

	/**
	 * Shows the filters the chosen report reads.
	 */
	private void showReportFilters() {
		int id = selectedReport();
		// Reports 0, 1, 4 and 7 read the animal filters. Each entry of shown is one slot of
		// reportFilterNames: report 2 shows only Group (3), Carer (6) and Asset Type (8); report
		// 10 shows only Sex (11); report 9, or no selection (-1), shows none.
		boolean animals = id == 0 || id == 1 || id == 4 || id == 7;
		boolean[] shown = { id == 5, animals, animals, animals || id == 2 || id == 3, animals, id == 0 || id == 6,
				animals || id == 2, id == 3, id == 2, id == 7, id == 8, id == 10 };
		for (int i = 0; i < reportFilters.length; i++) {
			// getParent is the label-and-box panel, so label and box hide together.
			reportFilters[i].getParent().setVisible(shown[i]);
		}
		// revalidate lets the flow layout close the gaps left by hidden filters.
		reportFilterPanel.revalidate();
	}

	/**
	 * Runs the chosen report into the report table, with the filters in their named slots.
	 */
	void runReport() {
		int id = selectedReport();
		Log.logDebug("WildManGUI.runReport " + id);
		// Every slot is passed, shown or hidden, so a hidden filter still carries whatever it last
		// held.
		Filters filters = new Filters(reportFilterNames.length);
		for (int i = 0; i < reportFilterNames.length; i++) {
			filters.setFilterName(i, reportFilterNames[i]);
			// An empty box gives "" through selected.
			filters.setFilterValue(i, selected(reportFilters[i]));
		}
		switch (id) {
		case 0:
			new ReportAnimalDetail(reportTable, filters);
			break;
		case 1:
			new ReportAnimalSummary(reportTable, filters);
			break;
		case 2:
			new ReportAssetSummary(reportTable, filters);
			break;
		case 3:
			new ReportCarerContactDetails(reportTable, filters);
			break;
		case 4:
			new ReportFeedRoster(reportTable, filters);
			break;
		case 5:
			new ReportFlyingFoxFeedCharts(reportTable, filters);
			break;
		case 6:
			// Report 6 takes an animal number instead of the filters. The number is looked up by
			// the Animal box's index in reportAnimals, the list that filled the box.
			new ReportGreyKangarooFeedChart(reportTable, reportAnimals.getNumberByID(reportFilters[5].getSelectedIndex()));
			break;
		case 7:
			new ReportDSEVictoria(reportTable, filters);
			break;
		case 8:
			new ReportFloraSummary(reportTable, filters);
			break;
		case 9:
			new ReportFlyingFoxFeedRoster(reportTable, filters);
			break;
		case 10:
			// the grey kangaroo roster reads the joey's sex from the Animal slot
			filters.setFilterValue(5, selected(reportFilters[11]));
			new ReportGreyKangarooFeedRoster(reportTable, filters);
			break;
		// Any other ID, including -1, leaves the previous output in place.
		default:
		}
	}

	/**
	 * Brings the panel of the view into the content area and shows it in the given mode.
	 */
	public void showView(view v, mode m) {
		Log.logDebug("WildManGUI.showView " + v + " " + m);
		// currentView must be set before the switch, because refreshList in the Carer and Call
		// cases picks its list by currentView.
		currentView = v;
		currentMode = m;
		JComponent panel;
		switch (v) {
		case Animal:
			showAnimalList();
			panel = animalPanel;
			break;
		case Carer:
			// loadingFilters holds back changeFilter while the three boxes refill, so the list is
			// read once, by refreshList, with the new values.
			loadingFilters = true;
			new SpeciesPreferenceList().populateFilter(speciesPreferenceFilter);
			new CareGroupList().populateFilter(carerGroupFilter);
			new MemberTypeList().populateFilter(memberTypeFilter);
			loadingFilters = false;
			refreshList();
			panel = carerPanel;
			break;
		case Group:
			// The Group and Site lists have no filters and are rebuilt on each visit.
			new GroupListTable(groupTable, new CareGroupList());
			panel = groupPanel;
			break;
		case Site:
			new ReleaseSiteListTable(siteTable, new ReleaseSiteList());
			panel = sitePanel;
			break;
		case Call:
			loadingFilters = true;
			new CallStatusList().populateFilter(callStatusFilter);
			new CareGroupList().populateFilter(callGroupFilter);
			new StartDateList().populateFilter(callDateFilter);
			loadingFilters = false;
			refreshList();
			panel = callPanel;
			break;
		case Asset:
			showAssetList();
			panel = assetPanel;
			break;
		case Tool:
			panel = toolPanel;
			break;
		case Report:
			showReportList();
			panel = reportPanel;
			break;
		case Admin:
			new FileListTable(fileTable, new FileList());
			panel = adminPanel;
			break;
		case Settings:
			settingsPanel.showPanel(m);
			panel = settingsPanel;
			break;
		case AnimalDetails:
			// Add starts from a blank animal; Edit and View reload selectedID. Either way animal
			// is replaced here, and every history view below reads its number.
			animal = m == mode.Add ? new Animal() : new Animal(selectedID);
			animalDetailPanel.showPanel(animal, m);
			panel = animalDetailPanel;
			break;
		case AnimalGrowthHistory:
			// Each history list gets a new table from newHistoryTable, and the builder reports
			// which column holds the entry's key for openRecord.
			historyIDColumn = new AnimalGrowthHistoryTable(newHistoryTable(), new AnimalGrowthHistoryList(animal.getAnimalNumber())).getIDColumnIndex();
			panel = historyPanel;
			break;
		case AnimalGrowthHistoryDetails:
			growthHistory = m == mode.Add ? new AnimalGrowthHistory() : new AnimalGrowthHistory(animal.getAnimalNumber(), historyKey);
			// The animal's number is set after loading, so a new entry in Add mode also belongs to
			// the current animal.
			growthHistory.setAnimalNumber(animal.getAnimalNumber());
			growthHistoryPanel.showPanel(growthHistory, m);
			panel = growthHistoryPanel;
			break;
		case AnimalCarerHistory:
			historyIDColumn = new AnimalCarerHistoryTable(newHistoryTable(), new AnimalCarerHistoryList(animal.getAnimalNumber())).getIDColumnIndex();
			panel = historyPanel;
			break;
		case AnimalCarerHistoryDetails:
			carerHistory = m == mode.Add ? new AnimalCarerHistory() : new AnimalCarerHistory(animal.getAnimalNumber(), historyKey);
			carerHistory.setAnimalNumber(animal.getAnimalNumber());
			carerHistoryPanel.showPanel(carerHistory, m);
			panel = carerHistoryPanel;
			break;
		case CarerDetails:
			carer = m == mode.Add ? new Carer() : new Carer(selectedID);
			carerDetailPanel.showPanel(carer, m);
			panel = carerDetailPanel;
			break;
		case GroupDetails:
			group = m == mode.Add ? new CareGroup() : new CareGroup(selectedID);
			groupDetailPanel.showPanel(group, m);
			panel = groupDetailPanel;
			break;
		case SiteDetails:
			site = m == mode.Add ? new ReleaseSite() : new ReleaseSite(selectedID);
			siteDetailPanel.showPanel(site, m);
			panel = siteDetailPanel;
			break;
		case AssetDetails:
			asset = m == mode.Add ? new Asset() : new Asset(selectedID);
			assetDetailPanel.showPanel(asset, m);
			panel = assetDetailPanel;
			break;
		case CallDetails:
			call = m == mode.Add ? new CallLog() : new CallLog(selectedID);
			callDetailPanel.showPanel(call, m);
			panel = callDetailPanel;
			break;
		case AnimalHealthHistory:
			historyIDColumn = new AnimalHealthHistoryTable(newHistoryTable(), new AnimalHealthHistoryList(animal.getAnimalNumber())).getIDColumnIndex();
			panel = historyPanel;
			break;
		case AnimalHealthHistoryDetails:
			healthHistory = m == mode.Add ? new AnimalHealthHistory() : new AnimalHealthHistory(animal.getAnimalNumber(), historyKey);
			healthHistory.setAnimalNumber(animal.getAnimalNumber());
			healthHistoryPanel.showPanel(healthHistory, m);
			panel = healthHistoryPanel;
			break;
		case AnimalDietHistory:
			historyIDColumn = new AnimalDietHistoryTable(newHistoryTable(), new AnimalDietHistoryList(animal.getAnimalNumber())).getIDColumnIndex();
			panel = historyPanel;
			break;
		case AnimalDietHistoryDetails:
			// In Add mode the diet constructor takes the animal's number, in place of a separate
			// setter call.
			dietHistory = m == mode.Add ? new AnimalDietHistory(animal.getAnimalNumber()) : new AnimalDietHistory(animal.getAnimalNumber(), historyKey);
			dietHistoryPanel.showPanel(dietHistory, m);
			panel = dietHistoryPanel;
			break;
		case AnimalPhotoHistory:
			historyIDColumn = new AnimalPhotoHistoryTable(newHistoryTable(), new AnimalPhotoHistoryList(animal.getAnimalNumber())).getIDColumnIndex();
			panel = historyPanel;
			break;
		case AnimalPhotoHistoryDetails:
			photoHistory = m == mode.Add ? new AnimalPhotoHistory() : new AnimalPhotoHistory(animal.getAnimalNumber(), historyKey);
			photoHistory.setAnimalNumber(animal.getAnimalNumber());
			photoHistoryPanel.showPanel(photoHistory, m);
			panel = photoHistoryPanel;
			break;
		case AnimalReleaseHistory:
			historyIDColumn = new AnimalReleaseHistoryTable(newHistoryTable(), new AnimalReleaseHistoryList(animal.getAnimalNumber())).getIDColumnIndex();
			panel = historyPanel;
			break;
		case AnimalReleaseHistoryDetails:
			releaseHistory = m == mode.Add ? new AnimalReleaseHistory() : new AnimalReleaseHistory(animal.getAnimalNumber(), historyKey);
			releaseHistory.setAnimalNumber(animal.getAnimalNumber());
			releaseHistoryPanel.showPanel(releaseHistory, m);
			panel = releaseHistoryPanel;
			break;
		case AnimalPostReleaseHistory:
			historyIDColumn = new AnimalPostReleaseHistoryTable(newHistoryTable(), new AnimalPostReleaseHistoryList(animal.getAnimalNumber())).getIDColumnIndex();
			panel = historyPanel;
			break;
		case AnimalPostReleaseHistoryDetails:
			postReleaseHistory = m == mode.Add ? new AnimalPostReleaseHistory() : new AnimalPostReleaseHistory(animal.getAnimalNumber(), historyKey);
			postReleaseHistory.setAnimalNumber(animal.getAnimalNumber());
			postReleaseHistoryPanel.showPanel(postReleaseHistory, m);
			panel = postReleaseHistoryPanel;
			break;
		case AnimalNecropsy:
			// Loaded by the animal's number alone, with no historyKey.
			necropsy = new Necropsy(animal.getAnimalNumber());
			necropsyPanel.showPanel(necropsy, m);
			panel = necropsyPanel;
			break;
		case AnimalHistory:
			// historyIDColumn is left as it was. AnimalHistory is not a list in detailsView, so
			// openRecord never reads the column for it.
			new AnimalHistoryTable(newHistoryTable(), new AnimalHistoryList(animal.getAnimalNumber()));
			panel = historyPanel;
			break;
		case FormulaDetails:
			formulaPanel.showPanel(m);
			panel = formulaPanel;
			break;
		case AssetConditionDetails:
			assetConditionPanel.showPanel(m);
			panel = assetConditionPanel;
			break;
		case AssetTypeDetails:
			assetTypePanel.showPanel(m);
			panel = assetTypePanel;
			break;
		case CallActionDetails:
			callActionPanel.showPanel(m);
			panel = callActionPanel;
			break;
		case CallReasonDetails:
			callReasonPanel.showPanel(m);
			panel = callReasonPanel;
			break;
		case GrowthStagesDetails:
			growthStagesPanel.showPanel(m);
			panel = growthStagesPanel;
			break;
		case CallOutcomeDetails:
			callOutcomePanel.showPanel(m);
			panel = callOutcomePanel;
			break;
		case CallReferrerDetails:
			callReferrerPanel.showPanel(m);
			panel = callReferrerPanel;
			break;
		case HealthIncidentTypeDetails:
			healthIncidentTypePanel.showPanel(m);
			panel = healthIncidentTypePanel;
			break;
		case AnimalStatusDetails:
			animalStatusPanel.showPanel(m);
			panel = animalStatusPanel;
			break;
		case CareReasonDetails:
			careReasonPanel.showPanel(m);
			panel = careReasonPanel;
			break;
		case SpeciesListDetails:
			speciesListPanel.showPanel(m);
			panel = speciesListPanel;
			break;
		case V1Import:
			// These four views take no mode.
			v1ImportPanel.showPanel();
			panel = v1ImportPanel;
			break;
		case Initial:
			initialSetupPanel.showPanel();
			panel = initialSetupPanel;
			break;
		case Backup:
			backupPanel.showPanel();
			panel = backupPanel;
			break;
		case Restore:
			restorePanel.showPanel();
			panel = restorePanel;
			break;
		case SpeciesTypeDetails:
			speciesTypePanel.showPanel(m);
			panel = speciesTypePanel;
			break;
		case SpeciesDetails:
			speciesPanel.showPanel(m);
			panel = speciesPanel;
			break;
		case GrowthRateDetails:
			growthRatePanel.showPanel(m);
			panel = growthRatePanel;
			break;
		// Reached only by a view with no case above; it shows an empty panel.
		default:
			panel = new JPanel();
		}
		// list is a key of detailsView. reference is a reference view other than the species list,
		// which has no delete. record is a panel whose record can be deleted, and form is any view
		// that can be saved. For example, Settings in View is a form but not a record, so only
		// Edit shows; in Edit only Save shows.
		boolean list = detailsView.containsKey(v);
		boolean reference = isReference(v) && v != view.SpeciesListDetails;
		boolean record = detailsView.containsValue(v) || v == view.AnimalNecropsy || reference;
		boolean form = record || v == view.SpeciesListDetails || v == view.Settings;
		okButton.setVisible(v == view.Initial || v == view.Backup || v == view.Restore || v == view.V1Import);
		// the ten top level views come first in view
		backButton.setVisible(v != view.Initial && v.ordinal() > view.Settings.ordinal());
		// Add shows on every list view, and on a reference view in View mode.
		addButton.setVisible(list || (reference && m == mode.View));
		editButton.setVisible(list || (form && m == mode.View));
		viewButton.setVisible(list);
		saveButton.setVisible(form && m != mode.View);
		// Delete shows only on a record being viewed, never while it is being edited.
		deleteButton.setVisible(record && m == mode.View);
		historyBar.setVisible(v == view.AnimalDetails && m == mode.View);
		// The content area holds one panel at a time. With no layout manager the panel needs its
		// bounds, and revalidate and repaint show the swap.
		contentArea.removeAll();
		panel.setBounds(0, 0, 840, 500);
		panel.setVisible(true);
		contentArea.add(panel);
		contentArea.revalidate();
		contentArea.repaint();
	}

	public view getCurrentView() {
		return currentView;
	}

	private void processOKButton() {
		Log.logDebug("WildManGUI.processOKButton " + currentView);
		switch (currentView) {
		case V1Import:
			// The import, backup and restore views stay shown after their work.
			v1ImportPanel.importDatabase();
			break;
		case Initial:
			// Initial setup moves on to the animal list only when its save reports true; otherwise
			// the setup stays shown.
			if (initialSetupPanel.save()) {
				showView(view.Animal, mode.View);
			}
			break;
		case Backup:
			backupPanel.backupDatabase();
			break;
		case Restore:
			restorePanel.restoreDatabase();
			break;
		default:
		}
	}

	/**
	 * A fresh table for each history list, since each history table sets up its own columns.
	 */
	private JTable newHistoryTable() {
		// The table is also kept in historyTable, where openRecord reads the chosen row.
		historyTable = new JTable();
		historyPanel.setViewportView(historyTable);
		return historyTable;
	}

	/**
	 * Edit and View open the record chosen in a list, or switch the shown record to that mode.
	 */
	private void openRecord(mode m) {
		// On a view that is not a list, Edit or View reshows the current view in that mode; for
		// AnimalDetails this reloads the animal from selectedID.
		if (!detailsView.containsKey(currentView)) {
			showView(currentView, m);
			return;
		}
		// The seven history lists are the list views with ordinals above Settings.
		boolean history = currentView.ordinal() > view.Settings.ordinal();
		// Lists read their own table and histories the shared historyTable. findColumn finds a
		// list's key by its header, so every list model needs a column named ID.
		JTable table = history ? historyTable : listTable(currentView);
		int row = table.getSelectedRow();
		// With no row chosen, nothing opens.
		if (row < 0) {
			Log.logDebug("WildManGUI.openRecord - no row chosen");
			return;
		}
		// a list shows the record's ID in its ID column, a history its date in a hidden one
		Object key = table.getModel().getValueAt(table.convertRowIndexToModel(row), history ? historyIDColumn
				: ((AbstractTableModel) table.getModel()).findColumn("ID"));
		// A history key is kept as text. A list key is parsed from its text, so an Integer or a
		// String value both work.
		if (history) {
			historyKey = key.toString();
		} else {
			selectedID = Integer.parseInt(key.toString());
		}
		// Every key of detailsView has a value, so the details view is always found.
		showView(detailsView.get(currentView), m);
	}

	private static boolean isReference(view v) {
		// A linear scan of the fifteen reference views.
		return Arrays.asList(referenceViews).contains(v);
	}

	private JTable listTable(view v) {
		switch (v) {
		case Carer:
			return carerTable;
		case Group:
			return groupTable;
		case Site:
			return siteTable;
		case Call:
			return callTable;
		case Asset:
			return assetTable;
		// The default case also serves the Animal view.
		default:
			return animalTable;
		}
	}

	/**
	 * Back returns from a details view to its list, from a history to the animal and from
	 * anywhere else to the animal list.
	 */
	private void processBackButton() {
		if (isReference(currentView)) {
			// From a reference view in View mode, Back goes to Admin. From Add or Edit it reshows
			// the same view in View mode, leaving the changes unsaved.
			showView(currentMode == mode.View ? view.Admin : currentView, mode.View);
			return;
		}
		// A details view returns to its list in View mode, which rebuilds that list; for example,
		// AnimalGrowthHistoryDetails goes back to AnimalGrowthHistory.
		for (Map.Entry<view, view> entry : detailsView.entrySet()) {
			if (entry.getValue() == currentView && currentView != view.AnimalDetails && currentView != view.AnimalHistory) {
				showView(entry.getKey(), mode.View);
				return;
			}
		}
		// && binds tighter than ||. Back is hidden on the ten top-level views, so of the list
		// views only the history lists reach this branch, along with AnimalNecropsy and
		// AnimalHistory. All of them return to the animal, whose details are reloaded from
		// selectedID.
		if (detailsView.containsKey(currentView) && currentView != view.Animal || currentView == view.AnimalNecropsy
				|| currentView == view.AnimalHistory) {
			selectedID = animal.getAnimalNumber();
			showView(view.AnimalDetails, mode.View);
		} else {
			// Everything else, such as the animal's own details or the import, backup and restore
			// views, goes back to the animal list.
			showView(view.Animal, mode.View);
		}
	}

	private void processSaveButton() {
		Log.logDebug("WildManGUI.processSaveButton " + currentView + " " + currentMode);
		switch (currentView) {
		case AnimalDetails:
			// Animal details stay open: after saving, the list row is added or updated, and the
			// view reloads the animal by its number in View mode.
			animalDetailPanel.save(animal, currentMode);
			switch (currentMode) {
			case Add:
				animalListTable.insert(animal);
				break;
			case Edit:
				animalListTable.update(animal);
				break;
			default:
			}
			// selectedID takes the animal's number after the save, so the reload in showView reads
			// this record.
			selectedID = animal.getAnimalNumber();
			showView(view.AnimalDetails, mode.View);
			return;
		case CarerDetails:
			carerDetailPanel.save(carer, currentMode);
			// Save shows only in Add or Edit, so the else branch is Edit.
			if (currentMode == mode.Add) {
				carerListTable.insert(carer);
			} else {
				carerListTable.update(carer);
			}
			break;
		case GroupDetails:
			groupDetailPanel.save(group, currentMode);
			if (currentMode == mode.Add) {
				GroupListTable.insert(group);
			} else {
				GroupListTable.update(group);
			}
			break;
		case SiteDetails:
			siteDetailPanel.save(site, currentMode);
			if (currentMode == mode.Add) {
				ReleaseSiteListTable.insert(site);
			} else {
				ReleaseSiteListTable.update(site);
			}
			break;
		case AssetDetails:
			// No list table is updated for assets; showAssetList rebuilds the list when Back
			// returns to it.
			assetDetailPanel.save(asset, currentMode);
			break;
		case CallDetails:
			callDetailPanel.save(call, currentMode);
			if (currentMode == mode.Add) {
				CallLogListTable.insert(call);
			} else {
				CallLogListTable.update(call);
			}
			break;
		case AnimalGrowthHistoryDetails:
			growthHistoryPanel.save(growthHistory, currentMode);
			break;
		case AnimalCarerHistoryDetails:
			carerHistoryPanel.save(carerHistory, currentMode);
			break;
		case AnimalHealthHistoryDetails:
			healthHistoryPanel.save(healthHistory, currentMode);
			break;
		case AnimalDietHistoryDetails:
			dietHistoryPanel.save(dietHistory, currentMode);
			break;
		case AnimalPhotoHistoryDetails:
			photoHistoryPanel.save(photoHistory, currentMode);
			break;
		case AnimalReleaseHistoryDetails:
			releaseHistoryPanel.save(releaseHistory, currentMode);
			break;
		case AnimalPostReleaseHistoryDetails:
			postReleaseHistoryPanel.save(postReleaseHistory, currentMode);
			break;
		case AnimalNecropsy:
			// The necropsy stays open and is reshown in View.
			necropsyPanel.save(necropsy);
			showView(view.AnimalNecropsy, mode.View);
			return;
		case Settings:
			// The settings stay open and are reshown in View.
			settingsPanel.save();
			showView(view.Settings, mode.View);
			return;
		case FormulaDetails:
			formulaPanel.save();
			break;
		case AssetConditionDetails:
			assetConditionPanel.save();
			break;
		case AssetTypeDetails:
			assetTypePanel.save();
			break;
		case CallActionDetails:
			callActionPanel.save();
			break;
		case CallReasonDetails:
			callReasonPanel.save();
			break;
		case GrowthStagesDetails:
			growthStagesPanel.save();
			break;
		case CallOutcomeDetails:
			callOutcomePanel.save();
			break;
		case CallReferrerDetails:
			callReferrerPanel.save();
			break;
		case HealthIncidentTypeDetails:
			healthIncidentTypePanel.save();
			break;
		case AnimalStatusDetails:
			animalStatusPanel.save();
			break;
		case CareReasonDetails:
			careReasonPanel.save();
			break;
		case SpeciesListDetails:
			speciesListPanel.save();
			break;
		case SpeciesTypeDetails:
			speciesTypePanel.save();
			break;
		case SpeciesDetails:
			speciesPanel.save();
			break;
		case GrowthRateDetails:
			growthRatePanel.save();
			break;
		default:
		}
		// A reference view stays and is reshown in View; every other view leaves through
		// processBackButton.
		if (isReference(currentView)) {
			showView(currentView, mode.View);
			return;
		}
		// the history list is read again after each save
		processBackButton();
	}

	/**
	 * Asks first, then deletes the shown record and returns to its list.
	 */
	private void processDeleteButton() {
		Log.logDebug("WildManGUI.processDeleteButton " + currentView);
		// the reference panels ask for themselves
		switch (currentView) {
		case FormulaDetails:
			formulaPanel.delete();
			break;
		case AssetConditionDetails:
			assetConditionPanel.delete();
			break;
		case AssetTypeDetails:
			assetTypePanel.delete();
			break;
		case CallActionDetails:
			callActionPanel.delete();
			break;
		case CallReasonDetails:
			callReasonPanel.delete();
			break;
		case GrowthStagesDetails:
			growthStagesPanel.delete();
			break;
		case CallOutcomeDetails:
			callOutcomePanel.delete();
			break;
		case CallReferrerDetails:
			callReferrerPanel.delete();
			break;
		case HealthIncidentTypeDetails:
			healthIncidentTypePanel.delete();
			break;
		case AnimalStatusDetails:
			animalStatusPanel.delete();
			break;
		case CareReasonDetails:
			careReasonPanel.delete();
			break;
		case SpeciesTypeDetails:
			speciesTypePanel.delete();
			break;
		case SpeciesDetails:
			speciesPanel.delete();
			break;
		case GrowthRateDetails:
			growthRatePanel.delete();
			break;
		default:
		}
		// Reference views are then reshown in View, whether the delete went ahead or was
		// cancelled.
		if (isReference(currentView)) {
			showView(currentView, mode.View);
			return;
		}
		// Every other record gets one confirmation; No, or closing the dialog, leaves the record
		// shown.
		if (JOptionPane.showConfirmDialog(this, "Delete this record?", "Delete", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
			return;
		}
		switch (currentView) {
		case AnimalDetails:
			// Records with a list table also drop their row from it. The history entries, the
			// asset and the necropsy have no table call; their views are rebuilt when Back returns
			// to them.
			animal.delete();
			AnimalListTable.delete(animal);
			break;
		case CarerDetails:
			carer.delete();
			CarerListTable.delete(carer);
			break;
		case GroupDetails:
			group.delete();
			GroupListTable.delete(group);
			break;
		case SiteDetails:
			site.delete();
			ReleaseSiteListTable.delete(site);
			break;
		case AssetDetails:
			asset.delete();
			break;
		case CallDetails:
			call.delete();
			CallLogListTable.delete(call);
			break;
		case AnimalGrowthHistoryDetails:
			growthHistory.delete();
			break;
		case AnimalCarerHistoryDetails:
			carerHistory.delete();
			break;
		case AnimalHealthHistoryDetails:
			healthHistory.delete();
			break;
		case AnimalDietHistoryDetails:
			dietHistory.delete();
			break;
		case AnimalPhotoHistoryDetails:
			photoHistory.delete();
			break;
		case AnimalReleaseHistoryDetails:
			releaseHistory.delete();
			break;
		case AnimalPostReleaseHistoryDetails:
			postReleaseHistory.delete();
			break;
		case AnimalNecropsy:
			necropsy.delete();
			break;
		default:
		}
		// Deleting an animal goes straight to the animal list. Any other record goes where Back
		// takes it; for example, a necropsy goes back to its animal's details.
		if (currentView == view.AnimalDetails) {
			showView(view.Animal, mode.View);
		} else {
			processBackButton();
		}
	}

	/**
	 * Fills the filter boxes and lists the animals that match them.
	 */
	private void showAnimalList() {
		// loadingFilters keeps the five refills from each reloading the list; refreshAnimalList
		// then reads the list once.
		loadingFilters = true;
		new SpeciesTypeList().populateFilter(speciesTypeFilter);
		new SpeciesList("").populateFilter(speciesFilter);
		new CareGroupList().populateFilter(groupFilter);
		new StatusList().populateFilter(statusFilter);
		new CarerList("").populateFilter(carerFilter);
		loadingFilters = false;
		refreshAnimalList();
	}

	/**
	 * A new species type narrows the species and a new group narrows the carers before the list is
	 * read again.
	 */
	private void changeFilter(Object source) {
		// Ignores events fired while boxes are being refilled, including those fired by the
		// refills below.
		if (loadingFilters) {
			return;
		}
		loadingFilters = true;
		if (source == speciesTypeFilter) {
			// A new species type refills the species box from a SpeciesList built with that type;
			// a new group refills the carers from a CarerList built with that group.
			new SpeciesList(selected(speciesTypeFilter)).populateFilter(speciesFilter);
		} else if (source == groupFilter) {
			new CarerList(selected(groupFilter)).populateFilter(carerFilter);
		}
		loadingFilters = false;
		// Any filter change, in any list view, ends in one reload of the current view's list.
		refreshList();
	}

	/**
	 * Lists the records of the current view that match its filters.
	 */
	private void refreshList() {
		// Filters holds only the current view's values. The Animal view, and any other view, falls
		// to the default case.
		Filters filters = new Filters();
		switch (currentView) {
		case Carer:
			filters.setSpeciesPreferenceFilter(selected(speciesPreferenceFilter));
			filters.setGroupFilter(selected(carerGroupFilter));
			filters.setMemberTypeFilter(selected(memberTypeFilter));
			// Kept so that Save can add or update a carer's row.
			carerListTable = new CarerListTable(carerTable, new CarerList(filters));
			break;
		case Call:
			filters.setCallStatusFilter(selected(callStatusFilter));
			filters.setGroupFilter(selected(callGroupFilter));
			filters.setDateFilter(selected(callDateFilter));
			// The call list table is not kept; Save and Delete reach it through static methods.
			new CallLogListTable(callTable, new CallLogList(filters));
			break;
		default:
			refreshAnimalList();
		}
	}

	private void showAssetList() {
		AssetList assetList = new AssetList("AssetName", "");
		// Cells cannot be edited, and the ID header is the one openRecord looks up.
		DefaultTableModel model = new DefaultTableModel(new Object[] { "ID", "Name" }, 0) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		for (int i = 0; i < assetList.getCounter(); i++) {
			// Java evaluates array elements left to right, so on each row getNext runs before
			// getCurrentName.
			model.addRow(new Object[] { assetList.getNext(), assetList.getCurrentName() });
		}
		assetTable.setModel(model);
	}

	private void refreshAnimalList() {
		Filters filters = new Filters();
		filters.setSpeciesTypeFilter(selected(speciesTypeFilter));
		filters.setSpeciesFilter(selected(speciesFilter));
		filters.setGroupFilter(selected(groupFilter));
		filters.setStatusFilter(selected(statusFilter));
		filters.setCarerFilter(selected(carerFilter));
		// Replaces the table that Save uses for the animal rows; an empty filter box gives ""
		// through selected.
		animalListTable = new AnimalListTable(animalTable, new AnimalList(filters));
	}

	private void exitWildMan() {
		Log.logDebug("WildManGUI.exitWildMan");
		// The four tool windows are closed first, then the frame. The database is shut down before
		// the process exits with status 0.
		BirthDateEstimatorGUI.exitBirthDateEstimatorGUI();
		WombarooFeedCalculatorGUI.exitWombarooFeedCalculatorGUI();
		FindABuddyGUI.exitFindABuddyGUI();
		ExportAnimalGUI.exitExportAnimalGUI();
		dispose();
		DBConnection.shutdown();
		System.exit(0);
	}

	public static void main(String[] args) {
		// Swing components are meant to be built on the event dispatch thread, so the window is
		// created there.
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				new WildManGUI().setVisible(true);
			}
		});
	}
}
