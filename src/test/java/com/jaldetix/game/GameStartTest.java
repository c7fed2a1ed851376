package com.jaldetix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.jaldetix.dzz.UserInfo;
import com.jaldetix.dzz.dzzActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAlertDialog;

/** Issue 2: the game starts under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Test
    public void startAsksPhoneStateShowsLoadingAndFillsUserInfo() {
        dzzActivity game = Robolectric.buildActivity(dzzActivity.class).setup().get();

        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(game).getLastRequestedPermission().requestedPermissions[0]);
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(game.getString(com.sunsun.jg2.tw.R.string.game_load) + "...",
                shadowOf(loading).getMessage().toString());
        assertEquals(Build.MODEL, UserInfo.MODEL);
        assertEquals("Android " + Build.VERSION.RELEASE, UserInfo.osName);
        assertEquals("com.sunsun.jg2.tw", UserInfo.packageName);
    }

    @Test
    public void withoutNetworkOnlyAnAlertShows() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        Robolectric.buildActivity(dzzActivity.class).setup();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("當前網絡不可以用", shadowOf(alert).getMessage().toString());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }
}
