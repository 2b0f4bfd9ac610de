package com.welmemex.utilities;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter showing folders and jpg, jpeg, gif and png photos.
 */
public class PhotoFilter extends FileFilter {

    public boolean accept(File f) {
        String name = f.getName().toLowerCase();
        return f.isDirectory() || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".gif") || name.endsWith(".png");
    }

    public String getDescription() {
        return "Photos (jpg, jpeg, gif, png)";
    }
}
