/*
 * Checks the About window and the help links reached from the main window's menus. clickMenu
 * presses items by their text, labels gathers every JLabel's text in a window, and the help items
 * are checked through the lines they write to WildMan.log rather than by what they open.
 */
package com.welmemex.wildman;

import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JLabel;
import javax.swing.JMenuItem;

import org.junit.Test;

public class HelpTest {

    /**
     * Scans every item of every menu and clicks each one whose text matches, so a text used in two
     * menus fires both.
     */
    private static void clickMenu(WildManGUI gui, String text) throws Exception {
        TestSupport.onEDT(() -> {
            for (int m = 0; m < gui.getJMenuBar().getMenuCount(); m++) {
                for (int i = 0; i < gui.getJMenuBar().getMenu(m).getItemCount(); i++) {
                    JMenuItem item = gui.getJMenuBar().getMenu(m).getItem(i);
                    if (item.getText().equals(text)) {
                        item.doClick();
                    }
                }
            }
        });
    }

    /**
     * Walks the container tree depth first, joining label texts in component order.
     */
    private static String labels(java.awt.Container c) {
        StringBuilder text = new StringBuilder();
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof JLabel) {
                text.append(((JLabel) child).getText());
            } else if (child instanceof java.awt.Container) {
                text.append(labels((java.awt.Container) child));
            }
        }
        return text.toString();
    }

    @Test
    public void aboutShowsTheVersionAndLicenceAndHelpOpensItsFiles() throws Exception {
        WildManGUI gui = TestSupport.startWithOwner();
        clickMenu(gui, "About");
        String about = "";
        // Only a showing frame titled About WildMan is read; if none is found the text stays empty
        // and the checks fail with it as the message.
        for (Frame f : Frame.getFrames()) {
            if (f.isShowing() && f.getTitle().equals("About WildMan")) {
                about = labels(f);
            }
        }
        assertTrue(about, about.contains("WildMan V2.1.8"));
        // The two spaces after "Licensed to" are part of the label text.
        assertTrue(about, about.contains("Licensed to  : No licence installed"));

        clickMenu(gui, "Help");
        clickMenu(gui, "User Guide");
        String log = new String(Files.readAllBytes(Paths.get("WildMan.log")));
        // Only the literal suffix has its slashes turned into the platform separator; the log path
        // is used as returned.
        assertTrue(log.contains("Platform.Launch " + WildManGUI.getLogPath() + "/Help/html/Help.htm".replace("/", java.io.File.separator)));
        assertTrue(log.contains("Platform.Launch " + WildManGUI.getLogPath() + "/WildMan Users Guide.pdf".replace("/", java.io.File.separator)));
    }
}
