/*
 * Gives the current Unix time in whole seconds, as a decimal string.
 */
package com.example.xykjsdk;

/**
 * 时间工具.
 */
public class TimeUtil {

    /**
     * @return 当前时间戳（秒）
     */
    public static String getNowTimeStamp() {
        // Integer division drops the milliseconds, so 12345678 ms gives "12345".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
