/*
 * Builds app-specific folders and creates them when they are missing.
 */
package com.spark.app.miningcns.util;

import android.content.Context;

import java.io.File;

/**
 * Folders for downloaded files; each path ends with a separator.
 */
public class StorageUtil {
    public static String getDownloadDir(Context context) {
        return dir(context, "download");
    }

    public static String getStorageDir(Context context) {
        return dir(context, "startpage");
    }

    private static String dir(Context context, String name) {
        // This is null when external storage is not available, and the internal files folder is
        // used instead.
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), name);
        // The result is ignored; a folder that already exists is fine.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
