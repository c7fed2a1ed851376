package com.jaldetix.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.jaldetix.dzz.dzzActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.PlatformServer;

/**
 * The start command (see README): starts the platform-server stand-in, launches the game activity
 * under Robolectric, the host here, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

    @Test
    public void launch() {
        PlatformServer.start();
        dzzActivity game = Robolectric.buildActivity(dzzActivity.class).setup().get();

        System.out.println("== " + game.getTitle() + " started: " + game.getComponentName().flattenToShortString());
        ShadowActivity.PermissionsRequest asked = shadowOf(game).getLastRequestedPermission();
        if (asked != null) {
            System.out.println("Permission asked for: " + String.join(", ", asked.requestedPermissions));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof ProgressDialog) {
            System.out.println("Loading dialog: " + shadowOf((ProgressDialog) dialog).getMessage());
        } else if (ShadowAlertDialog.getLatestAlertDialog() != null) {
            System.out.println("Alert: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        }
    }
}
