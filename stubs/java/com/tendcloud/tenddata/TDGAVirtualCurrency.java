/*
 * Stand-in for TalkingData's virtual currency events (com.tendcloud.tenddata, not served by any
 * package registry): each event is only logged.
 */
package com.tendcloud.tenddata;

import android.util.Log;

/** Charge request and reward events, logged under the tag "TalkingData". */
public class TDGAVirtualCurrency {

    public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
                                       double virtualCurrencyAmount, String paymentType) {
        Log.i("TalkingData", "charge request " + orderId + " " + iapId + " " + currencyAmount + " " + currencyType
                + " -> " + virtualCurrencyAmount + " (" + paymentType + ")");
    }

    public static void onReward(double virtualCurrencyAmount, String reason) {
        Log.i("TalkingData", "reward " + virtualCurrencyAmount + ": " + reason);
    }
}
