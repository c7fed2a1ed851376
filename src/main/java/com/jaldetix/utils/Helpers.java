package com.jaldetix.utils;

import android.content.Context;

import java.io.File;

/**
 * Names and paths of the game's expansion (OBB) files.
 */
public class Helpers {

    /** "main.<versionCode>.<package>.obb", or "patch.…" when not main. */
    public static String getExpansionAPKFileName(Context c, boolean mainFile, int versionCode) {
        return (mainFile ? "main." : "patch.") + versionCode + "." + c.getPackageName() + ".obb";
    }

    /** The app's OBB folder + "/" + fileName. */
    public static String generateSaveFileName(Context c, String fileName) {
        return c.getObbDir() + "/" + fileName;
    }

    /**
     * True when the file exists in the OBB folder. There is no expected size to compare, so
     * deleteFileOnMismatch has nothing to act on (the caller passes false).
     */
    public static boolean doesFileExist(Context c, String fileName, boolean deleteFileOnMismatch) {
        return new File(generateSaveFileName(c, fileName)).exists();
    }
}
