package com.welmemex.utilities;

/**
 * Licence details for the About window. No licence can be installed in this build, so it always
 * reports that none is installed: there is no key and no expiry date.
 */
public class LicenseGUI {

    public static String getLicensee() {
        return "No licence installed";
    }

    public static String getLicenseKey() {
        return "None";
    }

    public static String getLicensedFeatures() {
        return "None";
    }

    public static String getInstalledLicenseExpiry() {
        return "";
    }
}
