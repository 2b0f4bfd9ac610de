package com.welmemex.wildman;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Helpers for the tests: a new database in the working folder, running on the event thread, and
 * answering the program's dialogs while recording what they said.
 */
public class TestSupport {

    static final List<String> messages = Collections.synchronizedList(new ArrayList<>());
    // The option index given to every dialog: 0 is OK, Yes or the first custom option
    static volatile int answer = 0;
    // The file given to every file chooser, and the date to every date picker
    static volatile File chosenFile;
    static volatile java.util.Date chosenDate;
    private static Thread closer;

    /**
     * Deletes the database this test class would open, before anything opens it.
     */
    static void newDatabase() {
        delete(new File("WildMan"));
        answerDialogs();
    }

    /**
     * Deletes a folder and what it holds, without following links out of it.
     */
    static void delete(File f) {
        File[] children = java.nio.file.Files.isSymbolicLink(f.toPath()) ? null : f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }

    static void onEDT(Runnable r) throws Exception {
        EventQueue.invokeAndWait(r);
    }

    static WildManGUI startWildMan() throws Exception {
        WildManGUI[] gui = new WildManGUI[1];
        onEDT(() -> {
            gui[0] = new WildManGUI();
            gui[0].setVisible(true);
        });
        return gui[0];
    }

    static synchronized void answerDialogs() {
        if (closer != null) {
            return;
        }
        closer = new Thread(() -> {
            while (true) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        JOptionPane pane = find(w, JOptionPane.class);
                        javax.swing.JFileChooser chooser = find(w, javax.swing.JFileChooser.class);
                        if (chooser != null) {
                            EventQueue.invokeLater(() -> {
                                chooser.setSelectedFile(chosenFile);
                                chooser.approveSelection();
                            });
                        } else if (pane != null) {
                            EventQueue.invokeLater(() -> {
                                if (!w.isShowing()) {
                                    return;
                                }
                                messages.add(String.valueOf(pane.getMessage()));
                                if (pane.getMessage() instanceof javax.swing.JSpinner) {
                                    ((javax.swing.JSpinner) pane.getMessage()).setValue(chosenDate);
                                }
                                Object[] options = pane.getOptions();
                                pane.setValue(options != null ? options[answer] : Integer.valueOf(answer));
                                w.dispose();
                            });
                        }
                    }
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        closer.setDaemon(true);
        closer.start();
    }

    static <T> T find(Component c, Class<T> type) {
        if (type.isInstance(c)) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A private field of one of the program's windows.
     */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    static boolean saw(String text) {
        synchronized (messages) {
            for (String m : messages) {
                if (m.contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean ownerSet = false;

    /**
     * Starts on a new database and completes the initial setup, which leaves the Animal view. A
     * later start in the same test class keeps that database.
     */
    static WildManGUI startWithOwner() throws Exception {
        if (ownerSet) {
            return startWildMan();
        }
        ownerSet = true;
        newDatabase();
        WildManGUI gui = startWildMan();
        onEDT(() -> {
            gui.initialSetupPanel.firstName.setText("Ann");
            gui.initialSetupPanel.lastName.setText("Owner");
            gui.initialSetupPanel.groupName.setText("Bush Rescue");
            gui.okButton.doClick();
        });
        return gui;
    }
}
