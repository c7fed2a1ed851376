package com.jaldetix.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.NativeActivity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stand-in for Android's native-code loader under Robolectric, the host here: NativeActivity.onCreate
 * loads the engine library through the dex class loader, which Robolectric has not. This shadow runs
 * only Activity.onCreate; the engine itself (libmain) is not rebuilt (see README). The device it
 * models has shared storage, where the game's expansion (OBB) folder lives.
 */
@Implements(NativeActivity.class)
public class ShadowNativeActivity extends ShadowActivity {
    @RealObject
    private NativeActivity real;

    @Implementation
    protected void onCreate(Bundle savedInstanceState) {
        if (real.getObbDir() == null) {
            ShadowEnvironment.addExternalDir("storage");
        }
        reflector(ActivityReflector.class, real).onCreate(savedInstanceState);
    }

    @ForType(Activity.class)
    interface ActivityReflector {
        @Direct
        void onCreate(Bundle savedInstanceState);
    }
}
