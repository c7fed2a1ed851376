package com.jinguang.gcm;

/**
 * Push settings: set by dzzActivity.sendGCMUrl, checked by dzzActivity.registerPushId.
 */
public final class CommonUtilities {
    public static String SERVER_URL;
    public static String SENDER_ID;
}
