/*
 * Robolectric tests of what dzzActivity does when it starts: it requests READ_PHONE_STATE, shows a
 * loading ProgressDialog and fills the static UserInfo fields. A second test grants the permission
 * and sets a device id on the shadow TelephonyManager before setup, so the id read at start can be
 * checked. The third test marks every network disconnected first. It then expects an alert instead
 * of the loading dialog, and expects no activity to be started by engine calls made afterwards.
 */
package com.jaldetix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.jaldetix.dzz.UserInfo;
import com.jaldetix.dzz.dzzActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The game starts under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Test
    public void startAsksPhoneStateShowsLoadingAndFillsUserInfo() {
        // setup() drives create, start and resume, so everything the activity does at launch has
        // run before the assertions.
        dzzActivity game = Robolectric.buildActivity(dzzActivity.class).setup().get();

        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(game).getLastRequestedPermission().requestedPermissions[0]);
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The loading message is the game_load string with three dots appended.
        assertEquals(game.getString(com.sunsun.jg2.tw.R.string.game_load) + "...",
                shadowOf(loading).getMessage().toString());
        assertEquals(Build.MODEL, UserInfo.MODEL);
        assertEquals("Android " + Build.VERSION.RELEASE, UserInfo.osName);
        assertEquals("com.sunsun.jg2.tw", UserInfo.packageName);
    }

    @Test
    public void withPhoneStateGrantedTheDeviceIdIsReadAtStart() {
        Application app = RuntimeEnvironment.getApplication();
        // Permission and device id are set before the activity is built, because the id is read
        // during start-up.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("358240051111110");
        Robolectric.buildActivity(dzzActivity.class).setup();
        assertEquals("358240051111110", UserInfo.imei);
    }

    @Test
    public void withoutNetworkOnlyAnAlertShows() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each NetworkInfo the ConnectivityManager reports is marked DISCONNECTED, so the start-up
        // check sees no network at all.
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        ReflectionHelpers.setStaticField(dzzActivity.class, "handler", null); // a fresh process has none
        dzzActivity game = Robolectric.buildActivity(dzzActivity.class).setup().get();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("當前網絡不可以用", shadowOf(alert).getMessage().toString());
        // The loading dialog must not appear when the network check fails.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // Started activities are cleared first, so the null check below only sees what loginSDK or
        // createNotification might start.
        shadowOf(game).clearNextStartedActivities();
        dzzActivity.loginSDK(); // what the engine asks for meanwhile is dropped
        dzzActivity.createNotification(1, "Come back", 60);
        // Idling the main looper runs anything those calls posted before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
