/*
 * Robolectric shadow that replaces dzzActivity's engine-facing static methods with recorders. Each
 * call appends its name to the shared static list calls; SetEditTextDialogResult also decodes its
 * bytes as UTF-8 and appends the text after a colon. The list lives across tests, so each test
 * clears it before running.
 */
package com.jaldetix.game;

import com.jaldetix.dzz.dzzActivity;
import com.jaldetix.host.ShadowNativeActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Records the calls dzzActivity makes into the engine, so a test can see them. */
@Implements(dzzActivity.class)
public class Engine extends ShadowNativeActivity {
    public static final List<String> calls = new ArrayList<>();

    @Implementation protected static void loginSuccess() { calls.add("loginSuccess"); }
    @Implementation protected static void onLogOut() { calls.add("onLogOut"); }
    @Implementation protected static void closeWebView() { calls.add("closeWebView"); }
    @Implementation protected static void startPlay() { calls.add("startPlay"); }
    @Implementation protected static void playEnd() { calls.add("playEnd"); }
    @Implementation protected static void onNativeKeyboardFocusLost() { calls.add("onNativeKeyboardFocusLost"); }

    @Implementation
    protected static void SetEditTextDialogResult(byte[] bytes) {
        calls.add("SetEditTextDialogResult:" + new String(bytes, StandardCharsets.UTF_8));
    }
}
