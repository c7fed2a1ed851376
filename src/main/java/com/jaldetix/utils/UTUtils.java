package com.jaldetix.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class UTUtils {

    /**
     * The telephony device id; the device's ANDROID_ID when there is none. Needs READ_PHONE_STATE.
     */
    public static String getDeviceID(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String id = tm.getDeviceId();
        if (id == null || id.equals("")) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id;
    }
}
