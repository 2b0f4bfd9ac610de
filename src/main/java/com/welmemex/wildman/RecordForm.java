package com.welmemex.wildman;

import com.welmemex.utilities.Log;
import com.welmemex.utilities.PhotoFilter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Label and field rows shared by the record panels: two label/field pairs a row, in a scroll
 * pane filling the 840 by 500 content area.
 */
public class RecordForm extends JPanel {

	private JPanel rows = new JPanel(new GridBagLayout());
	private int cell = 0;
	// The fields that Add and Edit open for typing
	private List<JComponent> inputs = new ArrayList<>();

	public RecordForm() {
		setLayout(null);
		JScrollPane scrollPane = new JScrollPane(rows);
		scrollPane.setBounds(0, 0, 840, 500);
		add(scrollPane);
	}

	/**
	 * A row whose component is kept as it is in every mode.
	 */
	protected <T extends JComponent> T addRow(String label, T shown) {
		T field = addRow(label, shown, shown);
		inputs.remove(field);
		return field;
	}

	/**
	 * Places the label and the shown component in the next cell. The field is opened for typing
	 * by Add and Edit.
	 */
	private <T extends JComponent> T addRow(String label, T field, JComponent shown) {
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(2, 4, 2, 4);
		c.gridy = cell / 2;
		c.gridx = (cell % 2) * 2;
		c.anchor = GridBagConstraints.NORTHWEST;
		rows.add(new JLabel(label), c);
		c.gridx++;
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		rows.add(shown, c);
		cell++;
		inputs.add(field);
		return field;
	}

	protected JTextField field(String label) {
		return field(label, new JTextField(20));
	}

	protected JTextField field(String label, JTextField field) {
		return addRow(label, field, field);
	}

	/**
	 * Shown only, never opened for typing.
	 */
	protected JTextField shown(String label) {
		JTextField field = addRow(label, new JTextField(20));
		field.setEditable(false);
		return field;
	}

	protected JTextArea area(String label) {
		JTextArea area = new JTextArea(3, 20);
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
		return addRow(label, area, new JScrollPane(area));
	}

	protected JComboBox<String> selector(String label) {
		JComboBox<String> box = new JComboBox<>();
		return addRow(label, box, box);
	}

	protected JCheckBox check(String label) {
		JCheckBox box = new JCheckBox();
		return addRow(label, box, box);
	}

	protected JButton button(String label, String text) {
		JButton button = new JButton(text);
		return addRow(label, button, button);
	}

	/**
	 * Add and Edit open the fields for typing, View shows them read only.
	 */
	protected void showMode(WildManGUI.mode mode) {
		setBounds(0, 0, 840, 500);
		setVisible(true);
		boolean editable = mode != WildManGUI.mode.View;
		for (JComponent input : inputs) {
			if (input instanceof JTextField) {
				((JTextField) input).setEditable(editable);
			} else if (input instanceof JTextArea) {
				((JTextArea) input).setEditable(editable);
			} else {
				input.setEnabled(editable);
			}
		}
	}

	/**
	 * Fills the box from the list and selects the value, adding it when the list lacks it so that
	 * a stored value is kept.
	 */
	protected static void fill(GenericList list, JComboBox<String> box, String value) {
		list.populateFilter(box, value);
		keep(box, value);
	}

	protected static void keep(JComboBox<String> box, String value) {
		if (!value.isEmpty() && !value.equals(box.getSelectedItem())) {
			box.addItem(value);
			box.setSelectedItem(value);
		}
	}

	/**
	 * Lets the user pick a photo and returns its bytes, or null when none is picked.
	 */
	protected byte[] choosePhoto() {
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileFilter(new PhotoFilter());
		if (fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		return readPhoto(fileChooser.getSelectedFile());
	}

	static byte[] readPhoto(File file) {
		try {
			return Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			Log.logError("RecordForm.readPhoto - cannot read " + file + " " + e);
			return null;
		}
	}

	/**
	 * The photo scaled to 100 pixels high, or no icon when there is no photo.
	 */
	protected static ImageIcon scaledIcon(byte[] photo) {
		if (photo == null || photo.length == 0) {
			return null;
		}
		Image image = new ImageIcon(photo).getImage();
		return new ImageIcon(image.getScaledInstance(image.getWidth(null) * 100 / image.getHeight(null) + 1, 100, Image.SCALE_SMOOTH));
	}

	/**
	 * The selected entry, or "" when there is none.
	 */
	protected static String selected(JComboBox<String> box) {
		return box.getSelectedItem() == null ? "" : box.getSelectedItem().toString();
	}
}
