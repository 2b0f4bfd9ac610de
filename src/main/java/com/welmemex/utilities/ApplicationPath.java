package com.welmemex.utilities;

import java.io.File;

/**
 * The folder the program runs from, with a trailing separator.
 */
public class ApplicationPath {

    public ApplicationPath() {
        Log.logDebug("ApplicationPath.constructor " + getApplicationPath());
    }

    public static String getApplicationPath() {
        return System.getProperty("user.dir") + File.separator;
    }
}
