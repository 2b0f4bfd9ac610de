/*
 * Provides the "About" window, showing version, license details and a button that opens the
 * software-update page in the browser. It also provides static Help and UserGuide actions that
 * hand local files to Platform.Launch. The window is kept as a single static instance. The static
 * method named like the class builds it once, and About refreshes the license text and shows it,
 * so the builder must run before About. The constructor lays out the components first, then fills
 * in the update URI, version label and license label.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.ApplicationPath;
import com.welmemex.utilities.LicenseGUI;
import com.welmemex.utilities.Log;
import com.welmemex.utilities.Platform;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

public class WildManHelpGUI extends javax.swing.JFrame
{
	/**
	 * Loaded by the constructor and applied as the frame icon by the static builder.
	 */
	private static ImageIcon   WildManIcon;

	/**
	 * Set true at the end of the constructor, so only the first call to the static builder creates
	 * a frame.
	 */
	private static boolean WildManHelpRunning   = false;
	private static WildManHelpGUI 	 WildManHelp;
	
	private static String licenseText 	= "";
	/**
	 * Built when the class loads from the fix pack number. The constructor then appends an "&s="
	 * operating-system parameter.
	 */
	private static String websiteText 	= "http://updates.example/softwareupdate.php?p=WildMan&v=2.1." + Settings.getFixPack();
	private static ApplicationPath applicationPath;
	private static URI uri = null;
	private static String opsys = "Windows";
	

	private WildManHelpGUI()
	{
		initComponents();
		
		new Platform();
		
		// Any platform that is not Windows is reported as "Mac".
		if (Platform.isWindows())
			opsys = "Windows";
		else
			opsys = "Mac";
		
		websiteText = websiteText + "&s=" + opsys;

		try
		{
				// If the text is not a valid URI, uri stays null and the error is only logged.
				uri = new URI(websiteText);
		}
		catch (URISyntaxException ex) 
		{
			Log.error("WildManHelpGUI error building URI for software update web page " + ex);
		}

		// Replaces the placeholder version text set in initComponents with the current fix pack.
		versionLabel.setText("<html>WildMan V2.1." + Settings.getFixPack() + "</html>");
		
		// licenseText must be filled here before it is copied into licenseLabel below.
		setAbout();
	
		applicationPath	=  new ApplicationPath();
		
		WildManIcon = new ImageIcon(getClass().getResource("/images/WildManIcon.jpg"));
					
		licenseLabel.setText(licenseText);
		
		WildManHelpRunning = true;
	}
	
	   /**
	    * Later calls do nothing once a frame exists. The frame is not made visible here; About
	    * does that.
	    */
	   public static void WildManHelpGUI()
	    {
	 		if (!WildManHelpRunning)
	 		{
				WildManHelp = new WildManHelpGUI();
	 			WildManHelp.setIconImage(WildManIcon.getImage());
	 		}
	    } 

	private static void setAbout()
	{
		// The licensee name is compared without regard to case. That account shows fixed text in
		// place of the real key.
		if (LicenseGUI.getLicensee().equalsIgnoreCase("masteruser"))
		{
			licenseText    =  "<html>License Key  : Master Key  "					
							+ "<br>Licensed to  : Master User "
							+ "<br>Licensed for : " 		+ LicenseGUI.getLicensedFeatures()
							+ "</html>";
		}
		else
		{
			licenseText    =  "<html>License Key  : "    	+ LicenseGUI.getLicenseKey()
							+ "<br>"
							+ "Licensed to  : " 	+ LicenseGUI.getLicensee()				
							+ "<br>"
							+ "Licensed for : "   	+ LicenseGUI.getLicensedFeatures()
							+ "</html>";
		}
	}
	
	/**
	 * Rebuilds the license text so license changes made since construction appear. WildManHelp is
	 * only assigned by the static builder, so that method must have run first.
	 */
	public static void About()
	{	
		setAbout();

		WildManHelp.licenseLabel.setText(licenseText);
		
		WildManHelp.setVisible(true);
	}		

	public static void Help()
	  {
		    Platform platform = new Platform();
		 
		    // The path is resolved under the application directory, and the file is opened by
		    // Platform.Launch.
		    File helpFile = new File(ApplicationPath.getApplicationPath() + "/Help/html/Help.htm");

		    platform.Launch(helpFile);
	  }
	
	public static void UserGuide()
	  {
		    File userGuide = new File(ApplicationPath.getApplicationPath() + "/WildMan Users Guide.pdf");

		    Platform platform = new Platform();
		    platform.Launch(userGuide);	
	  }
	
	/**
	 * Does nothing where Desktop is unsupported, and browse failures are logged.
	 */
	private static void open(URI uri) 
	{
		if (Desktop.isDesktopSupported()) 
		{
			try 
			{
				Desktop.getDesktop().browse(uri);
			} 
			catch (IOException e) 
			{
				Log.error("WildManHelpGUI error opening software update web page " + e);
			}
		}
	}

	/**
	 * Components are placed at fixed bounds on a layered pane. Only the background panel and the
	 * content pane use GroupLayout.
	 */
	@SuppressWarnings("deprecation")
	private void initComponents()
	{
		Backgroundlayer = new javax.swing.JLayeredPane();
		versionLabel = new javax.swing.JLabel();
		licenseLabel = new javax.swing.JLabel();
		websiteButton = new javax.swing.JButton();
		backgroundColourPanel = new javax.swing.JPanel();
		BackgroundImageLabel = new javax.swing.JLabel();
		copyrightLabel = new javax.swing.JLabel();

		setTitle("About WildMan");
		setLocationByPlatform(true);

		Backgroundlayer.setBackground(new java.awt.Color(218, 218, 251));

		versionLabel.setFont(new java.awt.Font("Arial", 0, 24)); 
		versionLabel.setForeground(new java.awt.Color(255, 255, 204));
		versionLabel.setText("WildMan V2.1.00");
		versionLabel.setBounds(10, 30, 440, 60);
		
		// Within one layer, components added earlier sit above later ones. The labels therefore
		// stay above the background panel added last.
		Backgroundlayer.add(versionLabel, javax.swing.JLayeredPane.DEFAULT_LAYER);
		
		licenseLabel.setFont(new java.awt.Font("Arial", 0, 12)); 
		licenseLabel.setForeground(new java.awt.Color(255, 255, 204));
		licenseLabel.setText("<html>License Key : xxxx-xxxx-xxxx-xxxx<br>Licensee : </html>");
		licenseLabel.setBounds(10, 80, 230, 70);
		
		Backgroundlayer.add(licenseLabel, javax.swing.JLayeredPane.DEFAULT_LAYER);

		websiteButton.setFont(new java.awt.Font("Arial", 0, 12)); 
		websiteButton.setForeground(new java.awt.Color(255, 255, 204));
		websiteButton.setText("Check for updates");
		websiteButton.setToolTipText("Check for updates to WildMan");
		websiteButton.setBorder(null);
		websiteButton.setBorderPainted(false);
		websiteButton.setContentAreaFilled(false);
		websiteButton.setFocusPainted(false);
		websiteButton.setHorizontalAlignment(SwingConstants.LEFT);
		websiteButton.setHorizontalTextPosition(SwingConstants.LEFT);
		websiteButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				websiteButtonActionPerformed(evt);
			}
		});
		websiteButton.setBounds(10, 180, 160, 20);
		
		// Layer 99 is above DEFAULT_LAYER, so the transparent button draws over the background
		// image and still receives clicks.
		Backgroundlayer.add(websiteButton, new Integer(99));

		backgroundColourPanel.setBackground(new java.awt.Color(221, 221, 204));

		BackgroundImageLabel.setBackground(new java.awt.Color(221, 221, 204));
		BackgroundImageLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/HelpBackground.jpg")));
		BackgroundImageLabel.setOpaque(true);

		copyrightLabel.setFont(new java.awt.Font("Arial", 0, 11));
		copyrightLabel.setHorizontalAlignment(SwingConstants.CENTER);
		copyrightLabel.setText("<html><center>(c) Copyright Acme Example Co 2011 All rights reserved</center></html>");

		javax.swing.GroupLayout backgroundColourPanelLayout = new javax.swing.GroupLayout(backgroundColourPanel);
		backgroundColourPanel.setLayout(backgroundColourPanelLayout);
		
		backgroundColourPanelLayout.setHorizontalGroup(
				backgroundColourPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(backgroundColourPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(copyrightLabel,  javax.swing.GroupLayout.DEFAULT_SIZE,472,Short.MAX_VALUE))
						.addGroup(backgroundColourPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addGroup(backgroundColourPanelLayout.createSequentialGroup()
										.addGap(0, 0, 0)
										.addComponent(BackgroundImageLabel,  javax.swing.GroupLayout.PREFERRED_SIZE,482,  javax.swing.GroupLayout.PREFERRED_SIZE)
										.addGap(0, 0, 0))));
		
		backgroundColourPanelLayout.setVerticalGroup(
				backgroundColourPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(backgroundColourPanelLayout.createSequentialGroup()
						.addGap(432,432,432)
						.addComponent(copyrightLabel, javax.swing.GroupLayout.PREFERRED_SIZE,20,  javax.swing.GroupLayout.PREFERRED_SIZE)
						.addContainerGap(-1,Short.MAX_VALUE))
						.addGroup(backgroundColourPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addGroup(backgroundColourPanelLayout.createSequentialGroup()
										.addGap(0, 0, 0)
										.addComponent(BackgroundImageLabel)
										.addGap(0, 0, 0))));

		backgroundColourPanel.setBounds(0, 0, 482, 460);
		
		Backgroundlayer.add(backgroundColourPanel,  javax.swing.JLayeredPane.DEFAULT_LAYER);

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0,482,Short.MAX_VALUE)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(Backgroundlayer, javax.swing.GroupLayout.DEFAULT_SIZE,  482, Short.MAX_VALUE)));
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0,459,Short.MAX_VALUE)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(Backgroundlayer,  javax.swing.GroupLayout.DEFAULT_SIZE, 459,Short.MAX_VALUE)));

		// Sizes the frame from the GroupLayout preferred sizes, about 482 by 459.
		pack();
	}
		

	private void websiteButtonActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Does nothing useful if uri was left null by a malformed URL in the constructor.
		open(uri);
	}

	public static void main(String args[])
	{
		// Runs the window standalone, skipping the static builder, on the Swing event thread. It
		// disposes the window on close.
		new Settings();
		/* Create and display the window */
		java.awt.EventQueue.invokeLater(new Runnable()
		{
			public void run()
			{
				WildManHelpGUI help = new WildManHelpGUI();
				help.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
				help.setVisible(true);
			}
		});
	}


	/**
	 * Created in initComponents; the constructor and About later change licenseLabel and
	 * versionLabel.
	 */
	private javax.swing.JLabel BackgroundImageLabel;
	private javax.swing.JLayeredPane Backgroundlayer;
	private javax.swing.JPanel backgroundColourPanel;

	private javax.swing.JLabel copyrightLabel;
	private javax.swing.JLabel licenseLabel;
	private javax.swing.JLabel versionLabel;
	private javax.swing.JButton websiteButton;
}
