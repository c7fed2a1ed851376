/*
 * Stand-in for TalkingData's game analytics entry point (com.tendcloud.tenddata, not served by
 * any package registry): each event is only logged.
 */
package com.tendcloud.tenddata;

import android.util.Log;

import java.util.Map;

/** Custom events, logged under the tag "TalkingData". */
public class TalkingDataGA {

    public static void onEvent(String eventId, Map<String, Object> values) {
        Log.i("TalkingData", "event " + eventId + " " + values);
    }
}
