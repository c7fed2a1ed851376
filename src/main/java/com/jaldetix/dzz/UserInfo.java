package com.jaldetix.dzz;

/**
 * Device and account values shared between dzzActivity and the engine. All start as null;
 * dzzActivity fills them, and its getters turn null or "" into their "-1" / "0" defaults.
 */
public class UserInfo {
    public static String imei;
    public static String platform;
    public static String channelId;
    public static String MODEL;
    public static String osVersion;
    public static String osName;
    public static String mac;
    public static String packageName;
    public static String uid;
    public static String roleId;
    public static String roleName;
    public static String accountName;
    public static String gameBarId;
    public static String token;
    public static String hash;
    public static String pushToken;
    public static String obbFileName;
    public static String freeMem;
    public static String gotyeUrl;
    public static String duration;
}
