/*
 * Shows a Swing window that turns a chosen species and a typed weight into daily feed amounts,
 * next to fixed mixing directions and feeding notes. The Calculate button runs
 * processCalculateButton, which reads the weight through parseWeight and asks WombarooFeed for a
 * nominal age, up to two formulas and their amounts. It falls back to WombarooFormula when the
 * first amount is 0, then caps the total by species and, for kangaroos, by weight band. One shared
 * instance is kept in a static field with a static open flag: getWombarooFeedCalculatorGUI builds
 * a frame only while the flag is false, and exitWombarooFeedCalculatorGUI disposes it and clears
 * the flag. Results go straight into read-only text fields, and later steps of a calculation read
 * them back from there.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Log;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

public class WombarooFeedCalculatorGUI extends JFrame {

	/**
	 * The instance handed out by getWombarooFeedCalculatorGUI; only that method assigns it, so a
	 * frame built by main or by calling the constructor directly is not stored here.
	 */
	private static WombarooFeedCalculatorGUI wombarooCalculatorPanel;
	/**
	 * Set true at the end of every constructor run and cleared only by
	 * exitWombarooFeedCalculatorGUI; disposing the frame with the Close button or the title bar
	 * leaves it true.
	 */
	private static boolean windowOpen;

	/**
	 * Loaded from the classpath each time a frame is built, and used as the window icon in the
	 * constructor.
	 */
	private ImageIcon EstimatorIcon = new ImageIcon(getClass().getResource(
			"/images/Wombaroo.jpg"));

	private String currentSpeciesType = Settings.getDefaultSpeciesType();
	private String currentSpecies = "";
	private String currentSex = "";
	/**
	 * Set true only while displayCalculatorPanel moves the text-area carets, and set false again
	 * right after.
	 */
	private Boolean loadingLists = false;

	private JTextField amount1;
	private JTextField amount2;
	private JButton calculateButton;
	private JButton closeButton;
	private JPanel contentPanel;
	private JPanel estimatorPanel;
	private JToolBar estimatorToolBar;
	private JTextField formula1;
	private JTextField formula2;
	private JLabel formula2Label;
	private JButton helpButton;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	private JLabel label12;
	private JLabel label13;
	private JLabel label14;
	private JLabel label15;
	private JLabel label2;
	private JLabel label5;
	private JLabel label6;
	private JLabel label7;
	private JLabel label9;
	private JTextArea mixing;
	private JTextField nominalAge;
	private JTextArea notes;
	private JComboBox speciesSelector;
	private JLabel titleLabel;
	private JTextField totalAmount;
	private JLabel transitionNote;
	private JTextField weight;

	/**
	 * Creates new form wombarooFeedCalculatorGUI
	 */
	public WombarooFeedCalculatorGUI() {
		Log.debug("WombarooFeedCalculatorGUI-constructor");
		// initComponents must run first, because it creates every component that
		// displayCalculatorPanel and the icon setup use; it also sets bounds centred for a 556 by
		// 621 frame.
		initComponents();
		
		setVisible(true);
		
		// Centres the frame on the screen again after it is shown; the bounds from initComponents
		// are already centred the same way, so this mainly matters if the frame size has changed.
		setLocationRelativeTo(null); // Center the frame
		
		setIconImage(EstimatorIcon.getImage());// method from JFrame

		
		// Puts the caret of the mixing and notes areas at position 0, so both open scrolled to
		// their first line.
		displayCalculatorPanel();
		// Marks the window open only after it is fully built; from here on
		// getWombarooFeedCalculatorGUI shows the stored instance instead of building another.
		windowOpen = true;
	}

	/**
	 * Returns the shared calculator, building a new one only when windowOpen is false and
	 * otherwise showing the stored frame again with whatever results it last held. Because the
	 * Close button disposes without clearing windowOpen, reopening after it brings back that same
	 * instance, which setVisible(true) makes displayable again.
	 */
	public static WombarooFeedCalculatorGUI getWombarooFeedCalculatorGUI() {
		Log.debug("WombarooFeedCalculatorGUI-getWombarooFeedCalculatorGUI");
		if (!windowOpen) {
			wombarooCalculatorPanel = new WombarooFeedCalculatorGUI();
		}
		// Needed for the reused case; a frame built on the line above is already visible, so the
		// call then has no further effect.
		wombarooCalculatorPanel.setVisible(true);

		return wombarooCalculatorPanel;

	}

	public static void main(String args[]) {
		// Builds the frame on the Swing event thread; the instance made here is not stored in
		// wombarooCalculatorPanel, although the constructor still sets windowOpen.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				new WombarooFeedCalculatorGUI().setVisible(true);
			}
		});
	}

	/**
	 * Only resets the scroll position of the two text areas; it neither recalculates nor clears
	 * the results shown.
	 */
	public void refresh() {
		displayCalculatorPanel();
	}

	private void displayCalculatorPanel() {
		loadingLists = true;
		// A caret at 0 makes each scroll pane show the start of its text.
		notes.setCaretPosition(0);
		mixing.setCaretPosition(0);
		
		loadingLists = false;
	}
	
	  /**
		 * setFrameSize
		 * <p>
		 * Determine size of screen and resize Frame if it is larger than 
		 * the known height of other monitors.
		 */
		private void setFrameSize() {
			Dimension myScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
			// check for a laptop screen perhaps and resize frame
			if (myScreenSize.width < this.getWidth() || myScreenSize.height < this.getHeight()) {
				// A dimension that does not fit becomes the screen size less 150 pixels, while a
				// dimension that does fit is set to the full screen size rather than kept. For
				// example, on a 1366 by 768 screen a 556 by 800 frame becomes 1366 by 618.
				int width = myScreenSize.width;
				int height = myScreenSize.height;
				if (myScreenSize.height < this.getHeight()) {
					height = myScreenSize.height-150;
				}
				if (myScreenSize.width < this.getWidth()) {
					width = myScreenSize.width-150;
				}
				this.setSize(width, height);
				// The preferred size is set together with the size so that a later layout pass
				// works from the new size rather than the one computed from the components.
				this.setPreferredSize(new Dimension(width, height));
			} 
			// Lays the components out again for the changed size.
			this.validate();
			
		}	
		
		/**
		 * setFrameSize
		 * <p>
		 * Resize the Frame to the given width and height.
		 */
		private void setFrameSize(int width, int height) {
			this.setSize(width, height);
			// Same pairing of size and preferred size as the screen-fitting overload, but with no
			// check against the screen, so a size larger than the display is kept as given.
			this.setPreferredSize(new Dimension(width, height));
			
			this.validate();			
		}	
		

	public static void exitWombarooFeedCalculatorGUI() {
		Log.debug("WombarooFeedCalculatorGUI-exitWombarooFeedCalculatorGUI");
		// Does nothing when the flag is already false; otherwise the flag is cleared so the next
		// getWombarooFeedCalculatorGUI call builds a fresh instance with empty results instead of
		// reusing this one.
		if (windowOpen) {
			windowOpen = false;
			wombarooCalculatorPanel.dispose();
		}
	}

	private void processCalculateButton() {
		// Old results are cleared first, so a weight with no digits leaves these fields empty
		// rather than showing the previous figures; nominalAge is not cleared and keeps its last
		// value in that case.
		formula1.setText("");
		formula2.setText("");
		amount1.setText("");
		amount2.setText("");
		totalAmount.setText("");
		transitionNote.setText("");

		// The input is read as whole grams. For example "2,500 g" gives "2500", "1.5kg" gives
		// "1500", and "-300" gives "300".
		String w=parseWeight(weight.getText().trim());
		// No digits at all means nothing is calculated. A weight above 2147483647 grams makes
		// Integer.parseInt throw NumberFormatException, and nothing here catches it.
		if (!w.trim().isEmpty()) {
			// The species goes in as its display text, exactly as listed in the combo box, with
			// the weight in whole grams.
			WombarooFeed WF = new WombarooFeed(speciesSelector.getSelectedItem()
					.toString(), Integer.valueOf(Integer.parseInt(w)));

			// Each getter is read only after the call that fills it: calculateNominalAge before
			// getNominalAge, and determineFormula before the formula and amount getters.
			WF.calculateNominalAge();
			nominalAge.setText(WF.getNominalAge().toString());
			WF.determineFormula();
			formula1.setText(WF.getFormula1());
			formula2.setText(WF.getFormula2());
			amount1.setText(WF.getAmount1().toString());
			amount2.setText(WF.getAmount2().toString());
			// When WombarooFeed gives 0 for the first amount, the per-day amount that
			// WombarooFormula gives for the first formula and the same weight is written into
			// amount1 instead; the total below is parsed back from that field, so it includes this
			// replacement.
			if (WF.getAmount1()==0) {
				Log.debug("Amount1 is 0");
				WombarooFormula F = new WombarooFormula(WF.getFormula1(), Integer.valueOf(Integer.parseInt(w)));
				amount1.setText(F.getAmountPerDay().toString());
				Log.debug("Amount1="+F.getAmountPerDay());
			}
			//Calculate and adjust Total amounts
			Integer total =Integer.parseInt(amount1.getText())+Integer.parseInt(amount2.getText());
			// Matched on the species text, case sensitive: the five names containing "Wallaby" get
			// this cap, while "Euro or Wallaroo" does not. For example, amounts of 80 and 40 make
			// 120, which becomes 100 against formula 1 and 0 against formula 2.
			if (speciesSelector.getSelectedItem().toString().contains("Wallaby")) {
				if (total > 100) {
					//ensure we do not give more then 100 total
					amount1.setText("100");
					amount2.setText("0");
					total=100;
				}
			}
			// Only Grey Kangaroo and Red Kangaroo contain "Kangaroo". The 250 cap applies first at
			// every weight; at 6000 g and above the weight band below then sets the total
			// outright, even when the computed sum was lower.
			if (speciesSelector.getSelectedItem().toString().contains("Kangaroo")) {
				if (total > 250) {
					//if weight is less then 6Kg then restrict to 250
					amount1.setText("250");
					amount2.setText("0");
					total=250;
				}
				Integer wt = Integer.parseInt(w);
				// Later tests override earlier ones: 6000 to 6999 g gives 250, 7000 to 8999 g
				// gives 200, 9000 to 9999 g gives 150, 10000 to 11999 g gives 100, 12000 g and up
				// gives 50, and 17500 g and up gives 0. For example, 9500 g starts at 250 and then
				// matches the 9000 band, so the total is 150.
				if (wt >= 6000) {
					total=250;
					if ((wt >= 7000) && (wt < 9000)) {
						total=200;
					}
					if ((wt >= 9000) && (wt < 10000)) {
						total=150;
					}
					if ((wt >= 10000) && (wt < 12000)) {
						total=100;
					}
					if ((wt >= 12000)) {
						total=50;
					}
		
					// Tested after the 12000 band so that it overrides the 50 with 0.
					if (wt >= 17500) {
						total=0;
					}
					// Formula 2's amount is zeroed, so the single figure against formula 1 equals
					// the banded total.
					amount1.setText(total.toString());
					amount2.setText("0");
				}
			}

			totalAmount.setText(total.toString());
			// The second formula, its label and its amount are shown only when WombarooFeed gave a
			// second formula; a calculation that skips this block because the weight had no digits
			// leaves the row as it was.
			if (formula2.getText().isEmpty()) {
				formula2.setVisible(false);
				formula2Label.setVisible(false);
				amount2.setVisible(false);
				
			} else {
				formula2.setVisible(true);
				formula2Label.setVisible(true);
				amount2.setVisible(true);
			}
		}
		
	}

	/**
     * parseWeight
     * 
     * Reads the weight as whole grams: other characters are stripped, a decimal point is kept and
     * a weight in kg is turned into grams
     */
	 private static String parseWeight(String s)
	   {
	      char[] chars = s.toCharArray();
	    
	      StringBuilder sb = new StringBuilder();
	      for(int j = 0; j < chars.length; j++)
	      {
	         // Only the first decimal point is kept, so "1.5.3" reads as 1.53; signs, commas,
	         // spaces, letters and any later points are dropped.
	         if(Character.isDigit(chars[j]) || (chars[j] == '.' && sb.indexOf(".") < 0))
	         {
	            sb.append(chars[j]);  
	         }
	      }
	      
	      // Input with no digits, including a lone point, returns empty so the caller skips the
	      // calculation rather than handing "." to parseDouble, which would throw.
	      if (sb.toString().replace(".", "").isEmpty())
	         return "";
	      double grams = Double.parseDouble(sb.toString());
	      // The unit is found anywhere in the original text and in any case, so "2 KG" is scaled
	      // to 2000; only the letters "kg" count, so "2 kilograms" is read as 2 g.
	      if (s.toLowerCase().contains("kg"))
	         grams = grams * 1000;
	      // Math.round rounds a half up to the next whole gram, so "2.5" gives 3; it returns a
	      // long, so the text has no decimal point, and values past the int range are left for
	      // Integer.parseInt to reject.
	      return String.valueOf(Math.round(grams));
	   }
	
	private void processCloseButton() {
		// Disposes this frame directly; windowOpen and the stored instance stay as they were,
		// unlike with exitWombarooFeedCalculatorGUI.
		dispose();
	}

	private void processHelpButton() {
		WildManHelpGUI.Help();
	}





	/**
	 * Creates every component, wires the three toolbar buttons and lays them out with GroupLayout;
	 * all component fields are null until this has run.
	 */
	private void initComponents() {

		contentPanel = new JPanel();
		titleLabel = new JLabel();
		estimatorToolBar = new JToolBar();
		closeButton = new JButton();
		calculateButton = new JButton();
		helpButton = new JButton();
		estimatorPanel = new JPanel();
		label2 = new JLabel();
		speciesSelector = new JComboBox<>();
		label5 = new JLabel();
		weight = new JTextField();
		label6 = new JLabel();
		nominalAge = new JTextField();
		label7 = new JLabel();
		formula1 = new JTextField();
		label12 = new JLabel();
		label13 = new JLabel();
		jScrollPane1 = new JScrollPane();
		mixing = new JTextArea();
		label14 = new JLabel();
		jScrollPane2 = new JScrollPane();
		notes = new JTextArea();
		amount1 = new JTextField();
		formula2Label = new JLabel();
		formula2 = new JTextField();
		amount2 = new JTextField();
		label9 = new JLabel();
		totalAmount = new JTextField();
		transitionNote = new JLabel();
		label15 = new JLabel();

		// Closing from the title bar only disposes the frame, as the Close button does; it does
		// not end the program or clear windowOpen.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Wombaroo Feed Calculator");
		setBackground(new java.awt.Color(230, 230, 230));
		setLocationByPlatform(true);

		contentPanel.setBackground(new java.awt.Color(230, 230, 230));

		// Style 1 is Font.BOLD.
		titleLabel.setFont(new java.awt.Font("Arial", 1, 24)); // NOI18N
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setText("Wombaroo Feed Calculator");

		estimatorToolBar.setBackground(new java.awt.Color(237, 244, 252));
		estimatorToolBar.setFloatable(false);
		estimatorToolBar.setRollover(true);
		estimatorToolBar.setBorderPainted(false);

		closeButton.setBackground(new java.awt.Color(237, 244, 252));
		closeButton.setIcon(new ImageIcon(getClass().getResource("/images/Back.jpg"))); // NOI18N
		closeButton.setText("Close");
		closeButton.setToolTipText("Back to Animal list");
		closeButton.setContentAreaFilled(false);
		closeButton.setFocusPainted(false);
		// Not focusable, so clicking a toolbar button leaves keyboard focus where it was, such as
		// in the weight field.
		closeButton.setFocusable(false);
		closeButton.setHorizontalTextPosition(SwingConstants.CENTER);
		// Minimum, maximum and preferred sizes are all 55 by 67, so the toolbar neither stretches
		// nor shrinks the button; the other two buttons are set the same way.
		closeButton.setMaximumSize(new java.awt.Dimension(55, 67));
		closeButton.setMinimumSize(new java.awt.Dimension(55, 67));
		closeButton.setPreferredSize(new java.awt.Dimension(55, 67));
		closeButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		// Each button listener only forwards to its ActionPerformed method, which calls a process
		// method that takes no event.
		closeButton
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						closeButtonActionPerformed(evt);
					}
				});
		estimatorToolBar.add(closeButton);

		calculateButton.setIcon(new ImageIcon(getClass().getResource("/images/Calculator.jpg"))); // NOI18N
		calculateButton.setText("Calculate");
		calculateButton.setToolTipText("Save");
		calculateButton.setContentAreaFilled(false);
		calculateButton.setFocusPainted(false);
		calculateButton.setFocusable(false);
		calculateButton.setHorizontalTextPosition(SwingConstants.CENTER);
		calculateButton.setMaximumSize(new java.awt.Dimension(55, 67));
		calculateButton.setMinimumSize(new java.awt.Dimension(55, 67));
		calculateButton.setPreferredSize(new java.awt.Dimension(55, 67));
		calculateButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		calculateButton
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						calculateButtonActionPerformed(evt);
					}
				});
		estimatorToolBar.add(calculateButton);

		helpButton.setIcon(new ImageIcon(getClass().getResource("/images/Help.jpg"))); // NOI18N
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
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				helpButtonActionPerformed(evt);
			}
		});
		estimatorToolBar.add(helpButton);

		label2.setText("Species");

		// These exact strings are passed to WombarooFeed and tested for "Wallaby" and "Kangaroo"
		// in the caps, so renaming an entry can change which limits apply.
		speciesSelector.setModel(new javax.swing.DefaultComboBoxModel<>(
				new String[] { "Agile Wallaby", "Brushtail Possum", "Euro or Wallaroo", "Grey Kangaroo", "Red Kangaroo", "Red-Bellied Pademelon", "Red-Necked Wallaby", "RingTail Possum", "Swamp Wallaby", "Tasmanian Bettong", "Whiptail Wallaby", "Yellow-Footed Rock Wallaby" }));

		label5.setText("Weight in grams");

		label6.setText("Nominal Age");

		// The result fields are read-only; in the code shown, processCalculateButton is the only
		// method that writes them.
		nominalAge.setEditable(false);

		label7.setText("Formula 1");

		formula1.setEditable(false);

		label12.setText("Always feed based on weight-for-age not actual weight ");

		label13.setText("Mixing");

		mixing.setColumns(20);
		mixing.setEditable(false);
		mixing.setLineWrap(true);
		mixing.setRows(5);
		mixing.setText("Add 250g powder to 500ml warm water. \nMix well and add water to make up to 1 litre.\nFor 1.5L use 375g powder.\n");
		mixing.setWrapStyleWord(true);
		// Disabled as well as read-only, so the fixed text is drawn in the disabled style and does
		// not react to the mouse; the notes area below is set the same way.
		mixing.setEnabled(false);
		jScrollPane1.setViewportView(mixing);

		label14.setText("Notes");

		notes.setColumns(20);
		notes.setEditable(false);
		notes.setLineWrap(true);
		notes.setRows(5);
		notes.setText("Kangaroos maximum 250ml,Wallabies maximum 100ml per day\nStart introducing grass, chopped apple, sweet potato, roots, dried leaves once seal furred.\nKangaroos\n<1 kg 8-10 feeds per day depending on growth stage\n1-1.5 kg 6 feeds per day around the clock\n1.5 - 2.5kg 5 feeds per day around the clock\n2.5 - 5 kg 4 feeds per day ie: 6,12,5,10 pm\n5-7 kg 3 feeds per day ie: 1,12,6 pm\n7-9 kg 2 feeds per day ie: 6am, 6 pm\n9-10 kg 1.5 feeds per day ie: full 6am, half 6pm\n10-12 kg 1 feeds per day\n12 kg and onwards 1/2 feeds per day \nwean at 18 months\nWallabies\n<200g 8 feeds per day around the clock \n200-600g 6 feeds per day around the clock  \n600g-1kg 5 feeds per day around the clock \n1-1.5kg 4 feeds per day ie: 6, 11, 5, 10pm \n1.5-2kg 3 feeds per day ie: 6,12,6 pm \n2-2.5kg 2 feeds per day \n2.5-3kg 2 feeds 75 ml, 50 ml am and 25 ml pm \n3-4kg 1 feed 50 ml am \n4-5kg 1 feed 25 ml am \nWean at 5 kg \n");
		notes.setWrapStyleWord(true);
		notes.setEnabled(false);
		jScrollPane2.setViewportView(notes);

		amount1.setEditable(false);

		formula2Label.setText("Formula 2");

		formula2.setEditable(false);

		amount2.setEditable(false);

		label9.setText("Total Amount");

		totalAmount.setEditable(false);

		transitionNote.setText(" ");

		label15.setText("Ages are for feed purposes only. This calculator should not be used to estimate age.");

		// Labels sit in a left column and fields in a right one; the scroll panes, the weight
		// field and the wide labels may grow to Short.MAX_VALUE, while totalAmount stays at a
		// fixed 183 pixels.
		GroupLayout estimatorPanelLayout = new GroupLayout(estimatorPanel);
		estimatorPanel.setLayout(estimatorPanelLayout);
		estimatorPanelLayout
				.setHorizontalGroup(estimatorPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								estimatorPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												estimatorPanelLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addGroup(
																estimatorPanelLayout
																		.createSequentialGroup()
																		.addGroup(
																				estimatorPanelLayout
																						.createParallelGroup(
																								Alignment.LEADING)
																						.addComponent(
																								label13)
																						.addComponent(
																								label14))
																		.addGap(54,
																				54,
																				54)
																		.addGroup(
																				estimatorPanelLayout
																						.createParallelGroup(
																								Alignment.TRAILING)
																						.addComponent(
																								jScrollPane1,
																								Alignment.LEADING,
																								GroupLayout.DEFAULT_SIZE,
																								438,
																								Short.MAX_VALUE)
																						.addComponent(
																								jScrollPane2,
																								GroupLayout.DEFAULT_SIZE,
																								438,
																								Short.MAX_VALUE)))
														.addGroup(
																Alignment.TRAILING,
																estimatorPanelLayout
																		.createSequentialGroup()
																		.addGroup(
																				estimatorPanelLayout
																						.createParallelGroup(
																								Alignment.LEADING)
																						.addGroup(
																								estimatorPanelLayout
																										.createSequentialGroup()
																										.addComponent(
																												label5,
																												GroupLayout.DEFAULT_SIZE,
																												80,
																												Short.MAX_VALUE)
																										.addPreferredGap(
																												ComponentPlacement.RELATED))
																						.addGroup(
																								estimatorPanelLayout
																										.createSequentialGroup()
																										.addComponent(
																												label2)
																										.addGap(6,
																												6,
																												6)))
																		.addGroup(
																				estimatorPanelLayout
																						.createParallelGroup(
																								Alignment.LEADING)
																						.addComponent(
																								label15,
																								Alignment.TRAILING,
																								GroupLayout.DEFAULT_SIZE,
																								436,
																								Short.MAX_VALUE)
																						.addComponent(
																								speciesSelector,
																								0,
																								436,
																								Short.MAX_VALUE)
																						.addGroup(
																								Alignment.TRAILING,
																								estimatorPanelLayout
																										.createSequentialGroup()
																										.addComponent(
																												weight,
																												GroupLayout.DEFAULT_SIZE,
																												156,
																												Short.MAX_VALUE)
																										.addPreferredGap(
																												ComponentPlacement.UNRELATED)
																										.addComponent(
																												label12)))
																		)
														.addGroup(
																estimatorPanelLayout
																		.createSequentialGroup()
																		.addComponent(
																				label6,
																				GroupLayout.PREFERRED_SIZE,
																				80,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				nominalAge,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE))
														.addGroup(
																estimatorPanelLayout
																		.createSequentialGroup()
																		.addGroup(
																				estimatorPanelLayout
																						.createParallelGroup(
																								Alignment.LEADING)
																						.addComponent(
																								label7,
																								GroupLayout.PREFERRED_SIZE,
																								80,
																								GroupLayout.PREFERRED_SIZE)
																						.addComponent(
																								formula2Label,
																								GroupLayout.PREFERRED_SIZE,
																								80,
																								GroupLayout.PREFERRED_SIZE)
																						.addComponent(
																								label9,
																								GroupLayout.PREFERRED_SIZE,
																								80,
																								GroupLayout.PREFERRED_SIZE))
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addGroup(
																				estimatorPanelLayout
																						.createParallelGroup(
																								Alignment.LEADING)
																						.addComponent(
																								transitionNote,
																								Alignment.TRAILING,
																								GroupLayout.DEFAULT_SIZE,
																								436,
																								Short.MAX_VALUE)
																						.addGroup(
																								estimatorPanelLayout
																										.createSequentialGroup()
																										.addGroup(
																												estimatorPanelLayout
																														.createParallelGroup(
																																Alignment.TRAILING,
																																false)
																														.addComponent(
																																formula1,
																																GroupLayout.DEFAULT_SIZE,
																																183,
																																Short.MAX_VALUE)
																														.addComponent(
																																formula2,
																																GroupLayout.DEFAULT_SIZE,
																																183,
																																Short.MAX_VALUE))
																										.addGap(18,
																												18,
																												18)
																										.addGroup(
																												estimatorPanelLayout
																														.createParallelGroup(
																																Alignment.TRAILING,
																																false)
																														.addComponent(
																																amount1,
																																Alignment.LEADING)
																														.addComponent(
																																amount2,
																																Alignment.LEADING,
																																GroupLayout.DEFAULT_SIZE,
																																166,
																																Short.MAX_VALUE)
																														.addComponent(
																																totalAmount,
																																Alignment.LEADING,
																																GroupLayout.PREFERRED_SIZE,
																																183,
																																GroupLayout.PREFERRED_SIZE))))))
										.addContainerGap()));
		// Gives the Species, weight and age labels one shared width, the widest of the three, so
		// the fields beside them start at the same x position.
		estimatorPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {
				label2, label5, label6 });
		// The six output fields share one width, so the formula and amount columns line up row by
		// row.
		estimatorPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {
				amount1, amount2, formula1, formula2, nominalAge, totalAmount });
		// From top to bottom the rows are species, weight with its reminder, the age disclaimer,
		// nominal age, the transition note at a fixed 16 pixels, the two formula rows, the total,
		// mixing at 79 pixels and then notes. The notes pane is the one given Short.MAX_VALUE as
		// its maximum, so it takes any extra height.
		estimatorPanelLayout
				.setVerticalGroup(estimatorPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								estimatorPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												estimatorPanelLayout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(label2)
														.addComponent(
																speciesSelector,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(ComponentPlacement.RELATED)
										.addGroup(
												estimatorPanelLayout
														.createParallelGroup(
																Alignment.CENTER)
														.addComponent(label5)
														.addComponent(
																weight,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(label12))
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(label15)
										.addPreferredGap(ComponentPlacement.UNRELATED)
										.addGroup(
												estimatorPanelLayout
														.createParallelGroup(
																Alignment.CENTER)
														.addComponent(label6)
														.addComponent(
																nominalAge,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(
												transitionNote,
												GroupLayout.PREFERRED_SIZE,
												16,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addGroup(
												estimatorPanelLayout
														.createParallelGroup(
																Alignment.CENTER)
														.addComponent(label7)
														.addComponent(formula1,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(amount1,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(ComponentPlacement.RELATED)
										.addGroup(
												estimatorPanelLayout
														.createParallelGroup(
																Alignment.CENTER)
														.addComponent(
																formula2Label)
														.addComponent(
																formula2,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(amount2,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(ComponentPlacement.RELATED)
										.addGroup(
												estimatorPanelLayout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(label9)
														.addComponent(
																totalAmount,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(ComponentPlacement.UNRELATED)
										.addGroup(
												estimatorPanelLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(label13)
														.addComponent(
																jScrollPane1,
																GroupLayout.PREFERRED_SIZE,
																79,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(ComponentPlacement.UNRELATED)
										.addGroup(
												estimatorPanelLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(label14)
														.addComponent(
																jScrollPane2,
																GroupLayout.DEFAULT_SIZE,
																152,
																Short.MAX_VALUE))
										.addContainerGap()));

		// Stacks the title, the toolbar at a fixed 70 pixels high and the calculator panel, which
		// takes the remaining height.
		GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
		contentPanel.setLayout(contentPanelLayout);
		contentPanelLayout.setHorizontalGroup(contentPanelLayout
				.createParallelGroup(Alignment.LEADING)
				.addComponent(estimatorPanel, GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(estimatorToolBar, GroupLayout.DEFAULT_SIZE,
						542, Short.MAX_VALUE)
				.addComponent(titleLabel, GroupLayout.DEFAULT_SIZE, 542,
						Short.MAX_VALUE));
		contentPanelLayout.setVerticalGroup(contentPanelLayout
				.createParallelGroup(Alignment.LEADING).addGroup(
						contentPanelLayout
								.createSequentialGroup()
								.addComponent(titleLabel)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(estimatorToolBar,
										GroupLayout.PREFERRED_SIZE, 70,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(estimatorPanel,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));

		// The frame's content pane holds only contentPanel, with a container gap on its right.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				Alignment.LEADING).addGroup(
				layout.createSequentialGroup()
						.addComponent(contentPanel, GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addComponent(contentPanel, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

		java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit()
				.getScreenSize();
		// Centres a 556 by 621 frame with integer division; on a 1920 by 1080 screen it is placed
		// at 682, 229.
		setBounds((screenSize.width - 556) / 2, (screenSize.height - 621) / 2,
				556, 621);
	}

	private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {
		processCloseButton();
	}

	/**
	 * The event is not used; processCalculateButton reads all of its input from the species
	 * selector and the weight field.
	 */
	private void calculateButtonActionPerformed(java.awt.event.ActionEvent evt) {
		processCalculateButton();
	}

	private void helpButtonActionPerformed(java.awt.event.ActionEvent evt) {
		processHelpButton();
	}

}
