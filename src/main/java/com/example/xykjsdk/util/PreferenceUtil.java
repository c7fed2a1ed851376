/*
 * Reads and writes SDK strings in one private SharedPreferences file named "xykjsdk", looked up
 * from the given context on each call.
 */
package com.example.xykjsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 本地存储（uid、uname、gid 等），都在同一个 SharedPreferences 文件中.
 */
public class PreferenceUtil {

    private static final String FILE_NAME = "xykjsdk";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return 保存的值，未保存时为 ""
     */
    public static String getString(Context context, String key) {
        // A removed or never-set key reads as "", the same as a stored empty string.
        return getPreferences(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void removeKey(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }
}
