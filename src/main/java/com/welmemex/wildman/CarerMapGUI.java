/*
 * A standalone window that shows a map image for one fixed address. The constructor builds the
 * components, hands a map search link to Platform.Launch, then asks the Google Static Maps API for
 * an image sized to mapImageLabel. That image replaces the placeholder icon set in initComponents.
 * The constructor is private, so main is the only way to open the window.
 */
package com.welmemex.wildman;

import com.welmemex.utilities.Log;
import com.welmemex.utilities.Platform;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.net.URLEncoder;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * This class will display an image of the map for an address, using
 * google STATIC maps api
 */
public class CarerMapGUI extends JFrame {

    // variables declaration below generated with NetBeans
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                        
    private JLayeredPane Backgroundlayer;
    private JPanel backgroundColourPanel;
    private JLabel mapImageLabel;
    /**
     * Static, so each new frame overwrites the icon shared by all frames.
     */
    private static ImageIcon WildManIcon;
    // End of variables declaration                    
    // </editor-fold>

    private CarerMapGUI() {
        initComponents();
        // Stays null if building the address below throws.
        URL url = null;

        try {
            // URLEncoder uses form encoding, so for example "a b,c" becomes "a+b%2Cc".
            String uri = "http://maps.google.com.au/maps?&q=" + URLEncoder.encode("12 Sample Street,Exampleville,QLD,4000,Australia", "UTF-8");
            Platform platform = new Platform();
            platform.Launch(uri);

            // The size parameter uses the label's size after pack, so a 482 by 430 label gives
            // size=482x430; %7C is an encoded "|" that separates the marker's style, label and
            // address.
            url = new URL("http://maps.googleapis.com/maps/api/staticmap?&zoom=15&size=" + mapImageLabel.getWidth() + "x" + mapImageLabel.getHeight() + "&markers=color:blue%7Clabel:S%7C" + URLEncoder.encode("12 Sample Street,Exampleville,QLD,4000,Australia", "UTF-8") + "&maptype=roadmap&sensor=false");
        } catch (Exception e) {
            // A failure in encoding, launching or building the URL is logged, and construction
            // continues.
            Log.error("Map exception1 " + e);
        }
        Toolkit tk = getToolkit();

        // Toolkit loads the image lazily; the ImageIcon built from it waits for the data before
        // the label displays it.
        Image map = tk.createImage(url);

        mapImageLabel.setIcon(new ImageIcon(map, "Google map"));

        WildManIcon = new ImageIcon(getClass().getResource("/images/maps20x20.jpg"));

        this.setIconImage(WildManIcon.getImage());
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">  
    private void initComponents() {//GEN-BEGIN:initComponents
        Backgroundlayer = new JLayeredPane();
        backgroundColourPanel = new JPanel();
        mapImageLabel = new JLabel();

        // Closing this frame ends the whole application.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("WildMan map");
        setLocationByPlatform(true);

        Backgroundlayer.setBackground(new Color(218, 218, 251));

        backgroundColourPanel.setBackground(new Color(221, 221, 204));

        mapImageLabel.setBackground(new Color(221, 221, 204));
        mapImageLabel.setIcon(new ImageIcon(getClass().getResource("/images/maps.jpg")));
        mapImageLabel.setOpaque(true);

        GroupLayout backgroundColourPanelLayout = new GroupLayout(backgroundColourPanel);
        backgroundColourPanel.setLayout(backgroundColourPanelLayout);
        backgroundColourPanelLayout.setHorizontalGroup(
                backgroundColourPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(backgroundColourPanelLayout.createSequentialGroup().addGap(0, 0, 0).addComponent(mapImageLabel, GroupLayout.PREFERRED_SIZE, 482, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0)));

        backgroundColourPanelLayout.setVerticalGroup(
                backgroundColourPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(backgroundColourPanelLayout.createSequentialGroup().addGap(0, 0, 0).addComponent(mapImageLabel).addGap(0, 0, 0)));

        // JLayeredPane has no layout manager, so the panel needs explicit bounds to be visible.
        backgroundColourPanel.setBounds(0, 0, 482, 430);
        Backgroundlayer.add(backgroundColourPanel, JLayeredPane.DEFAULT_LAYER);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 482, Short.MAX_VALUE).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(Backgroundlayer, GroupLayout.DEFAULT_SIZE, 482, Short.MAX_VALUE)));

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 428, Short.MAX_VALUE).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(Backgroundlayer, GroupLayout.PREFERRED_SIZE, 428, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0))));

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds and shows the frame on the Swing event dispatch thread.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                new CarerMapGUI().setVisible(true);
            }
        });
    }
}
