package com.welmemex.wildman;

import com.welmemex.utilities.ApplicationPath;
import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;

/**
 * The main window. Each view is a panel brought into the 840 by 500 content area by showView, and
 * the buttons below it act on the current view.
 */
public class WildManGUI extends JFrame {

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

	public enum mode {
		Add, Edit, View
	}

	// 24 hour and zero padded, so calls sort by time as text
	public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

	private view currentView;
	private mode currentMode = mode.View;

	JPanel contentArea = new JPanel(null);
	JButton addButton = new JButton("Add");
	JButton editButton = new JButton("Edit");
	JButton viewButton = new JButton("View");
	JButton saveButton = new JButton("Save");
	JButton deleteButton = new JButton("Delete");
	JButton okButton = new JButton("OK");
	JButton backButton = new JButton("Back");

	InitialSetupPanel initialSetupPanel = new InitialSetupPanel();
	DBBackupPanel backupPanel = new DBBackupPanel();
	DBRestorePanel restorePanel = new DBRestorePanel();
	V1ImportPanel v1ImportPanel = new V1ImportPanel();

	JPanel animalPanel = new JPanel(null);
	JTable animalTable = new JTable();
	JComboBox<String> speciesTypeFilter = new JComboBox<>();
	JComboBox<String> speciesFilter = new JComboBox<>();
	JComboBox<String> groupFilter = new JComboBox<>();
	JComboBox<String> statusFilter = new JComboBox<>();
	JComboBox<String> carerFilter = new JComboBox<>();
	// Stops the filter boxes from reloading the list while they are being filled
	private Boolean loadingFilters = false;

	/**
	 * Opens the database and applies the fix packs, then shows the initial setup when no owner is
	 * set, else the animal list.
	 */
	public WildManGUI() {
		Log.logDebug("WildManGUI.constructor");
		DBConnection.getConnection();
		createTables();
		FixLevel.applyFixes();
		new Settings();
		initComponents();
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
		new Action(); new Animal(); new AnimalCarerHistory(); new AnimalDietHistory(); new AnimalGrowthHistory();
		new AnimalHealthHistory(); new AnimalPhotoHistory(); new AnimalPostReleaseHistory(); new AnimalReleaseHistory();
		new Asset(); new AssetCondition(); new AssetType(); new BatFeed(); new CallLog(); new CallReason(); new CareGroup();
		new Carer(); new Cause(); new FaunaAndFlora(); new FileRecord(); new Formula(); new GrowthStage();
		new HealthIncident(); new Necropsy(); new Outcome(); new Referrer(); new ReleaseSite(); new Sex(); new Species();
		new SpeciesGrowthRate(); new SpeciesType(); new Status(); new WombarooFeed(); new WombarooFormula();
	}

	/**
	 * The log and the exports go to the folder the program runs from, without a trailing separator.
	 */
	public static String getLogPath() {
		String path = ApplicationPath.getApplicationPath();
		return path.substring(0, path.length() - 1);
	}

	private void initComponents() {
		setTitle("WildMan");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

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
		okButton.addActionListener(evt -> processOKButton());
		backButton.addActionListener(evt -> showView(view.Animal, mode.View));

		contentArea.setPreferredSize(new Dimension(840, 500));
		getContentPane().add(toolBar, BorderLayout.NORTH);
		getContentPane().add(contentArea, BorderLayout.CENTER);
		getContentPane().add(buttonBar, BorderLayout.SOUTH);

		initAnimalPanel();
		pack();
	}

	private JMenuItem menuItem(String text, ActionListener action) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(action);
		return item;
	}

	private void initAnimalPanel() {
		JComboBox<?>[] filters = { speciesTypeFilter, speciesFilter, groupFilter, statusFilter, carerFilter };
		String[] labels = { "Species Type", "Species", "Group", "Status", "Carer" };
		for (int i = 0; i < filters.length; i++) {
			JLabel label = new JLabel(labels[i]);
			label.setBounds(5 + i * 166, 0, 160, 18);
			filters[i].setBounds(5 + i * 166, 18, 160, 24);
			filters[i].addActionListener(evt -> changeAnimalFilter(evt.getSource()));
			animalPanel.add(label);
			animalPanel.add(filters[i]);
		}
		JScrollPane scrollPane = new JScrollPane(animalTable);
		scrollPane.setBounds(0, 50, 840, 450);
		animalPanel.add(scrollPane);
	}

	/**
	 * Brings the panel of the view into the content area and shows it in the given mode.
	 */
	public void showView(view v, mode m) {
		Log.logDebug("WildManGUI.showView " + v + " " + m);
		currentView = v;
		currentMode = m;
		JPanel panel;
		switch (v) {
		case Animal:
			showAnimalList();
			panel = animalPanel;
			break;
		case V1Import:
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
		default:
			panel = new JPanel();
		}
		okButton.setVisible(v == view.Initial || v == view.Backup || v == view.Restore || v == view.V1Import);
		backButton.setVisible(v == view.Backup || v == view.Restore || v == view.V1Import);
		addButton.setVisible(false);
		editButton.setVisible(false);
		viewButton.setVisible(false);
		saveButton.setVisible(false);
		deleteButton.setVisible(false);
		contentArea.removeAll();
		panel.setBounds(0, 0, 840, 500);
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
			v1ImportPanel.importDatabase();
			break;
		case Initial:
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
	 * Fills the filter boxes and lists the animals that match them.
	 */
	private void showAnimalList() {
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
	private void changeAnimalFilter(Object source) {
		if (loadingFilters) {
			return;
		}
		loadingFilters = true;
		if (source == speciesTypeFilter) {
			new SpeciesList(selected(speciesTypeFilter)).populateFilter(speciesFilter);
		} else if (source == groupFilter) {
			new CarerList(selected(groupFilter)).populateFilter(carerFilter);
		}
		loadingFilters = false;
		refreshAnimalList();
	}

	private void refreshAnimalList() {
		Filters filters = new Filters();
		filters.setSpeciesTypeFilter(selected(speciesTypeFilter));
		filters.setSpeciesFilter(selected(speciesFilter));
		filters.setGroupFilter(selected(groupFilter));
		filters.setStatusFilter(selected(statusFilter));
		filters.setCarerFilter(selected(carerFilter));
		new AnimalListTable(animalTable, new AnimalList(filters));
	}

	private String selected(JComboBox<String> box) {
		return box.getSelectedItem() == null ? "" : box.getSelectedItem().toString();
	}

	private void exitWildMan() {
		Log.logDebug("WildManGUI.exitWildMan");
		dispose();
		System.exit(0);
	}

	public static void main(String[] args) {
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				new WildManGUI().setVisible(true);
			}
		});
	}
}
