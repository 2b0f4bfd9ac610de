/*
 * A Swing panel that shows one Asset record and, depending on the mode passed in, lets the user
 * view it read-only or edit it for adding or updating. showPanel copies the asset into the form
 * and chooses, for group, type, condition and custodian, between plain text fields and combo-box
 * selectors. It fills those selectors from list objects while the loadingSelectors flag holds back
 * the item-change handlers. While editing, choosing a group refills the custodian list, choosing a
 * custodian copies that carer's home address into the location fields, and clicking the photo
 * loads a picture file and shows it scaled to the label. save copies the fields and selector
 * choices back into the asset, re-encodes the displayed photo as JPEG bytes through
 * iconToByteArray, and inserts or updates the record in Add or Edit mode. showPanel records the
 * mode in currentMode, which the photo click checks before doing anything.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.ApplicationPath;
import com.welmemex.utilities.Log;
import com.welmemex.utilities.PhotoFilter;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

/**
 * AssetDetailPanel.
 * This class accepts an asset object and displays its content in a panel.
 * It optionally allows editing of the various fields.
 * <p>
 */
public class AssetDetailPanel extends javax.swing.JPanel
{

	// The type of processing active for this window
	private WildManGUI.mode currentMode;
	/**
	 * Resolved once at construction and used as the file chooser's starting folder on every photo
	 * click.
	 */
	private String installationPath = ApplicationPath.getApplicationPath();
	/**
	 * True only while showPanel empties and refills the selectors; both item handlers do nothing
	 * while it is set. It is a boxed Boolean, so the handlers' comparisons with false rely on
	 * auto-unboxing.
	 */
	private Boolean loadingSelectors = false;

	/** Creates new form AssetDetailPanel */
	public AssetDetailPanel()
	{
		// Builds every component and its layout; nothing shows asset data until showPanel is
		// called.
		initComponents();
	}

	/**
	 * Loads currentAsset into the form for the given mode. Add and Edit show the combo-box
	 * selectors and leave every input editable; any other mode shows the plain text fields and
	 * locks them all. Every input is first reset to editable and the disposed-of box to unticked,
	 * so a panel reused after a read-only view starts from a known state. The asset number and the
	 * disposed-of value must be non-null, because toString and equalsIgnoreCase are called on
	 * them.
	 */
	public void showPanel(Asset currentAsset, WildManGUI.mode mode)
	{
		int imageWidth;
		int scaleWidth;
		int imageHeight;
		int scaleHeight;

		// Remember the mode of processing
		this.currentMode = mode;

		// Set the detail panel visible
		assetDetailScrollPane.setViewportView(assetDetailPanel);
		// Places the scroll pane at the panel's top-left at 840 by 500; the viewport set just
		// above shows the whole detail form inside it.
		assetDetailScrollPane.setBounds(0, 0, 840, 500);
		assetDetailPanel.setVisible(true);
		assetDetailScrollPane.setVisible(true);

		// Set the image and size it to a suitable size
		if (currentAsset.getAssetPhotograph() != null)
		{
			// The ImageIcon built from the stored bytes waits for the picture to load, so the
			// width and height read next are its real pixel sizes.
			Image assetImage = (new ImageIcon(currentAsset.getAssetPhotograph())).getImage();
			imageWidth = assetImage.getWidth(this);
			imageHeight = assetImage.getHeight(this);
			// Fits the longer side to the label and scales the other side in proportion, using
			// integer division plus 1. For a 1200 by 800 image and a label 282 wide: scaleWidth
			// 282, scaleHeight 282*800/1200 + 1 = 188 + 1 = 189. A square image takes the else
			// branch and is fitted by height.
			if (imageWidth > imageHeight)
			{
				scaleWidth = assetPhoto.getWidth();
				scaleHeight = (int) ((scaleWidth * imageHeight) / imageWidth) + 1;
			}
			else
			{
				// Portrait case: a 600 by 900 image in a label 254 high gives scaleWidth
				// 254*600/900 + 1 = 169 + 1 = 170, the fraction of 169.33 being dropped.
				scaleHeight = assetPhoto.getHeight();
				scaleWidth = (int) ((scaleHeight * imageWidth) / imageHeight) + 1;
			}
			// SCALE_SMOOTH favours quality over speed. This scaled icon, not the original bytes,
			// is what save later re-encodes, so the stored photo follows the label's size.
			assetImage = assetImage.getScaledInstance(scaleWidth, scaleHeight, Image.SCALE_SMOOTH);
			assetPhoto.setIcon(new ImageIcon(assetImage));
		}
		else
		{
			// With no photo the label is emptied so a picture from a previously shown asset does
			// not linger; save then leaves the asset's photograph as it was, because the icon is
			// null.
			assetPhoto.setIcon(null);
		}

		// Set the asset ID text. Cannot be edited.
		Integer ID = currentAsset.getAssetNumber();
		// The ID is shown in every mode but is never editable.
		assetID.setText(ID.toString());
		assetID.setEditable(false);

		// Use the inherited forward traversal keys for the notes field
		assetNotes.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
		// Passing null to setFocusTraversalKeys above makes the notes area inherit its container's
		// forward keys, so Tab moves focus on instead of being typed into the text, which a
		// JTextArea otherwise keeps for itself.
		assetNotes.setLineWrap(true);
		assetNotes.setWrapStyleWord(true);

		// Use the inherited backward traversal keys for the description field
		assetDescription.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
		// Likewise the null above lets the container's backward keys, such as Shift+Tab, move
		// focus out of the description area.
		assetDescription.setLineWrap(true);
		assetDescription.setWrapStyleWord(true);

		// Every input starts editable here; only the default branch of the switch below turns them
		// off again, so Add and Edit depend on this reset.
		assetName.setEditable(true);
		assetLocationStreet.setEditable(true);
		assetLocationTown.setEditable(true);
		assetLocationState.setEditable(true);
		assetLocationPostcode.setEditable(true);
		assetLocationCountry.setEditable(true);
		assetManufacturer.setEditable(true);
		assetGroup.setEditable(true);
		assetNotes.setEditable(true);
		assetAcquiredFrom.setEditable(true);
		assetSerialNumber.setEditable(true);
		assetDescription.setEditable(true);
		assetType.setEditable(true);
		assetCondition.setEditable(true);
		assetCount.setEditable(true);
		assetUnitPrice.setEditable(true);
		assetDepreciationRate.setEditable(true);
		assetCustodian.setEditable(true);
		// Unticked as a baseline; the asset's own disposed-of value is applied after the switch.
		assetDisposedOf.setSelected(false);
		assetDisposedOf.setEnabled(true);
		assetDisposalDate.setEditable(true);
		assetDisposalMethod.setEditable(true);

		// Set flag to stop on change events from firing
		loadingSelectors = true;

		// Initialise Lists for selectors
		assetGroupSelector.removeAllItems();
		// Any item events raised while the selectors are emptied here and refilled below are
		// ignored by both handlers, because loadingSelectors was just set to true.
		assetTypeSelector.removeAllItems();
		assetConditionSelector.removeAllItems();
		assetCustodianSelector.removeAllItems();

		// Initialise objects
		Carer owner = new Carer();
		// In Add mode the owner's care group sets the custodian list and the default group.
		owner.fetchByName(Settings.getowner());
		CareGroupList groupList = new CareGroupList(false);
		AssetConditionList conditionList = new AssetConditionList(false);
		AssetTypeList typeList = new AssetTypeList(false);
		// In Add mode the custodians offered are those of the owner's care group, the same group
		// the Add case hands to groupList.
		CarerList custodianList = new CarerList(owner.getCarerCareGroup(), false);

		// For edit modes hide the text boxes and show the selectors.
		switch (mode)
		{
			// Add: the selectors are filled around the owner's care group, then the custodian's
			// home address is copied into the location fields by a direct updateLocation call,
			// since the custodian handler is muted while loadingSelectors is true.
			case Add:
				groupList.populateFilter(assetGroupSelector, owner.getCarerCareGroup());
				conditionList.populateFilter(assetConditionSelector);
				typeList.populateFilter(assetTypeSelector);
				custodianList.populateFilter(assetCustodianSelector);
				assetGroup.setVisible(false);
				assetGroupSelector.setVisible(true);
				assetType.setVisible(false);
				assetTypeSelector.setVisible(true);
				assetCondition.setVisible(false);
				assetConditionSelector.setVisible(true);
				assetCustodian.setVisible(false);
				assetCustodianSelector.setVisible(true);
				// updateLocation reads the selected group and custodian, so it must run after both
				// selectors have been filled above.
				updateLocation();
				break;
			// Edit: each selector is handed the asset's stored value, and the custodian list is
			// built from the asset's own care group rather than the owner's, so an asset in
			// another group still lists that group's carers.
			case Edit:
				groupList.populateFilter(assetGroupSelector, currentAsset.getAssetCareGroup());
				conditionList.populateFilter(assetConditionSelector, currentAsset.getAssetCondition());
				typeList.populateFilter(assetTypeSelector, currentAsset.getAssetType());
				new CarerList(currentAsset.getAssetCareGroup(), false).populateFilter(assetCustodianSelector, currentAsset.getAssetCustodian());
				assetGroup.setVisible(false);
				assetGroupSelector.setVisible(true);
				assetType.setVisible(false);
				assetTypeSelector.setVisible(true);
				assetCondition.setVisible(false);
				assetConditionSelector.setVisible(true);
				assetCustodian.setVisible(false);
				assetCustodianSelector.setVisible(true);
				break;
			// Any other mode is a read-only view: the text fields replace the selectors and every
			// input is locked.
			default:
				assetGroup.setVisible(true);
				assetGroupSelector.setVisible(false);
				assetType.setVisible(true);
				assetTypeSelector.setVisible(false);
				assetCondition.setVisible(true);
				assetConditionSelector.setVisible(false);
				assetCustodian.setVisible(true);
				assetCustodianSelector.setVisible(false);

				// Set the forms to read only for view mode
				assetName.setEditable(false);
				assetLocationStreet.setEditable(false);
				assetLocationTown.setEditable(false);
				assetLocationState.setEditable(false);
				assetLocationPostcode.setEditable(false);
				assetLocationCountry.setEditable(false);
				assetManufacturer.setEditable(false);
				assetGroup.setEditable(false);
				assetNotes.setEditable(false);
				assetAcquiredFrom.setEditable(false);
				assetSerialNumber.setEditable(false);
				assetDescription.setEditable(false);
				assetType.setEditable(false);
				assetCondition.setEditable(false);
				assetCount.setEditable(false);
				assetUnitPrice.setEditable(false);
				assetDepreciationRate.setEditable(false);
				assetCustodian.setEditable(false);
				// The check box is disabled rather than made non-editable, since a JCheckBox has
				// no editable state of its own.
				assetDisposedOf.setEnabled(false);
				assetDisposalDate.setEditable(false);
				assetDisposalMethod.setEditable(false);
				break;
		}

		// Populate the text items
		assetName.setText(currentAsset.getAssetName());
		assetLocationStreet.setText(currentAsset.getAssetLocationAddressStreet());
		assetLocationTown.setText(currentAsset.getAssetLocationAddressTown());
		assetLocationState.setText(currentAsset.getAssetLocationAddressState());
		assetLocationPostcode.setText(currentAsset.getAssetLocationAddressPostcode());
		assetLocationCountry.setText(currentAsset.getAssetLocationAddressCountry());
		assetManufacturer.setText(currentAsset.getAssetManufacturer());
		assetGroup.setText(currentAsset.getAssetCareGroup());
		assetNotes.setText(currentAsset.getAssetNotes());
		assetAcquiredFrom.setText(currentAsset.getAssetAcquiredFrom());
		assetSerialNumber.setText(currentAsset.getAssetSerialNumber());
		assetDescription.setText(currentAsset.getAssetDescription());
		assetType.setText(currentAsset.getAssetType());
		assetCondition.setText(currentAsset.getAssetCondition());
		// Count, unit price and depreciation rate are shown as plain text, and save copies them
		// back as typed without parsing them.
		assetCount.setText(currentAsset.getAssetCount());
		assetUnitPrice.setText(currentAsset.getAssetUnitPrice());
		assetDepreciationRate.setText(currentAsset.getAssetDepreciationRate());
		assetCustodian.setText(currentAsset.getAssetCustodian());
		// Only Y or y ticks the box; any other value leaves it clear. save writes back an
		// upper-case Y or N.
		if (currentAsset.getAssetDisposedOf().equalsIgnoreCase("Y"))
		{
			assetDisposedOf.setSelected(true);
		}
		else
		{
			assetDisposedOf.setSelected(false);
		}
		// Disposal date and method are free text, shown and saved as typed whether or not the
		// disposed-of box is ticked.
		assetDisposalDate.setText(currentAsset.getAssetDisposalDate());
		assetDisposalMethod.setText(currentAsset.getAssetDisposalMethod());

		// Re-enable the change events of the selectors.
		loadingSelectors = false;
	}

	/**
	 * Writes the form back into currentAsset and persists it: insert in Add mode, update in Edit
	 * mode, nothing in any other mode, though the asset object is still overwritten. Group, type,
	 * condition and custodian come from the selectors, not the text fields, and each selector must
	 * have a selected item because toString is called on it.
	 */
	public void save(Asset currentAsset, WildManGUI.mode mode)
	{
		// Copy the field values to the asset
		currentAsset.setAssetName(assetName.getText());
		currentAsset.setAssetLocationAddressStreet(assetLocationStreet.getText());
		currentAsset.setAssetLocationAddressTown(assetLocationTown.getText());
		currentAsset.setAssetLocationAddressState(assetLocationState.getText());
		currentAsset.setAssetLocationAddressPostcode(assetLocationPostcode.getText());
		currentAsset.setAssetLocationAddressCountry(assetLocationCountry.getText());
		currentAsset.setAssetManufacturer(assetManufacturer.getText());
		// Whatever toString returns for the selected group entry is what the asset stores as its
		// care group.
		currentAsset.setAssetCareGroup(assetGroupSelector.getSelectedItem().toString());
		currentAsset.setAssetNotes(assetNotes.getText());
		currentAsset.setAssetAcquiredFrom(assetAcquiredFrom.getText());
		currentAsset.setAssetSerialNumber(assetSerialNumber.getText());
		currentAsset.setAssetDescription(assetDescription.getText());
		currentAsset.setAssetType(assetTypeSelector.getSelectedItem().toString());
		currentAsset.setAssetCondition(assetConditionSelector.getSelectedItem().toString());
		currentAsset.setAssetCount(assetCount.getText());
		currentAsset.setAssetUnitPrice(assetUnitPrice.getText());
		currentAsset.setAssetDepreciationRate(assetDepreciationRate.getText());
		// Only the selected custodian name is stored here; the group it belongs to is stored
		// separately from the group selector above.
		currentAsset.setAssetCustodian(assetCustodianSelector.getSelectedItem().toString());
		if (assetDisposedOf.isSelected())
		{
			currentAsset.setAssetDisposedOf("Y");
		}
		else
		{
			currentAsset.setAssetDisposedOf("N");
		}
		currentAsset.setAssetDisposalDate(assetDisposalDate.getText());
		currentAsset.setAssetDisposalMethod(assetDisposalMethod.getText());
		// The label's icon is the scaled copy, so the bytes stored are that smaller image
		// re-encoded as JPEG rather than the original file.
		if (assetPhoto.getIcon() != null)
		{
			currentAsset.setAssetPhotograph(this.iconToByteArray((ImageIcon) assetPhoto.getIcon()));
		}

		// Insert or Update the asset record based on the mode
		switch (mode)
		{
			case Add:
				currentAsset.insert();
				break;
			case Edit:
				currentAsset.update();
				break;
			// Other modes change the asset object in memory but write nothing.
			default:
				break;
		}
	}

	/**
	 * This private method iconToByteArray, used to convert the image to a jpeg byte array to store in the database.
	 *
	 * @param icon ImageIcon new image for the asset
	 * @return byte[]
	 */
	static byte[] iconToByteArray(ImageIcon icon)
	{
		// Create a buffered RGB image without transparency
		BufferedImage bi = new BufferedImage(icon.getImage().getWidth(null),
				icon.getImage().getHeight(null),
				BufferedImage.TYPE_INT_RGB);
		// Draw the image on to the buffered image
		Graphics g = bi.createGraphics();
		// The buffer starts black and has no alpha channel, which JPEG lacks as well, so any
		// transparent pixels of the source come out black. The null observer relies on the
		// ImageIcon having finished loading its image.
		g.drawImage(icon.getImage(), 0, 0, null);
		// Releases the graphics context once drawing is complete, before encoding starts.
		g.dispose();

		// Create an output stream
		ByteArrayOutputStream stream = new ByteArrayOutputStream();

		// Write the image as a jpeg to the output stream
		try
		{
			// Encodes the whole buffered image as JPEG into memory with ImageIO's default
			// settings.
			ImageIO.write(bi, "jpeg", stream);
		}
		catch (IOException ex)
		{
			// A write failure is dropped here, so the caller receives whatever bytes reached the
			// stream, possibly an empty array.
			;
		}

		// Convert the output stream to a byte array
		byte[] image = stream.toByteArray();

		// return the byte array
		return image;
	}

	/**
	 * Runs when a click is released on the photo label. Outside Add and Edit it does nothing, so
	 * read-only views, and a panel never shown with showPanel (currentMode still null), ignore
	 * clicks. Otherwise it asks for an image file, reads its bytes and replaces the label's icon
	 * with a copy scaled the same way showPanel scales stored photos. Nothing reaches the asset
	 * until save is called.
	 */
	private void processAssetPhotoMouseClick()
	{
		// Process mouse event is the user clicks the image. Present a file selector to
		// browse for the image.
		// Create the file selector
		if (currentMode == WildManGUI.mode.Edit || currentMode == WildManGUI.mode.Add)
		{
			// A new chooser is made on each click, so no earlier folder or selection carries over
			// and it always opens at the installation path.
			JFileChooser fileChooser = new JFileChooser();
			byte[] photo = null;

			// Start the file selector in the installation directory
			File currDirectory = new File(installationPath);
			fileChooser.setCurrentDirectory(currDirectory);

			// Set the dialog box title
			fileChooser.setDialogTitle("Select new photo");
			// Limit file types to photos
			fileChooser.setFileFilter(new PhotoFilter());

			// Display the file selector and wait for a response
			int result = fileChooser.showOpenDialog(this);
			// Set the dialog mode to be open so that the selected file will be read
			fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
			// Get the file object selected by the user
			File photoFile = fileChooser.getSelectedFile();
			// Check if a file has been selected
			if (result == JFileChooser.APPROVE_OPTION)
			{
				// photoFile is used only inside this branch, where the user approved a selection.
				Log.debug("Image size is " + photoFile.length());
				// 1048576 bytes is 1024 * 1024, one mebibyte. Going over it only logs a warning;
				// the file is still read below.
				if (photoFile.length() > 1048576L)
				{
					Log.logWarning("Image file is too large, please reduce to less than 1M");
				}
				// The buffer is sized to the file length; photo is set only after the read
				// returns, so on any exception it stays null and the else branch below logs that.
				byte imageStore[] = new byte[(int) photoFile.length()];
				try (FileInputStream fis = new FileInputStream(photoFile))
				{
					fis.read(imageStore);
					photo = imageStore;
				}
				catch (Exception e)
				{
					Log.error("WildManGUI.processAssetPhotoMouseClick-Exception  =" + e);
				}
			}
			// Resize and display the image if one was selected
			if (photo != null)
			{
				// Same fit-the-longer-side scaling as showPanel: a 2000 by 1000 picture in a label
				// 282 wide becomes 282 by 282*1000/2000 + 1 = 141 + 1 = 142.
				Image assetImage = (new ImageIcon(photo)).getImage();
				int imageWidth = assetImage.getWidth(this);
				int imageHeight = assetImage.getHeight(this);
				int scaleWidth, scaleHeight;

				if (imageWidth > imageHeight)
				{
					scaleWidth = assetPhoto.getWidth();
					scaleHeight = (int) ((scaleWidth * imageHeight) / imageWidth) + 1;
				}
				else
				{
					scaleHeight = assetPhoto.getHeight();
					scaleWidth = (int) ((scaleHeight * imageWidth) / imageHeight) + 1;
				}
				assetImage = assetImage.getScaledInstance(scaleWidth, scaleHeight, Image.SCALE_SMOOTH);
				// Only the display changes here; save later re-encodes this scaled icon through
				// iconToByteArray.
				assetPhoto.setIcon(new ImageIcon(assetImage));
			}
			else
			{
				// Reached when the dialog was cancelled or the file could not be read.
				Log.debug("processAssetPhotoMouseClick photo is null");
			}
		}

	}

	/**
	 * Copies the selected custodian's home address into the five location fields. The carer is
	 * looked up by both the selected custodian name and the selected group, so both selectors must
	 * have a selection. Called directly in Add mode and from the custodian selector's handler.
	 */
	private void updateLocation()
	{

		Carer custodian = new Carer();
		custodian.fetchByNameAndGroup(assetCustodianSelector.getSelectedItem().toString(), assetGroupSelector.getSelectedItem().toString());
		assetLocationStreet.setText(custodian.getCarerHomeAddressStreet());
		assetLocationTown.setText(custodian.getCarerHomeAddressTown());
		assetLocationState.setText(custodian.getCarerHomeAddressState());
		assetLocationPostcode.setText(custodian.getCarerHomeAddressPostcode());
		assetLocationCountry.setText(custodian.getCarerHomeAddressCountry());
	}

	private void updateCustodianList()
	{
		// Uses the group now shown in the group selector and hands the custodian selector to
		// populateFilter. loadingSelectors is false when this runs from the group handler, so any
		// SELECTED event raised on the custodian selector while it is refilled also reaches
		// updateLocation.
		CarerList custodianList = new CarerList(this.assetGroupSelector.getSelectedItem().toString(), false);
		custodianList.populateFilter(assetCustodianSelector);
	}

	/**
	 * This method is called from within the constructor to initialise the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents()
	{

		// Each of the group, type, condition and custodian slots is a CardLayout panel holding a
		// text field and a combo box in the same place; showPanel chooses which one shows by
		// toggling their visibility.
		assetDetailScrollPane = new javax.swing.JScrollPane();
		assetDetailPanel = new javax.swing.JPanel();
		assetIDLabel = new javax.swing.JLabel();
		assetID = new javax.swing.JTextField();
		assetNameLabel = new javax.swing.JLabel();
		assetName = new javax.swing.JTextField();
		assetManufacturerLabel = new javax.swing.JLabel();
		assetManufacturer = new javax.swing.JTextField();
		label107 = new javax.swing.JLabel();
		label109 = new javax.swing.JLabel();
		assetTypePanel = new javax.swing.JPanel();
		assetType = new javax.swing.JTextField();
		assetTypeSelector = new javax.swing.JComboBox<>();
		assetConditionPanel = new javax.swing.JPanel();
		assetConditionSelector = new javax.swing.JComboBox<>();
		assetCondition = new javax.swing.JTextField();
		assetPhoto = new javax.swing.JLabel();
		jPanel1 = new javax.swing.JPanel();
		label103 = new javax.swing.JLabel();
		assetLocationStreet = new javax.swing.JTextField();
		assetLocationTown = new javax.swing.JTextField();
		label104 = new javax.swing.JLabel();
		label105 = new javax.swing.JLabel();
		assetLocationState = new javax.swing.JTextField();
		assetLocationCountry = new javax.swing.JTextField();
		label106 = new javax.swing.JLabel();
		label108 = new javax.swing.JLabel();
		assetLocationPostcode = new javax.swing.JTextField();
		label110 = new javax.swing.JLabel();
		assetGroupPanel = new javax.swing.JPanel();
		assetGroup = new javax.swing.JTextField();
		assetGroupSelector = new javax.swing.JComboBox<>();
		label111 = new javax.swing.JLabel();
		jScrollPane1 = new javax.swing.JScrollPane();
		assetDescription = new javax.swing.JTextArea();
		assetDisposalDateLabel = new javax.swing.JLabel();
		assetDisposalDate = new javax.swing.JTextField();
		assetCustodianLabel = new javax.swing.JLabel();
		assetDisposedOf = new javax.swing.JCheckBox();
		assetDisposalMethodLabel = new javax.swing.JLabel();
		assetDisposalMethod = new javax.swing.JTextField();
		jScrollPane2 = new javax.swing.JScrollPane();
		assetNotes = new javax.swing.JTextArea();
		label112 = new javax.swing.JLabel();
		assetAcquiredFrom = new javax.swing.JTextField();
		label113 = new javax.swing.JLabel();
		assetSerialNumber = new javax.swing.JTextField();
		label114 = new javax.swing.JLabel();
		label115 = new javax.swing.JLabel();
		assetCount = new javax.swing.JTextField();
		assetUnitPrice = new javax.swing.JTextField();
		label116 = new javax.swing.JLabel();
		label117 = new javax.swing.JLabel();
		assetDepreciationRate = new javax.swing.JTextField();
		assetDisposedOfLabel = new javax.swing.JLabel();
		assetCustodianPanel = new javax.swing.JPanel();
		assetCustodian = new javax.swing.JTextField();
		assetCustodianSelector = new javax.swing.JComboBox<>();

		assetIDLabel.setText("ID");

		assetNameLabel.setText("Name");

		assetManufacturerLabel.setText("Manufacturer");

		label107.setText("Condition");

		label109.setText("Type");

		// CardLayout stacks the text field and the selector in one slot, so switching between view
		// and edit modes does not move the other controls.
		assetTypePanel.setLayout(new java.awt.CardLayout());
		assetTypePanel.add(assetType, "card2");

		// These starting entries never survive showPanel, which empties every selector before
		// filling it.
		assetTypeSelector.setModel(new javax.swing.DefaultComboBoxModel<>(
				new String[]{"Cage", "Net"}));
		assetTypePanel.add(assetTypeSelector, "card3");

		assetConditionPanel.setLayout(new java.awt.CardLayout());

		// Here the selector is added before the text field, unlike the type, group and custodian
		// panels; the visibility set in showPanel decides which is seen either way.
		assetConditionSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
				{"New", "Used", "Damaged"}));
		assetConditionPanel.add(assetConditionSelector, "card3");
		assetConditionPanel.add(assetCondition, "card2");

		assetPhoto.setBorder(javax.swing.BorderFactory.createEtchedBorder());
		assetPhoto.setOpaque(true);
		// The listener stays attached in every mode; processAssetPhotoMouseClick does the mode
		// check itself.
		assetPhoto.addMouseListener(new java.awt.event.MouseAdapter()
		{
			@Override
			public void mouseReleased(java.awt.event.MouseEvent evt)
			{
				assetPhotoMouseReleased(evt);
			}
		});

		jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Location"));

		label103.setText("Street");

		label104.setText("Town");

		label105.setText("State");

		label106.setText("Country");

		label108.setText("Postcode");

		// Location box: labels in one column and fields 558 wide in the next, with state, the
		// postcode label and postcode sharing the third row.
		javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
				jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(jPanel1Layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addComponent(label103, javax.swing.GroupLayout.PREFERRED_SIZE, 47, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(label104, javax.swing.GroupLayout.PREFERRED_SIZE, 47, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(label105, javax.swing.GroupLayout.PREFERRED_SIZE, 47, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(label106, javax.swing.GroupLayout.PREFERRED_SIZE, 47, javax.swing.GroupLayout.PREFERRED_SIZE))
								.addGap(26, 26, 26)
								.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addComponent(assetLocationCountry, javax.swing.GroupLayout.PREFERRED_SIZE, 558, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
												.addGroup(jPanel1Layout.createSequentialGroup()
														.addComponent(assetLocationState, javax.swing.GroupLayout.PREFERRED_SIZE, 181, javax.swing.GroupLayout.PREFERRED_SIZE)
														.addGap(18, 18, 18)
														.addComponent(label108, javax.swing.GroupLayout.PREFERRED_SIZE, 47, javax.swing.GroupLayout.PREFERRED_SIZE)
														.addGap(18, 18, 18)
														.addComponent(assetLocationPostcode))
												.addComponent(assetLocationTown, javax.swing.GroupLayout.PREFERRED_SIZE, 558, javax.swing.GroupLayout.PREFERRED_SIZE)
												.addComponent(assetLocationStreet, javax.swing.GroupLayout.PREFERRED_SIZE, 558, javax.swing.GroupLayout.PREFERRED_SIZE)))
								.addGap(20, 20, 20))
		);
		jPanel1Layout.setVerticalGroup(
				jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(jPanel1Layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(label103)
										.addComponent(assetLocationStreet, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(label104)
										.addComponent(assetLocationTown, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(label105)
										.addComponent(assetLocationState, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(assetLocationPostcode, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(label108))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(label106)
										.addComponent(assetLocationCountry, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
								.addContainerGap())
		);

		label110.setText("Group");

		assetGroupPanel.setLayout(new java.awt.CardLayout());
		assetGroupPanel.add(assetGroup, "card2");

		assetGroupSelector.setModel(new javax.swing.DefaultComboBoxModel<>(
				new String[]{"Group1", "Group2"}));
		// A group change refills the custodian list through assetGroupSelectorItemStateChanged.
		assetGroupSelector.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(java.awt.event.ItemEvent evt)
			{
				assetGroupSelectorItemStateChanged(evt);
			}
		});
		assetGroupPanel.add(assetGroupSelector, "card3");

		label111.setText("Description");

		assetDescription.setColumns(20);
		assetDescription.setLineWrap(true);
		assetDescription.setRows(5);
		assetDescription.setWrapStyleWord(true);
		jScrollPane1.setViewportView(assetDescription);

		assetDisposalDateLabel.setText("Disposal Date");

		assetCustodianLabel.setText("Custodian");

		assetDisposedOf.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		assetDisposedOf.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);

		assetDisposalMethodLabel.setText("Disposal Method");

		assetNotes.setColumns(20);
		assetNotes.setLineWrap(true);
		assetNotes.setRows(5);
		assetNotes.setWrapStyleWord(true);
		jScrollPane2.setViewportView(assetNotes);

		label112.setText("Notes");

		label113.setText("Acquired From");

		label114.setText("Serial Number");

		label115.setText("Count");

		label116.setText("Unit Price");

		label117.setText("Depreciation");

		assetDisposedOfLabel.setText("Disposed of");

		assetCustodianPanel.setLayout(new java.awt.CardLayout());
		assetCustodianPanel.add(assetCustodian, "card2");

		assetCustodianSelector.setModel(new javax.swing.DefaultComboBoxModel<>(
				new String[]{"Carer1", "Carer2"}));
		// A custodian change copies that carer's address through
		// assetCustodianSelectorItemStateChanged.
		assetCustodianSelector.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(java.awt.event.ItemEvent evt)
			{
				assetCustodianSelectorItemStateChanged(evt);
			}
		});
		assetCustodianPanel.add(assetCustodianSelector, "card3");

		javax.swing.GroupLayout assetDetailPanelLayout = new javax.swing.GroupLayout(assetDetailPanel);
		assetDetailPanel.setLayout(assetDetailPanelLayout);
		// The photo label takes a fixed 282-pixel width beside the ID-to-depreciation column;
		// showPanel and the photo click read its laid-out width and height when scaling pictures.
		assetDetailPanelLayout.setHorizontalGroup(
				assetDetailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(assetDetailPanelLayout.createSequentialGroup()
								.addContainerGap()
								.addGroup(assetDetailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 673, Short.MAX_VALUE)
										.addGroup(assetDetailPanelLayout.createSequentialGroup()
												.addGroup(assetDetailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(assetDetailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
																.addComponent(label109, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.addComponent(assetNameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE)
																.addComponent(assetManufacturerLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE)
																.addComponent(assetIDLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
																.addComponent(label113, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.addComponent(label114, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.addComponent(label115, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.addComponent(label116, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.addComponent(label117, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
														.addComponent(label107)
														.addComponent(assetCustodianLabel))
												.addGap(6, 6, 6)
												.addGroup(assetDetailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
														.addGroup(javax.swing.GroupLayout.Alignment.LEADING, assetDetailPanelLayout.createSequentialGroup()
																.addGroup(assetDetailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
																		.addGroup(assetDetailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
																				.addComponent(assetConditionPanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																				.addComponent(assetManufacturer, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE)
																				.addComponent(assetAcquiredFrom, javax.swing.GroupLayout.Alignment.LEADING)
																				.addComponent(assetSerialNumber, javax.swing.GroupLayout.Alignment.LEADING)
																				.addComponent(assetCount, javax.swing.GroupLayout.Alignment.LEADING)
																				.addComponent(assetUnitPrice, javax.swing.GroupLayout.Alignment.LEADING)
																				.addComponent(assetDepreciationRate, javax.swing.GroupLayout.Alignment.LEADING))
																		.addGroup(assetDetailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
																				.addComponent(assetTypePanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																				.addComponent(assetName, javax.swing.GroupLayout.Alignment.LEADING)
																				.addGroup(javax.swing.GroupLayout.Alignment.LEADING, assetDetailPanelLayout.createSequentialGroup()
																						.addComponent(assetID, javax.swing.GroupLayout.PREFERRED_SIZE, 97, javax.swing.GroupLayout.PREFERRED_SIZE)
																						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
																						.addComponent(label110)
																						.addGap(18, 18, 18)
																						.addComponent(assetGroupPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 133, javax.swing.GroupLayout.PREFERRED_SIZE))))
																.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
																.addComponent(assetPhoto, javax.swing.GroupLayout.PREFERRED_SIZE, 282, javax.swing.GroupLayout.PREFERRED_SIZE))
														.addComponent(assetCustodianPanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
										.addGroup(assetDetailPanelLayout.createSequentialGroup()
												.addGroup(assetDetailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
														.addGroup(assetDetailPanelLayout.createSequentialGroup()
																.addGroup(assetDetailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
																		.addComponent(assetDisposedOfLabel)
																		.addComponent(label112, javax.swing.GroupLayout.PREFERRED_SIZE, 68, javax.swing.GroupLayout.PREFERRED_SIZE))
																.addGap(14, 14, 14)
																.addGroup(assetDetailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
																		.addComponent(jScrollPane2)
																		.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, assetDetailPanelLayout.createSequentialGroup()
																				.addComponent(assetDisposedOf)
																				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																				.addComponent(assetDisposalDateLabel)
																				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																				.addComponent(assetDisposalDate, javax.swing.GroupLayout.PREFERRED_SIZE, 99, javax.swing.GroupLayout.PREFERRED_SIZE)
																				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
																				.addComponent(assetDisposalMethodLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 87, javax.swing.GroupLayout.PREFERRED_SIZE)
																				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																				.addComponent(assetDisposalMethod, javax.swing.GroupLayout.PREFERRED_SIZE, 291, javax.swing.GroupLayout.PREFERRED_SIZE))))
														.addGroup(assetDetailPanelLayout.createSequentialGroup()
																.addComponent(label111, javax.swing.GroupLayout.PREFERRED_SIZE, 68, javax.swing.GroupLayout.PREFERRED_SIZE)
																.addGap(14, 14, 14)
																.addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 581, javax.swing.GroupLayout.PREFERRED_SIZE)))
												.addGap(10, 10, 10)))
								.addGap(23, 23, 23))
		);
		// Rows run ID and group, name, type, manufacturer, condition, then acquired-from through
		// depreciation beside the photo, which starts at 254 pixels tall and may grow; below come
		// custodian, the location box, description, the disposal row and notes.
		assetDetailPanelLayout.setVerticalGroup(
				assetDetailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(assetDetailPanelLayout.createSequentialGroup()
								.addContainerGap()
								.addGroup(assetDetailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addGroup(assetDetailPanelLayout.createSequentialGroup()
												.addGroup(assetDetailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(assetDetailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
																.addComponent(assetIDLabel)
																.addComponent(assetID, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
																.addComponent(label110))
														.addComponent(assetGroupPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
												.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
												.addGroup(assetDetailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(assetNameLabel)
														.addComponent(assetName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
												.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
												.addGroup(assetDetailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
														.addComponent(label109)
														.addComponent(assetTypePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
												.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addGroup(assetDetailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
														.addComponent(assetManufacturerLabel)
														.addComponent(assetManufacturer, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
												.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
												.addGroup(assetDetailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
														.addComponent(label107)
														.addComponent(assetConditionPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
												.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
												.addGroup(assetDetailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(label113)
														.addComponent(assetAcquiredFrom, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
												.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
												.addGroup(assetDetailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(label114)
														.addComponent(assetSerialNumber, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
												.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
												.addGroup(assetDetailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(label115)
														.addComponent(assetCount, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
												.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
												.addGroup(assetDetailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(label116)
														.addComponent(assetUnitPrice, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
												.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
												.addGroup(assetDetailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(label117)
														.addComponent(assetDepreciationRate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
										.addComponent(assetPhoto, javax.swing.GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(assetDetailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addComponent(assetCustodianLabel)
										.addComponent(assetCustodianPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
								.addGap(8, 8, 8)
								.addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(assetDetailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addComponent(label111)
										.addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(assetDetailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
										.addComponent(assetDisposedOfLabel)
										.addComponent(assetDisposedOf)
										.addComponent(assetDisposalDateLabel)
										.addComponent(assetDisposalDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(assetDisposalMethodLabel)
										.addComponent(assetDisposalMethod, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(assetDetailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
										.addGroup(assetDetailPanelLayout.createSequentialGroup()
												.addComponent(label112)
												.addGap(82, 82, 82))
										.addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
								.addGap(46, 46, 46))
		);

		// The form is placed in the scroll pane here and placed again each time showPanel runs.
		assetDetailScrollPane.setViewportView(assetDetailPanel);

		// The outer panel holds only the scroll pane, preferring 711 pixels wide and free to
		// widen, with a fixed height of 552 so a taller form scrolls.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(assetDetailScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 711, Short.MAX_VALUE))
		);
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
								.addComponent(assetDetailScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 552, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
	}// </editor-fold>

	private void assetPhotoMouseReleased(java.awt.event.MouseEvent evt)
	{
		// The event itself is not needed; the mode check and file handling live in
		// processAssetPhotoMouseClick.
		this.processAssetPhotoMouseClick();
	}

	private void assetCustodianSelectorItemStateChanged(java.awt.event.ItemEvent evt)
	{
		// A selection change raises a DESELECTED event for the old item and a SELECTED one for the
		// new, so acting only on SELECTED runs the update once per change; loadingSelectors skips
		// it entirely while showPanel refills the selectors.
		if (evt.getStateChange() == ItemEvent.SELECTED && loadingSelectors == false)
		{
			// update the location details from the custodian
			this.updateLocation();
		}
	}

	private void assetGroupSelectorItemStateChanged(java.awt.event.ItemEvent evt)
	{
		// Same filtering as the custodian handler; here a new group refills the custodian
		// selector.
		if (evt.getStateChange() == ItemEvent.SELECTED && loadingSelectors == false)
		{
			// update the custodian list for the selected group
			this.updateCustodianList();
		}
	}
	// Variables declaration - do not modify
	public javax.swing.JTextField assetAcquiredFrom;
	/**
	 * Shown in view modes; assetConditionSelector takes its place in Add and Edit.
	 */
	public javax.swing.JTextField assetCondition;
	public javax.swing.JPanel assetConditionPanel;
	/**
	 * A raw JComboBox; save stores the selected item's toString as the asset's condition.
	 */
	public javax.swing.JComboBox assetConditionSelector;
	public javax.swing.JTextField assetCount;
	public javax.swing.JTextField assetCustodian;
	public javax.swing.JPanel assetCustodianPanel;
	/**
	 * Its selected name, together with the selected group, is what updateLocation uses to find the
	 * carer.
	 */
	public javax.swing.JComboBox assetCustodianSelector;
	public javax.swing.JTextField assetDepreciationRate;
	public javax.swing.JTextArea assetDescription;
	/**
	 * Holds the whole form and is the viewport view of assetDetailScrollPane.
	 */
	public javax.swing.JPanel assetDetailPanel;
	public javax.swing.JScrollPane assetDetailScrollPane;
	public javax.swing.JTextField assetDisposalDate;
	public javax.swing.JTextField assetDisposalMethod;
	/**
	 * Ticked maps to Y and unticked to N in save; it is disabled rather than made read-only in
	 * view mode.
	 */
	public javax.swing.JCheckBox assetDisposedOf;
	public javax.swing.JTextField assetGroup;
	public javax.swing.JPanel assetGroupPanel;
	/**
	 * Its selection drives the custodian list and supplies the care group that save stores.
	 */
	public javax.swing.JComboBox assetGroupSelector;
	/**
	 * Read-only in every mode.
	 */
	public javax.swing.JTextField assetID;
	public javax.swing.JLabel assetIDLabel;
	public javax.swing.JTextField assetLocationCountry;
	public javax.swing.JTextField assetLocationPostcode;
	public javax.swing.JTextField assetLocationState;
	public javax.swing.JTextField assetLocationStreet;
	public javax.swing.JTextField assetLocationTown;
	public javax.swing.JTextField assetManufacturer;
	public javax.swing.JLabel assetManufacturerLabel;
	public javax.swing.JLabel assetDisposalDateLabel;
	public javax.swing.JLabel assetDisposedOfLabel;
	public javax.swing.JLabel assetCustodianLabel;
	public javax.swing.JLabel assetDisposalMethodLabel;
	public javax.swing.JTextField assetName;
	public javax.swing.JLabel assetNameLabel;
	public javax.swing.JTextArea assetNotes;
	/**
	 * Its icon is both the picture on screen and the source of the bytes save stores.
	 */
	public javax.swing.JLabel assetPhoto;
	public javax.swing.JTextField assetSerialNumber;
	public javax.swing.JTextField assetType;
	public javax.swing.JPanel assetTypePanel;
	public javax.swing.JComboBox assetTypeSelector;
	public javax.swing.JTextField assetUnitPrice;
	public javax.swing.JPanel jPanel1;
	public javax.swing.JScrollPane jScrollPane1;
	public javax.swing.JScrollPane jScrollPane2;
	public javax.swing.JLabel label103;
	public javax.swing.JLabel label104;
	public javax.swing.JLabel label105;
	public javax.swing.JLabel label106;
	public javax.swing.JLabel label107;
	public javax.swing.JLabel label108;
	public javax.swing.JLabel label109;
	public javax.swing.JLabel label110;
	public javax.swing.JLabel label111;
	public javax.swing.JLabel label112;
	public javax.swing.JLabel label113;
	public javax.swing.JLabel label114;
	public javax.swing.JLabel label115;
	public javax.swing.JLabel label116;
	public javax.swing.JLabel label117;
	// End of variables declaration
}
