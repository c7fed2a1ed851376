/*
 * Stand-in for TalkingData's item events (com.tendcloud.tenddata, not served by any package
 * registry): each event is only logged.
 */
package com.tendcloud.tenddata;

import android.util.Log;

/** Item use and purchase events, logged under the tag "TalkingData". */
public class TDGAItem {

    public static void onUse(String item, int number) {
        Log.i("TalkingData", "item use " + item + " x" + number);
    }

    public static void onPurchase(String item, int number, double priceInVirtualCurrency) {
        Log.i("TalkingData", "item purchase " + item + " x" + number + " at " + priceInVirtualCurrency);
    }
}
