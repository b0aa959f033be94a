/*
 * Adds up file lengths recursively and converts the total to megabytes.
 */
package com.drateno.plugin.dmp.drateno.utils;

import java.io.File;

public class Yodo1FileSizeUtils {

    /**
     * Size of the folder and all below it, in MB.
     */
    public static double getFolderSize(File folder) {
        // For example, 3145728 bytes gives 3.0.
        return getBytes(folder) / (1024.0 * 1024.0);
    }

    private static long getBytes(File file) {
        File[] children = file.listFiles();
        // listFiles returns null for a plain file or an unreadable folder, so either one counts as
        // its own length.
        if (children == null) {
            return file.length();
        }
        long bytes = 0;
        for (File child : children) {
            bytes += getBytes(child);
        }
        return bytes;
    }
}
