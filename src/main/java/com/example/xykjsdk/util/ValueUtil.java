/*
 * Null-or-empty checks for strings; a whitespace-only string counts as not empty.
 */
package com.example.xykjsdk.util;

/**
 * 字符串判空工具.
 */
public class ValueUtil {

    /**
     * @return null 或 "" 时为 true
     */
    public static boolean isStrEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isStrNotEmpty(String value) {
        return !isStrEmpty(value);
    }
}
