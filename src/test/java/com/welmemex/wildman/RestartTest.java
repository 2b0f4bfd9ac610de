/*
 * Starts the program twice in separate JVMs on the database in the working folder. Each run
 * inserts a carer, prints its number and exits through the File menu, and the test checks that the
 * second number follows the first by one.
 */
package com.welmemex.wildman;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import javax.swing.JMenuItem;

import org.junit.Test;

/**
 * WildMan started twice, each time in a JVM of its own, as a user would start it.
 */
public class RestartTest {

    /**
     * One run: adds a carer, prints its number and leaves by File > Exit.
     */
    public static void main(String[] args) throws Exception {
        // Dialogs must be answered automatically, or a prompt on a new database would block the
        // child process.
        TestSupport.answerDialogs();
        WildManGUI gui = TestSupport.startWildMan();
        Carer carer = new Carer();
        carer.setCarerFirstName("Carer");
        System.out.println("carer " + carer.insert());
        TestSupport.onEDT(() -> {
            // Exit is taken to be the last item of the first menu.
            JMenuItem exit = gui.getJMenuBar().getMenu(0).getItem(gui.getJMenuBar().getMenu(0).getItemCount() - 1);
            exit.doClick();
        });
    }

    private static int carerNumberOfARun() throws Exception {
        // The child uses the same Java and classpath and runs this class's main.
        Process run = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                RestartTest.class.getName()).redirectErrorStream(true).start();
        int number = 0;
        BufferedReader out = new BufferedReader(new InputStreamReader(run.getInputStream()));
        for (String line = out.readLine(); line != null; line = out.readLine()) {
            if (line.startsWith("carer ")) {
                number = Integer.parseInt(line.substring(6));
            }
        }
        // Exit code 0 means the run ended through File > Exit without an error.
        assertEquals(0, run.waitFor());
        return number;
    }

    @Test
    public void recordNumbersFollowOnAfterARestart() throws Exception {
        // Deleting the database first means the first run starts on a new one.
        TestSupport.delete(new File("WildMan"));
        int first = carerNumberOfARun();
        assertEquals(first + 1, carerNumberOfARun());
    }
}
