/*
 * Hands a web address or a file to the desktop to open in its default browser or application; any
 * failure, such as a malformed address or a desktop without that support, is logged as an error
 * and shown to the user.
 */
package com.welmemex.utilities;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;

/**
 * Opens pages and files with the desktop's own applications.
 */
public class Platform {

    public static boolean isWindows() {
        return System.getProperty("os.name").toLowerCase().startsWith("windows");
    }

    public void Launch(String url) {
        Log.logDebug("Platform.Launch " + url);
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (Exception e) {
            Log.logError("Platform.Launch - cannot open " + url + " " + e);
        }
    }

    public void Launch(File file) {
        Log.logDebug("Platform.Launch " + file);
        try {
            Desktop.getDesktop().open(file);
        } catch (Exception e) {
            Log.logError("Platform.Launch - cannot open " + file + " " + e);
        }
    }
}
