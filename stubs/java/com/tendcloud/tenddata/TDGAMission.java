/*
 * Stand-in for TalkingData's mission events (com.tendcloud.tenddata, not served by any package
 * registry): each event is only logged.
 */
package com.tendcloud.tenddata;

import android.util.Log;

/** Mission begin / complete / fail events, logged under the tag "TalkingData". */
public class TDGAMission {

    public static void onBegin(String missionId) {
        Log.i("TalkingData", "mission begin " + missionId);
    }

    public static void onCompleted(String missionId) {
        Log.i("TalkingData", "mission completed " + missionId);
    }

    public static void onFailed(String missionId, String cause) {
        Log.i("TalkingData", "mission failed " + missionId + ": " + cause);
    }
}
