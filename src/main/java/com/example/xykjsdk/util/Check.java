/*
 * Shared static click throttle: a click passes when it is the first, or comes 1000 ms after the
 * last one that passed.
 */
package com.example.xykjsdk.util;

/**
 * 防止连续点击.
 */
public class Check {

    /** 两次有效点击的最小间隔（毫秒） */
    private static final long MIN_CLICK_INTERVAL = 1000;
    private static long lastClickTime;
    private static boolean clicked;

    /**
     * @return 这次点击可以执行时为 true：第一次点击，或距上次执行的点击已满间隔
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (!clicked || now - lastClickTime >= MIN_CLICK_INTERVAL) {
            clicked = true;
            lastClickTime = now;
            return true;
        }
        // Rejected clicks leave lastClickTime alone, so clicks at 0, 400 and 1000 ms give true,
        // false, true.
        return false;
    }
}
