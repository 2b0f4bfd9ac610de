/*
 * Shows an AnimalPhotoHistory with its thumbnail and, on save, writes the fields and photo bytes
 * back and inserts or updates it. The photo and thumbnail bytes live in this panel between
 * showPanel and save: showPanel loads them from the record, choosing a photo replaces them, and
 * save stores whatever is held at that moment.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Log;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Record form for an animal's photo. Choosing a photo also makes its thumbnail, 100 pixels high.
 */
public class AnimalPhotoHistoryDetailPanel extends RecordForm {

	JTextField photoDate = field("Date");
	JTextField caption = field("Caption");
	JTextArea photoNotes = area("Notes");
	JTextField photoWidth = shown("Width");
	JTextField photoHeight = shown("Height");
	JTextField aspectRatio = shown("Aspect Ratio");
	JButton photoButton = button("Photo", "Choose Photo...");
	JLabel thumbnailLabel = addRow("Thumbnail", new JLabel());
	private byte[] photo;
	private byte[] thumbnail;

	public AnimalPhotoHistoryDetailPanel() {
		photoButton.addActionListener(evt -> {
			byte[] chosen = choosePhoto();
			// A null choice leaves the current photo, thumbnail and sizes unchanged.
			if (chosen != null) {
				loadPhoto(chosen);
			}
		});
	}

	public void showPanel(AnimalPhotoHistory history, WildManGUI.mode mode) {
		Log.logDebug("AnimalPhotoHistoryDetailPanel.showPanel " + history.getAnimalNumber() + " " + mode);
		photoDate.setText(history.getPhotoDate());
		caption.setText(history.getCaption());
		photoNotes.setText(history.getPhotoNotes());
		photoWidth.setText(history.getPhotoWidth());
		photoHeight.setText(history.getPhotoHeight());
		aspectRatio.setText(history.getAspectRatio());
		photo = history.getPhoto();
		thumbnail = history.getThumbnail();
		// A record with no thumbnail clears the label instead of keeping the previous record's
		// picture.
		thumbnailLabel.setIcon(thumbnail == null ? null : new ImageIcon(thumbnail));
		showMode(mode);
		photoDate.setEditable(mode == WildManGUI.mode.Add);
	}

	void loadPhoto(byte[] chosen) {
		photo = chosen;
		// Width and height come from the decoded image; a 1600 by 1200 photo gives an aspect ratio
		// of 1600/1200 = 1.3333333333333333. The division is in doubles, so a zero height gives
		// Infinity rather than an exception.
		Image image = new ImageIcon(photo).getImage();
		int width = image.getWidth(null);
		int height = image.getHeight(null);
		photoWidth.setText(Integer.toString(width));
		photoHeight.setText(Integer.toString(height));
		aspectRatio.setText(Double.toString((double) width / height));
		// The thumbnail is built from the new photo's bytes and held as bytes, so save can write
		// it together with the photo.
		thumbnail = AssetDetailPanel.iconToByteArray(scaledIcon(photo));
		thumbnailLabel.setIcon(new ImageIcon(thumbnail));
	}

	/**
	 * Add inserts the photo and Edit updates it.
	 */
	public void save(AnimalPhotoHistory history, WildManGUI.mode mode) {
		Log.logDebug("AnimalPhotoHistoryDetailPanel.save " + mode);
		history.setPhotoDate(photoDate.getText().trim());
		history.setCaption(caption.getText());
		history.setPhotoNotes(photoNotes.getText());
		history.setPhotoWidth(photoWidth.getText());
		history.setPhotoHeight(photoHeight.getText());
		history.setAspectRatio(aspectRatio.getText());
		history.setPhoto(photo);
		history.setThumbnail(thumbnail);
		switch (mode) {
		case Add:
			history.insert();
			break;
		case Edit:
			history.update();
			break;
		default:
			break;
		}
	}
}
