/*
 * Every message goes through write, which stamps it with date, time and level, prints it and
 * appends it to WildMan.log; info, warning and error messages then also open a modal dialog unless
 * the JVM is headless. The file is opened at the first message and kept open from then on, and
 * debug, always and error simply pass their message to logDebug, logAlways and logError.
 */
package com.welmemex.utilities;

import com.welmemex.wildman.WildManGUI;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

/**
 * Writes messages to standard output and to WildMan.log in WildManGUI.getLogPath().
 * Info, warning and error messages are also shown to the user when a screen is present.
 */
public class Log {

    private static PrintWriter logFile = null;

    public static void logDebug(String message) {
        write("DEBUG", message);
    }

    public static void logAlways(String message) {
        write("ALWAYS", message);
    }

    public static void logInfo(String message) {
        write("INFO", message);
        tellUser(message, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void logWarning(String message) {
        write("WARNING", message);
        tellUser(message, JOptionPane.WARNING_MESSAGE);
    }

    public static void logError(String message) {
        write("ERROR", message);
        tellUser(message, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Also prints the stack trace when e is not null; a null e still adds the text "null" to the
     * message.
     */
    public static void logError(String message, Throwable e) {
        logError(message + " " + e);
        if (e != null) {
            e.printStackTrace();
        }
    }

    public static void debug(String message) {
        logDebug(message);
    }

    public static void always(String message) {
        logAlways(message);
    }

    public static void error(String message) {
        logError(message);
    }

    /**
     * Synchronized so that lines from several threads do not interleave and the file is not opened
     * twice. The file is opened for appending with automatic flushing, so each line reaches it as
     * it is written. If it cannot be opened, the line goes to standard output only and logFile
     * stays null, so the next call tries again.
     */
    private static synchronized void write(String level, String message) {
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + level + " " + message;
        System.out.println(line);
        if (logFile == null) {
            try {
                logFile = new PrintWriter(new FileWriter(WildManGUI.getLogPath() + File.separator + "WildMan.log", true), true);
            } catch (IOException e) {
                System.out.println("Log - cannot open the log file " + e);
                return;
            }
        }
        logFile.println(line);
    }

    private static void tellUser(String message, int type) {
        if (!GraphicsEnvironment.isHeadless()) {
            JOptionPane.showMessageDialog(null, message, "WildMan", type);
        }
    }
}
